/*
 * Holds app-wide settings flags, preference key strings, storage paths and military rank resources
 * as public static fields that the app reads and writes. Everything is set up when the class is
 * first loaded. The path fields call Environment and AppApplication.getApp(), and the static block
 * loads the rank name and score arrays from resources, so the application instance must exist
 * before any field here is first touched. Most fields are non-final, so any code can change them
 * at runtime; the path strings are final and fixed at load.
 */
package com.teldero.config;

import android.os.Environment;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;

import java.io.File;

public class Constants {
	
	public static int defaultSelection = -1; 	// 默认的选项
	public static int typeSingle = 1;			// 单图类型
	public static int typeDouble = 2;			// 多图类型
	
	public static boolean isSwipeEnabled = true;	// 默认允许滑动
	public static boolean isPushEnabled = true;	// 默认允许推送
	public static boolean isDebugMode = false;				// 调试模式
	public static boolean isRecordingEnabled = false;		// 是否记录调试信息
	public static int apiIndex = 0;							// 使用第几个接口
	public static boolean isWifiOnly = false;			// 是否wifi显示图片
	public static boolean isCacheEnabled = false;				// 是否启用缓存

	public static boolean isReadMode = false;				// 是否为夜间模式
	public static int fontSize;							// 字体的大小
	public static boolean isSwipeBackEnabled;	// 是否开启滑动关闭当前的activity
	public static boolean isSignedIn = false;			// 是否签到
	public static boolean isShareSuccess;
	
	public static String pendingUrl = "";
	
	public static int sortType = 0; // 排序的类型
	
	public static boolean isFirstOpen; //第一次打开
	
	public static int screenMode = 0;
	
	public static boolean isPicUpdated = false; //图片有更新
	
	// 类型 code
	public static String typeCode2 = "2";
	public static String typeCode3 = "3";
	public static String typeCode4 = "4";
	
	/**
	 * Copies the value typeCode3 holds at class load; assigning typeCode3 later does not change
	 * this default.
	 */
	public static String defaultTypeCode = typeCode3;	// 默认编号		
	public static String cachePath;	// 缓存路径
	
	// json数据Key,配置管理用到的key
	public static String cacheKey = "";				// 类型的key
	/**
	 * Saved values can only be found again with the identical key string. Editing one of these
	 * strings means values stored under the old string are no longer read.
	 */
	public static String configFileName = "config_file";			// 配置文件
	public static String textSizeKey = "textSize";						// textSize
	public static String pullKey = "isPull";									// 拉取信息
	public static String wifiKey = "isWifi"; 									// 是否wifi显示图片
	public static String summaryKey = "isSummary"; 					// 预览模式
	public static String versionKey = "isVersion";							// 版本
	public static String readModeKey = "readModle";						// 阅读模式
	public static String startImageKey = "app_start_img";  	    // 开机启动画面
	public static String startBottomControlKey = "app_start_bottom_control";    // 开机启动画面底部控制
	public static String signHeadImageKey = "sign_head_img";  		// 签到时获得的头像
	public static String signAdjutantImageKey = "sign_adjutant_img"; 	// 签到时获得的参谋

	public static String signFirstKey = "sign_isFirst";		// 签到是否第一次打开
	public static String saveFirstKey = "save_isFirst";		// 是否第一次退出应用程序
	public static String picUpdateDateKey = "pic_update_date";	// 图片更新日期
	public static String sendArticleTitleKey = "sendArticle_title";	// 发表文章 title
	public static String sendArticleContentKey = "sendArticle_content";	// 发表文章 content
	
	public static String weixinKey = "weixinhao";

	public static String forumSortKey = "forumSort"; //论坛排序
	public static String firstOpenAppKey = "isFristOpenApp"; //是否第一次打开客户端
	public static String toMarketKey = "isToMarket";
	
	public static String loadingGifKey = "loadview_loading_gif";    //loadview加载动画
	
	public static final String fileSeparator = File.separator;

	
	// 路径
	public static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath(); 
	/**
	 * Follows the platform's per-app external files layout for the package com.app.micaihu, under
	 * the external storage root.
	 */
	public static final String externalDataDir = Environment.getExternalStorageDirectory().getAbsolutePath() + fileSeparator + "Android" + fileSeparator + "data" + fileSeparator + "com.app.micaihu" + fileSeparator + "files";
	/**
	 * Evaluated at class load; getApp() must already return the application here, or loading
	 * Constants fails.
	 */
	public static final String filesDir = AppApplication.getApp().getFilesDir().getAbsolutePath();
	
	/**
	 * These folders sit under a "micaijunshi" directory at the external storage root. offlineDir
	 * is the exception: it is placed under externalDataDir instead.
	 */
	public static final String imgCacheDir = externalStorageDir + fileSeparator + "micaijunshi" + fileSeparator + "imgCache"; 
	public static final String imgCacheOneDir = imgCacheDir + fileSeparator + "one"; 
	public static final String imgCacheTwoDir = imgCacheDir + fileSeparator + "two";  
	public static final String offlineDir = externalDataDir + fileSeparator + "micaijunshi" + fileSeparator + "offLine";
	public static final String debugDir = externalStorageDir + fileSeparator + "micaijunshi" + fileSeparator + "debug"; 
	public static final String imgDir = externalStorageDir + fileSeparator + "micaijunshi" + fileSeparator + "img"; 
	public static final String apkDir = externalStorageDir + fileSeparator + "micaijunshi" + fileSeparator + "apk"; 
	public static final String searchHistoryDir = externalStorageDir + fileSeparator + "micaijunshi" + fileSeparator + "searchhistory";

	/**
	 * Holds 20 drawables. Index 0 is the fake-user icon and index n, for n from 1 to 19, is rank
	 * n. Any lookup index must stay within 0 to 19.
	 */
	public static int[] militaryRankIcons={
		R.drawable.biz_military_rank_fake_user,
		R.drawable.biz_military_rank1,
		R.drawable.biz_military_rank2,
		R.drawable.biz_military_rank3,
		R.drawable.biz_military_rank4,
		R.drawable.biz_military_rank5,
		R.drawable.biz_military_rank6,
		R.drawable.biz_military_rank7,
		R.drawable.biz_military_rank8,
		R.drawable.biz_military_rank9,
		R.drawable.biz_military_rank10,
		R.drawable.biz_military_rank11,
		R.drawable.biz_military_rank12,
		R.drawable.biz_military_rank13,
		R.drawable.biz_military_rank14,
		R.drawable.biz_military_rank15,
		R.drawable.biz_military_rank16,
		R.drawable.biz_military_rank17,
		R.drawable.biz_military_rank18,
		R.drawable.biz_military_rank19
	};
	
    /**
     * 排名称谓
     */
	public static String[] militaryRanks;
	
	/**
	 * 排名阶梯
	 */
	public static String[] militaryRankScores;
	
	public static String screenBrightnessKey = "option_Screen_brightnes";
	public static String msgCenterLastCommentIdKey="msg_center_last_comment_id";
	
	static{
		// Runs after every field initializer above, in textual order. Until class initialization
		// finishes, both arrays are null; afterwards they hold whatever the two string-array
		// resources contain.
		militaryRanks = AppApplication.getApp().getResources().getStringArray(R.array.militaryRank);
		militaryRankScores = AppApplication.getApp().getResources().getStringArray(R.array.militaryRankScore);
	}
}
