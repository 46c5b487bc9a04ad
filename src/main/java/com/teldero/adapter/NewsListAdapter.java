/*
 * Renders news entries in three row layouts chosen by getItemViewType: big image (3) when isLarge,
 * topic (4) when isTopic, and normal (0) otherwise. creatView inflates a layout and stores its
 * holder in the view's tag on first use, reads the holder back from recycled views, and then calls
 * the matching bind method. Pictures are fetched through the application's bitmap utils only when
 * NetworkUtils.isLoadImage() allows it; otherwise placeholder drawables are shown. Each image
 * view's tag remembers the last URL bound to it, so a recycled row showing the same URL is not
 * reloaded. Normal and big-image rows share bindItemDetails for title, counts, time, mark and
 * abstract.
 */
package com.teldero.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.NewsEntity;
import com.teldero.config.Constants;
import com.teldero.utils.NetworkUtils;
import com.teldero.utils.ScreenUtils;

import java.util.List;

public class NewsListAdapter extends BaseListAdapter<NewsEntity> {
	/**
	 * Set and read only through its accessors; no code in this class uses it.
	 */
	private boolean fastScroll;

	public NewsListAdapter(List<NewsEntity> dataList, Context context) {
		super(dataList, context);
	}

	public boolean isFastScroll() {
		return fastScroll;
	}

	public void setFastScroll(boolean fastScroll) {
		this.fastScroll = fastScroll;
	}

	@Override
	public View creatView(int position, View v, ViewGroup group) {
		View vi = v;
		ViewHolder holder = null;
		TopicHolder topicHolder = null;
		BigImageHolder bigHolder = null;
		NewsEntity news = data.get(position);
		int type = getItemViewType(position);
		if (vi == null) {
			// Each case creates the holder subclass for its layout and also assigns it to holder,
			// so the shared bind methods can take it as a ViewHolder.
			switch (type) {
			case 0:
				vi = inflater.inflate(R.layout.list_item, null);
				holder = new ViewHolder();
				initNormalHolder(vi, holder);
				break;
			case 3:
				vi = inflater.inflate(R.layout.news_list_big_image_item, null);
				bigHolder = new BigImageHolder();
				initBigImageHolder(vi, bigHolder);
				holder = bigHolder;
				break;
			case 4:
				vi = inflater.inflate(R.layout.news_list_topic_item, null);
				topicHolder = new TopicHolder();
				initTopicHolder(vi, topicHolder);
				holder = topicHolder;
				break;
			}
		} else {
			// The casts depend on the list recycling only views of the same type, which
			// getItemViewType and getViewTypeCount guarantee.
			switch (type) {
			case 0:
				holder = (ViewHolder) vi.getTag();
				break;
			case 4:
				topicHolder = (TopicHolder) vi.getTag();
				holder = topicHolder;
				break;
			case 3:
				bigHolder = (BigImageHolder) vi.getTag();
				holder = bigHolder;
				break;
			}
		}
		switch (type) {
		case 0:
			bindNormalItem(holder, position);
			break;
		case 3:
			bindBigImageItem(holder, position);
			break;
		case 4:
			// Gets topicHolder directly, since topic binding reads the TopicHolder fields.
			bindTopicItem(topicHolder, position);
			break;

		default:
			break;
		}

		return vi;
	}

	/**
	 * Only the image, title and abstract are looked up, so a topic holder's other fields stay null
	 * and topic rows never go through bindItemDetails.
	 */
	private void initTopicHolder(View vi, TopicHolder topicHolder) {
		topicHolder.largeImage = (ImageView) vi
				.findViewById(R.id.image_topic);
		topicHolder.titleView = (TextView) vi.findViewById(R.id.item_title);
		topicHolder.abstractView = (TextView) vi
				.findViewById(R.id.item_abstract);
		ScreenUtils.changeH(topicHolder.largeImage, 240);
		vi.setTag(topicHolder);
	}

