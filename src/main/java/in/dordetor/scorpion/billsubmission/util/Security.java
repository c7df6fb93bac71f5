/*
 * Encrypts and decrypts text with AES. Each call builds a new Cipher, uses the key's UTF-8 bytes
 * as the key, and converts between UTF-8 text and unwrapped Base64. decrypt undoes encrypt only
 * with the same key.
 */
package in.dordetor.scorpion.billsubmission.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a 16-character key; the cipher text travels as Base64 text.
 */
public class Security {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	public static String encrypt(String input, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// If the key's UTF-8 bytes are not 16, 24 or 32 long, init throws InvalidKeyException,
		// which the throws clause passes on.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		return Base64.encodeToString(cipher.doFinal(input.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt(String input, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		return new String(cipher.doFinal(Base64.decode(input, Base64.NO_WRAP)), "UTF-8");
	}
}
