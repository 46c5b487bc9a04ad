/*
 * A gallery for the image URLs in the "infos" extra that opens at the "index" extra. initViews
 * must run before loadImages, because loadImages adds to the photoViews list it creates and writes
 * to pageNumberText. Each URL gets a PhotoView filled by the app's large-bitmap loader, and
 * showImageAdapter then gives those views to PhotoPagerAdapter. Tapping the root view closes the
 * screen, while page changes and downloads go to helper listeners.
 */
package com.teldero;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.HttpUtils;
import com.teldero.adapter.PhotoPagerAdapter;
import com.teldero.base.BaseActivity;
import com.teldero.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;

public class ImageShowActivity extends BaseActivity implements View.OnClickListener{
	HackyViewPager imagePager;
	TextView pageNumberText;
	private ImageView downloadButton;
	private String title;
	private List<PhotoView> photoViews;

	ArrayList<String> imageUrls;
	PhotoPagerAdapter adapter;
	HttpUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_imageshow);
		this.setNeedBackGesture(true);
		initViews();
		loadImages();
		showImageAdapter();

	}

	private void loadImages() {
		imageUrls = getIntent().getStringArrayListExtra("infos");
		if (imageUrls == null) {
			imageUrls = new ArrayList<String>();
		}

		// Shows "1/N" before any paging, so with no URLs this reads "1/0".
		pageNumberText.setText("1" + "/" + imageUrls.size());
		for (int i = 0; i < imageUrls.size(); i++) {
			PhotoView  view = new PhotoView(this);
			view.setOnMatrixChangeListener(new PhotoMatrixListener(this));
			// Every URL gets its view and starts loading at once, in list order, so view i matches
			// imageUrls index i.
			AppApplication.getBitmapBig().display(view, imageUrls.get(i),new ImageLoadCallback(this));

			photoViews.add(view);
		}
	}

	private void initViews() {
		imagePager = (HackyViewPager) findViewById(R.id.image_pager);
		ViewGroup.LayoutParams layoutParams = imagePager.getLayoutParams();
		// Measures with unspecified sizes, then sets the pager height to half the screen height;
		// for example, 1920 pixels gives 960.
		int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		imagePager.measure(width, height);
		int measuredHeight = ScreenUtils.getHeightPixels() / 2;
		layoutParams.height = measuredHeight;
		imagePager.requestLayout();
		imagePager.invalidate();
	
		((RelativeLayout)findViewById(R.id.full_image_root)).setOnClickListener(this);
		pageNumberText = (TextView) findViewById(R.id.page_number);
		downloadButton = (ImageView) findViewById(R.id.download);
		photoViews = new ArrayList<PhotoView>();
		imagePager.setOnPageChangeListener(new ImagePageChangeListener(this));
		downloadButton.setOnClickListener(new ImageDownloadClickListener(this));

		title = getIntent().getStringExtra("title");
		((TextView)findViewById(R.id.textView1)).setText(title);
	}

	
	private void showImageAdapter() {

		// An empty URL list leaves the pager without an adapter, so no page is shown and
		// setCurrentItem is skipped.
		if (imageUrls == null || imageUrls.size() == 0) {
			return;
		}
		adapter = new PhotoPagerAdapter(photoViews, imagePager, this);
		imagePager.setAdapter(adapter);
		// Opens at the "index" extra, or at the first image when the extra is absent.
		imagePager.setCurrentItem(getIntent().getIntExtra("index", 0));

	}
	
	@Override
	public void onClick(View v) {
		switch( v.getId()) {
			case R.id.full_image_root:
				onBackPressed();
				break;
		}


	}

	
}
