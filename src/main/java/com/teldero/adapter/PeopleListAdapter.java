/*
 * Shows a list of plain strings, one per row, in the people item layout. On first use xUtils
 * ViewUtils.inject fills the holder's @ViewInject field from the inflated view, and the holder is
 * kept in the view's tag for reuse.
 */
package com.teldero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseListAdapter;

import java.util.List;

public class PeopleListAdapter extends BaseListAdapter<String> {

	public PeopleListAdapter(List<String> dataList, Context context) {
		super(dataList, context);
	}

	@Override
	public View creatView(int position, View v, ViewGroup group) {
		NameHolder holder = null;
		if (v == null) {
			holder = new NameHolder();
			v = inflater.inflate(R.layout.list_people_item, null);
			// Binds nameView to R.id.tv_people through its annotation; without this call nameView
			// would stay null.
			ViewUtils.inject(holder, v);
			v.setTag(holder);
		} else {
			holder = (NameHolder) v.getTag();
		}
			holder.nameView.setText(data.get(position));
		return v;
	}

	private class NameHolder {
		@ViewInject(R.id.tv_people)
		TextView nameView;
	}
}
