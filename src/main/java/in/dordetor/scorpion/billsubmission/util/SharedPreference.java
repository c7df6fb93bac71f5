package in.dordetor.scorpion.billsubmission.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Desc : This class used to store or retrieve data from Shared Preference.
 */
public class SharedPreference {
    public static final String PREF_APP_KEY_APPLICATION_DETAIL = "ApplicationDetail";
    public static final String PREF_APP_KEY_IS_USER_LOGGED_IN = "IsUserLoggedIn";
    public static final String PREF_APP_KEY_TENANT_ID = "TenantId";
    public static final String PREF_APP_KEY_TENANT_NAME = "TenantName";
    public static final String PREF_APP_KEY_TENANT_LOGO_URL = "TenantLogoUrl";
    public static final String PREF_APP_KEY_TENANT_ALIAS = "TenantAlias";
    public static final String PREF_APP_KEY_USER_NAME = "UserName";
    public static final String PREF_APP_KEY_PASSWORD = "Password";
    public static final String PREF_APP_KEY_USER_ID = "UserId";
    public static final String PREF_APP_KEY_LANGUAGE_SELECTED = "IsLanguageSelected";
    public static final String PREF_APP_KEY_LANGUAGE = "Lauguage";
    public static final String PREF_APP_KEY_FCM_TOKEN = "FcmToken";
    public static final String PREF_APP_KEY_PRIVACY_AGREE = "PrivacyPolicy";
    public static final String PREF_APP_KEY_FLASH_DETAIL = "FlashVersion";
    public static final String PREF_APP_KEY_MULIT_LANGUAGE = "MultiLanguage";
    public static final String PREF_APP_KEY_TENANT_DOMAIN_URL = "TenantDomainUrl";
    public static final String PREF_APP_KEY_LOCATION_CODE = "LocCode";
    public static final String PREF_APP_KEY_BRANCH_CODE = "BranchCode";

    private static final String SP_STRING_DEFAULT_VALUE = "";
    private static final int SP_INT_DEFAULT_VALUE = 0;
    private static final String SP_APPLICATION_DETAILS = "LoginModule";
    private static SharedPreferences PREF_APP;
    private static SharedPreferences.Editor editor_app;

    // Prevents instantiation; all members are static.
    private SharedPreference() {

    }

    /**
     * Create or get instance of Shared Preference.
     *
     * @param context Context of particular root class.
     */
    public static void getInstance(Context context) {
        // Must run before any other method here, since every getter and setter uses PREF_APP or
        // editor_app. Only the first call's context is used; later calls do nothing.
        if (PREF_APP == null) {
            PREF_APP = context.getSharedPreferences(SP_APPLICATION_DETAILS, Context.MODE_PRIVATE);
            // One Editor is kept and shared by all setters. Each setter commits right away, so
            // every write reaches disk on its own.
            editor_app = PREF_APP.edit();
        }
    }

    /**
     * This method used to store value in Shared Preference.
     *
     * @param key   Key of value stored in SP.
     * @param value String value of Key store in SP.
     */
    public static void setStringValue(String key, String value) {
        try {
            editor_app.putString(key, value);
            editor_app.commit();
        } catch (Exception e) {
            // Write failures are logged, not thrown, so callers cannot tell if the value was
            // saved.
            CommonMethods.catchErrorLog(BillSubmissionApplicationData.getAppContext(), e);
        }
    }

    /**
     * This method used to get value from Shared Preference.
     *
     * @param key Get value of key stored in SP.
     * @return Get value of key.
     */
    public static String getStringValue(String key) {
        return PREF_APP.getString(key, SP_STRING_DEFAULT_VALUE);
    }

    public static String getStringValueForLanguage(String key) {
        // An unset language key reads as "en", not the empty string that getStringValue returns.
        return PREF_APP.getString(key,"en");
    }

    /**
     * This method used to store value in Shared Preference.
     *
     * @param key   Key of value stored in SP.
     * @param value boolean value of Key store in SP.
     */
    public static void setBooleanValue(String key, Boolean value) {
        try {
            editor_app.putBoolean(key, value);
            editor_app.commit();
        } catch (Exception e) {
            CommonMethods.catchErrorLog(BillSubmissionApplicationData.getAppContext(), e);
        }
    }

    /**
     * This method used to get value from Shared Preference.
     *
     * @param key Get value of key stored in SP.
     * @return Get value of key.
     */
    public static Boolean getBooleanValue(String key) {
        // A missing key reads as false.
        return PREF_APP.getBoolean(key, false);
    }

    /**
     * This method used to get value from Shared Preference.
     *
     * @param key Get value of key stored in SP.
     * @return Get value of key.
     */
    public static String getDecryptedStringValue(String key) {
        String getString = "";
        try {
            // A missing key falls back to an encrypted empty string, so decryption yields ""
            // instead of failing.
            getString = Security.decrypt(PREF_APP.getString(key, defaultEncryptedValueForString()), "YOUR_16_CHAR_KEY");
        } catch (Exception e) {
            CommonMethods.catchErrorLog(BillSubmissionApplicationData.getAppContext(), e);
        }
        // setEncryptedStringValue stores String.valueOf(null) as the text "null", so a null that
        // was saved reads back here as "".
        if (getString.equalsIgnoreCase("null")) {
            return "";
        } else {
            return getString;
        }
    }

    /**
     * This method used to get value from Shared Preference.
     *
     * @param key Get value of key stored in SP.
     * @return Get value of key.
     */
    public static String getDecryptedStringValueOfInteger(String key) {
        String getString = "";
        try {
            // A missing key decrypts to "0". If decryption throws, "" is returned.
            getString = Security.decrypt(PREF_APP.getString(key, defaultEncryptedValueForInt()), "YOUR_16_CHAR_KEY");
        } catch (Exception e) {
            CommonMethods.catchErrorLog(BillSubmissionApplicationData.getAppContext(), e);
        }
        return getString;
    }

