/*
 * Launches whatever activity the app's launcher intent names under Robolectric and runs its queued
 * main-thread work. It then lays the window out at 480 by 800 pixels, draws it into a bitmap and
 * writes that bitmap as a PNG under target.
 */
package com.solritro.geographylearning;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as the launcher does, and writes a picture of its
 * screen to target/screen.png. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.solritro.geographylearning");
		// The class is looked up from the intent, so the test follows the launcher activity
		// without naming it.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// Work posted during startup runs first, so the picture shows the settled screen.
		shadowOf(activity.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		// Measuring and laying out come before drawing, since the view has no size until then.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The stream is closed by try-with-resources. The target directory has to exist already.
		try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
