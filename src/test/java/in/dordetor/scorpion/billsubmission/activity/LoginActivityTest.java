/*
 * Exercises the sign-in screen under Robolectric against the local test server that setUp starts
 * before each test. The tests cover a good sign-in, the About Us panel, the Back-to-exit question,
 * a rejection by the server and the checks made before any request is sent. Each test drives a
 * fresh LoginActivity through signIn and then waits on the main looper with the AppTestSupport
 * helpers, because the login request finishes asynchronously. Assertions read the started intent,
 * the "LoginModule" shared preferences and the log file the app writes to its external files
 * directory.
 */
package in.dordetor.scorpion.billsubmission.activity;

import static in.dordetor.scorpion.billsubmission.AppTestSupport.awaitAlertMessage;
import static in.dordetor.scorpion.billsubmission.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import in.dordetor.scorpion.billsubmission.AppTestRunner;
import in.dordetor.scorpion.billsubmission.AppTestSupport;
import in.dordetor.scorpion.billsubmission.R;
import in.dordetor.scorpion.billsubmission.model.LoginOutputModel;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    /**
     * Rebuilt in setUp for every test, so no dialog, queued intent or view state carries over from
     * one test to the next.
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // The server must be running before any click sends a request; the upload path it returns
        // is used by SubmitBillTest but not needed here.
        AppTestSupport.startServer();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both fields and clicks Sign In without waiting, so callers must idle or await
     * afterwards; the validation alerts and the network request both start from this click.
     */
    private void signIn(String userId, String password) {
        ((EditText) login.findViewById(R.id.etLoginWithSpUsername)).setText(userId);
        ((EditText) login.findViewById(R.id.etLoginWithSpPassword)).setText(password);
        login.findViewById(R.id.btnLoginWithSpSignin).performClick();
    }

    @Test
    public void signInStoresTheLoginAndOpensTheBillScreen() throws Exception {
        signIn("field01", "pass@123");

        // The bill screen is started only after the asynchronous login returns, so the looper is
        // idled until an intent is queued; peek leaves it queued for getNextStartedActivity on the
        // next line.
        idleUntil("the bill screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BillSubmissionActivity.class.getName(), next.getComponent().getClassName());
        // The login model travels as a Serializable extra; its user id and branch code come from
        // the server's reply, not from the typed text.
        LoginOutputModel model = (LoginOutputModel) next.getSerializableExtra("EXTRA_LOGIN_MODEL");
        assertEquals("field01", model.getUserId());
        assertEquals("MUM01", model.getBranchCode());
        // These are the same preferences that LogoutTest expects to be emptied on logout.
        SharedPreferences stored = login.getSharedPreferences("LoginModule", Context.MODE_PRIVATE);
        assertEquals("Ravi Kumar", stored.getString("Key_UserName", null));
        assertEquals("Mumbai", stored.getString("Key_Location", null));
        assertTrue(login.isFinishing());
        // The raw log must name the authentication endpoint and record a successful reply, while
        // the password typed above must never appear in it.
        String log = new String(Files.readAllBytes(new File(
                login.getExternalFilesDir(null), "Bill Submission.jpeg").toPath()));
        assertTrue(log, log.contains("/AuthenticateUserForBillSubmission\n") && log.contains("\"IsSuccessful\":true"));
        assertFalse("the credentials stay out of the log", log.contains("pass@123"));
    }

    @Test
    public void aboutUsCoversTheFormUntilBack() throws Exception {
        login.findViewById(R.id.tvInfo).performClick();
        // Idling lets the About Us transaction run before the visibility of the form is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, login.findViewById(R.id.svLogin).getVisibility());
        TextView version = login.findViewById(R.id.tvAboutVersion);
        assertEquals("Version 1.0", version.getText().toString());

        // The first Back only closes About Us: the form is shown again and the version view leaves
        // the hierarchy, so findViewById returns null.
        login.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, login.findViewById(R.id.svLogin).getVisibility());
        assertNull(login.findViewById(R.id.tvAboutVersion));
        // About Us is gone, so the next Back asks before leaving
        login.onBackPressed();
        assertEquals("Do you want to exit?", awaitAlertMessage());
        assertFalse(login.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        login.onBackPressed();
        // Back only asks; the activity keeps running until the positive button is pressed.
        assertEquals("Do you want to exit?", awaitAlertMessage());
        assertFalse(login.isFinishing());

        // The positive button confirms the exit, and the idle lets the click's work run before
        // isFinishing is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // The alert shows the server's own message, no screen is started and the login screen
        // stays open.
        signIn("field01", "wrong");

        assertEquals("Invalid user name or password", awaitAlertMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldsAndNoNetworkAreCaughtBeforeTheServer() throws Exception {
        // A user id of only spaces counts as empty; each failed field check shows its alert
        // without a request to the server.
        signIn("  ", "pass@123");
        assertEquals("Please enter UserId", awaitAlertMessage());

        signIn("field01", "");
        assertEquals("Please Enter Password", awaitAlertMessage());

        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the connectivity check fails even for valid credentials, so
        // nothing is sent and no screen opens.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        signIn("field01", "pass@123");
        assertEquals("Not Connected to Internet", awaitAlertMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
