package com.torviTra.Odyssey.com.nifty.homepage2.host;

import android.media.MediaMetadataRetriever;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.TrackHeaderBox;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.IOException;

/**
 * Stands in for the device's media metadata reader: it reads the duration, the video's width and
 * height and the bitrate of a real .mp4 file with isoparser, and hands them to Robolectric's
 * MediaMetadataRetriever shadow for that path.
 */
public final class MediaMetadata {
	private MediaMetadata() {
	}

	public static void register(String path) throws IOException {
		try (IsoFile iso = new IsoFile(path)) {
			MovieHeaderBox header = iso.getMovieBox().getMovieHeaderBox();
			long durationMs = header.getDuration() * 1000 / header.getTimescale();
			for (TrackBox track : iso.getMovieBox().getBoxes(TrackBox.class)) {
				if ("vide".equals(track.getMediaBox().getHandlerBox().getHandlerType())) {
					TrackHeaderBox trackHeader = track.getTrackHeaderBox();
					put(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, (long) trackHeader.getWidth());
					put(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, (long) trackHeader.getHeight());
				}
			}
			put(path, MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
			put(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, new File(path).length() * 8 * 1000 / Math.max(durationMs, 1));
		}
	}

	private static void put(String path, int key, long value) {
		ShadowMediaMetadataRetriever.addMetadata(path, key, String.valueOf(value));
	}
}
