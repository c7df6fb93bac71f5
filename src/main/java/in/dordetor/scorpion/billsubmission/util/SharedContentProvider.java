package in.dordetor.scorpion.billsubmission.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads a value that another application shares through its content provider: the first column
 * of the first row that content://authority/key gives.
 */
public class SharedContentProvider {

	private final Context context;
	private final String authority;

	public SharedContentProvider(Context context, String authority) {
		this.context = context;
		this.authority = authority;
	}

	/**
	 * The shared value, or defaultValue when the provider is missing or has none.
	 */
	public String getString(String key, String defaultValue) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(Uri.parse("content://" + authority + "/" + key), null, null, null, null);
			if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			CommonMethods.catchErrorLog(context, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return defaultValue;
	}
}
