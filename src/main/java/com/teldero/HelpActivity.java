/*
 * Lists help questions fetched with a GET to ApiUrls.helpUrl, and HelpListCallback receives the
 * reply. Tapping a row opens HelpDetailActivity with that question's id in the "id" extra. The
 * feedback view opens FeedbackActivity, and tapping the no-network image sends the same request
 * again.
 */
package com.teldero;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseActivity;
import com.teldero.bean.HelpQuestion;
import com.teldero.config.ApiUrls;
import com.teldero.utils.HttpUtilsProvider;

import java.util.List;

public class HelpActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.help_listview)
    ListView helpListView;
    @ViewInject(R.id.no_net_biaoqing) ImageView noNetImage;
    @ViewInject(R.id.detail_noNet)View noNetView;
    @ViewInject(R.id.detail_textview_refresh)TextView refreshText;
    @ViewInject(R.id.detail_progress)ProgressBar progressBar;

    /**
     * onItemClick reads this list by row position, so it must hold entries in the same order as
     * the rows on screen before any row is tapped.
     */
    List<HelpQuestion> questions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setNeedBackGesture(true);
        setContentView(R.layout.activity_help);
        ViewUtils.inject(this);
        ((TextView) findViewById(R.id.page_head_title)).setText(getResources().getString(R.string.helpactivity_help));
        findViewById(R.id.help_feedback).setOnClickListener(this);
        helpListView.setOnItemClickListener(this);
        noNetImage.setOnClickListener(this);

        loadHelpList();

    }

    private void loadHelpList(){

        // Runs from onCreate and again on every tap of the no-network image, sending a new request
        // each time.
        HttpUtilsProvider.getHttputils().send(HttpRequest.HttpMethod.GET, ApiUrls.helpUrl, new HelpListCallback(this));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.help_feedback:
                Intent intent = new Intent(activity,FeedbackActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.no_net_biaoqing:
                loadHelpList();
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The question's getId() value becomes the "id" extra, which HelpDetailActivity formats
        // into its request URL.
        String url = questions.get(position).getId();
        Intent intent = new Intent(this,HelpDetailActivity.class);
        intent.putExtra("id",url);
        startActivity(intent);
    }

}
