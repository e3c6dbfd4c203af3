package com.torviTra.Odyssey.com.nifty.homepage2.coverflow;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the VelocityViewPager that its layout puts inside it. It does not clip its children, so
 * the side covers show beside the pager, and it hands touches on them to the pager, so that they
 * can be swiped too.
 */
public class CoverFlowContainer extends FrameLayout {
	private ViewPager mPager;

	public CoverFlowContainer(Context context) {
		super(context);
		setClipChildren(false);
	}

	public CoverFlowContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClipChildren(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ViewPager) {
				mPager = (ViewPager) getChildAt(i);
			}
		}
	}

	public ViewPager getViewPager() {
		return mPager;
	}

	/**
	 * Reached only by touches that no child took: those beside the pager.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		ev.offsetLocation(-mPager.getLeft(), -mPager.getTop());
		return mPager.dispatchTouchEvent(ev);
	}
}
