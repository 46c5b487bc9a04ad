/*
 * Plays GIFs through android.graphics.Movie. Bytes that Movie cannot decode are shown as a normal
 * bitmap, and a resource id always takes the plain ImageView path. The frame shown comes from the
 * uptime elapsed since the first draw after a load, looped by the movie's duration. Each frame is
 * scaled to fill the view.
 */
package com.teldero.view.gif;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 播放 GIF 动画的控件
 */
public class GifView extends ImageView {
	private Movie movie;
	private long movieStart;
	private int showWidth = -1;
	private int showHeight = -1;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_XY);
	}

	public void setGifImage(int resId) {
		movie = null;
		setImageResource(resId);
	}

	public void setGifImage(InputStream is) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// The whole stream is copied into memory because decodeByteArray needs all the bytes;
			// the stream is closed here.
			for (int n; (n = is.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			is.close();
			byte[] data = out.toByteArray();
			movie = Movie.decodeByteArray(data, 0, data.length);
			if (movie == null) {
				setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
			}
			// Zero makes the next onDraw restart the clock.
			movieStart = 0;
			invalidate();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setShowDimension(int width, int height) {
		showWidth = width;
		showHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only showWidth is tested; when it is positive, showHeight is used as given.
		if (showWidth > 0) {
			setMeasuredDimension(showWidth, showHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		// Elapsed time wraps by the duration; for example, a 1000 ms GIF at 2350 ms shows the
		// frame at 350 ms. A duration of 0 holds the first frame.
		movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
		canvas.save();
		canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		movie.draw(canvas, 0, 0);
		canvas.restore();
		// Invalidating from onDraw schedules the next frame, so the view keeps redrawing while it
		// holds a movie.
		invalidate();
	}
}
