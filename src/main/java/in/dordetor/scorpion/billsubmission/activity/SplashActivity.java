/*
 * Runs the app's splash screen: it shows a blocking progress dialog while root checks run, and the
 * outcome reported to ResultDeviceRooted decides the next step. On a rooted device only an alert
 * is shown; otherwise runtime permissions are requested and, once all are granted, LoginActivity
 * replaces this screen. A second path signs in through a separate launcher app. getSPInformation
 * copies that app's shared login state into encrypted preferences, and init picks an action from
 * the remember type. authenticateUser then starts the login task, and
 * onScorpionLoginTaskSuccessfull stores the result before opening BillSubmissionActivity. Two flag
 * and dialog pairs make sure only one of the two launcher alerts is on screen at a time.
 */
package in.dordetor.scorpion.billsubmission.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import in.dordetor.scorpion.billsubmission.R;
import in.dordetor.scorpion.billsubmission.asyntask.LoginAsyncTaskScorpion;
import in.dordetor.scorpion.billsubmission.handlers.CryptoHandler;
import in.dordetor.scorpion.billsubmission.model.LoginInputModel;
import in.dordetor.scorpion.billsubmission.model.LoginOutputModel;
import in.dordetor.scorpion.billsubmission.model.LoginOutputModelScorpion;
import in.dordetor.scorpion.billsubmission.root_check.CheckBusyBox;
import in.dordetor.scorpion.billsubmission.root_check.CheckRoot;
import in.dordetor.scorpion.billsubmission.root_check.CheckSuApp;
import in.dordetor.scorpion.billsubmission.util.CommonMethods;
import in.dordetor.scorpion.billsubmission.util.Security;
import in.dordetor.scorpion.billsubmission.util.SharedContentProvider;
import in.dordetor.scorpion.billsubmission.util.SharedPreference;

import java.util.List;
import java.util.Locale;

public class SplashActivity extends AppCompatActivity{

	/**
	 * Delay in milliseconds that the callNextScreen thread waits before leaving the splash screen;
	 * 3000 means three seconds.
	 */
	protected int _splashTime = 3000;
	private Thread splashTread;
	private CryptoHandler _crypto;
	private LoginOutputModel LoginOutputModel;
	private String UserID, Password, DeviceId;
	private boolean isRememberMe;
	private String strRememberType = "";
	public ProgressDialog dialog;
	/**
	 * Each flag is paired with the alert field below it, and both show methods check them so the
	 * same alert is never stacked twice.
	 */
	private boolean isShownNotLogin = false, isShownNotAppInstall = false;
	private AlertDialog alertNotLogIn = null, alertNotAppInstall = null;
	boolean IsDeviceRooted = true;

	/**
	 * Maps a permission request code to the string resource shown in the denial snackbar.
	 */
	private SparseIntArray mErrorString = new SparseIntArray();
	/**
	 * Ties the permission request to its result; onRequestPermissionsResult ignores any other
	 * code.
	 */
	private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;


