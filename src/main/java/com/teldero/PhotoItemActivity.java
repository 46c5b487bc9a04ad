/*
 * Shows the images of one album in a grid and toggles their selection on each tap, keeping every
 * item's isSelected flag in step with the mSelectPhotoPaths list. Paths chosen earlier arrive in
 * the "selectList" extra, and PhotoItemConfirmListener on the header button acts on the result.
 */
package com.teldero;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.adapter.LocalImageAdapter;
import com.teldero.base.BaseActivity;
import com.teldero.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册里的图片,点击选中或取消
 */
public class PhotoItemActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	ArrayList<String> mSelectPhotoPaths;
	private List<ImageItem> images;
	private LocalImageAdapter adapter;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_item);
		images = (List<ImageItem>) getIntent().getSerializableExtra("imagelist");
		mSelectPhotoPaths = getIntent().getStringArrayListExtra("selectList");
		// Without an earlier selection, starts from an empty list so that contains and add work.
		if (mSelectPhotoPaths == null) {
			mSelectPhotoPaths = new ArrayList<String>();
		}
		for (ImageItem item : images) {
			// Marks an image as selected when its source path is already in the list, so reopening
			// an album shows the earlier choices.
			item.isSelected = mSelectPhotoPaths.contains(item.sourcePath);
		}
		((TextView) findViewById(R.id.textView_apptitle)).setText(getIntent().getStringExtra("bucketName"));
		findViewById(R.id.page_head_function).setOnClickListener(new PhotoItemConfirmListener(this));
		GridView gridView = (GridView) findViewById(R.id.photo_grid);
		adapter = new LocalImageAdapter(this, images);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageItem item = images.get(position);
		item.isSelected = !item.isSelected;
		if (item.isSelected) {
			mSelectPhotoPaths.add(item.sourcePath);
		} else {
			// Removes the first path string equal to this one.
			mSelectPhotoPaths.remove(item.sourcePath);
		}
		adapter.notifyDataSetChanged();
	}
}
