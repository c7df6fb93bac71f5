/*
 * Turns a gallery Uri into a file path by querying the content resolver for the media DATA column.
 * All three entry points end in getDataColumn, and only the API 19 variant first maps a document
 * Uri to a media-store row by its id.
 */
package in.dordetor.scorpion.billsubmission.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * The file path behind an image Uri that the gallery returns.
 */
public class RealPathUtil {

	public static String getRealPathFromURI_API19(Context context, Uri uri) {
		if (DocumentsContract.isDocumentUri(context, uri)) {
			// a document id such as "image:42" names a row of the media store
			String id = DocumentsContract.getDocumentId(uri).split(":")[1];
			return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					MediaStore.Images.Media._ID + "=?", new String[]{id});
		}
		return getDataColumn(context, uri, null, null);
	}

	public static String getRealPathFromURI_API11to18(Context context, Uri uri) {
		return getDataColumn(context, uri, null, null);
	}

	public static String getRealPathFromURI_BelowAPI11(Context context, Uri uri) {
		return getDataColumn(context, uri, null, null);
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		// A file Uri already carries its path, so no query is made. Otherwise null comes back when
		// the query gives no cursor or no row.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
				selection, selectionArgs, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}
}
