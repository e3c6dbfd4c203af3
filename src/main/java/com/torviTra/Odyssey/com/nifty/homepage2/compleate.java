/*
 * Shows the result of a finished recording whose path arrives in the SrcFile intent extra. It
 * reads the video's size and length with MediaMetadataRetriever, shows them with a thumbnail, and
 * wires up three image buttons. Done registers the file with MediaStore when needed and opens it
 * in a viewer. Share and sdcard act only when a fixed package is installed; otherwise showDialog
 * offers its store page. The static helpers look a path up in MediaStore by its DATA column and
 * return a content URI, and getVideoContentUri also inserts a row when the file exists.
 */
package com.torviTra.Odyssey.com.nifty.homepage2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.List;

public class compleate extends Activity {
	Context context_app;
	TextView Tittle;
	TextView infomation;
	ImageView sdcard;
	ImageView share;
	String SrcPath = "";
	ImageView thumbLarge;
	ImageView Done;
	int srcHeight; int srcWidth;
	int clientWidth = 0;
	int clientHeight = 0;
	int app_ok=0;
	  
	/**
	 * All view setup after the layout depends on SrcPath. When the extra is missing, the outer if
	 * skips the metadata, the thumbnail and every click listener, so the buttons do nothing.
	 */
	protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context_app=getApplicationContext();
        //ステータスバーを消す
  		  getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  		  
  		//タイトルバーを非表示にする
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
		//スリープさせない
		    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
        // Placed after both window flags and after requestWindowFeature, which must be called
        // before content is set.
        setContentView(R.layout.compleate);
		WindowManager windowManager = getWindowManager();
		 Display  display = windowManager.getDefaultDisplay();
		 DisplayMetrics displayMetrics = new DisplayMetrics();
		 display.getMetrics(displayMetrics);
		   Display d = getWindowManager().getDefaultDisplay();
		   d.getMetrics(displayMetrics);
		   clientHeight = displayMetrics.heightPixels;
		   clientWidth = displayMetrics.widthPixels;
		
        Intent intent = getIntent();
        SrcPath = intent.getStringExtra("SrcFile");
        
        Tittle = (TextView) findViewById(R.id.title);
        infomation = (TextView) findViewById(R.id.path);
        thumbLarge = (ImageView) findViewById(R.id.view2);
        Done=(ImageView) findViewById(R.id.ImageView01);
        if(SrcPath!=null){
      
	        try {
	            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
	            retriever.setDataSource(SrcPath);
	            // Duration comes in milliseconds, and integer division truncates it to whole
	            // seconds; for example, 3725900 becomes 3725.
	            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))/1000;
	            final int src1_width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
	            final int src1_height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
	            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
	            retriever.release();
	           
	            srcWidth = src1_width;
	            srcHeight = src1_height;
	            String width = String.valueOf(src1_width);
	            String height = String.valueOf(src1_height);
	   
	            // Splits the seconds into hours, minutes and seconds: 3725 gives h = 1, m = (3725
	            // - 3600) / 60 = 2 and s = 3725 - 3720 = 5.
	            long h = duration / 3600;
	            long m = (duration - 3600 * h) / 60;
	            long s = duration - (3600 * h + 60 * m);
	            String hs, ms, ss;
	            // The three branch pairs pad values from 0 to 9 to two digits and leave larger
	            // ones as they are, so 3725 s shows as 01:02:05. Hours of 100 or more take three
	            // digits.
	            if (h < 10 && h > 0) {
	                hs = "0" + h;
	            } else {
	                if (h == 0) {
	                    hs = "00";
	                } else {
	                    hs = String.valueOf(h);
	                }
	            }
	
	            if (m < 10 && m > 0) {
	                ms = "0" + m;
	            } else {
	                if (m == 0) {
	                    ms = "00";
	                } else {
	                    ms = String.valueOf(m);
	                }
	            }
	
	            if (s < 10 && s > 0) {
	                ss = "0" + s;
	            } else {
	                if (s == 0) {
	                    ss = "00";
	                } else {
	                    ss = String.valueOf(s);
	                }
	            }
	 
