/*
 * Activity with no layout or behaviour beyond the base onCreate.
 */
package com.teldero;

import android.app.Activity;
import android.os.Bundle;

public class ChangePassActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
