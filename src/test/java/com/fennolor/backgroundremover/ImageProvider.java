/*
 * A content provider that serves a single image: any URI it opens returns a file descriptor on the
 * bg5 drawable, which BitmapFactory decodes through the content resolver. Its other operations
 * return empty, null or zero results.
 */
package com.fennolor.backgroundremover;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Stands in for the gallery app: serves the bundled bg5 as its one picture.
 */
public class ImageProvider extends ContentProvider {
	static final Uri IMAGE = Uri.parse("content://test.images/bg5");

	public boolean onCreate() {
		return true;
	}

	public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
		// Every query gets an empty cursor with only an _id column and no rows.
		return new MatrixCursor(new String[] { "_id" });
	}

	public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
		return getContext().getResources().openRawResourceFd(R.drawable.bg5);
	}

	public String getType(Uri u) {
		return null;
	}

	public Uri insert(Uri u, ContentValues v) {
		return null;
	}

	public int delete(Uri u, String s, String[] a) {
		return 0;
	}

	public int update(Uri u, ContentValues v, String s, String[] a) {
		return 0;
	}
}
