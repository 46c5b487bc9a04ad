/*
 * Turns push broadcasts into notifications. For action 10001 the payload is parsed as JSON into a
 * PushBean. Video pushes that the installed version supports use the video id, category, title and
 * summary, and all others use the plain fields. Tapping the posted notification opens
 * PushDetailsActivity with the bean attached.
 */
package com.teldero.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.R;
import com.teldero.PushDetailsActivity;
import com.teldero.bean.PushBean;
import com.teldero.config.SystemUtils;

/**
 * 推送消息Receiver，处理透传数据(payload)与ClientID广播
 */
public class PushPayloadReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}
		// Any other action falls through to default and does nothing, including a missing one,
		// which getInt reads as 0.
		switch (bundle.getInt("action")) {
			case 10001:
				byte[] payload = bundle.getByteArray("payload");
				if(payload == null)
					return;
				// The bytes are decoded with the platform default charset. A parse failure is
				// logged and leaves pushBean null, so the receiver returns without notifying.
				String message = new String(payload);
				PushBean pushBean = null;
				try {
					pushBean = JSONObject.parseObject(message,PushBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(pushBean == null)
					return;
				// Example: isVideo "true" with supportVersion 30 and version code 32 takes the
				// video branch, while supportVersion 33 uses the plain fields. parseInt needs
				// videoId to hold a decimal integer.
				if(pushBean.getIsVideo() != null && pushBean.getIsVideo().equals("true")
						&& pushBean.getSupportVersion() <= SystemUtils.getVersionCode()){
					//视频信息
					pushBean.setId(Integer.parseInt(pushBean.getVideoId()));
					pushBean.setNewsCategoryId(pushBean.getVideoCategoryId());
					showNotification(context,pushBean,pushBean.getId(),pushBean.getVideoTitle(),pushBean.getVideoSummary());
				}else{
					showNotification(context,pushBean,pushBean.getId(),pushBean.getTitle(),pushBean.getSummary());
				}
				break;
			case 10002:
				// 获取ClientID(CID)
				String cid = bundle.getString("clientid");
				if(!TextUtils.isEmpty(cid)){
				}
				break;
			default:
				break;
		}
	}


	private void showNotification(Context context,PushBean newsBean,int id,String title,String content){
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setContentTitle(title);
		builder.setContentText(content);
		builder.setSmallIcon(R.drawable.icon);
		builder.setDefaults(Notification.DEFAULT_ALL); //设置默认的提示音，振动方式，灯光
		builder.setAutoCancel(true);
		Intent intent = new Intent(context, PushDetailsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("news", newsBean);
		// The push id is both the request code and the notification id. A later push with the same
		// id replaces the earlier notification, and FLAG_UPDATE_CURRENT swaps in its bean, while
		// distinct ids stack separately.
		PendingIntent detailIntent = PendingIntent.getActivity(context,id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(detailIntent);
		Notification notification = builder.build();
		NotificationManager manager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, notification);
	}

}
