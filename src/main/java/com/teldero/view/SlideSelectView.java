/*
 * Draws a horizontal slider with count evenly spaced tick marks, the label of the selected tick
 * above it, and a circular thumb that can be dragged along the track. onSizeChanged derives the
 * tick positions and step width from the view size and places the thumb on the selected tick.
 * onDraw and the touch handling read those values, and onDraw also needs setString to have
 * supplied the labels. Dragging moves the thumb and recomputes the nearest tick, and release
 * starts a short snap animation and reports the index to the OnSelectListener. The sizing fields
 * are static, so every instance shares the pixel values the constructors compute.
 */
package com.teldero.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.app.micaihu.AppManager;
import com.app.micaihu.R;
import com.teldero.utils.ScreenUtils;
import com.nineoldandroids.animation.ValueAnimator;

public class SlideSelectView extends View {

	private TextPaint textPaint;

	private int count;
	
	private Paint paint;

	private float viewWidth;

	private float viewHeight;

	private String[] texts;

	/**
	 * textOffset, innerRadius, outerRadius and horizontalPadding are static and are reassigned in
	 * pixels by every constructor, so these literals only apply before the first instance exists.
	 */
	private static float textOffset = 15;

	private static float innerRadius = 22;

	private static float outerRadius = 23;

	private static float strokeWidth = 2;

	private static float horizontalPadding = 33;

	private OnSelectListener listener;

	/**
	 * x coordinate of each tick, filled in onSizeChanged. stepWidth is the gap between
	 * neighbouring ticks.
	 */
	private float[] dotPositions;

	private float stepWidth;

	/**
	 * Set on ACTION_DOWN only when the touch lands within innerRadius of the thumb horizontally.
	 * Otherwise move and up events are ignored.
	 */
	private boolean pressed;

	private float downX;

	/**
	 * thumbX is the current thumb centre in pixels. startX holds where the thumb was at release,
	 * for the snap animation.
	 */
	float thumbX, startX;

	private ValueAnimator animator;

	private float textSize;

	private int selectedIndex;

	private float textWidth;

	public SlideSelectView(Context context) {
		this(context, null);
		textOffset = ScreenUtils.Dp2Px(AppManager.getAppManager().getLastActivity(), 8);
		innerRadius = ScreenUtils.Dp2Px(AppManager.getAppManager().getLastActivity(), 9.5f);
		outerRadius = ScreenUtils.Dp2Px(AppManager.getAppManager().getLastActivity(), 10);
		horizontalPadding = ScreenUtils.Dp2Px(AppManager.getAppManager().getLastActivity(), 16);
	}

	private Context context;
	public SlideSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		textOffset = ScreenUtils.Dp2Px(AppManager.getAppManager().getLastActivity(), 8);
		innerRadius = ScreenUtils.Dp2Px(AppManager.getAppManager().getLastActivity(), 9.5f);
		outerRadius = ScreenUtils.Dp2Px(AppManager.getAppManager().getLastActivity(), 10);
		horizontalPadding = ScreenUtils.Dp2Px(AppManager.getAppManager().getLastActivity(), 16);

		// Index 0 of the styleable gives the tick count, default 5. The text size read from index
		// 1 is replaced by the fixed 10sp value set below.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideSelectView);

