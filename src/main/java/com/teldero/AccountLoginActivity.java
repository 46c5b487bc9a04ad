/*
 * Shows the account login info page: it injects the annotated view, sets the title, and for a
 * logged-in user replaces the task condition text with a completed message.
 */
package com.teldero;

import android.os.Bundle;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseActivity;

public class AccountLoginActivity extends BaseActivity {
	@ViewInject(R.id.task_condition)
	private TextView taskConditionView;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_account_login);
		// Injection must come after setContentView so the annotated field can find its view in the
		// inflated layout.
		ViewUtils.inject(this);
		setNeedBackGesture(true);
		initGestureDetector();
	}

	private void initGestureDetector() {
		((TextView) findViewById(R.id.textView_apptitle)).setText(getResources()
				.getString(R.string.accountloginactivity_info));
		// When no user is logged in the task condition keeps the text from the layout.
		if (AppApplication.getApp().isLogin()) {
			if (AppApplication.getApp().isLogin()) {
				taskConditionView.setText(getResources().getString(
						R.string.newsshareactivity_todaytsakok));
			}
		}
	};
}
