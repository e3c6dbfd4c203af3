package com.torviTra.Odyssey.com.nifty.homepage2;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The editor's video player.
 */
public class AlphaMovieView extends VideoView {

	public AlphaMovieView(Context context) {
		super(context);
	}

	public AlphaMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoFromUri(Context context, Uri uri) {
		setVideoURI(uri);
	}

	public void stop() {
		stopPlayback();
	}
}
