package com.torviTra.Odyssey.com.nifty.homepage2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.torviTra.Odyssey.com.nifty.homepage2.coverflow.VelocityViewPager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests do as the device and the user would: run the main looper, wait for background
 * work, install the paid edition, swipe and tap.
 */
final class TestHost {
	static final String LANDSCAPE = new File("src/test/resources/landscape.mp4").getAbsolutePath();
	static final String PORTRAIT = new File("src/test/resources/portrait.mp4").getAbsolutePath();

	private TestHost() {
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper until done holds, giving background threads time, for 10 s at most.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10_000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			Thread.sleep(10);
		}
	}

	/**
	 * Only a test may install the paid edition.
	 */
	static void installPaidEdition() {
		PackageInfo paid = new PackageInfo();
		paid.packageName = "com.komado.Odyssey.com.nifty.homepage2";
		paid.applicationInfo = new ApplicationInfo();
		paid.applicationInfo.packageName = paid.packageName;
		shadowOf(app().getPackageManager()).installPackage(paid);
	}

	/**
	 * Swipes the pager, once laid out, to page and lets it settle, drawing frames as the screen
	 * would.
	 */
	static void settle(ViewPager pager, int page) {
		idle();
		pager.setCurrentItem(page, true);
		for (int frame = 0; frame < 100 && VelocityViewPager.mScrolling; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			pager.computeScroll();
			idle();
		}
	}

	static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static String copy(String video, File dir, String name) throws IOException {
		File copy = new File(dir, name);
		Files.copy(new File(video).toPath(), copy.toPath());
		return copy.getPath();
	}
}
