/*
 * Only sets activity_next_pass as the content view and adds no behavior of its own.
 */
package com.teldero;

import android.os.Bundle;

import com.app.micaihu.R;
import com.teldero.base.BaseActivity;

public class NextPasswordActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_next_pass);
	}

}
