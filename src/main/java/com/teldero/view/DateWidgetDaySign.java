/*
 * Shows one day of the sign-in calendar as a reward label and a day-of-month label, marking the
 * day as signed, missed or upcoming. setData must run first, since it binds the two TextViews that
 * setSign and resetData use. setSign then tallies a static streak counter shared by every
 * instance.
 */
package com.teldero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.config.Constants;
import com.teldero.config.TimeUtils;

import java.util.List;

/**
 * 签到一周的日期布局的控件
 */
public class DateWidgetDaySign extends RelativeLayout {

	private int dayNumber;
	private TextView rewardText;
	private TextView dayText;
	public DateWidgetDaySign(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置日期控件数据
	 * @param day 日期（几日）
	 */
	public void setData(int day){
		this.dayNumber = day;
		// The layout must contain TextViews with the framework ids icon1 and icon2.
		rewardText = (TextView)findViewById(android.R.id.icon1);
		dayText = (TextView)findViewById(android.R.id.icon2);

		// Rewards cycle through 1 to 7: day 5 shows +5, day 10 gives 10 % 7 = 3 and shows +3, and
		// day 14 gives 0 and shows +7.
		if(day <=7){
			rewardText.setText("+"+day);
		}else{
			int r = day % 7;
			if(r != 0){
			rewardText.setText("+"+r);
			}else{
				rewardText.setText("+7");
			}
		}
		dayText.setText(day+"日");
	}

	/**
	 * Shared across all instances and zeroed here only by a missed past day, so setSign must be
	 * called day by day in ascending order for the count to mean a streak.
	 */
	public static int consecutiveSignDays;//连续天数
	
	/**
	 * 设置当前一个日期还是否签到
	 * @param times（几月几日）
	 */
	public void setSign(List<String> times, int lastDayNum){
		boolean sign = false;
		for (int i=0; i<times.size(); i++) {
			String time = times.get(i);
			time = TimeUtils.getStrTime_dd(time);
			if (time != null){
				if("0".equals(time.substring(0, 1))){
					time = time.substring(1);// 去掉时间中的0，例如将“05”转换为“5”，
				}
				int num = Integer.parseInt(time);
				if (dayNumber == num) {
					sign = true;
					break;
				}
			}
		}

		if (sign) {
			// 已经签到
			consecutiveSignDays++;
			if (Constants.isFirstOpen) {
				rewardText.setBackgroundResource(R.drawable.sign_already);
			}else {
				rewardText.setBackgroundResource(R.drawable.sign_already);
			}
			
		} else if (dayNumber < lastDayNum) {
			// 已经过去没签的
			consecutiveSignDays = 0;
			if (Constants.isFirstOpen) {
				rewardText.setBackgroundResource(R.drawable.sign_without);
			}else {
				rewardText.setBackgroundResource(R.drawable.sign_without);
			}
		} else {// 未来的
			
			if (consecutiveSignDays < 7) {
				consecutiveSignDays++;
				// 未签到
				if (Constants.isFirstOpen) {
					rewardText.setBackgroundResource(R.drawable.sign_without);
				}else {
					rewardText.setBackgroundResource(R.drawable.sign_without);
				}
			}else {
				if (Constants.isFirstOpen) {
					rewardText.setBackgroundResource(R.drawable.sign_without);
				}else {
					rewardText.setBackgroundResource(R.drawable.sign_without);
				}
			}
		}
		// Seven or more consecutive days show as +10. A seventh signed day raises 6 to 7, which
		// becomes 10, and later upcoming days stay at 10 since they only add while below 7.
		if (consecutiveSignDays > 6) {
			consecutiveSignDays = 10;
		}
		rewardText.setText("+"+consecutiveSignDays);
	}
	
	/**
	 * 重置数据
	 */
	public void resetData(){
		if(dayNumber <=7){
			rewardText.setText("+"+dayNumber);
		}else{
			int r = dayNumber % 7;
			if(r != 0){
			rewardText.setText("+"+r);
			}else{
				rewardText.setText("+7");
			}
		}
		if (Constants.isFirstOpen) {
			rewardText.setBackgroundResource(R.drawable.sign_without);
		}else {
			rewardText.setBackgroundResource(R.drawable.sign_without);
		}
	}
}
