package com.teldero;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.adapter.HutuiAdapter;
import com.teldero.base.BaseActivity;
import com.teldero.bean.App;
import com.teldero.config.ApiUrls;
import com.teldero.utils.HttpUtilsProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用推荐(互推)列表
 */
public class AppHuTuiActivity extends BaseActivity {
	ListView listView;
	List<App> hutuiList = new ArrayList<App>();
	HutuiAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_hutui);
		setNeedBackGesture(true);
		((TextView) findViewById(R.id.page_head_title)).setText(getString(R.string.apphutuiactivity_title));
		listView = (ListView) findViewById(R.id.hutui_listview);
		// The adapter wraps hutuiList itself. Filling that list later shows up once the adapter is
		// notified.
		adapter = new HutuiAdapter(hutuiList, this);
		listView.setAdapter(adapter);
		// Loads asynchronously. The callback holds this activity.
		HttpUtilsProvider.getHttputils().send(HttpRequest.HttpMethod.GET, ApiUrls.appJsonUrl, new AppHuTuiLoadCallback(this));
	}
}
