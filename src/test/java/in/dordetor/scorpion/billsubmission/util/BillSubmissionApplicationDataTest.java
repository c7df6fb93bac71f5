package in.dordetor.scorpion.billsubmission.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;

import in.dordetor.scorpion.billsubmission.AppTestRunner;
import in.dordetor.scorpion.billsubmission.AppTestSupport;

@RunWith(AppTestRunner.class)
public class BillSubmissionApplicationDataTest {

    @Test
    public void uncaughtExceptionsAreRecordedInTheDatabase() throws Exception {
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash in the background");
        });
        crashing.start();
        crashing.join();

        assertEquals(Collections.singletonList("java.lang.IllegalStateException | "), AppTestSupport.errorRows());
    }
}
