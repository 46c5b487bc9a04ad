/*
 * Lists the device's image albums and passes the user's pick on. loadBuckets groups MediaStore
 * images by album name. A tap opens PhotoItemActivity with that album's images and the selection
 * received so far, and a finished selection coming back is handed unchanged to this activity's
 * caller.
 */
package com.teldero;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.micaihu.AppManager;
import com.app.micaihu.R;
import com.teldero.adapter.BucketAdapter;
import com.teldero.base.BaseActivity;
import com.teldero.bean.ImageBucket;
import com.teldero.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册列表,选好的图片路径返回给发帖页
 */
public class AllPhotoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private List<ImageBucket> buckets;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_photo);
		buckets = loadBuckets();
		ListView listView = (ListView) findViewById(R.id.bucket_list);
		listView.setAdapter(new BucketAdapter(this, buckets));
		listView.setOnItemClickListener(this);
	}

	private List<ImageBucket> loadBuckets() {
		// LinkedHashMap keeps albums in first-seen order, and rows come newest first, so albums
		// are ordered by their newest image. For example, rows A, B, A give [A with 2, B with 1].
		// A null album name is a valid key, so images without a name are grouped together.
		Map<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		// A null cursor yields an empty album list instead of failing.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ImageBucket bucket = map.get(cursor.getString(1));
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cursor.getString(1);
					bucket.imageList = new ArrayList<ImageItem>();
					map.put(bucket.bucketName, bucket);
				}
				ImageItem item = new ImageItem();
				item.sourcePath = cursor.getString(0);
				bucket.imageList.add(item);
				bucket.count++;
			}
			cursor.close();
		}
		return new ArrayList<ImageBucket>(map.values());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, PhotoItemActivity.class);
		intent.putExtra("bucketName", buckets.get(position).bucketName);
		intent.putExtra("imagelist", new ArrayList<ImageItem>(buckets.get(position).imageList));
		// The incoming selectList extra is forwarded as received, and is null when the caller sent
		// none.
		intent.putStringArrayListExtra("selectList", getIntent().getStringArrayListExtra("selectList"));
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result flagged is_select_finish closes this page; any other return leaves the
		// album list open for another choice.
		if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("is_select_finish", false)) {
			setResult(RESULT_OK, data);
			AppManager.getAppManager().finishActivity(this);
		}
	}
}
