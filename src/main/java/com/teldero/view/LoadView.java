/*
 * Inflates a layout holding a loading page with a frame animation and an error page, and switches
 * between them. showLoadPage and both showErrorPage methods show one page and hide the other,
 * while showSuccess hides this whole view. The animation is started from a posted task rather than
 * directly, and callers can attach a retry listener to the error page.
 */
package com.teldero.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.R;

/*******************************************************
 * 
 * @ClassName: LoadView
 */
public class LoadView extends FrameLayout {

	private ImageView animImage;

	AnimationDrawable frameAnimation;
	private View loadingPage;
	private View errorPage;
	private TextView errorText;

	public LoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LoadView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {

		View view = inflate(context, R.layout.public_nonet, this);

		errorPage = view.findViewById(R.id.error_page);
		loadingPage = view.findViewById(R.id.loading_page);
		errorText = (TextView) view.findViewById(R.id.error_text);

		animImage = (ImageView) findViewById(R.id.iv_fram_animator);
		frameAnimation = null;
		// The image's drawable in the layout must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		frameAnimation = (AnimationDrawable) animImage.getDrawable();
		// The start runs later on the UI thread through the image's message queue, after
		// construction finishes; the task receives this view.
		animImage.post(new StartAnimationTask(this));
		animImage.setDrawingCacheBackgroundColor(Color.RED);
		this.setAnimationCacheEnabled(false);
	}

	public void setErrorPageClickListener(View.OnClickListener vonckCilckLisen) {
		// The null check lets a layout without an error page skip the listener instead of
		// crashing.
		if (errorPage != null) {
			errorPage.setOnClickListener(vonckCilckLisen);
		}
	}

	public void showLoadPage() {
		loadingPage.setVisibility(View.VISIBLE);
		errorPage.setVisibility(View.GONE);
	}

	public void showErrorPage() {
		errorPage.setVisibility(View.VISIBLE);
		loadingPage.setVisibility(View.GONE);
	}
	
	public void showErrorPage(String textError) {
		// Sets the message before showing the page, so the text is already in place when it
		// appears.
		errorText.setText(textError);
		errorPage.setVisibility(View.VISIBLE);
		loadingPage.setVisibility(View.GONE);
	}

	public void showSuccess() {
		// Only the visibility of this view changes; the loading and error pages keep their last
		// state for a later reuse.
		if (this.getVisibility() != View.GONE) {
			this.setVisibility(View.GONE);
		}
	}
}
