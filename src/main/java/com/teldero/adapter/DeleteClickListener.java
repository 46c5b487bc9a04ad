/*
 * Handles taps on a row's delete button: it reads the row position from the button's tag, asks the
 * adapter to delete that record's stored copy, then drops the bean from the list and refreshes the
 * rows.
 */
package com.teldero.adapter;

import android.view.View;

import com.teldero.view.ListClickButton;

class DeleteClickListener implements View.OnClickListener {
	final SaveListAdapter adapter;

	DeleteClickListener(SaveListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) ((ListClickButton) v).getTag();
		adapter.deleteRecord(adapter.data.get(position).getId());
		adapter.data.remove(position);
		adapter.notifyDataSetChanged();
	}
}
