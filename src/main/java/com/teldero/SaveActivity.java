/*
 * Favourites screen with an article list and an image list, switched by a radio group. The lists
 * are filled by a DbManager query over the whole save table, with SaveListCallback receiving the
 * rows. The header button toggles edit mode on both lists together. When edit mode ends and
 * neither list holds data, the button is hidden and the empty-state layout is shown.
 */
package com.teldero;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.base.BaseActivity;
import com.teldero.bean.SaveBean;
import com.teldero.db.DbHelper;
import com.teldero.db.DbManager;
import com.teldero.view.SaveListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: 文章和图集两个列表
 */
public class SaveActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	SaveListView articleListView;
	SaveListView imageListView;
	List<SaveBean> articleData = new ArrayList<SaveBean>();
	List<SaveBean> imageData = new ArrayList<SaveBean>();
	View noDataLayout;
	TextView functionButton;
	private boolean isEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save);
		setNeedBackGesture(true);
		((TextView) findViewById(R.id.page_head_title)).setText(R.string.save_title);
		functionButton = (TextView) findViewById(R.id.page_head_function);
		functionButton.setOnClickListener(this);
		noDataLayout = findViewById(R.id.save_no_data);
		articleListView = (SaveListView) findViewById(R.id.save_article_list);
		imageListView = (SaveListView) findViewById(R.id.save_image_list);
		((RadioGroup) findViewById(R.id.save_tabs)).setOnCheckedChangeListener(this);
		DbManager.getInstance().queryData(this, "select * from " + DbHelper.saveTable, new SaveListCallback(this));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than the article tab shows the image list.
		boolean article = checkedId == R.id.save_tab_article;
		articleListView.setVisibility(article ? View.VISIBLE : View.GONE);
		imageListView.setVisibility(article ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Both lists get the same edit flag on each tap.
		isEdit = !isEdit;
		articleListView.flushDelete(isEdit);
		imageListView.flushDelete(isEdit);
		functionButton.setText(isEdit ? R.string.myarcriesactivity_ok : R.string.save_edit);
		// This check runs only when edit mode ends. If both lists then report no data, the button
		// disappears and the empty-state layout takes its place.
		if (!isEdit && !articleListView.isHasData() && !imageListView.isHasData()) {
			functionButton.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
		}
	}
}
