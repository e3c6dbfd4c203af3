package com.torviTra.Odyssey.com.nifty.homepage2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the .mp4 files of the save folder; a tap opens the video editor with that file.
 */
public class DragnDropActivity extends Activity {
	public static int clientWidth = 0;
	public static int clientHeight = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		clientHeight = displayMetrics.heightPixels;
		clientWidth = displayMetrics.widthPixels;

		final List<String> videos = videoFiles();
		ListView list = new ListView(this);
		list.setAdapter(new AlertListVideoEditorAdapter(this, videos));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(DragnDropActivity.this, effect_frame_bright.class);
				intent.putExtra("SrcFile", videos.get(position));
				startActivity(intent);
			}
		});
		setContentView(list);
	}

	/**
	 * The paths of the .mp4 files in the save folder, by name.
	 */
	static List<String> videoFiles() {
		List<String> videos = new ArrayList<String>();
		File[] files = app_params.saveDir().listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile() && file.getName().toLowerCase().endsWith(".mp4")) {
					videos.add(file.getPath());
				}
			}
		}
		Collections.sort(videos);
		return videos;
	}
}
