/*
 * Shows centered custom toasts through one shared Toast. That toast is reused until a cleanup
 * message, queued 2000 ms after it was built, cancels and drops it. Repeating the same text, or
 * the same icon, within 2000 ms of the last shown toast is ignored. showText routes text through a
 * main-looper Handler so any thread can use it. The text and icon overloads share the toast and
 * the timestamp.
 */
package com.teldero.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;

public class ToastUtils {
	private static final int MSG_SHOW_TOAST_DELAY = 0;
	private static final int MSG_SHOW_TOAST_NOW = 1;
    /**
     * Deduplication state: the last text, the last icon id and the time either overload last
     * showed a toast.
     */
    private static String mLastStr = "";
    private static int mDrawable;
    private static long mLastTime;
    static Toast mToast;
    static boolean isUse = false;
	@SuppressLint("HandlerLeak")
	private static Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			if(msg != null){
				switch (msg.what) {
					case MSG_SHOW_TOAST_DELAY:
						if(mToast != null){
							mToast.cancel();
						}
						mToast = null;
						break;
					case MSG_SHOW_TOAST_NOW:
						makeText((String) msg.obj);
						break;
					default:
						break;
				}
			}
		};
	};

    public static void makeText(String str) {
    	isUse = true;
        if (TextUtils.isEmpty(str)) return;

        // Example: "Saved" at t=0 shows, "Saved" again at t=1500 ms is dropped, and "Saved" at
        // t=2100 ms shows again; a different text shows at once.
        if (str.equals(mLastStr) && (System.currentTimeMillis() - mLastTime) < 2000){
        	return;
        }
        mLastStr = str;
        mLastTime = System.currentTimeMillis();
        
        if(mToast == null){
        	 try {
				mToast = new Toast(AppApplication.getApp());
				 mToast.setGravity(Gravity.CENTER, 0, 0);
				 mToast.setDuration(Toast.LENGTH_SHORT);
				 View view =LayoutInflater.from(AppApplication.getApp()).inflate(R.layout.center_toast, null);
				 TextView tv =(TextView)view.findViewById(android.R.id.text1);
				 tv.setText(str);
				 mToast.setView(view);
	        	// Clearing is timed from creation, not from the last show. A reused toast is
	        	// therefore still cancelled about 2000 ms after it was first built.
	        	handler.sendEmptyMessageDelayed(MSG_SHOW_TOAST_DELAY, 2000);
			} catch (Exception e) {
				isUse = false;
				// If building fails, the half-built toast is cleared right away.
				handler.sendEmptyMessage(MSG_SHOW_TOAST_DELAY);
				return;
			}
        }else{
        	if(mToast != null){
        		TextView tv =(TextView)mToast.getView().findViewById(android.R.id.text1);
        		tv.setText(str);
        	 }
        }
        mToast.show();
        isUse = false;
    }
    
    public static void cancelToast(){
    	if(mToast != null){
    		mToast.cancel();
    	}
    }
    public static void showText(String str){
    	Message message = new Message();
    	message.what = MSG_SHOW_TOAST_NOW;
    	message.obj = str;
    	handler.sendMessage(message);
    }
    
  /**
   * 定义带有icon的toast
   * @param imgId
   * @param message
   */
	public static void makeText(int imgId, String message) {
		isUse = true;
		if (AppApplication.getApp() == null)
			return;

		// Only the icon id is compared, so the same icon with a different message within 2000 ms
		// is dropped.
		if (imgId == mDrawable && (System.currentTimeMillis() - mLastTime) < 2000) {
			return;
		 }

		mDrawable = imgId;
		mLastTime = System.currentTimeMillis();

		if (mToast == null) {
			try {
				mToast = new Toast(AppApplication.getApp());
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.setDuration(Toast.LENGTH_SHORT);
				View view = LayoutInflater.from(AppApplication.getApp()).inflate(R.layout.center_toast_img, null);
				ImageView img = (ImageView) view.findViewById(android.R.id.icon);
				img.setImageResource(imgId);
				TextView tv = (TextView) view.findViewById(android.R.id.text1);
				tv.setText(message);
				mToast.setView(view);
				handler.sendEmptyMessageDelayed(MSG_SHOW_TOAST_DELAY, 2000);
			} catch (Exception e) {
				isUse = false;
				handler.sendEmptyMessage(MSG_SHOW_TOAST_DELAY);
				return;
			}
		} else {
			// A reused toast may have been built by the text overload from R.layout.center_toast,
			// so each view lookup is checked for null before use.
			if (mToast.getView() == null) {
				isUse = false;
				return;
			}
			ImageView img = (ImageView) mToast.getView().findViewById(android.R.id.icon);
			if (img != null) {
				img.setImageResource(imgId);
			}
			TextView tv = (TextView) mToast.getView().findViewById(
					android.R.id.text1);
			if (tv != null) {
				tv.setText(message);
			}

		}

		mToast.show();
		isUse = false;
	}
    /**
     * Always builds and shows a new toast with the given context. It skips deduplication and
     * replaces the shared mToast, which the queued cleanup later clears.
     */
    public static void makeText(int imgId, String message,Context context){
        try {
            mToast = new Toast(context);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT);
            View view = LayoutInflater.from(AppApplication.getApp()).inflate(R.layout.center_toast_img, null);
            ImageView img = (ImageView) view.findViewById(android.R.id.icon);
            img.setImageResource(imgId);
            TextView tv = (TextView) view.findViewById(android.R.id.text1);
            tv.setText(message);
            mToast.setView(view);
            handler.sendEmptyMessageDelayed(MSG_SHOW_TOAST_DELAY, 2000);
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
