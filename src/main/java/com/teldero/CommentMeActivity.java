/*
 * Shows the screen of the user's own replies, which is hosted in a CommentMeView. After the layout
 * is inflated, the view's adapter is registered as the result listener, so results from activities
 * started from this screen are passed on to that adapter. On destroy, the view's broadcast
 * registration is undone before the activity is torn down.
 */
package com.teldero;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.base.BaseActivity;
import com.teldero.view.CommentMeView;

public class CommentMeActivity extends BaseActivity {

	private CommentMeView commentMeView;
	
	/**
	 * Receives every onActivityResult call made on this activity. It is null until initViews runs.
	 */
	private ActivityResultListener resultListener;
	
	public interface ActivityResultListener{
		void onActivityResult(int requestCode, int resultCode, Intent data);
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_comment_me);
		initViews();
	}
	
	private void initViews(){
		commentMeView = (CommentMeView) findViewById(R.id.commentMeView);
		
		// The adapter must implement ActivityResultListener, because any result that comes back is
		// forwarded to it.
		setCommentActivityResult(commentMeView.getCommentMeAdapter());
		
		((TextView)findViewById(R.id.page_head_title)).setText("我的回复");
	}
	
	@Override
	protected void onDestroy() {
		// Called before super.onDestroy while the view still holds this activity as its context.
		commentMeView.unRegistBC(this);
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The listener sees the result first, and then the base class handles it. When no listener
		// is set, only the base class sees the result.
		if(resultListener != null){
			resultListener.onActivityResult(requestCode, resultCode, data);;
		}		
		super.onActivityResult(requestCode, resultCode, data);
	}

	public CommentMeView getCommentMeView() {
		return commentMeView;
	}

	public void setCommentMeView(CommentMeView commentMeView) {
		this.commentMeView = commentMeView;
	}

	public ActivityResultListener getCommentActivityResult() {
		return resultListener;
	}

	public void setCommentActivityResult(ActivityResultListener activityResult) {
		this.resultListener = activityResult;
	}
}
