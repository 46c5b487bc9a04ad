/*
 * Shows a list of SaveBean records in eight row layouts, each with a delete button.
 * getItemViewType picks a layout from a bean's allType, type, picture list and isLarge flag;
 * creatView first inflates or reuses the matching holder, then binds fields for that same type.
 * bindCommonFields, getAltMarkResID and the image helpers fill the shared parts. bindDeleteButton
 * tags each button with its row position for the one shared DeleteClickListener, which calls
 * deleteRecord to remove the stored row on a DeleteRecordThread.
 */
package com.teldero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.SaveBean;
import com.teldero.config.Constants;
import com.teldero.config.ImageOptions;
import com.teldero.config.TimeUtils;
import com.teldero.db.DbManager;
import com.teldero.utils.NetworkUtils;
import com.teldero.utils.ScreenUtils;
import com.teldero.utils.StringUtils;
import com.teldero.view.CircleImageView;
import com.teldero.view.CornerImageView;
import com.teldero.view.ListClickButton;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SaveListAdapter extends BaseListAdapter<SaveBean> {

	/**
	 * One listener serves every row; it finds its row from the button tag set in bindDeleteButton.
	 */
	private View.OnClickListener deleteListener;
	/**
	 * Shared image loader from AppApplication, used for most row images.
	 */
	private BitmapUtils bitmapUtils;

	public SaveListAdapter(List<SaveBean> s, Context c) {
		super(s, c);
		deleteListener = new DeleteClickListener(this);
		bitmapUtils = AppApplication.getBitmapUtils();
	}

	/**
	 * Builds or recycles the row in two passes keyed by the same type: the first switch inflates
	 * the layout and caches a holder in the view tag, or takes the cached holder from a recycled
	 * view; the second binds the bean. Only the holder for the current type is non-null, so both
	 * switches must list the same cases. A recycled convertView is taken to carry this type's
	 * holder, which holds because the list pairs recycled views by getItemViewType.
	 */
	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		LeftImageHolder leftHolder = null;
		RightImageHolder rightHolder = null;
		BigImageHolder bigHolder = null;
		NormalHolder normalHolder = null;
		ThreeImageHolder threeHolder = null;
		SingleBigImageHolder singleBigHolder = null;
		NoImageHolder noimgHolder = null;
		ForumHolder forumHolder = null;

		int type = getItemViewType(position);
		switch (type) {
		case Type.BIG_IMG:
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.save_list_item_images_big, parent, false);
				bigHolder = new BigImageHolder();
				ViewUtils.inject(bigHolder, convertView);
				// Sizes are applied once, at inflation, through ScreenUtils, so recycled rows keep
				// them and the bind pass never resizes.
				ScreenUtils.changeH(bigHolder.imageView,350);			
				convertView.setTag(bigHolder);

			} else {
				bigHolder = (BigImageHolder) convertView.getTag();
			}
			break;

		case Type.LEFT_IMG:
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.save_list_item_images_left, parent, false);
				leftHolder = new LeftImageHolder();
				ViewUtils.inject(leftHolder, convertView);			
				// The image block gets 320 and each small image 160, half of it.
				ScreenUtils.changeH(leftHolder.imageLayout,320);
				ScreenUtils.changeH(leftHolder.smallBottomImage,160);
				ScreenUtils.changeH(leftHolder.smallTopImage,160);									
				convertView.setTag(leftHolder);

			} else {
				leftHolder = (LeftImageHolder) convertView.getTag();
			}

			break;

		case Type.RIGHT_IMG:
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.save_list_item_images_right, parent, false);
				rightHolder = new RightImageHolder();
				ViewUtils.inject(rightHolder, convertView);
				ScreenUtils.changeH(rightHolder.imageLayout,320);
				ScreenUtils.changeH(rightHolder.smallBottomImage,160);
				ScreenUtils.changeH(rightHolder.smallTopImage,160);		
				convertView.setTag(rightHolder);

			} else {
				rightHolder = (RightImageHolder) convertView.getTag();
			}

			break;

		case Type.NORMAL:
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.save_list_item_normal, parent, false);
				normalHolder = new NormalHolder();
				ViewUtils.inject(normalHolder, convertView);
				
				ScreenUtils.changeWH(normalHolder.rightImage,144,100);
				ScreenUtils.changeWH(normalHolder.videoIcon,144,100);
				convertView.setTag(normalHolder);
			} else {
				normalHolder = (NormalHolder) convertView.getTag();
			}
			break;

		case Type.THREE_IMG:
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.save_list_item_three, parent, false);
				threeHolder = new ThreeImageHolder();
				ViewUtils.inject(threeHolder, convertView);
				ScreenUtils.changeWH(threeHolder.image0,160,111);
				ScreenUtils.changeWH(threeHolder.image1,160,111);
				ScreenUtils.changeWH(threeHolder.image2,160,111);
				convertView.setTag(threeHolder);
			} else {
				threeHolder = (ThreeImageHolder) convertView.getTag();
			}
			break;
		case Type.BIG_IMG_SINGLE:
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.save_list_item_bigimg, parent, false);
				singleBigHolder = new SingleBigImageHolder();
				// This layout's views are found by id in initBigImageHolder rather than by
				// annotation injection.
				initBigImageHolder(convertView, singleBigHolder);
				convertView.setTag(singleBigHolder);
			} else {
				singleBigHolder = (SingleBigImageHolder) convertView.getTag();
			}
			break;
		case Type.NO_IMG:
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.save_list_item_noimg, parent, false);
				noimgHolder = new NoImageHolder();
				ViewUtils.inject(noimgHolder, convertView);
				convertView.setTag(noimgHolder);
			} else {
				noimgHolder = (NoImageHolder) convertView.getTag();
			}
			break;

		case Type.FORUM:		
			if (convertView == null) {				
				convertView = inflater.inflate(R.layout.save_list_item_forum, parent, false);
				forumHolder = new ForumHolder();
				ViewUtils.inject(forumHolder, convertView);
				convertView.setTag(forumHolder);
			} else {
				forumHolder = (ForumHolder) convertView.getTag();
			}
			break;
		}

		SaveBean bean = data.get(position);
		switch (type) {
		case Type.BIG_IMG:
			bitmapUtils.display(bigHolder.imageView, data.get(position).getImgurl1());
			bigHolder.titleView.setText(data.get(position).getTitle());
			bigHolder.commentNumView.setText(data.get(position).getCommentNum());
			// An imageType of "0" hides the type icon with INVISIBLE, which keeps its space so the
			// row layout does not shift.
			if (data.get(position).getImageType().equals("0")) {
				bigHolder.typeIcon.setVisibility(View.INVISIBLE);
			} else {
				bigHolder.typeIcon.setVisibility(View.VISIBLE);
			}
			bindDeleteButton(position, bigHolder.deleteButton);
			break;

		case Type.LEFT_IMG:
			bitmapUtils.display(leftHolder.bigLeftImage, data.get(position).getImgurl1());
			bitmapUtils.display(leftHolder.smallTopImage, data.get(position).getImgurl2());
			bitmapUtils.display(leftHolder.smallBottomImage, data.get(position).getImgurl3());
			leftHolder.titleView.setText(data.get(position).getTitle());
			leftHolder.commentNumView.setText(data.get(position).getCommentNum());
			leftHolder.typeIcon.setVisibility(View.INVISIBLE);
			bindDeleteButton(position, leftHolder.deleteButton);
			break;

		case Type.RIGHT_IMG:
			bitmapUtils.display(rightHolder.bigRightImage, data.get(position).getImgurl1());
			bitmapUtils.display(rightHolder.smallTopImage, data.get(position).getImgurl2());
			bitmapUtils.display(rightHolder.smallBottomImage, data.get(position).getImgurl3());
			rightHolder.titleView.setText(data.get(position).getTitle());
			rightHolder.commentNumView.setText(data.get(position).getCommentNum());
			rightHolder.typeIcon.setVisibility(View.INVISIBLE);
			bindDeleteButton(position, rightHolder.deleteButton);
			break;

		case Type.NORMAL:
			// The thumbnail loads only when NetworkUtils.isLoadImage() allows, otherwise the
			// recycled image stays; for allType 1 this type means the list holds one or two
			// pictures, so index 0 exists.
			if (NetworkUtils.isLoadImage()) {
				bitmapUtils.display(normalHolder.rightImage, bean.getPicList().get(0));
			}
			
			String newsCategoryId = data.get(position).getNewsCategoryId();
			// Any category id other than "0" shows the video icon; "0" removes it with GONE.
			if (!newsCategoryId.equals("0")) {
				normalHolder.videoIcon.setVisibility(View.VISIBLE);
			}else{
				normalHolder.videoIcon.setVisibility(View.GONE);
			}	
				
			bindCommonFields(normalHolder.titleView, normalHolder.sourceView, normalHolder.commentCountView, normalHolder.publishTimeView, normalHolder.altMarkView, bean);		
			bindDeleteButton(position, normalHolder.deleteButton);
			break;

		case Type.THREE_IMG:
			// THREE_IMG is chosen only when the picture list has at least three entries, so
			// indexes 0 to 2 are in range.
			if (NetworkUtils.isLoadImage()) {
				bitmapUtils.display(threeHolder.image0, bean.getPicList().get(0));
				bitmapUtils.display(threeHolder.image1, bean.getPicList().get(1));
				bitmapUtils.display(threeHolder.image2, bean.getPicList().get(2));
			}
			bindCommonFields(threeHolder.titleView, threeHolder.sourceView, threeHolder.commentCountView, threeHolder.publishTimeView, threeHolder.altMarkView, bean);
			bindDeleteButton(position, threeHolder.deleteButton);
			break;
		case Type.BIG_IMG_SINGLE:
			loadBigImage(singleBigHolder, position);
			// The abstract line is always hidden in this list.
			singleBigHolder.abstractView.setVisibility(View.GONE);
			bindCommonFields(singleBigHolder.titleView, singleBigHolder.sourceView, singleBigHolder.commentCountView, singleBigHolder.publishTimeView, singleBigHolder.altMarkView, bean);
			bindDeleteButton(position, singleBigHolder.deleteButton);
			break;
		case Type.NO_IMG:
			bindCommonFields(noimgHolder.titleView, noimgHolder.sourceView, noimgHolder.commentCountView, noimgHolder.publishTimeView, noimgHolder.altMarkView, bean);
			bindDeleteButton(position, noimgHolder.deleteButton);
			break;

		case Type.FORUM:
			String forumTitle = bean.getTitle();
			if (StringUtils.isEmpty(forumTitle)) {
				forumTitle = bean.getNewsAbstract();
			}
			forumHolder.titleView.setText(forumTitle);
			forumHolder.writerView.setText(bean.getAuthor());
			
			long timeAgo = 0;
			int rank = 0;		
			// Both numbers parse in one try: if the time fails, the raw time text is shown and
			// rank stays 0, so the icon is hidden; if only the rank fails, the parsed time still
			// replaces that raw text below.
			try {
				timeAgo = Long.parseLong(bean.getTimeAgo());		
				rank = Integer.parseInt(bean.getAuthor_rank());
			} catch (Exception e) {
				forumHolder.timeView.setText(bean.getTimeAgo());
			}
			
			// A zero time, parsed or left after a failed parse, gets no formatted text.
			if (timeAgo != 0) {	
				forumHolder.timeView.setText("收藏于"+TimeUtils.getStrTime_ymdhm(timeAgo+""));
			}
			
			// Ranks are 1-based: rank 3 shows Constants.militaryRankIcons[2].
			if (rank != 0) {					
				forumHolder.rankIcon.setImageResource(Constants.militaryRankIcons[rank-1]);
				forumHolder.rankIcon.setVisibility(View.VISIBLE);
			}else{
				forumHolder.rankIcon.setVisibility(View.GONE);
			}		
						
			// A null or empty forum class clears the text, so a recycled row shows none.
			if(bean.getForum_class()!=null&&!bean.getForum_class().equals("")){
				forumHolder.forumClassView.setText("发表于"+bean.getForum_class());
			}else{
				forumHolder.forumClassView.setText("");
			}

			// The author icon goes through ImageLoader with ImageOptions.getCirCleOptions() rather
			// than through bitmapUtils.
			ImageLoader.getInstance().displayImage(bean.getAuthor_icon(), forumHolder.userIconView,ImageOptions.getCirCleOptions());
			bindDeleteButton(position, forumHolder.deleteButton);
			break;
		}
		return convertView;
	}

	/**
	 * Shows the delete button only for beans whose isDelete() is true and, for those, stores the
	 * current position in its tag; the tag is rewritten on every bind because a recycled button
	 * may have held another row's position.
	 */
	private void bindDeleteButton(int position, ListClickButton button) {
		if (!data.get(position).isDelete()) {
			button.setVisibility(View.GONE);
		} else {
			button.setVisibility(View.VISIBLE);
			button.setTag(position);
			button.setOnClickListener(deleteListener);
		}
	}

	@Override
	public int getViewTypeCount() {
		return Type.COUNT;
	}

	/**
	 * Maps a bean to a view type. For allType 1 the picture list decides: none gives NO_IMG, one
	 * or two give BIG_IMG_SINGLE when isLarge is set or NORMAL otherwise, and three or more give
	 * THREE_IMG. allType 2 maps type 1, 2 or 3 to BIG_IMG, LEFT_IMG or RIGHT_IMG, and anything
	 * else to BIG_IMG. FORUM_TYPE (4) gives FORUM, and every other value gives NORMAL. Example:
	 * allType "1" with two pictures and isLarge false returns 4. A non-numeric allType or type
	 * throws NumberFormatException.
	 */
	@Override
	public int getItemViewType(int position) {
		SaveBean bean = data.get(position);
		int allType = Integer.parseInt(data.get(position).getAllType());
		int type = allType;
		if (allType == 1) {
			List<String> picList = data.get(position).getPicList();
			if (picList == null || picList.size() == 0) {
				type = Type.NO_IMG;
			} else if (picList.size() < 3) {
				boolean isLarge = data.get(position).getIsLarge();
				if (isLarge) {
					type = Type.BIG_IMG_SINGLE;
				} else {
					type = Type.NORMAL;
				}

			} else {
				type = Type.THREE_IMG;
			}
		} else if (allType == 2) {
			int mytype = Integer.parseInt(bean.getType());
			if (mytype == Type.BIG_IMG) {
				type = Type.BIG_IMG;
			} else if (mytype == Type.LEFT_IMG) {
				type = Type.LEFT_IMG;
			} else if (mytype == Type.RIGHT_IMG) {
				type = Type.RIGHT_IMG;
			} else {
				type = Type.BIG_IMG;
			}

		}else if (allType == Type.FORUM_TYPE) {		
			type = Type.FORUM;			
		}else{		
			type = Type.NORMAL;
		}
		return type;
	}

	// 大图
	private class BigImageHolder {
		@ViewInject(R.id.button_delete)
		ListClickButton deleteButton;
		@ViewInject(R.id.news_title)
		TextView titleView;
		@ViewInject(R.id.news_comment_num)
		TextView commentNumView;
		@ViewInject(R.id.iv_item)
		ImageView imageView;
		@ViewInject(R.id.iv_type)
		ImageView typeIcon;
	}

	// 左图ImageHolder
	private class LeftImageHolder {
		@ViewInject(R.id.news_title)
		TextView titleView;
		@ViewInject(R.id.news_comment_num)
		TextView commentNumView;
		@ViewInject(R.id.iv_big_left)
		ImageView bigLeftImage;
		@ViewInject(R.id.iv_small_top)
		ImageView smallTopImage;
		@ViewInject(R.id.iv_small_bottom)
		ImageView smallBottomImage;
		@ViewInject(R.id.li_img_left)
		LinearLayout imageLayout;
		@ViewInject(R.id.button_delete)
		ListClickButton deleteButton;		
		@ViewInject(R.id.iv_type)
		ImageView typeIcon;
	}

	// 右图ImageHolder
	private class RightImageHolder {
		@ViewInject(R.id.news_title)
		TextView titleView;
		@ViewInject(R.id.news_comment_num)
		TextView commentNumView;
		@ViewInject(R.id.iv_small_top)
		ImageView smallTopImage;
		@ViewInject(R.id.iv_small_bottom)
		ImageView smallBottomImage;
		@ViewInject(R.id.iv_big_right)
		ImageView bigRightImage;
		@ViewInject(R.id.li_img_right)
		LinearLayout imageLayout;
		@ViewInject(R.id.button_delete)
		ListClickButton deleteButton;
		@ViewInject(R.id.iv_type)
		ImageView typeIcon;
	}

	// 常规新闻
	private class NormalHolder {
		@ViewInject(R.id.alt_mark_normal)
		ImageView altMarkView; // 新闻的标记(推荐,热文,等)
		@ViewInject(R.id.ic_video)
		ImageView videoIcon; // 视频图标
		@ViewInject(R.id.item_title_normal)
		TextView titleView;
		@ViewInject(R.id.item_source_normal)
		TextView sourceView;
		@ViewInject(R.id.comment_count_normal)
		TextView commentCountView;
		@ViewInject(R.id.publish_time_normal)
		TextView publishTimeView;
		@ViewInject(R.id.right_image_normal)
		CornerImageView rightImage;
		@ViewInject(R.id.button_delete)
		ListClickButton deleteButton;
	}

	// 三图
	private class ThreeImageHolder {
		@ViewInject(R.id.alt_mark_threeimg)
		ImageView altMarkView; // 新闻的标记(推荐,热文,等)
		@ViewInject(R.id.item_title_threeimg)
		TextView titleView;
		@ViewInject(R.id.item_source_threeimg)
		TextView sourceView;
		@ViewInject(R.id.comment_count_threeimg)
		TextView commentCountView;
		@ViewInject(R.id.publish_time_threeimg)
		TextView publishTimeView;
		@ViewInject(R.id.item_image_0_threeimg)
		CornerImageView image0;
		@ViewInject(R.id.item_image_1_threeimg)
		CornerImageView image1;
		@ViewInject(R.id.item_image_2_threeimg)
		CornerImageView image2;
		@ViewInject(R.id.button_delete)
		ListClickButton deleteButton;
	}

	// 无图
	private class NoImageHolder {
		@ViewInject(R.id.alt_mark_noimg)
		ImageView altMarkView; // 新闻的标记(推荐,热文,等)
		@ViewInject(R.id.item_title_noimg)
		TextView titleView;
		@ViewInject(R.id.item_source_noimg)
		TextView sourceView;
		@ViewInject(R.id.comment_count_noimg)
		TextView commentCountView;
		@ViewInject(R.id.publish_time_noimg)
		TextView publishTimeView;
		@ViewInject(R.id.button_delete)
		ListClickButton deleteButton;
	}

	// 单大幅图片
	private class SingleBigImageHolder {
		/**
		 * Unlike the other holders, these fields carry no annotations and are set by
		 * initBigImageHolder.
		 */
		TextView titleView;
		TextView sourceView;
		TextView abstractView;
		TextView commentCountView;
		TextView publishTimeView;
		ImageView altMarkView;
		CornerImageView largeImage;
		ListClickButton deleteButton;
	}

	/**
	 * 解析alt表示的mark标识(收藏,推荐,热文,等). 参数:alt - 解析值.
	 * 返回值:对应于alt标识的markView图片id,未知的标识返回-1.
	 */
	public int getAltMarkResID(int alt, boolean isCollect) {
		// The favor drawable is only a starting value; every branch below reassigns it.
		int markResID = R.drawable.ic_mark_favor;
		// Constants.isFirstOpen selects the plain drawables when true and the _night variants when
		// false; in both sets isCollect wins over alt, so a collected item always gets the favor
		// mark. Example: alt 2, not collected, flag true gives ic_mark_hot; alt 0 or any value
		// outside 1 to 6 gives -1.
		if (Constants.isFirstOpen) {
			if (isCollect) {
				markResID = R.drawable.ic_mark_favor;
			} else {
				switch (alt) {
				case 0:
					markResID = -1;
					break;
				case 1: // 推荐
					markResID = R.drawable.ic_mark_recommend;
					break;
				case 2: // 热文
					markResID = R.drawable.ic_mark_hot;
					break;
				case 3: // 首发
					markResID = R.drawable.ic_mark_first;
					break;
				case 4: // 独家
					markResID = R.drawable.ic_mark_exclusive;
					break;
				case 5: // 收藏
					markResID = R.drawable.ic_mark_favor;
					break;
				case 6: // VIP
					markResID = R.drawable.ic_mark_vip;
					break;
				default:
					markResID = -1;
					break;
				}
			}
		} else {
			if (isCollect) {
				markResID = R.drawable.ic_mark_favor_night;
			} else {
				switch (alt) {
				case 0:
					markResID = -1;
					break;
				case 1: // 推荐
					markResID = R.drawable.ic_mark_recommend_night;
					break;
				case 2: // 热文
					markResID = R.drawable.ic_mark_hot_night;
					break;
				case 3: // 首发
					markResID = R.drawable.ic_mark_first_night;
					break;
				case 4: // 独家
					markResID = R.drawable.ic_mark_exclusive_night;
					break;
				case 5: // 收藏
					markResID = R.drawable.ic_mark_favor_night;
					break;
				case 6: // VIP
					markResID = R.drawable.ic_mark_vip_night;
					break;
				default:
					markResID = -1;
					break;
				}
			}
		}
		return markResID;
	}

	private class ForumHolder { // 论坛列表holder
		@ViewInject(R.id.button_delete)
		ListClickButton deleteButton;

		@ViewInject(R.id.item_title_forum)
		TextView titleView;

		@ViewInject(R.id.item_writer_forum)
		TextView writerView;

		@ViewInject(R.id.image_user_icon)
		CircleImageView userIconView;

		@ViewInject(R.id.item_time_forum)
		TextView timeView;

		@ViewInject(R.id.item_class_forum)
		TextView forumClassView;

		@ViewInject(R.id.item_rank_writer)
		ImageView rankIcon;
	}

	/**
	 * View types 1 to 8 returned by getItemViewType. FORUM_TYPE is a raw allType value rather than
	 * a view type, so sharing the number 4 with NORMAL causes no clash.
	 */
	class Type {
		public static final int BIG_IMG = 1;
		public static final int LEFT_IMG = 2;
		public static final int RIGHT_IMG = 3;
		public static final int NORMAL = 4;
		public static final int THREE_IMG = 5;
		public static final int BIG_IMG_SINGLE = 6;
		public static final int NO_IMG = 7;
		public static final int FORUM = 8;
		/**
		 * COUNT is one more than the largest view type.
		 */
		public static final int COUNT = 9;
		public static final int FORUM_TYPE = 4;
	}

	/**
	 * Fills the single-big-image holder by findViewById and fixes the large image's height to 240
	 * through ScreenUtils, once at inflation.
	 */
	private void initBigImageHolder(View v, SingleBigImageHolder holder) {
		holder.titleView = (TextView) v.findViewById(R.id.item_title);
		holder.sourceView = (TextView) v.findViewById(R.id.item_source);
		holder.commentCountView = (TextView) v.findViewById(R.id.comment_count);
		holder.publishTimeView = (TextView) v.findViewById(R.id.publish_time);
		holder.abstractView = (TextView) v.findViewById(R.id.item_abstract);
		holder.altMarkView = (ImageView) v.findViewById(R.id.alt_mark);
		holder.largeImage = (CornerImageView) v.findViewById(R.id.large_image);
		holder.deleteButton = (ListClickButton) v.findViewById(R.id.button_delete);
		ScreenUtils.changeH(holder.largeImage, 240);		
	}

	/**
	 * Uses the bean's getPicOne() when images may load; otherwise it shows the
	 * detail_item_loading_big drawable, so a recycled row does not keep another item's picture.
	 */
	private void loadBigImage(SingleBigImageHolder holder, int position) {
		if (NetworkUtils.isLoadImage()) {
			AppApplication.getBitmapUtils().display(holder.largeImage, data.get(position).getPicOne());
		} else {
			holder.largeImage.setImageResource(R.drawable.detail_item_loading_big);
		}
	}

	/**
	 * Fills the fields shared by the news layouts.
	 */
	private void bindCommonFields(TextView titleView, TextView sourceView, TextView commentCountView, TextView publishTimeView, ImageView altMarkView, SaveBean bean) {
		titleView.setText(bean.getTitle());
		String source = bean.getSource();
		// The literal string "null" is treated like a missing source and clears the text.
		if (source == null || "null".equals(source)) {
			sourceView.setText("");
		} else {
			sourceView.setText(bean.getSource());
		}
		commentCountView.setText(bean.getCommentNum() + "  评论");
		
		long timeAgo=0;

		// 判断对应时间.
		try {
			// A time that fails to parse is shown raw after the prefix; a parsed nonzero value is
			// formatted by TimeUtils.getStrTime_mdhm below, and a parsed 0 sets no text.
			timeAgo = Long.parseLong(bean.getTimeAgo());
		} catch (Exception e) {
			publishTimeView.setText("收藏于"+bean.getTimeAgo());
		}
		
		if (timeAgo != 0) {// 标识为时间戳
			publishTimeView.setText("收藏于"+TimeUtils.getStrTime_mdhm(timeAgo+""));
			
		}

		// 标记
		if (bean.getMark() != null) {			
			// getAltMarkResID returns -1 for no mark, which hides the view; a null mark leaves the
			// view as it was, and a non-numeric mark makes parseInt throw.
			int imgid = getAltMarkResID(Integer.parseInt(bean.getMark()), bean.getCollectStatus());
			if (imgid != -1) {
				altMarkView.setVisibility(View.VISIBLE);
				altMarkView.setImageResource(imgid);
			} else {
				altMarkView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Runs the delete on a new DeleteRecordThread, so the database write happens off the thread
	 * that handles the click; DeleteClickListener calls this with the bean id before removing the
	 * bean from data.
	 */
	final void deleteRecord(String recordId) {
		DbManager dbHelper = DbManager.getInstance();
		new DeleteRecordThread(this, recordId, dbHelper).start();
	}
}
