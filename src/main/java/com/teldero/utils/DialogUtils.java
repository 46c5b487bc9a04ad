/*
 * Static Android helpers that resize views to the screen width, build and show several dialogs,
 * show or hide the soft keyboard and set up pull-to-refresh labels. Two static fields share state
 * between calls: dialog holds the last window-style dialog from creatDiaglog or showUpgrade, and
 * alertDialog holds the last one from creatEditDialog, the font-size dialogs or rewardAuthor.
 * dismissDialog closes and clears both. Each show method overwrites its field with a new instance.
 * Most dialogs inflate a layout, set its content to four fifths of the screen width, attach
 * listeners and install the view after show().
 */
package com.teldero.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldero.bean.MyTask;
import com.teldero.bean.UserInfo;
import com.teldero.config.Constants;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {
	/**
	 * Set by creatDiaglog and showUpgrade and cleared by dismissDialog; showTaskDialog keeps its
	 * dialog in a local variable, so that one is never stored here.
	 */
	private static Dialog dialog = null;
	/**
	 * Replaced on each call of creatEditDialog, showSetTextSize, showSetTextSize2 or rewardAuthor,
	 * so dismissDialog only reaches the most recent of these.
	 */
	static android.app.AlertDialog alertDialog = null;
	static RewardCallback callBack;

	/**
	 * Instance method reading a static field, so callers need a DialogUtils object even though the
	 * value is shared by all of them.
	 */
	public RewardCallback getCallBack() {
		return callBack;
	}

	public static void setCallBack(RewardCallback callBack) {
		DialogUtils.callBack = callBack;
	}

	/**
	 * 调整动态View的大小，横向全屏
	 */
	public static void chengeViewFullScreenL(View vv) {

		// Measures the view with no size limits, then scales its height by screen width over
		// measured width, e.g. screen 1080 and measured 360x200 give 1080/360*200 = 600. The
		// params must be LinearLayout.LayoutParams or the cast throws; they are changed in place,
		// so the size applies at the next layout pass.
		int width = ScreenUtils.getWidthPixels();//屏幕宽度
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vv.getLayoutParams();//获取当前控件的布局对象
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);//创建测量的规格。
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		vv.measure(w, h);//不限制尺寸测量控件，获取测量的宽高
		int height = vv.getMeasuredHeight();//获得测量后的高度
		int picWidth = vv.getMeasuredWidth();//获得测量后的宽度
		// If the measured width is 0 the float division yields Infinity (or NaN when the height is
		// also 0), which the int cast turns into Integer.MAX_VALUE (or 0).
		int widthFullScreen = (int) (((float) width / picWidth) * height);//计算按比例拉伸后的高度
		lp.height = widthFullScreen;//设置控件最终的高度
		lp.width = ScreenUtils.getWidthPixels();
	}

	/**
	 * 调整动态View的大小，横向全屏
	 */
	public static void chengeViewFullScreenL(View vv, int offset) {

		// Same scaling against the screen width minus offset, e.g. 1080 - 40 = 1040 with a
		// measured 520x300 gives a height of 600 and a width of 1040.
		int width = ScreenUtils.getWidthPixels() - offset;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vv.getLayoutParams();
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		vv.measure(w, h);
		int height = vv.getMeasuredHeight();
		int picWidth = vv.getMeasuredWidth();
		int widthFullScreen = (int) (((float) width / picWidth) * height);
		lp.height = widthFullScreen;
		lp.width = ScreenUtils.getWidthPixels() - offset;
	}

	/**
	 * 调整动态View的大小，横向全屏
	 */
	public static void chengeViewFullScreenL1(View vv) {

		int width = ScreenUtils.getWidthPixels();
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		vv.measure(w, h);
		int height = vv.getMeasuredHeight();
		int picWidth = vv.getMeasuredWidth();
		int widthFullScreen = (int) (((float) width / picWidth) * height);
		// Installs a fresh LinearLayout.LayoutParams instead of editing the existing one, so no
		// cast is needed, but any margins, gravity or weight set before are replaced.
		vv.setLayoutParams(new LinearLayout.LayoutParams(
				ScreenUtils.getWidthPixels(), widthFullScreen));
	}

	/**
	 * 调整动态View的大小，横向全屏
	 */
	public static void chengeViewFullScreenV(View vv) {

		// Same computation and LinearLayout cast as the one-argument chengeViewFullScreenL.
		int width = ScreenUtils.getWidthPixels();
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vv.getLayoutParams();
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		vv.measure(w, h);
		int height = vv.getMeasuredHeight();
		int picWidth = vv.getMeasuredWidth();
		int widthFullScreen = (int) (((float) width / picWidth) * height);
		lp.height = widthFullScreen;
		lp.width =ScreenUtils.getWidthPixels();
	}

	/**
	 * 调整动态View的大小，横向全屏
	 */
	public static void chengeViewFullScreenR(View vv) {

		int width = ScreenUtils.getWidthPixels();
		// Variant for views inside a RelativeLayout; the params are edited in place, so existing
		// layout rules and margins are kept.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vv.getLayoutParams();
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		vv.measure(w, h);
		int height = vv.getMeasuredHeight();
		int picWidth = vv.getMeasuredWidth();
		int widthFullScreen = (int) (((float) width / picWidth) * height);
		lp.height = widthFullScreen;
		lp.width =ScreenUtils.getWidthPixels();
	}

	public static void creatDiaglog(Context context, View view) {
		// The context is cast to Activity, so a non-Activity context throws ClassCastException
		// here.
		if (context == null || ((Activity)context).isFinishing()){
			return;
		}
		dialog = new AlertDialog.Builder(context).create();
		dialog.requestWindowFeature(10);
		try {
			// A failing show() is only logged; the following lines still run on the created
			// dialog.
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The custom view goes in after show() because AlertDialog builds its own layout when
		// first shown, which would replace content set earlier.
		dialog.setCanceledOnTouchOutside(true);
		// 注意要在Window添加控件背景
		dialog.getWindow().setContentView(view);
	}

	/**
	 * Returns the builder unshown with only a cancel button, so the caller adds other buttons and
	 * calls show() itself.
	 */
	public static AlertDialog.Builder getDialog(Activity activity, String title, String message, int icon) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(icon);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNegativeButton(R.string.cancle, new DialogDismissListener());
		return builder;
	}

	public static void creatEditDialog(Context context, View view) {
		if (context == null || ((Activity)context).isFinishing()){
			return;
		}
		alertDialog = new android.app.AlertDialog.Builder(context).create();
		alertDialog.setCancelable(true);
		// Unlike creatDiaglog, setView places the view inside the standard alert frame rather than
		// replacing the whole window content.
		alertDialog.setView(view);
		alertDialog.show();
	}

	public static Dialog getDialog() {
		return dialog;
	}

	public static void setDialog(Dialog dialog) {
		DialogUtils.dialog = dialog;
	}

	public static android.app.AlertDialog getAlertDialog() {
		return alertDialog;
	}

	public static void setAlertDialog(android.app.AlertDialog alertDialog) {
		DialogUtils.alertDialog = alertDialog;
	}

	public static void dismissDialog() {
		// Each dismiss is wrapped so an exception is only logged, and the field is still set to
		// null; calling this when nothing is shown does nothing.
		if (dialog != null && dialog.getContext() != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog = null;
		}
		if (alertDialog != null) {
			try {
				alertDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			alertDialog = null;
		}
	}

	/**
	 * 每日任务dialog;
	 * 
	 * @param context
	 * @param dayjf
	 *            当日积分
	 * @param jf
	 *            积分总数
	 * @param type
	 *            当前任务类型的文字
	 */
	
	public static void showTaskDialog(Context context, String dayjf, String jf, String type) {
		// Returns without showing anything when the activity is finishing, the user info is
		// missing or it has no task record.
		if (context == null || ((Activity)context).isFinishing()){
			return;
		}
		UserInfo info = AppApplication.getApp().getUserInfo();
		if (info == null) return;
		MyTask myTask = info.getMyTask();
		if (myTask == null) return;
		Dialog dialog=new AlertDialog.Builder(context).create();
		View view = LayoutInflater.from(context).inflate(R.layout.task_window, null);
		// Integer division runs first, e.g. 1080 / 5 * 4 = 864, and 1083 also gives 864 because
		// the remainder is dropped.
		int width = ScreenUtils.getWidthPixels() / 5 * 4;
		View content = view.findViewById(android.R.id.content);
		content.getLayoutParams().width = width;
		
		TextView name = (TextView) view.findViewById(R.id.text_name);
		TextView jf2 = (TextView) view.findViewById(R.id.task_score);// 积分总数
		TextView jf1 = (TextView) view.findViewById(R.id.task_score1);// 当日积分
		TextView tv_task = (TextView) view.findViewById(R.id.tv_day_task);
		TextView tv_nt_task = (TextView) view.findViewById(R.id.tv_no_task);
		ImageView image_close=(ImageView)view.findViewById(R.id.image_close);
		image_close.setOnClickListener(new DismissDialogListener(dialog));
		TextView tv_type = (TextView)view.findViewById(R.id.task_title_type);// 当前正在做的任务
		TextView single_text = (TextView)view.findViewById(android.R.id.text1);// 领取积分与完成按钮
		single_text.setOnClickListener(new SignInDialogListener(dialog, context));

		jf2.setText(jf + "");
		jf1.setText(dayjf + "");
		// Level "1" maps to rank index 0; a non-numeric level throws NumberFormatException. Only
		// the upper bound is clamped, so any level past the end of the rank table shows the last
		// rank.
		int lv = Integer.parseInt(AppApplication.getApp().getUserInfo()
				.getLevel()) - 1;
		if (lv >= Constants.militaryRanks.length) {
			lv = Constants.militaryRanks.length - 1;
		}
		name.setText(Constants.militaryRanks[lv] +AppApplication.getApp().getString(R.string.appviewutils_good));

		tv_type.setText(type);
		View typeView1 = null;
		View typeView2 = null;
		View typeView3 = null;
		boolean hasTask = false;

		// A task row is shown while its count is below 5; hasTask records whether any row became
		// visible.
		if (myTask.getReply() < 5) {
			typeView1 = view.findViewById(R.id.task_type1_layout);
			typeView1.setVisibility(View.VISIBLE);
			hasTask = true;
		}
		if (myTask.getShare() < 5) {
			typeView2 = view.findViewById(R.id.task_type2_layout);
			typeView2.setVisibility(View.VISIBLE);
			hasTask = true;
		}
		
		boolean isamin = false;
		try {
			// Boolean.valueOf(String) returns true only for "true" in any letter case and returns
			// false for null without throwing, so the sign-in row shows for any other value.
			isamin = Boolean.valueOf(info.getSignIn());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!isamin) {
			typeView3 = view.findViewById(R.id.task_type3_layout);
			typeView3.setVisibility(View.VISIBLE);
			hasTask = true;
		}
		// Rows that were not made visible stay null and are skipped, so only shown rows get the
		// task listener.
		setClickListener(context, typeView1, typeView2, typeView3);
		if (hasTask) {
			tv_task.setVisibility(View.VISIBLE);
			tv_nt_task.setVisibility(View.GONE);
		} else {
			tv_task.setVisibility(View.GONE);
			tv_nt_task.setVisibility(View.VISIBLE);
			// With no open task the no-task text is shown and the button reads "完成".
			single_text.setText("完成");
		}
		// Checked again just before show() so no window is added to an activity that began
		// finishing during setup.
		if (!((Activity)context).isFinishing()){
			dialog.requestWindowFeature(10);
			dialog.show();
			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().setContentView(view);
		}
	}

	/***************************************************************************************
	 * 设置字体大小
	 **************************************************************************************/
	public static void showSetTextSize(Activity acitvity,SharedPreferences preferences,Handler mUIHandler) {
		// Same dialog as showSetTextSize2 but with the content sized to four fifths of the screen
		// and handled by TextSizeDialogListenerAlt.
		View view = LayoutInflater.from(acitvity).inflate(R.layout.radio_button_dialog, null);
		int width = ScreenUtils.getWidthPixels() / 5 * 4;
		View content = view.findViewById(android.R.id.background);
		content.getLayoutParams().width = width;
		
		View single_text = view.findViewById(android.R.id.text1);
		View single_text2 = view
				.findViewById(android.R.id.text2);
		RadioGroup radioGroup = (RadioGroup) view
				.findViewById(R.id.text_radio_group);
		// Font size 0 to 4 selects the matching radio button; any other value falls back to the
		// first, as 0 does.
		switch (Constants.fontSize) {
		case 0:
			radioGroup.check(android.R.id.button1);
			break;
		case 1:
			radioGroup.check(android.R.id.button2);
			break;
		case 2:
			radioGroup.check(android.R.id.button3);
			break;
		case 3:
			radioGroup.check(R.id.button4);
			break;
		case 4:
			radioGroup.check(R.id.button5);
			break;
		default:
			radioGroup.check(android.R.id.button1);
			break;
		}
		// One listener instance serves both action views and receives the radio group, preferences
		// and UI handler.
		TextSizeDialogListenerAlt textSizeDialogListener=new TextSizeDialogListenerAlt(radioGroup,preferences,mUIHandler);
		single_text.setOnClickListener(textSizeDialogListener);
		single_text2.setOnClickListener(textSizeDialogListener);
		if (!acitvity.isFinishing()) {
			// Stored in the shared field so dismissDialog can close this dialog later.
			alertDialog = new android.app.AlertDialog.Builder(acitvity).create();
			alertDialog.show();
			alertDialog.setCanceledOnTouchOutside(true);
			// 注意要在Window添加控件背景
			alertDialog.getWindow().setContentView(view);
		}
	}

	/**
	 * 打开软键盘
	 */
	public static void getSoftware(final View view) {
		if (view != null) {
			// The request is posted 10 ms later on the view's queue, and a null view is ignored.
			view.postDelayed(new ShowKeyboardRunnable(view), 10);
		}
	}

	/**
	 * 关闭软键盘
	 * 
	 */
	public static void closeInputSoft(Activity activity, View commentText) {
		// Any exception is swallowed without logging, and null arguments return early, so this
		// never throws.
		try {
			if (activity == null || commentText == null) {
				return;
			}
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden only when the input method manager reports it is active,
			// using the token of the given view's window.
			if (imm != null && imm.isActive()) {
				imm.hideSoftInputFromWindow(commentText.getWindowToken(), 0);
			}
		} catch (Exception e) {
		}
	}

	public static void initPullToRefreshListView(final Context acitvity,
			final PullToRefreshListView pullToRefreshListView) {
		// Only pull-down from the top refreshes; reaching the bottom is handled by the last-item
		// listener instead of a pull gesture.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshListView
				.setOnLastItemVisibleListener(new LastItemVisibleListener(
						pullToRefreshListView));
		ILoadingLayout loadingLayoutProxy = pullToRefreshListView
				.getLoadingLayoutProxy(true, false);
		loadingLayoutProxy.setPullLabel(AppApplication.getApp().getString(R.string.appsizeutils_downbullet));
		loadingLayoutProxy
				.setRefreshingLabel(AppApplication.getApp().getString(R.string.appsizeutils_beginbullet));
		loadingLayoutProxy
				.setReleaseLabel(AppApplication.getApp().getString(R.string.appsizeutils_bulletfly));

		// The (false, true) proxy sets the footer labels, while the (true, false) proxy above sets
		// the header labels.
		ILoadingLayout loadingLayoutProxy2 = pullToRefreshListView
				.getLoadingLayoutProxy(false, true);
		loadingLayoutProxy2.setPullLabel(AppApplication.getApp().getString(R.string.appsizeutils_upbullet));
		loadingLayoutProxy2
				.setRefreshingLabel(AppApplication.getApp().getString(R.string.appsizeutils_beginbullet));
		loadingLayoutProxy2
				.setReleaseLabel(AppApplication.getApp().getString(R.string.appsizeutils_bulletfly));

		// The last-updated text is the time of this setup call and is set only on the header;
		// nothing here refreshes it later.
		String label = DateUtils
				.formatDateTime(acitvity, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
		loadingLayoutProxy.setLastUpdatedLabel(label);
	}

	/**
	 * 显示勋章升级
	 * 
	 * @param activity
	 * @param lv
	 *            升级后的等级
	 */
	public static void showUpgrade(Activity activity, String lv) {
		if (activity == null || activity.isFinishing()){
			return;
		}
		// Kept in the shared field, so dismissDialog can close the upgrade dialog.
		dialog = new AlertDialog.Builder(activity).create();
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_upgrade, null);
		int width = ScreenUtils.getWidthPixels() / 5 * 4;
		View content = view.findViewById(android.R.id.content);
		content.getLayoutParams().width = width;
		ImageView image_close=(ImageView)view.findViewById(R.id.image_close);
		image_close.setOnClickListener(new CloseDialogClickListener());
		ImageView image_rank1 = (ImageView) view
				.findViewById(R.id.image_rank1);// 升级前头像
		ImageView image_rank3 = (ImageView) view
				.findViewById(R.id.image_rank3);// 升级后头像
		// lv is the new level, so rank is the new rank's index and rank - 1 the previous one, e.g.
		// lv "3" shows ranks[1] going to ranks[2]; a non-numeric lv throws here, outside the try.
		int rank = Integer.parseInt(lv) - 1;
		TextView tv_ok=(TextView)view.findViewById(R.id.tv_ok);
		TextView text_level1=(TextView)view.findViewById(R.id.text_level1);
		TextView text_level3=(TextView)view.findViewById(R.id.text_level3);
		TextView text_next=(TextView)view.findViewById(R.id.text_next);
		
		// An out-of-range index, as with lv "1" where rank - 1 is -1, is logged and the method
		// returns without showing the dialog.
		try {
			image_rank1
					.setImageResource(Constants.militaryRankIcons[rank - 1]);
			image_rank3.setImageResource(Constants.militaryRankIcons[rank]);
			text_level1.setText(Constants.militaryRanks[rank - 1]);
			text_level3.setText(Constants.militaryRanks[rank]);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// For rank indexes 0 to 18 the text gives the next rank and the score gap, e.g. scores
		// "300" and "100" give 200; from 19 on the top-rank text is shown.
		if (rank < 19) {
			int cha = Integer.parseInt(Constants.militaryRankScores[rank + 1])
					- Integer.parseInt(Constants.militaryRankScores[rank]);//计算升级
			
			text_next.setText(AppApplication.getApp().getString(R.string.appviewutils_upgrade)
					+ Constants.militaryRanks[rank + 1]
					+ AppApplication.getApp().getString(R.string.appviewutils_bad)
					+ cha
					+ AppApplication.getApp().getString(R.string.appviewutils_jf));
		} else {
			text_next.setText(AppApplication.getApp().getString(R.string.appsizeutils_hight));
		}
		tv_ok.setOnClickListener(new ConfirmDialogListener());
		if (!activity.isFinishing()){	
		dialog.requestWindowFeature(10);
			dialog.show();
			dialog.setCanceledOnTouchOutside(true);
			// 注意要在Window添加控件背景
		dialog.getWindow().setContentView(view);
		}
	}

	public static void setTextLeftImage(Context context, TextView view,
			int leftImage) {
		// The drawable must have bounds before setCompoundDrawables draws it, so its minimum size
		// is used.
		Drawable img = context.getResources().getDrawable(leftImage);
		/* 必须设置图片大小，否则不显示 */
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		/*
		 * 设置图片位置,setCompoundDrawables
		 * (Drawable left, Drawable top, Drawable right, Drawable bottom)
		 * 有没有图片传null参
		 */
		view.setCompoundDrawables(img, null, null, null);
		// Padding between image and text is in pixels, so it does not scale with screen density.
		view.setCompoundDrawablePadding(5);
	}

	/**
	 * parmary.get(0) is appended to the title and parsed as HTML, so an empty list throws
	 * IndexOutOfBoundsException.
	 */
	public static void rewardAuthor(Activity activity,RewardCallback callback,List<String> parmary) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		
		View view = LayoutInflater.from(activity).inflate(R.layout.reward_dialog, null);
	
		int width = ScreenUtils.getWidthPixels() / 5 * 4;
		View content = view.findViewById(android.R.id.content);
		content.getLayoutParams().width = width;
		
		TextView tag=(TextView)view.findViewById(R.id.reward_title);
		View reward_one = view.findViewById(R.id.reward_one);
		View reward_two = view.findViewById(R.id.reward_two);
		View reward_three = view.findViewById(R.id.reward_three);
		View reward_four = view.findViewById(R.id.reward_four);
		View reward_five = view.findViewById(R.id.reward_five);
		View apply = view.findViewById(android.R.id.text1);
		View close = view.findViewById(android.R.id.text2);
		
		tag.setText(Html.fromHtml(AppApplication.getApp().getString(R.string.appviewutils_author)+parmary.get(0)));
		// The first option starts highlighted and param starts with "1", so the first reward is
		// selected by default.
		reward_one
				.setBackgroundResource(R.drawable.reward_gold_day_press);
		final List<String> param = new ArrayList<String>();
		param.add("1");
		// One listener receives every option view, the mutable param list, the callback, the title
		// and parmary, and is attached to all seven clickable views.
		final RewardClickListener rewardClickListener=new RewardClickListener(reward_two,reward_three,reward_four,reward_five,reward_one,param,callback,tag,parmary);
		reward_one.setOnClickListener(rewardClickListener);
		reward_two.setOnClickListener(rewardClickListener);
		reward_three.setOnClickListener(rewardClickListener);
		reward_four.setOnClickListener(rewardClickListener);
		reward_five.setOnClickListener(rewardClickListener);
		apply.setOnClickListener(rewardClickListener);
		close.setOnClickListener(rewardClickListener);
		
		if (!activity.isFinishing()) {
			alertDialog = new android.app.AlertDialog.Builder(activity).create();
			alertDialog.show();
			alertDialog.setCanceledOnTouchOutside(true);
			// 注意要在Window添加控件背景
			alertDialog.getWindow().setContentView(view);
		}
	}
	

	/**
	 * One shared listener for the task rows; null rows are skipped, so callers can pass only the
	 * rows they showed.
	 */
	public static void setClickListener(Context activity,View view1, View view2,
			View view3) {
		TaskTypeClickListener taskTypeClickListener=new TaskTypeClickListener(activity);
		if(view1!=null){
			view1.setOnClickListener(taskTypeClickListener);
		}
		
		if(view2!=null){
			view2.setOnClickListener(taskTypeClickListener);
		}
		
		if(view3!=null){
			view3.setOnClickListener(taskTypeClickListener);
		}
	}

	public interface RewardCallback {
		/**
		 * Called with a list of reward values, which implementations receive as plain objects.
		 */
		public void doOk(List<Object> param);
	}
	/**
	 * 以HTML格式设置文本
	 * @param tv
	 * @param s
	 */
	public static void setTexthtml(TextView tv, String s) {
		// Parses the string as HTML and shows the styled result.
		tv.setText(Html.fromHtml(s));

	}

	// 修改文字大小
	public static void showSetTextSize2(Activity acitvity,SharedPreferences preferences,Handler mUIHandler) {
		// Same radio-group setup and dialog as showSetTextSize, but keeps the layout's own width
		// and uses TextSizeDialogListener.
		View view = LayoutInflater.from(acitvity).inflate(R.layout.radio_button_dialog, null);
	
		View background = view.findViewById(android.R.id.background);
		View single_text = view.findViewById(android.R.id.text1);
		View single_text2 = view
				.findViewById(android.R.id.text2);
		RadioGroup radioGroup = (RadioGroup) view
				.findViewById(R.id.text_radio_group);
		switch (Constants.fontSize) {
		case 0:
			radioGroup.check(android.R.id.button1);
			break;
		case 1:
			radioGroup.check(android.R.id.button2);
			break;
		case 2:
			radioGroup.check(android.R.id.button3);
			break;
		case 3:
			radioGroup.check(R.id.button4);
			break;
		case 4:
			radioGroup.check(R.id.button5);
			break;
		default:
			radioGroup.check(android.R.id.button1);
			break;
		}
		TextSizeDialogListener textSizeDialogListener=new TextSizeDialogListener(radioGroup,preferences,mUIHandler);
		single_text.setOnClickListener(textSizeDialogListener);
		single_text2.setOnClickListener(textSizeDialogListener);
		if (!acitvity.isFinishing()) {
			alertDialog = new android.app.AlertDialog.Builder(acitvity).create();
			alertDialog.show();
			alertDialog.setCanceledOnTouchOutside(true);
			// 注意要在Window添加控件背景
			alertDialog.getWindow().setContentView(view);
		}
	}
}
