// Stands in for xUtils 2's BitmapDisplayConfig, a type the app only receives in onLoadCompleted.
package com.lidroid.xutils.bitmap;

/**
 * This class is empty, where xUtils' config carries size, drawables and animation.
 */
public class BitmapDisplayConfig {
}