		count = a.getInt(0, 5);
		textSize = a.getInt(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));

		a.recycle();

		paint = new Paint();
		paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);

		 textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics());
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		textPaint.setColor(Color.GRAY);
		textPaint.setTextSize(textSize);

		// Starts on the middle tick, for example 2 of 0..4 for the default count of 5.
		selectedIndex = count / 2;
	}

	/**
	 * Must be called before the first draw, since onDraw indexes texts. The array length has to
	 * equal count or IllegalArgumentException is thrown, after texts has already been assigned.
	 * Only the first label's width is measured, and it is used to centre every label.
	 */
	public void setString(String[] texts) {
		this.texts = texts;
		textWidth = textPaint.measureText(this.texts[0]);
		if (count != this.texts.length)
			throw new IllegalArgumentException("the count of small circle must be equal to the text array length !");
	}

	public int getCurrentPosition() {
		return selectedIndex;
	}
	/**
	 * Does not move the thumb or redraw. thumbX follows the new index only on the next
	 * onSizeChanged.
	 */
	public void setCurrentPosition(int index) {
		selectedIndex = index;
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawLine(horizontalPadding, viewHeight / 2, viewWidth - horizontalPadding, viewHeight / 2, paint);

		// draw tick lines 12px up
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(strokeWidth);
		for (int i = 0; i < count; i++) {
			canvas.drawLine(dotPositions[i], viewHeight / 2, dotPositions[i], viewHeight / 2 - 12, paint);
		}

		// draw text
		canvas.drawText(texts[selectedIndex], dotPositions[selectedIndex] - textWidth / 2, viewHeight / 2 - innerRadius - textOffset, textPaint);

		// draw thumb
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(2);
		paint.setColor(Color.WHITE);
		// A white disc of innerRadius is filled first, and a grey ring of outerRadius is stroked
		// over it.
		canvas.drawCircle(thumbX, viewHeight / 2, innerRadius, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		// Setting grey here also leaves the shared paint grey for the track and ticks on the next
		// frame.
		paint.setColor(Color.GRAY);
		canvas.drawCircle(thumbX, viewHeight / 2, outerRadius, paint);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float offset;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			if (Math.abs(downX - thumbX) <= innerRadius)
				pressed = true;
			else
				pressed = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Events outside the padded track are ignored, which keeps the thumb between the first
			// and last ticks.
			if (pressed && event.getX() >= horizontalPadding && event.getX() <= viewWidth - horizontalPadding) {
				thumbX = event.getX();

				// Rounds to the nearest tick by counting half-steps. With padding 16 and stepWidth
				// 100, x = 156 gives 140 / 50 = 2, plus 1, halved to index 1. x = 176 gives 3,
				// plus 1, halved to index 2.
				selectedIndex = (((int) ((event.getX() - horizontalPadding) / (stepWidth / 2)) + 1) / 2);
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!pressed)
				break;
			// Signed distance from the release point to the selected tick; a negative value means
			// left of it.
			offset = event.getX() - horizontalPadding - selectedIndex * stepWidth;
			// Released beyond either end tick: the index is reported without any animation.
			if (selectedIndex == 0 && offset < 0 || selectedIndex == texts.length - 1 && offset > 0) {
				if (listener != null)
					listener.onSelect(selectedIndex);
				break;
			}

			// The 100 ms animation over the offset is handled by SlideSelectAnimatorListener,
			// which receives this view. The listener is told the index at once, not when the
			// animation ends.
			startX = thumbX;
			animator = ValueAnimator.ofFloat(offset);
			animator.setInterpolator(new AccelerateInterpolator());
			animator.addUpdateListener(new SlideSelectAnimatorListener(this));
			animator.setDuration(100);
			animator.start();
			if (listener != null)
				listener.onSelect(selectedIndex);
			break;
		}
		// Consumes every event so the view keeps receiving move and up events after a down.
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewHeight = h;
		viewWidth = w;

		dotPositions = new float[count];
		// For example, width 332, padding 16 and count 5 give stepWidth 300 / 4 = 75 and ticks at
		// 16, 91, 166, 241 and 316.
		stepWidth = (viewWidth - 2 * horizontalPadding) / (count - 1);
		for (int i = 0; i < count; i++) {
			dotPositions[i] = horizontalPadding + i * stepWidth;
		}
		// Puts the thumb back on the selected tick whenever the size changes.
		thumbX = dotPositions[selectedIndex];
	}

	private static int[] getScreenSize(Activity a){
		DisplayMetrics metric = new DisplayMetrics();
		a.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return new int[]{metric.widthPixels, metric.heightPixels};
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Casts context to Activity to read the screen width, so this view needs an Activity
		// context.
		int[] screenSize = getScreenSize((Activity)context);
		int screenWidth = screenSize[0];
		
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		int width = 0, height = 0;
		// An exact width is taken as given. Otherwise the screen width is used, capped by an
		// AT_MOST limit.
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			width = screenWidth;
			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}

		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			// Without an exact height the view asks for 6 × innerRadius, for example 114 px when
			// innerRadius is 19 px, capped by an AT_MOST limit.
			height = (int) (6 * innerRadius);
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}

		setMeasuredDimension(width, height);
	}

	/**
	 * Receives the selected tick index when the thumb is released.
	 */
	public static interface OnSelectListener {
		void onSelect(int index);
	}
}
