/*
 * Click handler shared by a reward dialog's five amount buttons, its confirm button (text1) and
 * its cancel button (text2). Picking an amount highlights that button and resets the other four.
 * It also writes the amount as a string into element 0 of selectedValues and shows the matching
 * authorList entry after a localized label. Confirm dismisses DialogUtils.alertDialog and hands
 * selectedValues to the callback, and cancel only dismisses.
 */
package com.teldero.utils;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;

import java.util.List;

final class RewardClickListener implements View.OnClickListener {
    final View rewardTwoView;
    final View rewardThreeView;
    final View rewardFourView;
    final View rewardFiveView;
    final View rewardOneView;
    /**
     * Raw list whose element 0 holds the chosen amount, "1" to "5". It must already have at least
     * one element, because set(0) replaces rather than adds.
     */
    final List selectedValues;
    final DialogUtils.RewardCallback callback;
    final TextView authorText;
    /**
     * Indexed by the chosen button's position, 0 for reward_one up to 4 for reward_five, so it
     * needs at least five entries.
     */
    final List authorList;

    /**
     * The argument order starts with the second button and passes the first button fifth. Callers
     * must follow this order, or the highlights go to the wrong views.
     */
    RewardClickListener(View rewardTwoView, View rewardThreeView, View rewardFourView, View rewardFiveView, View rewardOneView, List selectedValues, DialogUtils.RewardCallback callback, TextView authorText, List authorList) {
        this.rewardTwoView = rewardTwoView;
        this.rewardThreeView = rewardThreeView;
        this.rewardFourView = rewardFourView;
        this.rewardFiveView = rewardFiveView;
        this.rewardOneView = rewardOneView;
        this.selectedValues = selectedValues;
        this.callback = callback;
        this.authorText = authorText;
        this.authorList = authorList;
    }

    @Override
    public void onClick(View view) {
        // Stays 0 for reward_one and for any unlisted id; in that case the author text is still
        // updated, from authorList entry 0.
        int index = 0;
        switch (view.getId()) {
            case android.R.id.text1:
                DialogUtils.alertDialog.dismiss();
                this.callback.doOk(this.selectedValues);
                // Both dialog buttons return here, which skips the author text update below.
                return;
            case android.R.id.text2:
                DialogUtils.alertDialog.dismiss();
                return;
            case R.id.reward_two:
                this.rewardOneView.setBackgroundResource(R.drawable.reward_gold_day);
                this.rewardThreeView.setBackgroundResource(R.drawable.reward_gold_day);
                this.rewardFourView.setBackgroundResource(R.drawable.reward_gold_day);
                this.rewardFiveView.setBackgroundResource(R.drawable.reward_gold_day);
                this.rewardTwoView.setBackgroundResource(R.drawable.reward_gold_day_press);
                this.selectedValues.set(0, "2");
                index = 1;
                break;
            case R.id.reward_three:
                this.rewardTwoView.setBackgroundResource(R.drawable.reward_gold_day);
                this.rewardOneView.setBackgroundResource(R.drawable.reward_gold_day);
                this.rewardFourView.setBackgroundResource(R.drawable.reward_gold_day);
                this.rewardFiveView.setBackgroundResource(R.drawable.reward_gold_day);
                this.rewardThreeView.setBackgroundResource(R.drawable.reward_gold_day_press);
                this.selectedValues.set(0, "3");
                index = 2;
                break;
            case R.id.reward_four:
                this.rewardTwoView.setBackgroundResource(R.drawable.reward_gold_day);
                this.rewardThreeView.setBackgroundResource(R.drawable.reward_gold_day);
                this.rewardOneView.setBackgroundResource(R.drawable.reward_gold_day);
                this.rewardFiveView.setBackgroundResource(R.drawable.reward_gold_day);
                this.rewardFourView.setBackgroundResource(R.drawable.reward_gold_day_press);
                this.selectedValues.set(0, "4");
                index = 3;
                break;
            case R.id.reward_five:
                this.rewardOneView.setBackgroundResource(R.drawable.reward_gold_day);
                this.rewardThreeView.setBackgroundResource(R.drawable.reward_gold_day);
                this.rewardFourView.setBackgroundResource(R.drawable.reward_gold_day);
                this.rewardTwoView.setBackgroundResource(R.drawable.reward_gold_day);
                this.rewardFiveView.setBackgroundResource(R.drawable.reward_gold_day_press);
                this.selectedValues.set(0, "5");
                index = 4;
                break;
            case R.id.reward_one:
                this.rewardTwoView.setBackgroundResource(R.drawable.reward_gold_day);
                this.rewardThreeView.setBackgroundResource(R.drawable.reward_gold_day);
                this.rewardFourView.setBackgroundResource(R.drawable.reward_gold_day);
                this.rewardFiveView.setBackgroundResource(R.drawable.reward_gold_day);
                this.rewardOneView.setBackgroundResource(R.drawable.reward_gold_day_press);
                this.selectedValues.set(0, "1");
                break;
        }
        // Example: tapping reward_four stored "4" and set index 3, so the label is followed by
        // authorList.get(3). Html.fromHtml renders any markup in the combined string.
        this.authorText.setText(Html.fromHtml(AppApplication.getApp().getString(R.string.appviewutils_author) + (String) this.authorList.get(index)));
    }
}
