/*
 * Opens a task description page. The clicked layout picks the URL, the shared dialog is dismissed,
 * and WebActivity starts with a fixed title and that URL, sliding in from the right. The context
 * must be an Activity for the transition call.
 */
package com.teldero.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.micaihu.R;
import com.teldero.WebActivity;
import com.teldero.config.ApiUrls;

final class TaskTypeClickListener implements View.OnClickListener {
    final Context context;

    TaskTypeClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String url = null;
        // The mapping is out of order: type1 uses taskDescription3Url, type2 uses
        // taskDescription4Url and type3 uses taskDescription2Url. Any other id passes a null URL.
        switch (v.getId()) {
            case R.id.task_type1_layout:
                url = ApiUrls.taskDescription3Url;
                break;
            case R.id.task_type2_layout:
                url = ApiUrls.taskDescription4Url;
                break;
            case R.id.task_type3_layout:
                url = ApiUrls.taskDescription2Url;
                break;
        }
        DialogUtils.dismissDialog();
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", "任务详情");
        intent.putExtra("url", url);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
