/*
 * Shows a paged, pull-to-refresh list of comments for one item, whose id arrives as the "id"
 * intent extra, and lets the user open a dialog to post a comment. onCreate injects the views,
 * builds the adapter over the shared comments list and requests the first page. Pull-down and a
 * tap on the title reset to page 1, and pull-up moves to the next page. Each then calls
 * loadComments, which sends a GET for that page with a callback told whether this is a refresh.
 * The adapter and the comment dialog share one Handler.
 */
package com.teldero;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.adapter.CommentAdapter;
import com.teldero.base.BaseActivity;
import com.teldero.bean.Comment;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.utils.CommentDialogHelper;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ImagesCommentActivity extends BaseActivity implements TextWatcher,View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.listView1)
    PullToRefreshListView listView;
    @ViewInject(R.id.progressBar1)
    ProgressBar progressBar;
    @ViewInject(R.id.textView1)
    TextView titleText;
    @ViewInject(R.id.newsDetail_textView_commentSum)
    TextView commentSumText;
    @ViewInject(R.id.detail_textview_comment)private TextView commentText;
    HttpUtils httpUtils;
    CommentAdapter commentAdapter;
    private  int newsId;

    /**
     * One-based page number read by loadComments when it builds the URL; pull-down and a title tap
     * reset it to 1, and pull-up adds one first, so the first pull-up after start requests page 2.
     */
    int pageIndex = 1;
    /**
     * Set to true by loadComments just before each request is sent.
     */
    boolean requesting;
    List<Comment> comments;
    private EditText editText;
    private TextView sendButton;
    private CommentDialogHelper commentDialog;

    private Handler handler = new ImagesCommentNewHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_comment_fragment);
        this.setNeedBackGesture(true);
        httpUtils = HttpUtilsProvider.getHttpUtilsNoCache();
        // Stores the raw extra in a shared static field; initViews later parses the same extra as
        // an int, and Integer.parseInt throws if the extra is missing or not a number.
        Constants.pendingUrl = getIntent().getStringExtra("id");
        initViews();
        // The list starts empty, so the first load of page 1 passes isRefresh as false.
        loadComments(false);
    }

    private void initViews() {
        ViewUtils.inject(this);
        ((TextView) findViewById(R.id.page_head_title)).setText(AppApplication.getApp().getString(R.string.imagescommentactivity_allcomment));
        comments = new ArrayList<Comment>();
        commentAdapter = new CommentAdapter(comments,this,handler);
        // BOTH enables both gestures: pull-down calls onPullDownToRefresh and pull-up calls
        // onPullUpToRefresh.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        DialogUtils.initPullToRefreshListView(this, listView);
        listView.setOnRefreshListener(this);
        listView.setAdapter(commentAdapter);
        listView.setOnLastItemVisibleListener(new ImagesCommentLoadMoreListener(this));
        newsId = Integer.parseInt(getIntent().getStringExtra("id"));
        titleText.setOnClickListener(this);
        commentText.setOnClickListener(this);
    }

    final void loadComments(boolean isRefresh) {
        requesting = true;
        // The URL uses the current newsId and pageIndex, so callers set pageIndex before calling.
        httpUtils.send(HttpRequest.HttpMethod.GET, ApiUrls.getNowCommentList(newsId, pageIndex), new ImagesCommentRequestCallback(this,isRefresh));
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        pageIndex = 1;
        loadComments(true);
    }
    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        pageIndex++;
        loadComments(false);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.textView1:
                pageIndex = 1;
                loadComments(true);
                break;
            case R.id.detail_textview_comment:
                // The dialog opens only when the comment count text is not blank after trimming.
                if(!"".equals(commentSumText.getText().toString().trim()))
                 showCommentDialog(0,"");
                break;
            case R.id.textView_send:
                // Posts to this item's id with an empty reply id; commentDialog is set only once
                // showCommentDialog has run.
                commentDialog.sendComment(String.valueOf(newsId), "",activity,commentDialog,handler);
                break;
        }
    }


    /**
     * Creates the helper on first use and reuses it afterwards; postion and replyId are not passed
     * on.
     */
    public void showCommentDialog(final int postion, final String replyId) {
        if (commentDialog == null) {
            commentDialog = new CommentDialogHelper(this, this);
        }

        commentDialog.showDialog("",null,null);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace counts as content here because the text is not trimmed.
        if("".equals(editText.getText().toString())){
            sendButton.setEnabled(false);
        }else{
            sendButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog only if it was ever created.
        if(commentDialog != null){
            commentDialog.dismissDialog();
        }
        super.onDestroy();
    }
}
