/*
 * Application subclass that sets up process-wide state once at launch and hands it out through
 * static and instance getters. onCreate stores the singleton and tags both analytics SDKs with the
 * channel. It then installs the crash handler, configures the image loader, copies saved settings
 * into Constants fields, starts a background cache clear and a one-time version report, and builds
 * the API base URLs. Three BitmapUtils instances are built lazily and kept in static fields; they
 * share one cache directory but differ in placeholders and thread pool. The config preferences,
 * database helper and user info are also cached on first use.
 */
package com.app.micaihu;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.config.ChannelUtils;
import com.teldero.config.Constants;
import com.teldero.config.ImageOptions;
import com.teldero.db.ChannelDbHelper;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.NetworkUtils;
import com.teldero.utils.UserInfoStore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.a_2;

import java.io.File;

public class AppApplication extends Application {
	/**
	 * Set in onCreate. getApp and every static BitmapUtils getter read it, so used before the
	 * application is created they return or build with null.
	 */
	private static AppApplication instance;
	private ChannelDbHelper sqlHelper;
	private SharedPreferences configPrefs;
	private static BitmapUtils bitmapUtils;
	private static BitmapUtils bitmapBig;
	private static BitmapUtils imgDownload;
	private UserInfo userInfo;
	private boolean isLogin = false;
	@Override
    public void onCreate() {
		super.onCreate();
		instance = this;
		// An empty or missing channel name falls back to channel_default, so both analytics calls
		// below get a non-empty value.
		String channelName = ChannelUtils.getChannelName(this);
		if (TextUtils.isEmpty(channelName)) {
            channelName = "channel_default";
        }
		StatService.setAppChannel(this, channelName, true);
		a_2.setChannel(channelName);
		// Installed before the rest of the setup so that exceptions thrown by later initialisation
		// steps reach CrashHandler.
		initCatchExcep();
		initImageLoader(getApplicationContext());//图片加载初始化
		loadPreferences();
		clearCacheAsync();
		ShareSDK.initSDK(this);
		checkUpgrade();
		Constants.isWifiOnly = false;
		// This runs after loadPreferences, so the readModeKey value stored there is replaced with
		// true on every launch; initBitmapUtils later reads this flag.
		Constants.isFirstOpen = true;
		SharedPreferences setting = AppApplication.getApp()
				.getAppConfigFile();
		if (setting != null) {
			// Saved domain names override the defaults. baseUrl gets the fixed /api/2.0.3 path
			// appended, while mainHost is used as stored.
			String url = setting.getString("domainname1",
					"http://oldapi.newsapp.example");
			String url2 = setting.getString("domainname2",
					"http://api.newsapp.example");
			ApiUrls.baseUrl = url+"/api/2.0.3";
			ApiUrls.mainHost = url2;
		}
	}

	public static AppApplication getApp() {
		return instance;
	}

