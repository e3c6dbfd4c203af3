package com.torviTra.Odyssey.com.nifty.homepage2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviTra.Odyssey.com.nifty.homepage2.finalizer.Cache;
import com.torviTra.Odyssey.com.nifty.homepage2.finalizer.ImageTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Same row layout as the video editor list, but the mode comes from EditorMenu's static fields.
 */
public class AlertListVideoZipperAdapter  extends ArrayAdapter<String> {
	private static final int DISK_CACHE_SIZE = 1024 * 1024 * 10; // 10MB
	private static final String DISK_CACHE_SUBDIR = "thumbnails";
	private List<String> 	itemList;
	LayoutInflater 			mInflater;
	private List<String> 	dirList = new ArrayList<String>();
	private String old_dir="";
	static Context Mcontext;
	static LruCache<String, Bitmap> mLruCache;
	public static int  ThumNo  = 0;
	public static int MusicNo = 0;
	public static int VideoNo = 0;
	public static int THUMBNAIL_SIZE = 160;
	
	public static String target_pict_path = "";
	public static Bitmap tunmbBitmap=null;
	File file_name;
	String CacheName;
	File cacheDir;

	public AlertListVideoZipperAdapter(Context context,
									List<String> items) {
		super(context,-1, items);
		itemList = items;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	Mcontext = context;
    	
        final int cacheSize = 1024 * 1024 * 10;

        // This static cache is replaced by each new adapter. Its size is counted in bytes: 10 MB
        // holds about 72 bitmaps at 190*4*190 = 144,400 bytes each.
        mLruCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in bytes rather than
                // number of items.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
        		}

	// Find the directory containing the application default cache directory
	public static File getCacheDir(Context context, String uniqueName) {
	// The internal cache dir is used only when external storage is both unmounted and removable.
	final String cachePath = !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState( ))
			&& Environment.isExternalStorageRemovable()
			? context.getCacheDir().getPath()
			: context.getExternalCacheDir().getPath();
	return new File(cachePath + File.separator + uniqueName);
	}
	// ViewHolder
	static class ViewHolder  {
		TextView artistTextView;
		TextView tracksTextView;
		TextView albumTextView;
		ImageView artworkImageView;
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		try {
		getContext();
		String str = itemList.get(position);
		file_name = new File(str);
		String file_name2 = file_name.getName();
		float xscale = 533.0F / (float) EditorMenu.clientWidth;
		float yscale = 329.0F / (float) EditorMenu.clientHeight;
		if (EditorMenu.clientWidth > EditorMenu.clientHeight) {
			THUMBNAIL_SIZE = 190;
		} else {
			THUMBNAIL_SIZE = 190;
		}
		// These static counters are reset on every row bind.
		ThumNo  = 0;
		MusicNo = 0;
		VideoNo = 0;
		int thumbnails_no = 0; //サムネイル番号
		
		if (position > 0) {
			{
				thumbnails_no = str.indexOf(".thumbnails");
			}
		}
		String Tpath = "";
		
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.item_music, null);
			holder = new ViewHolder();
			holder.albumTextView = (TextView)convertView.findViewById(R.id.title);
			holder.artistTextView = (TextView)convertView.findViewById(R.id.artist);
			holder.tracksTextView = (TextView)convertView.findViewById(R.id.path);
			holder.artworkImageView = (ImageView)convertView.findViewById(R.id.albumart); 
			convertView.setTag(holder);
			}else{
			holder = (ViewHolder)convertView.getTag();
		}
	    // Folder mode shows the parent directory, but Tpath still holds the file path.
	    if(EditorMenu.view_mode==EditorMenu.data_mode || EditorMenu.view_mode==EditorMenu.folder_list_mode){
			holder.albumTextView.setText(file_name2);
			holder.tracksTextView.setText(str);
			Tpath = str;      
 			holder.artworkImageView.setImageResource(R.drawable.icon_cd);
			}
			else if (EditorMenu.view_mode==EditorMenu.folder_mode){
				// A path with no parent gives null here, and the resulting exception leaves the
				// row partly bound.
				String Tpath3 = new File(str).getParent();
				File ff = new File(Tpath3);
				holder.albumTextView.setText(ff.getName());
				holder.tracksTextView.setText(Tpath3);
				Tpath = str;
				holder.artworkImageView.setImageResource(R.drawable.icon_1r_64);
			}
	 		if (EditorMenu.view_mode==EditorMenu.data_mode || EditorMenu.view_mode==EditorMenu.folder_list_mode){
	 			if(Tpath==null){
					Tpath= String.valueOf(R.drawable.icon_cd);
					if(Cache.getImage(Tpath) == null){
						Bitmap bmp0 = ThumbnailUtils.createVideoThumbnail(Tpath, MediaStore.Video.Thumbnails.MINI_KIND);
						Cache.setImage(Tpath, bmp0);
					}
	 			}
				// Lookup order is memory Cache, then the disk jpg (copied into Cache), then an
				// async load.
				Bitmap bmp0 = null;
				File file = new File(Tpath);
				if (Cache.getImage(Tpath) != null) {
					bmp0 = Cache.getImage(Tpath);
				} else if(getCachedBitmap(Tpath)!=null){
					bmp0 = getCachedBitmap(Tpath);
					if (Cache.getImage(Tpath) == null){
						Cache.setImage(Tpath, bmp0);
					}
				}
				if (bmp0 != null) {
					holder.artworkImageView.setImageBitmap(bmp0);
				}else{
					// Recycled views are reused, so the tag records which path this view last
					// requested.
					holder.artworkImageView.setTag(Tpath);
					ImageTask imgTask = new ImageTask( Mcontext, holder.artworkImageView);
					imgTask.execute(Tpath);
				}
	 		}

		} catch (Exception e) {
		}
		return convertView;
	}

	public Bitmap getCachedBitmap(String Tpath) {
	// The name is |hashCode| + ".jpg", so hashes that differ only by sign share one file.
	String bitmpName = getKeyHashString(Tpath) + ".jpg";
	BitmapFactory.Options imageOptions = new BitmapFactory.Options();
	imageOptions.inPreferredConfig = Bitmap.Config.ALPHA_8;
	Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/DCIM/Fake/Cash/" + bitmpName, imageOptions);
	return bitmap;
	}
	
	private String getKeyHashString(String path) {
		return String.valueOf(Math.abs(path.hashCode()));
	}
	/**
	 * This deletes files recursively but keeps directories, and it throws on a null array.
	 */
	private void clearFiles(File[] fileList) {
		for (int i = 0; i < fileList.length; i++) {
			File file = fileList[i];
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				clearFiles(file.listFiles());
			}
		}
	}

	public static String createFilePath(File cacheDir, String genThumbnailName) {
		return cacheDir.getAbsolutePath() + File.separator + genThumbnailName;
	}
	
}
