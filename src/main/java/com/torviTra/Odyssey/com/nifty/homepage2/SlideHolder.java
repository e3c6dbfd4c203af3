package com.torviTra.Odyssey.com.nifty.homepage2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A slide menu. The first child is the menu, the second the content, drawn over it. toggle()
 * opens the menu, moving the content aside by the menu's width, or closes it again.
 */
public class SlideHolder extends FrameLayout {
	private boolean mOpened = false;

	public SlideHolder(Context context) {
		super(context);
	}

	public SlideHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		getChildAt(0).setVisibility(View.INVISIBLE);
	}

	public void toggle() {
		View menu = getChildAt(0);
		mOpened = !mOpened;
		menu.setVisibility(mOpened ? View.VISIBLE : View.INVISIBLE);
		getChildAt(1).setTranslationX(mOpened ? menu.getWidth() : 0);
	}
}
