/*
 * Replays a full bill submission on the bill screen against the test server. setUp keeps the path
 * where the server stores uploads, stores a login, grants fine location with a GPS fix, builds the
 * bill screen and picks bill B1001, so every test starts with a bill loaded. Static helpers play
 * the user's steps (date, typed fields, the camera or gallery chooser, the scan preview and the
 * signature pad) and are shared with the cover page tests. The tests check the uploaded JSON and
 * JPEGs, the error row kept when the connection fails, the order of validation messages, the date
 * limits and the cleanup of cancelled captures.
 */
package in.dordetor.scorpion.billsubmission.activity;

import static in.dordetor.scorpion.billsubmission.AppTestSupport.awaitAlertMessage;
import static in.dordetor.scorpion.billsubmission.AppTestSupport.awaitTask;
import static in.dordetor.scorpion.billsubmission.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import controltower.ControlTowerServer;

import in.dordetor.scorpion.billsubmission.AppTestRunner;
import in.dordetor.scorpion.billsubmission.AppTestSupport;
import in.dordetor.scorpion.billsubmission.R;
import in.dordetor.scorpion.billsubmission.fragment.SelectBikerForOrderAssigmentDialog;
import in.dordetor.scorpion.billsubmission.util.CommonMethods;

@RunWith(AppTestRunner.class)
public class SubmitBillTest {

    /**
     * Directory where the server writes each upload, with files named after the bill number.
     */
    private Path uploads;
    private BillSubmissionActivity billScreen;

