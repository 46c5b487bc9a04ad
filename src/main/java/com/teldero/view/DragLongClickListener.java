/*
 * Starts a channel drag on a DragGrid after a long press. It stores the item's position, size and
 * the touch offset inside it in the grid's fields, and hands the grid a bitmap snapshot to float
 * under the finger. It then hides the real item and keeps the parent from taking the touch stream.
 */
package com.teldero.view;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * 长按频道开始拖动（前两项是固定频道，不能拖）
 */
class DragLongClickListener implements AdapterView.OnItemLongClickListener {
	private final DragGrid grid;
	private final MotionEvent ev;

	DragLongClickListener(DragGrid grid, MotionEvent ev) {
		this.grid = grid;
		this.ev = ev;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions up to 1 return false, so the press is not consumed and no drag starts.
		if (position <= 1) {
			return false;
		}
		grid.originalPosition = position;
		grid.dragPosition = position;
		// getChildAt counts only visible children, so the adapter position is shifted by the first
		// visible one; for example, position 7 with 3 rows scrolled off is child 4.
		ViewGroup item = (ViewGroup) grid.getChildAt(position - grid.getFirstVisiblePosition());
		grid.itemWidth = item.getWidth();
		grid.itemHeight = item.getHeight();
		grid.dragOffsetX = grid.touchDownX - item.getLeft();
		grid.dragOffsetY = grid.touchDownY - item.getTop();
		item.destroyDrawingCache();
		item.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());
		grid.vibrator.vibrate(50);
		grid.startDrag(bitmap, (int) ev.getRawX(), (int) ev.getRawY());
		grid.hideDropItem();
		item.setVisibility(View.INVISIBLE);
		grid.moveSuppressed = false;
		grid.requestDisallowInterceptTouchEvent(true);
		return true;
	}
}
