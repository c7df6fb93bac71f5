/*
 * Static and instance helpers that screens and tasks call directly; apart from TAG and the
 * SubDirectory folder names, they keep no state of their own. Errors go two ways: catchErrorLog
 * writes the stack trace to logcat and appends it to the log file through appendLogs, while
 * insertErrorDataInDB builds an ErrorModel from package, device and network details and inserts it
 * into the ErrorModel table of the database file named by BillSubmissionApplicationData. Paths
 * from getApplicationDirectory start at the app's external files folder, which appendLogs and the
 * SubDirectory folders share.
 */
package in.dordetor.scorpion.billsubmission.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import in.dordetor.scorpion.billsubmission.R;
import in.dordetor.scorpion.billsubmission.model.ErrorModel;
import in.dordetor.scorpion.billsubmission.model.LoginOutputModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the screens and the async tasks: alerts, device and network state, the
 * application folder, the log file and the error table in BillSubmission.sqlite.
 */
public class CommonMethods {

	private static final String TAG = "CommonMethods";

	/**
	 * Folders inside the application folder.
	 */
	public enum SubDirectory {
		/**
		 * Each folderName is a sub-folder of the application folder; APP_SIGN_DIRECTORY, for
		 * example, resolves to the external files folder plus /SignImage.
		 */
		APP_SCAN_IMAGE_DIRECTORY("ScanImage"), APP_SIGN_DIRECTORY("SignImage");

		private final String folderName;

		SubDirectory(String folderName) {
			this.folderName = folderName;
		}
	}

