/*
 * Fills rows of the user's comment history from a list that mixes two entity types and opens the
 * commented article when its title is tapped. creatView branches on the entity's class. A
 * MyCommentAndArctitle row shows a formatted nickname and hides avatar and rank. A
 * CommenMeAndOthertList row shows the other user's avatar, rank and name. Each title view carries
 * its entity as a tag, and onClick uses the entity's type code to choose between the news detail
 * screen and one of two image-gallery screens, building the ImgList that a gallery needs.
 */
package com.teldero.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.DetailsActivity;
import com.teldero.ImagesDetail;
import com.teldero.ImagesDetail_h5;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.CommenMeAndOthertList;
import com.teldero.bean.ImgList;
import com.teldero.bean.MyCommentAndArctitle;
import com.teldero.bean.NewsEntity;
import com.teldero.bean.UserInfo;
import com.teldero.config.Constants;
import com.teldero.config.ImageOptions;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.StringUtils;
import com.teldero.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyCommentListAdapter extends BaseListAdapter implements View.OnClickListener{
	
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions newsListOptions;
    private DisplayImageOptions commentOptions;

    private static final Object PLACEHOLDER = null;

    private UserInfo userInfo = AppApplication.getApp().getUserInfo();
    
    private String userName = AppApplication.getApp().getUserInfo().getUserName();
    private String userImg = AppApplication.getApp().getUserInfo().getUserImg();

	/**
	 * Image options are resolved once here and reused for every row.
	 */
	public MyCommentListAdapter(List list, Context context) {
		super(list, context);
		newsListOptions = ImageOptions.getNewsListOptions();
		commentOptions = ImageOptions.getListOptionsComment();
	}

	/**
	 * Recycles the holder from the view tag. An entity of neither known type leaves the recycled
	 * row's previous contents in place, apart from the title tag.
	 */
	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		MyCommentHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.itme_myhome_commentlist, null);
			holder = new MyCommentHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MyCommentHolder) convertView.getTag();
		}
		Object commentEntity = data.get(position);
		
		// Own comments on articles: the nickname goes through StringUtils.getMeRecommentOther and
		// is set as HTML, and the avatar and rank are hidden.
		if(commentEntity instanceof MyCommentAndArctitle){
			MyCommentAndArctitle comment = (MyCommentAndArctitle)commentEntity;
			DialogUtils.setTexthtml(holder.nicknameText,
					StringUtils.getMeRecommentOther(comment.getNickname()));
			holder.dateText.setText(comment.getPublishTime());
			holder.contentText.setText(comment.getComment());
			holder.articleTitleText.setText(comment.getArctitle());
			holder.avatar.setVisibility(View.GONE);
			holder.rankIcon.setVisibility(View.GONE);
			imageLoader.displayImage(comment.getArticleThumb(), holder.thumbImage, newsListOptions);
		} else if(commentEntity instanceof CommenMeAndOthertList){
			CommenMeAndOthertList comment = (CommenMeAndOthertList)commentEntity;
			holder.rankIcon.setVisibility(View.VISIBLE);
			// Level "1" maps to index 0 of the rank icon table; a non-numeric or out-of-range
			// level is caught and leaves the icon unchanged.
			String rank = comment.getComment_data().getUser_level();
			StringUtils.log("LMN", "user_level");
			try {
				holder.rankIcon.setImageResource(Constants.militaryRankIcons[Integer.parseInt(rank)-1]);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			imageLoader.displayImage(comment.getComment_data().getFrom_user_avatar(), holder.avatar, commentOptions);
			holder.nicknameText.setText(comment.getComment_data().getFrom_username());
			holder.dateText.setText(comment.getComment_data().getComment_createtime());
			holder.contentText.setText(comment.getComment_data().getComment());
			holder.articleTitleText.setText(comment.getPost_data().getPost_title());
			holder.avatar.setVisibility(View.VISIBLE);
			imageLoader.displayImage(comment.getPost_data().getPost_image(), holder.thumbImage, newsListOptions);
		}
		// onClick reads this tag to know which article to open.
		holder.articleTitleText.setTag(commentEntity);
		return convertView;
	}

	/**
	 * Looks up a row's views once per inflation, sizes the thumbnail to 95 by 62 through
	 * ScreenUtils.changeWH, and registers the title click listener only once.
	 */
	class MyCommentHolder {
		
		CircleImageView avatar;
		TextView nicknameText;
		ImageView rankIcon;
		TextView dateText;
		TextView contentText;
		ImageView thumbImage;
		TextView articleTitleText;
		public MyCommentHolder(View convertView) {
			this.avatar			 = (CircleImageView) convertView.findViewById(R.id.civ_myheadimg);
			this.nicknameText 	 = (TextView) convertView.findViewById(R.id.txt_nickname);
			this.rankIcon 		 = (ImageView) convertView.findViewById(R.id.iv_rank);
			this.dateText 		 = (TextView) convertView.findViewById(R.id.tv_comment_date);
			this.contentText 	 = (TextView) convertView.findViewById(R.id.tv_comment);
			this.thumbImage 	 = (ImageView) convertView.findViewById(R.id.iv_thumb);
			com.teldero.utils.ScreenUtils.changeWH(thumbImage, 95, 62);
			this.articleTitleText  = (TextView) convertView.findViewById(R.id.tv_article);
			this.articleTitleText.setOnClickListener(MyCommentListAdapter.this);
		}
		
	}

	/**
	 * Only the article title is handled. The two entity types use different type codes: a plain
	 * news item is "0" for MyCommentAndArctitle but "1" for CommenMeAndOthertList, and "4" selects
	 * the H5 gallery for both.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_article:
			Object t = v.getTag();
			if (t != null) {
				if(t instanceof MyCommentAndArctitle){
					MyCommentAndArctitle comment =(MyCommentAndArctitle)t;
					String id = ((MyCommentAndArctitle)t).getArcId();
					String title = ((MyCommentAndArctitle)t).getArctitle();
					String piType =	comment.getPic_type();
					StringUtils.log("pinglun","新闻类型=="+piType);
					// Any pic_type other than "0" opens a gallery.
					if(TextUtils.equals("0", piType)){//普通新闻
						openNewsDetail(v, id, title);
					} else {//跳转到图集
						ImgList _t = buildImgList(comment);
						StringUtils.log("pinglun","新闻类型=="+comment.getPic_type());
						Intent in;
						if("4".equals(comment.getPic_type())){//H5新闻
							in = new Intent(v.getContext(), ImagesDetail_h5.class);
						} else {
							in = new Intent(v.getContext(), ImagesDetail.class);	
						}
						in.putExtra("imgList", _t);
						v.getContext().startActivity(in);
					}
				} else if (t instanceof CommenMeAndOthertList){
					CommenMeAndOthertList comment = (CommenMeAndOthertList) t;
					String id = comment.getPost_data().getPost_id();
					String title = comment.getPost_data().getPost_title();
					String piType =	comment.getPost_data().getPost_type();
					StringUtils.log("pinglun","美国核心=="+piType+"标题="+comment.getPost_data().getPost_title());
					// Any post_type other than "1" opens a gallery.
					if(TextUtils.equals("1", piType)){//普通新闻
						StringUtils.log("pinglun","跳转新闻");
						openNewsDetail(v, id, title);
					} else {//跳转到图集
						ImgList _t = buildImgList(comment);
						Intent in;
						if("4".equals(comment.getPost_data().getPost_type())){//H5新闻
							in = new Intent(v.getContext(), ImagesDetail_h5.class);
						} else {
							in = new Intent(v.getContext(), ImagesDetail.class);	
						}
						in.putExtra("imgList", _t);
						v.getContext().startActivity(in);
					}
				}
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 转成图集的新闻实体
	 */
	private ImgList buildImgList(CommenMeAndOthertList comment){
		// Builds a one-image gallery entry with an empty URL list; the title field is filled from
		// the post's cate_id. Image type is "1" for post type "4" and "0" otherwise.
		ImgList _t = new ImgList();
		_t.setId(comment.getPost_data().getPost_id());
		_t.setTitle(comment.getPost_data().getCate_id());
		_t.setImgSum("1");
		_t.setType(1);
		if("4".equals(comment.getPost_data().getPost_type())){
			_t.setImageType("1");
		} else {
			_t.setImageType("0");
		}
		_t.setImgurls(new ArrayList<String>());
		return _t;
	}
	/**
	 * Same entry as the other overload, filled from the article's id, title and pic_type.
	 */
	private ImgList buildImgList(MyCommentAndArctitle comment){
		ImgList _t = new ImgList();
		_t.setId(comment.getArcId());
		_t.setTitle(comment.getArctitle());
		_t.setImgSum("1");
		_t.setType(1);
		if("4".equals(comment.getPic_type())){
			_t.setImageType("1");
		} else {
			_t.setImageType("0");
		}
		_t.setImgurls(new ArrayList<String>());
		return _t;
	}
	/**
	 * The id must parse as an integer. A non-numeric id throws before startActivity, and the catch
	 * means nothing opens. The new-task flag lets the start work from a context that is not an
	 * Activity.
	 */
	private void openNewsDetail(View v, String id, String title) {
		Intent in = new Intent(v.getContext(), DetailsActivity.class);
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		NewsEntity entity = new NewsEntity();
		try {
			entity.setId(Integer.valueOf(id));
			entity.setTitle(title);
			in.putExtra("news", entity);
			v.getContext().startActivity(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
