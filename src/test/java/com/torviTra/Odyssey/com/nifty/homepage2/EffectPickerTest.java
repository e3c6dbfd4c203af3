/*
 * Checks the cover-flow effect picker on coverflowTest. Each of six group buttons loads its own
 * number of covers and stores effect_mode. A page that finishes scrolling stores its shader under
 * "shader_no" and sets CameraSurfaceRenderer.filterMode. TestHost.settle drives the scroll frame
 * by frame until the static VelocityViewPager.mScrolling clears, and the values are then read back
 * from the default shared preferences.
 */
package com.torviTra.Odyssey.com.nifty.homepage2;

import static com.torviTra.Odyssey.com.nifty.homepage2.TestHost.prefs;
import static com.torviTra.Odyssey.com.nifty.homepage2.TestHost.settle;
import static com.torviTra.Odyssey.com.nifty.homepage2.TestHost.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.torviTra.Odyssey.com.nifty.homepage2.coverflow.CoverFlowContainer;
import com.torviTra.Odyssey.com.nifty.homepage2.coverflow.VelocityViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EffectPickerTest {
	/**
	 * Group buttons in screen order; the constants below index into this array, and effect_mode is
	 * the index plus 1.
	 */
	private static final int[] GROUPS = {R.id.textView11, R.id.textView12, R.id.textView13, R.id.textView14,
			R.id.textView15, R.id.textView16};
	private static final int HDR = 0, COLOR = 1, LENS = 2, ILLUST = 3, LOMO = 5;

	private final coverflowTest screen = Robolectric.buildActivity(coverflowTest.class).setup().get();

	private ViewPager pager() {
		return ((CoverFlowContainer) screen.findViewById(R.id.pager_container)).getViewPager();
	}

	/**
	 * Clicks the group, settles on the page and returns the stored shader, or -1 if none was
	 * stored.
	 */
	private int shaderOf(int group, int page) {
		screen.findViewById(GROUPS[group]).performClick();
		settle(pager(), page);
		return prefs().getInt("shader_no", -1);
	}

	@Test
	public void eachGroupButtonPutsItsCoversInThePagerAndStoresTheEffectMode() {
		// Before any group is picked, the pager holds 4 covers.
		assertEquals(4, pager().getAdapter().getCount());
		int[] covers = {4, 13, 13, 10, 4, 5};
		for (int group = 0; group < GROUPS.length; group++) {
			screen.findViewById(GROUPS[group]).performClick();
			assertEquals(covers[group], pager().getAdapter().getCount());
			assertEquals(group + 1, prefs().getInt("effect_mode", 0));
		}
	}

	@Test
	public void aSettledPageStoresItsShaderAndAsksTheCameraToReload() {
		screen.findViewById(GROUPS[HDR]).performClick();
		// filterMode is static; it is zeroed so that the 6 checked later can only come from this
		// settle.
		CameraSurfaceRenderer.filterMode = 0;
		TestHost.idle();
		pager().setCurrentItem(1, true);
		// Mid-scroll nothing is stored yet: storing waits for the scroll to end.
		assertTrue(VelocityViewPager.mScrolling);
		assertFalse(prefs().contains("shader_no"));

		settle(pager(), 1);
		assertFalse(VelocityViewPager.mScrolling);
		assertEquals(21, prefs().getInt("shader_no", -1));
		assertEquals(6, CameraSurfaceRenderer.filterMode);
	}

	@Test
	public void theScreenOpenedAgainStoresTheShadersOfTheHdrCoversItShows() {
		screen.findViewById(GROUPS[LOMO]).performClick();
		coverflowTest again = Robolectric.buildActivity(coverflowTest.class).setup().get();
		settle(((CoverFlowContainer) again.findViewById(R.id.pager_container)).getViewPager(), 1);
		// After LOMO was picked, the newly opened screen stores 21 for page 1, the same shader
		// that HDR page 1 stores in the test above.
		assertEquals(21, prefs().getInt("shader_no", -1));
	}

	@Test
	public void aTapShowsThePageButASwipeDoesNot() {
		settle(pager(), 2);
		touch(pager(), MotionEvent.ACTION_DOWN, 80, 80);
		touch(pager(), MotionEvent.ACTION_UP, 80, 80);
		assertEquals("タップ2", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		touch(pager(), MotionEvent.ACTION_DOWN, 80, 80);
		// A 2 px move is enough to turn the touch into a swipe, so no toast is shown.
		touch(pager(), MotionEvent.ACTION_MOVE, 82, 80);
		touch(pager(), MotionEvent.ACTION_UP, 82, 80);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void theShaderTableFollowsGroupAndPage() {
		assertEquals(28, shaderOf(LENS, 1));
		assertEquals(12, shaderOf(COLOR, 2));
		assertEquals(35, shaderOf(LOMO, 4));
		assertEquals(2, shaderOf(ILLUST, 3));
		// Page 0 of the illustration group stores 0, which is distinct from the -1 default.
		settle(pager(), 0);
		assertEquals(0, prefs().getInt("shader_no", -1));
	}
}
