/*
 * Checks the logout item on the bill screen's action bar: it must carry an IconDrawable icon and
 * ask for confirmation, Yes must empty the stored login and finish the screen, and Cancel must
 * leave both alone. setUp starts the test server, stores a login for the bill screen to read,
 * builds the activity and idles a second of main-looper time so the work started at launch settles
 * before the menu is used.
 */
package in.dordetor.scorpion.billsubmission.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import in.dordetor.scorpion.billsubmission.AppTestRunner;
import in.dordetor.scorpion.billsubmission.AppTestSupport;
import in.dordetor.scorpion.billsubmission.R;
import in.dordetor.scorpion.billsubmission.util.IconDrawable;

@RunWith(AppTestRunner.class)
public class LogoutTest {

    private BillSubmissionActivity billScreen;
    private SharedPreferences login;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.storeLogin();
        billScreen = Robolectric.buildActivity(BillSubmissionActivity.class).setup().get();
        login = billScreen.getSharedPreferences("LoginModule", Context.MODE_PRIVATE);
        // Runs main-looper work posted with a delay of up to one second during launch, so it
        // cannot fire in the middle of a test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Looks the item up in the support toolbar's menu and calls onOptionsItemSelected as a tap
     * would, then checks the message against the string resource so both tests start from the same
     * shown dialog.
     */
    private AlertDialog tapLogout() {
        Toolbar actionBar = billScreen.findViewById(android.support.v7.appcompat.R.id.action_bar);
        MenuItem logout = actionBar.getMenu().findItem(R.id.menuLogout);
        assertTrue(logout.getIcon() instanceof IconDrawable);
        billScreen.onOptionsItemSelected(logout);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(billScreen.getString(R.string.menufrag_confirm_logout_message), shadowOf(confirm).getMessage().toString());
        return confirm;
    }

    @Test
    public void yesClearsTheLoginAndClosesTheScreen() {
        tapLogout().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // getAll being empty shows that every key is removed, not only the user name.
        assertTrue(login.getAll().isEmpty());
        assertTrue(billScreen.isFinishing());
    }

    @Test
    public void cancelKeepsEverything() {
        tapLogout().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After Cancel the stored name still reads back and the screen keeps running.
        assertEquals("Ravi Kumar", login.getString("Key_UserName", null));
        assertFalse(billScreen.isFinishing());
    }
}
