package com.torviTra.Odyssey.com.nifty.homepage2;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ListView;

/**
 * Lists the .mp4 files of the save folder through AlertListVideoZipperAdapter. view_mode says
 * what its rows show; the modes have AlertListVideoEditorAdapter's values.
 */
public class EditorMenu extends Activity {
	public static int clientWidth = 0;
	public static int clientHeight = 0;
	public static int data_mode = 0;
	public static int folder_mode = 1;
	public static int folder_list_mode = 2;
	public static int view_mode = data_mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		clientHeight = displayMetrics.heightPixels;
		clientWidth = displayMetrics.widthPixels;

		ListView list = new ListView(this);
		list.setAdapter(new AlertListVideoZipperAdapter(this, DragnDropActivity.videoFiles()));
		setContentView(list);
	}
}
