/*
 * Grid whose items can be dragged to reorder them while a scaled, translucent copy floats above
 * the screen. On each down event the grid records the touch point and installs a
 * DragLongClickListener built from that event, and startDrag adds the floating ImageView through
 * WindowManager. While a floating view exists and dragPosition is not -1, moves reposition it and,
 * unless moveSuppressed is set, OnMove slides the cells between the dragged item and the one under
 * the finger. Lifting or cancelling removes the float, stores dropPosition and tells the adapter
 * to show the drop item.
 */
package com.teldero.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.teldero.adapter.DragGridAdapter;
import com.teldero.utils.ScreenUtils;

public class DragGrid extends GridView {

    public int touchDownX;
    public int touchDownY;
    private int animIndex;

    public int touchX;
    public int touchY;

    Vibrator vibrator;
    private View dragView = null;
    ViewGroup dragParent = null;
    public int dragPosition;
    int dropPosition;
    int originalPosition;

    int spareIndex;
    int spareRow;
    int spareColumn;
    int spareStep;
    int spareOffset;

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    int itemWidth;
    int itemHeight;
    /**
     * Distance from the floating image's top-left corner to the touch point, subtracted from raw
     * screen coordinates when placing it.
     */
    int dragOffsetX;
    int dragOffsetY;
    int columnCount = 4;
    boolean moveSuppressed = false;

    /**
     * The floating copy is drawn at 1.2 times the bitmap size; scaleOffsetX is given in dp and
     * turned into pixels in init.
     */
    private double scaleFactor = 1.2;
    private int scaleOffsetX = 15;
    private int scaleOffsetY = 15;