    @Before
    public void setUp() throws Exception {
        uploads = AppTestSupport.startServer();
        AppTestSupport.storeLogin();
        AppTestSupport.forgetFileProviderRoots();
        // location on, with a fix
        Application app = RuntimeEnvironment.getApplication();
        // The GPS fix set here is expected back in the uploaded JSON as the strings "19.076" and
        // "72.8777".
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.076);
        fix.setLongitude(72.8777);
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        billScreen = Robolectric.buildActivity(BillSubmissionActivity.class).setup().get();
        // Picked as a bill, not a cover page, so every test starts on a filled bill screen.
        PickDocumentTest.pick(billScreen, "B1001", false);
    }

    // ---- the user's steps, shared with the cover page tests ----

    /** Opens the picker from Set Date, taps the day and Done. */
    static void pickDate(FragmentActivity screen, Calendar day) {
        screen.findViewById(R.id.tvSetDate).performClick();
        // Idling lets the picker fragment be added before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        CalendarDatePickerDialog picker = (CalendarDatePickerDialog) screen.getSupportFragmentManager()
                .findFragmentByTag("fragment_date_picker_name");
        // The day is selected through the picker's own callback instead of a tap on the grid;
        // Calendar.MONTH is zero-based and is passed through unchanged.
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Done hands the date to the screen, which applies its date rules before setting the
        // label.
        picker.getDialog().findViewById(com.doomonafireball.betterpickers.R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String submitAndReadToast(Activity screen) {
        screen.findViewById(R.id.btSubmit).performClick();
        // The toast is read right after the click without idling, so only messages shown
        // synchronously by the click, the validation ones, are seen.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Scan, then Camera or Gallery in the chooser; returns the intent the app started. */
    static Intent chooseImageSource(Activity screen, int source) {
        // Opens the chooser, selects the camera or gallery radio and confirms; the chooser must
        // close and the intent started for a result is returned.
        screen.findViewById(R.id.btScanBill).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(source).performClick();
        chooser.findViewById(R.id.tvChoose).performClick();
        assertFalse(chooser.isShowing());
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /** Plays the camera: writes a JPEG to the EXTRA_OUTPUT file and answers RESULT_OK. */
    static void captureWithCamera(Activity screen, Intent request) throws Exception {
        // The camera intent may arrive wrapped in a chooser under EXTRA_INTENT, so both forms are
        // accepted.
        Intent capture = request.hasExtra(Intent.EXTRA_INTENT) ? request.getParcelableExtra(Intent.EXTRA_INTENT) : request;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes through the content resolver to the EXTRA_OUTPUT URI, the file the app gave the
        // camera.
        try (OutputStream stream = screen.getContentResolver().openOutputStream(output)) {
            // A small black 64x48 JPEG is enough for the app to find a non-empty image.
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", stream);
        }
        // The result is sent back against the original request so its request code matches.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps OK in the scan preview that shows the image. */
    static void keepScan() {
        AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
        // The preview must show the image view before OK is tapped.
        assertNotNull(preview.findViewById(R.id.ivScan));
        preview.findViewById(R.id.btScanOk).performClick();
        assertFalse(preview.isShowing());
    }

    /** Draws a stroke in the signature pad and saves it; waits for the saved file. */
    static void sign(Activity screen) throws Exception {
        screen.findViewById(R.id.btSignBill).performClick();
        Dialog pad = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // The drawing view is the first child of the pad's signature container.
        View signature = ((LinearLayout) pad.findViewById(R.id.signature)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // Down, move and up at rising event times draw one stroke across the pad.
        signature.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 90, 20, 0));
        pad.findViewById(R.id.btSave).performClick();
        // The pad's closing is taken as the sign that the signature is saved.
        idleUntil("the saved signature", () -> !pad.isShowing());
    }

    /**
     * Fills everything submit checks, in the order it checks them: date, submitted to, phone, scan
     * and signature.
     */
    static void scanSignAndFill(FragmentActivity screen) throws Exception {
        pickDate(screen, Calendar.getInstance());
        type(screen, R.id.etSubmitedTo, "Store manager");
        type(screen, R.id.etPhoneNumber, "9876543210");
        captureWithCamera(screen, chooseImageSource(screen, R.id.rbCamera));
        keepScan();
        sign(screen);
    }

    static void assertStoredJpeg(Path file) throws Exception {
        assertTrue(file + " stored", Files.size(file) > 0);
        byte[] bytes = Files.readAllBytes(file);
        // A JPEG starts with the bytes 0xFF 0xD8; masking with 0xff turns the signed byte -1 into
        // 255 so it compares equal, and comparing strings makes a failure read "not JPEG".
        assertEquals("JPEG", (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8 ? "JPEG" : "not JPEG");
    }

    // ---- the job and its rules ----

    @Test
    public void submitABillEndToEnd() throws Exception {
        scanSignAndFill(billScreen);

        billScreen.findViewById(R.id.btSubmit).performClick();
        // Awaiting the alert waits for the asynchronous upload to finish.
        assertEquals("Bill B1001 submitted successfully", awaitAlertMessage());
        // The JSON upload is named after the bill and carries the typed fields and the coordinates
        // as strings, beside the scan and signature images.
        String stored = new String(Files.readAllBytes(uploads.resolve("B1001.json")));
        assertTrue(stored, stored.contains("\"SubmittedTo\":\"Store manager\"") && stored.contains("\"ContactNumber\":\"9876543210\""));
        assertTrue(stored, stored.contains("\"Latitude\":\"19.076\"") && stored.contains("\"Longitude\":\"72.8777\""));
        assertStoredJpeg(uploads.resolve("B1001_scan.jpeg"));
        assertStoredJpeg(uploads.resolve("B1001_sign.jpeg"));

        // Add More: a fresh bill screen, whose picker no longer offers the submitted bill
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Add More starts a new bill screen and finishes this one; built from that intent, its
        // picker offers four numbers, with the submitted bill gone and B1002 first.
        Intent addMore = shadowOf(billScreen).getNextStartedActivity();
        assertEquals(BillSubmissionActivity.class.getName(), addMore.getComponent().getClassName());
        assertTrue(billScreen.isFinishing());
        BillSubmissionActivity fresh = Robolectric.buildActivity(BillSubmissionActivity.class, addMore).setup().get();
        SelectBikerForOrderAssigmentDialog picker = PickDocumentTest.awaitPicker(fresh);
        ListAdapter offered = ((AutoCompleteTextView) picker.getView()
                .findViewById(R.id.actvDocumentNumber)).getAdapter();
        assertEquals(4, offered.getCount());
        assertEquals("B1002", offered.getItem(0));
    }

    @Test
    public void unreachableServerRecordsTheErrorAndSaysSo() throws Exception {
        scanSignAndFill(billScreen);
        // The server is stopped only after everything is filled, so validation passes and the
        // upload itself fails to connect.
        ControlTowerServer.stop();

        billScreen.findViewById(R.id.btSubmit).performClick();
        AppTestSupport.awaitTask();

        // The toast carries the connection error's text, exactly one error row is kept starting
        // with the exception class and the scan image step, and no JSON reaches the server.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Connection refused"));
        List<String> rows = AppTestSupport.errorRows();
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).startsWith("java.net.ConnectException | Scan Image"));
        assertFalse(Files.exists(uploads.resolve("B1001.json")));
    }

    @Test
    public void dateRules() throws Exception {
        Calendar tomorrow = Calendar.getInstance();
        // A date after today is rejected and the label keeps its "Set Date" text.
        tomorrow.add(Calendar.DATE, 1);
        pickDate(billScreen, tomorrow);
        assertEquals("Future Dates not allowed.", ShadowToast.getTextOfLatestToast());
        assertEquals("Set Date", text(billScreen, R.id.tvSetDate));

        Calendar beforeBill = Calendar.getInstance();
        // The day before the bill's generated date is rejected, while the generated date itself is
        // accepted below, so that lower bound is inclusive.
        beforeBill.set(2026, Calendar.DECEMBER, 4);
        pickDate(billScreen, beforeBill);
        assertEquals("Selected date must be greater than Bill Generated Date.", ShadowToast.getTextOfLatestToast());
        assertEquals("Set Date", text(billScreen, R.id.tvSetDate));

        Calendar billDay = Calendar.getInstance();
        billDay.set(2026, Calendar.DECEMBER, 5);
        pickDate(billScreen, billDay);
        assertEquals("05 Dec 2026", text(billScreen, R.id.tvSetDate));
    }

    @Test
    public void submitSaysTheFirstThingMissing() throws Exception {
        // Each submit reports only the first missing item; filling one field at a time walks the
        // order: date, submitted to, mobile number, its length (11 digits rejected, 10 accepted),
        // scan and signature.
        assertEquals("Please select date", submitAndReadToast(billScreen));
        pickDate(billScreen, Calendar.getInstance());
        assertEquals("Please enter submitted to", submitAndReadToast(billScreen));
        type(billScreen, R.id.etSubmitedTo, "Store manager");
        assertEquals("Please enter mobile number", submitAndReadToast(billScreen));
        type(billScreen, R.id.etPhoneNumber, "98765432101");
        assertEquals("Please enter proper mobile number", submitAndReadToast(billScreen));
        type(billScreen, R.id.etPhoneNumber, "9876543210");
        assertEquals("Please take scan image", submitAndReadToast(billScreen));
        captureWithCamera(billScreen, chooseImageSource(billScreen, R.id.rbCamera));
        keepScan();
        assertEquals("Please sign", submitAndReadToast(billScreen));
    }

    @Test
    public void cancelledCaptureDeletesItsEmptyFileButNotTheKeptScan() throws Exception {
        // Choosing the camera creates the capture file, named after the bill number in the scan
        // directory, before the camera runs.
        Intent request = chooseImageSource(billScreen, R.id.rbCamera);
        File capture = new File(CommonMethods.getApplicationDirectory(
                CommonMethods.SubDirectory.APP_SCAN_IMAGE_DIRECTORY, billScreen, false), "BILL_SUBMISSIONB1001.jpeg");
        assertTrue(capture.exists());

        // A cancelled capture deletes that empty file, so submit still asks for a scan.
        shadowOf(billScreen).receiveResult(request, Activity.RESULT_CANCELED, null);

        assertFalse(capture.exists());
        pickDate(billScreen, Calendar.getInstance());
        type(billScreen, R.id.etSubmitedTo, "Store manager");
        type(billScreen, R.id.etPhoneNumber, "9876543210");
        assertEquals("Please take scan image", submitAndReadToast(billScreen));

        captureWithCamera(billScreen, chooseImageSource(billScreen, R.id.rbCamera));
        keepScan();
        // Once a scan is kept, cancelling a new camera or gallery request leaves the kept file
        // intact.
        shadowOf(billScreen).receiveResult(chooseImageSource(billScreen, R.id.rbCamera), Activity.RESULT_CANCELED, null);
        shadowOf(billScreen).receiveResult(chooseImageSource(billScreen, R.id.rbGallery), Activity.RESULT_CANCELED, null);
        assertTrue(capture.length() > 0);
    }

    /** The gallery's content provider: one image row whose _data is a file. */
    public static class GalleryProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; the test sets the path before
         * registering it.
         */
        static String imagePath;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Returns one row whose MediaStore DATA column holds the file path, whatever the URI
            // or projection.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{imagePath});
            return cursor;
        }

        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes are unused by the app's gallery path, so insert, delete and update do nothing.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void galleryPickShowsThePictureAndReScanOpensTheCamera() throws Exception {
        File picture = File.createTempFile("gallery", ".jpg");
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        GalleryProvider.imagePath = picture.getAbsolutePath();
        // Registered under the authority test.gallery, so the content URI sent back below resolves
        // to this provider.
        Robolectric.setupContentProvider(GalleryProvider.class, "test.gallery");

        Intent request = chooseImageSource(billScreen, R.id.rbGallery);
        // The gallery request is a chooser wrapping ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) request.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(billScreen).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.gallery/images/7")));
        shadowOf(Looper.getMainLooper()).idle();

        // The app resolves the URI to the file path and shows that path as a toast, then shows the
        // preview.
        assertEquals(picture.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(preview.isShowing());
        // ReScan closes the preview and starts the camera chooser at once.
        preview.findViewById(R.id.btReScan).performClick();
        assertFalse(preview.isShowing());
        Intent camera = shadowOf(billScreen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ((Intent) camera.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
