package com.torviTra.Odyssey.com.nifty.homepage2;

/**
 * One cover of a cover flow: its image and its text.
 */
public class SampleItem {
	public final int imageRes;
	public final String text;

	public SampleItem(int imageRes, String text) {
		this.imageRes = imageRes;
		this.text = text;
	}
}
