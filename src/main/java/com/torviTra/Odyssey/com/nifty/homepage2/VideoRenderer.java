package com.torviTra.Odyssey.com.nifty.homepage2;

/**
 * Stand-in for the video GL renderer, which is not rebuilt here. It keeps only the two flags that
 * the editor raises to ask the renderer to reload its shader program and its colour filter.
 */
public class VideoRenderer {
	public static int ProgramRefresh = 0;
	public static int FilterRefresh = 0;
}
