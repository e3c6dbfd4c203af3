package com.torviTra.Odyssey.com.nifty.homepage2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torviTra.Odyssey.com.nifty.homepage2.host.LocalDocumentsProvider;
import com.torviTra.Odyssey.com.nifty.homepage2.host.MediaMetadata;
import com.torviTra.Odyssey.com.nifty.homepage2.host.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: opens one screen of the app under Robolectric, the app's host here, with the
 * stand-ins of stubs/ in place. Arguments: the screen's class name (WidgetActivity when none) and
 * a video file, handed to the screen as SrcFile. It prints the texts that the screen shows and
 * writes its picture to target/<screen>.png. Not a test: the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	public static void main(String[] args) {
		System.setProperty("start.screen", args.length > 0 && !args[0].isEmpty() ? args[0] : "WidgetActivity");
		System.setProperty("start.video", args.length > 1 ? args[1] : "");
		Result result = new JUnitCore().run(AppStart.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void open() throws Exception {
		String screen = System.getProperty("start.screen");
		String video = System.getProperty("start.video");
		Context context = RuntimeEnvironment.getApplication();
		MediaStoreProvider.install();
		LocalDocumentsProvider.install(new File("target/sdcard").getAbsoluteFile());
		Class<? extends Activity> screenClass = Class.forName(getClass().getPackage().getName() + "." + screen)
				.asSubclass(Activity.class);
		Intent intent = new Intent(context, screenClass);
		if (!video.isEmpty()) {
			String path = new File(video).getAbsolutePath();
			MediaMetadata.register(path);
			intent.putExtra("SrcFile", path);
		}
		Activity activity = Robolectric.buildActivity(screenClass, intent).setup().get();
		// Background work, such as thumbnails, gets a moment to finish.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		System.out.println("== " + screen + (activity.isFinishing() ? " (finished)" : ""));
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File png = new File("target", screen + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: " + png.getAbsolutePath());
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
