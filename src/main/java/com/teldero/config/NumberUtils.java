/*
 * Caps a count's text at a limit: (120, 99) yields "99+".
 */
package com.teldero.config;

/**
 * 数字显示
 */
public class NumberUtils {

	/**
	 * 超过最大值时显示为 max+
	 */
	public static String getMaxFormatStr(int number, int max) {
		return number > max ? max + "+" : String.valueOf(number);
	}
}
