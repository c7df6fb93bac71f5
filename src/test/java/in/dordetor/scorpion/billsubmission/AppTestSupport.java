package in.dordetor.scorpion.billsubmission;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import controltower.ControlTowerServer;

/** Waiting for the app's async tasks, and the stand-in server with fresh data. */
public class AppTestSupport {

    /** Starts the stand-in with stubs/data.json; returns the folder it stores submissions in. */
    public static Path startServer() throws Exception {
        Path uploads = Files.createTempDirectory("uploads");
        ControlTowerServer.start(Paths.get("stubs/data.json"), uploads);
        return uploads;
    }

    /** Runs the main looper until the condition holds, while background tasks go on. */
    public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Waits for an alert that is not a progress dialog and returns its message. */
    public static String awaitAlertMessage() throws InterruptedException {
        idleUntil("an alert", () -> {
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            return alert != null && !(alert instanceof ProgressDialog) && alert.isShowing();
        });
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Waits until no progress dialog shows, that is until the task has delivered its result. */
    public static void awaitTask() throws InterruptedException {
        idleUntil("the task", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return !(dialog instanceof ProgressDialog) || !dialog.isShowing();
        });
    }

    /**
     * FileProvider keeps the roots it resolved in a static cache, while Robolectric gives each
     * test its own external-files folder: forget the previous test's roots.
     */
    public static void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** The rows of BillSubmission.sqlite's error table, each as "errorType | inputData". */
    public static java.util.List<String> errorRows() {
        java.util.List<String> rows = new java.util.ArrayList<>();
        try (android.database.sqlite.SQLiteDatabase database = android.database.sqlite.SQLiteDatabase.openDatabase(
                in.dordetor.scorpion.billsubmission.util.BillSubmissionApplicationData.dataBaseFileName, null,
                android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
             android.database.Cursor cursor = database.rawQuery("SELECT errorType, inputData FROM ErrorModel", null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + " | " + cursor.getString(1));
            }
        }
        return rows;
    }

    public static void storeLogin() {
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginModule", Context.MODE_PRIVATE).edit()
                .putString("key_userId", "Ravi Kumar").putString("Key_UserName", "Ravi Kumar")
                .putString("Key_LocationCode", "MUM01").commit();
    }
}
