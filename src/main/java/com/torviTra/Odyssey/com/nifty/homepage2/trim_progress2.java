package com.torviTra.Odyssey.com.nifty.homepage2;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Cuts SrcFile to StartPosition..EndPosition (whole seconds) into a new .mp4 in the save folder,
 * then opens compleate with it. The effect settings are not burnt in: that is the work of the
 * video renderer, for which VideoRenderer only stands in.
 */
public class trim_progress2 extends Activity {
	String SrcPath;
	int StartPosition;
	int EndPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress2);
		Intent intent = getIntent();
		SrcPath = intent.getStringExtra("SrcFile");
		StartPosition = intent.getIntExtra("StartPosition", 0);
		EndPosition = intent.getIntExtra("EndPosition", 0);
		new TrimTask().execute();
	}

	class TrimTask extends AsyncTask<Void, Void, File> {
		@Override
		protected File doInBackground(Void... params) {
			try {
				File out = app_params.newVideoFile();
				trim(SrcPath, StartPosition, EndPosition, out);
				return out;
			} catch (Exception e) {
				Log.e("trim_progress2", "cannot cut " + SrcPath, e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(File out) {
			if (out == null) {
				Toast.makeText(trim_progress2.this, "動画を読み込めませんでした", Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(trim_progress2.this, compleate.class);
				intent.putExtra("SrcFile", out.getPath());
				startActivity(intent);
			}
			finish();
		}
	}

	/**
	 * Writes the span from start to end seconds of src to out. The span starts on the key frame
	 * at or before start, so that it plays from its first frame.
	 */
	static void trim(String src, double start, double end, File out) throws IOException {
		Movie movie = MovieCreator.build(src);
		List<Track> tracks = movie.getTracks();
		movie.setTracks(new ArrayList<Track>());
		for (Track track : tracks) {
			if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
				start = keyFrameTime(track, start);
				break;
			}
		}
		for (Track track : tracks) {
			long timescale = track.getTrackMetaData().getTimescale();
			long startTicks = Math.round(start * timescale);
			long endTicks = Math.round(end * timescale);
			long[] durations = track.getSampleDurations();
			long ticks = 0;
			int startSample = -1;
			int endSample = 0;
			for (int i = 0; i < durations.length; i++) {
				if (startSample < 0 && ticks >= startTicks) startSample = i;
				if (ticks < endTicks) endSample = i + 1;
				ticks += durations[i];
			}
			movie.addTrack(new CroppedTrack(track, startSample, endSample));
		}
		Container container = new DefaultMp4Builder().build(movie);
		try (FileOutputStream fos = new FileOutputStream(out)) {
			container.writeContainer(fos.getChannel());
		}
	}

	/**
	 * The time in seconds of the last key frame at or before seconds.
	 */
	private static double keyFrameTime(Track track, double seconds) {
		long timescale = track.getTrackMetaData().getTimescale();
		long[] durations = track.getSampleDurations();
		long[] syncSamples = track.getSyncSamples();
		long limit = Math.round(seconds * timescale);
		long ticks = 0;
		long keyTicks = 0;
		int next = 0;
		for (int i = 0; i < durations.length && ticks <= limit; i++) {
			// Sync samples are numbered from 1.
			if (next < syncSamples.length && syncSamples[next] == i + 1) {
				keyTicks = ticks;
				next++;
			}
			ticks += durations[i];
		}
		return (double) keyTicks / timescale;
	}
}
