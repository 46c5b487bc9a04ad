/*
 * Binds news entries into one recycled row that holds three alternative layouts: text with a side
 * image, a large image, and a three-image strip. creatView inflates the row and injects its holder
 * once, makes every part visible again on each bind, then hides the layouts ruled out by the
 * picture count and the large flag. bindNewsEntity fills the remaining layout's text and its
 * corner mark through getAltMarkResID.
 */
package com.teldero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.NewsEntity;
import com.teldero.utils.NetworkUtils;
import com.teldero.utils.ScreenUtils;
import com.teldero.view.CornerImageView;

import java.util.List;

public class NewsImageAdapter extends BaseListAdapter<NewsEntity> {
	public NewsImageAdapter(List<NewsEntity> l, Context c) {
		super(l, c);

	}

	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		NewsImageViewHolder imageHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_list_item, null);
			imageHolder = new NewsImageViewHolder();
			// ViewUtils.inject fills each holder field from its @ViewInject id, so the holder's
			// views exist before the sizing calls below use them.
			ViewUtils.inject(imageHolder, convertView);
			ScreenUtils.changeWH(imageHolder.normalImage, 144, 100);
			ScreenUtils.changeWH(imageHolder.threeImage0, 160, 111);
			ScreenUtils.changeWH(imageHolder.threeImage1, 160, 111);
			ScreenUtils.changeWH(imageHolder.threeImage2, 160, 111);
			convertView.setTag(imageHolder);
		} else {
			imageHolder = (NewsImageViewHolder) convertView.getTag();
		}
		NewsEntity entity = data.get(position);
		List<String> images = entity.getPicList();
		// 刷新前首先初始化所有的item视图
		showAllViews(imageHolder);
		// 开始绑定item视图
		if (images == null || images.size() == 0) {
			// No pictures: only the normal text layout stays, and its side image is hidden as
			// well.
			imageHolder.normalImage.setVisibility(View.GONE);
			imageHolder.bigImageLayout.setVisibility(View.GONE);
			imageHolder.threeImageLayout.setVisibility(View.GONE);

			bindNewsEntity(imageHolder.normalTitle, imageHolder.normalSource,
					imageHolder.normalCommentCount,
					imageHolder.normalPublishTime, imageHolder.normalAltMark,
					entity);
		} else if (images.size() == 1) {
			// 右侧图片
			imageHolder.threeImageLayout.setVisibility(View.GONE);
			// 是否是大图
			boolean isBigImageType = entity.getIsLarge();
			// One picture: a large-flagged entry uses the big-image layout and hides the normal
			// one; otherwise the normal layout shows the picture on the side.
			if (isBigImageType) {// 大图 布局
				imageHolder.normalItemLayout.setVisibility(View.GONE);
				// When NetworkUtils.isLoadImage() is false, a local placeholder drawable is shown
				// instead of loading the URL.
				if (NetworkUtils.isLoadImage()) {
					AppApplication.getBitmapUtils().display(
							imageHolder.bigImage, images.get(0));
				} else {
					imageHolder.bigImage
							.setImageResource(R.drawable.small_image_holder_listpage);
				}
				bindNewsEntity(imageHolder.bigImageTitle,
						imageHolder.bigImageSource,
						imageHolder.bigImageCommentCount,
						imageHolder.bigImagePublishTime,
						imageHolder.bigImageAltMark, entity);
			} else {// 普通 布局
				imageHolder.bigImageLayout.setVisibility(View.GONE);
				if (NetworkUtils.isLoadImage()) {
					AppApplication.getBitmapUtils().display(
							imageHolder.normalImage, images.get(0));
				} else {
					imageHolder.normalImage
							.setImageResource(R.drawable.small_image_holder_listpage);
				}
				bindNewsEntity(imageHolder.normalTitle,
						imageHolder.normalSource,
						imageHolder.normalCommentCount,
						imageHolder.normalPublishTime,
						imageHolder.normalAltMark, entity);

			}
		} else {
			// Two or more pictures use the three-image strip. With exactly two, the third slot
			// gets the placeholder; with more than three, only the first three are shown.
			imageHolder.bigImageLayout.setVisibility(View.GONE);
			imageHolder.normalItemLayout.setVisibility(View.GONE);
			if (NetworkUtils.isLoadImage()) {
				AppApplication.getBitmapUtils().display(imageHolder.threeImage0,
						images.get(0));
				AppApplication.getBitmapUtils().display(imageHolder.threeImage1,
						images.get(1));
				if (images.size() > 2) {
					AppApplication.getBitmapUtils().display(imageHolder.threeImage2,
							images.get(2));
				} else {
					imageHolder.threeImage2
							.setImageResource(R.drawable.small_image_holder_listpage);
				}
			} else {
				imageHolder.threeImage0
						.setImageResource(R.drawable.small_image_holder_listpage);
				imageHolder.threeImage1
						.setImageResource(R.drawable.small_image_holder_listpage);
				imageHolder.threeImage2
						.setImageResource(R.drawable.small_image_holder_listpage);
			}
			bindNewsEntity(imageHolder.threeImageTitle,
					imageHolder.threeImageSource,
					imageHolder.threeImageCommentCount,
					imageHolder.threeImagePublishTime,
					imageHolder.threeImageAltMark, entity);
		}
		return convertView;
	}

	/**
	 * Resets every part that some bind path may hide, because a recycled row still carries the
	 * visibility left by its previous entry. The corner marks are included because bindNewsEntity
	 * hides them when no drawable applies.
	 */
	private void showAllViews(NewsImageViewHolder imageHolder) {
		imageHolder.bigImageLayout.setVisibility(View.VISIBLE);
		imageHolder.threeImageLayout.setVisibility(View.VISIBLE);
		imageHolder.normalItemLayout.setVisibility(View.VISIBLE);
		imageHolder.bigImageAltMark.setVisibility(View.VISIBLE);
		imageHolder.normalAltMark.setVisibility(View.VISIBLE);
		imageHolder.threeImageAltMark.setVisibility(View.VISIBLE);
		imageHolder.normalImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Maps a mark code to a corner drawable, or to -1 for none. A collected entry always gets the
	 * favor mark; otherwise codes 1 to 5 map to the recommend, hot, first, exclusive and favor
	 * drawables. Example: mark 2, not collected, gives ic_mark_hot, and mark 0 or 9 gives -1.
	 */
	public int getAltMarkResID(int mark, boolean collect) {
		int resID = R.drawable.ic_mark_favor;
		if (collect) {
			resID = R.drawable.ic_mark_favor;
			return resID;
		}
		switch (mark) {
		case 0:
			resID = -1;
			break;
		case 1:
			resID = R.drawable.ic_mark_recommend;
			break;
		case 2:
			resID = R.drawable.ic_mark_hot;
			break;
		case 3:
			resID = R.drawable.ic_mark_first;
			break;
		case 4:
			resID = R.drawable.ic_mark_exclusive;
			break;
		case 5:
			resID = R.drawable.ic_mark_favor;
			break;
		default:
			resID = -1;
			break;
		}
		return resID;
	}

	/**
	 * Fills one layout's text fields and corner mark from the entity; the caller passes the set of
	 * views belonging to whichever layout stays visible.
	 */
	private void bindNewsEntity(TextView title, TextView source,
			TextView commentCount, TextView publishTime, ImageView altMark,
			NewsEntity entity) {
		title.setText(entity.getTitle());
		// A missing source and the literal text "null" both show as an empty string.
		if (entity.getSource() == null || "null".equals(entity.getSource())) {
			source.setText("");
		} else {
			source.setText(entity.getSource());
		}
		// Shows the count after a fixed Chinese label for comments, so a count of 12 appears as
		// that label followed by 12.
		commentCount.setText("评论" + entity.getCommentNum());
		publishTime.setText(entity.getTimeAgo());

		int altMarkResID = getAltMarkResID(entity.getMark(),
				entity.getCollectStatus());
		// -1 means no mark, so the view is hidden rather than left showing a recycled drawable.
		if (altMarkResID != -1) {
			altMark.setImageResource(altMarkResID);
		} else {
			altMark.setVisibility(View.GONE);
		}
	}

	private class NewsImageViewHolder {
		@ViewInject(R.id.re_item_normal)
		RelativeLayout normalItemLayout;
		@ViewInject(R.id.re_item_threeimg)
		LinearLayout threeImageLayout;
		@ViewInject(R.id.re_item_bigimg)
		LinearLayout bigImageLayout;

		@ViewInject(R.id.alt_mark_normal)
		ImageView normalAltMark;
		@ViewInject(R.id.alt_mark_threeimg)
		ImageView threeImageAltMark;
		@ViewInject(R.id.alt_mark_bigimg)
		ImageView bigImageAltMark;

		@ViewInject(R.id.item_title_normal)
		TextView normalTitle;
		@ViewInject(R.id.item_title_threeimg)
		TextView threeImageTitle;
		@ViewInject(R.id.item_title_bigimg)
		TextView bigImageTitle;

		@ViewInject(R.id.item_source_normal)
		TextView normalSource;
		@ViewInject(R.id.item_source_threeimg)
		TextView threeImageSource;
		@ViewInject(R.id.item_source_bigimg)
		TextView bigImageSource;

		@ViewInject(R.id.comment_count_normal)
		TextView normalCommentCount;
		@ViewInject(R.id.comment_count_threeimg)
		TextView threeImageCommentCount;
		@ViewInject(R.id.comment_count_bigimg)
		TextView bigImageCommentCount;

		@ViewInject(R.id.publish_time_normal)
		TextView normalPublishTime;
		@ViewInject(R.id.publish_time_threeimg)
		TextView threeImagePublishTime;
		@ViewInject(R.id.publish_time_bigimg)
		TextView bigImagePublishTime;

		@ViewInject(R.id.right_image_normal)
		CornerImageView normalImage;
		@ViewInject(R.id.item_image_0_threeimg)
		CornerImageView threeImage0;
		@ViewInject(R.id.item_image_1_threeimg)
		CornerImageView threeImage1;
		@ViewInject(R.id.item_image_2_threeimg)
		CornerImageView threeImage2;

		@ViewInject(R.id.large_image_bigimg)
		ImageView bigImage;
	}
}