	/**
	 * Picks the picture layout by URL count. No URLs hides all image views and gives the title a
	 * bottom margin of 30. One URL shows either the large image or the right thumbnail, depending
	 * on isLarge. Two or more show the three-image strip.
	 */
	private void bindNormalItem(ViewHolder holder, int position) {
		// Reset on every bind because a recycled row may still show the icon from a previous
		// entry.
		holder.videoIcon.setVisibility(View.GONE);
		NewsEntity news = data.get(position);
		List<String> imgUrls = news.getPicList();
		String oldUrl;
		if (imgUrls != null && imgUrls.size() != 0) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
			// With pictures present, the title margin set for the no-picture case is cleared
			// again.
			params.setMargins(0, 0, 0, 0);
			if (imgUrls.size() == 1) {
				holder.imageLayout.setVisibility(View.GONE);
				if (news.getIsLarge()) {
					holder.largeImage.setVisibility(View.VISIBLE);
					holder.rightImage.setVisibility(View.GONE);
					if (NetworkUtils.isLoadImage()) {
						AppApplication.getBitmapUtils().display(holder.largeImage,imgUrls.get(0));
					} else {
						holder.largeImage.setImageResource(R.drawable.small_image_holder_listpage);
					}
					holder.commentCountView.setVisibility(View.GONE);
				} else {
					holder.largeImage.setVisibility(View.GONE);
					holder.rightImage.setVisibility(View.VISIBLE);
					// A non-zero category id marks the thumbnail with the video icon.
					if (news.getNewsCategoryId() != 0) {
						holder.videoIcon.setVisibility(View.VISIBLE);
					}

					oldUrl = (String) holder.rightImage.getTag();
					// The right image is reloaded only when its remembered URL differs; the URL is
					// recorded even when a placeholder is shown.
					if (oldUrl == null || !oldUrl.equals(imgUrls.get(0))) {
						if (NetworkUtils.isLoadImage()) {
							AppApplication.getBitmapUtils().display(holder.rightImage,imgUrls.get(0));
						} else {
							holder.rightImage.setImageResource(R.drawable.small_image_holder_listpage);
						}
					}
					holder.rightImage.setTag(imgUrls.get(0));
				}
			} else {
				holder.largeImage.setVisibility(View.GONE);
				holder.rightImage.setVisibility(View.GONE);
				holder.imageLayout.setVisibility(View.VISIBLE);
				// The strip's tag stores only the first URL, so the strip is reloaded only when
				// that first URL changes.
				oldUrl = (String) holder.imageLayout.getTag();
				if (oldUrl == null || !oldUrl.equals(imgUrls.get(0))) {
					if (NetworkUtils.isLoadImage()) {
						if (imgUrls.size() == 1) {
							AppApplication.getBitmapUtils().display(holder.image0,imgUrls.get(0));
						} else if (imgUrls.size() == 2) {
							AppApplication.getBitmapUtils().display(holder.image0,imgUrls.get(0));
							AppApplication.getBitmapUtils().display(holder.image1,imgUrls.get(1));
							// With exactly two pictures the third slot is cleared so a recycled
							// row does not keep an old image.
							holder.image2.setImageDrawable(null);
						} else if (imgUrls.size() >= 3) {
							AppApplication.getBitmapUtils().display(holder.image0,imgUrls.get(0));
							AppApplication.getBitmapUtils().display(holder.image1,imgUrls.get(1));
							AppApplication.getBitmapUtils().display(holder.image2,imgUrls.get(2));
						}
					} else {
						// Placeholders follow the same slot rules as loading: the third slot is
						// filled with a placeholder only for three or more pictures and emptied
						// for two.
						if (imgUrls.size() >= 3) {
							holder.image1.setImageResource(R.drawable.small_image_holder_listpage);
							holder.image2.setImageResource(R.drawable.small_image_holder_listpage);
						} else if (imgUrls.size() == 2) {
							holder.image1.setImageResource(R.drawable.small_image_holder_listpage);
							holder.image2.setImageDrawable(null);
						}
						holder.image0.setImageResource(R.drawable.small_image_holder_listpage);
					}
				}
				holder.imageLayout.setTag(imgUrls.get(0));
			}
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
			params.setMargins(0, 0, 0, 30);
			holder.rightImage.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.GONE);
			holder.largeImage.setVisibility(View.GONE);
		}
		// The location label is shown only for a non-empty value and is hidden otherwise, which
		// resets recycled rows.
		if (!TextUtils.isEmpty(news.getLocal())) {
			holder.localView.setVisibility(View.VISIBLE);
			holder.localView.setText(news.getLocal());
		} else {
			holder.localView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(news.getComment())) {
			holder.commentLayout.setVisibility(View.VISIBLE);
			holder.commentContent.setText(news.getComment());
		} else {
			holder.commentLayout.setVisibility(View.GONE);
		}

		bindItemDetails(holder, position);
	}

	/**
	 * Fills the text fields shared by normal and big-image rows. The comment count is followed by
	 * a localized suffix string. A pic_type of "0" takes its mark from getAltMarkResID, where -1
	 * hides the mark. Any other pic_type always shows the fixed day mark.
	 */
	private void bindItemDetails(ViewHolder holder, int position) {
		NewsEntity news = data.get(position);
		holder.titleView.setText(news.getTitle());
		holder.commentCountView.setText(news.getCommentNum()
				+ AppApplication.getApp().getString(R.string.pinglun_token1));
		holder.publishTimeView.setText(news.getTimeAgo());
		holder.commentCountView.setVisibility(View.VISIBLE);
		if (TextUtils.equals("0", news.getPic_type())) {
			int altMarkResID = getAltMarkResID(news.getMark(),
					news.getCollectStatus());
			if (altMarkResID != -1) {
				holder.altMarkView.setVisibility(View.VISIBLE);
				holder.altMarkView.setImageResource(altMarkResID);
			} else {
				holder.altMarkView.setVisibility(View.GONE);
			}
		} else {
			holder.altMarkView.setVisibility(View.VISIBLE);
			holder.altMarkView.setImageResource(R.drawable.mark_tuk_day_bg);
		}
		// The abstract appears only when all three hold: the summary is non-empty,
		// Constants.isSignedIn is true, and the category id is 0.
		if (!TextUtils.isEmpty(news.getSummary())
				&& Constants.isSignedIn
				&& news.getNewsCategoryId() == 0) {
			holder.abstractView.setVisibility(View.VISIBLE);
			holder.abstractView.setText(news.getSummary());
		} else {
			holder.abstractView.setVisibility(View.GONE);
		}
		// Read items have their title and abstract disabled so the views draw their disabled
		// state; unread items are re-enabled because rows are recycled.
		if (!news.isReadStatus()) {
			holder.titleView.setEnabled(true);
			holder.abstractView.setEnabled(true);
		} else {
			holder.titleView.setEnabled(false);
			holder.abstractView.setEnabled(false);
		}
	}

	/**
	 * Looks up exactly the fields that bindBigImageItem and bindItemDetails read; the strip, right
	 * image and comment views stay null.
	 */
	private void initBigImageHolder(View view, BigImageHolder bigHolder) {
		bigHolder.titleView = (TextView) view.findViewById(R.id.item_title);
		bigHolder.sourceView = (TextView) view.findViewById(R.id.item_source);
		bigHolder.localView = (TextView) view
				.findViewById(R.id.list_item_local);
		bigHolder.commentCountView = (TextView) view
				.findViewById(R.id.comment_count);
		bigHolder.publishTimeView = (TextView) view
				.findViewById(R.id.publish_time);
		bigHolder.abstractView = (TextView) view
				.findViewById(R.id.item_abstract);
		bigHolder.altMarkView = (ImageView) view.findViewById(R.id.alt_mark);
		bigHolder.largeImage = (ImageView) view
				.findViewById(R.id.large_image);
		ScreenUtils.changeH(bigHolder.largeImage, 240);
		view.setTag(bigHolder);
	}

	/**
	 * Looks up every field, because a normal row can take any picture layout. It then sizes the
	 * thumbnail and video icon to 144 by 100 and each strip image to 160 by 111 through
	 * ScreenUtils.
	 */
	private void initNormalHolder(View vi, ViewHolder holder) {
		holder.itemLayout = (LinearLayout) vi.findViewById(R.id.item_layout);
		holder.commentLayout = (RelativeLayout) vi
				.findViewById(R.id.comment_layout);
		holder.titleView = (TextView) vi.findViewById(R.id.item_title);
		holder.sourceView = (TextView) vi.findViewById(R.id.item_source);
		holder.localView = (TextView) vi.findViewById(R.id.list_item_local);
		holder.commentCountView = (TextView) vi
				.findViewById(R.id.comment_count);
		holder.publishTimeView = (TextView) vi.findViewById(R.id.publish_time);
		holder.abstractView = (TextView) vi.findViewById(R.id.item_abstract);
		holder.altMarkView = (ImageView) vi.findViewById(R.id.alt_mark);
		holder.rightImage = (ImageView) vi.findViewById(R.id.right_image);
		holder.imageLayout = (LinearLayout) vi
				.findViewById(R.id.item_image_layout);
		holder.image0 = (ImageView) vi.findViewById(R.id.item_image_0);
		holder.image1 = (ImageView) vi.findViewById(R.id.item_image_1);
		holder.image2 = (ImageView) vi.findViewById(R.id.item_image_2);
		holder.largeImage = (ImageView) vi
				.findViewById(R.id.large_image);
		holder.commentContent = (TextView) vi
				.findViewById(R.id.comment_content);
		holder.videoIcon = (ImageView) vi.findViewById(R.id.ic_video);
		ScreenUtils.changeWH(holder.rightImage, 144, 100);
		ScreenUtils.changeWH(holder.videoIcon, 144, 100);
		ScreenUtils.changeWH(holder.image0, 160, 111);
		ScreenUtils.changeWH(holder.image1, 160, 111);
		ScreenUtils.changeWH(holder.image2, 160, 111);
		vi.setTag(holder);
	}

	/**
	 * isLarge is checked first, so an entry that is both large and a topic is drawn as a big-image
	 * row.
	 */
	@Override
	public int getItemViewType(int position) {
		NewsEntity news = data.get(position);
		if (news.getIsLarge()) {
			return 3;
		} else if (news.isTopic()) {
			return 4;
		}
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 5;
	}

	/**
	 * Uses getPicOne rather than the picture list, with the big loading drawable as its
	 * placeholder, and skips the reload when the URL is unchanged.
	 */
	private void bindBigImageItem(ViewHolder holder, int position) {
		String oldUrl = (String) holder.largeImage.getTag();
		if (oldUrl == null
				|| !oldUrl.equals(data.get(position).getPicOne())) {
			if (NetworkUtils.isLoadImage()) {
				AppApplication.getBitmapUtils().display(holder.largeImage,
						data.get(position).getPicOne());
			} else {
				holder.largeImage
						.setImageResource(R.drawable.detail_item_loading_big);
			}
		}
		holder.largeImage.setTag(data.get(position).getPicOne());
		bindItemDetails(holder, position);
	}

	/**
	 * Same URL-cached image loading as the big-image row, but the title and summary are set
	 * directly, without read state or counts.
	 */
	private void bindTopicItem(TopicHolder holder, int position) {
		String oldUrl = (String) holder.largeImage.getTag();
		if (oldUrl == null
				|| !oldUrl.equals(data.get(position).getPicOne())) {
			if (NetworkUtils.isLoadImage()) {
				AppApplication.getBitmapUtils().display(holder.largeImage,
						data.get(position).getPicOne());
			} else {
				holder.largeImage
						.setImageResource(R.drawable.detail_item_loading_big);
			}
		}
		holder.largeImage.setTag(data.get(position).getPicOne());
		holder.titleView.setText(data.get(position).getTitle());
		holder.abstractView.setText(data.get(position).getSummary());
	}

	/**
	 * Constants.isFirstOpen selects between two drawable sets, one of which uses _night variants.
	 * Marks 1 to 7 map to icons, and 0 or any other value gives -1. A true collectFlag overrides
	 * any mark with the favor icon: mark 2 gives the hot icon, but mark 0 with collectFlag gives
	 * favor.
	 */
	public int getAltMarkResID(int mark, boolean collectFlag) {
		int res;
		if (Constants.isFirstOpen) {
			switch (mark) {
			case 1:
				res = R.drawable.ic_mark_recommend;
				break;
			case 2:
				res = R.drawable.ic_mark_hot;
				break;
			case 3:
				res = R.drawable.ic_mark_first;
				break;
			case 4:
				res = R.drawable.ic_mark_exclusive;
				break;
			case 5:
				res = R.drawable.ic_mark_favor;
				break;
			case 6:
				res = R.drawable.ic_mark_vip;
				break;
			case 7:
				res = R.drawable.ic_mark_zhiding;
				break;
			case 0:
			default:
				res = -1;
				break;
			}
			if (collectFlag) {
				res = R.drawable.ic_mark_favor;
			}
		} else {
			switch (mark) {
			case 1:
				res = R.drawable.ic_mark_recommend_night;
				break;
			case 2:
				res = R.drawable.ic_mark_hot_night;
				break;
			case 3:
				res = R.drawable.ic_mark_first_night;
				break;
			case 4:
				res = R.drawable.ic_mark_exclusive_night;
				break;
			case 5:
				res = R.drawable.ic_mark_favor_night;
				break;
			case 6:
				res = R.drawable.ic_mark_vip_night;
				break;
			case 7:
				// Mark 7 uses the same drawable in both sets.
				res = R.drawable.ic_mark_zhiding;
				break;
			case 0:
			default:
				res = -1;
				break;
			}
			if (collectFlag) {
				res = R.drawable.ic_mark_favor_night;
			}
		}
		return res;
	}

	/**
	 * Adds no fields; the separate class only lets the tag cast in creatView check the row type.
	 */
	private static class BigImageHolder extends ViewHolder {

	}

	private static class TopicHolder extends ViewHolder {
	}

	/** 通用holder */
	static class ViewHolder {
		LinearLayout itemLayout;
		TextView titleView;
		TextView sourceView;
		TextView localView;
		TextView commentCountView;
		TextView publishTimeView;
		TextView abstractView;
		ImageView altMarkView;
		ImageView rightImage;
		LinearLayout imageLayout;
		ImageView image0;
		ImageView image1;
		ImageView image2;
		ImageView largeImage;
		RelativeLayout commentLayout;
		TextView commentContent;
		ImageView videoIcon;
	}
}
