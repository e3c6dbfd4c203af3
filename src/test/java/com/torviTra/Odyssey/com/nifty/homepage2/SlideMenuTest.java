/*
 * One test of toggleTest's slide menu: each click on textView1 flips slideHolder's first child,
 * the menu, between hidden and shown, and moves the second child, the content, right by the menu's
 * width or back to 0.
 */
package com.torviTra.Odyssey.com.nifty.homepage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlideMenuTest {

	@Test
	public void eachTapOnTheButtonOpensOrClosesTheMenu() {
		toggleTest screen = Robolectric.buildActivity(toggleTest.class).setup().get();
		ViewGroup holder = screen.findViewById(R.id.slideHolder);
		View menu = holder.getChildAt(0);
		View content = holder.getChildAt(1);
		assertEquals(View.INVISIBLE, menu.getVisibility());
		// The menu is laid out while invisible, so its width is known before the first open.
		assertTrue(menu.getWidth() > 0);

		screen.findViewById(R.id.textView1).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		// When open, the content is shifted right by exactly the menu's width.
		assertEquals(menu.getWidth(), content.getTranslationX(), 0);

		screen.findViewById(R.id.textView1).performClick();
		assertEquals(View.INVISIBLE, menu.getVisibility());
		assertEquals(0, content.getTranslationX(), 0);
	}
}
