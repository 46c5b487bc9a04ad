/*
 * Runs a news search screen with two views: a scrollable panel (a grid of hot words and a list of
 * up to five recent queries) and a result list that replaces the panel. A query typed and
 * confirmed with the search button, or picked from the grid, goes through performSearch. That
 * method moves the query to the front of the shared hints list, appends it to a history file, and
 * sends a GET request with the URL-encoded query. On creation the recent queries are read back
 * from that file, newest first, and the hot words are requested. The back key and the back button
 * first return from the results to the panel before leaving.
 */
package com.teldero;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.app.micaihu.R;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.adapter.HotSearchAdapter;
import com.teldero.adapter.NewsImageAdapter;
import com.teldero.adapter.SearchHintAdapter;
import com.teldero.base.BaseActivity;
import com.teldero.bean.NewsEntity;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ScreenUtils;
import com.teldero.utils.ToastUtils;
import com.teldero.view.MyGridView;
import com.teldero.view.ScrollListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {


	/**
	 * Holds the hot-word grid and the recent-query list; it is shown or hidden opposite
	 * searchListView.
	 */
	private ScrollView scrollView;
	@ViewInject(R.id.listView_search)
	private ListView searchListView;
	@ViewInject(R.id.gridView1)
	private MyGridView gridView;
	@ViewInject(R.id.editText_search)
	EditText searchEditText;
	/**
	 * results is the list that backs resultAdapter, so it must be changed in place rather than
	 * reassigned.
	 */
	NewsImageAdapter resultAdapter;
	List<NewsEntity> results;
	HotSearchAdapter historyAdapter;
	List<String> history;
	ProgressDialog progressDialog;
	/**
	 * 搜索提示list
	 */
	ScrollListView hintListView;
	/**
	 * 搜索提示list适配器
	 */
	private SearchHintAdapter hintAdapter;
	/**
	 * 删除
	 */
	private ImageView deleteButton;
	
	/**
	 * The same list object is handed to SearchHintAdapter, so updateHintList clears and refills it
	 * in place and callers then call notifyDataSetChanged.
	 */
	List<String> hints=new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		setNeedBackGesture(true);
		// The history is read before the hint adapter is built in initHintList, so the adapter
		// starts with the saved queries.
		hints.addAll(readSearchHistory());
		initViews();
		loadHotWords();
		hideKeyboard();
		// This must follow initViews, which assigns hintListView.
		initHintList();
		if(hints!=null&&hints.size()>0){
			hintListView.setVisibility(View.VISIBLE);
		}else{
			hintListView.setVisibility(View.GONE);
		}
	}
 
	/**
	 * 初始化
	 */
	private void initViews() {
		// This must run before any use of the @ViewInject fields, which stay null until it has
		// run.
		ViewUtils.inject(this);
		ScreenUtils.changeW(searchEditText, 250);
		deleteButton = (ImageView) findViewById(R.id.search_delete);
		hintListView = (ScrollListView) findViewById(R.id.hint_listView);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		ImageView button = (ImageView) findViewById(R.id.imageView_search);
		button.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		searchEditText.setOnClickListener(this);
		results = new ArrayList<NewsEntity>();
		resultAdapter = new NewsImageAdapter(results, activity);
		searchListView.setAdapter(resultAdapter);
		searchListView.setOnItemClickListener(new SearchItemClickListener(SearchActivity.this));
		history = new ArrayList<String>();
		historyAdapter = new HotSearchAdapter(history, this);
		gridView.setAdapter(historyAdapter);
		gridView.setOnItemClickListener(this);
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(SearchActivity.this));
	}

	/**
	 * 显示加载框
	 */
	final void showProgressDialog() {
		// The dialog is built once and reused on later calls.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(getResources().getString(R.string.searchactivity_beginss));
			progressDialog.setMessage(getResources().getString(R.string.searchactivity_wait));
		}
		// The dialog is not shown while the activity is finishing, because its window is being
		// torn down.
		if (progressDialog != null && !isFinishing()) {
			progressDialog.show();
		}
	}

	/**
	 * 加载热门标签
	 */
	private void loadHotWords() {
		HttpUtilsProvider.getHttputils().send(HttpRequest.HttpMethod.GET, ApiUrls.appTagUrl, new SearchHotCallback(SearchActivity.this));
	}

	/**
	 * 搜索新闻
	 */
	final void performSearch(String search) {
		// Rejects null, empty and whitespace-only input; for such input the user sees a message
		// and the panel instead of a request.
		if (!TextUtils.isEmpty(search) &&!TextUtils.isEmpty(search.trim())) {
			
			updateHintList(search);
			if (this.hintListView.getVisibility() != View.VISIBLE) {
				this.hintListView.setVisibility(View.VISIBLE);
			}
			hintAdapter.notifyDataSetChanged();
			
			saveSearchHistory(search);
			// Writes the chosen text back into the box, for when the query came from the grid.
			searchEditText.setText(search);
			String urlString = null;
			try {
				urlString = URLEncoder.encode(search, "utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			// The URL is the search endpoint with the encoded query appended, and
			// SearchNewsCallback handles the response.
			HttpUtilsProvider.getHttputils().send(HttpRequest.HttpMethod.GET, ApiUrls.searchListUrl + urlString, new SearchNewsCallback(SearchActivity.this));
		} else {
			ToastUtils.makeText("搜索内容不能为空");
			showHistoryView();
		}
	}

	/**
	 * Switches back to the panel by hiding the results.
	 */
	final void showHistoryView() {
		searchListView.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
	}

	final void showResultView() {
		scrollView.setVisibility(View.GONE);
		searchListView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_search:// 搜索
			StatService.onEvent(activity,"1003","搜索新闻", 1);
			hideKeyboard();
			String search = searchEditText.getText().toString().trim();
			performSearch(search);
			break;
		case R.id.search_delete:
			searchEditText.setText("");
			showHistoryView();
			break;
		case R.id.search_foot_linear:
			// The footer row of the recent list lands here; SearchClearListener runs only when the
			// user confirms.
			new AlertDialog.Builder(activity)
            .setTitle("清除搜索历史")
            .setMessage("确定清楚搜索历史吗？")  
		.setPositiveButton("确定", new SearchClearListener(this))
		.setNegativeButton("取消",null)
		.create()
		.show();
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// If the results are not visible, this case falls through to default and the key gets its
		// normal handling.
		case KeyEvent.KEYCODE_BACK:
			if (searchListView.getVisibility() == View.VISIBLE) {
				showHistoryView();
                hintAdapter.notifyDataSetChanged();
				return true;
			}
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		hideKeyboard();
		// position indexes the history list, which backs the grid's HotSearchAdapter.
		String search = history.get(position);
		performSearch(search);
	}

    /**
     * 隐藏输入法
     */
	final void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
	}

	@Override
	protected void onDestroy() {
		hideKeyboard();
		super.onDestroy();
	}

    /**
	 * 初始化搜索历史提示列表
	 */
	private void initHintList() {
		hintAdapter = new SearchHintAdapter(activity, hints);
		View footView = LayoutInflater.from(activity).inflate(R.layout.searchhint_item_footer, null);
		LinearLayout footLinear = (LinearLayout) footView.findViewById(R.id.search_foot_linear);
		footLinear.setOnClickListener(this);
		hintListView.addFooterView(footView);
		hintListView.setOnItemClickListener(new SearchItemClickListener2(this));
		hintListView.setAdapter(hintAdapter);
	}

	/**
	 * 保存搜索历史
	 */
	private void saveSearchHistory(String entity) {
		// Creates the history directory on first use.
		File file = new File(Constants.searchHistoryDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		File saveFile = new File(file.getAbsolutePath() + File.separator + "search");
		FileWriter fr;
		try {
			if (!saveFile.exists()) {
				saveFile.createNewFile();
			}
			// Opens the file in append mode and ends each query with "__", so the file grows as
			// one delimited string, e.g. "a__b__".
			fr = new FileWriter(saveFile, true);
			fr.write(entity + "__");
			fr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取最近的5条不重复搜索历史
	 */
	private List<String> readSearchHistory() {
		List<String> result = new ArrayList<String>();
		File file = new File(Constants.searchHistoryDir);
		File readFile = new File(file.getAbsolutePath() + File.separator + "search");
		// If the file is missing, content stays empty and the method returns an empty list.
		String content = "";
		FileReader fileReader;
		try {
			fileReader = new FileReader(readFile);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				// Line breaks are dropped, so entries are separated only by "__".
				content += line;
			}
			bufferedReader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Walks from the last (newest) entry backwards, skipping empty entries and duplicates, and
		// stops at five. For "a__b__a__c__" the split gives [a, b, a, c] and the result is [c, a,
		// b].
		String[] history = content.split("__");
		for (int i = history.length - 1; i >= 0; i--) {
			if (history[i] != null && !history[i].equals("") && !result.contains(history[i])) {
				result.add(history[i]);
			}else{
				continue;
			}
			if(result.size()==5){
				break;
			}
		}
		return result;
	}

	/**
	 * 更新搜索历史提示列表
	 */
	private void updateHintList(String text) {
		// Both branches do the same thing: they move text to the front, drop its earlier copy, and
		// cut the list to five.
		List<String> oldItems = null;
		if (this.hints.size() > 5) {
			oldItems = new ArrayList<String>();
			oldItems.addAll(this.hints);
			// The earlier copy is removed by its index in hints, which is the same index in the
			// copy. For example, hints [a,b,c,d,e] with text c becomes [c,a,b,d,e].
			if (this.hints.contains(text)) {
				oldItems.remove(this.hints.indexOf(text));
			}
			this.hints.clear();
			this.hints.add(text);
			this.hints.addAll(oldItems);
			oldItems.clear();
			// Removing index 5 repeatedly drops everything past the fifth item. For example,
			// [a,b,c,d,e] with text f becomes [f,a,b,c,d,e], size is 1, and e is removed.
			int size =this.hints.size() -5;
			for (int index = 0; index < size; index++) {
				this.hints.remove(5);
			}
		} else if (this.hints.size() <= 5) {
			oldItems = new ArrayList<String>();
			oldItems.addAll(this.hints);
			if (this.hints.contains(text)) {
				oldItems.remove(this.hints.indexOf(text));
			}
			this.hints.clear();
			this.hints.add(text);
			this.hints.addAll(oldItems);
			oldItems.clear();
			int size =this.hints.size() -5;
			// When there are five items or fewer after the insert, size is zero or negative and
			// nothing is removed.
			if(size>0){
				for (int index = 0; index < size; index++) {
					this.hints.remove(5);
				}
			}
		}
	}
	@Override
	public void doBack(View v) {
		// Mirrors the back-key handling: from the results it returns to the panel, otherwise it
		// defers to BaseActivity.
		if (searchListView.getVisibility() == View.VISIBLE) {
			showHistoryView();
			hintAdapter.notifyDataSetChanged();
		} else {
			super.doBack(v);
		}
	}
}
