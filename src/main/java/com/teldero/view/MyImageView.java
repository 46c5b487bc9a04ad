/*
 * An ImageView that, once laid out, rescales each bitmap passed to setImageBitmap by comparing the
 * bitmap with its own size. Before layout, while width or height is 0, the bitmap is set
 * unchanged. The branch taken depends on whether the bitmap's width and height ratios to the view
 * are each below 1 or at least 1.
 */
package com.teldero.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 通用的ImageView。自定义大小的ImageView
 * 
 * @ClassName: MyImageView
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setImageBitmap(Bitmap bitmap) {
        if (getWidth() == 0 || getHeight() == 0) { super.setImageBitmap(bitmap); return; }
        // Example with a 200x100 view: a 300x50 bitmap gives a width ratio of 1.5 and a height
        // ratio of 0.5, takes the first branch, and becomes 100x50 (200 × 0.5 wide, its own
        // height). A 100x150 bitmap gives 0.5 and 1.5, takes the second branch, and becomes 100x50
        // (its own width, 0.5 × 100 tall).
        double widhwScale = (double) bitmap.getWidth() / (double) getWidth();
        double heightScale = (double) bitmap.getHeight() / (double) getHeight();
        double sourceScale = (double) getWidth() / (double) getHeight();
        if (widhwScale >= 1 && heightScale < 1) {// 宽超出坐标
            super.setImageBitmap(Bitmap.createScaledBitmap(bitmap, (int) (getWidth() * heightScale), bitmap.getHeight(), true));
        } else if (heightScale >= 1 && widhwScale < 1) {// 高超出
            super.setImageBitmap(Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), (int) (widhwScale * getHeight()), true));
        } else if (heightScale >= 1 && widhwScale >= 1) {
            // When both ratios are at least 1, the larger ratio picks the case. If the height
            // ratio is at least the width ratio, the bitmap keeps its width and its height becomes
            // the width ratio × view height.
            if (heightScale >= widhwScale) {
                super.setImageBitmap(Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), (int) (widhwScale * getHeight()), true));
            } else {
                super.setImageBitmap(Bitmap.createScaledBitmap(bitmap, (int) (getWidth() * heightScale), bitmap.getHeight(), true));
            }
        } else {//都小于1
            // The same rule applies when both ratios are below 1: the larger ratio decides which
            // side is kept.
            if (heightScale >= widhwScale) {
                super.setImageBitmap(Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), (int) (widhwScale * getHeight()), true));
            } else {
                super.setImageBitmap(Bitmap.createScaledBitmap(bitmap, (int) (getWidth() * heightScale), bitmap.getHeight(), true));
            }
        }
    }
}
