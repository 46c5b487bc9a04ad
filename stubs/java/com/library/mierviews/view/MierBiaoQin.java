// Stands in for the mierviews emoticon panel: pages of emoticon keys that write their codes into an EditText.
package com.library.mierviews.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MierBiaoQin extends LinearLayout {
	static final String[] CODES = { "[微笑]", "[大笑]", "[笑哭]", "[眨眼]", "[色]", "[亲亲]", "[调皮]", "[酷]", "[坏笑]",
			"[无语]", "[失望]", "[流泪]", "[大哭]", "[发怒]", "[惊恐]", "[脸红]", "[睡觉]", "[口罩]", "[赞]", "[差劲]", "[鼓掌]",
			"[拜托]", "[加油]", "[OK]", "[胜利]", "[爱心]", "[心碎]", "[玫瑰]" };
	static final String[] FACES = { "😊", "😄", "😂", "😉", "😍", "😘", "😜", "😎", "😏", "😒", "😞", "😢", "😭", "😡",
			"😱", "😳", "😴", "😷", "👍", "👎", "👏", "🙏", "💪", "👌", "✌", "❤", "💔", "🌹" };
	private EditText editText;
	private final OnClickListener keyListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (editText != null) {
				type((String) v.getTag());
			}
		}
	};

	public MierBiaoQin(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void configView(EditText edit, View bottomView, int columns, int dotResId) {
		editText = edit;
		removeAllViews();
		int perPage = columns * 3 - 1;
		final List<View> pages = new ArrayList<View>();
		final LinearLayout dots = new LinearLayout(getContext());
		dots.setGravity(Gravity.CENTER);
		for (int from = 0; from < CODES.length; from += perPage) {
			pages.add(page(from, Math.min(CODES.length, from + perPage), columns));
			ImageView dot = new ImageView(getContext());
			dot.setImageResource(dotResId);
			dot.setPadding(dp(3), dp(6), dp(3), dp(6));
			dot.setAlpha(pages.size() == 1 ? 1f : 0.3f);
			dots.addView(dot);
		}
		ViewPager pager = new ViewPager(getContext());
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < dots.getChildCount(); i++) {
					dots.getChildAt(i).setAlpha(i == position ? 1f : 0.3f);
				}
			}
		});
		addView(pager, new LayoutParams(-1, dp(48 * 3)));
		addView(dots);
	}

	private View page(int from, int to, int columns) {
		LinearLayout page = new LinearLayout(getContext());
		page.setOrientation(VERTICAL);
		LinearLayout row = null;
		for (int i = from; i <= to; i++) {
			if ((i - from) % columns == 0) {
				row = new LinearLayout(getContext());
				page.addView(row, new LayoutParams(-1, 0, 1f));
			}
			TextView key = new TextView(getContext());
			key.setGravity(Gravity.CENTER);
			key.setTextSize(22);
			key.setText(i < to ? FACES[i] : "⌫");
			key.setTag(i < to ? CODES[i] : null);
			key.setOnClickListener(keyListener);
			row.addView(key, new LayoutParams(0, -1, 1f));
		}
		while (row.getChildCount() < columns) {
			row.addView(new View(getContext()), new LayoutParams(0, -1, 1f));
		}
		return page;
	}

	private void type(String code) {
		Editable text = editText.getText();
		int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
		int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
		if (code != null) {
			text.replace(start, end, code);
		} else if (end > start) {
			text.delete(start, end);
		} else if (start > 0) {
			String before = text.subSequence(0, start).toString();
			int cut = start - 1;
			for (String c : CODES) {
				if (before.endsWith(c)) {
					cut = start - c.length();
				}
			}
			text.delete(cut, start);
		}
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	public void setMsgEditView(EditText edit) {
		editText = edit;
	}

	public void showView() {
		if (editText != null) {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
		setVisibility(VISIBLE);
	}

	public void hideView() {
		setVisibility(GONE);
	}

	public void showOrHideView() {
		if (getVisibility() == VISIBLE) {
			hideView();
		} else {
			showView();
		}
	}
}
