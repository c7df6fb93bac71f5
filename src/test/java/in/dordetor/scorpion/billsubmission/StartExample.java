/*
 * Runs the app's start-up inside Robolectric and prints the visible texts of each screen. It
 * starts the local server, brings up SplashActivity and waits until the splash asks for
 * permissions. It then grants all of them, hands the grant back, and launches and prints whatever
 * activity the splash started next. The next activity exists only after the grant has been handled
 * on the main looper, hence the idle before reading it.
 */
package in.dordetor.scorpion.billsubmission;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import in.dordetor.scorpion.billsubmission.activity.SplashActivity;

/**
 * Starts the app as a launcher would, with the stand-in server up: Robolectric is the device.
 * Not a test; run it with the README's start command.
 */
@RunWith(AppTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        // the root check reports on its own; then the app asks for its permissions
        AppTestSupport.idleUntil("the permission request", () -> shadowOf(splash).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        System.out.println("Asked for: " + String.join(", ", request.requestedPermissions) + " -> Allow");
        // Granting through the shadow application makes later permission checks pass; Robolectric
        // does not deliver the result itself, so onRequestPermissionsResult is called by hand.
        shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        shadowOf(Looper.getMainLooper()).idle();

        // If the splash started nothing, this is null and getComponent throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        print(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get());
    }

    private static void print(Activity activity) {
        System.out.println("Screen up: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView textView = (TextView) view;
            // A hint follows the text in brackets, so an empty field with a hint prints two
            // spaces, then the hint in brackets.
            System.out.println("  " + textView.getText() + (textView.getHint() != null ? " [" + textView.getHint() + "]" : ""));
        }
        // isShown also needs every ancestor to be visible, so texts inside a hidden container are
        // skipped.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
