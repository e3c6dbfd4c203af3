package com.torviTra.Odyssey.com.nifty.homepage2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row shows the string at its position with the bitmap at the same index in
 * ExternalStorageSelectMenu.bmpList, so both lists must stay the same length and order.
 */
public class AlertListExternalStorageOptionMenuAdapter  extends ArrayAdapter<String> {
	public static final int 	THUMBNAIL_SIZE = 100;
	private List<String> 	itemList;
	LayoutInflater 			mInflater;
	private List<String> 	dirList = new ArrayList<String>();	
	private String old_dir="";
	public static int ThumNo  = 0;
	public static int MusicNo = 0;
	public static int VideoNo = 0;
	public static String target_pict_path = "";
	public static Bitmap tunmbBitmap=null;
	
	public AlertListExternalStorageOptionMenuAdapter(Context context,
													List<String> items) {
		// The -1 layout id is never used, because getView inflates item_main itself.
		super(context,-1, items);
		itemList = items;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		try {
		getContext();
		String str = itemList.get(position);
		ThumNo  = 0;
		MusicNo = 0;
		VideoNo = 0;
		ExternalStorageSelectMenu.tumbnailList.clear(); //サムネイル情報クリア
	        // If bmpList is shorter than itemList this throws, and the catch returns the row
	        // unbound.
	        Bitmap clockIconBmp = ExternalStorageSelectMenu.bmpList.get(position);
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.item_main, null);
			holder = new ViewHolder();
			holder.mainTitleView = (TextView)convertView.findViewById(R.id.title);
			holder.artworkImageView = (ImageView)convertView.findViewById(R.id.albumart); 
			
			convertView.setTag(holder);
			}else{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.artworkImageView.setImageBitmap(clockIconBmp);
		
		holder.mainTitleView.setText(itemList.get(position));

		} catch (Exception e) {
		}
		return convertView;
	}

	/**
	 * Kept in the row's tag so recycled rows skip findViewById.
	 */
	static class ViewHolder  {
		TextView mainTitleView;
		TextView artistTextView;
		TextView tracksTextView;
		ImageView artworkImageView;
	}
}
