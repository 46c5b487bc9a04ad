/*
 * Binds each image bucket to a list row showing a cover image, the bucket name and its count,
 * reusing recycled rows through a holder stored in the row's tag.
 */
package com.teldero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.ImageBucket;
import com.teldero.utils.image.ImageLoaderHelper;

import java.util.List;

public class BucketAdapter extends BaseListAdapter<ImageBucket> {
	
	public BucketAdapter(Context c, List<ImageBucket> dataList) {
		super(dataList, c);
	}

	/**
	 * Caches the row's child views so a recycled row skips repeated findViewById lookups.
	 */
	static class BucketViewHolder {
		private ImageView cover;
		private TextView title;
		private TextView count;
	}
	
	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		BucketViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_bucket_list, null);
			holder = new BucketViewHolder();
			holder.cover = (ImageView) convertView.findViewById(R.id.cover);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		}else{
			holder = (BucketViewHolder) convertView.getTag();
		}
		
		ImageBucket item = data.get(position);
		// The cover comes from the bucket's first image. An empty or null image list clears the
		// bitmap so a recycled row does not keep the previous bucket's cover.
		if(item.imageList!=null&&item.imageList.size()>0){
			String url = item.imageList.get(0).thumbnailPath;
			String path = item.imageList.get(0).sourcePath;
			ImageLoaderHelper.getInstance(context).displayBmp(holder.cover, url, path);
		}else{
			holder.cover.setImageBitmap(null);
		}
		holder.title.setText(item.bucketName);
		holder.count.setText(item.count + "");
		return convertView;
	}

}
