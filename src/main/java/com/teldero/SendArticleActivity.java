/*
 * Lets a signed-in user write a forum thread with a title, a body, emoji, a chosen forum channel
 * and up to six photos, then sends it as a POST form. Photos come from an album picker (request
 * code 100), which replaces the whole selection, or from the camera (request code 101), which adds
 * one. They are kept in two lists: images drives the thumbnail grid and ends with a shared
 * add-button entry while it has fewer than six entries, and selectedFiles holds the matching files
 * in the same order for upload. Title and body start from values in shared preferences, and
 * finish() starts a thread that either saves or clears that draft.
 */
package com.teldero;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.AppManager;
import com.app.micaihu.R;
import com.library.mierviews.view.MierBiaoQin;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.adapter.ForumChannelAdapter;
import com.teldero.adapter.SendImageAdapter2;
import com.teldero.base.BaseActivity;
import com.teldero.bean.ForumChanmelItem;
import com.teldero.bean.SendImageBean;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.detail.ForumListFragment;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.FileUtils;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ImageUtils;
import com.teldero.utils.ScreenUtils;
import com.teldero.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 发帖等
 */
public class SendArticleActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener {

    /**
     * Thumbnail entries shown in imageGrid. While there are fewer than six entries the last one is
     * addButtonBean, so each photo sits at the same index as its file in selectedFiles.
     */
    private List<SendImageBean> images = new ArrayList<SendImageBean>();
    private GridView imageGrid;
    private SendImageAdapter2 imageAdapter;
    EditText titleEdit, contentEdit;
    private MierBiaoQin faceView;
    View bottomView, menuLayout;

    GridView circleGrid;
    private List<ForumChanmelItem> forumItems;
    private ForumChannelAdapter circleAdapter;
    /**
     * The add-photo tile, marked by showDel being true; onClick and onItemClick test that flag to
     * tell it apart from a photo.
     */
    private SendImageBean addButtonBean = new SendImageBean();

