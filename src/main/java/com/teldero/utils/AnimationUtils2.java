/*
 * Builds 300 ms view animations that keep their end state. The slides move vertically by multiples
 * of the view's own height, and the rotations turn about the view's centre.
 */
package com.teldero.utils;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 常用动画
 */
public class AnimationUtils2 {

	private static final int duration = 300;

	private static TranslateAnimation translate(float fromY, float toY) {
		// Values are fractions of the view's own size: fromY 1 starts one full height below the
		// resting place, -1 one height above. X stays at 0.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(duration);
		// setFillAfter keeps the final transform, so a view slid out stays displaced until another
		// animation replaces it.
		animation.setFillAfter(true);
		return animation;
	}

	private static Animation rotate(float from, float to) {
		RotateAnimation animation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(duration);
		animation.setFillAfter(true);
		return animation;
	}

	public static TranslateAnimation getInScreenBottom() {
		return translate(1, 0);
	}

	public static TranslateAnimation getOutScreenBottom() {
		return translate(0, 1);
	}

	public static TranslateAnimation getInScreenTop() {
		return translate(-1, 0);
	}

	public static TranslateAnimation getOutScreenTop() {
		return translate(0, -1);
	}

	public static Animation getRote180() {
		return rotate(0, 180);
	}

	/**
	 * Turns from 180 to 360 degrees, finishing the half turn of getRote180 and returning to the
	 * starting orientation.
	 */
	public static Animation getRote360() {
		return rotate(180, 360);
	}
}