	            String dul_time = hs + ":" + ms + ":" + ss;
	            Tittle.setText(SrcPath);
	            infomation.setText(width+"X"+height+"  "+dul_time+" mpeg4");
	          
	        // A null frame gives a null resized bitmap, which selects the drawable fallback below.
	        final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(SrcPath, MediaStore.Video.Thumbnails.MINI_KIND);
	        final Bitmap thumb = ThumbnailUtils.extractThumbnail(bitmap,40,40);
	        final Bitmap resizedBitmap = ThumbnailUtils.extractThumbnail(bitmap, 200, 200);
	      
	        // bitmap が取れなかったら		
	        if (resizedBitmap == null) {
	            // サムネイルなし
	            thumbLarge.setImageResource(R.drawable.icon_cd);
	        } else {
	            // サムネイル大
	            thumbLarge.setImageBitmap(resizedBitmap);
	        }
	        
	        }catch (Exception e) {
       }
	        
        // Any failure above, such as a missing metadata key making parseLong throw, is swallowed
        // and leaves srcWidth and srcHeight at 0. This line then computes float 0/0, which gives
        // NaN rather than an exception.
        float rasio = (float) srcWidth/srcHeight;
        float view_X = clientWidth / rasio;
        float view_Y = view_X * srcHeight;
        Log.d("-----------------", String.valueOf(clientWidth) + "  " + String.valueOf(clientHeight));
        Done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	try {
	            	File file2 = new File(SrcPath);
	            	Uri uri = Uri.fromFile(file2);
	              ContentValues values = new ContentValues(7);
	              values.put(MediaStore.Video.Media.TITLE, uri.getLastPathSegment());
	              values.put(MediaStore.Video.Media.DISPLAY_NAME, uri.getLastPathSegment());
	              values.put(MediaStore.Video.Media.MIME_TYPE, mime("mp4"));
	              values.put(MediaStore.Video.Media.DATA, uri.getPath());
	              values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
	              Uri videoTable = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
	              // A new MediaStore row is inserted only when no existing row matches the path,
	              // so repeated taps add no duplicates.
	              if (getVideoContentUriFromFilePath(compleate.this, SrcPath) == null) {
	            	  getContentResolver().insert(videoTable, values);
	              }
	
	              
	            // Looks the row up again by exact DATA match to get its _ID. If no row exists,
	            // getInt on the empty cursor throws and the catch below swallows it, so nothing
	            // opens.
	            Cursor c = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Media.DATA + " = ?", new String[]{SrcPath}, null);
	        	c.moveToFirst();
	    		String s = "content://media/external/video/media/" + c.getInt(c.getColumnIndex(MediaStore.Video.Media._ID));
	    		c.close();
            
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(s), "video/mp4");
                startActivity(intent);
            	} catch (Exception e) {
            	}
            }
          });
 
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> list
        = pm.getInstalledApplications(0);
 		// app_ok is a field, so the share and sdcard listeners below read the result computed
 		// here. It is reset to 0 first because the scan only ever sets it to 1.
 		app_ok=0;
 		for (ApplicationInfo ai : list) {
 			if(ai.packageName.equals("com.komado.Odyssey.com.nifty.homepage2")) app_ok=1;
 		}
 		share=(ImageView)findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				if(app_ok==1){
					share();
				}else{
					showDialog("有料版完全無音ビデオカメラが必要です");
				}
			};
		});
		

		sdcard=(ImageView)findViewById(R.id.sdcard);
		sdcard.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				if(app_ok==1){
						// Hands the path on to save_external_service through the same SrcFile
						// extra this activity received, launched with startActivity.
						Intent intent = new Intent(compleate.this, save_external_service.class);
						intent.putExtra("SrcFile", SrcPath);
						 startActivity(intent);
				}else{
					showDialog("有料版完全無音ビデオカメラが必要です");
				}
			};
		});
	}

    }

    /**
     * An existing row found by exact DATA match wins. Otherwise, if the file exists on disk, a new
     * row holding only DATA is inserted and the insert's URI is returned. If neither holds, the
     * result is null.
     */
    public static Uri getVideoContentUri(Context context, String filePath) {
        Uri uri = null;
		File ff= new File(filePath);
        Cursor cursor = context.getContentResolver().query(
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        new String[] { MediaStore.Video.Media._ID },
        MediaStore.Video.Media.DATA + "=? ",
        new String[] { filePath }, null);
 
        if (cursor != null && cursor.moveToFirst()) { // 動画が既にデータベースに登録されている場合
               int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
               Uri baseUri = Uri.parse("content://media/external/video/media");
               uri = Uri.withAppendedPath(baseUri, "" + id);
        } else if(ff.exists()) { // 動画が存在している、但しデータベースに登録していない場合 
               ContentValues values = new ContentValues();
               values.put(MediaStore.Video.Media.DATA, filePath);
               uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        // Closed on both branches; the null check covers a query that returned no cursor.
        if (cursor != null) cursor.close();
 
        return uri;
	}

    private void share() {
    	// newUri can be null when the file is neither indexed nor on disk; the send intent is
    	// still built with it.
    	Uri newUri = getVideoContentUri(this, SrcPath);
    	  Intent intent = new Intent(Intent.ACTION_SEND);
    	  intent.putExtra(Intent.EXTRA_SUBJECT, "Title");
    	  intent.setType("video/mp4");
    	  intent.putExtra(Intent.EXTRA_STREAM, newUri);
    	  try
    	  {
    	    // Wraps the send intent in a chooser. A missing handler is caught and ignored, so the
    	    // tap then does nothing.
    	    startActivity(Intent.createChooser(intent, "Upload video via:"));
    	  } catch (ActivityNotFoundException e)
    	  {
    	  }
    	}
	
    /********************************
     * この関数は、ファイル拡張子を渡すと
    *適切な MIME_TYPE を返してくれる。
    ********************************/
   public String mime(String str) {
        MimeTypeMap map = MimeTypeMap.getSingleton();

       // Returns null when the map does not know the extension, and the Done handler then stores a
       // null MIME type.
       return map.getMimeTypeFromExtension(str);

    }
   public static String getVideoContentUriFromFilePath(Context ctx, String filePath) {
	   ContentResolver contentResolver = ctx.getContentResolver();
	   String videoUriStr = null;

	   Log.d("first log", "Loading file " + filePath);

	   Uri videosUri =
	       MediaStore.Video.Media.getContentUri("external");
	   Log.d("second log", "videosUri = " + videosUri.toString());

	   long videoId = -1;

	   String[] projection = { MediaStore.Video.Media._ID };

	   // With no matching item in the MediaStore, videoId stays -1 and null is returned.
	   Cursor cursor = contentResolver
	       .query(videosUri, projection 
	           , MediaStore.Video.Media.DATA + " LIKE ?",
	           new String[] { filePath }, null);
	   // The path is bound to a LIKE pattern, so any % or _ in it acts as a wildcard and may match
	   // other rows. The first row returned supplies the id.
	   if (cursor.moveToFirst()) {

	       int columnIndex = cursor.getColumnIndex(projection[0]);
	       videoId = cursor.getLong(columnIndex);
	   }

	   Log.d("third log", "Video ID is " + videoId);
	   cursor.close();

	   // -1 marks "not found". On a match, the result is the external video URI string with the id
	   // appended after a slash.
	   if (videoId != -1) {
	       videoUriStr =
	           videosUri.toString() + "/" + videoId;
	   }
	   return videoUriStr;
	}

   /**
    * Shows msg with two buttons. The neutral one opens the store details page for the fixed
    * package; the positive one has an empty handler, so it only dismisses the dialog.
    */
   private void showDialog(String msg) {
       new AlertDialog.Builder(this)
           .setMessage(msg)
           .setNeutralButton("購入する", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
                   try {
                   	String packageName = "com.komado.Odyssey.com.nifty.homepage2";
					Uri uri = Uri.parse("market://details?id=" + packageName);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// If no app can handle the market URI, startActivity throws and the catch
					// shows a short toast instead.
					startActivity(intent);
                     } catch (Exception e) {
                       Toast.makeText(compleate.this, "ネットワークに接続してません", Toast.LENGTH_SHORT).show();
                     }
               }
           })
            .setPositiveButton("キャンセル", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
				}
			}).show();
   }

}
