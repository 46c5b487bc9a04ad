/*
 * Shows local images, each loaded from its thumbnail and source paths through ImageLoaderHelper,
 * with a check mark and a background marking selected items. Selection is read from each
 * ImageItem's isSelected flag at bind time, so a change to that flag shows up when the row is next
 * bound.
 */
package com.teldero.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.bean.ImageItem;
import com.teldero.utils.image.ImageLoaderHelper;

import java.util.List;

public class LocalImageAdapter extends BaseAdapter {

    private Context context;

    private List<ImageItem> images;

    public LocalImageAdapter(Context context, List<ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        if (images == null) {
            return 0;
        }
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_image_list, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.selectedTag = (ImageView) convertView.findViewById(R.id.selected_tag);
            holder.selectedBg = (TextView) convertView.findViewById(R.id.image_selected_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageItem item = images.get(position);
        ImageLoaderHelper.getInstance(context).displayBmp(holder.image, item.thumbnailPath, item.sourcePath);
        // Both branches set every selection view, so a recycled row never keeps the previous
        // item's check mark or background.
        if (item.isSelected) {
            holder.selectedTag.setImageDrawable(context.getResources().getDrawable(R.drawable.duigou_blue));
            holder.selectedTag.setVisibility(View.VISIBLE);
            holder.selectedBg.setBackgroundResource(R.drawable.duigou_blue);
        } else {
            holder.selectedTag.setImageDrawable(null);
            holder.selectedTag.setVisibility(View.GONE);
            holder.selectedBg.setBackgroundColor(Color.GRAY);
        }
        return convertView;
    }

    /**
     * Kept in the row's tag so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        private ImageView image;

        private ImageView selectedTag;
        private TextView selectedBg;
    }

}
