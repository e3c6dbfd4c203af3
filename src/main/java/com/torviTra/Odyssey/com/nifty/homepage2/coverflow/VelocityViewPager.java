package com.torviTra.Odyssey.com.nifty.homepage2.coverflow;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the cover flows. mScrolling is true while a pager is dragged or still settling and
 * false once it is idle. Its listener is added when the pager is made, before any screen adds its
 * own, so it is up to date when the screens hear of the change.
 */
public class VelocityViewPager extends ViewPager {
	public static boolean mScrolling = false;

	public VelocityViewPager(Context context) {
		super(context);
		watchScrollState();
	}

	public VelocityViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		watchScrollState();
	}

	private void watchScrollState() {
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				mScrolling = state != SCROLL_STATE_IDLE;
			}
		});
	}
}
