/*
 * Checks the effect_frame_bright editor on two short test videos, whose metadata is registered
 * before each test. It covers the layout chosen by the video's shape, the range bar with one index
 * per second, and effect bars and switches stored under shader_no7_* keys along with the
 * renderer's refresh counters. It also covers playback through the buttons, jog knob and range,
 * the effect and option dialogs, the hand-off to trim_progress2, and merge. RangeBar and
 * RotaryKnobViewFX are also checked on their own. Every editor that is opened is kept in opened so
 * @After can cancel its timer, and static counters are zeroed before the step whose count is
 * checked.
 */
package com.torviTra.Odyssey.com.nifty.homepage2;

import static com.torviTra.Odyssey.com.nifty.homepage2.TestHost.LANDSCAPE;
import static com.torviTra.Odyssey.com.nifty.homepage2.TestHost.PORTRAIT;
import static com.torviTra.Odyssey.com.nifty.homepage2.TestHost.app;
import static com.torviTra.Odyssey.com.nifty.homepage2.TestHost.idle;
import static com.torviTra.Odyssey.com.nifty.homepage2.TestHost.prefs;
import static com.torviTra.Odyssey.com.nifty.homepage2.TestHost.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.torviTra.Odyssey.com.nifty.homepage2.coverflow.CoverFlowContainer;
import com.torviTra.Odyssey.com.nifty.homepage2.host.MediaMetadata;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void videos() throws Exception {
		MediaMetadata.register(LANDSCAPE);
		MediaMetadata.register(PORTRAIT);
	}

	private final List<effect_frame_bright> opened = new ArrayList<effect_frame_bright>();

	private effect_frame_bright open(String video) {
		Intent intent = new Intent(app(), effect_frame_bright.class).putExtra("SrcFile", video);
		effect_frame_bright editor = Robolectric.buildActivity(effect_frame_bright.class, intent).setup().get();
		opened.add(editor);
		return editor;
	}

	/**
	 * The editor's position timer runs until the screen is destroyed, which most tests leave
	 * undone; it is stopped so that it cannot reach into the next test.
	 */
	@After
	public void stopTimers() {
		// Cancelling a java.util.Timer that is already cancelled has no effect, so editors
		// destroyed in a test are handled too.
		for (effect_frame_bright editor : opened) editor.mTimer.cancel();
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(Object within, int id) {
		return (T) (within instanceof Dialog ? ((Dialog) within).findViewById(id) : ((android.app.Activity) within).findViewById(id));
	}

	private static View layout(effect_frame_bright editor) {
		// The first child of the content frame is the inflated root, and its type shows which
		// layout was picked.
		return ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void opensByTheVideosShapeWithASecondPerIndexAndTheStoredValues() {
		// Stored before opening, because the editor reads it during setup.
		prefs().edit().putInt("shader_no7_C", 150).commit();
		effect_frame_bright wide = open(LANDSCAPE);
		assertTrue(layout(wide) instanceof ScrollView);
		RangeBar range = find(wide, R.id.rangeSelectBar1);
		assertEquals(0, range.getLeftIndex());
		// The 10 s video gives indices 0 to 10, one per second, with the whole video selected.
		assertEquals(10, range.getRightIndex());
		assertEquals(150, ((SeekBar) find(wide, R.id.seekBar4)).getProgress());
		assertEquals(100, ((SeekBar) find(wide, R.id.seekBar5)).getProgress());
		assertEquals(40, ((SeekBar) find(wide, R.id.seekBar6)).getProgress());
		assertEquals(20, ((SeekBar) find(wide, R.id.seekBar2)).getProgress());
		// With nothing stored, the shader starts from what the contrast and mix bars show.
		assertEquals(100, ((SeekBar) find(wide, R.id.seekBar7)).getProgress());
		assertEquals(1.0f, app_params.ValuesE, 1e-6);
		assertEquals(0.4f, app_params.ValuesB, 1e-6);

		assertEquals(LinearLayout.VERTICAL, ((LinearLayout) layout(open(PORTRAIT))).getOrientation());
	}

	/**
	 * On the default 320 x 470 dp portrait screen, the wide video's editor shows each view whole
	 * and within the screen's width, and scrolls each one into the screen's height.
	 */
	@Test
	public void everyViewOfTheWideLayoutCanBeSeenAndReachedOnAPortraitScreen() {
		effect_frame_bright editor = open(LANDSCAPE);
		View root = layout(editor);
		int[] ids = {R.id.videoView1, R.id.Thumb1, R.id.Thumb8, R.id.seekBar1, R.id.rangeSelectBar1, R.id.imageView1,
				R.id.Playbtn, R.id.pause, R.id.ImageView01, R.id.textView1, R.id.ImageButton01, R.id.TextView02,
				R.id.TextView01, R.id.jogView, R.id.switch1, R.id.Switch01, R.id.textView3, R.id.seekBar2,
				R.id.textView4, R.id.seekBar3, R.id.seekBar4, R.id.seekBar5, R.id.seekBar6, R.id.seekBar7};
		// Screen positions of the current view and of the root, reused for every view.
		int[] at = new int[2], screen = new int[2];
		root.getLocationOnScreen(screen);
		for (int id : ids) {
			View view = editor.findViewById(id);
			String name = editor.getResources().getResourceEntryName(id);
			int width = view.getWidth(), height = view.getHeight();
			// Only wrap-content widths are measured again, bounded by the root's width; a measured
			// width equal to the laid-out one means the view was not squeezed.
			if (view.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
				view.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				assertEquals(name, view.getMeasuredWidth(), width);
			}
			assertTrue(name, width > 0 && height > 0);
			// With immediate set to true, the enclosing ScrollView jumps so that the whole
			// rectangle is visible before the position is read.
			view.requestRectangleOnScreen(new Rect(0, 0, width, height), true);
			view.getLocationOnScreen(at);
			// Left and right edges lie within the root's width.
			assertTrue(name, at[0] >= screen[0] && at[0] + width <= screen[0] + root.getWidth());
			// Top and bottom lie within the root's height, after the scroll.
			assertTrue(name, at[1] >= screen[1] && at[1] + height <= screen[1] + root.getHeight());
		}
	}

	@Test
	public void effectControlsStoreTheirValuesAndRefreshTheRenderer() {
		effect_frame_bright editor = open(LANDSCAPE);
		// A static counter, zeroed so that exactly one refresh from this change can be counted.
		VideoRenderer.ProgramRefresh = 0;
		((SeekBar) find(editor, R.id.seekBar4)).setProgress(200);
		assertEquals(200, prefs().getInt("shader_no7_C", 0));
		// The preference keeps the raw 200, while ValuesC holds the derived 0.1.
		assertEquals(0.1f, app_params.ValuesC, 1e-6);
		assertEquals(1, VideoRenderer.ProgramRefresh);
		((SeekBar) find(editor, R.id.seekBar5)).setProgress(150);
		// In the same way, 150 is kept raw and ValuesD becomes 1.5.
		assertEquals(150, prefs().getInt("shader_no7_D", 0));
		assertEquals(1.5f, app_params.ValuesD, 1e-6);

		int[] hdrViews = {R.id.seekBar2, R.id.seekBar3, R.id.textView3, R.id.textView4};
		CompoundButton hdr = find(editor, R.id.Switch01);
		// Turning HDR on stores 1 and shows its two bars and labels; turning it off stores 0 and
		// hides them again.
		hdr.performClick();
		assertEquals(1, prefs().getInt("shader_no7_F", 0));
		for (int id : hdrViews) assertEquals(View.VISIBLE, editor.findViewById(id).getVisibility());
		hdr.performClick();
		// The default here is 1, so a 0 can only come from a stored value.
		assertEquals(0, prefs().getInt("shader_no7_F", 1));
		for (int id : hdrViews) assertEquals(View.INVISIBLE, editor.findViewById(id).getVisibility());
	}

	@Test
	public void playbackFollowsTheButtonsTheKnobAndTheRange() throws Exception {
		effect_frame_bright editor = open(LANDSCAPE);
		AlphaMovieView video = find(editor, R.id.videoView1);
		ShadowVideoView player = shadowOf(video);
		View play = find(editor, R.id.Playbtn);
		View pause = find(editor, R.id.pause);
		// The video is already playing when the editor opens.
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		pause.performClick();
		assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
		assertEquals(View.VISIBLE, play.getVisibility());
		assertEquals(View.INVISIBLE, pause.getVisibility());
		play.performClick();
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		assertEquals(View.INVISIBLE, play.getVisibility());

		// Ten degrees clockwise from the top: 100 ms on.
		video.seekTo(5000);
		View knob = find(editor, R.id.jogView);
		float cx = knob.getWidth() / 2f, r = knob.getWidth() / 3f;
		// The touch starts at the top of a circle of radius r around the knob's centre.
		touch(knob, MotionEvent.ACTION_DOWN, cx, knob.getHeight() / 2f - r);
		// 10° clockwise puts the finger at (cx + r·sin 10°, cy − r·cos 10°); the editor turns this
		// into +100 ms, taking 5000 to 5100.
		touch(knob, MotionEvent.ACTION_MOVE, cx + r * (float) Math.sin(Math.toRadians(10)),
				knob.getHeight() / 2f - r * (float) Math.cos(Math.toRadians(10)));
		touch(knob, MotionEvent.ACTION_UP, 0, 0);
		assertEquals(5100, video.getCurrentPosition());
		// 5100 ms still shows as 00:00:05, because only whole seconds are shown.
		assertEquals("00:00:05", ((TextView) find(editor, R.id.textView1)).getText().toString());

		RangeBar range = find(editor, R.id.rangeSelectBar1);
		// Sets the left thumb at the current second, 5000 ms to index 5, then pauses and seeks
		// back to that index's exact time.
		find(editor, R.id.imageView1).performClick();
		assertEquals(5, range.getLeftIndex());
		assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
		assertEquals(5000, video.getCurrentPosition());
		video.seekTo(8000);
		// Sets the right thumb at 8 s and leaves the video at 7990 ms, 10 ms short of the right
		// end.
		find(editor, R.id.ImageView01).performClick();
		assertEquals(8, range.getRightIndex());
		assertEquals(7990, video.getCurrentPosition());

		// Playing on past the range's right end stops, and play starts again from its left end.
		play.performClick();
		video.seekTo(9000);
		// The stop comes from the editor's position timer on another thread, so the test waits
		// while running the looper.
		TestHost.await(() -> player.getCurrentVideoState() == ShadowVideoView.PAUSE);
		assertEquals(View.VISIBLE, play.getVisibility());
		play.performClick();
		// Play restarts from left index 5, which is 5000 ms.
		assertEquals(5000, video.getCurrentPosition());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
	}

	@Test
	public void aTapBetweenTheThumbsOfAClipShorterThanTenSecondsSeeksThere() throws Exception {
		File clip = folder.newFile("seven.mp4");
		// Cuts seconds 0 to 7 into clip and registers it, so the editor reads a 7 s duration.
		trim_progress2.trim(LANDSCAPE, 0, 7, clip);
		MediaMetadata.register(clip.getPath());
		effect_frame_bright editor = open(clip.getPath());
		RangeBar range = find(editor, R.id.rangeSelectBar1);
		assertEquals(7, range.getRightIndex());
		// Halfway along the bar: 3.5 s.
		touch(range, MotionEvent.ACTION_DOWN, range.getWidth() / 2f, range.getHeight() / 2f);
		touch(range, MotionEvent.ACTION_UP, range.getWidth() / 2f, range.getHeight() / 2f);
		// Half of the 7000 ms clip is 3500 ms.
		assertEquals(3500, ((AlphaMovieView) find(editor, R.id.videoView1)).getCurrentPosition());
	}

	@Test
	public void theEffectDialogSetsColoursAndPutsAPresetOnTheBars() {
		effect_frame_bright editor = open(LANDSCAPE);
		find(editor, R.id.ImageButton01).performClick();
		// Lets the effect dialog open, so getLatestDialog returns it.
		idle();
		Dialog effects = ShadowDialog.getLatestDialog();
		int[] colours = {R.id.textView11, R.id.textView12, R.id.textView13, R.id.textView14, R.id.textView15, R.id.textView16};
		for (int i = 0; i < colours.length; i++) {
			// The counters are zeroed for each colour, so each click must refresh both exactly
			// once.
			VideoRenderer.ProgramRefresh = 0;
			VideoRenderer.FilterRefresh = 0;
			find(effects, colours[i]).performClick();
			// The i-th colour sets filter_color to i + 1, giving 1 through 6.
			assertEquals(i + 1, app_params.filter_color);
			assertEquals(1, VideoRenderer.ProgramRefresh);
			assertEquals(1, VideoRenderer.FilterRefresh);
		}

		// Settling the dialog's pager on page 1 applies its preset to the editor's bars and
		// switches, and stores each value under the B, D, A and F keys.
		TestHost.settle(((CoverFlowContainer) find(effects, R.id.pager_container)).getViewPager(), 1);
		assertEquals(91, ((SeekBar) find(editor, R.id.seekBar6)).getProgress());
		assertEquals(192, ((SeekBar) find(editor, R.id.seekBar5)).getProgress());
		assertTrue(((CompoundButton) find(editor, R.id.switch1)).isChecked());
		assertTrue(((CompoundButton) find(editor, R.id.Switch01)).isChecked());
		assertEquals(91, prefs().getInt("shader_no7_B", 0));
		assertEquals(192, prefs().getInt("shader_no7_D", 0));
		assertEquals(1, prefs().getInt("shader_no7_A", 0));
		assertEquals(1, prefs().getInt("shader_no7_F", 0));
	}

	/**
	 * Opens TextView02's option list, clicks the given row and returns the dialog that the row
	 * opens.
	 */
	private static Dialog option(effect_frame_bright editor, int row) {
		find(editor, R.id.TextView02).performClick();
		idle();
		shadowOf((ListView) find(ShadowDialog.getLatestDialog(), R.id.listView1)).performItemClick(row);
		idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void theOptionListSetsTheBitrateAndTheSize() {
		// A device may give no bitrate for a video; the dialog does not need it.
		ShadowMediaMetadataRetriever.addMetadata(LANDSCAPE, MediaMetadataRetriever.METADATA_KEY_BITRATE, null);
		effect_frame_bright editor = open(LANDSCAPE);
		Dialog bitrate = option(editor, 0);
		SeekBar bar = find(bitrate, R.id.seekbar);
		// 8000 is stored as HDVideoB at once.
		bar.setProgress(8000);
		assertEquals(8000, prefs().getInt("HDVideoB", 0));
		// 8000 + 66 kbit/s for the default 10 minutes: 1,008,250 bytes a second, 0.563 GiB.
		assertEquals("現在の分割保存設定で\n約0.563Gバイトの動画\n--BitRate:8000bps--",
				((TextView) find(bitrate, R.id.seekbar_value_text)).getText().toString());
		// A progress of 400 leaves the stored 8000 as it is.
		bar.setProgress(400);
		assertEquals(8000, prefs().getInt("HDVideoB", 0));

		// Sizes are 64X48 scaled in floating point: 48 × 0.1 prints as 4.800000000000001, and only
		// the 100% row prints whole numbers.
		String[] sizes = {"100% 64X48", " 50% 32.0X24.0", " 25% 16.0X12.0", " 10% 6.4X4.800000000000001"};
		String[] rates = {"100", "50", "25", "10"};
		for (int row = 0; row < sizes.length; row++) {
			ListView list = find(option(editor, 1), R.id.listView1);
			View item = list.getChildAt(row);
			assertEquals(sizes[row], ((TextView) item.findViewById(R.id.title)).getText().toString());
			assertNotNull(((ImageView) item.findViewById(R.id.albumart)).getDrawable());
			shadowOf(list).performItemClick(row);
			// pict_rate keeps the percent as a string.
			assertEquals(rates[row], prefs().getString("pict_rate", ""));
		}
	}

	@Test
	public void closingTheEditorStopsItsPositionTimer() {
		Intent intent = new Intent(app(), effect_frame_bright.class).putExtra("SrcFile", LANDSCAPE);
		ActivityController<effect_frame_bright> editor = Robolectric.buildActivity(effect_frame_bright.class, intent).setup();
		// Added to opened so that @After cancels the timer whatever destroy does.
		opened.add(editor.get());
		// java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, which
		// is what the catch expects after destroy.
		editor.destroy();
		try {
			editor.get().mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 100);
			fail("the timer still runs");
		} catch (IllegalStateException cancelled) {
		}
	}

	@Test
	public void doneRefusesAShortRangeAndHandsALongerOneToTheTrim() {
		effect_frame_bright editor = open(LANDSCAPE);
		RangeBar range = find(editor, R.id.rangeSelectBar1);
		// A range from 2 s to 3 s is refused with a message.
		range.setThumbIndices(2, 3);
		find(editor, R.id.TextView01).performClick();
		assertEquals("開始時間と終了時間が近すぎます", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// A range from 2 s to 7 s passes; the neutral button confirms, and the trim starts with
		// both indices as seconds.
		range.setThumbIndices(2, 7);
		find(editor, R.id.TextView01).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		Intent trim = shadowOf(editor).getNextStartedActivity();
		assertEquals(trim_progress2.class.getName(), trim.getComponent().getClassName());
		assertEquals(LANDSCAPE, trim.getStringExtra("SrcFile"));
		assertEquals(2, trim.getIntExtra("StartPosition", -1));
		assertEquals(7, trim.getIntExtra("EndPosition", -1));
	}

	@Test
	public void mergeJoinsVideosIntoTheSumOfTheirDurations() throws Exception {
		File out = folder.newFile("merged.mp4");
		// Built but not set up: merge is called as a plain method, and no onCreate runs.
		Robolectric.buildActivity(effect_frame_bright.class).get()
				.merge(Arrays.asList(new File(LANDSCAPE), new File(LANDSCAPE)), out);
		try (IsoFile merged = new IsoFile(out.getPath())) {
			MovieHeaderBox header = merged.getMovieBox().getMovieHeaderBox();
			// Two 10 s copies make 20 s, within 0.05 s.
			assertEquals(20.0, (double) header.getDuration() / header.getTimescale(), 0.05);
		}
	}

	@Test
	public void theRangeBarKeepsOrderedThumbsWithinItsIndices() {
		RangeBar bar = new RangeBar(app());
		// Exactly 240 by 40 px, so the tick positions used below are fixed.
		bar.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
		bar.layout(0, 0, 240, 40);
		final List<float[]> reports = new ArrayList<float[]>();
		bar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int left, int right, float mid) {
				reports.add(new float[] {left, right, mid});
			}
		});
		// 10 ticks give indices 0 to 10, with both thumbs at the ends.
		bar.setTickCount(10);
		assertEquals(0, bar.getLeftIndex());
		assertEquals(10, bar.getRightIndex());
		// -1 and 11 lie out of range and leave the thumbs at 0 and 10.
		bar.setThumbIndices(-1, 11);
		assertEquals(0, bar.getLeftIndex());
		assertEquals(10, bar.getRightIndex());
		// A right index below the left gives 6 and 6: the right thumb is raised to the left one.
		bar.setThumbIndices(6, 5);
		assertEquals(6, bar.getLeftIndex());
		assertEquals(6, bar.getRightIndex());
		bar.setThumbIndices(2, 8);

		// 12 px thumbs, ticks 21.6 px apart from x = 12: a drag from the left thumb to 4.4 takes it to 4.
		touch(bar, MotionEvent.ACTION_DOWN, 12 + 2 * 21.6f, 20);
		// 4.4 ticks rounds to index 4.
		touch(bar, MotionEvent.ACTION_MOVE, 12 + 4.4f * 21.6f, 20);
		assertEquals(4, bar.getLeftIndex());
		// Dragged on to 9.5, the left thumb stops at the right thumb's 8 and cannot pass it.
		touch(bar, MotionEvent.ACTION_MOVE, 12 + 9.5f * 21.6f, 20);
		touch(bar, MotionEvent.ACTION_UP, 12 + 9.5f * 21.6f, 20);
		assertEquals(8, bar.getLeftIndex());
		assertEquals(8, bar.getRightIndex());

		bar.setThumbIndices(2, 8);
		reports.clear();
		// A tap at 5.5, between the thumbs, moves neither thumb but reports once, with the tap
		// point as 5.5 × 1000 = 5500 ms.
		touch(bar, MotionEvent.ACTION_DOWN, 12 + 5.5f * 21.6f, 20);
		touch(bar, MotionEvent.ACTION_UP, 12 + 5.5f * 21.6f, 20);
		assertEquals(1, reports.size());
		assertEquals(2, reports.get(0)[0], 0);
		assertEquals(8, reports.get(0)[1], 0);
		assertEquals(5500, reports.get(0)[2], 1);

		// setRangeRight also reports, as the second entry.
		bar.setRangeRight(6);
		assertEquals(6, bar.getRightIndex());
		assertEquals(6, reports.get(1)[1], 0);
	}

	@Test
	public void theKnobReportsTheAngleAndItsChangeTheShorterWayRound() {
		RotaryKnobViewFX knob = new RotaryKnobViewFX(app());
		// At 100 by 100 px the centre is (50, 50), and the touches lie on a radius of 40.
		knob.layout(0, 0, 100, 100);
		final List<String> calls = new ArrayList<String>();
		knob.setKnobListener(new RotaryKnobViewFX.RotaryKnobListener() {
			@Override
			public void onKnobChanged(float delta, float angle) {
				calls.add(Math.round(delta) + "/" + Math.round(angle));
			}

			@Override
			public void onKnobStart() {
				calls.add("start");
			}

			@Override
			public void onKnobStop() {
				calls.add("stop");
			}
		});
		// The top, (50, 10), is angle 0.
		touch(knob, MotionEvent.ACTION_DOWN, 50, 10);
		// Right is 90° and bottom is 180°, so each of these moves reports +90.
		touch(knob, MotionEvent.ACTION_MOVE, 90, 50);
		touch(knob, MotionEvent.ACTION_MOVE, 50, 90);
		// 10° left of the top is 350°: from 180 the change is +170, which is shorter than −190.
		touch(knob, MotionEvent.ACTION_MOVE, 50 - 40 * (float) Math.sin(Math.toRadians(10)), 50 - 40 * (float) Math.cos(Math.toRadians(10)));
		// 10° right of the top is 10°: from 350 the change is +20 across 0, not −340.
		touch(knob, MotionEvent.ACTION_MOVE, 50 + 40 * (float) Math.sin(Math.toRadians(10)), 50 - 40 * (float) Math.cos(Math.toRadians(10)));
		touch(knob, MotionEvent.ACTION_UP, 0, 0);
		// The sequence is start, one report per move, then stop on release; the release point (0,
		// 0) adds no report.
		assertEquals(Arrays.asList("start", "90/90", "90/180", "170/350", "20/10", "stop"), calls);
	}
}
