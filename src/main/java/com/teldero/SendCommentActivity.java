/*
 * Collects a comment with an emoji panel and keeps unsent text in a static map keyed by the
 * "saveKey" extra, so a later screen opened with the same key gets it back. Sending depends on the
 * "comtType" extra: "2" returns the text to the caller with result code 1 and closes the screen,
 * "1" does nothing, and any other value shows a failure toast.
 */
package com.teldero;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.AppManager;
import com.app.micaihu.R;
import com.library.mierviews.view.MierBiaoQin;
import com.teldero.base.BaseActivity;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class SendCommentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private EditText commentEdit;
    private MierBiaoQin faceView;
    private TextView titleView;
    private String comtType;
    private View bottomView;
    private ImageView emojiButton;
    /**
     * Static, so it holds the key of the newest screen; removeComt() and a screen started without
     * extras both use that last key.
     */
    private static String saveKey;
    /**
     * Drafts are held only in memory and are shared by every instance.
     */
    private static Map<String, String> commentDrafts = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initViews(), which looks up the draft by saveKey.
        readExtras();
        setContentView(R.layout.activity_sendcomment);
        initViews();

    }

    private void initViews() {
        TextView contentView = (TextView) findViewById(R.id.textView_apptitle);
        contentView.setText(AppApplication.getApp().getString(R.string.sendcommentactivity_isscontent));
        titleView = (TextView) findViewById(R.id.page_head_function);
        titleView.setText(AppApplication.getApp().getString(R.string.sendcommentactivity_iss));
        titleView.setVisibility(View.VISIBLE);
        titleView.setOnClickListener(this);
        emojiButton = (ImageView) findViewById(R.id.menu1);
        emojiButton.setImageResource(R.drawable.addbiaoqing);
        emojiButton.setOnClickListener(this);
        commentEdit = (EditText) findViewById(R.id.comment_mesg);
        commentEdit.setOnClickListener(this);
        commentEdit.setHint(AppApplication.getApp().getString(R.string.sendcommentactivity_write));
        // A missing or empty draft leaves the box empty, so its hint shows.
        String temp = commentDrafts.get(saveKey);
        if (temp != null && !"".equals(temp)) {
            commentEdit.setText(temp);
        }

        bottomView = findViewById(R.id.includeBottom_content);
        faceView = (MierBiaoQin) findViewById(R.id.mierbiaoqing);
        faceView.configView(commentEdit, bottomView, 5, R.drawable.yuandian);

    }

    @SuppressLint("NewApi")
    private void readExtras() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // The two-argument getString is from API 12, which the lint suppression covers.
            // Missing keys default to "0" and "undefine".
            comtType = extras.getString("comtType", "0");
            saveKey = extras.getString("saveKey", "undefine");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_mesg: {
                faceView.setVisibility(View.GONE);
                DialogUtils.getSoftware(commentEdit);
                break;
            }
            case R.id.page_head_function: {
                submitComment();
                break;
            }
            case R.id.menu1: {
                faceView.showOrHideView();
                break;
            }

        }

    }

    private void submitComment() {
        String content = commentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showText(getResources().getString(R.string.sendcommentactivity_contentnull));
        } else {
            // The caller receives the trimmed text under "commentMsg".
            if ("2".equals(comtType)) {
                Intent data = new Intent(this, CircleDetailActivity.class);
                data.putExtra("commentMsg", content);
                setResult(1, data);
                AppManager.getAppManager().finishActivity();
                overridePendingTransition(0, R.anim.translate_slide_out_bottom);
            } else if (!"1".equals(comtType)) {
                ToastUtils.showText(AppApplication.getApp().getString(R.string.sendcommentactivity_failagain));
            }
        }

    }

    @Override
    public void finish() {
        // Only non-empty text is stored. Clearing the box does not remove an older draft, which
        // stays until removeComt() runs.
        String temp = commentEdit.getText().toString();
        if (!"".equals(temp)) {
            commentDrafts.put(saveKey, temp);
        }
        super.finish();
    }

    /**
     * Drops the draft for the key read most recently by any instance.
     */
    public static void removeComt() {
        commentDrafts.remove(saveKey);
    }

    @Override
    public void onBackPressed() {
        if (faceView != null && faceView.getVisibility() == View.VISIBLE) {
            faceView.setVisibility(View.GONE);
        } else {
            AppManager.getAppManager().finishActivity();
            overridePendingTransition(0, R.anim.translate_slide_out_bottom);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Appends the tapped item's tag text to the end of the comment, not at the cursor.
        Object tag = view.getTag();
        if (tag != null) {
            commentEdit.append(tag.toString());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The emoji panel is closed whenever the screen leaves view, so it is not open on return.
        faceView.setVisibility(View.GONE);
    }
}
