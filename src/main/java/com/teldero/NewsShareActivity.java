/*
 * Shows the logged-in user's share progress as a count out of one. It switches the condition text
 * to its completed message when the cached MyTask reports exactly one share. Nothing is fetched;
 * only the cached user info is read.
 */
package com.teldero;

import android.os.Bundle;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseActivity;
import com.teldero.bean.MyTask;

// 分享文章
public class NewsShareActivity extends BaseActivity {
	@ViewInject(R.id.complete_count)
	private TextView completeCountText;
	@ViewInject(R.id.task_condition)
	private TextView taskConditionText;

	private MyTask myTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_share);
		ViewUtils.inject(this);
		setNeedBackGesture(true);

		initViews();
	}

	private void initViews() {
		TextView text_apptitle = (TextView) findViewById(R.id.textView_apptitle);
		text_apptitle.setText(getResources().getString(R.string.accountloginactivity_info));

		if (AppApplication.getApp().isLogin()) {
			myTask = AppApplication.getApp().getUserInfo().getMyTask();
			if (myTask != null) {
				// 0 shares prints 0/1; any count other than 1 leaves the layout's default
				// condition text.
				completeCountText.setText("" + myTask.getShare() + "/1");
				if (myTask.getShare() == 1) {
					taskConditionText.setText(getResources().getString(R.string.newsshareactivity_todaytsakok));
				}
			}
		}
	}
}
