/*
 * Checks that SharedPreference keeps a value under the "LoginModule" preferences in a form other
 * than the plain text, reads it back decrypted, and returns "" for a key never stored or stored as
 * null.
 */
package in.dordetor.scorpion.billsubmission.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import in.dordetor.scorpion.billsubmission.AppTestRunner;

@RunWith(AppTestRunner.class)
public class SharedPreferenceTest {

    @Test
    public void encryptedValuesReadBackAndDefaultToEmpty() {
        SharedPreference.setEncryptedStringValue("UserPassword", "pass@123");

        // Reads the raw preference directly, bypassing decryption, to see what is kept on disk.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("LoginModule", Context.MODE_PRIVATE)
                .getString("UserPassword", null);
        assertNotEquals("pass@123", stored);
        assertEquals("pass@123", SharedPreference.getDecryptedStringValue("UserPassword"));

        assertEquals("", SharedPreference.getDecryptedStringValue("never_stored"));
        // Storing null clears the value, so the read falls back to "".
        SharedPreference.setEncryptedStringValue("UserPassword", null);
        assertEquals("", SharedPreference.getDecryptedStringValue("UserPassword"));
    }
}
