// Stands in for xUtils 2's BitmapLoadFrom; in the order of UIL's LoadedFrom (NETWORK, DISC_CACHE, MEMORY_CACHE).
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	URI, DISK_CACHE, MEMORY_CACHE
}
