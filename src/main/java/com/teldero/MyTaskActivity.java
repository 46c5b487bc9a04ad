/*
 * Shows the signed-in user's daily task checklist, marking each task done or not done from the
 * task counters in the app's stored user info. onCreate wires the rows and fills the parallel
 * yesViews/noViews arrays, then asks SocialLoginHelper to refresh the user info when logged in.
 * onStart redraws the marks each time the screen becomes visible. Tapping a row opens a
 * description page, the WeChat or login screen, or the phone binding flow.
 */
package com.teldero;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseActivity;
import com.teldero.bean.MyTask;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.utils.SocialLoginHelper;
import com.teldero.utils.ToastUtils;

/**
 * 我的任务
 */
public class MyTaskActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.text_task_login)
	private TextView loginTaskText;
	@ViewInject(R.id.text_task_phone)
	private TextView phoneTaskText;
	@ViewInject(R.id.text_task_reply)
	private TextView replyTaskText;
	@ViewInject(R.id.text_task_share)
	private TextView shareTaskText;
	@ViewInject(R.id.text_task_weixin)
	private TextView weixinTaskText;

	@ViewInject(R.id.text_yes_sign)
	private TextView yesSignText;
	@ViewInject(R.id.text_no_sign)
	private TextView noSignText;
	@ViewInject(R.id.text_yes_friend)
	private TextView yesFriendText;
	@ViewInject(R.id.text_no_friend)
	private TextView noFriendText;
	@ViewInject(R.id.text_yes_login)
	private TextView yesLoginText;
	@ViewInject(R.id.text_no_login)
	private TextView noLoginText;

	@ViewInject(R.id.text_yes_phone)
	private TextView yesPhoneText;
	@ViewInject(R.id.text_no_phone)
	private TextView noPhoneText;

	@ViewInject(R.id.text_yes_reply)
	private TextView yesReplyText;
	@ViewInject(R.id.text_no_reply)
	private TextView noReplyText;
	@ViewInject(R.id.text_yes_share)
	private TextView yesShareText;
	@ViewInject(R.id.text_no_share)
	private TextView noShareText;

	@ViewInject(R.id.text_yes_weixin)
	private TextView yesWeixinText;
	@ViewInject(R.id.text_no_weixin)
	private TextView noWeixinText;

	/**
	 * Parallel arrays indexed by task: 0 login, 1 sign-in, 2 reply, 3 share, 4 WeChat, 5 friend, 6
	 * phone; a task's done and not-done labels share one index.
	 */
	private TextView[] yesViews = new TextView[7];
	private TextView[] noViews = new TextView[7];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_everyday_task);
		setNeedBackGesture(true);
		// Injection must run before initViews, which copies the injected fields into the arrays;
		// before it they are null.
		ViewUtils.inject(this);

		initViews();
		loadTaskInfo();
	}

	private void loadTaskInfo() {
		if (AppApplication.getApp().isLogin()) {
			SocialLoginHelper.flushUserInfo(this, true,
					new MyTaskLoginListener(this));
		}
	}

	private void initViews() {
		findViewById(R.id.linear_friend).setOnClickListener(this);
		findViewById(R.id.linear_login).setOnClickListener(this);
		findViewById(R.id.linear_phone).setOnClickListener(this);
		findViewById(R.id.linear_reply).setOnClickListener(this);
		findViewById(R.id.linear_share).setOnClickListener(this);
		findViewById(R.id.linear_sign).setOnClickListener(this);
		findViewById(R.id.linear_weixin).setOnClickListener(this);

		TextView text_apptitle = (TextView) findViewById(R.id.textView_apptitle);
		text_apptitle.setText("浏览任务");

		// This order fixes the indices used by the setTaskVisibility calls in updateTaskViews;
		// moving an entry changes which task a call marks.
		yesViews[0] = yesLoginText;
		yesViews[1] = yesSignText;
		yesViews[2] = yesReplyText;
		yesViews[3] = yesShareText;
		yesViews[4] = yesWeixinText;
		yesViews[5] = yesFriendText;
		yesViews[6] = yesPhoneText;

		noViews[0] = noLoginText;
		noViews[1] = noSignText;
		noViews[2] = noReplyText;
		noViews[3] = noShareText;
		noViews[4] = noWeixinText;
		noViews[5] = noFriendText;
		noViews[6] = noPhoneText;
	}

	/**
	 * Redraws every mark from the login state and the cached MyTask. Logged in with task data,
	 * reply and share need a count of 5, and WeChat and phone need 1. Logged in without task data,
	 * or logged out, resets every row to not done; logged out also swaps in guest wording for
	 * three rows.
	 */
	final void updateTaskViews() {
		if (AppApplication.getApp().isLogin()) {
			MyTask mt = AppApplication.getApp().getUserInfo().getMyTask();

			if (mt != null) {
				loginTaskText.setText(getResources().getString(R.string.mytaskactivity_award));
				// A count of 1 against a threshold of 1 always marks login done here.
				setTaskVisibility(1, 1, 0);
				// parseBoolean is true only for the text "true" in any case; null or any other
				// value counts as not signed in.
				boolean isSignIn = Boolean.parseBoolean(AppApplication.getApp().getUserInfo().getSignIn());
				if (isSignIn) {
					setTaskVisibility(1, 1, 1);
				} else {
					setTaskVisibility(0, 1, 1);
				}

				// The shown count is capped at 5, so 7 replies prints 5/5); the mark uses the raw
				// count and shows done for any value of 5 or more.
				replyTaskText.setText(AppApplication.getApp().getString(R.string.mytaskactivity_tenjf) + Math.min(5, mt.getReply()) + "/5)");
				setTaskVisibility(mt.getReply(), 5, 2);
				shareTaskText.setText(AppApplication.getApp().getString(R.string.mytaskactivity_fivejf) + mt.getShare() + "/5)");
				setTaskVisibility(mt.getShare(), 5, 3);

				setTaskVisibility(mt.getWx(), 1, 4);
				setTaskVisibility(mt.getMobile_stat(), 1, 6);
				weixinTaskText.setText(getResources().getString(R.string.mytaskactivity_ycaward));
				phoneTaskText.setText(getResources().getString(R.string.mytaskactivity_ycawardmore));
			} else {
				for (int i = 0; i < yesViews.length; i++) {
					setTaskVisibility(0, 1, i);
				}
			}
		} else {
			replyTaskText.setText(getResources().getString(R.string.mytaskactivity_mcfiveten));
			shareTaskText.setText(getResources().getString(R.string.mytaskactivity_mcfivefive));
			loginTaskText.setText(getResources().getString(R.string.mytaskactivity_mctenthree));
			for (int i = 0; i < yesViews.length; i++) {
				setTaskVisibility(0, 1, i);
			}
		}

	}

	/**
	 * Shows the done label and hides the not-done one when taskCount reaches divideCount, else the
	 * reverse; (3, 5, 2) marks reply not done. INVISIBLE keeps the hidden label's space, so the
	 * row does not shift. index must be 0 to 6.
	 */
	private void setTaskVisibility(int taskCount, int divideCount, int index) {
		if (taskCount >= divideCount) {
			yesViews[index].setVisibility(View.VISIBLE);
			noViews[index].setVisibility(View.INVISIBLE);
		} else {
			yesViews[index].setVisibility(View.INVISIBLE);
			noViews[index].setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		boolean isLogin = AppApplication.getApp().isLogin();

		int id = v.getId();
		switch (id) {
		case R.id.linear_login:// 每日登录
			openWebPage("任务详情", ApiUrls.taskDescription1Url);

			break;

		case R.id.linear_sign:// 每日签到
			openWebPage("任务详情", ApiUrls.taskDescription2Url);
			break;
		case R.id.linear_reply:// 评论任务
			openWebPage("任务详情", ApiUrls.taskDescription3Url);
			break;
		case R.id.linear_share:// 分享任务
			openWebPage("任务详情", ApiUrls.taskDescription4Url);
			break;
		case R.id.linear_weixin:// 微信公众号
			// A guest is sent to quick login instead of the WeChat page.
			if (isLogin) {
				Intent intent = new Intent(this, WeixinFocusOnActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, QuickLoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.linear_phone:// 手机卡
			handlePhoneBinding();
			break;
		}
	}

	private void openWebPage(String title, String url) {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	/**
	 * Picks the step from the stored user info: none opens quick login sliding in from the bottom,
	 * no phone number opens binding, and a bound number only shows a toast.
	 */
	private void handlePhoneBinding() {
		UserInfo userInfo = AppApplication.getApp().getUserInfo();

		if (userInfo == null) {
			Intent intent = new Intent(this, QuickLoginActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.translate_slide_in_bottom, R.anim.slide_out_left);
		} else if (TextUtils.isEmpty(userInfo.getPhone())) {
			startActivity(new Intent(this, BindPhoneNumberActivity.class));
		} else {
			ToastUtils.makeText("已绑定手机号");
		}
	}

	@Override
	protected void onStart() {
		// Runs on every return to the screen, so progress made in activities started from here
		// appears without recreating this one.
		updateTaskViews();
		super.onStart();
	}
}
