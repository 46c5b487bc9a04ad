/*
 * Builds and dispatches share requests for a ShareBean to several social platforms: through the
 * ShareSDK one-key share panel, direct ShareSDK platform calls, the WeChat SDK, a Sina Weibo
 * StatusesAPI, or by starting a dedicated share activity. Each entry point checks the bean and
 * fills in a platform-specific title, truncated text and target URL. It then picks an image: a
 * copy of the disk-cached image, the bundled share icon file, a remote image URL, or a fixed
 * default icon URL. Most entry points store their Context in the static currentContext, which the
 * icon-file helper needs in order to decode the drawable. Results come back through shared static
 * listeners, and addIntegral or addIn report a finished share to the score endpoints.
 */
package com.teldero.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.SinaWeiboShareActivity;
import com.teldero.TencentWeiboShareActivity;
import com.teldero.bean.ShareBean;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Every member is static, so currentContext, sinaShareMode and the two listeners are shared by all
 * callers across calls.
 */
public class ShareUtils {
	/**
	 * Single callback instance passed to every StatusesAPI upload made in shareBySina.
	 */
	private static RequestListener listener = new WeiboShareCallback();
	/**
	 * Single ShareSDK callback reused by the one-key panel and by every direct QQ and QZone share.
	 */
	private static PlatformActionListener tencentlistener = new ShareActionCallback();
	/**
	 * Assigned by the share entry points; getShareIconFile returns null instead of writing the
	 * icon while this is still null.
	 */
	public static Context currentContext;

	/**
	 * Opens the one-key share panel for one platform name, with the text carrying the share_url
	 * link. currentContext is set before the image is resolved, and setShareImage then chooses
	 * between the copied cache file, the bundled icon and the remote URL. A null bean only shows
	 * the "cannot share" toast.
	 */
	public static void shareNews(Context context, ShareBean bean, String name) {
		if (bean != null) {
			ShareSDK.initSDK(context);
			Constants.screenMode = Constants.typeSingle;
			OnekeyShare oks = new OnekeyShare();
			String shareAbstract = bean.getShareAbstract();
			if (shareAbstract == null || "".equals(shareAbstract)) {
				oks.setTitle(context.getResources().getString(R.string.app_name));
				setShareContent(name, bean.getTitle(), oks, bean);
			} else {
				setShareContent(name, bean.getTitle(), oks, bean);
			}
			currentContext = context;
			File image = copyCachedImageFile(bean.getShareImg());
			setShareImage(bean.getShareImg(), image, oks);
			oks.setSite(AppApplication.getApp().getString(R.string.app_name));
			oks.setSilent(true);
			oks.setPlatform(name);
			oks.setCallback(tencentlistener);
			// show is called last, after the platform, silent mode and callback have been set on
			// oks.
			oks.show(context);
		} else {
			ToastUtils.makeText(AppApplication.getApp().getString(R.string.aboutdetailactivity_shareno));
		}
	}
	
	/**
	 * Variant of shareNews whose title is always the app name and whose link is the bean's plain
	 * share URL. Its image is always the bundled share icon file, or the default icon URL when no
	 * file can be produced. currentContext must be assigned before getShareIconFile, because that
	 * helper decodes the drawable through it.
	 */
	public static void shareNews1(Context context, ShareBean bean, String name) {
		if (bean != null) {
			ShareSDK.initSDK(context);
			Constants.screenMode = Constants.typeSingle;
			OnekeyShare oks = new OnekeyShare();
			String shareAbstract = bean.getShareAbstract();
			if (shareAbstract == null || "".equals(shareAbstract)) {
				oks.setTitle(AppApplication.getApp().getString(R.string.app_name));
				setShareContentWithUrl(name, bean.getTitle(), oks, bean);
			} else {
				setShareContentWithUrl(name, bean.getTitle(), oks, bean);
			}
			currentContext = context;
			File image = getShareIconFile();
			setShareImageFile( oks, image);
			oks.setSilent(true);
			oks.setSite(AppApplication.getApp().getString(R.string.app_name));
			oks.setPlatform(name);
			oks.setCallback(tencentlistener);
			oks.show(context);
		} else {
			ToastUtils.makeText(AppApplication.getApp().getString(R.string.aboutdetailactivity_shareno));
		}
	}
	
