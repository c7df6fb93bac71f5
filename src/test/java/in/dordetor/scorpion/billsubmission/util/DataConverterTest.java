/*
 * Pins the fallbacks of DataConverter's conversions: unparsable text becomes -1, null values
 * become "" or "0", longs outside the int range become 0, missing JSON keys give -1 or null, and
 * timestamps use a yyyy-MM-dd'T'HH:mm:ss text form.
 */
package in.dordetor.scorpion.billsubmission.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import in.dordetor.scorpion.billsubmission.AppTestRunner;

@RunWith(AppTestRunner.class)
public class DataConverterTest {

    @Test
    public void textToNumbersFallsBackToMinusOne() {
        assertEquals(Integer.valueOf(42), DataConverter.getIntegerValueOf("42"));
        // A parse failure returns -1 rather than throwing, so callers cannot tell it from a real
        // -1.
        assertEquals(Integer.valueOf(-1), DataConverter.getIntegerValueOf("4x"));
        assertEquals(Long.valueOf(-1), DataConverter.getLongValueOf(null));
        assertEquals(2.5d, DataConverter.getDoubleValueOf("2.5"), 0);
        assertEquals(-1f, DataConverter.getFloatValueOf(""), 0);
    }

    @Test
    public void valuesToTextFallBackToEmptyOrZero() {
        assertEquals("7", DataConverter.getStringValueOf(7));
        assertEquals("", DataConverter.getStringValueOf((Integer) null));
        assertEquals("", DataConverter.getStringValueOf((Double) null));
        // Booleans become "1" or "0", and null counts as false.
        assertEquals("1", DataConverter.getStringValueOf(true));
        assertEquals("0", DataConverter.getStringValueOf((Boolean) null));
        // Items are joined with bare commas, no spaces.
        assertEquals("3,5,8", DataConverter.getCommaSeparatedString(new ArrayList<>(Arrays.asList(3, 5, 8))));
    }

    @Test
    public void longsOutsideTheIntRangeBecomeZero() {
        assertEquals(Integer.valueOf(-5), DataConverter.getIntegerValueOf(-5L));
        // 3000000000 is above Integer.MAX_VALUE (2147483647), so it gives 0 rather than a wrapped
        // negative number; -5 fits and is kept.
        assertEquals(Integer.valueOf(0), DataConverter.getIntegerValueOf(3000000000L));
    }

    @Test
    public void missingJsonKeysGiveTheFallbacks() throws Exception {
        JSONObject json = new JSONObject("{\"count\":3,\"name\":\"B1001\"}");
        assertEquals(3, DataConverter.getIntFromJson(json, "count"));
        // Only the int getter has a -1 fallback; the String, Double and Boolean getters give null
        // for a missing key.
        assertEquals(-1, DataConverter.getIntFromJson(json, "missing"));
        assertEquals("B1001", DataConverter.getStringFromJson(json, "name"));
        assertNull(DataConverter.getStringFromJson(json, "missing"));
        assertNull(DataConverter.getDoubleFromJson(json, "missing"));
        assertNull(DataConverter.getBooleanFromJson(json, "missing"));
    }

    @Test
    public void timeStampsRoundTripToTheSecond() {
        Date date = DataConverter.getTimeStampFromString("2026-12-17T10:30:05");
        // Formatting the parsed value gives the same text back, so no seconds are lost.
        assertEquals("2026-12-17T10:30:05", DataConverter.getTimeStamp(date));
        // Text in any other layout gives null instead of throwing.
        assertNull(DataConverter.getTimeStampFromString("17/12/2026"));
        assertNull(DataConverter.getTimeStamp(null));
    }
}
