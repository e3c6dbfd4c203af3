/*
 * Holds process-wide settings and buffers as public static fields that other classes read and
 * write directly, with no instances involved. Every value therefore lasts as long as the class
 * stays loaded. Besides camera, preview and tone-curve state, it offers two helpers: saveDir picks
 * and creates the output folder, and newVideoFile names a fresh .mp4 inside it.
 */
package com.torviTra.Odyssey.com.nifty.homepage2;

import android.os.Environment;
import android.support.v4.provider.DocumentFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class app_params {
	public static int CamAngle=1;
	/**
	 * These arrays are left null here and exist only once other code assigns them.
	 */
	public static float[] point1;
	public static float[] point2;
	public static float[] point3;
	public static float[] point4;
	public static float[] point5;
	public static float[] x_data;
	public static float[] y_data;
	public static float[] normal_x_data;
	public static float[] normal_y_data;
	public static float[] normal_rx_data;
	public static float[] normal_ry_data;
	public static float[] normal_gx_data;
	public static float[] normal_gy_data;
	public static float[] normal_bx_data;
	public static float[] normal_by_data;
	public static float[] toneR;
	public static float[] toneG;
	public static float[] toneB;
	public static float[] toneRGB;
	public static float[][] curve;
	public static float[][] tone_rgb;
	public static float[][] tone_g;
	public static float[][] tone_b;
	public static float ValuesA =(float) 0.;
	public static float ValuesB =(float) 1.;
	public static float ValuesC =(float) 0.05;
	public static float ValuesD =(float) 0.05;
	public static float ValuesE =(float) 0.;
	public static float ValuesF =(float) 0.;
	public static float ValuesG =(float) 2.;
	public static float ValuesH =(float) 2.;
	/**
	 * Numbered filter ids from 0 to 6; they are plain mutable ints rather than constants, so any
	 * code can change them.
	 */
	public static int filter_color = 0;
	public static int filter_blue = 1;
	public static int filter_brown = 2;
	public static int filter_pinck = 3;
	public static int filter_water = 4;
	public static int filter_yellow = 5;
	public static int filter_wb = 6;
	public static int MaxMin = 0;
	
	public static boolean MuxerStart = false;

	public static int shader_no = 0;
	public static int Rotation = 0;
	
	public static int camera_face = 0;        
	public static String Rotation180 = "3";
	static boolean now_portrait = true;
	public static int CameraRotatin = 0;
	public static int preview_size_w=640;
	public static int preview_size_h=480;
	public static int power_mode = 1;
	public static int SCN=100;
	public static int AWB=100;
	public static int AE_LOCK=0;
	public static int AF_Mode=0;
	public static int imageWidth=640;
	public static int imageHeight=480;
	public static int scine_on=0;
	public static int FC = 0;
	public static int initial_portrait = 0;

	public static int camera_ready = 0;
	public static float  aspect_flont = (float) 1.;
	public static float  aspect_back = (float) 1.;
	public static int ContrustMode = 0;
    public static int ToneRMode = 1;
    public static int ToneGMode = 2;
    public static int ToneBMode = 3;
	/**
	 * Copies ContrustMode's value, 0, once when the class is initialised; later changes to
	 * ContrustMode are not reflected in tone_mode.
	 */
	public static int tone_mode = ContrustMode;  //(ContrustMode,ToneRMode,ToneGMode,ToneBMode);
   
	/**
	 * Sixteen slots each, the same count as the 16-point Base and Load tables below.
	 */
	public static float[] mx_data = new float[16];
	public static float[] my_data = new float[16];
	public static String DownloadPath ="";
	public static String SavePath ="";
	public static int FileSeparate = 0;
	public static String ffmpeg_link_audio="";
	
	/**
	 * Sixteen x positions spread evenly from 0 to 1 in steps of about 1/15 (0.0667). They pair
	 * index by index with Base_y_data, which rises from 0 to 1.
	 */
	public static float[] Base_x_data={ (float) 0. , (float) 0.0667,	(float) 0.1333,	(float) 0.2, (float) 0.2667, 	 (float) 0.3333,   (float) 0.4,	   (float) 0.4667, 	(float) 0.5333,	(float) 0.6,	(float) 0.6667,	(float) 0.7333,  (float) 0.8,	  (float) 0.8667,	(float) 0.9333,  (float) 1. };
	public static float[] Base_y_data={ (float) 0. , (float) 0.2920,	(float) 0.4002,	(float) 0.4812, (float) 0.5484,  (float) 0.6069,   (float) 0.6594,  (float) 0.7072,	(float) 0.7515,	(float) 0.7928,	(float) 0.8317,	(float) 0.8685,  (float) 0.9035, (float) 0.9370, (float) 0.9691,  (float) 1. };
	/**
	 * Starts with the same values as the Base tables but as separate arrays, so writing into
	 * Load_x_data or Load_y_data leaves the Base tables untouched.
	 */
	public static float[] Load_x_data={ (float) 0. , (float) 0.0667,	(float) 0.1333,	(float) 0.2, (float) 0.2667, 	 (float) 0.3333,   (float) 0.4,	   (float) 0.4667, 	(float) 0.5333,	(float) 0.6,	(float) 0.6667,	(float) 0.7333,  (float) 0.8,	  (float) 0.8667,	(float) 0.9333,  (float) 1. };
	public static float[] Load_y_data={ (float) 0. , (float) 0.2920,	(float) 0.4002,	(float) 0.4812, (float) 0.5484,  (float) 0.6069,   (float) 0.6594,  (float) 0.7072,	(float) 0.7515,	(float) 0.7928,	(float) 0.8317,	(float) 0.8685,  (float) 0.9035, (float) 0.9370, (float) 0.9691,  (float) 1. };
	public static int GraphWidth=0;	
	public static int GraphHeight=0;
	public static boolean GraphReset=false;
	public static boolean GraphLoadReset=false;
	/**
	 * Null until other code stores a picked directory here.
	 */
	public static DocumentFile pickedDir;


	/**
	 * The save folder: SavePath when it is set, else DCIM/Fake on external storage. It is made
	 * when missing.
	 */
	public static File saveDir() {
		File dir = SavePath.isEmpty()
				? new File(Environment.getExternalStorageDirectory(), "DCIM/Fake")
				: new File(SavePath);
		// mkdirs returns false both when the folder already exists and when it cannot be made. The
		// result is not checked, so the same File is returned in both cases.
		dir.mkdirs();
		return dir;
	}

	/**
	 * A new time-stamped .mp4 file in the save folder.
	 */
	public static File newVideoFile() {
		// Locale.US keeps the digits ASCII whatever the device locale. The pattern gives 8 date
		// digits, 6 time digits and 3 millisecond digits, so two calls produce the same name only
		// within the same millisecond.
		String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
		return new File(saveDir(), stamp + ".mp4");
	}

}
