/*
 * Holds shared settings: web service endpoints, intent extra and preference keys, fonts, and cache
 * sizes. Everything is computed once, when the class first loads. Some values read the application
 * context at that moment, so the class must not be touched before the application's onCreate has
 * set that context. Otherwise the context is null and initialising the class fails.
 */
package in.dordetor.scorpion.billsubmission.util;

import android.content.Context;
import android.graphics.Typeface;

import in.dordetor.scorpion.billsubmission.R;

public class ConstantData 
{
	
	/**
	 * Read once at class load, so it is null if this class loads before the application's
	 * onCreate.
	 */
	private static Context context = BillSubmissionApplicationData.getAppContext();

	public static final String LIVE_URL = "https://billing.example/App_Live/RESTService/ControlTowerService.svc/";

	public static final String TEST_URL = "https://billing.example/App_TESTNew/RESTService/ControlTowerService.svc/";

	/**
	 * Every endpoint below is built from this by string concatenation when the class loads, so
	 * changing it moves all of them together.
	 */
	public static final String BASE_URL = LIVE_URL;

	/**
	 * Each endpoint is the base URL plus an operation name; for example, the base URL followed by
	 * "GetCoverPageBillNo" gives the bill and cover page list.
	 */
	public static final String LOGIN_DATA_URL = BASE_URL + "AuthenticateUserForBillSubmission";

	public static final String GET_ALL_BILLS_AND_COVERPAGE_URL = BASE_URL + "GetCoverPageBillNo";

	public static final String GET_BILL_INFORMATION_URL = BASE_URL + "GetBillCoverPageInformation";

	public static final String UPDATE_BILL_INFORMATION_URL = BASE_URL + "SubmitBillCoverPage";
	
	public static final String TIME_SHEET_INSERT_URL = "";

	
	public static final String DOCUMENT_TYPE_BILL = "Bill";

	public static final String DOCUMENT_TYPE_COVER_PAGE = "CoverPage";
	
	  /**
	   * The app's name string followed by ".jpeg"; it needs the context, so it fails if the
	   * context is null.
	   */
	  public static final String CONST_LOG_FILE = context.getResources().getString(R.string.app_name)+ ".jpeg";

	  public static final String CONST_USERNAME = "UserName";
	  public static final String CONST_USERPASSWORD = "UserPassword";

	  public static final String CONST_EMPTYPE = "EmpType";
	  public static final String CONST_BRANCHCODE = "BranchCode";
	  public static final String CONST_EMPID = "EmpId";
	  public static final String CONST_USERID = "UserId";
	  public static final String CONST_LOCAL_DEVICEID = "Local_Device_ID";

	  public static final String CONST_XPRESSOFFICE_PKGNM = "in.dordetor.scorpion.office";
	  
	  public static final String CONST_BRANCHNAME = "BranchName";
	  
	  // Intent Transfere
	  
	  public static final String EXTRA_LOGIN_MODEL = "EXTRA_LOGIN_MODEL";
	  public static final String EXTRA_BILL_INFORMATION_MODELS = "EXTRA_BILL_INFORMATION_MODELS";
	  public static final String EXTRA_COVER_PAGE_INORMATION_MODEL = "EXTRA_COVER_PAGE_INORMATION_MODEL";
	  
	  // SharedPreference

	  public static final String SP_MODULE_LOGIN = "LoginModule";
	  /**
	   * Keys for values kept in shared preferences; changing one leaves values saved under the old
	   * key unread.
	   */
	  public static final String SP_KEY_USERNAME = "Key_UserName";
	  public static final String SP_KEY_PASSWORD = "Key_Password";
	  public static final String SP_REMEMBER_ME = "rememberme";
	  public static final String SP_KEY_LOGIN_DATE = "Key_LoginDate";
	  public static final String SP_KEY_USERID = "key_userId";
	  public static final String SP_KEY_LOCATION_CODE = "Key_LocationCode";
	  public static final String SP_KEY_LOCATION = "Key_Location";
	  public static final String SP_KEY_CHECK_LOCATION_CHANGE = "LocationChange";
	  
	  
	   /**
	    * Each font is loaded from the app's assets once, at class load. A missing asset file makes
	    * Typeface.createFromAsset throw, and the class then fails to initialise.
	    */
	   public static final Typeface fontHelviticaRegular = Typeface.createFromAsset(
			   context.getAssets(), "HelvLight_Regular.ttf");

		public static final Typeface fontHelveticaItalic = Typeface.createFromAsset(
				context.getAssets(), "Helvetica-Light-Light-Italic.ttf");

		public static final Typeface fontHelveticaBold = Typeface.createFromAsset(
				context.getAssets(), "HelveticaBold.ttf");
		 
		public static final Typeface fontAwesome = Typeface.createFromAsset(
				context.getAssets(), "android-iconify-fontawesome.ttf");
		
		
		
		/**
		 * Sizes in bytes: 1048576 is 1 MiB, 5242880 is 5 MiB and 2097152 is 2 MiB.
		 */
		public static final Integer DISC_CACHE_SIZE = 1048576;
		public static final Integer MEMORY_CACHE_SIZE = 5242880;
		public static final Integer LRUMEMORY_CACHE_SIZE = 2097152;
	  


}
