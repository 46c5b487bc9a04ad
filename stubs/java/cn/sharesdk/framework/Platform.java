// Stands in for ShareSDK's Platform (service not rebuilt): sign-in and share complete on the main thread with one
// stand-in account.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Faked sign-in and sharing: showUser stores one fixed account and share ignores its parameters,
 * and each only posts onComplete to the main looper. ShareSDK instead contacts the platform and
 * can report errors or cancellation.
 */
public abstract class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;
	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	public static class ShareParams {
		final HashMap<String, Object> params = new HashMap<String, Object>();

		public void setTitle(String title) {
			params.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			params.put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			params.put("text", text);
		}

		public void setImageUrl(String imageUrl) {
			params.put("imageUrl", imageUrl);
		}

		public void setImagePath(String imagePath) {
			params.put("imagePath", imagePath);
		}

		public void setSite(String site) {
			params.put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			params.put("siteUrl", siteUrl);
		}
	}

	protected Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void removeAccount() {
		db.userId = null;
		db.userName = null;
		db.userIcon = null;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disable) {
	}

	public void showUser(String account) {
		db.userId = "1000001";
		db.userName = "米彩用户";
		db.userIcon = "http://static.example/api/images/icon.png";
		complete(ACTION_USER_INFOR);
	}

	public void share(ShareParams params) {
		complete(ACTION_SHARE);
	}

	private void complete(final int action) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onComplete(Platform.this, action, new HashMap<String, Object>());
				}
			}
		});
	}
}
