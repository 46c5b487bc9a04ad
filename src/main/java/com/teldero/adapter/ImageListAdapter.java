/*
 * Feeds image news items to a list in three row layouts: one large image, or a large image beside
 * two stacked small ones on the left or on the right. getItemViewType maps each item's type field
 * to a layout, and creatView inflates and sizes a row for that layout and keeps its injected
 * holder in the view tag, taking that holder back when the row is reused. Binding loads image URLs
 * through the shared ImageLoader when NetworkUtils.isLoadImage allows it, or else shows a
 * placeholder. It then sets the title and comment count, marks items whose image type is "1", and
 * hides a bottom section on the last row.
 */
package com.teldero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.ImgList;
import com.teldero.config.Constants;
import com.teldero.config.ImageOptions;
import com.teldero.utils.NetworkUtils;
import com.teldero.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageListAdapter extends BaseListAdapter<ImgList> {

    /**
     * Singleton ImageLoader taken once in the constructor and shared by every row.
     */
    private ImageLoader imageLoader;
    /**
     * Display options set by initOptions before any row is bound.
     */
    private DisplayImageOptions imageOptions;

    public ImageListAdapter(List<ImgList> list, Context context) {
        super(list, context);
        imageLoader = ImageLoader.getInstance();

        initOptions();

    }

    @Override
    public View creatView(int position, View convertView, ViewGroup parent) {
        // Only the holder matching this row's type is set below; the other two stay null and are
        // not used for this row.
        RightHolder rightHolder = null;
        LeftHolder leftHolder = null;
        BigImageHolder bigImageHolder = null;

        // Computed before the inflate branch because both creating and reusing a row depend on it.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case IMAGE_RIGHT:
                    convertView = inflater.inflate(R.layout.image_item_right, parent,
                            false);
                    rightHolder = new RightHolder();
                    // xUtils fills the holder fields from their @ViewInject view ids in the
                    // inflated row.
                    ViewUtils.inject(rightHolder, convertView);
                    convertView.setTag(rightHolder);
                    // The image block is set to 330 and each of the two small images to 165, so
                    // the two stacked images together match the block height: 165 + 165 = 330.
                    ScreenUtils.changeH(rightHolder.imageContainer, 330);
                    ScreenUtils.changeH(rightHolder.topImage, 165);
                    ScreenUtils.changeH(rightHolder.bottomImage, 165);
                    break;
                case IMAGE_LEFT:
                    convertView = inflater.inflate(R.layout.image_item_left, parent,
                            false);
                    leftHolder = new LeftHolder();
                    ViewUtils.inject(leftHolder, convertView);
                    convertView.setTag(leftHolder);
                    ScreenUtils.changeH(leftHolder.imageContainer, 330);
                    ScreenUtils.changeH(leftHolder.topImage, 165);
                    ScreenUtils.changeH(leftHolder.bottomImage, 165);
                    break;
                case IMAGE_BIG:
                    convertView = inflater.inflate(R.layout.image_item_bigimg, parent,
                            false);
                    bigImageHolder = new BigImageHolder();
                    ViewUtils.inject(bigImageHolder, convertView);
                    ScreenUtils.changeH(bigImageHolder.image, 330);
                    convertView.setTag(bigImageHolder);
                    break;
            }
        } else {
            // The ListView hands back a recycled view of the same type, so the tag holds the
            // matching holder class for the cast.
            switch (type) {
                case IMAGE_BIG:
                    bigImageHolder = (BigImageHolder) convertView.getTag();
                    break;
                case IMAGE_LEFT:
                    leftHolder = (LeftHolder) convertView.getTag();
                    break;
                case IMAGE_RIGHT:
                    rightHolder = (RightHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case IMAGE_RIGHT://布局
                // When image loading is off, every slot gets the same placeholder drawable and no
                // URL is read.
                if (NetworkUtils.isLoadImage()) {
                    // Needs at least two URLs, and a third is optional: with two URLs, the first
                    // two load and the bottom slot shows the placeholder.
                    imageLoader.displayImage(data.get(position).getImgurls().get(0), rightHolder.bigImage, imageOptions);
                    imageLoader.displayImage(data.get(position).getImgurls().get(1), rightHolder.topImage, imageOptions);
                    if (data.get(position).getImgurls().size() > 2) {
                        imageLoader.displayImage(data.get(position).getImgurls().get(2), rightHolder.bottomImage, imageOptions);
                    } else {
                        rightHolder.bottomImage.setImageResource(R.drawable.small_image_holder_listpage);
                    }
                } else {
                    rightHolder.bigImage.setImageResource(R.drawable.small_image_holder_listpage);
                    rightHolder.topImage.setImageResource(R.drawable.small_image_holder_listpage);
                    rightHolder.bottomImage.setImageResource(R.drawable.small_image_holder_listpage);
                }
                rightHolder.title.setText(data.get(position).getTitle());
                rightHolder.commentCount.setText(data.get(position).getCommentNum());
                // The text section is hidden only on the last item, e.g. position 9 of 10 items.
                if (position == data.size() - 1) {
                    rightHolder.textContainer.setVisibility(View.GONE);
                } else {
                    rightHolder.textContainer.setVisibility(View.VISIBLE);
                }
                setImageTypeMark(position, rightHolder.typeIcon);
                break;
            case IMAGE_BIG://布局
                if (NetworkUtils.isLoadImage()) {
                    // Same load as in the other layouts, with an explicit null loading listener.
                    imageLoader.displayImage(data.get(position).getImgurls().get(0), bigImageHolder.image, imageOptions, null);
                } else {
                    bigImageHolder.image.setImageResource(R.drawable.small_image_holder_listpage);
                }
                bigImageHolder.title.setText(data.get(position).getTitle());
                bigImageHolder.commentCount.setText(data.get(position).getCommentNum());
                setImageTypeMark(position, bigImageHolder.typeIcon);
                if (position == data.size() - 1) {
                    bigImageHolder.textContainer.setVisibility(View.GONE);
                } else {
                    bigImageHolder.textContainer.setVisibility(View.VISIBLE);
                }
                setImageTypeMark(position, bigImageHolder.typeIcon);
                break;
            case IMAGE_LEFT://布局
                if (NetworkUtils.isLoadImage()) {
                    imageLoader.displayImage(data.get(position).getImgurls().get(0), leftHolder.bigImage, imageOptions);
                    imageLoader.displayImage(data.get(position).getImgurls().get(1), leftHolder.topImage, imageOptions);
                    if (data.get(position).getImgurls().size() > 2) {
                        imageLoader.displayImage(data.get(position).getImgurls().get(2), leftHolder.bottomImage, imageOptions);
                    } else {
                        leftHolder.bottomImage.setImageResource(R.drawable.small_image_holder_listpage);
                    }
                } else {
                    leftHolder.bigImage.setImageResource(R.drawable.small_image_holder_listpage);
                    leftHolder.topImage.setImageResource(R.drawable.small_image_holder_listpage);
                    leftHolder.bottomImage.setImageResource(R.drawable.small_image_holder_listpage);
                }
                leftHolder.title.setText(data.get(position).getTitle());
                leftHolder.commentCount.setText(data.get(position).getCommentNum());
                if (position == data.size() - 1) {
                    // In the left layout the last row hides its line view instead of a text
                    // section.
                    leftHolder.line.setVisibility(View.GONE);
                } else {
                    leftHolder.line.setVisibility(View.VISIBLE);
                }
                setImageTypeMark(position, leftHolder.typeIcon);
                break;
        }

        return convertView;
    }

    /**
     * Types returned are 1 to 3, and a ListView expects each type to lie below this count, so 4
     * covers them with index 0 left unused.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Row layout types, also the values compared with each item's type field in getItemViewType.
     */
    public final static int IMAGE_RIGHT = 3;
    public final static int IMAGE_LEFT = 2;
    public final static int IMAGE_BIG = 1;

    /**
     * Item type 1 gives IMAGE_BIG, 2 gives IMAGE_LEFT and 3 gives IMAGE_RIGHT; any other value,
     * e.g. 0 or 7, falls back to IMAGE_BIG.
     */
    @Override
    public int getItemViewType(int position) {
        if (data.get(position).getType() == 1) {
            return IMAGE_BIG;
        } else if (data.get(position).getType() == 2) {
            return IMAGE_LEFT;
        } else if (data.get(position).getType() == 3) {
            return IMAGE_RIGHT;
        } else {
            return IMAGE_BIG;
        }
    }

    /**
     * Views of the right-hand layout; ids shared with LeftHolder resolve within the row each
     * holder was injected from.
     */
    static class RightHolder {
        @ViewInject(R.id.iv_big_right)
        ImageView bigImage;
        @ViewInject(R.id.iv_small_top)
        ImageView topImage;
        @ViewInject(R.id.iv_small_bottom)
        ImageView bottomImage;
        @ViewInject(R.id.news_title)
        TextView title;
        @ViewInject(R.id.news_comment_num)
        TextView commentCount;
        @ViewInject(R.id.iv_type)
        ImageView typeIcon;
        @ViewInject(R.id.li_img_right)
        LinearLayout imageContainer;
        @ViewInject(R.id.li_text)
        View textContainer;
    }

    /**
     * Same slots as RightHolder, but bound to the left layout's big image, container and line ids.
     */
    static class LeftHolder {
        @ViewInject(R.id.iv_big_left)
        ImageView bigImage;
        @ViewInject(R.id.iv_small_top)
        ImageView topImage;
        @ViewInject(R.id.iv_small_bottom)
        ImageView bottomImage;
        @ViewInject(R.id.news_title)
        TextView title;
        @ViewInject(R.id.news_comment_num)
        TextView commentCount;
        @ViewInject(R.id.iv_type)
        ImageView typeIcon;
        @ViewInject(R.id.li_img_left)
        LinearLayout imageContainer;
        @ViewInject(R.id.li_line)
        View line;
    }

    /**
     * Views of the single large image layout.
     */
    static class BigImageHolder {
        @ViewInject(R.id.iv_item)
        ImageView image;
        @ViewInject(R.id.news_title)
        TextView title;
        @ViewInject(R.id.news_comment_num)
        TextView commentCount;
        @ViewInject(R.id.iv_type)
        ImageView typeIcon;
        @ViewInject(R.id.li_text)
        View textContainer;

    }

    /**
     * Shows the type icon with the blue mark only when the item's image type string equals "1" and
     * hides it otherwise, so a recycled row never keeps a stale mark. The image type must not be
     * null.
     */
    private void setImageTypeMark(int position, ImageView typeIcon) {
        if (data.get(position).getImageType().equals("1")) {// 清图
            typeIcon.setVisibility(View.VISIBLE);
            if (Constants.isFirstOpen) {
                typeIcon.setImageResource(R.drawable.ic_mark_qing_blue);
            } else {
                typeIcon.setImageResource(R.drawable.ic_mark_qing_blue);
            }

        } else {
            typeIcon.setVisibility(View.GONE);
        }
    }


    /**
     * Looks up the list display options once, keeping them if they are already set.
     */
    private void initOptions() {
        if (imageOptions == null) {
            imageOptions = ImageOptions.getImageListOptions();
        }
    }

}
