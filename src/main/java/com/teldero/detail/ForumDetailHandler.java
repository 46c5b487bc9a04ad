/*
 * Runs the fragment's deferred UI steps by message code and reads its package-private fields
 * directly. Code 0 follows page load, code 1 hides the no-network view, and code 2 fills the hot
 * comments from shareBean.
 */
package com.teldero.detail;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.adapter.CommentAdapter2;
import com.teldero.adapter.CommentListAdapter;
import com.teldero.callback.ActivityCallback;
import com.teldero.utils.ScreenUtils;

class ForumDetailHandler extends Handler {
	final ForumDetailFragment fragment;
	ForumDetailHandler(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.commentLayout.setVisibility(View.VISIBLE);
			fragment.shareLayout.setVisibility(View.VISIBLE);
			fragment.zanCaiLayout.setVisibility(View.VISIBLE);
			// Message 0 comes from onPageFinished, after forumContent was set. The related-thread
			// section shows only when notes is non-empty.
			if (fragment.forumContent.getNotes() != null && fragment.forumContent.getNotes().size() > 0) {
				fragment.recommendLayout.setVisibility(View.VISIBLE);
				CommentListAdapter adapter = new CommentListAdapter(fragment.forumContent.getNotes(),fragment.activity);
				fragment.relatedListView.setAdapter(adapter);
				ScreenUtils.setListViewHeightBasedOnChildren(fragment.relatedListView);
			}
			break;
			case 1:
				if(fragment.noNetView!=null){
					fragment.noNetView.setVisibility(View.GONE);
				}
				break;
			case 2:
				if (fragment.shareBean != null) {
					// Fills the hot comments only after the scroll to the top set canShowPop and
					// shareBean exists. An empty list hides the whole comment section.
					if (fragment.canShowPop) {
						fragment.showContentViews();
						if (fragment.shareBean.getHotcommentList() != null && fragment.shareBean.getHotcommentList().size() > 0) {
							fragment.commentAdapter = new CommentAdapter2(fragment.shareBean.getHotcommentList(), fragment.activity,((ActivityCallback) fragment.activity).getHandler());
							fragment.commentAdapter.hotCount = -1;
							fragment.commentAdapter.hideReply = true;
							fragment.hotCommentListView.setAdapter(fragment.commentAdapter);
							((TextView) fragment.commentLayout.findViewById(R.id.textView1)).setText(fragment.shareBean.getComment_type());
						} else {
							fragment.commentLayout.setVisibility(View.GONE);
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}
