/*
 * Runs the settings screen: it binds the option rows and switches, fills them from shared
 * preferences and a disk scan of two cache folders, and sends every click through one onClick
 * switch. Switch changes are written by saveSwitch as they happen and again in onDestroy, where
 * the push switch state is also applied to PushManager. Toggling the read mode flips the static
 * Constants.isFirstOpen flag, re-themes and re-inflates the same layout, and re-runs initViews and
 * loadSettings. The flag value captured in onCreate lets onBackPressed report a changed mode to
 * the caller.
 */
package com.teldero;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.baidu.mobstat.StatService;
import com.igexin.sdk.PushManager;
import com.teldero.base.BaseActivity;
import com.teldero.config.Constants;
import com.teldero.config.SystemUtils;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.FileUtils;
import com.teldero.utils.NetworkUtils;
import com.teldero.view.SwitchButton;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class SetActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Labels in index order for the stored text size value. They are read when the instance is
	 * created, so the application object must already exist. A stored index outside 0 to 4 would
	 * throw in loadSettings.
	 */
	String[] textSizeOptions = new String[] {
			AppApplication.getApp().getString(R.string.set_textsize_xiao),
			AppApplication.getApp().getString(R.string.set_textsize_zhong),
			AppApplication.getApp().getString(R.string.set_textsize_da),
			AppApplication.getApp().getString(R.string.set_textsize_teda),
			AppApplication.getApp().getString(R.string.set_textsize_chaoda) };


	/**
	 * Read mode flag as it was in onCreate. Later toggles don't update it, so onBackPressed
	 * compares against the value on entry.
	 */
	private boolean initialDayMode;
	private SwitchButton summarySwitch;
	private SwitchButton autoVersionSwitch;
	private SwitchButton wifiSwitch;
	private SwitchButton pushSwitch;
	private RelativeLayout textSizeLayout;
	private RelativeLayout readModeLayout;
	TextView cacheSizeText;
	private TextView versionSizeText;
	private TextView readStyleText;
	private RelativeLayout clearLayout;
	TextView textSizeValue;
	private RelativeLayout aboutLayout;
	private RelativeLayout versionLayout;
	private RelativeLayout ratingLayout;
	private RelativeLayout feedbackLayout;
	/**
	 * Set in loadSettings. saveSwitch and the text size dialog read it, so loadSettings must run
	 * before either.
	 */
	private SharedPreferences prefs;
	private View appView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// remember the read mode on entry so a change can be reported back
		initialDayMode = Constants.isFirstOpen;

		setContentView(R.layout.activity_set1);

		setNeedBackGesture(true);

		TextView tv_titlebar = (TextView) findViewById(R.id.page_head_title);
		tv_titlebar.setText(getString(R.string.left_drawer_item_setting));
		// initViews must come before loadSettings, which writes into the views it binds.
		initViews();
		loadSettings();
	}

	private void initViews() {
		wifiSwitch = (SwitchButton) findViewById(R.id.option_wifi);
		textSizeValue = (TextView) findViewById(R.id.textView_size);
		cacheSizeText = (TextView) findViewById(R.id.clear);
		versionSizeText = (TextView) findViewById(R.id.option_version_size);
		pushSwitch = (SwitchButton) findViewById(R.id.option_pull);
		summarySwitch = (SwitchButton) findViewById(R.id.option_summary);
		autoVersionSwitch = (SwitchButton) findViewById(R.id.option_autoVersion);
		aboutLayout = (RelativeLayout) findViewById(R.id.option_about);
		textSizeLayout = (RelativeLayout) findViewById(R.id.option_textsize);
		ratingLayout = (RelativeLayout) findViewById(R.id.option_pingfen);
		versionLayout = (RelativeLayout) findViewById(R.id.option_vertion);
		clearLayout = (RelativeLayout) findViewById(R.id.option_clear);
		readModeLayout = (RelativeLayout) findViewById(R.id.option_readmode);
		readStyleText = (TextView) findViewById(R.id.readStyle);
		feedbackLayout = (RelativeLayout) findViewById(R.id.option_yijian);
		appView = findViewById(R.id.option_app);
		// These two rows are not kept in fields because they only need click routing.
		findViewById(R.id.option_save).setOnClickListener(this);
		findViewById(R.id.option_search).setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		autoVersionSwitch.setOnClickListener(this);
		textSizeLayout.setOnClickListener(this);
		ratingLayout.setOnClickListener(this);
		pushSwitch.setOnClickListener(this);
		summarySwitch.setOnClickListener(this);
		wifiSwitch.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
		readModeLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		appView.setOnClickListener(this);
	}

	/**
	 * load user setting
	 */
	private void loadSettings() {
		if (Constants.isFirstOpen) {
			readStyleText.setText(AppApplication.getApp().getString(R.string.action_day_mode));
		} else {
			readStyleText.setText(AppApplication.getApp().getString(R.string.action_night_mode));
		}
		prefs = getSharedPreferences(Constants.configFileName, Context.MODE_PRIVATE);
		// With no saved size, default index 1 selects the second label.
		textSizeValue.setText(textSizeOptions[prefs.getInt(Constants.textSizeKey, 1)]);
		wifiSwitch.setChecked(prefs.getBoolean(Constants.wifiKey, false));

		double cacheSize = FileUtils.getFolderSize(new File(Constants.externalDataDir + Constants.fileSeparator + "micaijunshi"));

		double cacheSize1 = FileUtils.getFolderSize(new File(Constants.externalStorageDir + Constants.fileSeparator + "micaijunshi"));

		double totalCache = cacheSize + cacheSize1;
		// Converts bytes to megabytes and rounds up to two decimals. For example, 1,500,000 bytes
		// gives 1.4305… and shows as 1.44MB. Because rounding is upward, any non-zero size shows
		// at least 0.01MB.
		BigDecimal cacheSizeDb = new BigDecimal(totalCache / 1024 / 1024);
		double mCache = cacheSizeDb.setScale(2, RoundingMode.UP).doubleValue();
		cacheSizeText.setText(mCache + "MB");
		versionSizeText.setText(SystemUtils.getVersionName());
		// When unset, push and auto version default to on, and summary and wifi default to off.
		pushSwitch.setChecked(prefs.getBoolean(Constants.pullKey, true));
		summarySwitch.setChecked(prefs.getBoolean(Constants.summaryKey, false));
		autoVersionSwitch.setChecked(prefs.getBoolean(Constants.versionKey, true));
	}

	private void showTextSizeDialog() {
		SetTextHandler setTextHandler = new SetTextHandler(SetActivity.this);
		// Passes the same prefs object that loadSettings opened, so loadSettings must have run
		// first.
		DialogUtils.showSetTextSize(SetActivity.this, prefs, setTextHandler);
	}

	@Override
	protected void onDestroy() {
		// hold-on all data changes
		if (wifiSwitch != null) {
			saveSwitch(wifiSwitch, Constants.wifiKey);
		}
		if (summarySwitch != null) {
			saveSwitch(summarySwitch, Constants.summaryKey);
		}
		if (autoVersionSwitch != null) {
			saveSwitch(autoVersionSwitch, Constants.versionKey);
		}
		if (pushSwitch != null) {
			saveSwitch(pushSwitch, Constants.pullKey);
			// Re-applies the push state on exit to match the saved switch, even if a click already
			// applied it.
			if (pushSwitch.isChecked()) {
				PushManager.getInstance().turnOnPush(this);
			} else {
				PushManager.getInstance().turnOffPush(this);
			}
		}
		super.onDestroy();
	}

	/**
	 * save user setting file
	 *
	 * @param button
	 * @param preferenceName
	 */
	private void saveSwitch(SwitchButton button, String preferenceName) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(preferenceName, button.isChecked());
		// commit writes synchronously, so the value is stored before the static mirror below is
		// updated.
		editor.commit();

		// Only the wifi and summary keys are mirrored into static Constants fields. Other keys are
		// only persisted.
		if (preferenceName.equals(Constants.wifiKey)) {
			Constants.isSwipeBackEnabled = button.isChecked();
		} else
			if (preferenceName.equals(Constants.summaryKey)) {
			Constants.isSignedIn = button.isChecked();
		}
	}

	private void clearCache() {
		if ("0MB".equals(cacheSizeText.getText())) {
			ToastUtils.makeText(AppApplication.getApp().getString(R.string.userpagefragment_nocache));
		} else {
			AlertDialog.Builder builder = DialogUtils.getDialog(SetActivity.this, AppApplication.getApp().getString(R.string.myarcriesactivity_ts), AppApplication.getApp().getString(R.string.userpagefragment_clearcache), android.R.drawable.ic_dialog_info);
			builder.setPositiveButton(AppApplication.getApp().getString(R.string.confrim), new ClearCacheListener(this));
			// Showing a dialog on a finishing activity can fail with a window error, so the dialog
			// is skipped in that case.
			if (!isFinishing()) {
				builder.show();
			}
		}
	}

	private void openMarket() {
		// Builds a market scheme URI for this package. If nothing can handle it, startActivity
		// throws and a toast is shown instead.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showText(AppApplication.getApp().getString(R.string.userpagefragment_nomark));
		}
	}

	private void toggleReadMode() {
		// The read mode goes to the app config file, not the prefs file used by the switches.
		SharedPreferences.Editor editor = AppApplication.getApp().getAppConfigFile().edit();
		if (Constants.isFirstOpen) {
			editor.putBoolean(Constants.readModeKey, false);
			Constants.isFirstOpen = false;
			readStyleText.setText(AppApplication.getApp().getString(R.string.action_night_mode));
		} else {
			editor.putBoolean(Constants.readModeKey, true);
			Constants.isFirstOpen = true;
			readStyleText.setText(AppApplication.getApp().getString(R.string.set_day_night));
		}
		editor.commit();
		// setTheme must come before setContentView so the new layout is inflated with the new
		// theme.
		applyTheme();
		AppApplication.getApp().resetConfig();
		setContentView(R.layout.activity_set1);
		TextView tv_titlebar = (TextView) findViewById(R.id.page_head_title);
		tv_titlebar.setText(getString(R.string.left_drawer_item_setting));
		// Views are bound again because the old references point into the replaced layout.
		// loadSettings then sets the mode label and all values afresh.
		initViews();
		loadSettings();
	}

	private void applyTheme() {
		if (Constants.isFirstOpen) {
			setTheme(R.style.AppThemeDefault);
		} else {
			setTheme(R.style.AppThemeNight);
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Each row is dispatched by view id, and each switch saves its own key at once.
		switch (v.getId()) {
			case R.id.option_save:
				intent = new Intent(this, SaveActivity.class);
				startActivity(intent);
				break;
			case R.id.option_textsize:
				showTextSizeDialog();
				break;
			case R.id.option_pull:
				// Push state is saved and applied to PushManager together, as onDestroy also does.
				saveSwitch(pushSwitch, Constants.pullKey);
				if (pushSwitch.isChecked()) {
					PushManager.getInstance().turnOnPush(this);
				} else {
					PushManager.getInstance().turnOffPush(this);
				}

				break;
			case R.id.option_wifi:
				saveSwitch(wifiSwitch, Constants.wifiKey);
				break;
			case R.id.option_summary:
				saveSwitch(summarySwitch, Constants.summaryKey);
				break;
			case R.id.option_clear:
				clearCache();
				// The event is logged on every clear tap, whether or not the dialog is shown.
				StatService.onEvent(this, "1004", "清除缓存", 1);
				break;
			case R.id.option_readmode:
				toggleReadMode();
				break;
			case R.id.option_vertion:
				NetworkUtils.checkVertion(this, true);

				break;
			case R.id.option_autoVersion:
				saveSwitch(autoVersionSwitch, Constants.versionKey);
				break;
			case R.id.option_about:
				intent = new Intent(this, AboutProtocolActivity.class);
				startActivity(intent);
				break;
			case R.id.option_pingfen:
				openMarket();
				break;
			case R.id.option_yijian:
				intent = new Intent(this, UFeedBackActivity.class);
				startActivity(intent);
				break;
			case R.id.option_search:

				intent = new Intent(this, SearchActivity.class);
				startActivity(intent);

				break;

			default:
				break;
		}
	}


	@Override
	public void onBackPressed() {
		//如果用户改变了模式，从设置发送一个结果告诉主活动
		if (initialDayMode != Constants.isFirstOpen) {
			// The launching intent is reused to carry the result, with a readModeStyle extra.
			// Toggling twice restores the entry value, so in that case no result is set.
			Intent intent = getIntent();
			intent.putExtra("readModeStyle", "ok");
			setResult(RESULT_OK, intent);
		}
		super.onBackPressed();
	}

}
