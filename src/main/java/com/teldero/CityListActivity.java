/*
 * Shows a city list with a section header pinned at the top while scrolling; the list data comes
 * from CityListUtils. The adapter is the list's scroll listener, and a separate listener object
 * handles taps on items.
 */
package com.teldero;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.adapter.CityListAdapter;
import com.teldero.base.BaseActivity;
import com.teldero.bean.CityEntity;
import com.teldero.config.CityListUtils;
import com.teldero.view.HeadListView;

import java.util.ArrayList;

public class CityListActivity extends BaseActivity{
	private TextView titleView;
	private HeadListView cityListView;
	private ArrayList<CityEntity> cities;
	private CityListAdapter cityAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city);
		bindViews();
		setupList();
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.title);
		cityListView = (HeadListView)findViewById(R.id.cityListView);
	}

	private void setupList() {
		titleView.setText(getResources().getString(R.string.citylistactivity));
		
		cities = CityListUtils.getCityList();
		cityAdapter = new CityListAdapter(this, cities);
		cityListView.setAdapter(cityAdapter);
		// The adapter also listens to scrolling, which lets it update the pinned section header.
		cityListView.setOnScrollListener(cityAdapter);
		// Inflated with the list as parent but not attached, so the header gets the list's layout
		// params while the list draws it itself.
		cityListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.city_item_section, cityListView, false));
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
	}
}