    /**
     * Files to upload, sent as pic1, pic2 and so on in this order.
     */
    List<File> selectedFiles = new ArrayList<File>();
    /**
     * Files made from camera results; an album result does not delete these when it drops the old
     * selection.
     */
    List<File> savedFiles;
    /**
     * Target file for the full-size camera picture. It is kept across recreation under the
     * "cameraFile" key of the saved state.
     */
    private File cameraFile;
    private SharedPreferences prefs;
    /**
     * Decides in finish() whether the stored draft is cleared or saved.
     */
    boolean needRefresh;
    /**
     * Forum channel the thread goes to. It comes from the "fid" extra, changes when a channel tile
     * is tapped, and gets a default in submitArticle() if it is still empty.
     */
    private String forumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendarticle);
        // The camera may run while this activity is destroyed, so the path set before launching it
        // is restored here for onActivityResult().
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        // prefs must be set before initViews(), which reads the draft title and body from it.
        prefs = getSharedPreferences(Constants.configFileName, Context.MODE_PRIVATE);
        readForumIdFromIntent();
        initViews();
        if (contentEdit != null) {
            contentEdit.requestFocus();
        }
    }

    private void readForumIdFromIntent() {
        Intent intent = getIntent();
        // May be null when the caller passes no "fid"; submitArticle() covers that case.
        forumId = intent.getStringExtra("fid");

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on every focus change, gained or lost, and posts the layout runnable again
        // each time while bottomView still has no tag.
        if (bottomView != null && menuLayout != null) {
            if (bottomView.getTag() == null) {
                new Handler().postDelayed(new SendArticleLayoutRunnable(this), 1000);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // When the camera ran without external storage, cameraFile stays null and the picture
        // comes back as a bitmap in the result intent instead.
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen closes the bottom panel, so it is not open when the user returns.
        if (menuLayout != null && menuLayout.getVisibility() == View.VISIBLE) {
            menuLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        TextView contentView = (TextView) findViewById(R.id.textView_apptitle);
        contentView.setText(AppApplication.getApp().getString(R.string.sendarticleactivity_isscard));
        TextView title = (TextView) findViewById(R.id.page_head_function);
        title.setText(AppApplication.getApp().getString(R.string.sendcommentactivity_iss));
        title.setVisibility(View.VISIBLE);
        title.setOnClickListener(this);
        titleEdit = (EditText) findViewById(R.id.title);
        contentEdit = (EditText) findViewById(R.id.content);
        // Restores the draft left by an earlier visit, or empty text when none was saved.
        String titleValue = prefs.getString(Constants.sendArticleTitleKey, "");
        titleEdit.setText(titleValue);
        String content = prefs.getString(Constants.sendArticleContentKey, "");
        contentEdit.setText(content);
        titleEdit.setOnClickListener(this);
        titleEdit.setOnFocusChangeListener(this);
        contentEdit.setOnClickListener(this);
        contentEdit.setOnFocusChangeListener(this);
        bottomView = findViewById(R.id.includeBottom);
        menuLayout = findViewById(R.id.menushowLayout);
        View menuView = findViewById(R.id.menu1);
        menuView.setOnClickListener(this);
        menuView = findViewById(R.id.menu2);
        menuView.setVisibility(View.VISIBLE);
        menuView.setOnClickListener(this);
        faceView = (MierBiaoQin) findViewById(R.id.mierbiaoqing);
        // The emoji panel types into contentEdit at first; onFocusChange switches it to whichever
        // edit box has focus.
        faceView.configView(contentEdit, bottomView, 5, R.drawable.yuandian);
        menuView = findViewById(R.id.menu3);
        ((ImageView) menuView).setImageResource(R.drawable.addcircle);
        menuView.setOnClickListener(this);
        imageGrid = (GridView) findViewById(R.id.gridView);
        imageGrid.setVisibility(View.VISIBLE);

        // The add tile is the only starting entry, so a new post begins with no photos selected.
        addButtonBean.setShowDel(true);
        Bitmap addBtn = BitmapFactory.decodeResource(getResources(), R.drawable.jiahao);
        addButtonBean.setImage(addBtn);
        images.add(addButtonBean);

        imageAdapter = new SendImageAdapter2(images, this);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(this);

    }

    /**
     * Handles the two edit boxes, the send button, the three bottom menu buttons and the three
     * buttons of the dialog built in showPhotoDialog().
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title:
            case R.id.content: {
                hidePanelsAndShowKeyboard();
                break;
            }
            case R.id.page_head_function: {
                submitArticle();
                break;
            }
            case R.id.iv_photo: {
                hideAllPanels();
                openCamera();
                DialogUtils.dismissDialog();
                break;
            }
            case R.id.iv_images: {
                hideAllPanels();
                openAlbum();
                DialogUtils.dismissDialog();
                break;
            }
            case R.id.tv_cancel: {
                DialogUtils.dismissDialog();
                break;
            }
            case R.id.menu1: {
                // With six entries and a photo, not the add tile, in the last slot the limit is
                // reached, so a toast is shown instead of the dialog. With five photos plus the
                // add tile the dialog still opens.
                if (images != null) {
                    if (images.size() >= 6) {
                        if (!images.get(images.size() - 1).isShowDel()) {
                            ToastUtils.showText(AppApplication.getApp().getString(R.string.sendarticleactivity_more));
                            return;
                        }
                    }
                }
                showPhotoDialog();
                break;
            }
            case R.id.menu2: {
                toggleFacePanel();
                break;
            }
            case R.id.menu3: {
                toggleCirclePanel();
                break;
            }
        }

    }

    /**
     * Sends the current photo paths as "selectList" so the picker can show them as chosen; entries
     * without a path, such as the add tile, are left out. The answer arrives as request code 100.
     */
    private void openAlbum() {
        Intent intent = new Intent(this, AllPhotoActivity.class);
        ArrayList<String> array = new ArrayList<String>();
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i) != null) {
                    if (!TextUtils.isEmpty(images.get(i).getPath())) {
                        array.add(images.get(i).getPath());
                    }
                }
            }
        }
        intent.putStringArrayListExtra("selectList", array);
        startActivityForResult(intent, 100);
    }

    private void openCamera() {
        String state = Environment.getExternalStorageState();
        // With external storage mounted, the camera writes a full-size picture to cameraFile.
        // Otherwise no output location is given and the camera returns only a small bitmap in the
        // "data" extra, which onActivityResult() saves itself.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            try {
                cameraFile = FileUtils.getImageFile();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                Uri u = Uri.fromFile(cameraFile);
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                startActivityForResult(intent, 101);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
                startActivityForResult(i, 101);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the keyboard and every bottom panel; used before leaving for the camera or the album.
     */
    private void hideAllPanels() {
        DialogUtils.closeInputSoft(activity, contentEdit);
        if (menuLayout != null) {
            menuLayout.setVisibility(View.GONE);
        }
        if (faceView != null) {
            faceView.setVisibility(View.GONE);
        }
        if (circleGrid != null) {
            circleGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the same panels as hideAllPanels(), but opens the keyboard for contentEdit instead of
     * closing it.
     */
    private void hidePanelsAndShowKeyboard() {
        if (menuLayout != null) {
            menuLayout.setVisibility(View.GONE);
        }
        if (faceView != null) {
            faceView.setVisibility(View.GONE);
        }
        if (circleGrid != null) {
            circleGrid.setVisibility(View.GONE);
        }
        DialogUtils.getSoftware(contentEdit);
    }

    private void toggleFacePanel() {
        if (menuLayout != null && faceView != null) {
            if (circleGrid != null) {
                circleGrid.setVisibility(View.GONE);
            }
            // A second tap while the emoji panel is up closes it. Otherwise the panel is shown,
            // and a runnable posted 100 ms later handles the rest of the layout.
            if (menuLayout.getVisibility() == View.VISIBLE && faceView.getVisibility() == View.VISIBLE) {
                faceView.hideView();
                menuLayout.setVisibility(View.GONE);
            } else {
                faceView.showView();
                new Handler().postDelayed(new ShowDraftViewRunnable(this), 100);
            }

        }
    }

    private void toggleCirclePanel() {
        if (menuLayout != null) {
            if (faceView != null) {
                faceView.setVisibility(View.GONE);
            }
            // The channel grid and its adapter are built on first use from
            // ForumListFragment.channelItems. The list reference is taken as is, so the selection
            // flags set in onItemClick change that list's items.
            if (circleAdapter == null || circleGrid == null) {
                circleGrid = (GridView) findViewById(R.id.circle_list_gridView);
                forumItems = ForumListFragment.channelItems;
                circleAdapter = new ForumChannelAdapter(forumItems, activity);
                circleGrid.setAdapter(circleAdapter);
                circleGrid.setOnItemClickListener(this);
            }
            // If the channel grid is open, it is closed and the keyboard comes back. Otherwise the
            // keyboard is closed first and the grid is shown by a runnable posted 100 ms later.
            if (menuLayout.getVisibility() == View.VISIBLE && circleGrid.getVisibility() == View.VISIBLE) {
                DialogUtils.getSoftware(contentEdit);
                circleGrid.setVisibility(View.GONE);
                menuLayout.setVisibility(View.GONE);
            } else {
                DialogUtils.closeInputSoft(activity, contentEdit);
                new Handler().postDelayed(new ShowDraftViewsRunnable(this), 100);

            }

        }
    }

    private void submitArticle() {
        UserInfo info = AppApplication.getApp().getUserInfo();
        // Without a signed-in user the login screen opens and nothing is sent; the text stays in
        // the edit boxes.
        if (info == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            String title = titleEdit.getText().toString().trim();
            String content = contentEdit.getText().toString().trim();

            // A post needs at least a title or a body; either one alone is accepted.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
                ToastUtils.showText(AppApplication.getApp().getString(R.string.sendarticleactivity_null));
            } else {
                final ProgressDialog pd = new ProgressDialog(this);
                pd.setMessage(AppApplication.getApp().getString(R.string.sendarticleactivity_submitwait));
                RequestParams p = new RequestParams();
                // The default is written back into the field, so later sends also use it unless a
                // channel is tapped.
                if (TextUtils.isEmpty(forumId)) {
                    forumId = "671";
                }
                p.addBodyParameter("fid", forumId);
                p.addBodyParameter("subject", title);
                p.addBodyParameter("message", content);
                p.addBodyParameter("uid", info.getId());
                p.addBodyParameter("username", info.getNickname());
                ApiUrls.addPublicParams(p);
                // Files are numbered from 1. For example, three files go out as filesCount "3"
                // with pic1, pic2 and pic3, in grid order.
                if (selectedFiles != null && selectedFiles.size() > 0) {
                    p.addBodyParameter("filesCount", "" + selectedFiles.size());
                    for (int i = 0; i < selectedFiles.size(); i++) {
                        p.addBodyParameter("pic" + (i + 1), selectedFiles.get(i));
                    }
                }
                // The dialog is not shown in this method; it and this activity are passed to
                // SendArticleCallback with the request.
                HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST, "http://bbs.example/api/quanzi/post_thread.php", p, new SendArticleCallback(this, pd));
            }

        }
    }

    private void showPhotoDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.head_edit, null);
        LinearLayout root = (LinearLayout) dialogView.findViewById(R.id.background);
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        // Integer division runs first, so on a 1080-pixel-wide screen 1080 / 5 * 4 gives 864
        // pixels, four fifths of the width.
        lp.width = ScreenUtils.getWidthPixels() / 5 * 4;
        ImageView iv_photo = (ImageView) dialogView.findViewById(R.id.iv_photo);
        iv_photo.setOnClickListener(this);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        ImageView iv_images = (ImageView) dialogView.findViewById(R.id.iv_images);
        iv_images.setOnClickListener(this);
        DialogUtils.creatDiaglog(this, dialogView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Album result: the whole photo selection is rebuilt from the returned list, so earlier
        // camera photos also leave the grid.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (images != null) {
                    images.clear();
                } else {
                    images = new ArrayList<SendImageBean>();
                }

                // Each file of the previous selection that exists on disk is deleted unless it is
                // listed in savedFiles.
                if (selectedFiles != null) {
                    if (selectedFiles != null && selectedFiles.size() > 0) {
                        for (int i = 0; i < selectedFiles.size(); i++) {
                            File f = selectedFiles.get(i);
                            if (f != null && f.exists()) {
                                if (savedFiles != null && savedFiles.contains(f)) {

                                } else {
                                    f.delete();
                                }
                            }

                        }
                    }
                    selectedFiles.clear();
                } else {
                    selectedFiles = new ArrayList<File>();
                }

                ArrayList<String> selectedAlbum = data.getStringArrayListExtra("selectList");
                if (selectedAlbum != null) {
                    for (int i = 0; i < selectedAlbum.size(); i++) {
                        String image = selectedAlbum.get(i);
                        if (!TextUtils.isEmpty(image)) {
                            SendImageBean bean = new SendImageBean(image);
                            // A path that cannot be loaded as both a file and a bitmap is reported
                            // and skipped, so images and selectedFiles stay aligned.
                            if (bean.getFile() == null || bean.getImage() == null) {
                                ToastUtils.showText("找不到图片 " + image + ",请检查图片是否存在");
                                continue;
                            }
                            images.add(bean);
                            selectedFiles.add(bean.getFile());
                        } else {
                            ToastUtils.showText("获取图片失败,请检查图片是否存在");

                        }
                    }
                }
                // The loop adds no add tile, so refreshImageGrid() appends it when fewer than six
                // photos were chosen.
                refreshImageGrid();
            }
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            File file = null;
            Bitmap bm = null;
            String state = Environment.getExternalStorageState();
            // Camera result: the full-size file is used if the camera wrote it. Otherwise the
            // thumbnail from the "data" extra is saved as a JPEG at quality 100 into a new file.
            // With neither, the user is asked to try again.
            if (state.equals(Environment.MEDIA_MOUNTED) && cameraFile != null && cameraFile.exists()) {
                file = cameraFile;
            } else if (data != null) {

                Bitmap extra = (Bitmap) data.getExtras().get("data");
                if (extra == null) {
                    ToastUtils.showText("获取图片失败,请重新选择");
                    return;
                }
                FileOutputStream fos = null;
                try {
                    file = FileUtils.getImageFile();
                    fos = new FileOutputStream(file);
                    extra.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ToastUtils.showText("获取图片失败，请重新选择");
                return;
            }
            // The picture is downsampled by ImageUtils.sampBitmap4 and written to a second new
            // file. That copy, not the camera output, is what gets attached and uploaded.
            File f = null;
            try {
                f = FileUtils.getImageFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If no new file can be created, the result is dropped without a message.
            if (f != null) {
                bm = ImageUtils.sampBitmap4(file.getAbsolutePath());
                if (bm == null) {
                    ToastUtils.showText("找不到图片,请检查图片是否存在");
                } else {
                    if (ImageUtils.saveBitmap2file(bm, f)) {
                        addImage(f, bm);
                    } else {
                        ToastUtils.showText(AppApplication.getApp().getString(R.string.sendarticleactivity_addfail));
                    }

                }
            }
        }
    }

    /**
     * Appends the add tile when fewer than six photos are listed, then redraws the grid. Callers
     * must not have added the tile already, or it would appear twice.
     */
    private void refreshImageGrid() {
        if (images == null) {
            images = new ArrayList<SendImageBean>();
        }
        if (images.size() < 6) {
            if (addButtonBean == null) {
                addButtonBean = new SendImageBean();
                addButtonBean.setShowDel(true);
                Bitmap addBtn = BitmapFactory.decodeResource(getResources(), R.drawable.jiahao);
                addButtonBean.setImage(addBtn);
            }
            images.add(addButtonBean);
        }
        if (imageAdapter == null) {
            imageAdapter = new SendImageAdapter2(images, this);
            imageGrid.setAdapter(imageAdapter);
        } else {
            imageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Appends one camera photo. The file goes into savedFiles, the trailing add tile is removed,
     * the photo is added, and the tile is added back while there are fewer than six entries.
     * Example: five photos plus the tile make six entries; removing the tile and adding the photo
     * gives six, so no tile is added and the menu refuses a seventh photo.
     */
    private void addImage(File file, Bitmap bm) {
        if (file != null && bm != null) {
            if (savedFiles == null) {
                savedFiles = new ArrayList<File>();
            }
            savedFiles.add(file);
            if (images == null) {
                images = new ArrayList<SendImageBean>();
            } else {
                images.remove(images.size() - 1);// 删除加号按钮
            }
            SendImageBean bean = new SendImageBean();
            bean.setImage(bm);
            bean.setFile(file);
            bean.setPath(file.getAbsolutePath());
            images.add(bean);
            if (images.size() < 6) {
                if (addButtonBean == null) {
                    addButtonBean = new SendImageBean();
                    addButtonBean.setShowDel(true);
                    Bitmap addBtn = BitmapFactory.decodeResource(getResources(), R.drawable.jiahao);
                    addButtonBean.setImage(addBtn);
                }
                images.add(addButtonBean);// 添加加号按钮
            }
            if (selectedFiles == null) {
                selectedFiles = new ArrayList<File>();
            }
            selectedFiles.add(file);
            if (imageAdapter == null) {
                imageAdapter = new SendImageAdapter2(images, this);
                imageGrid.setAdapter(imageAdapter);
            } else {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The draft thread starts before super.finish() and keeps running after the screen closes.
     */
    @Override
    public void finish() {
        if (needRefresh) {
            new ClearDraftThread(this).start();
        } else {
            new SaveDraftThread(this).start();
        }
        super.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gridView: {
                // Tapping the add tile opens the photo dialog; tapping a photo removes it from
                // both lists at the same index.
                if (images.get(position).isShowDel()) {// 如果是加号按钮，显示弹出
                    showPhotoDialog();
                } else {

                    try {
                        images.remove(position);
                        selectedFiles.remove(position);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A grid with six photos has no add tile, so after a removal the tile is
                    // appended again.
                    if (!images.get(images.size() - 1).isShowDel()) {
                        images.add(addButtonBean);
                    }
                    imageAdapter.notifyDataSetChanged();
                }
                break;
            }
            case R.id.circle_list_gridView: {
                ForumChanmelItem item = null;
                if (circleAdapter != null) {
                    item = (ForumChanmelItem) circleAdapter.getItem(position);
                }
                if (item != null) {
                    if (forumItems != null) {
                        // Only one channel is marked selected at a time, and the tapped one
                        // becomes the forum the thread is sent to.
                        for (ForumChanmelItem i : forumItems) {
                            i.setSelect(false);
                        }
                        item.setSelect(true);

                    }
                    forumId = item.getId();
                    circleAdapter.notifyDataSetChanged();
                }
                break;
            }

        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Points the emoji panel at the edit box whose focus changed. Gaining focus also closes
        // the panels and opens the keyboard.
        if (v.getId() == R.id.title && faceView != null) {
            faceView.setMsgEditView(titleEdit);
        } else if (v.getId() == R.id.content && faceView != null) {
            faceView.setMsgEditView(contentEdit);
        }
        if (hasFocus) {
            hidePanelsAndShowKeyboard();
        }
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open bottom panel; only a second press leaves the screen, with a
        // slide-out animation.
        if (menuLayout != null && menuLayout.getVisibility() == View.VISIBLE) {
            menuLayout.setVisibility(View.GONE);
        } else {
            AppManager.getAppManager().finishActivity();
            overridePendingTransition(0, R.anim.translate_slide_out_bottom);
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
