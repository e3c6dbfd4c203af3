package com.torviTra.Odyssey.com.nifty.homepage2;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * One page per cover, showing its image.
 */
public class SampleCoverFlowAdapter extends PagerAdapter {
	private final Context mContext;
	private final List<SampleItem> mItems;

	public SampleCoverFlowAdapter(Context context, List<SampleItem> items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(mContext);
		image.setImageResource(mItems.get(position).imageRes);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
