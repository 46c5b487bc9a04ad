/*
 * Keeps one process-wide progress dialog that shows a custom inflated layout, plus a helper that
 * hides the soft keyboard. Showing first calls ensureDialog, which discards the dialog and views
 * whenever a different context is passed and builds whatever is missing. Each dialog therefore
 * stays bound to the context that created it. Dismissing tears everything down, forcing a rebuild
 * on the next show. Show and dismiss swallow exceptions and print their stack traces.
 */
package com.teldero.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.micaihu.R;

public class ProgressDialogHelper {
	private ProgressDialog progressDialog;
	private View dialogView;
	private TextView messageView;
	private Context dialogContext;
	private static ProgressDialogHelper instance;
	
	private ProgressDialogHelper(){
	}
	
	public static ProgressDialogHelper getInstance(){
		if (instance == null){
			instance = new ProgressDialogHelper();
		}
		
		return instance;
	}
	
	public void showProgressDialog(Context ctx){
		try{
			ensureDialog(ctx);
			progressDialog.show();
			// The content view is set after show() so the inflated layout replaces the one
			// ProgressDialog installs when it is first shown.
			progressDialog.getWindow().getAttributes().gravity= Gravity.CENTER; 
			progressDialog.setContentView(dialogView);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void showProgressDialog(Activity activity, String strMsg){
		if ((activity != null) && (!activity.isFinishing())){
			try{
				ensureDialog(activity);
				// An empty or null message keeps whatever text the layout or an earlier call left
				// in place.
				if (!TextUtils.isEmpty(strMsg)){
					messageView.setText(strMsg);
				}
				progressDialog.show();
				progressDialog.getWindow().getAttributes().gravity= Gravity.CENTER; 
				progressDialog.setContentView(dialogView);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public void dismissProgressDialog(){
		try{
			if (progressDialog != null){
				progressDialog.dismiss();
				// All references are dropped along with the dialog, so the next show inflates and
				// creates everything again.
				progressDialog = null;
				messageView = null;
				dialogView = null;
				dialogContext = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Inflates the dialog content view and creates the dialog if they do not exist yet.
	 * @param ctx
	 */	
	private void ensureDialog(Context ctx){
		// Contexts are compared by identity, so any other context, even a new instance of the same
		// activity, gets a fresh dialog.
		if (ctx != dialogContext){
			if (progressDialog != null){
				try{
					progressDialog.dismiss();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			progressDialog = null;
			messageView = null;
			dialogView = null;
			dialogContext = ctx;
		}

		if (dialogView == null){
			dialogView = LayoutInflater.from(ctx)
					.inflate(R.layout.dialog_progress, null);
			messageView = (TextView) dialogView.findViewById(R.id.text_show);
		}

		if (progressDialog == null){
			progressDialog = new ProgressDialog(ctx);
			progressDialog.setCanceledOnTouchOutside(false);
			// Requested at creation, before any content is set, as window features must be.
			progressDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
		}
	}
	
    /**
     * Close soft keyboard
     * @param ctx
     */
    public void closeSoftKeyBoard(Context ctx,EditText edt){
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only while the input method manager reports an active view.
        if(imm.isActive()){
            imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
        }
    }
	
}
