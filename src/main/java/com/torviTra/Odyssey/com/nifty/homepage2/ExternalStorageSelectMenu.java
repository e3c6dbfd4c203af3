package com.torviTra.Odyssey.com.nifty.homepage2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the storage folders that the app may save to, each with its icon in bmpList at the same
 * index. Choosing one makes it the save folder.
 */
public class ExternalStorageSelectMenu extends Activity {
	public static List<Bitmap> bmpList = new ArrayList<Bitmap>();
	public static List<Bitmap> tumbnailList = new ArrayList<Bitmap>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final List<String> folders = new ArrayList<String>();
		Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_1r_64);
		bmpList.clear();
		for (File dir : getExternalFilesDirs(null)) {
			// A storage that is not mounted now has no folder.
			if (dir != null) {
				folders.add(dir.getPath());
				bmpList.add(icon);
			}
		}
		ListView list = new ListView(this);
		list.setAdapter(new AlertListExternalStorageOptionMenuAdapter(this, folders));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				app_params.SavePath = folders.get(position);
				finish();
			}
		});
		setContentView(list);
	}
}
