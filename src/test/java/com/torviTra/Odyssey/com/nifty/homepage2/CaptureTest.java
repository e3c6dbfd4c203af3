/*
 * Checks the capture flow under Robolectric. The launcher screen either shows the paid-edition
 * notice and opens the store, or starts HWFrameCameraCaptureService and finishes. The service
 * records camera-only H.264 MPEG-4 video into app_params.SavePath and releases the recorder and
 * camera when it is destroyed. The caution dialogs and the alarm receiver's path to the portrait
 * screen are checked as well. A TemporaryFolder gives each test a fresh directory, and @Before
 * writes it into the static save path, so each test looks for output in its own folder.
 */
package com.torviTra.Odyssey.com.nifty.homepage2;

import static com.torviTra.Odyssey.com.nifty.homepage2.TestHost.app;
import static com.torviTra.Odyssey.com.nifty.homepage2.TestHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.PowerManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CaptureTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void saveFolder() {
		// SavePath is static and outlives the test, so it is reset before each one; otherwise it
		// would still point at the previous test's deleted folder.
		app_params.SavePath = folder.getRoot().getPath();
	}

	private static String payed() {
		return "有料版完全無音ビデオカメラが必要です";
	}

	@Test
	public void withoutThePaidEditionTheScreenAsksForItAndOpensTheStore() {
		// setup() runs onCreate, onStart and onResume, so the purchase check has already run when
		// the assertions read the screen.
		WidgetActivity screen = Robolectric.buildActivity(WidgetActivity.class).setup().get();
		assertEquals(payed(), ((TextView) screen.findViewById(R.id.textView2)).getText().toString());
		// Without the paid edition, no service may be started; an empty queue of started services
		// gives null.
		assertNull(shadowOf(screen).getNextStartedService());
		assertFalse(screen.isFinishing());

		screen.findViewById(R.id.button1).performClick();
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://search?q=pub:Sample Studio", store.getDataString());
	}

	@Test
	public void withThePaidEditionCaptureStartsAndTheScreenCloses() {
		// Installed before the screen is built, because the check runs during setup.
		TestHost.installPaidEdition();
		WidgetActivity screen = Robolectric.buildActivity(WidgetActivity.class).setup().get();
		Intent capture = shadowOf(screen).getNextStartedService();
		assertEquals(HWFrameCameraCaptureService.class.getName(), capture.getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void captureRecordsCameraVideoOnlyIntoTheSaveFolderAndReleasesOnStop() {
		ServiceController<HWFrameCameraCaptureService> controller =
				Robolectric.buildService(HWFrameCameraCaptureService.class).create().startCommand(0, 1);
		HWFrameCameraCaptureService service = controller.get();
		MediaRecorder recorder = service.recorder;
		Camera camera = service.camera;
		ShadowMediaRecorder recording = shadowOf(recorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recording.getState());
		assertSame(camera, recording.getCamera());
		// The camera opened is the one whose id app_params.camera_face holds.
		assertEquals(app_params.camera_face, ShadowCamera.getLastOpenedCameraId());
		assertEquals(MediaRecorder.VideoSource.CAMERA, recording.getVideoSource());
		// Never set: no sound is recorded.
		assertEquals(0, recording.getAudioSource());
		assertEquals(0, recording.getAudioEncoder());
		assertEquals(MediaRecorder.OutputFormat.MPEG_4, recording.getOutputFormat());
		assertEquals(MediaRecorder.VideoEncoder.H264, recording.getVideoEncoder());
		assertEquals(app_params.imageWidth, recording.getVideoWidth());
		assertEquals(app_params.imageHeight, recording.getVideoHeight());
		File out = new File(recording.getOutputPath());
		// A parent equal to the temp root shows that the service writes to the SavePath set in
		// @Before.
		assertEquals(folder.getRoot(), out.getParentFile());
		assertTrue(out.getName().endsWith(".mp4"));
		// A null binder means the service can only be started, not bound.
		assertNull(service.onBind(new Intent()));

		// The launcher tapped again: the service stops itself, and is then destroyed.
		assertFalse(shadowOf(service).isStoppedBySelf());
		controller.startCommand(0, 2);
		assertTrue(shadowOf(service).isStoppedBySelf());
		// Stopping itself is not enough: release is checked only after destroy runs the service's
		// onDestroy, through the recorder and camera references taken earlier.
		controller.destroy();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void cautionDialogsShowThePaidEditionNotice() {
		WidgetActivity screen = Robolectric.buildActivity(WidgetActivity.class).setup().get();
		// Both caution dialogs go through one loop under the same tag; each is dismissed and the
		// looper idled before the next, so only one is attached at a time.
		for (DialogFragment caution : new DialogFragment[] {new WidgetActivity.NotUseDialog(), new WidgetActivity.TempCautionDialog()}) {
			caution.show(screen.getFragmentManager(), "caution");
			// Runs the pending fragment transaction, so the dialog exists when getDialog is
			// called.
			idle();
			Dialog dialog = caution.getDialog();
			assertEquals("Caution", shadowOf(dialog).getTitle().toString());
			assertEquals(payed(), ((TextView) dialog.findViewById(R.id.textView2)).getText().toString());
			caution.dismiss();
			idle();
		}
	}

	@Test
	public void alarmWakesTheScreenAndOpensItInPortraitAtLowestBrightness() {
		// The receiver is called directly with the application context and an empty intent; no
		// broadcast is sent.
		new AndroidScreenBrightnessBroadcastResever().onReceive(app(), new Intent());
		assertEquals("Alarm Received!", ShadowToast.getTextOfLatestToast());
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		// The wake lock was held once and is already released when onReceive returns.
		assertEquals(1, shadowOf(wakeLock).getTimesHeld());
		assertFalse(wakeLock.isHeld());

		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AndroidScreenBrightnessPortlateCallHD.class.getName(), next.getComponent().getClassName());
		// The activity is started from a receiver's context rather than from an activity, so the
		// new-task flag is required.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// Built with the very intent the receiver sent, so its extras and flags are what the
		// screen sees.
		AndroidScreenBrightnessPortlateCallHD screen =
				Robolectric.buildActivity(AndroidScreenBrightnessPortlateCallHD.class, next).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
		// An exact 0f with zero tolerance: the window asks for the lowest brightness.
		assertEquals(0f, screen.getWindow().getAttributes().screenBrightness, 0f);
		// The paid edition is not installed: the purchase check holds here too.
		assertNull(shadowOf(screen).getNextStartedService());
		assertEquals(payed(), ((TextView) screen.findViewById(R.id.textView2)).getText().toString());
	}
}
