/*
 * Lists promoted apps with icon, name and summary. Each row's download button carries its row
 * position, which DownloadClickListener uses to start the download service for that app.
 */
package com.teldero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.App;
import com.teldero.view.SetRelativeLayout;

import java.util.List;

public class HutuiAdapter extends BaseListAdapter<App> {



	/**
	 * The fields are filled by xUtils ViewUtils.inject from their ViewInject ids.
	 */
	class AppItemViewHolder {
		// 应用的图标
		@ViewInject(R.id.image_appicon)
		ImageView appIcon;
		// 软件下载按钮
		@ViewInject(R.id.re_btn)
		SetRelativeLayout downloadButton;
		// 应用名称
		@ViewInject(R.id.textView_name)
		TextView appName;
		// 应用的文字简述
		@ViewInject(R.id.textView_summary)
		TextView appSummary;

	}

	public HutuiAdapter(List<App> data, Context context) {
		super(data, context);
	}

	@Override
	public View creatView(int index, View convertView, ViewGroup parentView) {
		AppItemViewHolder holder;
		if (convertView == null) {
			holder = new AppItemViewHolder();
			convertView = inflater.inflate(R.layout.yingyong_item, null);
			ViewUtils.inject(holder,convertView);
			convertView.setTag(holder);
		} else {
			holder = (AppItemViewHolder) convertView.getTag();
		}

		App appItem = data.get(index);

		holder.appName.setText(appItem.getName());
		holder.appSummary.setText(appItem.getDescribe());

		// The tag is rebound on every call because recycled rows move to new positions.
		// DownloadClickListener reads it back as the data index.
		holder.downloadButton.setTag(Integer.valueOf(index));
		// A new listener is created on each bind. Each one holds only this adapter, so any of them
		// would act the same way.
		holder.downloadButton.setOnClickListener(new DownloadClickListener(this));

		AppApplication.getBitmapUtils().display(holder.appIcon, appItem.getLogo());

		return convertView;
	}

}
