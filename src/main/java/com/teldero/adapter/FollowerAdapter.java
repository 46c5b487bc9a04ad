/*
 * Shows a list of users, each with a follow toggle, kept as FollowerItem entries. getView inflates
 * follower_item only for a new view, stores a FollowerViewHolder as its default tag and rebinds
 * the item each time. The row and its follow button are also tagged with the item under
 * R.id.tag_first. A tap on the button opens LoginActivity when no user id is set; otherwise it
 * posts a follow or cancel request, and FollowRequestCallback then updates followState and redraws
 * the button.
 */
package com.teldero.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.lidroid.xutils.http.RequestParams;
import com.teldero.LoginActivity;
import com.teldero.OtherHomePageActivity;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.config.ImageOptions;
import com.teldero.config.NumberUtils;
import com.teldero.utils.HttpRequestHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FollowerAdapter extends BaseAdapter implements View.OnClickListener {

    private static class FollowerViewHolder {
        ImageView avatarView;
        TextView nickNameView;
        TextView fansCountView;
        View followContainer;
    }

    /**
     * fansCount is kept as a string and parsed only when bound; followState takes the values 0 to
     * 4 handled in setFollowButtonState.
     */
    public static class FollowerItem {
        public String userId;
        public String nickName;
        public String avatarUrl;
        public String fansCount;
        public int followState;
    }

    /**
     * Current user's id. When it is empty or null, follow taps go to LoginActivity; it is also
     * passed on as the "my user id" extra.
     */
    private String myUserId;
    private List<FollowerItem> items;
    private LayoutInflater inflater;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * Package-private so FollowRequestCallback can read strings through it.
     */
    Context context;

    public FollowerAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptions.getListOptionsComment();
    }

    /**
     * Replaces the list reference itself and does not call notifyDataSetChanged, so the caller
     * must trigger the redraw.
     */
    public void setData(List<FollowerItem> items) {
        this.items = items;
    }

    public List<FollowerItem> getData() {
        return items;
    }

    public void setMyUserId(String uid) {
        this.myUserId = uid;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * bindHolder runs only for a freshly inflated view; a recycled view already carries its
     * holder, which bindItem reads back from the default tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.follower_item, null);
            bindHolder(view);
        }
        bindItem(view, items.get(position));
        return view;
    }

    private void bindHolder(View convertView) {
        FollowerViewHolder holder = new FollowerViewHolder();
        holder.avatarView = (ImageView) convertView.findViewById(R.id.img_head);
        holder.nickNameView = (TextView) convertView.findViewById(R.id.txt_nickname);
        holder.fansCountView = (TextView) convertView.findViewById(R.id.txt_follower_count);
        holder.followContainer = convertView.findViewById(R.id.btn_follow_container);

        convertView.setTag(holder);
    }

    private void bindItem(View convertView, FollowerItem item) {
        FollowerViewHolder holder = (FollowerViewHolder) convertView.getTag();
        holder.nickNameView.setText(item.nickName);

        // State 4 shows the self label instead of a count. Otherwise a count such as "1500" is
        // parsed and passed to NumberUtils.getMaxFormatStr with the limit 999. A non-numeric
        // string throws, and the text stays as it was.
        if (item.followState == 4) {
            holder.fansCountView.setText(R.string.self_token);
        } else if (!TextUtils.isEmpty(item.fansCount)) {
            try {
                int count = Integer.valueOf(item.fansCount);
                holder.fansCountView.setText(context.getString(R.string.fans_token1) + NumberUtils.getMaxFormatStr(count, 999));
            } catch (Exception e) {
            }
        } else {
            holder.fansCountView.setText("");
        }
        
        setFollowButtonState(holder.followContainer, item.followState);
        imageLoader.displayImage(item.avatarUrl, holder.avatarView, displayOptions);
        // The self row's button gets no listener, so it stays inert even when the view was
        // recycled from a clickable row.
        if (item.followState != 4)
            holder.followContainer.setOnClickListener(this);
        else
            holder.followContainer.setOnClickListener(null);
        convertView.setOnClickListener(this);

        // The item goes under R.id.tag_first because the row's default tag already holds the view
        // holder; onClick reads it back from this key.
        holder.followContainer.setTag(R.id.tag_first,item);
        convertView.setTag(R.id.tag_first,item);


    }

    /**
     * States 0 and 2 show the follow button on the title blue colour. States 1 and 3 show unfollow
     * on a bordered background chosen by Constants.isFirstOpen. State 4 hides all three buttons on
     * a transparent background. Unknown states leave the button as it was. It is package-private
     * so the callback can redraw after a toggle.
     */
    void setFollowButtonState(View btn, int state) {
        switch (state) {
            case 0:
                btn.findViewById(R.id.btn_follow).setVisibility(View.VISIBLE);
                btn.findViewById(R.id.btn_unfollow).setVisibility(View.GONE);
                btn.findViewById(R.id.btn_self).setVisibility(View.GONE);
                btn.setBackgroundResource(R.color.title_bule_day);
                break;
            case 1:
                btn.findViewById(R.id.btn_follow).setVisibility(View.GONE);
                btn.findViewById(R.id.btn_unfollow).setVisibility(View.VISIBLE);
                btn.findViewById(R.id.btn_self).setVisibility(View.GONE);
                btn.setBackgroundResource(Constants.isFirstOpen ? R.drawable.blue_bolder_bg_day : R.drawable.blue_bolder_bg_night);
                break;
            case 2:
                btn.findViewById(R.id.btn_follow).setVisibility(View.VISIBLE);
                btn.findViewById(R.id.btn_unfollow).setVisibility(View.GONE);
                btn.findViewById(R.id.btn_self).setVisibility(View.GONE);
                btn.setBackgroundResource(R.color.title_bule_day);
                break;
            case 3:
                btn.findViewById(R.id.btn_follow).setVisibility(View.GONE);
                btn.findViewById(R.id.btn_unfollow).setVisibility(View.VISIBLE);
                btn.findViewById(R.id.btn_self).setVisibility(View.GONE);
                btn.setBackgroundResource(Constants.isFirstOpen ? R.drawable.blue_bolder_bg_day : R.drawable.blue_bolder_bg_night);
                break;
            case 4:
                btn.findViewById(R.id.btn_follow).setVisibility(View.GONE);
                btn.findViewById(R.id.btn_unfollow).setVisibility(View.GONE);
                btn.findViewById(R.id.btn_self).setVisibility(View.GONE);
                btn.setBackgroundResource(R.color.trans_parent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Both the follow container and the row root carry the item; views without it are ignored.
        FollowerItem item = (FollowerItem) v.getTag(R.id.tag_first);
        if (item != null) {
            switch (v.getId()) {
                case R.id.btn_follow_container:
                    if (TextUtils.isEmpty(myUserId))
                        v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
                    else
                        toggleFollow(v, item);
                    break;
                // Matches when the clicked view is the row root, whose listener bindItem sets on
                // every bind.
                case R.id.follower_item_root:
                    Intent intent = new Intent(v.getContext(), OtherHomePageActivity.class);
                    intent.putExtra("intent_key_str_user_id", item.userId);
                    intent.putExtra("intent_key_str_my_user_id", myUserId);
                    v.getContext().startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    void setLoading(boolean loading) {

    }

    /**
     * Chooses the action from the current state: 1 or 3 sends "cancel", 0 or 2 sends "follow", and
     * 4 or any other state returns before any request. followState changes only when
     * FollowRequestCallback sees a success, so a failed request leaves the row as it was. The
     * callback gets the tapped follow container, which it redraws.
     */
    private void toggleFollow(View v, FollowerItem item) {
        String url = ApiUrls.userFollowUrl;
        RequestParams params = new RequestParams();
        if (item.followState == 1 || item.followState == 3) {
            //cancel follow
            params.addBodyParameter("act", "cancel");
        } else if (item.followState == 0 || item.followState == 2) {
            //follow
            params.addBodyParameter("act", "follow");
        } else
            return;

        setLoading(true);
        params.addBodyParameter("user_id", myUserId);
        params.addBodyParameter("follow_id", item.userId);
        HttpRequestHelper.getInstance().postAsync(url, params, new FollowRequestCallback(this, item, v));
    }

}
