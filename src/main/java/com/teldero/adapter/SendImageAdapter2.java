/*
 * Shows picked images in a grid, one bitmap per SendImageBean, each with a delete icon whose
 * visibility follows the bean's isShowDel flag. Rows are inflated once, sized to 80 by 80 through
 * ScreenUtils.changeWH, and reused through a tagged holder.
 */
package com.teldero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.micaihu.R;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.SendImageBean;
import com.teldero.utils.ScreenUtils;
import com.teldero.view.CornerImageView;

import java.util.List;

public class SendImageAdapter2 extends BaseListAdapter<SendImageBean> {

	public SendImageAdapter2(List<SendImageBean> l, Context c) {
		super(l, c);
	}

	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		SendImageViewHolder holder = null;
		if (convertView == null) {
			holder = new SendImageViewHolder();
			convertView = inflater.inflate(R.layout.send_grid_item, null);
			holder.image = (CornerImageView) convertView
					.findViewById(R.id.image);
			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.image_delete);
			ScreenUtils.changeWH(holder.image, 80, 80);

			convertView.setTag(holder);
		} else {
			holder = (SendImageViewHolder) convertView.getTag();
		}

		SendImageBean sendImageBean = data.get(position);
		holder.image.setImageBitmap(sendImageBean.getImage());
		holder.deleteButton.setVisibility(View.VISIBLE);
		// The delete icon is hidden when isShowDel() returns true and shown when it returns false.
		// Both branches set it, so a recycled row never keeps the previous state.
		if (data.get(position).isShowDel()) {
			holder.deleteButton.setVisibility(View.GONE);
		} else {
			holder.deleteButton.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private class SendImageViewHolder {
		CornerImageView image;
		ImageView deleteButton;
	}

}
