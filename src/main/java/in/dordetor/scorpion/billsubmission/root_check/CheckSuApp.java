package in.dordetor.scorpion.billsubmission.root_check;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Looks for an installed superuser application on its own background thread, started as soon as
 * the object is built. CheckRoot reads the finding once the thread has ended.
 */
public class CheckSuApp implements Runnable {

	private static final String[] SUPERUSER_PACKAGES = {"com.noshufou.android.su",
			"com.noshufou.android.su.elite", "eu.chainfire.supersu", "com.koushikdutta.superuser",
			"com.thirdparty.superuser", "com.yellowes.su", "com.topjohnwu.magisk"};

	static volatile boolean suAppFound;

	private final Activity activity;
	public Thread t;

	public CheckSuApp(Activity activity) {
		this.activity = activity;
		this.t = new Thread(this, "CheckSuApp");
		this.t.start();
	}

	@Override
	public void run() {
		PackageManager packageManager = activity.getPackageManager();
		boolean found = false;
		for (String packageName : SUPERUSER_PACKAGES) {
			try {
				packageManager.getPackageInfo(packageName, 0);
				found = true;
				break;
			} catch (PackageManager.NameNotFoundException e) {
				// not installed
			}
		}
		suAppFound = found;
	}
}
