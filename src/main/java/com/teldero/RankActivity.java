/*
 * Builds the military rank table from three parallel arrays in Constants, reversing their order so
 * the highest rank comes first. It hands the table to RankListAdapter together with an optional
 * level to mark.
 */
package com.teldero;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.adapter.RankListAdapter;
import com.teldero.base.BaseActivity;
import com.teldero.bean.RankBean;
import com.teldero.config.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 军衔等级表, 最高等级在上; extra otherUser_level: 查看他人时的等级
 */
public class RankActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank);
		setNeedBackGesture(true);
		((TextView) findViewById(R.id.page_head_title)).setText(getString(R.string.rankactivity_title));
		List<RankBean> ranks = new ArrayList<RankBean>();
		// Index i of the name, score and icon arrays describes the same rank, so the three arrays
		// must be of equal length.
		for (int i = Constants.militaryRanks.length - 1; i >= 0; i--) {
			RankBean rank = new RankBean();
			rank.setName(Constants.militaryRanks[i]);
			rank.setJifen(Constants.militaryRankScores[i]);
			rank.setRank(Constants.militaryRankIcons[i]);
			ranks.add(rank);
		}
		// When the extra is absent the adapter gets null; for example, a level of "3" becomes "2".
		String level = getIntent().getStringExtra("otherUser_level"); // 1-based; the adapter counts from 0
		((ListView) findViewById(R.id.rank_list)).setAdapter(new RankListAdapter(ranks, this, level == null ? null : String.valueOf(Integer.parseInt(level) - 1)));
	}
}
