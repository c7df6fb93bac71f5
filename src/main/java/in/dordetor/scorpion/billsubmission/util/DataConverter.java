/*
 * Static helpers that never throw on bad input for most conversions. Each catches the failure,
 * logs its message and returns a fallback: -1 for string to number, an empty string or "0" for
 * number and boolean to string, and -1 or null for JSON reads and dates. The helpers share no
 * state besides the log tag.
 */
package in.dordetor.scorpion.billsubmission.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Convert the string values to primitive values or vice versa.
 */
public class DataConverter {

	private static String LOG_TAG = "DataConverter";

	/**
	 * A value of "-1" and an unparsable value both return -1; for example, "42" gives 42 and "abc"
	 * gives -1.
	 */
	public static Integer getIntegerValueOf(String  value){
		Integer converted = -1;
		try{
			 converted = Integer.valueOf(value);
		}catch(Exception e){
			Log.e(LOG_TAG ,e.getMessage());
			 
		}
		return converted;
	}

	/**
	 * Same rule as the Integer version: -1 on any failure.
	 */
	public static Long getLongValueOf(String  value){
		Long converted = -1l;
		try{
			converted = Long.valueOf(value);
		}catch(Exception e){
			Log.e(LOG_TAG ,e.getMessage());
			 
		}
		return converted;
	}


	/**
	 * Returns -1 on failure, the same as the other string parsers.
	 */
	public static Float getFloatValueOf(String  value){
		Float converted = -1f;
		try{
			converted = Float.valueOf(value);
		}catch(Exception e){
			Log.e(LOG_TAG ,e.getMessage());
			 
		}
		return converted;
	}

	/**
	 * Returns -1 on failure, so a real -1.0 cannot be told apart from an error.
	 */
	public static Double getDoubleValueOf(String  value){
		Double converted = -1d;
		try{
			converted = Double.valueOf(value);
		}catch(Exception e){
			Log.e(LOG_TAG ,e.getMessage());
			 
		}
		return converted;
	}

	/**
	 * A null argument fails on unboxing, which is caught, so the result is "".
	 */
	public static String getStringValueOf(Integer  intValue){
		String converted = "";
		try{
			converted = Integer.toString(intValue);
		}catch(Exception e){
			Log.e(LOG_TAG ,e.getMessage());
			 
		}
		return converted;
	}
	
	/**
	 * Null gives "", as in the Integer version.
	 */
	public static String getStringValueOf(Double doubleVal){
		String converted = "";
		try{
			converted = Double.toString(doubleVal);
		}catch(Exception e){
			Log.e(LOG_TAG ,e.getMessage());
			 
		}
		return converted;
	}

	/**
	 * true gives "1"; false and null both give "0", because the null unboxing failure is caught.
	 */
	public static String getStringValueOf(Boolean  boolVal){
		String converted = "0";
		try{
			converted = boolVal? "1" : "0"; 
		}catch(Exception e){
			Log.e(LOG_TAG ,e.getMessage());
			 
		}
		return converted;
	}


	/**
	 * Returns -1 when the key is missing or its value can't be read as an int.
	 */
	public static int getIntFromJson(JSONObject json , String name){
		int integer=-1;
		try {
			integer = json.getInt(name);
		} catch (JSONException e) {
			Log.e(LOG_TAG,e.getMessage());
		}

		return integer;
	}

	/**
	 * Returns null when the key is missing.
	 */
	public static String getStringFromJson(JSONObject json , String name) {

		String  retVal=null;
		try {

			retVal = json.getString(name);
		} catch (JSONException e) {

			Log.e(LOG_TAG, e.getMessage());
			 
		}
		return retVal;
	}



	public static Double getDoubleFromJson(JSONObject json , String name){
		Double dble=null;
		try {
			dble = json.getDouble(name);
		} catch (JSONException e) {
			Log.e(LOG_TAG,e.getMessage());
			 
		}

		return dble;
	}
	
	public static Boolean getBooleanFromJson(JSONObject json , String name){
		Boolean boolValue=null; 
		try {
			boolValue = json.getBoolean(name);
		} catch (JSONException e) {
			Log.e(LOG_TAG,e.getMessage());
			 
		}

		return boolValue;
	}
	
	/**
	 * Only JSONException is caught, so a present but non-numeric value makes Float.valueOf throw
	 * NumberFormatException to the caller.
	 */
	public static Float getFloatFromJson(JSONObject json , String name){
		Float floatVal=null;
		try {
			floatVal = Float.valueOf(json.getString(name));
		} catch (JSONException e) {
			Log.e(LOG_TAG,e.getMessage());
			 
		}

		return floatVal;
	}

	/**
	 * The pattern is year-month-day, a literal T, then 24-hour time with no zone, read in the
	 * device's default zone. It returns null when parsing fails, including on null input. A new
	 * formatter is made on each call, so no formatter is shared between threads.
	 */
	public static Date getTimeStampFromString(String dateString){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date date=null;
		try {
			date =  sdf.parse(dateString);
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage());
		}
		return date;
	}
	/**
	 * Uses the same pattern as the parser; a null date gives null.
	 */
	public static String getTimeStamp(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		String timeString = null;
		try {
			timeString = sdf.format(date);

		} catch (Exception e) {
			Log.e(LOG_TAG , e.getMessage());
			 
		}
		return timeString;
	}

	// convert from bitmap to byte array
	public static byte[] getBytes(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 0 does not reduce quality.
		bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
		return stream.toByteArray();
	}

	// convert from byte array to bitmap
	public static Bitmap getPhoto(byte[] image) {
		// BitmapFactory returns null for bytes it cannot decode; a null array throws.
		return BitmapFactory.decodeByteArray(image, 0, image.length);
	}

	/**
	 * For example, [3, 7, 9] gives "3,7,9" and an empty list gives "". A comma is added before
	 * every element except the first.
	 */
	public static String getCommaSeparatedString(ArrayList<Integer> listData)
	{
		StringBuilder sb = new StringBuilder();
		for (Integer s : listData) {
		    if (sb.length() > 0) {
		        sb.append(',');
		    }
		    sb.append(s.toString());
		}
		return sb.toString();		
	}

	/**
	 * A value outside the int range gives 0 rather than being clamped; for example, 3000000000
	 * gives 0 and -5 gives -5.
	 */
	public static Integer getIntegerValueOf(long diff) {
		long max_int = Integer.MAX_VALUE;
		long min_int = Integer.MIN_VALUE;
		 if(diff >= min_int && diff <= max_int){
	         return (int)diff;
	     }else{
	         return 0;
	     }
	}

}
