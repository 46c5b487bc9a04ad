/*
 * Binds hot forum posts into list rows. Each row shows the title and abstract, time and circle,
 * reply count, the author with rank text and icon, and up to three thumbnails. The text layout
 * adapts to which of title and abstract are present. The thumbnails are resized according to how
 * many pictures the post has. Recycled rows are reused through a holder in the row tag, and every
 * visibility is set on each bind so a recycled row does not keep the previous post's layout.
 */
package com.teldero.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.ForumEntity;
import com.teldero.config.Constants;
import com.teldero.config.ImageOptions;
import com.teldero.utils.ScreenUtils;
import com.teldero.view.CornerImageView;
import com.teldero.view.MyBiaoQinTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotForumAdapter extends BaseListAdapter<ForumEntity> {
    
    private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions imageOptions = ImageOptions.getListOptionsComment();
    
	/**
	 * Holds the row's child views, found once when the row is inflated.
	 */
	static class HotForumViewHolder {
        MyBiaoQinTextView forumTitle;
        MyBiaoQinTextView forumDesc;
        TextView replyCount;
        TextView timeText;
        TextView authorName;
        TextView rankText;
        ImageView rankIcon;
        CornerImageView pic1;
        CornerImageView pic2;
        CornerImageView pic3;
        TextView picCount;
    
    }
	
    public HotForumAdapter(List<ForumEntity> data, Context context) {
        super(data, context);

    }

    @Override
    public View creatView(int index, View view, ViewGroup parent) {
        HotForumViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.hotforumlist_item, null);
            holder = new HotForumViewHolder();
            holder.forumTitle = (MyBiaoQinTextView) view.findViewById(R.id.forum_title);
            holder.forumDesc = (MyBiaoQinTextView) view.findViewById(R.id.forum_desc);
            holder.replyCount = (TextView) view.findViewById(R.id.replySum);
            holder.timeText = (TextView) view.findViewById(R.id.time_cricle);
            holder.authorName = (TextView) view.findViewById(R.id.usename);
            holder.rankText = (TextView) view.findViewById(R.id.militaryRank_text);
            holder.rankIcon = (ImageView) view.findViewById(R.id.militaryRank_icon);
            holder.picCount = (TextView) view.findViewById(R.id.picCount);
            holder.pic1 = (CornerImageView) view.findViewById(R.id.pic1);
            holder.pic2 = (CornerImageView) view.findViewById(R.id.pic2);
            holder.pic3 = (CornerImageView) view.findViewById(R.id.pic3);

            view.setTag(holder);
            

        } else {

            holder = (HotForumViewHolder) view.getTag();
        }

        ForumEntity item = data.get(index);
        
        // The title is made visible first because the last branch may have hidden it on a recycled
        // row.
        holder.forumTitle.setVisibility(View.VISIBLE);
        // With both title and abstract present, the title takes one line and the abstract shows
        // below it. With only one present, that text fills the title view on two lines and the
        // description hides. With neither, both views hide.
        if(!TextUtils.isEmpty(item.getTitle()) && !TextUtils.isEmpty(item.getNewsAbstract())){
        	holder.forumTitle.setPicText(item.getTitle());
        	holder.forumTitle.setLines(1);
        	holder.forumDesc.setPicText(item.getNewsAbstract());
        	holder.forumDesc.setVisibility(View.VISIBLE);
        } else if(TextUtils.isEmpty(item.getTitle()) && !TextUtils.isEmpty(item.getNewsAbstract())){
        	holder.forumTitle.setPicText(item.getNewsAbstract());
        	holder.forumTitle.setLines(2);
        	holder.forumDesc.setVisibility(View.GONE);
        } else if(!TextUtils.isEmpty(item.getTitle()) && TextUtils.isEmpty(item.getNewsAbstract())){
        	holder.forumTitle.setPicText(item.getTitle());
        	holder.forumTitle.setLines(2);
        	holder.forumDesc.setVisibility(View.GONE);
        } else {
        	holder.forumTitle.setVisibility(View.GONE);
        	holder.forumDesc.setVisibility(View.GONE);
        }
        

        // The text reads timeAgo, a middle dot, then circleName. An empty circle name leaves just
        // the time.
        if (!TextUtils.isEmpty(item.getCircleName())) {
            holder.timeText.setText(item.getTimeAgo() + " · " + item.getCircleName());
        } else {
            holder.timeText.setText(item.getTimeAgo());
        }
        holder.replyCount.setText(item.getReplies());

        holder.authorName.setText(item.getAuthor());
        // Level counts from 1, so level 1 reads index 0 of both rank arrays. The level must lie
        // between 1 and the array length for these lookups to succeed.
        holder.rankText.setText(Constants.militaryRanks[item.getLevel() - 1]);
        holder.rankIcon.setImageResource(Constants.militaryRankIcons[item.getLevel() - 1]);

        // getPicList must not be null. The picture count selects the layout: none hides all images
        // and the count, one shows a single image, and two show side by side. Three or more show
        // three images plus a total count label.
        if (item.getPicList().size() == 0) {
            holder.pic1.setVisibility(View.GONE);
            holder.pic2.setVisibility(View.GONE);
            holder.pic3.setVisibility(View.GONE);
            holder.picCount.setVisibility(View.GONE);
        } else if (item.getPicList().size() == 1) {
            AppApplication.getBitmapUtils().display(holder.pic1, item.getPicList().get(0));
            // Each picture count uses its own width and height pair: 165 by 120 for one picture,
            // 150 by 110 for two, and 135 by 100 for three or more.
            ScreenUtils.changeWH(holder.pic1, 165, 120);
            holder.pic1.setVisibility(View.VISIBLE);
            holder.pic2.setVisibility(View.GONE);
            holder.pic3.setVisibility(View.GONE);
            holder.picCount.setVisibility(View.GONE);
        } else if (item.getPicList().size() == 2) {
            AppApplication.getBitmapUtils().display(holder.pic1, item.getPicList().get(0));
            AppApplication.getBitmapUtils().display(holder.pic2, item.getPicList().get(1));
            ScreenUtils.changeWH(holder.pic1, 150, 110);
            ScreenUtils.changeWH(holder.pic2, 150, 110);
            holder.pic1.setVisibility(View.VISIBLE);
            holder.pic2.setVisibility(View.VISIBLE);
            holder.pic3.setVisibility(View.GONE);
            holder.picCount.setVisibility(View.GONE);
        } else if (item.getPicList().size() >= 3) {
            AppApplication.getBitmapUtils().display(holder.pic1, item.getPicList().get(0));
            AppApplication.getBitmapUtils().display(holder.pic2, item.getPicList().get(1));
            AppApplication.getBitmapUtils().display(holder.pic3, item.getPicList().get(2));
            ScreenUtils.changeWH(holder.pic1, 135, 100);
            ScreenUtils.changeWH(holder.pic2, 135, 100);
            ScreenUtils.changeWH(holder.pic3, 135, 100);
            holder.pic1.setVisibility(View.VISIBLE);
            holder.pic2.setVisibility(View.VISIBLE);
            holder.pic3.setVisibility(View.VISIBLE);
            // Only the first three pictures are shown, but the label gives the full count. For
            // example, five pictures read 5 followed by 图.
            holder.picCount.setText(item.getPicList().size() + "图");
            holder.picCount.setVisibility(View.VISIBLE);
        }

    return view;
       
    }

}
