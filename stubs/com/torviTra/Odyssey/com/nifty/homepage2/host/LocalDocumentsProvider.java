/*
 * Serves one document tree, "sd", backed by the local folder given to install, which registers the
 * provider under the external storage authority and returns the tree URI.
 */
package com.torviTra.Odyssey.com.nifty.homepage2.host;

import android.Manifest;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.provider.DocumentsContract;
import android.provider.DocumentsProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Stands in for the device's external storage documents provider: its one tree, "sd", is a local
 * folder. Documents are created in it and opened for real.
 */
public class LocalDocumentsProvider extends DocumentsProvider {
	public static final String AUTHORITY = "com.android.externalstorage.documents";
	private static final String ROOT_ID = "sd";
	private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
			Document.COLUMN_MIME_TYPE, Document.COLUMN_SIZE, Document.COLUMN_FLAGS};
	private static File root;

	/**
	 * Puts the provider in place with its tree in folder, and returns the tree's URI, as the
	 * document-tree picker would.
	 */
	public static Uri install(File folder) {
		root = folder;
		folder.mkdirs();
		ProviderInfo info = new ProviderInfo();
		info.authority = AUTHORITY;
		info.exported = true;
		info.grantUriPermissions = true;
		info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
		info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
		Robolectric.buildContentProvider(LocalDocumentsProvider.class).create(info);
		return DocumentsContract.buildTreeDocumentUri(AUTHORITY, ROOT_ID);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	private static File file(String documentId) {
		return documentId.equals(ROOT_ID) ? root : new File(root, documentId.substring(ROOT_ID.length() + 1));
	}

	private static void addRow(MatrixCursor cursor, String documentId) {
		File file = file(documentId);
		// Every file that is not a folder is reported as video/mp4, unlike the device's provider,
		// which takes the MIME type from the file's extension.
		cursor.newRow()
				.add(Document.COLUMN_DOCUMENT_ID, documentId)
				.add(Document.COLUMN_DISPLAY_NAME, file.getName())
				.add(Document.COLUMN_MIME_TYPE, file.isDirectory() ? Document.MIME_TYPE_DIR : "video/mp4")
				.add(Document.COLUMN_SIZE, file.length())
				.add(Document.COLUMN_FLAGS, file.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE);
	}

	@Override
	public Cursor queryRoots(String[] projection) {
		MatrixCursor cursor = new MatrixCursor(new String[] {Root.COLUMN_ROOT_ID, Root.COLUMN_DOCUMENT_ID, Root.COLUMN_FLAGS});
		cursor.newRow().add(ROOT_ID).add(ROOT_ID).add(Root.FLAG_SUPPORTS_CREATE);
		return cursor;
	}

	@Override
	public Cursor queryDocument(String documentId, String[] projection) {
		// The projection is ignored and all five columns are returned, unlike the device's
		// provider, which returns the columns asked for.
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		addRow(cursor, documentId);
		return cursor;
	}

	@Override
	public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		String[] names = file(parentDocumentId).list();
		for (String name : names == null ? new String[0] : names) {
			addRow(cursor, parentDocumentId + "/" + name);
		}
		return cursor;
	}

	/**
	 * A name in use gets a free one, as on a device: "name (1).ext", "name (2).ext" and so on.
	 */
	@Override
	public String createDocument(String parentDocumentId, String mimeType, String displayName) throws FileNotFoundException {
		boolean dir = Document.MIME_TYPE_DIR.equals(mimeType);
		int dot = dir ? -1 : displayName.lastIndexOf('.');
		String name = dot > 0 ? displayName.substring(0, dot) : displayName;
		String extension = dot > 0 ? displayName.substring(dot) : "";
		File file = new File(file(parentDocumentId), displayName);
		for (int n = 1; file.exists(); n++) {
			file = new File(file.getParentFile(), name + " (" + n + ")" + extension);
		}
		try {
			boolean made = dir ? file.mkdir() : file.createNewFile();
			if (!made) throw new FileNotFoundException(file + " could not be made");
		} catch (IOException e) {
			throw new FileNotFoundException(e.getMessage());
		}
		return parentDocumentId + "/" + file.getName();
	}

	@Override
	public boolean isChildDocument(String parentDocumentId, String documentId) {
		return documentId.startsWith(parentDocumentId + "/");
	}

	@Override
	public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal) throws FileNotFoundException {
		return ParcelFileDescriptor.open(file(documentId), ParcelFileDescriptor.parseMode(mode));
	}
}