	/**
	 * 分享邀请
	 * 
	 * @param context
	 * @param name
	 */
	public static void shareNewsForInvite(Context context, String name) {
		// Builds a ShareBean from string resources, points all three URLs at the download page and
		// sends it to WeChat. typeCode3 selects one pair of texts and any other name selects the
		// other. The same name later decides the WeChat scene in sendBitmapToWeChat.
		ShareBean bean = new ShareBean();
		if (name.equals(Constants.typeCode3)) {
			bean.setTitle(AppApplication.getApp().getString(R.string.appshareutils_title));
			bean.setShareAbstract(AppApplication.getApp().getString(R.string.appshareutils_look));
		} else {
			bean.setTitle(AppApplication.getApp().getString(R.string.appshareutils_tjlook));
			bean.setShareAbstract(AppApplication.getApp().getString(R.string.appshareutils_tjlook));
		}
		bean.setShareImg("");
		bean.setShareUrl(ApiUrls.shareDownloadUrl);
		bean.setShareUrl_share(ApiUrls.shareDownloadUrl);
		bean.setShareUrl_wx(ApiUrls.shareDownloadUrl);
		shareByWeChat(context, bean, name);
	}

	/**
	 * QQ分享
	 * 
	 * @param bean
	 * @param context
	 */
	public static void shareByQQ(ShareBean bean, Context context) {
		// Shares directly to QQ with no panel; context must be an Activity because it is cast for
		// the progress dialog. Without an abstract, the title is the app name and the text is the
		// bean title. With an abstract, the title is the bean title and the text is the abstract.
		// In both cases setParamsText cuts the text to 12 characters.
		if (bean != null) {
			ProgressDialogHelper.getInstance().showProgressDialog((Activity) context, "正在分享");
			QQ.ShareParams sp = new QQ.ShareParams();
			String shareAbstract = bean.getShareAbstract();
			if (shareAbstract == null || "".equals(shareAbstract)) {
				sp.setTitle(AppApplication.getApp().getString(R.string.app_name));
				setParamsText(QQ.NAME, bean.getTitle(), sp,
						bean.getShareUrl_share());
			} else {
				sp.setTitle(bean.getTitle());
				setParamsText(QQ.NAME, bean.getShareAbstract(), sp,
						bean.getShareUrl_share());
			}

			// The title link, and below the site link, use share_url rather than the plain share
			// URL.
			sp.setTitleUrl(bean.getShareUrl_share());
			currentContext = context;
			File image = copyCachedImageFile(bean.getShareImg());
			String shareImg = bean.getShareImg();
			setParamsImage(sp, image, shareImg);
			sp.setSite(AppApplication.getApp().getString(R.string.app_name));
			sp.setSiteUrl(bean.getShareUrl_share());
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			qq.setPlatformActionListener(tencentlistener);
			qq.share(sp);
		} else {
			ToastUtils.makeText(AppApplication.getApp().getString(R.string.aboutdetailactivity_shareno));
		}
	}

	/**
	 * QQ分享1
	 * @param context
	 * @param bean
	 */
	public static void shareByQQ1(Context context, ShareBean bean) {
		// Simpler QQ share with no progress dialog: the title is always the app name and the links
		// use the plain share URL. The image is the copied cache file if one exists, otherwise the
		// fixed default icon URL.
		if (bean != null) {
			QQ.ShareParams sp = new QQ.ShareParams();
			sp.setTitle(AppApplication.getApp().getString(R.string.app_name));
			sp.setTitleUrl(bean.getShareUrl());
			setParamsText(QQ.NAME, bean.getTitle(), sp,
					bean.getShareUrl_share());
			sp.setSite(AppApplication.getApp().getString(R.string.app_name));
			sp.setSiteUrl(bean.getShareUrl());
			
			currentContext = context;
			File image = copyCachedImageFile(bean.getShareImg());
			if(image==null){
				 sp.setImageUrl("http://static.example/api/images/icon.png");
			}else{
				sp.setImagePath(image.getAbsolutePath());
			}
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			qq.setPlatformActionListener(tencentlistener);
			qq.share(sp);
		} else {
			ToastUtils.makeText(AppApplication.getApp().getString(R.string.aboutdetailactivity_shareno));
		}
	}

