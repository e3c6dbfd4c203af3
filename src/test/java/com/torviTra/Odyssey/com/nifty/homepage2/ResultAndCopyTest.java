/*
 * Checks the screens that follow a recording, against a test media store and documents provider
 * set up in @Before. trim_progress2 cuts the span given by StartPosition and EndPosition, in
 * seconds, into a new file in SavePath and opens compleate with it. compleate shows the video,
 * adds it to the media store on Done or share, and asks for the paid edition before share or SD
 * copy. save_external_service asks for a document tree, keeps it under TreeUri and copies the
 * bytes into it. Screens that finish after background work are awaited by polling isFinishing
 * while the main looper runs.
 */
package com.torviTra.Odyssey.com.nifty.homepage2;

import static com.torviTra.Odyssey.com.nifty.homepage2.TestHost.LANDSCAPE;
import static com.torviTra.Odyssey.com.nifty.homepage2.TestHost.app;
import static com.torviTra.Odyssey.com.nifty.homepage2.TestHost.await;
import static com.torviTra.Odyssey.com.nifty.homepage2.TestHost.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.torviTra.Odyssey.com.nifty.homepage2.host.LocalDocumentsProvider;
import com.torviTra.Odyssey.com.nifty.homepage2.host.MediaMetadata;
import com.torviTra.Odyssey.com.nifty.homepage2.host.MediaStoreProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ResultAndCopyTest {
	private static final String NEEDS_PAID = "有料版完全無音ビデオカメラが必要です";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void host() throws Exception {
		MediaStoreProvider.install();
		MediaMetadata.register(LANDSCAPE);
		app_params.SavePath = folder.getRoot().getPath();
	}

	/**
	 * Builds and resumes the screen with the video path in the SrcFile extra, the input that each
	 * of the three screens reads.
	 */
	private static <T extends Activity> T open(Class<T> screen, String video) {
		return Robolectric.buildActivity(screen, new Intent(app(), screen).putExtra("SrcFile", video)).setup().get();
	}

	/**
	 * Counts the rows of the external video table that match selection; a null selection counts
	 * all rows, and try-with-resources closes the cursor.
	 */
	private static int videosWhere(String selection, String... args) {
		try (Cursor rows = app().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, args, null)) {
			return rows.getCount();
		}
	}

	@Test
	public void trimWritesTheSpanAsANewVideoAndShowsIt() throws Exception {
		Intent intent = new Intent(app(), trim_progress2.class).putExtra("SrcFile", LANDSCAPE)
				.putExtra("StartPosition", 2).putExtra("EndPosition", 7);
		trim_progress2 trim = Robolectric.buildActivity(trim_progress2.class, intent).setup().get();
		// The trim runs off the main thread, so the test polls isFinishing while running the main
		// looper, and fails after 10 s.
		await(trim::isFinishing);
		Intent result = shadowOf(trim).getNextStartedActivity();
		assertEquals(compleate.class.getName(), result.getComponent().getClassName());
		File cut = new File(result.getStringExtra("SrcFile"));
		assertEquals(folder.getRoot(), cut.getParentFile());
		try (IsoFile video = new IsoFile(cut.getPath())) {
			MovieHeaderBox header = video.getMovieBox().getMovieHeaderBox();
			// Seconds 2 to 7 give 5 s: duration divided by timescale, within 0.05 s.
			assertEquals(5.0, (double) header.getDuration() / header.getTimescale(), 0.05);
		}
	}

	@Test
	public void trimOfAnUnreadableSourceEndsInAToast() throws Exception {
		// gone.mp4 is never created, so reading the source fails.
		Intent intent = new Intent(app(), trim_progress2.class).putExtra("SrcFile", folder.getRoot() + "/gone.mp4")
				.putExtra("StartPosition", 2).putExtra("EndPosition", 7);
		trim_progress2 trim = Robolectric.buildActivity(trim_progress2.class, intent).setup().get();
		await(trim::isFinishing);
		assertEquals("動画を読み込めませんでした", ShadowToast.getTextOfLatestToast());
		// On failure, no result screen is started.
		assertNull(shadowOf(trim).getNextStartedActivity());
	}

	@Test
	public void theResultShowsTheVideoAndDoneAddsItToTheMediaStoreAndPlaysIt() {
		compleate result = open(compleate.class, LANDSCAPE);
		assertEquals(LANDSCAPE, ((TextView) result.findViewById(R.id.title)).getText().toString());
		// Width X height, two spaces, the 10 s duration as hh:mm:ss, then the codec, all from the
		// registered LANDSCAPE metadata.
		assertEquals("64X48  00:00:10 mpeg4", ((TextView) result.findViewById(R.id.path)).getText().toString());
		// With no decodable frame, the thumbnail falls back to the icon_cd drawable.
		assertEquals(R.drawable.icon_cd, shadowOf(((ImageView) result.findViewById(R.id.view2)).getDrawable()).getCreatedFromResId());

		result.findViewById(R.id.ImageView01).performClick();
		// Done inserts exactly one row whose DATA column is the source path.
		assertEquals(1, videosWhere(MediaStore.Video.Media.DATA + " = ?", LANDSCAPE));
		Intent view = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The id is 1 because the store is empty at the start and this is the first insert.
		assertEquals(Uri.parse("content://media/external/video/media/1"), view.getData());
		assertEquals("video/mp4", view.getType());

		// Where the device decodes a frame, that is shown instead.
		ShadowMediaMetadataRetriever.addFrame(LANDSCAPE, 5_000_000L, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
		// Reopened so that a new onCreate reads the frame at 5,000,000 µs, half of the 10 s video;
		// the 64 px bitmap comes back 200 px wide, so the screen scales it.
		result = open(compleate.class, LANDSCAPE);
		assertEquals(200, ((BitmapDrawable) ((ImageView) result.findViewById(R.id.view2)).getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void shareAndSdcardAskForThePaidEdition() {
		compleate result = open(compleate.class, LANDSCAPE);
		result.findViewById(R.id.sdcard).performClick();
		// Without the paid edition, sdcard shows only the notice and starts nothing.
		assertEquals(NEEDS_PAID, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(result).getNextStartedActivity());

		result.findViewById(R.id.share).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(NEEDS_PAID, shadowOf(ask).getMessage().toString());
		// The neutral button leads to the store; idle lets its click handler run.
		ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		TestHost.idle();
		Intent store = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store details page of the paid package, the same package that
		// TestHost.installPaidEdition installs.
		assertEquals("market://details?id=com.komado.Odyssey.com.nifty.homepage2", store.getDataString());
	}

	@Test
	public void withThePaidEditionShareSendsTheMediaStoreUriAndSdcardOpensTheCopy() {
		TestHost.installPaidEdition();
		compleate result = open(compleate.class, LANDSCAPE);
		// Not yet in the media store: sharing adds it.
		result.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("video/mp4", send.getType());
		// Id 1: sharing made the first insert into the empty store.
		assertEquals(Uri.parse("content://media/external/video/media/1"), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(1, videosWhere(MediaStore.Video.Media.DATA + " = ?", LANDSCAPE));

		result.findViewById(R.id.sdcard).performClick();
		Intent copy = shadowOf(result).getNextStartedActivity();
		assertEquals(save_external_service.class.getName(), copy.getComponent().getClassName());
		// The copy screen receives the source path unchanged.
		assertEquals(LANDSCAPE, copy.getStringExtra("SrcFile"));
	}

	/**
	 * A second copy into the same tree gets a free name, as on a device.
	 */
	@Test
	public void aPickedTreeGetsAByteForByteCopyInTheMediaStoreEachTime() throws Exception {
		File sd = folder.newFolder("sd");
		// Returns a tree URI whose documents are files in sd.
		Uri tree = LocalDocumentsProvider.install(sd);
		String[] names = {"landscape.mp4", "landscape (1).mp4"};
		for (int i = 0; i < names.length; i++) {
			save_external_service copy = open(save_external_service.class, LANDSCAPE);
			// Each pass opens a new copy screen, which asks for a tree with
			// ACTION_OPEN_DOCUMENT_TREE as soon as it opens.
			Intent picker = shadowOf(copy).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());

			// Delivers the pick as an OK result that carries the tree URI.
			shadowOf(copy).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
			await(copy::isFinishing);
			assertEquals(tree.toString(), prefs().getString("TreeUri", null));
			assertArrayEquals(Files.readAllBytes(new File(LANDSCAPE).toPath()), Files.readAllBytes(new File(sd, names[i]).toPath()));
			// Each copy adds one row: after pass i there are i + 1 rows whose names end in .mp4.
			assertEquals(i + 1, videosWhere(MediaStore.Video.Media.DISPLAY_NAME + " LIKE ?", "%.mp4"));
			assertEquals("外部SDにコピーしました", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aSourceThatIsGoneIsReportedAsAFailedCopy() throws Exception {
		Uri tree = LocalDocumentsProvider.install(folder.newFolder("sd"));
		save_external_service copy = open(save_external_service.class, folder.getRoot() + "/gone.mp4");
		shadowOf(copy).receiveResult(shadowOf(copy).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(tree));
		await(copy::isFinishing);
		assertEquals("転送に失敗しました。2GB未満のみ転送出来ます.\n再起動が必要かもしれません", ShadowToast.getTextOfLatestToast());
		// The null selection counts every row, so no row at all was added for the failed copy.
		assertEquals(0, videosWhere(null));
	}

	@Test
	public void aResultWithNoTreeIsStoredAsNG() {
		save_external_service copy = open(save_external_service.class, LANDSCAPE);
		Intent picker = shadowOf(copy).getNextStartedActivityForResult().intent;
		shadowOf(copy).receiveResult(picker, Activity.RESULT_OK, new Intent());
		// An OK result with no URI still stores a value, "NG", in place of the tree.
		assertEquals("NG", prefs().getString("TreeUri", null));
	}

	@Test
	public void copyTransferCopiesTheFileToTheUri() throws Exception {
		File sd = folder.newFolder("sd");
		Uri tree = LocalDocumentsProvider.install(sd);
		// Creates copy.mp4 in the tree's root document as the target.
		Uri target = DocumentsContract.createDocument(app().getContentResolver(),
				DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree)), "video/mp4", "copy.mp4");
		save_external_service copy = open(save_external_service.class, LANDSCAPE);
		// The missing source must not throw out of copyTransfer; the next call, with the real
		// file, must leave copy.mp4 byte-for-byte equal to it.
		copy.copyTransfer(folder.getRoot() + "/gone.mp4", target);
		copy.copyTransfer(LANDSCAPE, target);
		assertArrayEquals(Files.readAllBytes(new File(LANDSCAPE).toPath()), Files.readAllBytes(new File(sd, "copy.mp4").toPath()));
	}
}
