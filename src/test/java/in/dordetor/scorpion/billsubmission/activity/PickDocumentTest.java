/*
 * Drives the document picker dialog that the bill screen opens at launch with the pending document
 * numbers fetched from the test server. pick and awaitPicker are static so SubmitBillTest can
 * reuse them: they wait until the dialog fragment has a view, choose bill or cover page, type the
 * number, confirm and wait for the lookup task. A bill fills the bill screen in place, a cover
 * page opens the cover page screen with its model, and an unknown number or a stopped server gives
 * a message instead.
 */
package in.dordetor.scorpion.billsubmission.activity;

import static in.dordetor.scorpion.billsubmission.AppTestSupport.awaitAlertMessage;
import static in.dordetor.scorpion.billsubmission.AppTestSupport.awaitTask;
import static in.dordetor.scorpion.billsubmission.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import controltower.ControlTowerServer;
import in.dordetor.scorpion.billsubmission.AppTestRunner;
import in.dordetor.scorpion.billsubmission.AppTestSupport;
import in.dordetor.scorpion.billsubmission.R;
import in.dordetor.scorpion.billsubmission.fragment.SelectBikerForOrderAssigmentDialog;
import in.dordetor.scorpion.billsubmission.model.BillingInformationOutputModel;

@RunWith(AppTestRunner.class)
public class PickDocumentTest {

    private BillSubmissionActivity billScreen;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.storeLogin();
        billScreen = Robolectric.buildActivity(BillSubmissionActivity.class).setup().get();
    }

    /** Waits for the pending numbers, then types the number, picks its type and confirms. */
    static void pick(BillSubmissionActivity billScreen, String number, boolean coverPage) throws Exception {
        SelectBikerForOrderAssigmentDialog dialog = awaitPicker(billScreen);
        dialog.getView().findViewById(coverPage ? R.id.rbCoverPage : R.id.rbBill).performClick();
        ((AutoCompleteTextView) dialog.getView().findViewById(R.id.actvDocumentNumber)).setText(number);
        dialog.getView().findViewById(R.id.btConfirm).performClick();
        // Waits for the lookup started by Confirm; without it the assertions would read the screen
        // before the server's reply arrives.
        awaitTask();
    }

    static SelectBikerForOrderAssigmentDialog awaitPicker(BillSubmissionActivity billScreen) throws Exception {
        // The fragment can be attached before its view exists, and typing needs the view, so both
        // conditions are polled.
        idleUntil("the document picker", () -> picker(billScreen) != null && picker(billScreen).getView() != null);
        return picker(billScreen);
    }

    private static SelectBikerForOrderAssigmentDialog picker(BillSubmissionActivity billScreen) {
        // Returns the first attached fragment of the dialog's type, or null while none is attached
        // yet.
        for (Fragment fragment : billScreen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SelectBikerForOrderAssigmentDialog) {
                return (SelectBikerForOrderAssigmentDialog) fragment;
            }
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) billScreen.findViewById(id)).getText().toString();
    }

    @Test
    public void pickingABillFillsTheBillScreen() throws Exception {
        ListAdapter offered = ((AutoCompleteTextView) awaitPicker(billScreen).getView()
                .findViewById(R.id.actvDocumentNumber)).getAdapter();
        // Bills and cover pages share one list of five numbers, with the cover page number last.
        assertEquals(5, offered.getCount());
        assertEquals("CP/501", offered.getItem(4));

        pick(billScreen, "B1001", false);

        // Confirming a bill fills the current screen with the bill's number, customer, amount and
        // dates; no new screen is started.
        assertEquals("B1001", text(R.id.tvCoverPageNumber));
        assertEquals("Acme Traders", text(R.id.tvBillCountNumber));
        assertEquals("1500.0", text(R.id.tvCustomer));
        assertEquals("05 Dec 2026", text(R.id.tvCoverPageAmount));
        assertEquals("04 Jan 2027", text(R.id.tvCoverPageDate));
    }

    @Test
    public void pickingACoverPageOpensTheCoverPageScreen() throws Exception {
        pick(billScreen, "CP/501", true);

        // A cover page is handed to the cover page screen as a Serializable model holding the bill
        // count, the amount and the list of its bills, and the bill screen finishes.
        Intent next = shadowOf(billScreen).getNextStartedActivity();
        assertEquals(CoverPageSubmissionActivity.class.getName(), next.getComponent().getClassName());
        BillingInformationOutputModel model = (BillingInformationOutputModel)
                next.getSerializableExtra("EXTRA_COVER_PAGE_INORMATION_MODEL");
        assertEquals("2", model.getCountOfBills());
        assertEquals(1500.25, model.getCoverPageAmount(), 0.001);
        assertEquals("B2002", model.getBillingInformationModels().get(1).getBillNumber());
        assertTrue(billScreen.isFinishing());
    }

    @Test
    public void unknownNumbersShowTheServersMessage() throws Exception {
        pick(billScreen, "B9999", false);
        // For a bill, the server's message arrives as a toast and the number field stays empty.
        assertEquals("No Bill with number B9999", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.tvCoverPageNumber));
        // with no bill, the signature pad saves nothing
        billScreen.findViewById(R.id.btSignBill).performClick();
        Dialog pad = ShadowDialog.getLatestDialog();
        pad.findViewById(R.id.btSave).performClick();
        assertTrue(pad.isShowing());

        // a bill number is no cover page; that alert sends the user back to sign in
        billScreen.showAlertForEnterBillNumber(new ArrayList<>(Arrays.asList("B1001")));
        // showAlertForEnterBillNumber reopens the picker with the given list; when a cover page
        // lookup fails, the message comes as an alert rather than a toast.
        pick(billScreen, "B1001", true);
        assertEquals("No CoverPage with number B1001", awaitAlertMessage());
        assertNull(shadowOf(billScreen).getNextStartedActivity());
    }

    @Test
    public void unreachableServerSaysSo() throws Exception {
        // The picker is awaited first so the pending list loads while the server is up; stopping
        // it earlier would fail that load instead of the lookups.
        awaitPicker(billScreen);
        ControlTowerServer.stop();
        pick(billScreen, "B1001", false);
        // A failed bill lookup is reported as a toast, and a failed cover page lookup on the next
        // steps as an alert.
        assertEquals("Error in fetching data", ShadowToast.getTextOfLatestToast());

        billScreen.showAlertForEnterBillNumber(new ArrayList<>(Arrays.asList("CP/501")));
        pick(billScreen, "CP/501", true);
        assertEquals("Error in fetching data", awaitAlertMessage());

        // A new bill screen launched with the server down fails its own pending-list fetch, which
        // has its own toast text.
        Robolectric.buildActivity(BillSubmissionActivity.class).setup();
        awaitTask();
        assertEquals("Error in fetching order data", ShadowToast.getTextOfLatestToast());
    }
}