	/**
	 * QQ空间
	 * 
	 * @param bean
	 * @param context
	 */
	public static void shareByQZ(ShareBean bean, Context context) {
		// Same flow as shareByQQ but with QZone parameters, so setParamsText cuts the text to 25
		// characters and setParamsImageFile puts the default icon URL in place of the bundled icon
		// file. context must be an Activity.
		if (bean != null) {
			ProgressDialogHelper.getInstance().showProgressDialog((Activity) context, "正在分享");
			QZone.ShareParams sp = new QZone.ShareParams();
			String shareAbstract = bean.getShareAbstract();
			if (shareAbstract == null || "".equals(shareAbstract)) {
				sp.setTitle(AppApplication.getApp().getString(R.string.app_name));
				setParamsText(QZone.NAME, bean.getTitle(), sp,
						bean.getShareUrl_share());
			} else {
				sp.setTitle(bean.getTitle());
				setParamsText(QZone.NAME, bean.getShareAbstract(), sp,
						bean.getShareUrl_share());
			}
			sp.setTitleUrl(bean.getShareUrl_share());
			currentContext = context;
			File image = copyCachedImageFile(bean.getShareImg());
			String shareImg = bean.getShareImg();
			setParamsImage(sp, image, shareImg);
			sp.setSite(AppApplication.getApp().getString(R.string.app_name));
			sp.setSiteUrl(bean.getShareUrl_share());
			Platform qq = ShareSDK.getPlatform(QZone.NAME);
			qq.setPlatformActionListener(tencentlistener);
			qq.share(sp);
		} else {
			ToastUtils.makeText(AppApplication.getApp().getString(R.string.aboutdetailactivity_shareno));
		}
	}

	/**
	 * QQ空间1
	 * 
	 * @param context
	 * @param bean
	 */
	public static void shareByQZ1(Context context, ShareBean bean) {
		// QZone counterpart of shareByQQ1: app-name title, the plain share URL for every link, and
		// the copied cache file or the default icon URL as image.
		if (bean != null) {
			QZone.ShareParams sp = new QZone.ShareParams();
			sp.setTitle(AppApplication.getApp().getString(R.string.app_name));
			sp.setTitleUrl(bean.getShareUrl());
			setParamsText(QZone.NAME, bean.getTitle(), sp, bean.getShareUrl());
			sp.setSite(AppApplication.getApp().getString(R.string.app_name));
			sp.setSiteUrl(bean.getShareUrl());
			File image = copyCachedImageFile(bean.getShareImg());
			if(image==null){
				 sp.setImageUrl("http://static.example/api/images/icon.png");
			}else{
				sp.setImagePath(image.getAbsolutePath());
			}
			currentContext = context;
			Platform qq = ShareSDK.getPlatform(QZone.NAME);
			qq.setPlatformActionListener(tencentlistener);
			qq.share(sp);
		} else {
			ToastUtils.makeText(AppApplication.getApp().getString(R.string.aboutdetailactivity_shareno));
		}
	}

	/**
	 * Last shareMode passed to shareBySina; the shown code only stores it.
	 */
	static int sinaShareMode;

