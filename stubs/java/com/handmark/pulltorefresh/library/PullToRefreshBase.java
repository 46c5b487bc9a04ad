// Stands in for Android-PullToRefresh's PullToRefreshBase: a view with a header and a footer, over its list, that a pull reveals.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_FROM_START, BOTH;

		public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	final T refreshableView;
	final FrameLayout wrapper;
	final LoadingLayout header;
	final LoadingLayout footer;
	OnRefreshListener2<T> listener;
	boolean refreshing;
	private Mode mode = Mode.PULL_FROM_START;
	private final int slop;
	private final int distance;
	private float downY;
	private int pulling;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new LoadingLayout(context, true);
		footer = new LoadingLayout(context, false);
		wrapper = new FrameLayout(context);
		refreshableView = createRefreshableView(context, attrs);
		wrapper.addView(refreshableView, -1, -1);
		wrapper.addView(header, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP)); // over the list: a resize would drop its pending selection
		wrapper.addView(footer, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
		addView(wrapper, new LayoutParams(-1, 0, 1f));
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		distance = (int) (64 * getResources().getDisplayMetrics().density);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		// With both flags true only the header is returned, unlike the library, whose proxy passes
		// each label to both the header and the footer.
		return includeStart ? header : footer;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public final void setRefreshing() {
		if (!refreshing) {
			refresh(true);
		}
	}

	public final void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	private void refresh(boolean start) {
		refreshing = true;
		LoadingLayout layout = start ? header : footer;
		layout.show(layout.refreshingLabel, true);
		if (listener != null) {
			if (start) {
				listener.onPullDownToRefresh(this);
			} else {
				listener.onPullUpToRefresh(this);
			}
		}
	}

	private boolean startPull(float y) {
		float dy = y - downY;
		if (!refreshing && dy > slop && isReadyForPullStart()) {
			pulling = 1;
		} else if (!refreshing && dy < -slop && mode == Mode.BOTH && isReadyForPullEnd()) {
			pulling = -1;
		}
		return pulling != 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = e.getY();
			pulling = 0;
		} else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == 0) {
			return startPull(e.getY());
		}
		return pulling != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int action = e.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downY = e.getY();
			pulling = 0;
			return true;
		}
		if (pulling == 0 && (action != MotionEvent.ACTION_MOVE || !startPull(e.getY()))) {
			return true;
		}
		// Only the label changes while pulling and the list itself does not move, unlike the
		// library, which scrolls the whole view along with the finger.
		LoadingLayout layout = pulling > 0 ? header : footer;
		boolean far = (e.getY() - downY) * pulling > distance;
		if (action == MotionEvent.ACTION_MOVE) {
			layout.show(far ? layout.releaseLabel : layout.pullLabel, false);
			return true;
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (action == MotionEvent.ACTION_UP && far) {
				refresh(pulling > 0);
			} else {
				layout.setVisibility(GONE);
			}
			pulling = 0;
		}
		return true;
	}
}