    public DragGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragGrid(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        scaleOffsetX = ScreenUtils.Dp2Px(context, scaleOffsetX);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = (int) ev.getX();
            touchDownY = (int) ev.getY();
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
            setOnItemClickListener(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragView == null || dragPosition == -1) {
            return super.onTouchEvent(ev);
        }
        super.onTouchEvent(ev);
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) ev.getX();
                touchX = (int) ev.getX();
                touchDownY = (int) ev.getY();
                touchY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:// 拖动控件
                updateDragViewPosition(x, y, (int) ev.getRawX(), (int) ev.getRawY());
                if (!moveSuppressed) {
                    OnMove(x, y);
                }
                int tempPosition = pointToPosition(x, y);
                if (tempPosition != INVALID_POSITION) {
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeDragView();
                beginDropAt(x, y);
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void updateDragViewPosition(int x, int y, int rawX, int rawY) {
        if (dragView == null) {
            return;
        }
        layoutParams.alpha = 0.6F;
        // The window uses top-left gravity, so raw coordinates minus the offset place its corner,
        // e.g. raw (400, 900) with offset (60, 60) gives (340, 840).
        layoutParams.x = rawX - dragOffsetX;
        layoutParams.y = rawY - dragOffsetY;
        windowManager.updateViewLayout(dragView, layoutParams);
    }

    // 拖动结束
    private void beginDropAt(int x, int y) {

        dropPosition = pointToPosition(x, y);
        DragGridAdapter da = (DragGridAdapter) this.getAdapter();
        da.setShowDropItem(true);
        da.notifyDataSetChanged();
    }

    public void setOnItemClickListener(MotionEvent ev) {

        this.setOnItemLongClickListener(new DragLongClickListener(this, ev));
    }

    public void startDrag(Bitmap bm, int x, int y) {
        // Removing any earlier floating view first keeps at most one on screen.
        removeDragView();
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = x - dragOffsetX;
        layoutParams.y = y - dragOffsetY;
        // E.g. a 100×80 bitmap floats at 120×96.
        layoutParams.width = (int) (scaleFactor * bm.getWidth());
        layoutParams.height = (int) (scaleFactor * bm.getHeight());
        // Not focusable and not touchable, so the float never takes input and the drag's touch
        // events keep reaching the grid.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = 0;

        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(bm);
        windowManager = (WindowManager) getContext().getSystemService("window");
        windowManager.addView(iv, layoutParams);
        dragView = iv;
    }

    private void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height of Integer.MAX_VALUE >> 2, the largest size that fits beside the mode
        // bits, makes the grid measure every row at full height. This lets it sit inside a
        // scrolling parent without scrolling itself.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Clears the adapter's drop-item flag without notifying it, so the change appears only on the
     * next redraw.
     */
    final void hideDropItem() {
        ((DragGridAdapter) this.getAdapter()).setShowDropItem(false);
    }

    /**
     * Deltas are fractions of the animated view's own size, e.g. -1 moves it one item width left;
     * fillAfter holds the end point after the 300 ms run.
     */
    public Animation getMoveAnimation(float toXDelta, float toYDelta) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, toXDelta,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, toYDelta);
        animation.setFillAfter(true);
        animation.setDuration(300);
        return animation;
    }

    String lastMoveAnimation;

    public void OnMove(int x, int y) {
        int newPostion = pointToPosition(x, y);
        // 过滤掉常用项位置的移动
        if (newPostion <= 1) {
            return;
        }
        if ((newPostion == AdapterView.INVALID_POSITION || newPostion == dragPosition)) {
            return;
        }
        dropPosition = newPostion;
        // Each move measures from the drag's starting cell, so step is dropPosition minus
        // originalPosition and earlier moves do not add up.
        if (dragPosition != originalPosition) {
            dragPosition = originalPosition;
        }
        int step = 0;
        if (dragPosition == originalPosition || dragPosition != dropPosition) {
            step = dropPosition - dragPosition;
        } else {
            return;
        }

        if (step == 0) {
            return;
        }
        Animation animation = null;
        int abs = Math.abs(step);
        if (newPostion != dragPosition) {
            ((ViewGroup) this.getChildAt(dragPosition)).setVisibility(View.INVISIBLE);

            // One cell plus scaleOffsetX pixels as a fraction of item width, e.g. 1 + 30/150 =
            // 1.2. itemWidth and itemHeight must hold the cell size before a move.
            float x_vlaue = 1 + (float) scaleOffsetX / itemWidth;
            float y_vlaue = 1 + (float) scaleOffsetY / itemHeight;

            Log.d("x_vlaue", "x_vlaue = " + x_vlaue);
            for (int i = 0; i < abs; i++) {
                float fromX;
                float fromY;
                // Moving forward, each cell after the dragged one slides one cell left, and one
                // that starts a row wraps to the last column of the row above. E.g. dragging 5 to
                // 9 in four columns moves 6 and 7 left, 8 by +3 columns and -1 row, and 9 left.
                if (step > 0) {
                    animIndex = dragPosition + i + 1;
                    if (dragPosition / columnCount == animIndex / columnCount) {
                        fromX = 0;
                        fromY = 0;
                        fromX = -x_vlaue;
                    } else if (animIndex % 4 == 0) {
                        fromX = 3 * x_vlaue;
                        fromY = -y_vlaue;
                    } else {
                        fromX = 0;
                        fromY = 0;
                        fromX = -x_vlaue;
                    }
                } else {
                    // Moving backward mirrors this: cells slide right, and one that ends a row
                    // wraps to the first column of the row below.
                    animIndex = dragPosition - i - 1;
                    if (dragPosition / columnCount == animIndex / columnCount) {
                        fromX = 0;
                        fromY = 0;
                        fromX = x_vlaue;
                    } else if ((animIndex + 1) % 4 == 0) {
                        fromX = -3 * x_vlaue;
                        fromY = y_vlaue;
                    } else {
                        fromX = 0;
                        fromY = 0;
                        fromX = x_vlaue;
                    }
                }
                ViewGroup itemView = (ViewGroup) this.getChildAt(animIndex);
                animation = getMoveAnimation(fromX, fromY);
                itemView.startAnimation(animation);
                // Remembers which animation belongs to the cell now under the finger.
                if (animIndex == dropPosition) {
                    lastMoveAnimation = animation.toString();
                }
                animation.setAnimationListener(new MoveAnimationListener(this));
            }
        }
    }
}
