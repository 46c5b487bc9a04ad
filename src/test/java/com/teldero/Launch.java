/*
 * Runs the app's start-up once from its launcher entry and saves a picture of the result. The
 * launcher activity is found through the package manager rather than named in the test, and the
 * same holds for the activity it starts next. The test waits until the main screen's pager list
 * has rows, prints every text on screen, and draws the decor view into a bitmap that is written as
 * a PNG.
 */
package com.teldero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.app.micaihu.R;
import com.teldero.backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the backend stand-in, the launcher activity of the manifest, its countdown, then the main screen
 * with the first channel's news. Prints the texts on screen and writes target/launch.png.
 * Run by {@code mvn -q test -Dtest=Launch}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

	/**
	 * Runs once for the class, before the launcher activity makes any request.
	 */
	@BeforeClass
	public static void backend() {
		Backend.start();
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// setPackage limits resolution to the app's own package, so another installed launcher
		// can't be chosen.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
		// activityInfo.name is the fully qualified class from the manifest; asSubclass throws
		// ClassCastException if it is no Activity.
		Class<? extends Activity> launcherClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		System.out.println("launcher: " + launcherClass.getName());
		final Activity splash = Robolectric.buildActivity(launcherClass, intent).setup().get();
		// The successor is started later, after the countdown, so the started intent is waited for
		// rather than read once.
		Intent next = Ui.until(() -> shadowOf(splash).getNextStartedActivity());
		System.out.println("then: " + next.getComponent().getClassName());
		// The main screen is built with the very intent the splash sent, so its extras reach it.
		final Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		final View screen = main.getWindow().getDecorView();
		Ui.until(() -> {
			ListView list = Ui.find(screen.findViewById(R.id.mViewPager), ListView.class);
			// More than two rows count as the first channel's news having arrived.
			return list != null && list.getChildCount() > 2;
		});
		System.out.println("on screen:");
		for (String text : Ui.texts(screen)) {
			System.out.println("  " + text);
		}
		// createBitmap throws on a zero width or height, so this needs the decor view to be laid
		// out.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/launch.png");
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality argument has no effect here.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("wrote " + png.getAbsolutePath());
	}
}
