/*
 * Adapts a list of CommentItem records to rows showing an avatar, a name, a date, the comment text
 * and an article title. Tapping a row opens DetailsActivity for that article. setData swaps the
 * backing list without notifying, so callers call notifyDataSetChanged afterwards. Each row
 * carries its current item in its tag, which the shared click listener reads.
 */
package com.teldero.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.DetailsActivity;
import com.teldero.bean.NewsEntity;
import com.teldero.config.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页的评论列表
 */
public class CommentAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Record with public string fields. articleId must hold an integer for a tap to open anything.
     */
    public static class CommentItem {
        public String userId;
        public String ownerUserId;
        public String headIconUrl;
        public String publishTime;
        public String comment;
        public String articleId;
        public String articleTitle;
    }

    private List<CommentItem> items = new ArrayList<CommentItem>();
    private LayoutInflater inflater;

    public CommentAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<CommentItem> items) {
        // The list must not be null, since getCount calls size on it.
        this.items = items;
    }

    public List<CommentItem> getData() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The listener is attached once per new row. Recycled rows keep it, and the tag set
            // below tells it which item the row now shows.
            convertView = inflater.inflate(R.layout.comments_view_item, null);
            convertView.setOnClickListener(this);
        }
        CommentItem item = items.get(position);
        // The avatar uses the rounded comment options. The name field is filled from ownerUserId.
        ImageLoader.getInstance().displayImage(item.headIconUrl, (ImageView) convertView.findViewById(R.id.img_head),
                ImageOptions.getListOptionsComment());
        ((TextView) convertView.findViewById(R.id.txt_nickname)).setText(item.ownerUserId);
        ((TextView) convertView.findViewById(R.id.tv_comment_date)).setText(item.publishTime);
        ((TextView) convertView.findViewById(R.id.tv_comment)).setText(item.comment);
        ((TextView) convertView.findViewById(R.id.tv_article)).setText(item.articleTitle);
        convertView.setTag(item);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        CommentItem item = (CommentItem) v.getTag();
        NewsEntity news = new NewsEntity();
        try {
            // A null or non-numeric articleId throws NumberFormatException, and the tap then does
            // nothing.
            news.setId(Integer.parseInt(item.articleId));
        } catch (NumberFormatException e) {
            return;
        }
        news.setTitle(item.articleTitle);
        Intent intent = new Intent(v.getContext(), DetailsActivity.class);
        // DetailsActivity receives a NewsEntity under the "news" extra with just id and title set.
        intent.putExtra("news", news);
        v.getContext().startActivity(intent);
    }
}
