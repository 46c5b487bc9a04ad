/*
 * Shows the about screen: after the base setup it turns on the back gesture, inflates the layout
 * and sets the page title from a string resource.
 */
package com.teldero;

import android.os.Bundle;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.base.BaseActivity;

public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setNeedBackGesture(true);
		setContentView(R.layout.activity_about);
		((TextView) findViewById(R.id.page_head_title)).setText(getResources()
				.getString(R.string.aboutactivity));
	}

}
