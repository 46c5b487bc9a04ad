/*
 * Shows the detail screen for one daily task. After xUtils injects the views, it sets the title.
 * For a logged-in user whose info has a MyTask, it shows getSendArticel() out of 1, and shows the
 * completed text when that count is exactly 1.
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

/**
 *  神回复 详细介绍
 */
public class GodReplyActivity extends BaseActivity {
	@ViewInject(R.id.page_head_title) private TextView titleText;
	/**
	 * 任务是否完成
	 */
	@ViewInject(R.id.task_condition) private TextView taskConditionText;
	/**
	 *  完成次数
	 */
	@ViewInject(R.id.complete_count) private TextView completeCountText;

	private MyTask myTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_god_reply);
		ViewUtils.inject(this);
		this.setNeedBackGesture(true);
		loadTaskStatus();
	}

	private void loadTaskStatus(){
		titleText.setText(getResources().getString(R.string.accountloginactivity_info));

		// If the user is logged out or has no MyTask, both task views keep their layout defaults.
		if(AppApplication.getApp().isLogin()) {
			myTask = AppApplication.getApp().getUserInfo().getMyTask();
			if(myTask != null) {
				completeCountText.setText(myTask.getSendArticel() + "/1");
				// Any count other than 1, for example 0, shows "0/1" and leaves the condition text
				// unchanged.
				if(myTask.getSendArticel() == 1)
					taskConditionText.setText(getResources().getString(R.string.newsshareactivity_todaytsakok));
			}
		}

	}
}
