/*
 * Binds topic articles into a list that mixes two row kinds, chosen by the large flag: a text row
 * with an optional side image or three-image strip, and a large-image row. creatView inflates and
 * tags a holder for a new row or reads back a recycled one, then fills it, and both fillers end in
 * fillTextDetails. Read state lives in DbHelper.seeTable: setReadState flags loaded articles
 * already stored, and addReadState stores one and disables its row's text at once.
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
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.TopicArticles;
import com.teldero.config.Constants;
import com.teldero.db.DbHelper;
import com.teldero.db.DbManager;
import com.teldero.utils.NetworkUtils;
import com.teldero.utils.ScreenUtils;
import com.teldero.view.CornerImageView;

import java.util.List;

public class TopicAdapter extends BaseListAdapter<TopicArticles> {
	public TopicAdapter(List<TopicArticles> l, Context c) {
		super(l, c);

	}
	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		// The type decides both which layout is inflated and which holder class the tag is cast
		// to, so getItemViewType must agree with the row passed back as convertView.
		int type = getItemViewType(position);
		TopicViewHolder holder = null;
		TopicBigImageViewHolder bigHolder = null;
		if (convertView == null) {
			switch (type) {
			case TextHolder:
				convertView = inflater.inflate(R.layout.topic_list_item, null);
				holder = new TopicViewHolder();
				bindTextHolder(convertView, holder);
				break;
			case BigHolder:
				convertView = inflater.inflate(R.layout.topic_list_big_image,
						null);
				bigHolder = new TopicBigImageViewHolder();
				bindBigHolder(convertView, bigHolder);

				break;
			default:
				break;

			}
		} else {
			switch (type) {
			case TextHolder:
				holder = (TopicViewHolder) convertView.getTag();
				break;
			case BigHolder:
				bigHolder = (TopicBigImageViewHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}
		switch (type) {
		case TextHolder:
			fillTextItem(holder, position);
			break;
		case BigHolder:

			fillBigItem(bigHolder, position);
			break;
		default:
			break;

		}

		return convertView;
	}

	/**
	 * Type codes are 0 and 1. getViewTypeCount returns 2 to match, because the adapter contract
	 * expects codes from 0 to the count minus one.
	 */
	private final static int TextHolder = 0;
	private final static int BigHolder = TextHolder + 1;

	@Override
	public int getItemViewType(int position) {
		TopicArticles items2 = data.get(position);
		boolean isBigItem = items2.getIsLarge();
		return isBigItem ? BigHolder : TextHolder;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Looks up every text-row view once and stores the holder as the row tag. The images are sized
	 * here, at inflation, not on each bind.
	 */
	private void bindTextHolder(View view, TopicViewHolder holder) {
		holder.classView = (TextView) view.findViewById(R.id.text_class);
		holder.itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
		holder.titleView = (TextView) view.findViewById(R.id.item_title);
		holder.sourceView = (TextView) view.findViewById(R.id.item_source);
		holder.localView = (TextView) view.findViewById(R.id.list_item_local);
		holder.commentCountView = (TextView) view
				.findViewById(R.id.comment_count);
		holder.timeView = (TextView) view.findViewById(R.id.publish_time);
		holder.abstractView = (TextView) view.findViewById(R.id.item_abstract);
		holder.altMarkView = (ImageView) view.findViewById(R.id.alt_mark);
		holder.rightImage = (CornerImageView) view
				.findViewById(R.id.right_image);
		holder.imageLayout = (LinearLayout) view
				.findViewById(R.id.item_image_layout);
		holder.image0 = (CornerImageView) view.findViewById(R.id.item_image_0);
		holder.image1 = (CornerImageView) view.findViewById(R.id.item_image_1);
		holder.image2 = (CornerImageView) view.findViewById(R.id.item_image_2);
		holder.commentContent = (TextView) view
				.findViewById(R.id.comment_content);
		holder.videoIcon = (ImageView) view.findViewById(R.id.ic_video);
		ScreenUtils.changeWH(holder.rightImage, 144, 100);
		ScreenUtils.changeWH(holder.videoIcon, 144, 100);
		ScreenUtils.changeWH(holder.image0, 160, 111);
		ScreenUtils.changeWH(holder.image1, 160, 111);
		ScreenUtils.changeWH(holder.image2, 160, 111);
		view.setTag(holder);

	}

	/**
	 * The big-image holder sets only the text views that fillTextDetails reads, plus the large
	 * image, whose height alone is set to 240.
	 */
	private void bindBigHolder(View view, TopicBigImageViewHolder holder) {
		holder.classView = (TextView) view.findViewById(R.id.text_class);
		holder.titleView = (TextView) view.findViewById(R.id.item_title);
		holder.sourceView = (TextView) view.findViewById(R.id.item_source);
		holder.localView = (TextView) view.findViewById(R.id.list_item_local);
		holder.commentCountView = (TextView) view
				.findViewById(R.id.comment_count);
		holder.timeView = (TextView) view.findViewById(R.id.publish_time);
		holder.abstractView = (TextView) view.findViewById(R.id.item_abstract);
		holder.altMarkView = (ImageView) view.findViewById(R.id.alt_mark);
		holder.bigImage = (CornerImageView) view.findViewById(R.id.large_image);
		ScreenUtils.changeH(holder.bigImage, 240);
		view.setTag(holder);
	}

	private void fillTextItem(TopicViewHolder holder, int position) {
		showRecentUpdateLabel(holder.classView, position);
		// The video icon is hidden first because a recycled row may still show it; only the
		// single-picture branch turns it back on.
		holder.videoIcon.setVisibility(View.GONE);
		TopicArticles entity = data.get(position);
		List<String> images = entity.getPicList();
		if (images == null || images.size() == 0) {
			((RelativeLayout.LayoutParams) holder.titleView.getLayoutParams())
					.setMargins(0, 0, 0, 30);
			// No pictures: the title gets a 30 pixel bottom margin and both image areas are
			// hidden. Rows with pictures reset the margin to 0 because the layout params persist
			// across recycling.
			holder.rightImage.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.GONE);
		} else {

			((RelativeLayout.LayoutParams) holder.titleView.getLayoutParams())
					.setMargins(0, 0, 0, 0);
			// One picture goes to the side image, and the video icon shows when
			// getNewsCategoryId() is non-zero.
			if (images.size() == 1) {
				holder.imageLayout.setVisibility(View.GONE);
				holder.rightImage.setVisibility(View.VISIBLE);
				if (entity.getNewsCategoryId() != 0) {
					holder.videoIcon.setVisibility(View.VISIBLE);
				}
				// 处理图片
				if (NetworkUtils.isLoadImage()) {
					AppApplication.getBitmapUtils().display(holder.rightImage,
							images.get(0));
				} else {
					holder.rightImage
							.setImageResource(R.drawable.small_image_holder_listpage);
				}
			} else {
				holder.rightImage.setVisibility(View.GONE);
				holder.imageLayout.setVisibility(View.VISIBLE);
				if (NetworkUtils.isLoadImage()) {
					// The strip needs at least three URLs. With exactly two, the whole strip is
					// hidden and no picture is shown; with more than three, only the first three
					// are used.
					if (images.size() >= 3) {
						AppApplication.getBitmapUtils().display(holder.image0,
								images.get(0));
						AppApplication.getBitmapUtils().display(holder.image1,
								images.get(1));
						AppApplication.getBitmapUtils().display(holder.image2,
								images.get(2));

					} else
						holder.imageLayout.setVisibility(View.GONE);
				} else {
					if (images.size() >= 3) {
						holder.image1
								.setImageResource(R.drawable.small_image_holder_listpage);
						holder.image2
								.setImageResource(R.drawable.small_image_holder_listpage);
						holder.image0
								.setImageResource(R.drawable.small_image_holder_listpage);
					} else {
						holder.imageLayout.setVisibility(View.GONE);
					}
				}
			}
		}
		fillTextDetails(holder, position);
	}

	/**
	 * Shared by both row types through the holder subclass. Example: a comment count of 8 shows 8
	 * followed by the pinglun_token1 string.
	 */
	private void fillTextDetails(TopicViewHolder holder, int position) {
		TopicArticles entityinfo = data.get(position);
		holder.titleView.setText(entityinfo.getTitle());
		holder.commentCountView.setText(entityinfo.getCommentNum()
				+ AppApplication.getApp().getString(R.string.pinglun_token1));
		holder.timeView.setText(entityinfo.getTimeAgo());
		holder.commentCountView.setVisibility(View.VISIBLE);
		int altMarkResID = getAltMarkResID(entityinfo.getMark());
		if (altMarkResID != -1) {
			holder.altMarkView.setVisibility(View.VISIBLE);
			holder.altMarkView.setImageResource(altMarkResID);
		} else
			holder.altMarkView.setVisibility(View.GONE);
		holder.abstractView.setVisibility(View.GONE);
		// Read articles get their title and abstract disabled and unread ones get them enabled.
		// Both states are set on every bind because rows are recycled.
		if (!entityinfo.isReadStatus()) {
			holder.titleView.setEnabled(true);
			holder.abstractView.setEnabled(true);
		} else {
			holder.titleView.setEnabled(false);
			holder.abstractView.setEnabled(false);
		}
	}

	/**
	 * Large rows show getPicOne() rather than the picture list, and use a larger loading
	 * placeholder when image loading is off.
	 */
	private void fillBigItem(TopicBigImageViewHolder holder, int position) {
		showRecentUpdateLabel(holder.classView, position);
		// 处理图片

		if (NetworkUtils.isLoadImage()) {
			AppApplication.getBitmapUtils()
			.display(holder.bigImage,
					data.get(position).getPicOne());
		} else {
			holder.bigImage
					.setImageResource(R.drawable.detail_item_loading_big);
		}
		fillTextDetails(holder, position);
	}

	/**
	 * Only the row at position 0 shows the fixed recent-updates label; every other row hides the
	 * class view.
	 */
	private void showRecentUpdateLabel(TextView textView, int position) {
		if (position == 0) {
			textView.setText("最近更新");
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps mark codes 1 to 6 to corner drawables, using the _night set when Constants.isFirstOpen
	 * is false. Any other code returns -1, which fillTextDetails treats as no mark. Example: mark
	 * 6 with isFirstOpen true gives ic_mark_vip.
	 */
	public int getAltMarkResID(int mark) {
		int resID = -1;
		if (Constants.isFirstOpen) {
			switch (mark) {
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
			case 6:
				resID = R.drawable.ic_mark_vip;
				break;
			default:
				break;
			}
		} else {
			switch (mark) {
			case 1:
				resID = R.drawable.ic_mark_recommend_night;
				break;
			case 2:
				resID = R.drawable.ic_mark_hot_night;
				break;
			case 3:
				resID = R.drawable.ic_mark_first_night;
				break;
			case 4:
				resID = R.drawable.ic_mark_exclusive_night;
				break;
			case 5:
				resID = R.drawable.ic_mark_favor_night;
				break;
			case 6:
				resID = R.drawable.ic_mark_vip_night;
				break;
			default:
				break;
			}
		}
		return resID;
	}

	/**
	 * Adds no fields. A separate type keeps the two row kinds' tags distinct while still letting
	 * fillTextDetails accept either.
	 */
	private static class TopicBigImageViewHolder extends TopicViewHolder {

	}

	static class TopicViewHolder {
		LinearLayout itemLayout;
		TextView titleView;
		TextView sourceView;
		TextView localView;
		TextView classView;
		TextView commentCountView;
		TextView timeView;
		TextView abstractView;
		ImageView altMarkView;
		CornerImageView rightImage;
		LinearLayout imageLayout;
		CornerImageView image0;
		CornerImageView image1;
		CornerImageView image2;
		CornerImageView bigImage;
		TextView commentContent;
		ImageView videoIcon;
	}
	/**
	 * Appends and notifies only when the list is non-empty, so an empty page triggers no redraw.
	 */
	public void addData(List<TopicArticles> items2) {
		if (items2.size() != 0) {
			this.data.addAll(items2);
			notifyDataSetChanged();
		}
	}
	/**
	 * With isClear, the existing items are dropped first, so the new items replace the old ones
	 * rather than being appended.
	 */
	public void addData(boolean isClear, List<TopicArticles> items2) {
		if (isClear) {
			this.data.clear();
			addData(items2);
		} else {
			addData(items2);
		}
	}
	/**
	 * Stores the article id in the seen table, flags the entity, and disables the row's title and
	 * abstract right away, matching what fillTextDetails shows on later binds. Both row layouts
	 * hold item_title and item_abstract.
	 */
	public void addReadState(TopicArticles entity, View convertView) {
		String sql = "insert into " + DbHelper.seeTable + " values('"
				+ entity.getId() + "');";
		DbManager.getInstance().changeData(context, sql);
		entity.setReadStatus(true);
		
		TextView titleView = (TextView) convertView
				.findViewById(R.id.item_title);
		titleView.setEnabled(false);
		TextView abstractView = (TextView) convertView
				.findViewById(R.id.item_abstract);
		abstractView.setEnabled(false);
	}
	/**
	 * Flags each given article whose id, as a string, is among the stored seen ids; call this
	 * before binding. A failed query is logged and leaves every flag unchanged.
	 */
	public void setReadState(List<TopicArticles> items2) {
		List<String> list = null;
		String sql = "select * from " + DbHelper.seeTable;
		try {
			list = DbManager.getInstance().getSeeNews(sql, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list != null) {
			for (int i = 0; i < items2.size(); i++) {
				TopicArticles entity = items2.get(i);
				if (list.contains(entity.getId()+"")) {
					entity.setReadStatus(true);
				}
			}
		}

	}
}
