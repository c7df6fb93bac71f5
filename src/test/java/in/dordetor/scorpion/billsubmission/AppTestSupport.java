package in.dordetor.scorpion.billsubmission;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import controltower.ControlTowerServer;
import in.dordetor.scorpion.billsubmission.util.BillSubmissionApplicationData;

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
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The rows of BillSubmission.sqlite's error table, each as "errorType | inputData". */
    public static List<String> errorRows() {
        List<String> rows = new ArrayList<>();
        try (SQLiteDatabase database = SQLiteDatabase.openDatabase(
                BillSubmissionApplicationData.dataBaseFileName, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = database.rawQuery("SELECT errorType, inputData FROM ErrorModel", null)) {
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
