/*
 * One instance is shared by a DragGrid's move animations. Every start blocks further moves, and
 * only the animation whose toString matches grid.lastMoveAnimation commits the move.
 */
package com.teldero.view;

import android.view.animation.Animation;

import com.teldero.adapter.DragGridAdapter;

/**
 * 频道移动动画：动画期间不响应移动，最后一个动画结束时把频道换到放下的位置
 */
class MoveAnimationListener implements Animation.AnimationListener {
	private final DragGrid grid;

	MoveAnimationListener(DragGrid grid) {
		this.grid = grid;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		grid.moveSuppressed = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// After the exchange the dragged item sits at dropPosition, so both positions follow it
		// and the next move starts from there.
		if (animation.toString().equals(grid.lastMoveAnimation)) {
			((DragGridAdapter) grid.getAdapter()).exchange(grid.originalPosition, grid.dropPosition);
			grid.originalPosition = grid.dropPosition;
			grid.dragPosition = grid.dropPosition;
			grid.moveSuppressed = false;
		}
	}
}
