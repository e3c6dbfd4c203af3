package com.torviTra.Odyssey.com.nifty.homepage2;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * The alarm's screen: WidgetActivity, so the same purchase check decides whether capture starts,
 * held in portrait at the lowest window brightness.
 */
public class AndroidScreenBrightnessPortlateCallHD extends WidgetActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF;
		getWindow().setAttributes(lp);
	}
}
