// Stands in for Android-PullToRefresh's LoadingLayout: the header or footer with a spinner and its labels.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class LoadingLayout extends LinearLayout implements ILoadingLayout {
	CharSequence pullLabel;
	CharSequence releaseLabel = "松开立即刷新";
	CharSequence refreshingLabel = "正在加载...";
	private final ProgressBar progress;
	private final TextView label;
	private final TextView updated;

	LoadingLayout(Context context, boolean start) {
		super(context);
		// Labels default to fixed strings here, where the library takes its default labels from
		// its string resources.
		pullLabel = start ? "下拉刷新" : "上拉加载更多";
		setGravity(Gravity.CENTER);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setPadding(0, 0, pad, 0);
		addView(progress);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		label = new TextView(context);
		updated = new TextView(context);
		updated.setVisibility(GONE);
		texts.addView(label);
		texts.addView(updated);
		addView(texts);
		setVisibility(GONE);
	}

	void show(CharSequence text, boolean refreshing) {
		label.setText(text);
		progress.setVisibility(refreshing ? VISIBLE : GONE);
		setVisibility(VISIBLE);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence text) {
		updated.setText(text);
		updated.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
	}

	@Override
	public void setPullLabel(CharSequence text) {
		pullLabel = text;
	}

	@Override
	public void setRefreshingLabel(CharSequence text) {
		refreshingLabel = text;
	}

	@Override
	public void setReleaseLabel(CharSequence text) {
		releaseLabel = text;
	}
}