    /**
     * This method used to get value from Shared Preference.
     *
     * @param key Get value of key stored in SP.
     * @return Get value of key.
     */
    public static String getDecryptedStringValueOfLatLong(String key) {
        String getString = "";
        try {
            // A missing key decrypts to "0.00".
            getString = Security.decrypt(PREF_APP.getString(key, defaultEncryptedValueForLatLong()), "YOUR_16_CHAR_KEY");
        } catch (Exception e) {
            CommonMethods.catchErrorLog(BillSubmissionApplicationData.getAppContext(), e);
            // This method alone returns "0.00" on failure, where the other decrypting getters
            // return "".
            return "0.00";
        }
        return getString;
    }

    /**
     * This method used to store value in Shared Preference.
     *
     * @param key   Key of value stored in SP.
     * @param value String value of Key store in SP.
     */
    public static void setEncryptedStringValue(String key, String value) {
        try {
            // A null value becomes the text "null" before encryption. getDecryptedStringValue maps
            // it back to "".
            String encryptedString = Security.encrypt(String.valueOf(value), "YOUR_16_CHAR_KEY");
            editor_app.putString(key, encryptedString);
            editor_app.commit();
        } catch (Exception e) {
            CommonMethods.catchErrorLog(BillSubmissionApplicationData.getAppContext(), e);
        }
    }

    /**
     * This method used to remove value from Shared Preference.
     *
     * @param key   Key of value stored in SP.
     */
    public static void removeValueFromSP(String key) {
        editor_app.remove(key);
        editor_app.commit();
    }

    /**
     * This method returns the encrypted default value for strings.
     *
     * @return Encrypted empty string.
     */
    private static String defaultEncryptedValueForString() {
        String encryptedString = "";
        try {
            encryptedString = Security.encrypt(SP_STRING_DEFAULT_VALUE, "YOUR_16_CHAR_KEY");
        } catch (Exception e) {
            CommonMethods.catchErrorLog(BillSubmissionApplicationData.getAppContext(), e);
        }
        return encryptedString;
    }

    /**
     * This method used to get value from Shared Preference.
     *
     * @param key Get value of key stored in SP.
     * @return Get value of key.
     */
    public static int getDecryptedStringValueOfTenantID(String key) {
        String getString = "0";
        try {
            // A missing key decrypts to "0", so an unset tenant id returns 0, as does one that
            // fails to decrypt.
            getString = Security.decrypt(PREF_APP.getString(key, defaultEncryptedValueForTenantID()), "YOUR_16_CHAR_KEY");
        } catch (Exception e) {
            CommonMethods.catchErrorLog(BillSubmissionApplicationData.getAppContext(), e);
        }
        return Integer.parseInt(getString);
    }

    /**
     * This method returns the encrypted default value for the tenant id.
     *
     * @return Encrypted default tenant id.
     */
    private static String defaultEncryptedValueForTenantID() {
        // Defaults are stored encrypted so that a missing key goes through the same decrypt path
        // as a stored value.
        String encryptedString = "0";
        try {
            encryptedString = Security.encrypt("0", "YOUR_16_CHAR_KEY");
        } catch (Exception e) {
            CommonMethods.catchErrorLog(BillSubmissionApplicationData.getAppContext(), e);
        }
        return encryptedString;
    }

    /**
     * This method returns the encrypted default value for integers.
     *
     * @return Encrypted default integer.
     */
    private static String defaultEncryptedValueForInt() {
        String encryptedString = "0";
        try {
            encryptedString = Security.encrypt("0", "YOUR_16_CHAR_KEY");
        } catch (Exception e) {
            CommonMethods.catchErrorLog(BillSubmissionApplicationData.getAppContext(), e);
        }
        return encryptedString;
    }

    /**
     * This method returns the encrypted default value for latitude/longitude.
     *
     * @return Encrypted default latitude/longitude.
     */
    private static String defaultEncryptedValueForLatLong() {
        String encryptedString = "0.00";
        try {
            encryptedString = Security.encrypt("0.00", "YOUR_16_CHAR_KEY");
        } catch (Exception e) {
            CommonMethods.catchErrorLog(BillSubmissionApplicationData.getAppContext(), e);
        }
        return encryptedString;
    }

    // This method used clear value from Shared Preference, keeping privacy, language and flash settings.
    public static void clearSP() {
        // These five values must be read before clear(), because the clear commit erases them.
        Boolean isPrivacyPolicyAccepted=getBooleanValue(PREF_APP_KEY_PRIVACY_AGREE);
        String isMultiLanguage=getStringValue(PREF_APP_KEY_MULIT_LANGUAGE);
        Boolean isLanguageSelected=getBooleanValue(PREF_APP_KEY_LANGUAGE_SELECTED);
        String language=getStringValueForLanguage(PREF_APP_KEY_LANGUAGE);
        String flashDetail=getStringValue(PREF_APP_KEY_FLASH_DETAIL);

        // Every other key goes.
        editor_app.clear();
        editor_app.commit();

        // Keys that were never set come back as false, "" or "en" instead of staying absent. For
        // example, a privacy flag that was never stored is saved as false.
        setBooleanValue(PREF_APP_KEY_PRIVACY_AGREE,isPrivacyPolicyAccepted);
        setStringValue(PREF_APP_KEY_MULIT_LANGUAGE,isMultiLanguage);
        setBooleanValue(PREF_APP_KEY_LANGUAGE_SELECTED,isLanguageSelected);
        setStringValue(PREF_APP_KEY_LANGUAGE,language);
        setStringValue(PREF_APP_KEY_FLASH_DETAIL,flashDetail);
    }

}
