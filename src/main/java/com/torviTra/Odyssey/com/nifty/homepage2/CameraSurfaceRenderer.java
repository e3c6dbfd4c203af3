package com.torviTra.Odyssey.com.nifty.homepage2;

/**
 * Stand-in for the camera GL renderer, which is not rebuilt here. It keeps the last filter mode
 * that it was asked for.
 */
public class CameraSurfaceRenderer {
	static int filterMode;

	public static void changeFilterMode(int mode) {
		filterMode = mode;
	}
}
