/*
 * Holds three separate checks. getNetworkType classifies the active connection. checkVertion reads
 * the installed versionCode and sends a GET to the upgrade URL, whose reply flows through
 * VersionCheckCallback into an UpdateDialogHandler. isLoadImage decides from two Constants flags
 * whether images should load.
 */
package com.teldero.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.micaihu.AppApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;

public class NetworkUtils {
   public static int getNetworkType() {
      int netType = 0;
      // Returns 1 for Wi-Fi (type 1), and 2 for mobile (type 0) when its extra info is not blank.
      // Every other case returns 0: no network, mobile without extra info, or any other type.
      ConnectivityManager connectionManager = (ConnectivityManager)AppApplication.getApp().getSystemService("connectivity");
      NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
      if(networkInfo != null) {
         int nType = networkInfo.getType();
         if(nType == 0) {
            String extraInfo = networkInfo.getExtraInfo();
            if(!StringUtils.isEmpty(extraInfo)) {
               return 2;
            }
         }
         else if(nType == 1) {
            return 1;
         }
      }

      return netType;
   }

   public static void checkVertion(Context context, boolean showResult) {
      PackageInfo pi = null;

      try {
         pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      if(pi != null) {
         int currentVersionCode = pi.versionCode;
         // The handler binds to the calling thread's Looper, so the check must start on a thread
         // that has one, such as the main thread. The resulting dialog is shown on that thread.
         UpdateDialogHandler dialogHandler = new UpdateDialogHandler(context, showResult);
         HttpUtils util = new HttpUtils();
         util.configTimeout(5000);
         util.send(HttpRequest.HttpMethod.GET, ApiUrls.upgradeUrl, new VersionCheckCallback(showResult, currentVersionCode, dialogHandler));
      }

   }

   public static boolean isLoadImage() {
      boolean isLoadImage = true;
      if(Constants.sortType != 1) {
         // Only sortType 2 with isSwipeBackEnabled true gives false. sortType 1, sortType 3, and
         // sortType 2 with the flag off all give true.
         if(Constants.sortType == 2 && Constants.isSwipeBackEnabled) {
            isLoadImage = false;
         } else if(Constants.sortType == 2 && !Constants.isSwipeBackEnabled) {
            isLoadImage = true;
         }
      }

      return isLoadImage;
   }
}
