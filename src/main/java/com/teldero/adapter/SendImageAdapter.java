/*
 * Shows chosen image paths as grid cells. Each cell displays its path through ImageLoaderHelper in
 * a CornerImageView sized 80 by 80 through ScreenUtils, and shows a delete button. The holder is
 * created once per inflated cell and kept in the view's tag.
 */
package com.teldero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.micaihu.R;
import com.teldero.base.BaseListAdapter;
import com.teldero.utils.ScreenUtils;
import com.teldero.utils.StringUtils;
import com.teldero.utils.image.ImageLoaderHelper;
import com.teldero.view.CornerImageView;

import java.util.List;

public class SendImageAdapter extends BaseListAdapter<String> {

	public SendImageAdapter(List<String> dataList, Context context) {
		super(dataList, context);
	}

	@Override
	public View creatView(int position, View convertView, ViewGroup group) {
		ImageGridHolder holder = null;
		if (convertView == null) {
			holder = new ImageGridHolder();
			convertView = inflater.inflate(R.layout.send_grid_item, null);
			holder.image = (CornerImageView) convertView.findViewById(R.id.image);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.image_delete);
			ScreenUtils.changeWH(holder.image, 80, 80);
			convertView.setTag(holder);
		} else {
			holder = (ImageGridHolder) convertView.getTag();
		}
		String imgPath = data.get(position);
		// The same path is passed for both parameters of displayBmp.
		ImageLoaderHelper.getInstance(context).displayBmp(holder.image, imgPath, imgPath);
		StringUtils.log("zhh", "imgPath---" + imgPath);
		// Set visible on every bind, so a recycled cell always shows the delete button.
		holder.deleteButton.setVisibility(View.VISIBLE);
		return convertView;
	}

	private class ImageGridHolder {
		CornerImageView image;
		ImageView deleteButton;
	}
}
