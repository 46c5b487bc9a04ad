/*
 * Shows the about-us page. Tapping the protocol image opens AboutActivity, and repeated taps on
 * the icon report a statistics event and show the current channel name in a toast.
 */
package com.teldero;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.baidu.mobstat.StatService;
import com.teldero.base.BaseActivity;
import com.teldero.config.ChannelUtils;
import com.teldero.utils.ToastUtils;

public class AboutProtocolActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView protocolImage;
	private ImageView iconImage;
	/**
	 * Counts icon taps; it goes back to 0 each time it reaches 5.
	 */
	private int clickCount;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_about_us);
		setNeedBackGesture(true);
		initGestureDetector();
	}

	private void initGestureDetector() {
		protocolImage = (ImageView) findViewById(R.id.protocol_img);
		// The icon is looked up by the platform id android.R.id.icon, so the layout must use that
		// id for it.
		iconImage = (ImageView) findViewById(android.R.id.icon);
		protocolImage.setOnClickListener(this);
		iconImage.setOnClickListener(this);
		((TextView) findViewById(R.id.page_head_title)).setText(getResources()
				.getString(R.string.aboutprotocolactivity_aboutwe));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.protocol_img:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case android.R.id.icon:
			// Every fifth tap on the icon reports an event and shows the channel name
			clickCount++;
			if (clickCount >= 5) {
				// Reports the event with a label taken from resources and a count of 1 before
				// showing the channel name.
				StatService.onEvent(activity, "1006", getResources()
						.getString(R.string.aboutprotocolactivity_ceshi), 1);
				ToastUtils
						.showText("当前渠道:" + ChannelUtils.getChannelName(this));
				clickCount = 0;
			}
			break;
		default:
			break;
		}
	}
}
