/*
 * Shows a scrolling list of SaveBean entries inside a FrameLayout and opens a detail screen when
 * one is tapped. The inflated ListView is fed by a SaveListAdapter built over the same list object
 * this view keeps. addData and flushDelete change that list in place and then ask the adapter to
 * redraw. A tap reads the entry's type code, copies its fields into a NewsEntity, ImgList or
 * ForumEntity, and starts the matching activity with a slide transition. Every constructor runs
 * initView, so the adapter exists before any public method is called.
 */
package com.teldero.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.app.micaihu.R;
import com.teldero.CircleDetailActivity;
import com.teldero.DetailsActivity;
import com.teldero.ImagesDetail;
import com.teldero.ImagesDetail_h5;
import com.teldero.adapter.SaveListAdapter;
import com.teldero.bean.ForumEntity;
import com.teldero.bean.ImgList;
import com.teldero.bean.NewsEntity;
import com.teldero.bean.SaveBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @label  离线保存，星标
 */
public class SaveListView extends FrameLayout implements AdapterView.OnItemClickListener {

	/**
	 * Entries shown by the list. The same object is passed to the adapter in initView, and addData
	 * and flushDelete mutate it before notifying the adapter.
	 */
	private List<SaveBean> saveBeans = new ArrayList<SaveBean>();
	private SaveListAdapter adapter;
	private Context context;

	public SaveListView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public SaveListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public SaveListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater li = LayoutInflater.from(context);
		// Inflating with this view as root attaches the layout's children to it, so the ListView
		// is found under the returned view.
		View v = li.inflate(R.layout.save_list_view, this);
		ListView listView = (ListView) v.findViewById(R.id.listView);
		adapter = new SaveListAdapter(saveBeans, context);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Appends rather than replaces, so calling twice with the same list shows its entries twice. A
	 * null or empty argument is ignored and the adapter is not refreshed.
	 */
	public void addData(List<SaveBean> saveBeans) {
		if (saveBeans == null || saveBeans.size() == 0) {
			return;
		}

		this.saveBeans.addAll(saveBeans);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Sets every entry's delete flag to isSelectAll, so true marks all rows and false clears all
	 * marks, then redraws. An empty list is left untouched.
	 */
	public void flushDelete(boolean isSelectAll){
		if (saveBeans == null || saveBeans.size() == 0) {
			return;
		}
		
		for (int i = 0; i < saveBeans.size(); i++) {
			saveBeans.get(i).setDelete(isSelectAll);
		}
		adapter.notifyDataSetChanged();
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (saveBeans == null || saveBeans.size() == 0) {
			return;
		}
		SaveBean s = saveBeans.get(position);

		Intent intent = null;
		// The type code is parsed as an integer, so a non-numeric value throws
		// NumberFormatException out of the click handler. Code 1 opens an article, 2 an image set
		// and 4 a forum thread. Any other code, such as 3, leaves intent null and nothing opens.
		int type = Integer.parseInt(s.getAllType());
		switch (type) {
		case 1:
			intent = new Intent(context, DetailsActivity.class);
			NewsEntity news = toNewsEntity(s);
			intent.putExtra("news", news);
			break;
		case 2:
			ImgList imgList = toImgList(s);
			// An imageType of exactly "0" chooses ImagesDetail; any other value, such as "1",
			// opens ImagesDetail_h5.
			if (imgList.getImageType().equals("0")) {
				intent = new Intent(context, ImagesDetail.class);
			} else {
				intent = new Intent(context, ImagesDetail_h5.class);
			}
			intent.putExtra("imgList", imgList);
			break;
		case 4:
			intent = new Intent(context, CircleDetailActivity.class);
			ForumEntity fe = toForumEntity(s);
			// Reuses the "news" extra key from case 1, here carrying a ForumEntity.
			intent.putExtra("news", fe);
			intent.putExtra("isShowHeadCircle", true);
			break;
		default:
			break;
		}
		// The transition call casts context to Activity, so this view must be created with an
		// Activity context or a tap throws ClassCastException.
		if (null != intent) {
			this.context.startActivity(intent);
			((Activity)this.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}

	/**
	 * Fields are copied across with a cross-mapping: the bean's tid becomes the entity's fid, and
	 * the bean's id becomes the entity's tid.
	 */
	private ForumEntity toForumEntity(SaveBean s) {
		ForumEntity fe = new ForumEntity();
		fe.setAuthor(s.getAuthor());
		fe.setTimeAgo(s.getTimeAgo());
		fe.setReplies(s.getReplies());
		fe.setFid(s.getTid());
		fe.setTid(s.getId());
		fe.setNewsAbstract(s.getNewsAbstract());
		fe.setTitle(s.getTitle());
		return fe;
	}

	private ImgList toImgList(SaveBean s) {
		ImgList img = new ImgList();
		img.setCommentNum(s.getCommentNum());
		img.setId(s.getId());
		img.setImgSum(s.getImgSum());
		// Collects the three optional image URLs in order and skips null or empty ones. For
		// example, url1 "a", url2 "" and url3 "c" give [a, c].
		List<String> imgurls = new ArrayList<String>();
		if (s.getImgurl1() != null && !"".equals(s.getImgurl1())) {
			imgurls.add(s.getImgurl1());
		}
		if (s.getImgurl2() != null && !"".equals(s.getImgurl2())) {
			imgurls.add(s.getImgurl2());
		}
		if (s.getImgurl3() != null && !"".equals(s.getImgurl3())) {
			imgurls.add(s.getImgurl3());
		}
		img.setImgurls(imgurls);
		img.setTitle(s.getTitle());
		// type is held as a string on the bean and parsed here, so a non-numeric value throws
		// NumberFormatException.
		img.setType(Integer.parseInt(s.getType()));
		img.setImageType(s.getImageType());
		return img;
	}

	/**
	 * commentNum, id, mark and newsCategoryId arrive as strings and are parsed with
	 * Integer.parseInt. If any of them is null or non-numeric, NumberFormatException is thrown
	 * before the activity starts.
	 */
	private NewsEntity toNewsEntity(SaveBean s) {
		NewsEntity news = new NewsEntity();

		news.setCollectStatus(s.getCollectStatus());
		news.setComment(s.getComment());
		news.setCommentNum(Integer.parseInt(s.getCommentNum()));
		news.setId(Integer.parseInt(s.getId()));
		news.setInterestedStatus(s.getInterestedStatus());
		news.setIsLarge(s.getIsLarge());
		news.setLikeStatus(s.getLikeStatus());
		news.setLocal(s.getLocal());
		news.setMark(Integer.parseInt(s.getMark()));
		news.setNewsAbstract(s.getNewsAbstract());
		news.setNewsCategory(s.getNewsCategory());
		news.setNewsCategoryId(Integer.parseInt(s.getNewsCategoryId()));
		news.setPicListString(s.getPicListString());
		news.setPicOne(s.getPicOne());
		news.setPicTwo(s.getPicTwo());
		news.setPicThr(s.getPicThr());
		news.setTimeAgo(s.getTimeAgo());
		news.setSource(s.getSource());
		news.setSource_url(s.getSource_url());
		news.setSummary(s.getSummary());
		news.setTitle(s.getTitle());
		return news;
	}
	
	/**
	 * Asks the adapter rather than saveBeans for the row count, so the answer follows whatever
	 * getCount reports.
	 */
	public boolean isHasData() {
		if (this.adapter.getCount() == 0) {
			return false;
		}
		return true;
	}

}
