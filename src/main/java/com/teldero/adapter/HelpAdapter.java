/*
 * Shows each help question's title in a list row, reusing recycled rows through a holder kept in
 * the row tag.
 */
package com.teldero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.HelpQuestion;

import java.util.List;

public class HelpAdapter extends BaseListAdapter<HelpQuestion> {

	

	private class HelpViewHolder {
		public TextView titleView;
	}

	public HelpAdapter(List<HelpQuestion> data, Context context) {
		super(data, context);
	}

	@Override
	public View creatView(int index, View view, ViewGroup parent) {
		HelpViewHolder holder;
		if (view == null) {
			holder = new HelpViewHolder();
			view = inflater.inflate(R.layout.help_item, null);
			// The help_item layout's text view uses the platform id text1.
			holder.titleView = (TextView) view
					.findViewById(android.R.id.text1);
			view.setTag(holder);
			
		} else {

			holder = (HelpViewHolder) view.getTag();
		}

		HelpQuestion item = data.get(index);

		// A null item skips setText, so a recycled row keeps its previous title.
		if (item != null) {
			holder.titleView.setText(item.getTitle());
		}

		return view;
	}

}
