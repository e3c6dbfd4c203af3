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
 * Lists file paths. Each row shows the file name and path, with a thumbnail taken from the shared
 * Cache, then a hashed jpg on external storage, then a background ImageTask.
 */
public class AlertListVideoEditorAdapter  extends ArrayAdapter<String> {
	private static final int DISK_CACHE_SIZE = 1024 * 1024 * 10; // 10MB
	private static final String DISK_CACHE_SUBDIR = "thumbnails";
	private List<String> 	itemList;
	LayoutInflater 			mInflater;
	private List<String> 	dirList = new ArrayList<String>();
	private String old_dir="";
	static Context Mcontext;
	static LruCache<String, Bitmap> mLruCache;
	/**
	 * 00, 01 and 02 are octal literals but equal 0, 1 and 2. view_mode is static, so every
	 * instance shares one mode.
	 */
	public static int data_mode = 00;
	public static int folder_mode = 01;
	public static int folder_list_mode = 02;
	public static String select_dir = "";
	public static int view_mode = data_mode;
	public static int  ThumNo  = 0;
	public static int MusicNo = 0;
	public static int VideoNo = 0;
	public static int THUMBNAIL_SIZE = 160;
	
	public static String target_pict_path = "";
	public static Bitmap tunmbBitmap=null;
	File file_name;
	String CacheName;
	File cacheDir;

	public AlertListVideoEditorAdapter(Context context,
									List<String> items) {
		super(context,-1, items);
		itemList = items;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	Mcontext = context;
    	
        final int cacheSize = 1024 * 1024 * 10;

        // This static cache is replaced by each new adapter and is sized in bytes. For example, 10
        // MB is 10,485,760 bytes, and a 190x190 ARGB_8888 bitmap is 190*4*190 = 144,400 bytes, so
        // about 72 fit.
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
	// Otherwise the external cache dir is used.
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
		TextView audioBitrateTextView;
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
		float xscale = 533.0F / (float) DragnDropActivity.clientWidth;
		float yscale = 329.0F / (float) DragnDropActivity.clientHeight;
		if (DragnDropActivity.clientWidth > DragnDropActivity.clientHeight) {
			// Both orientations give 190. The field is static, so every instance sees the last
			// value.
			THUMBNAIL_SIZE = 190;
		} else {
			THUMBNAIL_SIZE = 190;
		}
		// These static counters are reset on every row bind.
		ThumNo  = 0;
		MusicNo = 0;
		VideoNo = 0;
		int thumbnails_no = 0;
		
		if (position > 0) {
				thumbnails_no = str.indexOf(".thumbnails");
		}
		String Tpath = "";
		
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.item_music, null);
			holder = new ViewHolder();
			holder.albumTextView = (TextView)convertView.findViewById(R.id.title);
			holder.artistTextView = (TextView)convertView.findViewById(R.id.artist);
			holder.tracksTextView = (TextView)convertView.findViewById(R.id.path);
			holder.audioBitrateTextView = (TextView)convertView.findViewById(R.id.Audio);
			holder.artworkImageView = (ImageView)convertView.findViewById(R.id.albumart); 
			
			convertView.setTag(holder);
			}else{
			holder = (ViewHolder)convertView.getTag();
		}
	    // Data and folder-list modes show the file itself. Folder mode shows the parent
	    // directory's name and path, but Tpath stays the file path.
	    if(view_mode==data_mode || view_mode==folder_list_mode){
			holder.albumTextView.setText(file_name2);
			holder.tracksTextView.setText(str);
			Tpath = str;      
 			holder.artworkImageView.setImageResource(R.drawable.icon_cd);
 			holder.audioBitrateTextView.setText("");
			}
			else if (view_mode==folder_mode){
				// A path with no parent gives null here. new File(null) then throws, and the row
				// is returned partly bound.
				String Tpath3 = new File(str).getParent();
				File ff = new File(Tpath3);
				holder.albumTextView.setText(ff.getName());
				holder.tracksTextView.setText(Tpath3);
				holder.audioBitrateTextView.setText("");
				Tpath = str;
				holder.artworkImageView.setImageResource(R.drawable.icon_1r_64);
			}
	 		if (view_mode==data_mode || view_mode==folder_list_mode){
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
					// Recycled views are reused, so the tag records which path this view was last
					// asked to show.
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
	// The name is |hashCode| + ".jpg". For example, hash -42 gives "42.jpg", the same as +42.
	// Integer.MIN_VALUE stays negative and gives "-2147483648.jpg".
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
	 * This recurses into subdirectories and deletes only files, leaving the directories. A null
	 * array, which listFiles returns for an unreadable dir, throws.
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
