// Stands in for Android-PullToRefresh's PullToRefreshAdapterViewBase: the list methods and the last-item callback.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> implements
		AbsListView.OnScrollListener {
	private OnLastItemVisibleListener lastItemListener;
	private AbsListView.OnScrollListener scrollListener;
	private boolean lastItemVisible;
	private View emptyView;

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshableView.setOnScrollListener(this);
	}

	public void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public final void setEmptyView(View view) {
		if (emptyView != null) {
			wrapper.removeView(emptyView);
		}
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		wrapper.addView(view, 1, new FrameLayout.LayoutParams(-1, -1)); // under the header and footer
		refreshableView.setEmptyView(view);
		emptyView = view;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		lastItemListener = listener;
	}

	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int state) {
		if (state == SCROLL_STATE_IDLE && lastItemVisible && lastItemListener != null) {
			lastItemListener.onLastItemVisible();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, state);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		View first = refreshableView.getChildAt(0); // the list's own header row (position 0) has no height and may be left out
		// Unlike the library, which tests the adapter's isEmpty(), getCount() here also counts
		// header rows, so a ListView with a header row never gives 0.
		return refreshableView.getCount() == 0
				|| (refreshableView.getFirstVisiblePosition() <= 1 && first != null && first.getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		int count = refreshableView.getCount();
		int last = refreshableView.getLastVisiblePosition();
		View child = refreshableView.getChildAt(last - refreshableView.getFirstVisiblePosition());
		return count == 0 || (last >= count - 1 && child != null && child.getBottom() <= refreshableView.getHeight());
	}
}
