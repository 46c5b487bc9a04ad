/*
 * Draws the rank table and highlights at most one row. Each row shows a name, points, a rank icon
 * and a level number. The level counts down from the list size, so with 20 rows position 0 shows
 * 20. Highlighting uses fixed formulas rather than the list size. A non-empty maxLevel marks the
 * row where maxLevel equals 19 minus position. A logged-in user with no maxLevel marks the row
 * where their level equals 20 minus position. All other rows get the plain colors.
 */
package com.teldero.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.RankBean;

import java.util.List;

public class RankListAdapter extends BaseListAdapter<RankBean> {

	private String maxLevel;

	public RankListAdapter(List<RankBean> dataList, Context context, String maxLevel) {
		super(dataList, context);
		this.maxLevel = maxLevel;
	}

	@Override
	public View creatView(int position, View v, ViewGroup group) {
		RankHolder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.rank_list_item, null);
			holder = new RankHolder();
			ViewUtils.inject(holder, v);
			v.setTag(holder);
		} else {
			holder = (RankHolder) v.getTag();
		}

		holder.nameView.setText(data.get(position).getName());
		holder.jifenView.setText(data.get(position).getJifen());
		// The rank is shown only as the left compound drawable, so the text is cleared.
		holder.rankView.setText("");
		holder.levelView.setText(data.size() - position + "");
		Drawable drawable = context.getResources().getDrawable(data.get(position).getRank());
		// setCompoundDrawables draws with the bounds already set on the drawable, so they are set
		// here from its minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		holder.rankView.setCompoundDrawables(drawable, null, null, null);
		AppApplication app = AppApplication.getApp();
		if (!app.isLogin() || app.getUserInfo() == null) {
			// For example, maxLevel "5" highlights position 14; Integer.parseInt throws if
			// maxLevel is not numeric.
			if (maxLevel != null && !maxLevel.equals("") && Integer.parseInt(maxLevel) == (19 - position)) {
				holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.junxian));
				holder.nameView.setTextColor(Color.WHITE);
				holder.jifenView.setTextColor(Color.WHITE);
				holder.levelView.setTextColor(Color.WHITE);
			} else {
				// The plain colors are set explicitly because a recycled row may still carry the
				// highlight.
				holder.rowLayout.setBackgroundColor(Color.WHITE);
				holder.nameView.setTextColor(context.getResources().getColor(R.color.main_blue));
				holder.jifenView.setTextColor(Color.BLACK);
				holder.levelView.setTextColor(Color.BLACK);
			}
		} else {
			// The user's level is compared only when maxLevel is null or empty; a user level of 5
			// highlights position 15, one row below the maxLevel formula.
			if (Integer.parseInt(app.getUserInfo().getLevel()) == (20 - position)
					&& (maxLevel == null || maxLevel.equals(""))) {
				holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.junxian));
				holder.nameView.setTextColor(Color.WHITE);
				holder.jifenView.setTextColor(Color.WHITE);
				holder.levelView.setTextColor(Color.WHITE);
			} else if (maxLevel != null && !maxLevel.equals("") && Integer.parseInt(maxLevel) == (19 - position)) {
				holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.junxian));
				holder.nameView.setTextColor(Color.WHITE);
				holder.jifenView.setTextColor(Color.WHITE);
				holder.levelView.setTextColor(Color.WHITE);
			} else {
				holder.rowLayout.setBackgroundColor(Color.WHITE);
				holder.nameView.setTextColor(context.getResources().getColor(R.color.main_blue));
				holder.jifenView.setTextColor(Color.BLACK);
				holder.levelView.setTextColor(Color.BLACK);
			}
		}
		return v;
	}

	class RankHolder {

		@ViewInject(R.id.tv_name)
		TextView nameView;
		@ViewInject(R.id.tv_rank)
		TextView rankView;
		@ViewInject(R.id.tv_jifen)
		TextView jifenView;
		@ViewInject(R.id.tv_dengji)
		TextView levelView;
		@ViewInject(R.id.tv_linear)
		LinearLayout rowLayout;
	}

}
