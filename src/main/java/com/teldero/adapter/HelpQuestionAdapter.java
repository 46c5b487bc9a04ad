/*
 * Renders each HelpQuestion as a list row showing its title and answer, using the data list and
 * inflater inherited from BaseListAdapter; row views are recycled through a holder kept in the
 * view tag.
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

public class HelpQuestionAdapter extends BaseListAdapter<HelpQuestion> {

	public HelpQuestionAdapter(List<HelpQuestion> s, Context c) {
		super(s, c);
	}

	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		HelpQuestionHolder holder = null;
		// A fresh row caches its two TextViews in the tag, so later reuse skips the findViewById
		// lookups.
		if (convertView == null) {
			holder = new HelpQuestionHolder();
			convertView = inflater.inflate(R.layout.red_help_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.answerView = (TextView) convertView
					.findViewById(R.id.answer);
			convertView.setTag(holder);
		} else {
			holder = (HelpQuestionHolder) convertView.getTag();
		}
		HelpQuestion item = data.get(position);
		// A null item binds nothing, so a recycled row keeps its earlier text.
		if (item != null) {
			holder.titleView.setText(item.getTitle());
			holder.answerView.setText(item.getAnswer());
		}
		return convertView;
	}

	private class HelpQuestionHolder {
		public TextView titleView;
		public TextView answerView;
	}
}
