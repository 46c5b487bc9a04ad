// Stands in for Android-PullToRefresh's PullToRefreshListView, with the fork's showFootView and getOnRefreshListener2.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		listView.addHeaderView(new android.view.View(context), null, false); // the library's header row: item positions start at 1
		return listView;
	}

	public void showFootView() {
		refreshing = true;
		footer.show(footer.refreshingLabel, true);
	}

	public OnRefreshListener2<ListView> getOnRefreshListener2() {
		return listener;
	}
}
