/*
 * Splash screen that runs a short countdown and, meanwhile, fires two uncached GET requests, one
 * to startImgAdUrl and one for the news channel list, each with its own callback.
 * LunchCountdownHandler receives message 1 one second after creation; goToMain opens MainActivity
 * and finishes this screen.
 */
package com.teldero;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.app.micaihu.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.config.ApiUrls;
import com.teldero.utils.HttpUtilsProvider;

/**
 * 启动页:倒计时结束后进入主界面,同时取域名配置和频道列表
 */
public class LunchActivity extends Activity {
	Handler handler;
	TextView timeText;
	int countdown = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lunch_activity);
		timeText = (TextView) findViewById(R.id.lunch_time);
		handler = new LunchCountdownHandler(this);
		HttpUtils httpUtils = HttpUtilsProvider.getHttpUtilsNoCache();
		httpUtils.send(HttpRequest.HttpMethod.GET, ApiUrls.startImgAdUrl, new DomainConfigCallback(this));
		httpUtils.send(HttpRequest.HttpMethod.GET, ApiUrls.newsChannelListUrl, new ChannelListCallback(this));
		handler.sendEmptyMessageDelayed(1, 1000);
	}

	void goToMain() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		// Removes every pending message so no countdown tick reaches an activity that has already
		// been destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
