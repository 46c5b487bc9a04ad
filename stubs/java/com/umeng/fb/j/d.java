// Stands in for Umeng feedback's obfuscated util class j.d: where the image of a reply is kept.
package com.umeng.fb.j;

import android.content.Context;

import java.io.File;

public class d {

	public static String b(Context context, String name) {
		File dir = new File(context.getFilesDir(), "umeng/fb/image");
		dir.mkdirs();
		return new File(dir, name + ".jpg").getAbsolutePath();
	}
}
