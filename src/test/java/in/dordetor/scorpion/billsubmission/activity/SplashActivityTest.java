/*
 * Covers the splash screen: a root check behind a progress dialog, then a runtime permission
 * request, then the login screen, or only an alert on a rooted device. It also runs the login task
 * with the splash as its screen and checks both outcomes. launchAndWaitForRootCheck and
 * answerPermissions are static helpers: the first polls the main looper until the root check's
 * dialog closes, the second plays the system's answer to the last permission request.
 */
package in.dordetor.scorpion.billsubmission.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import in.dordetor.scorpion.billsubmission.AppTestRunner;
import in.dordetor.scorpion.billsubmission.AppTestSupport;
import in.dordetor.scorpion.billsubmission.R;
import in.dordetor.scorpion.billsubmission.asyntask.LoginAsyncTaskScorpion;
import in.dordetor.scorpion.billsubmission.model.LoginInputModel;
import in.dordetor.scorpion.billsubmission.model.LoginOutputModel;

@RunWith(AppTestRunner.class)
public class SplashActivityTest {

    /** Idles the main looper until the root check has reported (the progress dialog is gone). */
    static SplashActivity launchAndWaitForRootCheck() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The root check finishes off the main looper, so the loop alternates a short sleep with
        // idling for up to ten seconds; the assertion then fails clearly instead of hanging.
        long deadline = System.currentTimeMillis() + 10000;
        while (splash.dialog.isShowing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("root check did not report", splash.dialog.isShowing());
        return splash;
    }

    static void answerPermissions(SplashActivity splash, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Every requested permission gets the same result; for four permissions and
        // PERMISSION_GRANTED the array is four zeros.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // Granting also in the shadow application keeps later permission checks consistent with
        // the callback; a denial leaves that state unchanged.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // The callback is invoked directly with the request's own code and names, as the system
        // would deliver them.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stockDeviceAsksForPermissionsThenOpensLogin() throws Exception {
        SplashActivity splash = launchAndWaitForRootCheck();
        // All four permissions are asked for in a single request.
        assertEquals(4, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);

        // Granting everything leads straight to the login screen, and the splash finishes.
        answerPermissions(splash, PackageManager.PERMISSION_GRANTED);

        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedPermissionsShowTheEnableSnackbar() throws Exception {
        SplashActivity splash = launchAndWaitForRootCheck();

        answerPermissions(splash, PackageManager.PERMISSION_DENIED);

        // A denial shows the snackbar with the runtime permissions text and an ENABLE action.
        TextView snackbarText = splash.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(splash.getString(R.string.runtime_permissions_txt), snackbarText.getText().toString());
        TextView action = splash.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("ENABLE", action.getText().toString());
        // only the system's permission screen was started, no login
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(splash).getNextStartedActivity().getAction());
        // The queue held only the permission screen's intent, so a second read finds nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // a denial that reaches a re-created splash before its root check has asked again
        SplashActivity recreated = Robolectric.buildActivity(SplashActivity.class).create().get();
        // The splash is only created, not resumed, so its root check has not asked yet; a denial
        // delivered now still shows the snackbar.
        recreated.onRequestPermissionsResult(124, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        snackbarText = recreated.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(splash.getString(R.string.runtime_permissions_txt), snackbarText.getText().toString());
    }

    @Test
    public void rootedDeviceGetsOnlyTheAlert() throws Exception {
        // A test-keys tag in the build tags marks the device as rooted: only the alert appears,
        // with no permission request and no next screen.
        ShadowBuild.setTags("release-keys,test-keys");
        SplashActivity splash = launchAndWaitForRootCheck();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.Root_Message),
                shadowOf(alert).getMessage().toString());
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Runs LoginAsyncTaskScorpion with the splash as its screen once the root check is done, so
     * the task's result is handled by the splash.
     */
    private static SplashActivity launcherLogin(String password) throws Exception {
        AppTestSupport.startServer();
        SplashActivity splash = launchAndWaitForRootCheck();
        LoginInputModel input = new LoginInputModel();
        input.setUserName("field02");
        input.setPassword(password);
        new LoginAsyncTaskScorpion(splash, input).execute();
        return splash;
    }

    @Test
    public void launcherLoginStoresTheLoginAndOpensTheBillScreen() throws Exception {
        SplashActivity splash = launcherLogin("secret#9");

        // The splash finishes only after the task has opened the bill screen, so its finishing is
        // the signal to wait for.
        AppTestSupport.idleUntil("the bill screen", () -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BillSubmissionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PUN02", ((LoginOutputModel)
                next.getSerializableExtra("EXTRA_LOGIN_MODEL")).getBranchCode());
        // Mode 0 is MODE_PRIVATE, the same "LoginModule" preferences the login screen writes.
        assertEquals("Anita Shah", splash.getSharedPreferences("LoginModule", 0).getString("Key_UserName", null));
    }

    @Test
    public void failedLauncherLoginShowsTheMessageAndClosesOnOk() throws Exception {
        SplashActivity splash = launcherLogin("wrong");

        // A rejected login shows the server's message and keeps the splash open until OK is
        // pressed.
        assertEquals("Invalid user name or password", AppTestSupport.awaitAlertMessage());
        assertFalse(splash.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
