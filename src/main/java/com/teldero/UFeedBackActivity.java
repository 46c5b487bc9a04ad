/*
 * Runs a user feedback chat backed by a Umeng feedback Conversation. The adapter's constructor
 * fetches the default conversation and seeds a welcome developer reply when it is empty; the list
 * then renders that conversation's reply list directly. Sending text adds a user reply, syncs the
 * conversation with Umeng, and posts the message with device and app details to the app's own
 * advice endpoint. A picked gallery image is compressed by ImageCompressor and added as an image
 * reply. After each change the list scrolls to its last row, through the handler or through posted
 * runnables.
 */
package com.teldero;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.base.BaseActivity;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.config.ImageOptions;
import com.teldero.config.SystemUtils;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.e.a;
import com.umeng.fb.j.d;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class UFeedBackActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private Button sendButton;
    private EditText contentEdit;
    PullToRefreshListView listView;
    FeedbackAdapter adapter;
    private ImageView pickImageView;
    private DisplayImageOptions displayOptions;
    /**
     * Sent as the "type" parameter of every advice request.
     */
    final private int feedbackType = 2;
    /**
     * These are the view type ids returned by getItemViewType. They must stay between 0 and
     * getViewTypeCount() minus 1, which here allows 0 and 1.
     */
    private final int userReplyType = 0;
    private final int devReplyType = 1;
    private final String mainActivityName = MainActivity.class.getName();
    private FeedbackAgent umengFeedback;
    /**
     * Assigned in FeedbackAdapter's constructor, so it is null until onCreate creates the adapter.
     */
    Conversation conversation;
    /**
     * Holds the paths of image replies bound so far, each path once. The whole list goes to
     * ImageShowActivity when an image is tapped.
     */
    public ArrayList<String> imagePaths = new ArrayList<String>();
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ufeed_back);
        context = this;
        initViews();
        initImageOptions();
        // The adapter must be built before syncReplies runs, because its constructor is what sets
        // conversation.
        adapter = new FeedbackAdapter(context);
        listView.setAdapter(adapter);
        syncReplies();
    }

    private void initViews() {
        sendButton = (Button) findViewById(R.id.fb_send_btn);
        contentEdit = (EditText) findViewById(R.id.fb_send_content);
        pickImageView = (ImageView) this.findViewById(R.id.fb_imageview);
        ((TextView) this.findViewById(R.id.page_head_title)).setText("用户反馈");
        pickImageView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.fb_reply_refresh);
        DialogUtils.initPullToRefreshListView(this, listView);
        listView.setOnRefreshListener(this);
    }

    /**
     * Starts a Umeng sync of the conversation and, separately, refreshes the list at once so
     * locally added replies appear immediately. Developer replies that arrive from the sync
     * trigger a second refresh and scroll.
     */
    final void syncReplies() {
        if (listView != null) {
            conversation.sync(new SyncListener() {
                @Override
                public void onSendUserReply(List<Reply> replyList) {
                }

                @Override
                public void onReceiveDevReply(List<Reply> replyList) {
                    adapter.notifyDataSetChanged();
                    // The selection is posted so it runs after the list has taken in the new
                    // count. For example, with 5 replies, index 4 is selected.
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.getRefreshableView().setSelection(adapter.getCount() - 1);
                        }
                    });
                }
            });
            adapter.notifyDataSetChanged();
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.getRefreshableView().setSelection(adapter.getCount() - 1);
                }
            });
        }
    }

    private void sendFeedback() {
        // Returns without sending anything when there is no edit box or the trimmed text is empty.
        if (contentEdit == null) {
            return;
        }
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", feedbackType + "");
        params.addBodyParameter("message", content);
        params.addBodyParameter("version", SystemUtils.getVersionName());
        params.addBodyParameter("phoneType", Build.MODEL);
        params.addBodyParameter("sysVersion", Build.VERSION.RELEASE);
        params.addBodyParameter("SDK", Build.VERSION.SDK);

        // The SIM's line number can be null or empty on many devices; it is sent as it is.
        TelephonyManager tm = (TelephonyManager) AppApplication.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        String num = tm.getLine1Number();
        params.addBodyParameter("mobileNum", num);
        params.addBodyParameter("app", getString(R.string.app_name));
        // uid is added only when a user is logged in, so feedback from a logged-out user goes
        // without it.
        if (AppApplication.getApp().getUserInfo() != null) {
            params.addBodyParameter("uid", AppApplication.getApp().getUserInfo().getId());
        }
        // Both callbacks are empty, so the outcome of this post never reaches the user.
        HttpUtilsProvider.getHttputils().send(HttpRequest.HttpMethod.POST, ApiUrls.adviceUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fb_send_btn:
                // This check uses the untrimmed text while sendFeedback trims it. So a message of
                // only spaces is added to the conversation and synced, but not posted to the
                // advice endpoint.
                String content = contentEdit.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    conversation.addUserReply(content);
                    // The empty message only serves to make the handler scroll to the last row.
                    handler.sendMessage(new Message());
                    syncReplies();
                    sendFeedback();
                }
                // The box is cleared on every tap, including when nothing was sent.
                contentEdit.getEditableText().clear();
                break;
            case R.id.fb_imageview:
                // pick an image
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 100 is the one onActivityResult checks for.
                startActivityForResult(intent, 100);

            default:
                break;
        }
    }

    /**
     * The handler is created with the activity on the main thread, so handleMessage runs there and
     * may touch the list. Any message, whatever its content, scrolls to the last reply.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            listView.getRefreshableView().setSelection(adapter.getCount() - 1);
        }
    };

    /**
     * Reads straight from the conversation's reply list on every call, so new replies show after
     * notifyDataSetChanged without the adapter keeping its own list.
     */
    class FeedbackAdapter extends BaseAdapter {

        public FeedbackAdapter(Context context) {
            // Sets the outer umengFeedback and conversation fields; conversation comes from a
            // second FeedbackAgent built on the same context.
            umengFeedback = new FeedbackAgent(context);
            conversation = new FeedbackAgent(context).getDefaultConversation();
            Reply firstReply = new Reply(("欢迎反馈，反馈时上传图片会便于定位问题。"), "def", "dev_reply", System.currentTimeMillis());
            // The welcome message is added as a developer reply only when the conversation has no
            // history, so it sits at the top of an empty chat.
            if (getHistoryMsgs().size() <= 0) {
                getHistoryMsgs().add(0, firstReply);
                getHistoryMsgs().set(0, firstReply);
            }
        }

        @Override
        public int getCount() {
            return conversation.getReplyList().size();
        }

        @Override
        public Object getItem(int position) {
            return conversation.getReplyList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Developer replies use one layout and all other replies another. Reporting the type
            // keeps the list from recycling a row of one layout for the other.
            Reply reply = conversation.getReplyList().get(position);
            if ("dev_reply".equals(reply.type)) {
                return devReplyType;
            } else {
                return userReplyType;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            final Reply reply = conversation.getReplyList().get(position);
            final String replyType = reply.type;
            // A new row inflates the layout matching its reply type and caches its child views in
            // a ViewHolder. A recycled row reuses the cached holder, which matches because
            // getItemViewType only hands back rows of the same type.
            if (convertView == null) {
                if ("dev_reply".equals(replyType)) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.custom_fb_dev_reply, null);
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.custom_fb_user_reply, null);
                }
                holder = new ViewHolder();
                holder.contentText = (TextView) convertView.findViewById(R.id.fb_reply_content);
                holder.photoImage = (ImageView) convertView.findViewById(R.id.f_send_photo);
                holder.sendProgress = (ProgressBar) convertView.findViewById(R.id.fb_reply_progressBar);
                holder.failedIcon = (ImageView) convertView.findViewById(R.id.fb_reply_state_failed);
                holder.dateText = (TextView) convertView.findViewById(R.id.fb_reply_date);
                holder.portrait = (CircleImageView) convertView.findViewById(R.id.user_portrait);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each row shows either text or an image, and the other view is hidden because a
            // recycled row may still show the previous reply's content.
            if (reply.content_type.equals("text_reply")) {
                holder.photoImage.setVisibility(View.GONE);
                holder.contentText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(reply.content))
                    holder.contentText.setText(reply.content);
            } else if (reply.content_type.equals("image_reply")) {
                holder.contentText.setVisibility(View.GONE);
                holder.photoImage.setVisibility(View.VISIBLE);
                // Each image reply's path is recorded once, so the viewer opened on tap gets every
                // image bound so far.
                lastImagePath = d.b(UFeedBackActivity.this, reply.reply_id);
                if (!imagePaths.contains(lastImagePath)) {
                    imagePaths.add(lastImagePath);
                }
                a.a().a(d.b(UFeedBackActivity.this, reply.reply_id), holder.photoImage, getMinScreenSide(UFeedBackActivity.this));
            }
            // The user's avatar is loaded only when someone is logged in and the row's layout has
            // a portrait view.
            if (AppApplication.getApp().isLogin() && holder.portrait != null) {
                UserInfo userInfo = AppApplication.getApp().getUserInfo();
                ImageLoader.getInstance().displayImage(userInfo.getUserImg(), holder.portrait, displayOptions);
            }
            // Send-state views apply only to user replies. The failed icon shows for "not_sent"
            // and the progress bar for "sending"; both are hidden otherwise.
            if (!"dev_reply".equals(replyType)) {
                if ("not_sent".equals(reply.status)) {
                    holder.failedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.failedIcon.setVisibility(View.GONE);
                }
                if ("sending".equals(reply.status)) {
                    holder.sendProgress.setVisibility(View.VISIBLE);
                } else {
                    holder.sendProgress.setVisibility(View.GONE);
                }
            }
            // Tapping any image opens the viewer with the whole imagePaths list rather than just
            // this image.
            holder.photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToShwoImags();
                }
            });

            // created_at is taken as epoch milliseconds and shown as two-digit month and day, then
            // 24-hour time, without the year.
            Date date = new Date(reply.created_at);
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
            String fromateDate = formatter.format(date);
            holder.dateText.setText(fromateDate);
            return convertView;
        }

        class ViewHolder {
            TextView contentText;
            ImageView photoImage;
            ProgressBar sendProgress;
            ImageView failedIcon;
            TextView dateText;
            CircleImageView portrait;
        }

        /**
         * Holds the path of the image most recently bound in getView.
         */
        String lastImagePath;
        final UFeedBackActivity activity = UFeedBackActivity.this;
    }

    /**
     * Returns the conversation's live reply list, so adding to it changes what the adapter shows.
     */
    public List<Reply> getHistoryMsgs() {
        return conversation.getReplyList();
    }

    public void jumpToShwoImags() {
        Intent intent = new Intent(UFeedBackActivity.this, ImageShowActivity.class);
        intent.putExtra("fromfeedback", true);
        intent.putStringArrayListExtra("infos", imagePaths);
        startActivity(intent);
    }

    /**
     * Returns the shorter screen side in pixels, whatever the orientation; for example 1080 for a
     * 1080 by 1920 screen. getView passes it along when loading each image reply.
     */
    private int getMinScreenSide(Context mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        if (dm.widthPixels > dm.heightPixels) {
            return dm.heightPixels;
        } else {
            return dm.widthPixels;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the gallery pick started with code 100 is handled. A cancelled pick or missing data
        // is ignored, and any error while handling the image is only logged.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data != null) {
                try {
                    handlePickedImage(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles the image picked from the gallery.
     *
     * @param imageData
     */
    private void handlePickedImage(Intent imageData) {
        if (imageData != null) {
            Uri imgUri = imageData.getData();
            // An image that ImageCompressor cannot compress is dropped without any message.
            if (ImageCompressor.canCompress(this, imgUri)) {
                // The "R"-prefixed random id is handed to the compressor and becomes the reply id
                // added to the conversation.
                String id = "R" + UUID.randomUUID().toString();
                ImageCompressor.compressAsync(this, imgUri, id, new ImageCompressor.OnCompressListener() {
                    @Override
                    public void onCompressEnd(String id, String compressedPath) {
                        // The image reply is added only once compression ends; the list then
                        // scrolls down and the conversation syncs.
                        conversation.addUserReply("", id, "image_reply", -1);
                        handler.sendMessage(new Message());
                        syncReplies();
                    }
                });
            }
        }
    }

    private void initImageOptions() {

        displayOptions = ImageOptions.getCirCleOptions();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down loads nothing; it only ends the refresh animation after 500 ms.
        if (listView != null) {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            }, 500);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up is the gesture that fetches new replies, by syncing the conversation.
        syncReplies();
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        });
    }
}
