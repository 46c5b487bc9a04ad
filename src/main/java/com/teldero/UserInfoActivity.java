/*
 * Shows the current user's profile (avatar, nickname, points, gold, level rank and phone) and lets
 * the user change the avatar or nickname, manage the phone number, or log out. onCreate injects
 * the views, takes the user from the application object, and renders it once. onResume re-renders
 * only the phone row. An avatar change goes from the chooser dialog through startActivityForResult
 * to onActivityResult. There, camera (101) and gallery (100) results share one pipeline:
 * downsample the image, save the copy to a file from FileUtils.getImageFile, and POST it with the
 * user id to the avatar endpoint.
 */
package com.teldero;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseActivity;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.config.ImageOptions;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.FileUtils;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ImageUtils;
import com.teldero.utils.ScreenUtils;
import com.teldero.utils.StringUtils;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;
import com.teldero.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The injected view ids do not follow the field names; the annotation's id is what binds each
	 * field, so levelName receives R.id.avatar1 and levelValue receives R.id.avatar5.
	 */
	@ViewInject(R.id.avatar1)
	private TextView levelName;

	@ViewInject(R.id.avatar5)
	private TextView levelValue;

	@ViewInject(R.id.avatar2)
	private TextView integralText;

	@ViewInject(R.id.avatar3)
	private TextView goldText;

	@ViewInject(R.id.re_nickname_text)
	TextView nicknameText;

	@ViewInject(R.id.avatar)
	com.teldero.view.CircleImageView avatarImage;

	@ViewInject(R.id.re_phone_text)
	private TextView phoneText;

	@ViewInject(R.id.image_useicon)
	private RelativeLayout avatarLayout;

	@ViewInject(R.id.re_nickname)
	private RelativeLayout nicknameLayout;

	@ViewInject(R.id.re_layout_rank)
	private RelativeLayout rankLayout;
	
	@ViewInject(R.id.re_level)
	private RelativeLayout levelLayout;

	@ViewInject(R.id.re_resetpwd)
	private RelativeLayout resetPwdLayout;

	@ViewInject(R.id.re_phone)
	private RelativeLayout phoneLayout;
	
	/**
	 * Display options for the circular avatar, set in initOptions and passed to every displayImage
	 * call in showUserInfo.
	 */
	private DisplayImageOptions circleOptions;

	/**
	 * Source image for the avatar pipeline: the camera path writes the captured bitmap into it,
	 * and the gallery path points it at the picked file.
	 */
	private File imageFile;
	
	UserInfo userInfo;

	SharedPreferences sharePrefs;

	private ProgressDialog progressDialog;

	/**
	 * Reset to 0 each time the avatar row is tapped and incremented once per uploadAvatar call.
	 */
	int avatarUploadCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedBackGesture(true);
		setContentView(R.layout.activity_userinfo1);
		initViews();
		initOptions();
		sharePrefs = UserInfoStore.getSharePf();		
		userInfo = AppApplication.getApp().getUserInfo();
		// Falls back to an empty UserInfo so showUserInfo and the dialogs always have an object to
		// read from.
		if (userInfo==null) {
			userInfo = new UserInfo();
		}
		StringUtils.log("mlog","手机号creat"+userInfo.getJiamiPhone());
		showUserInfo(userInfo);
	}

	@Override
	protected void onStart() {
		super.onStart();	
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, including after the bind or change phone screens
		// opened by openPhoneSetting, and reads the phone from the userInfo field.
		if (phoneText != null && userInfo != null) {
			// With no phone, the row shows a bind prompt in the highlight colour and the
			// reset-password row is hidden with INVISIBLE, which keeps its space; otherwise it
			// shows getJiamiPhone() and the reset row is visible.
			if (TextUtils.isEmpty(userInfo.getPhone())) {

				phoneText.setText("绑定手机号");
				phoneText.setTextColor(getResources().getColor(
						R.color.title_bule_day));
				if (resetPwdLayout != null) {
					resetPwdLayout.setVisibility(View.INVISIBLE);
				}
			} else {

				phoneText.setText(userInfo.getJiamiPhone());
				phoneText.setTextColor(getResources().getColor(
						R.color.login_text));
				if (resetPwdLayout != null) {
					resetPwdLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		
	}

	private void initViews() {
		// Injection must come after setContentView in onCreate and before the listener calls
		// below, because the annotated fields stay null until it runs.
		ViewUtils.inject(this);
		avatarLayout.setOnClickListener(this);
		levelLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		resetPwdLayout.setOnClickListener(this);
		((TextView) findViewById(R.id.textView_cancel_login))
				.setOnClickListener(this);
		((TextView) findViewById(R.id.page_head_title)).setText("个人中心");
	}

	/**
	 * Creates the progress dialog once and reuses it on later calls.
	 */
	final void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getResources().getString(
					R.string.userinfoactivity_updatewait));
		}
		progressDialog.show();
	}

	/**
	 * Dismisses only while the activity is not finishing; otherwise it just drops the reference.
	 */
	final void hideProgress() {
		if (progressDialog != null && !isFinishing()) {
			progressDialog.dismiss();
		} else {
			progressDialog = null;
		}
	}

	private void initOptions() {
		circleOptions = ImageOptions.getCirCleOptions();
	}

	/**
	 * Renders the avatar, points, nickname, gold and level; also wires the rank row, which
	 * initViews does not.
	 */
	private void showUserInfo(UserInfo userInfo) {		
		ImageLoader.getInstance().displayImage(userInfo.getUserImg(), avatarImage, circleOptions);
		integralText.setText(userInfo.getIntegral());		
		nicknameText.setText(userInfo.getNickname());
		goldText.setText(userInfo.getGold());
		// The level string is parsed and shifted to a zero-based index shared by militaryRanks and
		// militaryRankIcons, so level "3" gives index 2; the level must be numeric and between 1
		// and the array length.
		int pos = Integer.parseInt(userInfo.getLevel()) - 1;
		levelName.setText(Constants.militaryRanks[pos]);
		rankLayout.setOnClickListener(this);
		
		goldText.setGravity(Gravity.CENTER);
		DialogUtils.setTextLeftImage(UserInfoActivity.this, levelName,Constants.militaryRankIcons[pos]);
		levelValue.setText(userInfo.getLevel());
		
	}

	/**
	 * The dialog width is a whole-number division then a multiply, so a 1080-pixel screen gives
	 * 1080/5*4 = 864; its camera, gallery and cancel views route back to onClick.
	 */
	private void showAvatarDialog() {
		View view = getLayoutInflater().inflate(R.layout.head_edit, null);
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.background);
		ViewGroup.LayoutParams params = layout.getLayoutParams();
		params.width = ScreenUtils.getWidthPixels() /5 * 4;
		((ImageView) view.findViewById(R.id.iv_photo)).setOnClickListener(this);
		((TextView) view.findViewById(R.id.tv_cancel)).setOnClickListener(this);
		((ImageView) view.findViewById(R.id.iv_images))
				.setOnClickListener(this);
		DialogUtils.creatDiaglog(this, view);
	}

	@Override
	public void onClick(View v) {
		// The same handler serves the page rows and the avatar chooser's buttons, which
		// showAvatarDialog registers with this activity.
		switch (v.getId()) {
		case R.id.textView_cancel:
			DialogUtils.dismissDialog();
			break;
		case R.id.image_useicon:
			avatarUploadCount = 0;
			showAvatarDialog();
			break;
		case R.id.re_nickname:
			showNicknameDialog();
			break;
		case R.id.re_phone:
			openPhoneSetting();
			break;
		case R.id.re_layout_rank:
			startActivity(new Intent(UserInfoActivity.this,RankActivity.class));
			break;
		case R.id.re_level:
			startActivity(new Intent(UserInfoActivity.this,RankActivity.class));
			break;
		case R.id.re_resetpwd:
			startActivity(new Intent(UserInfoActivity.this, PhoneChangePwdActivity.class));
			break;
		case R.id.textView_cancel_login:
			cancelLogin();
			break;

		case R.id.iv_photo:
			// Starting the camera is wrapped so that a device with no capture app only prints the
			// exception; the chooser is dismissed either way.
			try {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, 101);
			} catch (Exception e) {
				e.printStackTrace();
			}
			DialogUtils.dismissDialog();
			break;
		case R.id.iv_images:
			Intent intent = new Intent(
					Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 100);
			DialogUtils.dismissDialog();
			break;

		case R.id.tv_cancel:
			DialogUtils.dismissDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the user fresh from the application object rather than the field, and picks the bind
	 * or change screen by whether a phone is set.
	 */
	private void openPhoneSetting() {
		UserInfo user = AppApplication.getApp()
				.getUserInfo();
		if (user == null) {
			ToastUtils.makeText("账户信息丢失,请重新登录");
			return;
		}

		if (TextUtils.isEmpty(user.getPhone())) {
			startActivity(new Intent(this, BindPhoneNumberActivity.class));
		} else {
			startActivity(new Intent(this, ChangePhoneActivity.class));
		}

	}

	/**
	 * Pre-fills the editor with the current nickname; button1 is wired to clear it, and the
	 * confirm button hands the same EditText to NicknameConfirmListener.
	 */
	private void showNicknameDialog() {
		View view = getLayoutInflater().inflate(R.layout.update_nickname, null);
		EditText editText = (EditText) view.findViewById(android.R.id.edit);
		editText.setText(userInfo.getNickname());
		((ImageView) view.findViewById(android.R.id.button1))
				.setOnClickListener(new ClearTextClickListener(
						UserInfoActivity.this, editText));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(AppApplication.getApp().getString(
				R.string.userinfoactivity_uptatename))
				.setView(view)
				.setPositiveButton(getString(R.string.confrim),
						new NicknameConfirmListener(UserInfoActivity.this,
								editText))
				.setNegativeButton(getString(R.string.cancle),
						new DismissDialogListener(UserInfoActivity.this));
		builder.show();
	}

	/**
	 * Clears the login flag and the user, resets Constants.isWifiOnly, and persists "cancel_login"
	 * as true before leaving the screen.
	 */
	private void cancelLogin() {
		AppApplication.getApp().setLogin(false);
		AppApplication.getApp().setUserInfo(null);
		Constants.isWifiOnly = false;
		UserInfoStore.saveSharePf("cancel_login", true);
		onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both branches need RESULT_OK and a non-null Intent, so a cancelled pick or capture does
		// nothing.
		if (requestCode == 100
				&& resultCode == Activity.RESULT_OK && data != null) {
			handlePickedImage(data);
		} else if (requestCode == 101
				&& resultCode == Activity.RESULT_OK && data != null) {
			saveCameraBitmap(data);
		}
	}

	/**
	 * Takes the Bitmap from the camera result's "data" extra and writes it as a quality-100 JPEG
	 * to imageFile. The stream is flushed and closed in finally, and then the same downsample,
	 * save and upload steps as the gallery path run.
	 */
	private void saveCameraBitmap(Intent data) {

		FileOutputStream os = null;
		Bitmap bitmap = (Bitmap) data.getExtras().get("data");
		if (bitmap == null) {
			ToastUtils.showText("获取图片失败,请重新选择");
		}
		try {
			try {
				imageFile = FileUtils.getImageFile();
				os = new FileOutputStream(imageFile); // 将图片内容写到指定文件夹
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			if (os != null) {
				try {
					os.flush();
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// A second file from FileUtils.getImageFile receives the downsampled copy that is
		// uploaded.
		File fileBig = null;
		try {
			fileBig = FileUtils.getImageFile();
		} catch (Exception e) {
			e.printStackTrace();

		}

		if (imageFile != null && imageFile.exists()) {
			Bitmap bigMap = ImageUtils.sampBitmap(imageFile.getAbsolutePath());

			if (bigMap == null) {
				ToastUtils.showText("压缩图片失败");
				return;
			}

			// The upload goes ahead only when the destination file exists as an object and
			// saveBitmap2file reports success.
			boolean re = ImageUtils.saveBitmap2file(bigMap, fileBig);

			if (fileBig == null || !re) {
				ToastUtils.makeText("写入压缩后的图片失败,请重新上传");
				return;
			}
			uploadAvatar(fileBig);

		} else {
			ToastUtils.makeText("修改失败");
		}
	}

	/**
	 * Turns the picked content Uri into a filesystem path through the MediaStore DATA column, then
	 * downsamples, saves and uploads as the camera path does.
	 */
	private void handlePickedImage(Intent data) {
		Uri uri = data.getData();
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, projection, null, null,
				null);
		if (cursor == null) {
			ToastUtils.showText("找不到图片,请检查图片是否存在");
			return;
		}
		// Only the first row of the query result is read.
		cursor.moveToFirst();
		String image = cursor
				.getString(cursor
						.getColumnIndex(MediaStore.Images.Media.DATA));
		cursor.close();
		BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
		bitmapFactoryOptions.inSampleSize = 1;
		imageFile = new File(image);		
		
		File fileBig = null;
		try {
			fileBig = FileUtils.getImageFile();
		} catch (Exception e) {
			e.printStackTrace();

		}

		if (imageFile != null && imageFile.exists()) {
			Bitmap bigMap = ImageUtils.sampBitmap(imageFile.getAbsolutePath());

			if (bigMap == null) {
				ToastUtils.showText("压缩图片失败");
				return;
			}

			boolean re = ImageUtils.saveBitmap2file(bigMap, fileBig);

			if (fileBig == null || !re) {
				ToastUtils.makeText("写入压缩后的图片失败,请重新上传");
				return;
			}
			uploadAvatar(fileBig);
		} else {
			ToastUtils.makeText("修改失败");
		}
	}

	/**
	 * Sends a multipart POST of uid and the avatar file, plus the shared parameters from
	 * ApiUrls.addPublicParams, through the no-cache HTTP client; the outcome goes to
	 * UploadAvatarCallback together with the same file.
	 */
	void uploadAvatar(final File fileBig) {
		avatarUploadCount++;
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", userInfo.getId());
		params.addBodyParameter("avatar", fileBig);	
		ApiUrls.addPublicParams(params);
		System.out.println("fileBig.exists()=="+fileBig.exists()+fileBig.getAbsolutePath());
		HttpUtilsProvider
				.getHttpUtilsNoCache()
				.send(HttpRequest.HttpMethod.POST,
						ApiUrls.editAvatarUrl,
						params,
						new UploadAvatarCallback(UserInfoActivity.this,fileBig));
	}

	/**
	 * Removes the MediaStore row whose DATA column equals the file's path and then deletes the
	 * file itself; does nothing for a null or absent file.
	 */
	void doNextTask(File file) {
		if (file != null && file.exists()) {
			getContentResolver()
					.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							MediaStore.Images.Media.DATA + "=?",
							new String[] { file.getAbsolutePath() });
			file.delete();
		}
	}
}
