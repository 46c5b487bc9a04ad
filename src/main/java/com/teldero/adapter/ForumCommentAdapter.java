/*
 * Adapts a list of forum comments into rows of a pull-to-refresh list and handles every click on
 * them through one onClick. creatView binds each Comment to a recycled holder and tags the row's
 * views with the comment, its laud state and its laud view. onClick later reads those tags back.
 * Tapping a row opens a popup menu; showMenu must run first because it sets selectedComment and
 * laudView, which the reply, laud, report and copy actions then use. Laud marks are read from a
 * local table keyed by forumKey. Reports are checked against a local report table before being
 * posted, and ReportCommentCallback records a report once the post succeeds.
 */
package com.teldero.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.LoginActivity;
import com.teldero.OtherHomePageActivity;
import com.teldero.SendCommentActivity;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.Comment;
import com.teldero.bean.ForumEntity;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.config.ImageOptions;
import com.teldero.config.SystemUtils;
import com.teldero.db.DbManager;
import com.teldero.db.DbHelper;
import com.teldero.utils.CommentDialogHelper;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ToastUtils;
import com.teldero.view.CircleImageView;
import com.teldero.view.MyBiaoQinTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ForumCommentAdapter extends BaseListAdapter<Comment> implements View.OnClickListener {
    /**
     * Sent as the "fid" body parameter of laud and report requests; it stays an empty string until
     * setFid is called.
     */
    private String forumId = "";
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions commentOptions;
    private CommentDialogHelper commentSender;
    /**
     * Rows whose author id equals this value show the louzhu marker; it must be non-null because
     * creatView calls equals on it.
     */
    private String currentUserId;
    /**
     * Built lazily on the first showMenu call, which also measures it once into popupWidth and
     * popupHeight.
     */
    private PopupWindow menuPopup;
    private int popupWidth, popupHeight;
    /**
     * Set by showMenu only when the popup is not already showing; replyComment, reportComment,
     * copyComment and sendForumReply all act on it.
     */
    private Comment selectedComment;
    /**
     * Laud TextView of the row whose menu was opened, read from the row's tag_first tag; the
     * menu's laud item clicks it so both paths share laudComment.
     */
    private View laudView;
    private View arrowUpView, arrowDownView;
    /**
     * Passed to CommentDialogHelper when a forum reply is sent.
     */
    private Handler handler;
    /**
     * Their bounds are set in the constructor because setCompoundDrawables draws with the bounds a
     * drawable already has.
     */
    private Drawable laudDrawable,unLaudDrawable;
    /**
     * Table name handed to DbManager.hasCommentLaud to find comments the user has already lauded.
     */
    String forumKey;
    private PullToRefreshListView listView;
	
    /**
     * Read only when a row view is first inflated, so changing it later affects only rows inflated
     * afterwards.
     */
    public boolean allowItemClick = true;

    private class CommentHolder {
        View parentLayout, contentView, loadMoreView;
        CircleImageView userIcon;
        TextView userNameText;
        View louzhuView; //楼主
        TextView loushuText, laudText,timeText, rankText,typeText;
        ImageView rankIcon;
        MyBiaoQinTextView messageText;
        MyBiaoQinTextView repliesText;
        View messageLayout;
    }
    
    /**
     * Index of the first row of the "all comments" section; rows before it are hot comments. For
     * example, with 3, row 0 gets the hot header, row 3 gets the all header and rows from 3 on
     * show floor numbers.
     */
    public int allCommentPosition;

    public ForumCommentAdapter(List<Comment> list, Context context, Handler handler, String currentUserId, PullToRefreshListView listView) {
        super(list, context);
        commentOptions = ImageOptions.getListOptionsComment();
        laudDrawable = AppApplication.getApp().getResources().getDrawable(R.drawable.good_comment_press);
        laudDrawable.setBounds(0, 0, laudDrawable.getMinimumWidth(), laudDrawable.getMinimumHeight());
        unLaudDrawable = AppApplication.getApp().getResources().getDrawable(R.drawable.drawer_digg_btn_pressed);
        unLaudDrawable.setBounds(0, 0, unLaudDrawable.getMinimumWidth(), unLaudDrawable.getMinimumHeight());
        this.handler = handler;
        forumKey = DbHelper.forumCommentLaudTable;
        this.currentUserId = currentUserId;
        this.listView = listView;
    }

    /**
     * Must be called before a laud or report request so the request carries the forum id.
     */
    public void setFid(String fid) {
        this.forumId = fid;
    }

    /**
     * Never reports an empty list: a null list is replaced by a new one and an empty list gets one
     * null entry, so the count is at least 1 and creatView draws that entry as the load-more view.
     * This changes the backing list itself.
     */
    @Override
    public int getCount() {
        if (data == null) {
            data = new ArrayList<Comment>();
        }
        if (data.size() == 0) {
            data.add(null);
        }
        return data == null || data.isEmpty() ? 0 : data.size();
    }

    /**
     * Inflates the menu layout and routes its four items to this adapter's onClick. The non-null
     * background, outside-touchable and focusable settings let a touch outside the popup or the
     * back key close it.
     */
    private void setupMenuPopup() {
        View contentView = inflater.inflate(R.layout.popwin_comment_menu, null);
        View reply = contentView.findViewById(R.id.reply);
        View zan = contentView.findViewById(R.id.zan);
        View jubao = contentView.findViewById(R.id.jubao);
        View fuzhi = contentView.findViewById(R.id.fuzhi);
        arrowUpView = contentView.findViewById(R.id.jiantou_up);
        arrowDownView = contentView.findViewById(R.id.jiantou_down);
        reply.setOnClickListener(this);
        zan.setOnClickListener(this);
        jubao.setOnClickListener(this);
        fuzhi.setOnClickListener(this);
        menuPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setBackgroundDrawable(new BitmapDrawable());
        menuPopup.setOutsideTouchable(true);
        menuPopup.setFocusable(true);
        menuPopup.setAnimationStyle(R.style.comment_menu_PopupAnimation);
    }

    /**
     * Inflates and caches a holder only for a new row; recycled rows reuse the holder from the
     * tag, so every view whose state differs between comments is set again on each call.
     */
    @Override
    public View creatView(int p, View convertView, ViewGroup parent) {
        CommentHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new CommentHolder();
            view = inflater.inflate(R.layout.item_forum_comment, null);
            holder.loadMoreView = view.findViewById(R.id.loadmore);
            holder.contentView = view.findViewById(R.id.showmain);
            holder.parentLayout = view.findViewById(R.id.parentlayout);
            holder.userIcon = (CircleImageView) view.findViewById(R.id.comment_usericon);
            holder.userNameText = (TextView) view.findViewById(R.id.comment_username);
            holder.louzhuView = view.findViewById(R.id.comment_louzhu);
            holder.loushuText = (TextView) view.findViewById(R.id.comment_loushu);
            holder.laudText = (TextView) view.findViewById(R.id.comment_zan);
            holder.timeText = (TextView) view.findViewById(R.id.comment_time);
            holder.rankIcon = (ImageView) view.findViewById(R.id.comment_militaryRank_icon);
            holder.rankText = (TextView) view.findViewById(R.id.comment_militaryRank_text);
            holder.messageLayout = view.findViewById(R.id.message_layout);
            holder.repliesText = (MyBiaoQinTextView) view.findViewById(R.id.comment_replys);
            holder.messageText = (MyBiaoQinTextView) view.findViewById(R.id.comment_message);
            holder.typeText = (TextView) view.findViewById(R.id.comment_type);
            
            holder.laudText.setOnClickListener(this);
            holder.repliesText.setOnClickListener(this);
            holder.userIcon.setOnClickListener(this);
            holder.userNameText.setOnClickListener(this);
    		// The row-tap listener that opens the menu is attached only if item clicks were
    		// allowed when this row was inflated.
    		if(allowItemClick) holder.parentLayout.setOnClickListener(this);
            holder.messageText.setBackgroundResource(R.color.transparent);
            view.setTag(holder);
        } else {
        	holder = (CommentHolder) convertView.getTag();
            view = convertView;
        }
        // Section headers: row 0 shows the hot header only when hot comments exist
        // (allCommentPosition > 0). The row at allCommentPosition shows the all header, so with 0
        // row 0 shows the all header instead.
        if(p == 0 && allCommentPosition >0 ){
        	holder.typeText.setText(context.getResources().getString(R.string.detail_hot_comment));
        	holder.typeText.setVisibility(View.VISIBLE);
        } else if (p == allCommentPosition){
        	holder.typeText.setText(context.getResources().getString(R.string.imagescommentactivity_allcomment));
        	holder.typeText.setVisibility(View.VISIBLE);
        } else {
        	holder.typeText.setVisibility(View.GONE);
        }
        Comment cmt = data.get(p);

        // A null entry, such as the one getCount adds to an empty list, shows only the load-more
        // view.
        if (cmt == null) {
            holder.loadMoreView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.loadMoreView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(cmt.getUserImg(), holder.userIcon, commentOptions);
            try {
                // Level "1" maps to index 0 of the rank icon table; a non-numeric or out-of-range
                // level is caught and leaves the icon as it was.
                holder.rankIcon.setImageResource(Constants.militaryRankIcons[Integer.valueOf(cmt.getLevel()) - 1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // These tags are how onClick finds the comment for a profile open or a row tap.
            holder.repliesText.setTag(cmt);
            holder.parentLayout.setTag(cmt);
            holder.userNameText.setTag(cmt);
            holder.userIcon.setTag(cmt);
            holder.userNameText.setText(cmt.getUserName());
            holder.rankText.setText(cmt.getMilitaryRank());
            if (currentUserId.equals(cmt.getUserId())) {
                holder.louzhuView.setVisibility(View.VISIBLE);
            } else {
                holder.louzhuView.setVisibility(View.GONE);
            }
            // Floor numbers appear only in the all-comments section. The guard on
            // allCommentPosition >= 0 keeps them hidden everywhere when the index is negative.
            if(p >= allCommentPosition && allCommentPosition >= 0){
            	holder.loushuText.setText(cmt.getLoushu() + "楼");
        		holder.loushuText.setVisibility(View.VISIBLE);
            } else {
            	holder.loushuText.setText("");
        		holder.loushuText.setVisibility(View.GONE);
            }
            holder.timeText.setText(cmt.getPublishTime());
            holder.laudText.setText(cmt.getLaud());
            List<Comment> replays = cmt.getReplys();
            // Replies are joined into one block with "name floor#:" above each reply's content.
            // For example, two replies give "A 2#:\nhi\nB 5#:\nok".
            if (replays != null && replays.size() != 0) {
                String replay = "";
                for (int i = 0; i < replays.size(); i++) {
                    Comment rep = replays.get(i);
                    if (i != 0) {
                        replay += "\n";
                    }
                    replay += rep.getUserName() + " " + rep.getLoushu() + "#:"+"\n" + rep.getContent();
                }
                if (!"".equals(replay)) {
                    holder.repliesText.setPicText(replay);
                    holder.repliesText.setVisibility(View.VISIBLE);
                } else {
                    holder.repliesText.setVisibility(View.GONE);
                }
            } else {
                holder.repliesText.setVisibility(View.GONE);
            }
            holder.messageText.setPicText(cmt.getContent());
            // The boolean tag tells laudComment whether this comment is already lauded. The
            // comment itself is tagged only when it is not yet lauded, because only then does
            // laudComment need it.
            if (DbManager.getInstance().hasCommentLaud(context, cmt.getCommentId(), forumKey)) {
                holder.laudText.setCompoundDrawables(laudDrawable, null, null, null);
                holder.laudText.setTag(true);
            } else {
                holder.laudText.setCompoundDrawables(unLaudDrawable, null, null, null);
                holder.laudText.setTag(false);
                holder.laudText.setTag(R.id.tag_first, cmt);
            }
            // Lets showMenu find this row's laud view when the row is tapped.
            holder.parentLayout.setTag(R.id.tag_first, holder.laudText);
        }
        return view;
    }

    /**
     * Dispatches by view id. Row and list-item views come from creatView, and the reply, zan,
     * jubao and fuzhi views come from the popup menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_usericon:
            case R.id.comment_username: {
                Comment c = (Comment) v.getTag();
                // The profile opens only for a comment with a user id. The viewer's own id is
                // passed as an empty string when no one is logged in or the login has no id.
                if (c != null &&!TextUtils.isEmpty(c.getUserId())) {
                    String myUserId = "";
                    if (AppApplication.getApp().isLogin()) {
                        UserInfo userInfo = AppApplication.getApp().getUserInfo();
                        if (userInfo.getId() != null) {
                            myUserId = userInfo.getId();
                        }
                    }
                    Intent intent = new Intent();
                    intent.setClass(v.getContext(), OtherHomePageActivity.class);
                    intent.putExtra("intent_key_str_user_id", c.getUserId());
                    intent.putExtra("intent_key_str_my_user_id", myUserId);
                    if (!TextUtils.isEmpty(c.getUserName()))intent.putExtra("intent_key_str_nick_name", c.getUserName());
                    v.getContext().startActivity(intent);
                }
                break;
            }
    	case R.id.parentlayout:
    		showMenu(v);
    		break;
        // Direct tap on a row's laud count; the menu's laud item reaches the same method through
        // laudView.
        case R.id.comment_zan:
            laudComment(v);
            break;
        case R.id.reply:
        	menuPopup.dismiss();
            replyComment();
            break;
        case R.id.zan:
        	menuPopup.dismiss();
        	if(laudView != null){
        		laudView.performClick();
        	} else {
        		ToastUtils.showText(AppApplication.getApp().getString(R.string.newforumcommentadapter_fail));
        	}
        	break;
        case R.id.jubao:
        	menuPopup.dismiss();
        	reportComment();
        	break;
        // Copy leaves the menu open, unlike the other menu actions.
        case R.id.fuzhi:
        	copyComment();
        	break;
        }
    }

    /**
     * Does not send a second report for a comment already in the local report table. Otherwise it
     * posts the comment id and forum id, and ReportCommentCallback writes the local record once
     * the server accepts it.
     */
    private void reportComment(){
    	if(selectedComment == null){
    		ToastUtils.showText("提交失败,请稍后重试");
    		return;
    	}
    	final String commentId = selectedComment.getCommentId()+"";
		// sqlEscapeString wraps the id in quotes as an SQL string literal, doubling any quote
		// inside it.
		String sql = "select * from " + DbHelper.reportTable + " where _id =" + DatabaseUtils.sqlEscapeString(commentId);
		List<String> data=null;
		try {
			// If the lookup throws, data stays null and the report is sent as if none existed.
			data = DbManager.getInstance().getSeeNews(sql, context);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		if (data != null && data.size() > 0) {
			ToastUtils.makeText("您已经举报过该评论了");
		}  else {
				RequestParams params = new RequestParams();
				params.addBodyParameter("commentId",commentId);
				params.addBodyParameter("fid", forumId);
				HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST, ApiUrls.circleReportCommentUrl, params, new ReportCommentCallback(this, commentId));
		}
    }

    /**
     * Copies the selected comment's text to the clipboard; an empty or null text shows the failure
     * toast instead.
     */
    private void copyComment() {
    		if(selectedComment == null){
    			return;
    		}
    		String commentContent = selectedComment.getContent();
			if(!TextUtils.isEmpty(commentContent)){
				SystemUtils.copy(commentContent, context);
				ToastUtils.makeText("已复制");
			} else{
				ToastUtils.makeText("复制失败");
			}
	}
    
	/**
	 * Sends text as a reply to selectedComment. The helper is created on first use so
	 * closeCommentDialog has something to dismiss, and context must be an Activity.
	 */
	public void sendForumReply(String text, ForumEntity forum){
		if (commentSender == null) {
			commentSender = new CommentDialogHelper();
		}
		commentSender.sendFourmComment((Activity)context,forum,selectedComment,text, handler);
	}
    
    /**
     * A logged-in user gets the reply editor, started for result with request code 2. Its draft
     * key is built from the comment id, so each comment keeps its own draft. Anyone else goes to
     * login. selectedComment must already be set by showMenu.
     */
    private void replyComment() {
        if(AppApplication.getApp().isLogin()){//登录
            Intent intent = new Intent(context, SendCommentActivity.class);
            intent.putExtra("comtType", "2");
            intent.putExtra("showMesg", AppApplication.getApp().getString(R.string.newforumcommentadapter_reply)+selectedComment.getUserName()+AppApplication.getApp().getString(R.string.newforumcommentadapter_pl));
            intent.putExtra("saveKey", "replyForum_"+selectedComment.getCommentId());
            ((Activity)context).startActivityForResult(intent,2);
            ((Activity) context).overridePendingTransition(R.anim.translate_slide_in_bottom, 0);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
        }
    }
    
    /**
     * Updates optimistically: the icon, the count (for example "12" to "13") and the tag change
     * before the request is sent. A non-numeric count shows the failure toast but still marks the
     * comment and posts the laud. A tag of true only shows the already-lauded toast.
     */
    private void laudComment(View v){
        // The tag is a Boolean set in creatView or below, so its string form parses back to the
        // same value.
        boolean has = Boolean.valueOf(v.getTag().toString());
        if (has) {
            ToastUtils.makeText(AppApplication.getApp().getString(R.string.cashmalladapter_yestop));
        } else {
            Comment cmt = (Comment) v.getTag(R.id.tag_first);
            TextView tv = (TextView) v;
            tv.setCompoundDrawables(laudDrawable, null, null, null);
            try {
                tv.setText("" + (Integer.valueOf(tv.getText().toString()) + 1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastUtils.showText(AppApplication.getApp().getString(R.string.newforumcommentadapter_fail));
            }
            v.setTag(true);
            RequestParams params = new RequestParams();
            params.addBodyParameter("tid", cmt.getNewsId());
            params.addBodyParameter("fid", forumId);
            params.addBodyParameter("commentId", cmt.getCommentId()+"");
            HttpUtilsProvider.getHttputils().send(HttpRequest.HttpMethod.POST, ApiUrls.circleReplyLaudUrl, params, new CommentLaudCallback(this, cmt));
        }
    }
    
    public void closeCommentDialog(){
        if (commentSender != null) {
        	commentSender.dismissDialog();
        }
    }
    
    /**
     * Creates and measures the popup on first use. laudView is refreshed on every call, but
     * selectedComment changes only when the popup is not showing.
     */
    private void showMenu(View v){
    	if(menuPopup == null){
    		setupMenuPopup();
    		popupWidth = com.teldero.utils.ScreenUtils.getViewW(menuPopup.getContentView());
        	popupHeight = com.teldero.utils.ScreenUtils.getViewH(menuPopup.getContentView());
    	}
    	laudView = (View) v.getTag(R.id.tag_first);
		if(!menuPopup.isShowing()){
        	selectedComment = (Comment)v.getTag();
        	// Horizontal offset from the anchor's left edge. For example, a 1080-pixel screen and
        	// a 600-pixel popup give 240.
        	int x = (com.teldero.utils.ScreenUtils.getWidthPixels() - popupWidth) / 2;
        	int[] location = new int[2];
        	v.getLocationOnScreen(location);
        	int y;
        	// A row whose top is in the upper third of the screen (at or above 640 on a 1920-pixel
        	// screen) gets the popup below it with the up arrow, shifted up by half the popup
        	// height. Lower rows get the popup lifted above the row by the row height plus half
        	// the popup, less the arrow height, with the down arrow.
        	if(location[1] <= com.teldero.utils.ScreenUtils.getHeightPixels() * 1 / 3){//判断是否显示在上方
        		y = -popupHeight / 2;
        		arrowUpView.setVisibility(View.VISIBLE);
        		arrowDownView.setVisibility(View.GONE);
        	} else {
        		y = -(v.getHeight() + popupHeight / 2) + com.teldero.utils.ScreenUtils.getViewH(arrowUpView);
        		arrowUpView.setVisibility(View.GONE);
        		arrowDownView.setVisibility(View.VISIBLE);
        	}
        	menuPopup.showAsDropDown(v, x, y);
    	}
    }
    
    /**
     * Only delegates to the base class.
     */
    @Override
    public void notifyDataSetChanged() {
    	super.notifyDataSetChanged();
    }
}
