package com.torviTra.Odyssey.com.nifty.homepage2.finalizer;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a video's thumbnail in the background and keeps it in Cache and as
 * DCIM/Fake/Cash/|path hash|.jpg on external storage, where the lists look for it. It shows the
 * thumbnail if the view's tag is still that path, as a recycled row may show another by then.
 */
public class ImageTask extends AsyncTask<String, Void, Bitmap> {
	private final ImageView mView;
	private String mPath;

	public ImageTask(Context context, ImageView view) {
		mView = view;
	}

	@Override
	protected Bitmap doInBackground(String... paths) {
		mPath = paths[0];
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mPath, MediaStore.Video.Thumbnails.MINI_KIND);
		if (bitmap != null) {
			Cache.setImage(mPath, bitmap);
			File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Fake/Cash");
			dir.mkdirs();
			try (FileOutputStream out = new FileOutputStream(new File(dir, Math.abs(mPath.hashCode()) + ".jpg"))) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} catch (IOException e) {
				Log.w("ImageTask", "thumbnail not kept on disk", e);
			}
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null && mPath.equals(mView.getTag())) {
			mView.setImageBitmap(bitmap);
		}
	}
}
