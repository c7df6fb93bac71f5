/*
 * Drives the cover page submission screen end to end under Robolectric, against a local server
 * whose upload folder the tests read back. setUp saves a login, hides the mobile network, picks
 * cover page CP/501 on the bill submission screen and opens the cover page screen from the Intent
 * that screen starts, so its extras come from the real pick. The first test walks the bill list
 * dialog through a rotation, submits, checks the stored files and the return to the bill screen.
 * The second test fixes the order in which submit reports missing fields.
 */
package in.dordetor.scorpion.billsubmission.activity;

import static in.dordetor.scorpion.billsubmission.AppTestSupport.awaitAlertMessage;
import static in.dordetor.scorpion.billsubmission.activity.SubmitBillTest.captureWithCamera;
import static in.dordetor.scorpion.billsubmission.activity.SubmitBillTest.chooseImageSource;
import static in.dordetor.scorpion.billsubmission.activity.SubmitBillTest.keepScan;
import static in.dordetor.scorpion.billsubmission.activity.SubmitBillTest.pickDate;
import static in.dordetor.scorpion.billsubmission.activity.SubmitBillTest.submitAndReadToast;
import static in.dordetor.scorpion.billsubmission.activity.SubmitBillTest.text;
import static in.dordetor.scorpion.billsubmission.activity.SubmitBillTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;

import in.dordetor.scorpion.billsubmission.AppTestRunner;
import in.dordetor.scorpion.billsubmission.AppTestSupport;
import in.dordetor.scorpion.billsubmission.R;
import in.dordetor.scorpion.billsubmission.util.CommonMethods;

@RunWith(AppTestRunner.class)
public class SubmitCoverPageTest {

    /**
     * Folder where the server writes each submission's JSON and images; the end-to-end test reads
     * it to prove what was sent.
     */
    private Path uploads;
    /**
     * Kept so a test can recreate the activity as a rotation would; after that, coverPageScreen
     * must be taken from it again.
     */
    private ActivityController<CoverPageSubmissionActivity> controller;
    private CoverPageSubmissionActivity coverPageScreen;

    @Before
    public void setUp() throws Exception {
        // The server and the stored login must exist before any activity is built, since the pick
        // in the next steps already asks the server for the document.
        uploads = AppTestSupport.startServer();
        AppTestSupport.storeLogin();
        AppTestSupport.forgetFileProviderRoots();
        // a Wi-Fi-only device: no mobile network
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // setup() runs the activity through create, start and resume, so the pick below works on a
        // visible screen.
        BillSubmissionActivity billScreen = Robolectric.buildActivity(BillSubmissionActivity.class).setup().get();
        PickDocumentTest.pick(billScreen, "CP/501", true);
        Intent open = shadowOf(billScreen).getNextStartedActivity();
        controller = Robolectric.buildActivity(CoverPageSubmissionActivity.class, open).setup();
        coverPageScreen = controller.get();
    }

    @Test
    public void submitACoverPageEndToEnd() throws Exception {
        // The header shows the cover page number, its bill count, customer, summed amount and date
        // as the screen formats them.
        assertEquals("CP/501", text(coverPageScreen, R.id.tvCoverPageNumber));
        assertEquals("2", text(coverPageScreen, R.id.tvBillCountNumber));
        assertEquals("Metro Mart", text(coverPageScreen, R.id.tvCustomer));
        assertEquals("1500.25", text(coverPageScreen, R.id.tvCoverPageAmount));
        assertEquals("03 Dec 2026", text(coverPageScreen, R.id.tvCoverPageDate));

        // the bill count opens the list of the cover page's bills; Close shuts it
        coverPageScreen.findViewById(R.id.tvBillCountNumber).performClick();
        // Idling lets the dialog fragment transaction commit; without it the fragment would not
        // exist when the activity is recreated.
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity, so finding the dialog by tag in the new
        // fragment manager proves it was restored.
        coverPageScreen = controller.recreate().get(); // the list stays through a rotation
        DialogFragment bills = (DialogFragment) coverPageScreen.getSupportFragmentManager().findFragmentByTag("Bill Information");
        ListView list = bills.getView().findViewById(R.id.lvSelectBills);
        // Two rows, matching the bill count shown in the header.
        assertEquals(2, list.getAdapter().getCount());
        TextView firstBill = list.getAdapter().getView(0, null, list).findViewById(R.id.tvBillNumber);
        assertEquals("B2001", firstBill.getText().toString());
        bills.getView().findViewById(R.id.btClose).performClick();
        // Dismissal is posted to the main looper, so isAdded is only false after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bills.isAdded());

        // Shared helper that captures a scan, signs and fills the remaining fields, so submit
        // passes every check.
        SubmitBillTest.scanSignAndFill(coverPageScreen);
        coverPageScreen.findViewById(R.id.btSubmit).performClick();

        // The alert text is the server's reply message for a cover page submission.
        assertEquals("Cover page CP/501 submitted successfully", awaitAlertMessage());
        // The server names files after the number with every character other than a letter or
        // digit turned into "_", so CP/501 becomes CP_501.
        String stored = new String(Files.readAllBytes(uploads.resolve("CP_501.json")));
        // B2002 is the second bill, so its presence shows the whole bill list went with the cover
        // page; the stored text is the failure message.
        assertTrue(stored, stored.contains("\"CoverPageNumber\":\"CP/501\"") && stored.contains("\"BillNumber\":\"B2002\""));
        SubmitBillTest.assertStoredJpeg(uploads.resolve("CP_501_scan.jpeg"));
        SubmitBillTest.assertStoredJpeg(uploads.resolve("CP_501_sign.jpeg"));

        // Confirming the alert should reopen the bill submission screen and finish this one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BillSubmissionActivity.class.getName(),
                shadowOf(coverPageScreen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(coverPageScreen.isFinishing());
    }

    @Test
    public void submitChecksTheMobileNumberBeforeTheRecipient() throws Exception {
        // Each submit stops at the first missing or wrong field, so filling them one at a time
        // reveals the order of the checks.
        assertEquals("Please select date", submitAndReadToast(coverPageScreen));
        pickDate(coverPageScreen, Calendar.getInstance());
        assertEquals("Please enter mobile number", submitAndReadToast(coverPageScreen));
        // Eleven digits are refused as not a proper number, while the ten digits typed next pass.
        type(coverPageScreen, R.id.etPhoneNumber, "98765432101");
        assertEquals("Please enter proper mobile number", submitAndReadToast(coverPageScreen));
        type(coverPageScreen, R.id.etPhoneNumber, "9876543210");
        assertEquals("Please enter submitted to", submitAndReadToast(coverPageScreen));
        type(coverPageScreen, R.id.etSubmitedTo, "Accounts desk");
        assertEquals("Please take scan image", submitAndReadToast(coverPageScreen));
        captureWithCamera(coverPageScreen, chooseImageSource(coverPageScreen, R.id.rbCamera));
        keepScan();
        // A second camera choice that is cancelled must not drop the scan already kept.
        shadowOf(coverPageScreen).receiveResult(chooseImageSource(coverPageScreen, R.id.rbCamera), Activity.RESULT_CANCELED, null);
        // The kept scan file still has bytes, and the next submit moves past the scan check to the
        // signature.
        assertTrue(new File(CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_SCAN_IMAGE_DIRECTORY,
                coverPageScreen, false), "BILL_SUBMISSIONCP_501.jpeg").length() > 0);
        assertEquals("Please sign", submitAndReadToast(coverPageScreen));
    }
}
