/*
 * Checks that the application's onCreate installs a default uncaught exception handler that
 * records the crash in the database and then passes it to whichever handler was set before.
 */
package in.dordetor.scorpion.billsubmission.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import in.dordetor.scorpion.billsubmission.AppTestRunner;
import in.dordetor.scorpion.billsubmission.AppTestSupport;

@RunWith(AppTestRunner.class)
public class BillSubmissionApplicationDataTest {

    @Test
    public void uncaughtExceptionsAreRecordedInTheDatabaseThenHandedOn() throws Exception {
        // Saved and restored in finally so later tests run with the JVM's own handler.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        try {
            // as on a device, the app starts with a handler set before its own
            Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
            // Calling onCreate again puts the app's handler on top of the test's recording
            // handler.
            RuntimeEnvironment.getApplication().onCreate();
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("crash in the background");
            });
            crashing.start();
            // Joining waits until the handler has run on the crashed thread before asserting.
            crashing.join();

            // The row holds the exception's class name and a separator, but not the exception's
            // message.
            assertEquals(Collections.singletonList("java.lang.IllegalStateException | "), AppTestSupport.errorRows());
            assertEquals(1, handedOn.size());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