	private void loadPreferences() {
		SharedPreferences cofig = getAppConfigFile();
		// Copies saved settings into static Constants fields that other code reads; a key that was
		// never written gets its default, e.g. font size 1.
		Constants.fontSize = cofig.getInt(Constants.textSizeKey, 1);
		Constants.isSwipeBackEnabled = cofig.getBoolean(Constants.wifiKey, false);
		// Fallback for apiIndex: the current system screen brightness, or 255 if reading it
		// throws. A stored screenBrightnessKey value still takes precedence.
		int a = 255;
		try {
			a = android.provider.Settings.System.getInt(getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {

		}
		Constants.apiIndex = cofig.getInt(Constants.screenBrightnessKey, a);
		Constants.isSignedIn = cofig.getBoolean(Constants.summaryKey, false);
		Constants.sortType = NetworkUtils.getNetworkType();
		Constants.isFirstOpen=cofig.getBoolean(Constants.readModeKey, true);

	}

	
	public ChannelDbHelper getSQLHelper() {
		// Created on first call and reused; onTerminate closes it only if it was created.
		if (sqlHelper == null) {
			sqlHelper = new ChannelDbHelper(instance);
		}
		return sqlHelper;
	}

	@Override
	public void onTerminate() {
		if (sqlHelper != null) {
			sqlHelper.close();
		}
		super.onTerminate();
	}

	/******************************* Bitmap加载管理类 ***********************************************/

	public static BitmapUtils getBitmapUtils() {
		if (bitmapUtils == null) {
			initBitmapUtils();
		}
		return bitmapUtils;
	}

	// 标志为真时重新创建
public static BitmapUtils getImgDownload() {
		// Rebuilt whenever Constants.isDebugMode is true, and the flag is cleared at the end. One
		// call with the flag set yields a fresh instance, and the calls after it reuse that
		// instance.
		if (imgDownload==null||Constants.isDebugMode) {
			File bigcacheDir = new File(Constants.imgCacheOneDir);
			if (!bigcacheDir.exists()) {
				bigcacheDir.mkdirs();
			}
			imgDownload = new BitmapUtils(
					getApp(),
					bigcacheDir.getAbsolutePath());
			imgDownload.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			imgDownload
					.configDefaultLoadFailedImage(R.drawable.small_image_holder_listpage);
			imgDownload
					.configDefaultLoadingImage(R.drawable.small_image_holder_listpage);
			imgDownload.configDefaultReadTimeout(10000);
			imgDownload.configDefaultCacheExpiry(10l);
			imgDownload.configDefaultConnectTimeout(10000);
			imgDownload.configThreadPoolSize(5);
			Constants.isDebugMode=false;
		}
		return imgDownload;
	}
	public static BitmapUtils getBitmapBig() {
		// Uses the same cache directory as the other two instances, but with large placeholders
		// and the library's default thread pool size.
		if (bitmapBig == null) {
			File bigcacheDir = new File(Constants.imgCacheOneDir);
			if (!bigcacheDir.exists()) {
				bigcacheDir.mkdirs();
			}
			bitmapBig = new BitmapUtils(
					getApp(),
					bigcacheDir.getAbsolutePath());
			bitmapBig.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bitmapBig
					.configDefaultLoadFailedImage(R.drawable.detail_item_loading_big);
			bitmapBig
					.configDefaultLoadingImage(R.drawable.detail_item_loading_big);
			bitmapBig.configDefaultReadTimeout(10000);
			bitmapBig.configDefaultCacheExpiry(10l);
			bitmapBig.configDefaultConnectTimeout(10000);
		}
		return bitmapBig;

	}

	private static void initBitmapUtils() {
		File cacheDir = new File(Constants.imgCacheOneDir);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		bitmapUtils = new BitmapUtils(getApp(),
				cacheDir.getAbsolutePath());
		
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Placeholders are fixed when the instance is built. getBitmapUtils builds only when the
		// field is null, so a change to isFirstOpen takes effect only after resetConfig clears the
		// field.
		if(Constants.isFirstOpen){
			bitmapUtils
			.configDefaultLoadFailedImage(R.drawable.small_image_holder_listpage);
	bitmapUtils
			.configDefaultLoadingImage(R.drawable.small_image_holder_listpage);
		}else{
			bitmapUtils
			.configDefaultLoadFailedImage(R.drawable.small_image_holder_listpage_failed_night);
	bitmapUtils
			.configDefaultLoadingImage(R.drawable.small_image_holder_listpage_failed_night);
		}
	
		bitmapUtils.configDefaultReadTimeout(10000);
		bitmapUtils.configDefaultConnectTimeout(10000);
		bitmapUtils.configDefaultCacheExpiry(10l);
		
		bitmapUtils.configThreadPoolSize(5);
	}
	/**
	 * 图片加载初始化
	 */
	 public void initImageLoader(Context context) {
		 // The image loader uses its own cache directory, separate from the one the BitmapUtils
		 // instances share.
		 File cacheDir = new File(Constants.imgCacheTwoDir);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
	        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)

	          .discCacheExtraOptions(480, 800, null)

	          .threadPoolSize(3) // 线程池内加载的数量

	          .threadPriority(Thread.NORM_PRIORITY - 2)

	          .denyCacheImageMultipleSizesInMemory()

	          .tasksProcessingOrder(QueueProcessingType.LIFO)

	          .diskCacheFileCount(300)

	          .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))

	          .build();
	        ImageLoader.getInstance().init(config);
	    }
	 
	/******************************* 检查升级 ***********************************************/
	/** 检查是否是第一次启动程序，统计设备信息 */
	private void checkUpgrade() {
		SharedPreferences sp = getAppConfigFile();
		// The key stays true until UpgradeCallback succeeds, so the report is sent on each launch
		// until one request gets a success response.
		boolean firstStart = sp.getBoolean("versionStatistics", true);
		if (firstStart) {
			PackageManager manager = getPackageManager();
			PackageInfo info;
			// Sent as the version name when the package lookup fails.
			String version = "no";
			try {
				info = manager.getPackageInfo(getPackageName(), 0);
				version = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			String url = String.format(
					"http://bbs.newsapp.example/api/2.0.3/upgrade.php?versionName=%s", version);
			HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.GET, url, new UpgradeCallback(this));
		}
	}
	public boolean isLogin() {
		// Both the flag and a loaded user are required; setLogin(true) alone is not enough.
		return isLogin&&userInfo!=null;
	}


	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	/**
	 * 初始化异常捕获
	 */
	public void initCatchExcep() {
		CrashHandler catchExcep = new CrashHandler(this);
		Thread.setDefaultUncaughtExceptionHandler(catchExcep);
	}

	/**
	 * 清除缓存
	 */
	private void clearCacheAsync() {
		new CacheClearThread(this).start();
	}

	public void resetConfig() {
		// Makes the next getBitmapUtils call rebuild with the current isFirstOpen flag; the other
		// two instances are left as they are.
		bitmapUtils = null;
		ImageOptions.reset();
	}
	
	public UserInfo getUserInfo() {
		// Loaded from UserInfoStore only while the field is null. A missing cancel_login key
		// defaults to true and counts as logged out, which leaves userInfo null and isLogin
		// unchanged.
		if (userInfo == null) {
			SharedPreferences sp = UserInfoStore.getSharePf();
			boolean isLogin = !sp.getBoolean("cancel_login", true);
			if (isLogin) {
				userInfo = UserInfoStore.getUserInfo(sp);
				this.isLogin = true;
			}
		}
		return userInfo;

	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public SharedPreferences getAppConfigFile() {
		// getSharedPreferences is called once; later calls return the cached object.
		if (configPrefs == null) {
			configPrefs = getSharedPreferences(Constants.configFileName,
					Context.MODE_PRIVATE);
		}
		return configPrefs;
	}




}
