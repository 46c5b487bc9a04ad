/*
 * Runs a search on any editor action: the keyboard is hidden, the trimmed query is passed to
 * performSearch, and returning true marks the action as handled.
 */
package com.teldero;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final SearchActivity activity;

	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.hideKeyboard();
		activity.performSearch(activity.searchEditText.getText().toString().trim());
		return true;
	}
}
