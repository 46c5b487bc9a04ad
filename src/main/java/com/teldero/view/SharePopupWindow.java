/*
 * Builds a full-width bottom panel. One click listener serves all six share buttons and the cancel
 * button, so the caller tells them apart by view id. The select listener gets changes of the
 * text-size slider, which starts at Constants.fontSize.
 */
package com.teldero.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.app.micaihu.R;
import com.teldero.config.Constants;

/**
 * 底部的分享面板,带字体大小的滑块
 */
public class SharePopupWindow extends PopupWindow {

	public SharePopupWindow(Activity activity, View.OnClickListener clickListener,
			SlideSelectView.OnSelectListener selectListener) {
		super(activity);
		View view = activity.getLayoutInflater().inflate(R.layout.share_popup_window, null);
		int[] buttons = { R.id.imageView_wechatmoments, R.id.imageView_wechat, R.id.imageView_qq,
				R.id.imageView_qzone, R.id.imageView_sina, R.id.imageView_tencentweibo, R.id.share_cancel };
		for (int id : buttons) {
			view.findViewById(id).setOnClickListener(clickListener);
		}
		SlideSelectView slider = (SlideSelectView) view.findViewById(R.id.share_textsize_slider);
		// The five labels run from smallest to largest, and Constants.fontSize is passed as the
		// starting position among them.
		slider.setString(new String[] { activity.getString(R.string.set_textsize_xiao),
				activity.getString(R.string.set_textsize_zhong), activity.getString(R.string.set_textsize_da),
				activity.getString(R.string.set_textsize_teda), activity.getString(R.string.set_textsize_chaoda) });
		slider.setCurrentPosition(Constants.fontSize);
		slider.setOnSelectListener(selectListener);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable, touchable outside and given a non-null transparent background lets a
		// touch outside the panel or the back key dismiss the popup.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
