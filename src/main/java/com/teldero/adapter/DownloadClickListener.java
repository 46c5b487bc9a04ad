/*
 * Starts DownAppService for the app at the clicked row, passing the app's name and download URL as
 * extras.
 */
package com.teldero.adapter;

import android.content.Intent;
import android.view.View;

import com.teldero.service.DownAppService;
import com.teldero.view.SetRelativeLayout;

class DownloadClickListener implements View.OnClickListener {
	final HutuiAdapter outer;
	
	DownloadClickListener(HutuiAdapter adapter) {
		this.outer = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// The position comes from the Integer tag that HutuiAdapter sets on the download button,
		// and the clicked view must be a SetRelativeLayout.
		int position = (Integer) ((SetRelativeLayout) v).getTag();

		Intent downIntent = new Intent(outer.context, DownAppService.class);
		downIntent.putExtra("name", outer.data.get(position).getName());
		downIntent.putExtra("url", outer.data.get(position).getApp_url());

		outer.context.startService(downIntent);

	}
}
