package com.torviTra.Odyssey.com.nifty.homepage2;

import android.app.Service;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.util.Log;

import java.io.File;

/**
 * Records video from the camera silently: the recorder has no audio source. Recording starts when
 * the service is started, into a new time-stamped .mp4 in the save folder. A second start (the
 * launcher tapped again) stops the service, and recording ends when the service is destroyed.
 */
public class HWFrameCameraCaptureService extends Service {
	Camera camera;
	MediaRecorder recorder;
	File outFile;
	boolean started;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			camera = Camera.open(app_params.camera_face);
			// The recorder can only take the camera once this process has unlocked it.
			camera.unlock();
			recorder = new MediaRecorder();
			recorder.setCamera(camera);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			recorder.setVideoSize(app_params.imageWidth, app_params.imageHeight);
			outFile = app_params.newVideoFile();
			recorder.setOutputFile(outFile.getPath());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			Log.e("HWFrameCapture", "recording did not start", e);
			stopSelf();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (started) stopSelf();
		started = true;
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// stop() throws when nothing was recorded; the file is then left unfinished.
				Log.w("HWFrameCapture", "nothing recorded", e);
			}
			recorder.release();
			recorder = null;
		}
		if (camera != null) {
			camera.lock();
			camera.release();
			camera = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