	private String rememberType;
	private TextView tvVersionCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// remove title bar//
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.act_splash_screen);
		// Empty model that callNextScreen passes on as the login extra.
		LoginOutputModel = new LoginOutputModel();
		_crypto = new CryptoHandler("FlashNotification8.5");

		// Permissions and navigation both wait until the root check reports to ResultDeviceRooted.
		CheckRootStatus();

	}
	private void handlePermission() {
		// The map is filled here; a result that comes before this has run (in a re-created
		// activity) falls back to the same message.
		mErrorString = new SparseIntArray();
		// All four permissions go out under one request code, so a single result decides whether
		// the app moves on.
		requestAppPermissions(new String[]{
						Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
						Manifest.permission.READ_EXTERNAL_STORAGE},
				R.string.runtime_permissions_txt
				, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
	}

	public void requestAppPermissions(final String[] requestedPermissions,
									  final int stringId, final int requestCode) {

		// Stored before any request is made so the result handler can look up the message by its
		// code.
		mErrorString.put(requestCode, stringId);

		boolean showRequestPermissions = false;

		// checkSelfPermission returns 0 when granted and -1 when denied. The sum stays 0 only if
		// every permission is held; for example, two denials out of four give -2, which triggers a
		// request.
		int permissionCheck = PackageManager.PERMISSION_GRANTED;
		for (String permission : requestedPermissions) {
			permissionCheck = permissionCheck + ActivityCompat.checkSelfPermission(this, permission);

			// Becomes true if any one permission would show a rationale, meaning the user denied
			// it before without blocking further prompts.
			showRequestPermissions = showRequestPermissions
					|| ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
		}

		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			// When a rationale is due, the system prompt waits until the user taps GRANT on the
			// snackbar.
			if (showRequestPermissions) {
				Snackbar.make(findViewById(android.R.id.content), stringId,
						Snackbar.LENGTH_INDEFINITE).setAction("GRANT",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ActivityCompat.requestPermissions(SplashActivity.this,
										requestedPermissions, requestCode);
							}
						}).show();
			} else {
				ActivityCompat.requestPermissions(this, requestedPermissions, requestCode);
			}
		} else {
			// Everything is already granted, so the app moves on without prompting.
			onPermissionsGranted();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
			int permissionCheck = PackageManager.PERMISSION_GRANTED;
			for (int permission : grantResults) {
				// Same sum as in requestAppPermissions. An empty result array, as when the request
				// is cancelled, also sums to 0, which is why the length is checked as well.
				permissionCheck = permissionCheck + permission;
			}

			if ((grantResults.length > 0)
					&& permissionCheck == PackageManager.PERMISSION_GRANTED) {
				onPermissionsGranted();
			} else {
				// On denial, the snackbar's button leads to the app settings page. The lookup
				// falls back to the default text if the map has no entry, for example in a
				// re-created activity.
				Snackbar.make(findViewById(android.R.id.content), mErrorString.get(requestCode, R.string.runtime_permissions_txt),
						Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setAction(
										android.provider.Settings
												.ACTION_APPLICATION_DETAILS_SETTINGS);
								intent.addCategory(Intent.CATEGORY_DEFAULT);
								// The "package:" URI points the settings screen at this app's own
								// details page.
								intent.setData(Uri.parse("package:" + getPackageName()));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out
								// of the back stack and the recents list.
								intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
								startActivity(intent);
							}
						}).show();
			}
		}
	}

	private void onPermissionsGranted() {
		startActivity(new Intent(getApplicationContext(), LoginActivity.class));
		// Finishing means Back from the login screen does not return to the splash.
		finish();
	}


	// test device rooted status
	public void CheckRootStatus() {

		// The dialog cannot be cancelled, so it stays up until ResultDeviceRooted dismisses it.
		dialog = ProgressDialog
				.show(SplashActivity.this,
						getString(R.string.verifying),
						getString(R.string.wait), false);
		dialog.setCanceledOnTouchOutside(false);


		// Each checker exposes its thread as field t; both threads are handed to CheckRoot
		// together with this activity.
		CheckBusyBox CBB = new CheckBusyBox(SplashActivity.this);
		Thread BusyBoxThread = CBB.t;
		CheckSuApp CSA = new CheckSuApp(SplashActivity.this);
		Thread SuThread = CSA.t;

		new CheckRoot(SplashActivity.this, BusyBoxThread, SuThread);

	}

	// "true" will have if root exists
	public void ResultDeviceRooted(Boolean rootExist) {
		try {
			final Boolean isDeviceRooted = rootExist;
			// The work is posted to the UI thread so the dialogs and the activity start run there,
			// whatever thread reports the result.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// Guards against a result arriving when no progress dialog was created.
					if (dialog != null) {
						dialog.dismiss();
					}
					if (!isDeviceRooted) {

						handlePermission();

					} else {
						rootedDevice();

					}
				}
			});

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// show alert if device rooted
	private void rootedDevice(){

		// Only an OK alert is shown; this branch never requests permissions, so a rooted device
		// goes no further.
		CommonMethods.showAlertDailogueWithOK(
				SplashActivity.this, getString(R.string.strAlert),
				getString(R.string.Root_Message),
				getString(R.string.ok));

	}


	/**
	 * Reads the remember type and credentials from a content provider under the api_authority
	 * authority, then mirrors the credentials into encrypted preferences.
	 */
	private void getSPInformation() {

		try {
			SharedContentProvider cpContact = new SharedContentProvider(SplashActivity.this, getString(R.string.api_authority));
			strRememberType = cpContact.getString("RememberType", "");


			SharedPreferences preferences = getSharedPreferences("LoginModule", Context.MODE_PRIVATE);
			String previousUserID = SharedPreference.getDecryptedStringValue("key_userId");
			String currentUserID = cpContact.getString("UserId", "");

			// If the provider's user differs from the last stored one, the LoginModule preferences
			// are wiped so the earlier user's location values are not reused. The match ignores
			// case, so "abc" and "ABC" count as the same user and nothing is cleared.
			if (!currentUserID.equalsIgnoreCase(previousUserID)) {
				try {
					SharedPreferences sp = getSharedPreferences(
							"LoginModule", Context.MODE_PRIVATE);
					sp.edit().clear().apply();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Written after the comparison so the next run compares against this user.
			SharedPreference.setEncryptedStringValue("key_userId", cpContact.getString("UserId", ""));
			SharedPreference.setEncryptedStringValue("UserPassword", cpContact.getString("UserPassword", ""));
			SharedPreference.setEncryptedStringValue("Local_Device_ID", cpContact.getString("Local_Device_ID", ""));
		} catch (Exception e) {
			CommonMethods.catchErrorLog(SplashActivity.this,e);
		}
	}

	private void init() {
		// First branches on whether the launcher package is installed, then on the remember type
		// read by getSPInformation.
		if (CommonMethods.checkAppInstalledorNot(this, "in.dordetor.scorpion.office")) {//Check the Scorpion application login status
			// "LogOut", an empty value and the literal text "null" are all treated as not logged
			// in.
			if (strRememberType.equalsIgnoreCase("LogOut") || strRememberType.equalsIgnoreCase("") || strRememberType.equalsIgnoreCase("null")) {
				if (!isShownNotLogin) {
					showAlertDailogueWhenNotLogedIN(getResources().getString(R.string.strAlert), Html.fromHtml("You are not LoggedIn from <b>'Scorpion Launcher'</b> application.Please,Login first."), getResources().getString(R.string.ok));
				}
			} else if (strRememberType.equalsIgnoreCase("Once")) {
				// For "Once", the login is trusted only while the launcher's process is running
				// and its login screen is not in front.
				ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
				boolean ischeck = false;
				for (int i = 0; i < procInfos.size(); i++) {
					if (procInfos.get(i).processName.equals("in.dordetor.scorpion.office")) {
						ischeck = true;
						break;
					}
				}
				boolean ischeckLoginActivity = false;
				if (ischeck) {
					// the launcher is still on its login screen when that activity is on top
					List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
					// getRunningTasks(1) returns at most the front task, so only the top activity
					// is checked.
					for (int i = 0; i < taskInfo.size(); i++) {
						ActivityManager.RunningTaskInfo info = taskInfo.get(i);
						if (info.topActivity.getClassName().equals("in.dordetor.scorpion.office.activity.LoginActivty")) {
							ischeckLoginActivity = true;
							break;
						}
					}
					// The launcher is running and not on its login screen, so the session counts
					// as valid.
					if (!ischeckLoginActivity) {
						authenticateUser();
					} else {
						if (!isShownNotLogin) {
							showAlertDailogueWhenNotLogedIN(getResources().getString(R.string.strAlert), Html.fromHtml("You are not LoggedIn from <b>'Scorpion Launcher'</b> application.Please,Login first."), getResources().getString(R.string.ok));
						}
					}

				} else {
					if (!isShownNotLogin) {
						showAlertDailogueWhenNotLogedIN(getResources().getString(R.string.strAlert), Html.fromHtml("You are not LoggedIn from <b>'Scorpion Launcher'</b> application.Please,Login first."), getResources().getString(R.string.ok));
					}

				}


			} else if (strRememberType.equalsIgnoreCase("Infi")) {
				// "Infi" signs in without any process checks; any other remember type does nothing
				// here.
				authenticateUser();
			}


		} else {
			// The flag stops the install alert from being rebuilt while it is already showing.
			if (!isShownNotAppInstall) {
				showApplicationNotFoundAlert("in.dordetor.scorpion.office");
			}

		}
	}


	private void authenticateUser() {
		// Login runs only when automatic date and time is enabled; otherwise an alert is shown and
		// no request is sent.
		if (!CommonMethods.isAutoDateTimeEnabled(this)) {
			showAlertForChangeDate();
		} else {
			try {
				callLoginWebservice();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private void showAlertForChangeDate() {
		android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
				SplashActivity.this);
		alertDialogBuilder.setTitle(getString(R.string.date_alert));

		// set dialog message
		alertDialogBuilder
				.setMessage(getString(R.string.login_activity_alert_msg_change_date_or_net_connection))
				.setCancelable(true)
				.setPositiveButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// Cancelling only closes the alert; the user stays on the splash
								// screen.
								dialog.cancel();
							}
						});

		// create alert dialog
		android.app.AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	private void callLoginWebservice() {
		// Reads the credentials that getSPInformation stored in encrypted preferences.
		UserID = SharedPreference.getDecryptedStringValue("key_userId");
		Password = SharedPreference.getDecryptedStringValue("UserPassword");

		DeviceId = CommonMethods.getDeviceId(SplashActivity.this);
		// The device id is upper-cased using the default locale before it is sent.
		DeviceId = DeviceId.toUpperCase(Locale.getDefault());
		try {
			Security.encrypt(UserID, "8080808080808080");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Security.encrypt(Password, "8080808080808080");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The request carries the user name, password, upper-cased device id and app version.
		LoginInputModel objLoginInputModel = new LoginInputModel();
		objLoginInputModel.setUserName(UserID);
		objLoginInputModel.setPassword(Password);
		objLoginInputModel.setDeviceId(DeviceId);
		objLoginInputModel.setBbAppVersion(CommonMethods.getAppVersion(this));

		// The async login task starts only when a network is available; otherwise a connection
		// alert is shown.
		if (CommonMethods.isNetworkConnected(this)) {
			Log.e("LOGIN","Service called ");
			LoginAsyncTaskScorpion objLoginAsyncTask = new LoginAsyncTaskScorpion(this, objLoginInputModel);
			objLoginAsyncTask.execute();
		} else {
			CommonMethods.showAlertDailogueWithOK(this, "Connectio`n Error",
					"Not Connected to Internet", getResources().getString(R.string.ok));
		}
	}

	private void showApplicationNotFoundAlert(final String pkgName) {

		// Dismisses the not-logged-in alert first so the two alerts never overlap.
		if (isShownNotLogin && alertNotLogIn != null) {
			alertNotLogIn.dismiss();
			isShownNotLogin = false;
		}

		// Returns early while this alert is already up, so duplicates are not stacked.
		if (isShownNotAppInstall && alertNotAppInstall != null) {
			return;
		}

		AlertDialog.Builder alerDialogbuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
		alerDialogbuilder.setTitle(getString(R.string.strAlert));
		alerDialogbuilder.setMessage(Html.fromHtml("<b>'Scorpion Launcher'</b> is not installed into your device.Please,download it from Play store."));
		alerDialogbuilder.setPositiveButton("Download", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// open the store page of the package
				isShownNotAppInstall = false;
				alertNotAppInstall = null;
				String playStoreUrl = "";

				try {
					// getPackageInfo throws if the store app is absent, and the catch then
					// switches to the web URL.
					getPackageManager().getPackageInfo("com.android.vending", 0);
					playStoreUrl = "market://details?id=" + pkgName;
				} catch (Exception e) {
					e.printStackTrace();
					playStoreUrl = "https://play.google.com/store/apps/details?id=" + pkgName;
				}


				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl));
					// NEW_DOCUMENT opens the store page as its own task entry.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
					startActivity(intent);

				} catch (Exception e) {
					CommonMethods.catchErrorLog(SplashActivity.this, e);
				}

			}
		});
		alerDialogbuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				isShownNotAppInstall = false;
				alertNotAppInstall = null;
			}
		});
		// Cannot be dismissed by Back or an outside tap; the user must pick Download or Cancel.
		alerDialogbuilder.setCancelable(false);
		alertNotAppInstall = alerDialogbuilder.create();
		isShownNotAppInstall = true;
		alertNotAppInstall.show();
	}

	private void showAlertDailogueWhenNotLogedIN(String strAlert, Spanned msg, String strOK) {
		// Mirrors showApplicationNotFoundAlert: the install alert is closed first, and the method
		// returns if this alert is already showing.
		if (isShownNotAppInstall && alertNotAppInstall != null) {
			alertNotAppInstall.dismiss();
			isShownNotAppInstall = false;
		}

		if (isShownNotLogin && alertNotLogIn != null) {
			return;
		}
		AlertDialog.Builder alerDialogbuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
		alerDialogbuilder.setTitle(strAlert);
		alerDialogbuilder.setMessage(msg);
		alerDialogbuilder.setPositiveButton(strOK, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				isShownNotLogin = false;
				alertNotLogIn = null;
				// navigate user to home
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				// OK sends the user to the home screen with a cleared task, finishes this
				// activity, and then opens the launcher app.
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
						Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startMain);
				finish();
				CommonMethods.openApp(SplashActivity.this,"in.dordetor.scorpion.office");

			}
		});
		alerDialogbuilder.setCancelable(false);
		alertNotLogIn = alerDialogbuilder.create();
		isShownNotLogin = true;
		alertNotLogIn.show();
	}

	private void callNextScreen() {
		// The thread waits on its own monitor, and wait needs that lock held, hence
		// synchronized(this), where this is the Thread. The finally block navigates whether the
		// wait ends normally or by interrupt.
		splashTread = new Thread() {
			@Override
			public void run() {
				try {
					synchronized (this) {
						wait(_splashTime);
					}

				} catch (InterruptedException e) {
				} finally {
					// move on to the bill submission screen once the splash time is over
					Intent i = new Intent(getApplicationContext(), BillSubmissionActivity.class);
					// Passes the LoginOutputModel field created in onCreate.
					i.putExtra("EXTRA_LOGIN_MODEL", LoginOutputModel);
					startActivity(i);
					overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
					finish();
				}
			}
		};
		splashTread.start();

	}



	@Override
	protected void onPause() {
		super.onPause();
	}



	public void onScorpionLoginTaskSuccessfull(LoginOutputModelScorpion loginOutput) {
		// On a null or failed result, an alert shows the server's error text, or a default string
		// when the result is null.
		if (loginOutput != null && loginOutput.isIsSuccessful()) {
			storeScorpionValuesInSp(loginOutput);
		} else {
			showAlertDailogueWithOK(this, "Alert", loginOutput != null ? loginOutput.getErrorMessage() : getString(R.string.error_in_login), getResources().getString(R.string.ok));
		}
	}

	/**
	 * OK also finishes the activity, so a failed login ends this screen.
	 */
	public void showAlertDailogueWithOK(Context context, String strAlert, String msg, String strOK) {
		android.app.AlertDialog.Builder alerDialogbuilder = new android.app.AlertDialog.Builder(context);
		alerDialogbuilder.setTitle(strAlert);
		alerDialogbuilder.setMessage(msg).setPositiveButton(strOK, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				SplashActivity.this.finish();
			}
		});
		alerDialogbuilder.show();
	}

	private void storeScorpionValuesInSp(final LoginOutputModelScorpion loginOut) {

		SharedPreferences preferences = getSharedPreferences("LoginModule", Context.MODE_PRIVATE);
		// If the new location code differs from the stored one, LocationChange is set to true;
		// nothing here resets it when the codes match.
		String storedLocationCode = preferences.getString("Key_LocationCode", "");

		SharedPreferences.Editor editor = preferences.edit();

		if (!storedLocationCode.equalsIgnoreCase(loginOut.getLocationCode())) {
			editor.putBoolean("LocationChange", true);
		}

		editor.putString("Key_UserName", loginOut.getDriverName());
		editor.putString("Key_Location", loginOut.getLocationName());
		editor.putString("Key_LoginDate", "");
		editor.putString("Key_LocationCode", loginOut.getLocationCode());
		// commit writes synchronously, so the values are saved before the next activity starts.
		editor.commit();

		// Builds the extra for BillSubmissionActivity from the login output, with the device id
		// read again from CommonMethods.
		LoginOutputModel model = new LoginOutputModel();
		model.setBranchCode(loginOut.getLocationCode());
		model.setUserName(loginOut.getDriverName());
		model.setDeviceId(CommonMethods.getDeviceId(getApplicationContext()));
		model.setBranchName(loginOut.getLocationName());

		Intent intent = new Intent(this, BillSubmissionActivity.class);
		intent.putExtra("EXTRA_LOGIN_MODEL", model);
		startActivity(intent);
		finish();
	}


	@Override
	public void onBackPressed() {
		try {
			// Back sends the user to the home screen and finishes, so the splash is not kept in
			// the back stack.
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
			finish();
		} catch (Exception ex) {
			ex.printStackTrace();
		}


	}


}
