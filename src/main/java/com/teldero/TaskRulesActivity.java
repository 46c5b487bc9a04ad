/*
 * Shows the task rules layout with the back gesture enabled and a localized page title.
 */
package com.teldero;

import android.os.Bundle;
import android.widget.TextView;

import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseActivity;

public class TaskRulesActivity extends BaseActivity {
    @ViewInject(R.id.page_head_title)
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_task_rule);
	setNeedBackGesture(true);
	// Injection runs before setTitleText, which writes to the injected title view.
	ViewUtils.inject(this);
	setTitleText();
    }

    private void setTitleText() {
	titleView.setText(getResources().getString(R.string.taskrulesactivity_taskrules));
    }

}
