package in.dordetor.scorpion.billsubmission.root_check;

import android.os.Build;

import in.dordetor.scorpion.billsubmission.activity.SplashActivity;

import java.io.File;

/**
 * Waits for the busy-box and su-app checks, then checks the build tags and Android's system paths
 * for an su binary, and reports to the splash screen whether the device is rooted.
 */
public class CheckRoot implements Runnable {

	private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
			"/su/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su",
			"/data/local/bin/su", "/data/local/xbin/su", "/system/app/Superuser.apk"};

	private final SplashActivity activity;
	private final Thread[] checks;

	public CheckRoot(SplashActivity activity, Thread busyBoxThread, Thread suThread) {
		this.activity = activity;
		this.checks = new Thread[]{busyBoxThread, suThread};
		new Thread(this, "CheckRoot").start();
	}

	@Override
	public void run() {
		for (Thread check : checks) {
			try {
				check.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		activity.ResultDeviceRooted(CheckSuApp.suAppFound || isTestKeysBuild() || hasSuBinary());
	}

	private static boolean isTestKeysBuild() {
		return Build.TAGS != null && Build.TAGS.contains("test-keys");
	}

	private static boolean hasSuBinary() {
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}
}
