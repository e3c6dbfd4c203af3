/*
 * Drives the app's video lists under Robolectric against a temporary save folder that holds one
 * real landscape clip and a text file. Each test builds a screen or an adapter, reads the rows of
 * the ListView at the root of the content view, and checks titles, paths and album-art drawables.
 * Thumbnail work is held back and then run by hand, so both the placeholder and the cached bitmap
 * can be checked. The expected disk thumbnail path is computed here to prove the image reached
 * storage. Static state, the save path and both view modes, is reset before every test.
 */
package com.torviTra.Odyssey.com.nifty.homepage2;

import static com.torviTra.Odyssey.com.nifty.homepage2.TestHost.LANDSCAPE;
import static com.torviTra.Odyssey.com.nifty.homepage2.TestHost.app;
import static com.torviTra.Odyssey.com.nifty.homepage2.TestHost.copy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torviTra.Odyssey.com.nifty.homepage2.finalizer.Cache;
import com.torviTra.Odyssey.com.nifty.homepage2.host.MediaMetadata;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private File saveFolder;
	private String clip;

	@Before
	public void saveFolderWithAClip() throws Exception {
		saveFolder = folder.newFolder("videos");
		// Points app_params.SavePath at the temporary folder that the lists are expected to show.
		app_params.SavePath = saveFolder.getPath();
		clip = copy(LANDSCAPE, saveFolder, "clip.mp4");
		// This file is not a video, and the count of 1 asserted in the first test shows the list
		// leaves it out.
		new File(saveFolder, "notes.txt").createNewFile();
		MediaMetadata.register(clip);
		// Both view modes are static, and two tests switch them to folder_mode, so they are reset
		// here or the mode would carry into later tests.
		AlertListVideoEditorAdapter.view_mode = AlertListVideoEditorAdapter.data_mode;
		EditorMenu.view_mode = EditorMenu.data_mode;
	}

	/**
	 * Takes the first child of the content view, so each screen tested is expected to have a
	 * ListView as its root.
	 */
	private static ListView list(Activity screen) {
		return (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static Drawable art(View row) {
		return ((ImageView) row.findViewById(R.id.albumart)).getDrawable();
	}

	private static int resourceOf(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	private static File diskThumbnail(String path) {
		// This is the thumbnail file the tests expect: the absolute hash code of the clip's path
		// plus .jpg, under DCIM/Fake/Cash on external storage.
		return new File(Environment.getExternalStorageDirectory(), "DCIM/Fake/Cash/" + Math.abs(path.hashCode()) + ".jpg");
	}

	@Test
	public void theEditorListShowsEachClipWithItsThumbnailAndOpensIt() throws Exception {
		// The device decodes the frame in the clip's middle.
		Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.RED);
		// Robolectric keys frames by time in microseconds, so 5_000_000 is the frame at 5 s.
		ShadowMediaMetadataRetriever.addFrame(clip, 5_000_000L, frame);

		// Thumbnails are made in the background: held back until the row has been seen first.
		List<Runnable> background = new ArrayList<Runnable>();
		// Background tasks are collected instead of run, so the first row is drawn with the
		// icon_cd placeholder checked below.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		DragnDropActivity screen = Robolectric.buildActivity(DragnDropActivity.class).setup().get();
		ListView list = list(screen);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("clip.mp4", text(row, R.id.title));
		assertEquals(clip, text(row, R.id.path));
		assertEquals(R.drawable.icon_cd, resourceOf(art(row)));

		for (Runnable task : background) task.run();
		TestHost.idle();
		assertSame(Cache.getImage(clip), ((BitmapDrawable) art(row)).getBitmap());
		// assertSame would also pass with two nulls, so this check makes sure a bitmap was really
		// cached.
		assertNotNull(Cache.getImage(clip));
		assertTrue(diskThumbnail(clip).isFile());

		// A tap on row 0 must start the effect_frame_bright editor, with the clip's path in the
		// SrcFile extra.
		shadowOf(list).performItemClick(0);
		Intent editor = shadowOf(screen).getNextStartedActivity();
		assertEquals(effect_frame_bright.class.getName(), editor.getComponent().getClassName());
		assertEquals(clip, editor.getStringExtra("SrcFile"));
	}

	@Test
	public void editorMenuListsTheClipsAndTheirFoldersInFolderMode() {
		EditorMenu screen = Robolectric.buildActivity(EditorMenu.class).setup().get();
		ListView list = list(screen);
		assertEquals("clip.mp4", text(list.getChildAt(0), R.id.title));
		assertEquals(R.drawable.icon_cd, resourceOf(art(list.getChildAt(0))));

		EditorMenu.view_mode = EditorMenu.folder_mode;
		// Rows already laid out keep their data-mode content, so a new row is built with a null
		// convert view to see folder_mode.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("videos", text(row, R.id.title));
		assertEquals(saveFolder.getPath(), text(row, R.id.path));
		assertEquals(R.drawable.icon_1r_64, resourceOf(art(row)));
	}

	@Test
	public void theChosenStorageFolderBecomesTheSaveFolderOfListsAndCapture() throws Exception {
		ExternalStorageSelectMenu screen = Robolectric.buildActivity(ExternalStorageSelectMenu.class).setup().get();
		ListView list = list(screen);
		// The first external files folder is expected in row 0, shown with the first bitmap in
		// bmpList.
		File storage = screen.getExternalFilesDirs(null)[0];
		assertEquals(storage.getPath(), text(list.getChildAt(0), R.id.title));
		assertSame(ExternalStorageSelectMenu.bmpList.get(0), ((BitmapDrawable) art(list.getChildAt(0))).getBitmap());

		shadowOf(list).performItemClick(0);
		assertEquals(storage.getPath(), app_params.SavePath);
		assertTrue(screen.isFinishing());

		// The service is built only after the choice, so both its output folder and the video list
		// must follow the new SavePath: the list shows there.mp4, not the clip in the old folder.
		HWFrameCameraCaptureService capture = Robolectric.buildService(HWFrameCameraCaptureService.class).create().get();
		assertEquals(storage, capture.outFile.getParentFile());
		String there = copy(LANDSCAPE, storage, "there.mp4");
		ListView videos = list(Robolectric.buildActivity(DragnDropActivity.class).setup().get());
		assertEquals(there, text(videos.getChildAt(0), R.id.path));
	}

	@Test
	public void adapterRowsShowFoldersAndThumbnailsReadBackFromDisk() throws Exception {
		// No frame is registered for other.mp4, so its thumbnail can only come from the JPEG
		// written below at the disk thumbnail path.
		String other = copy(LANDSCAPE, saveFolder, "other.mp4");
		Bitmap kept = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
		diskThumbnail(other).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(diskThumbnail(other))) {
			kept.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ListView parent = new ListView(app());
		AlertListVideoEditorAdapter adapter = new AlertListVideoEditorAdapter(app(), Collections.singletonList(other));
		View row = adapter.getView(0, null, parent);
		// Calling getView alone must read that file back into the Cache.
		assertNotNull(Cache.getImage(other));
		assertSame(Cache.getImage(other), ((BitmapDrawable) art(row)).getBitmap());

		// Set after the data-mode row was built; the same adapter then shows the clip's folder
		// name and path with the folder icon.
		AlertListVideoEditorAdapter.view_mode = AlertListVideoEditorAdapter.folder_mode;
		row = adapter.getView(0, null, parent);
		assertEquals("videos", text(row, R.id.title));
		assertEquals(saveFolder.getPath(), text(row, R.id.path));
		assertEquals(R.drawable.icon_1r_64, resourceOf(art(row)));
	}
}