	/**
	 * The dialog is shown at once, so the context must be able to host a window, as an activity
	 * does; OK only dismisses it.
	 */
	public static void showAlertDailogueWithOK(Context context, String strAlert, String msg, String strOK) {
		AlertDialog.Builder alerDialogbuilder = new AlertDialog.Builder(context);
		alerDialogbuilder.setTitle(strAlert);
		alerDialogbuilder.setMessage(msg).setPositiveButton(strOK, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		alerDialogbuilder.show();
	}

	/**
	 * Asks before leaving; Yes finishes the activity.
	 */
	public void showAlertForExit(final Activity activity) {
		AlertDialog.Builder alerDialogbuilder = new AlertDialog.Builder(activity);
		alerDialogbuilder.setTitle(activity.getString(R.string.app_name));
		alerDialogbuilder.setMessage("Do you want to exit?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						activity.finish();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		alerDialogbuilder.show();
	}

	public static void catchErrorLog(Context context, Exception e) {
		Log.e(TAG, "Caught exception", e);
		// The same stack trace that goes to logcat is appended as one entry to the log file.
		appendLogs(Log.getStackTraceString(e));
	}

	public static boolean checkAppInstalledorNot(Context context, String packageName) {
		try {
			// An absent package throws NameNotFoundException, which becomes false; the
			// GET_ACTIVITIES flag widens only what is fetched, not the test.
			context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void openApp(Context context, String packageName) {
		// getLaunchIntentForPackage gives null for a package that is not installed or has no
		// launcher activity, and then nothing is started.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	public static boolean isAutoDateTimeEnabled(Context context) {
		// A missing AUTO_TIME setting defaults to 0, so only an explicit 1 counts as enabled.
		return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
	}

	public static String getDeviceId(Context context) {
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null ANDROID_ID is returned as an empty string, so callers never get null.
		return deviceId != null ? deviceId : "";
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network gives null and counts as disconnected; a network that is still
		// connecting also gives false.
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * The login that the login screens stored in "LoginModule".
	 */
	public static LoginOutputModel getLoginModel(Context context) {
		// Each key defaults to an empty string, so before any login is stored the model holds
		// empty strings, never nulls.
		SharedPreferences preferences = context.getSharedPreferences(ConstantData.SP_MODULE_LOGIN, Context.MODE_PRIVATE);
		LoginOutputModel loginOutputModel = new LoginOutputModel();
		loginOutputModel.setUserId(preferences.getString(ConstantData.SP_KEY_USERID, ""));
		loginOutputModel.setUserName(preferences.getString(ConstantData.SP_KEY_USERNAME, ""));
		loginOutputModel.setBranchName(preferences.getString(ConstantData.SP_KEY_LOCATION, ""));
		loginOutputModel.setBranchCode(preferences.getString(ConstantData.SP_KEY_LOCATION_CODE, ""));
		loginOutputModel.setLoginDate(preferences.getString(ConstantData.SP_KEY_LOGIN_DATE, ""));
		return loginOutputModel;
	}

	/**
	 * The application folder, or one of its sub-folders; created when asked.
	 */
	public static File getApplicationDirectory(SubDirectory subDirectory, Context context, boolean create) {
		// With subDirectory null the application folder itself is returned; with create false the
		// File may name a folder that does not exist yet.
		File directory = context.getExternalFilesDir(null);
		if (subDirectory != null) {
			directory = new File(directory, subDirectory.folderName);
		}
		if (create && !directory.exists()) {
			directory.mkdirs();
		}
		return directory;
	}

	/**
	 * Appends one line to the log file in the application folder.
	 */
	public static void appendLogs(String text) {
		Context context = BillSubmissionApplicationData.getAppContext();
		File logFile = new File(getApplicationDirectory(null, context, true), ConstantData.CONST_LOG_FILE);
		try {
			// Append mode keeps earlier entries; the file is created on the first write.
			FileWriter writer = new FileWriter(logFile, true);
			writer.append(text).append("\n");
			writer.close();
		} catch (Exception e) {
			// Failures while writing are only logged to logcat and are not rethrown.
			Log.e(TAG, "Log file not written", e);
		}
	}

	/**
	 * Records an error as one ErrorModel row in BillSubmission.sqlite.
	 */
	public static void insertErrorDataInDB(Context context, String inputData, String outputData, Throwable throwable) {
		ErrorModel errorModel = new ErrorModel();
		errorModel.setAppVersionName(getAppVersion(context));
		NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// A null active network leaves connectionType empty instead of failing.
		errorModel.setConnectionType(networkInfo != null ? networkInfo.getTypeName() : "");
		errorModel.setDeviceId(getDeviceId(context));
		errorModel.setErrorDesc(Log.getStackTraceString(throwable));
		errorModel.setErrorType(throwable.getClass().getName());
		errorModel.setInputData(inputData);
		errorModel.setNetworkOperatorName(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName());
		errorModel.setOutPutData(outputData);
		// The model is filled before the database is opened, so a failure while gathering details
		// leaves no partial row.
		errorModel.setTimeStamp(DataConverter.getTimeStamp(new Date()));

		// The database file is opened or created on each call. CREATE TABLE IF NOT EXISTS lets the
		// first error on a fresh install create the table, and the finally block closes the
		// database even when the insert throws.
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(BillSubmissionApplicationData.dataBaseFileName, null);
		try {
			database.execSQL("CREATE TABLE IF NOT EXISTS ErrorModel (appVersionName TEXT, connectionType TEXT, deviceId TEXT, "
					+ "errorDesc TEXT, errorType TEXT, inputData TEXT, networkOperatorName TEXT, outPutData TEXT, timeStamp TEXT)");
			ContentValues values = new ContentValues();
			values.put("appVersionName", errorModel.getAppVersionName());
			values.put("connectionType", errorModel.getConnectionType());
			values.put("deviceId", errorModel.getDeviceId());
			values.put("errorDesc", errorModel.getErrorDesc());
			values.put("errorType", errorModel.getErrorType());
			values.put("inputData", errorModel.getInputData());
			values.put("networkOperatorName", errorModel.getNetworkOperatorName());
			values.put("outPutData", errorModel.getOutPutData());
			values.put("timeStamp", errorModel.getTimeStamp());
			database.insert("ErrorModel", null, values);
		} finally {
			database.close();
		}
	}

	public String getCurrentDateTime() {
		// A new formatter per call keeps SimpleDateFormat unshared between threads; the text is
		// day/month/four-digit year, then 24-hour time with seconds.
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
	}

	/**
	 * The image file as JPEG, Base64 encoded for the server.
	 */
	public String getCompressBase64(String path, Context context) {
		// decodeFile returns null for a missing or undecodable file, and the compress call on the
		// next lines then throws NullPointerException.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// JPEG quality 70 trades detail for size; NO_WRAP leaves the Base64 text without line
		// breaks.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
		return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
	}
}