	/**
	 * app内置分享 sina 微博
	 * 
	 * @param bean
	 * @param mStatusesAPI
	 * @param shareMode
	 */
	public static void shareBySina(ShareBean bean, StatusesAPI mStatusesAPI,
			int shareMode) {
		// Posts a status through the given StatusesAPI. The text is the title cut to 100
		// characters, then the suffix string, then share_url, or the plain share URL when
		// share_url is null. A null bean does nothing at all, and the bean's title must not be
		// null.
		if (bean != null) {
			sinaShareMode = shareMode;
			File file = null;
			String shareImg = bean.getShareImg();
			if (!TextUtils.isEmpty(shareImg)) {
				file = AppApplication.getBitmapUtils()
						.getBitmapFileFromDiskCache(bean.getShareImg());
			}
			String title = bean.getTitle();
			// For example, a 150-character title keeps its first 100 characters, while a shorter
			// title is left unchanged.
			title = title.substring(0, Math.min(title.length(), 100));
			String content = title
					+ AppApplication.getApp().getString(R.string.appshareutils_mier)
					+ (bean.getShareUrl_share() == null ? bean.getShareUrl()
							: bean.getShareUrl_share());
			// With no cache file, an empty image or the placeholder address uploads the bundled
			// icon bitmap, and any other address is handed to uploadUrlText as a URL. With a cache
			// file, a sampled bitmap is uploaded. Any bitmap that comes back null shows the
			// failure toast instead.
			if (file == null) {
				if (TextUtils.isEmpty(shareImg)) {
					Drawable drawable = AppApplication.getApp().getResources()
							.getDrawable(R.drawable.icon);
					Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
					if (bitmap != null) {
						mStatusesAPI.upload(content, bitmap, null, null,
								listener);
					} else {
						showShareFailToast();
					}
				} else {
					// The placeholder address is treated like a missing image, so the icon bitmap
					// is uploaded in place of that address.
					if (bean.getShareImg().equals(("http://m.example"))) {
						Drawable drawable = AppApplication.getApp().getResources()
								.getDrawable(R.drawable.icon);
						Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
						if (bitmap != null) {
							mStatusesAPI.upload(content, bitmap, null, null,
									listener);
						} else {
							showShareFailToast();
						}
					} else {
						mStatusesAPI.uploadUrlText(content, bean.getShareImg(),
								null, null, null, listener);
					}
				}
			} else {
				Bitmap bitmap = ImageUtils.sampBitmap2(file.getAbsolutePath());
				if (bitmap != null) {
					mStatusesAPI.upload(content, bitmap, null, null, listener);
				} else {
					showShareFailToast();
				}
			}

		}
	}

	/**
	 * platform code
	 * 
	 * @param typeCode
	 *            type code
	 * @return 平台代码, 未知平台为 0
	 */
	private static String getPlatformCode(String typeCode) {
		// Maps a share type code to the numeric platform code sent as share_plat. For example
		// QQ.NAME gives "4", and any unmatched code gives "0". typeCode must not be null.
		if (typeCode.equals(Constants.typeCode2)) {
			return "1";
		} else if (typeCode.equals(Constants.typeCode3)) {
			return "2";
		} else if (typeCode.equals(Constants.typeCode4)) {
			return "3";
		} else if (typeCode.equals(QQ.NAME)) {
			return "4";
		} else if (typeCode.equals(QZone.NAME)) {
			return "5";
		} else if (typeCode.equals(TencentWeibo.NAME)) {
			return "6";
		} else {
			return "0";
		}
	}

	/**
	 * Shows the success toast at once, then posts share_plat, the pending article id, type "1" and
	 * the public params to the score URL. Only a logged-in user with user info adds uid and gets
	 * ShareResultCallback. Otherwise the same request is sent with an EmptyRequestCallback.
	 */
	public static void addIntegral(Context context, String typeCode) {
		ToastUtils.makeText(R.drawable.handle_success, AppApplication.getApp().getString(R.string.wxentryactivity_shareok));
		UserInfo userInfo = AppApplication.getApp().getUserInfo();
		
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("share_plat", getPlatformCode(typeCode));
		params.addBodyParameter("aid", Constants.pendingUrl);
		params.addBodyParameter("type", "1");
		ApiUrls.addPublicParams(params);
		if (AppApplication.getApp().isLogin() && userInfo != null) {	
			params.addBodyParameter("uid", userInfo.getId());
			HttpUtilsProvider.getHttpUtilsNoCache().send(
					HttpRequest.HttpMethod.POST, ApiUrls.scoreUrl, params,
					new ShareResultCallback(context));
		} else {
			HttpUtilsProvider.getHttpUtilsNoCache().send(
					HttpRequest.HttpMethod.POST, ApiUrls.scoreUrl, params,
					new EmptyRequestCallback());
		}
	}

	static void showShareFailToast() {
		ToastUtils.makeText(R.drawable.handle_fail, AppApplication.getApp()
				.getString(R.string.wxentryactivity_shareno));
	}

	static void showShareOffToast() {
		ToastUtils.makeText(AppApplication.getApp().getString(R.string.wxentryactivity_shareoff));
	}

	/**
	 * Returns true if any installed application, including those listed through
	 * GET_UNINSTALLED_PACKAGES, has the package name compared in the loop. Sorting by display name
	 * does not change the answer.
	 */
	public static boolean queryAppInfo() {
		PackageManager pm = AppApplication.getApp().getPackageManager(); // 获得PackageManager对象
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// 获得所有已安装应用的ApplicationInfo对象.
		List<ApplicationInfo> installedPackages = pm
				.getInstalledApplications(android.content.pm.PackageManager.GET_UNINSTALLED_PACKAGES);
		// 调用系统排序 ， 根据name排序
		Collections.sort(installedPackages,
				new ApplicationInfo.DisplayNameComparator(pm));
		for (ApplicationInfo reInfo : installedPackages) {
			if (reInfo.packageName.equals("com.tencent.WBlog")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets the title from the bean and the text from the title cut to 100 characters plus the
	 * suffix string. For TencentWeibo the share_url is appended to the text itself; other
	 * platforms receive it through setUrl.
	 */
	private static void setShareContent(String name, String title,
			OnekeyShare oks, ShareBean bean) {
		if (bean != null) {
			oks.setTitle(bean.getTitle());
			if (name.equals(TencentWeibo.NAME)) {
				title = title.substring(0, Math.min(title.length(), 100));
				oks.setText(title + AppApplication.getApp().getString(R.string.appshareutils_mier)
						+ bean.getShareUrl_share());
			} else {
				title = title.substring(0, Math.min(title.length(), 100));
				oks.setText(title + AppApplication.getApp().getString(R.string.appshareutils_mier));
				oks.setUrl(bean.getShareUrl_share());
			}
		}
	}
	
	
	/**
	 * Like setShareContent, but the title is always the app name and the link is the plain share
	 * URL. That link is set through setUrl for every platform and is also appended to the text for
	 * TencentWeibo.
	 */
	private static void setShareContentWithUrl(String name, String title,
			OnekeyShare oks, ShareBean bean) {
		if (bean != null) {
			oks.setTitle(AppApplication.getApp().getString(R.string.app_name));
			oks.setUrl(bean.getShareUrl());
			if (name.equals(TencentWeibo.NAME)) {
				title = title.substring(0, Math.min(title.length(), 100));
				oks.setText(title + AppApplication.getApp().getString(R.string.appshareutils_mier)
						+ bean.getShareUrl());
			} else {
				title = title.substring(0, Math.min(title.length(), 100));
				oks.setText(title + AppApplication.getApp().getString(R.string.appshareutils_mier));
			}
		}
	}


	/**
	 * Cuts the title to a per-platform length before adding the suffix: 12 characters for QQ, and
	 * 25 for QZone or any other name. For example, a 20-character title keeps its first 12
	 * characters for QQ and stays whole for QZone.
	 */
	private static void setParamsText(String name, String title,
			Platform.ShareParams sp, String url) {
		if (name.equals(QQ.NAME)) {
			title = title.substring(0, Math.min(title.length(), 12));
			sp.setText(title + AppApplication.getApp().getString(R.string.appshareutils_mier));
		} else if (name.equals(QZone.NAME)) {
			title = title.substring(0, Math.min(title.length(), 25));
			sp.setText(title + AppApplication.getApp().getString(R.string.appshareutils_mier));
		} else {
			title = title.substring(0, Math.min(title.length(), 25));
			sp.setText(title + AppApplication.getApp().getString(R.string.appshareutils_mier));
		}
	}
	
	/**
	 * 增加积分
	 * @param context
	 */
	public static void addIn(Context context){
		// For a logged-in user, sends a GET to the reward URL with the user id appended, and
		// ShareCallback handles the reply. Without a login, only the success toast is shown.
		UserInfo user = AppApplication.getApp().getUserInfo();		
		if(user != null && AppApplication.getApp().isLogin()){
			HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.GET, ApiUrls.scoreRewardUrl + user.getId(), new ShareCallback(context));
		}else{
			ToastUtils.makeText(R.drawable.handle_success, AppApplication.getApp().getString(R.string.wxentryactivity_shareok));
		}
	
		
	}
	
	/**
	 * 拷贝分享图片文件
	 * @param img
	 * @return
	 */
	private static File copyCachedImageFile(String img){
		// Copies the image's disk-cache file to a sibling path formed by dropping the last two
		// characters of the cache path, so ".../abcdef" becomes ".../abcd", and returns that file.
		// It returns null for an empty img. It also returns null when the cache lookup gives null,
		// because getAbsolutePath then throws and the catch leaves addFile null. An existing
		// target file is overwritten.
		File addFile = null;
		if(!TextUtils.isEmpty(img)){
			File cacheFile = AppApplication.getBitmapUtils().getBitmapFileFromDiskCache(img);
			FileInputStream fis = null;
			FileOutputStream fos = null;
			try {
				String cfp = cacheFile.getAbsolutePath();
				cfp = cfp.substring(0, cfp.length() - 2);
				addFile = new File(cfp);
				fos = null;
				if(!addFile.exists())
					addFile.createNewFile();
				fos = new FileOutputStream(addFile);									
				fis = new FileInputStream(cacheFile);
				// Copies in 1024-byte chunks until read returns -1, writing only the len bytes
				// actually read.
				byte[] buf = new byte[1024];
				int len = -1;					
				while((len = fis.read(buf)) != -1){
					fos.write(buf, 0, len);
					fos.flush();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Each stream is closed in its own try, so a failure closing one still lets the
				// other be closed.
				try {
					if(fis != null){
						fis.close();
					}
				} catch (IOException e1) {						
					e1.printStackTrace();
				}				
				try {
					if(fos != null){
						fos.close();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}					
		}	
		return addFile;
	}
	
	/**
	 * 获取分享图标文件(来自资源图片)
	 * @return
	 */
	private static File getShareIconFile() {
		// Returns the bundled share icon stored as share_icon.jpg under Constants.apkDir, creating
		// the directory first if needed. The icon is written only when the file did not exist yet;
		// later calls return the existing file without rewriting it. With currentContext null the
		// method returns null, so callers must set currentContext before calling.
		File shareIconDir = new File(Constants.apkDir);
		if (!shareIconDir.exists()) {
			shareIconDir.mkdirs();
		}
		File shareIconFile = new File(Constants.apkDir + File.separator + "share_icon.jpg");
		if (!shareIconFile.exists()) {
			try {
				shareIconFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (currentContext == null) {
				shareIconFile = null;
			} else {
				Bitmap bm = BitmapFactory.decodeResource(currentContext.getResources(), R.drawable.share_icon);
				FileOutputStream output = null;
				try {
					// If the file under apkDir cannot be opened, FileUtils.getShareCacheFile
					// supplies another file, and that file becomes the returned value.
					output = new FileOutputStream(shareIconFile);
				} catch (Exception e) {
					shareIconFile = FileUtils.getShareCacheFile();
					if(shareIconFile != null){
						try {
							output = new FileOutputStream(shareIconFile);
						} catch (Exception e1) { }
					}					
				}
				if(bm != null && output != null){
					bm.compress(Bitmap.CompressFormat.PNG, 100, output);
				}
				try {
					output.flush();// 刷新此缓冲区的输出流
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					output.close();// 关闭此输出流并释放与此流有关的所有系统资源
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return shareIconFile;
	}
	
	/**
	 * 设置分享图片
	 * @param img
	 * @param image
	 * @param oks
	 */
	private static void setShareImage(String img, File image, OnekeyShare oks) {
		// Chooses the panel image: a copied local file wins. Without one, the placeholder address
		// is swapped for the bundled icon file, and any other address is used as a remote URL. img
		// must be non-null when image is null.
		if (image == null) {
			if (img.equals(("http://m.example"))) {
				File shareIconFile = getShareIconFile();
				setShareImageFile(oks, shareIconFile);
			} else {
				oks.setImageUrl(img);
			}
		} else {
			oks.setImagePath(image.getAbsolutePath());
		}
	}
	
	/**
	 * 设置分享图片文件
	 * @param oks
	 * @param image
	 */
	private static void setShareImageFile(OnekeyShare oks, File image) {
		// Uses the file's path, or the default icon URL when no file could be produced.
		if(image == null){
			oks.setImageUrl("http://static.example/api/images/icon.png");
		}else{
			oks.setImagePath(image.getAbsolutePath());
		}
	}
	
	/**
	 * 设置分享参数图片
	 * @param sp
	 * @param image
	 * @param img
	 */
	private static void setParamsImage(Platform.ShareParams sp, File image, String img) {
		// ShareParams counterpart of setShareImage, making the same choices in the same order.
		if (image == null) {
			if (img.equals(("http://m.example"))) {
				File shareIconFile = getShareIconFile();
				setParamsImageFile(sp, shareIconFile);
			} else {
				sp.setImageUrl(img);
			}
		} else {
			sp.setImagePath(image.getAbsolutePath());
		}
	}
	
	/**
	 * 设置分享参数图片文件
	 * @param sp
	 * @param image
	 */
	private static void setParamsImageFile(Platform.ShareParams sp, File image) {
		// QQ空间始终使用默认图标地址
		if(image != null){
			// For a non-null file, QZone params always get the default icon URL while other params
			// get the local path. A null file leaves the image unset.
			if (sp instanceof QZone.ShareParams) {
				sp.setImageUrl("http://static.example/api/images/icon.png");
			} else {
				if(image == null){
					sp.setImageUrl("http://static.example/api/images/icon.png");
				}else{
					sp.setImagePath(image.getAbsolutePath());
				}
			}
		}
	}
	
	/**
	 * 腾讯微博分享中转
	 * @param context
	 * @param bean
	 * @param flag
	 */
	public static void shareTenWeiBo(Context context,ShareBean bean,boolean flag){
		// Starts TencentWeiboShareActivity with the bean's fields as extras. When flag is true,
		// "content" is the abstract and type is 0; when false, "content" is the title and type is
		// 1. The image, title and three URLs are passed the same way in both cases. A null bean
		// shows the "cannot share" text and starts nothing.
		Intent intent = new Intent(context, TencentWeiboShareActivity.class);
		if (bean != null) {			
			if(flag){
				intent.putExtra("image", bean.getShareImg());
				intent.putExtra("content", bean.getShareAbstract());
				intent.putExtra("title",bean.getTitle());
				intent.putExtra("url",bean.getShareUrl());
				intent.putExtra("url1",bean.getShareUrl_share());
				intent.putExtra("url2",bean.getShareUrl_wx());
				intent.putExtra("type",0);
			}else{
				intent.putExtra("image", bean.getShareImg());
				intent.putExtra("content", bean.getTitle());
				intent.putExtra("title",bean.getTitle());
				intent.putExtra("url",bean.getShareUrl());
				intent.putExtra("url1",bean.getShareUrl_share());
				intent.putExtra("url2",bean.getShareUrl_wx());
				intent.putExtra("type",1);
			}
			currentContext = context;
			context.startActivity(intent);
		} else {
			ToastUtils.showText(AppApplication.getApp().getString(
					R.string.aboutdetailactivity_shareno));
		}
	}
	
	
	/**
	 * 分享中转
	 * @param context
	 * @param bean
	 * @param flag
	 */
	public static void shareSinaWeiBo(Context context,ShareBean bean,boolean flag){
		// Same extras and flag rule as shareTenWeiBo, but starts SinaWeiboShareActivity.
		Intent intent = new Intent(context, SinaWeiboShareActivity.class);
		if (bean != null) {			
			if(flag){
				intent.putExtra("image", bean.getShareImg());
				intent.putExtra("content", bean.getShareAbstract());
				intent.putExtra("title",bean.getTitle());
				intent.putExtra("url",bean.getShareUrl());
				intent.putExtra("url1",bean.getShareUrl_share());
				intent.putExtra("url2",bean.getShareUrl_wx());
				intent.putExtra("type",0);
			}else{
				intent.putExtra("image", bean.getShareImg());
				intent.putExtra("content", bean.getTitle());
				intent.putExtra("title",bean.getTitle());
				intent.putExtra("url",bean.getShareUrl());
				intent.putExtra("url1",bean.getShareUrl_share());
				intent.putExtra("url2",bean.getShareUrl_wx());
				intent.putExtra("type",1);
			}
			currentContext = context;
			context.startActivity(intent);
		} else {
			ToastUtils.showText(AppApplication.getApp().getString(R.string.aboutdetailactivity_shareno));
		}
	}
	
	/**
	 * 微信分享
	 * 
	 * @param context
	 * @param bean
	 *            ShareBean ;
	 * @param type
	 */
	public static void shareByWeChat(Context context, ShareBean bean, String type) {
		// Shares a web page to WeChat, stopping with a toast if the client is not installed;
		// otherwise context must be an Activity for the progress dialog. The page URL is the
		// WeChat URL, falling back to the plain share URL when that is empty. The description is
		// the title plus the suffix when there is no abstract, otherwise the abstract cut to 35
		// characters plus the suffix. A null bean does nothing.
		if (bean != null) {
			currentContext = context;
			IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
			api.registerApp("YOUR_WECHAT_APP_ID");
			if (!api.isWXAppInstalled()) {
				ToastUtils.makeText("请先安装微信客户端");
				return;
			}
			ProgressDialogHelper.getInstance().showProgressDialog((Activity) context, "正在分享");
			WXWebpageObject webpage = new WXWebpageObject();
			String shareUrl = bean.getShareUrl_wx();
			if (shareUrl == null || shareUrl.equals("")) {
				shareUrl = bean.getShareUrl();
			}
			webpage.webpageUrl = shareUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = bean.getTitle();
			String shareAbstract = bean.getShareAbstract();
			if (shareAbstract == null || shareAbstract.equals("")) {
				msg.description = bean.getTitle()
						+ AppApplication.getApp().getString(R.string.appshareutils_mier);
			} else {
				msg.description = shareAbstract.substring(0,
						Math.min(shareAbstract.length(), 35))
						+ AppApplication.getApp().getString(R.string.appshareutils_mier);
			}
			File cacheFile = null;
			// Any exception from the cache lookup is printed and leaves cacheFile null, which
			// sends the share down the asynchronous load path.
			try {
				cacheFile = AppApplication.getBitmapUtils()
						.getBitmapFileFromDiskCache(bean.getShareImg());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A cached image that decodes is sent at once; a missing or undecodable one makes
			// loadImageForWeChat fetch the image first.
			if (cacheFile != null) {
				Bitmap bm = ImageUtils.sampBitmap2(cacheFile
						.getAbsolutePath());
				if (bm != null) {
					sendBitmapToWeChat(bm, msg, type, api);
				} else {
					loadImageForWeChat(context, msg, type, api, bean);
				}
			} else {
				loadImageForWeChat(context, msg, type, api, bean);
			}
		}
	}

	/**
	 * Tags a request with the type followed by the current time in milliseconds, such as "webpage"
	 * plus the millis. A null type gives the millis alone.
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * 微信分享同步执行
	 * 
	 * @param bm
	 * @param msg
	 * @param type
	 * @param api
	 */
	static void sendBitmapToWeChat(Bitmap bm, WXMediaMessage msg,
			String type, IWXAPI api) {
		// Attaches the bitmap as thumbnail bytes and sends the request; a recycled bitmap aborts
		// with a retry toast. typeCode3 targets a chat session, and any other type targets the
		// timeline and appends the suffix to the title. Constants.defaultTypeCode records the
		// chosen target as shared state. type must not be null.
		if (bm.isRecycled()) {
			ToastUtils.makeText("操作失败,请重新分享");
			return;
		}
		msg.thumbData = Util.bmpToByteArray(bm, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		if (type.equals(Constants.typeCode3)) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
			Constants.defaultTypeCode = Constants.typeCode3;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			Constants.defaultTypeCode = Constants.typeCode4;
			msg.title = msg.title
					+ AppApplication.getApp().getString(R.string.appshareutils_mier);
		}
		api.sendReq(req);
	}

	/**
	 * 微信分享异步执行
	 * 
	 * @param context
	 * @param msg
	 * @param type
	 * @param api
	 * @param bean
	 */
	private static void loadImageForWeChat(Context context,
			WXMediaMessage msg, String type, IWXAPI api, ShareBean bean) {
		// Has BitmapUtils fetch the image into a new ImageView that serves only as the display
		// target. ShareImageLoadCallback receives the prepared message, type and api.
		AppApplication.getBitmapUtils().display(new ImageView(context),
				bean.getShareImg(),
				new ShareImageLoadCallback(msg, type, api));
	}
}
