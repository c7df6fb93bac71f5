/*
 * Records the submission of one cover page. The screen shows cover page details taken from an
 * intent extra and collects a submission date, contact number, recipient, a scanned image from the
 * camera or gallery, and a drawn signature. Scan and signature paths are kept in fields only after
 * the user confirms them: the scan through the preview dialog's OK button, and the signature
 * through onSaveSignImage. validateBill submits only when every input is present, handing
 * everything to UpdateCoverPageSubmissionAsyncTask. The device's last known location is read once
 * at start-up and is sent along with the submission.
 */
package in.dordetor.scorpion.billsubmission.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import in.dordetor.scorpion.billsubmission.R;
import in.dordetor.scorpion.billsubmission.adapter.BillingInforationAdapter;
import in.dordetor.scorpion.billsubmission.asyntask.SaveSignImageFileAsyncTask;
import in.dordetor.scorpion.billsubmission.asyntask.UpdateCoverPageSubmissionAsyncTask;
import in.dordetor.scorpion.billsubmission.model.BillingInformationOutputModel;
import in.dordetor.scorpion.billsubmission.model.LoginOutputModel;
import in.dordetor.scorpion.billsubmission.model.UpdateBillingInormationInputModel;
import in.dordetor.scorpion.billsubmission.model.UpdateCoverPageInormationOutPutModel;
import in.dordetor.scorpion.billsubmission.util.CommonMethods;
import in.dordetor.scorpion.billsubmission.util.RealPathUtil;
import in.dordetor.scorpion.billsubmission.util.Signature;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

/**
 * The activity is the click listener for its own buttons and for the image-source dialog's choose
 * label, and it is also the date picker's callback, so onClick and onDateSet dispatch by view id.
 */
public class CoverPageSubmissionActivity extends AppCompatActivity implements
		OnClickListener, CalendarDatePickerDialog.OnDateSetListener {

	private TextView tvCoverPageDate, tvCoverPageAmount, tvCoverPageNumber,
			tvCustomer, tvSetDate, tvBillCountNumber;

	private EditText etSubmitedTo, etPhoneNumber;

	private Button btSignBill, btSubmit, btScanBill;

	private LoginOutputModel loginOutputModel;

	private BillingInformationOutputModel billingInformationOutputModel;

	private String coverPageNumber;

	private static final String FRAG_TAG_DATE_PICKER = "fragment_date_picker_name";

	/**
	 * Holds the last known fix read once in getCurrentLocation. It stays null when permission is
	 * missing or no provider has a fix, and validateBill then sends "0.0" for both coordinates.
	 */
	private Location currLocation;

	private boolean isGPSEnabled, isNetworkEnabled;

	private LocationManager mlocManager;

	private LinearLayout signContainer;
	private Dialog signatureDialog;

	private Signature mSignature;

	/**
	 * Target file for the camera. onActivityResult reads it to preview a capture and deletes it on
	 * cancel or failure.
	 */
	private File destination;

	private static final int OLD_API_REQUEST_CODE = 0;

	private static final int NEW_API_REQUEST_CODE = 1;

	/**
	 * Set true by openCameraIntent and false by openGalleryIntent. onActivityResult tests it
	 * before the request code, so a camera result is handled whatever code it returned with.
	 */
	private boolean isFromCamera;
	private String imagePathOfGalleryOrCamera;

	private static final int SELECT_PICTURE = 100;

	private AlertDialog dialogScanImage;

	/**
	 * Both paths stay null until confirmed: the scan by the preview's OK button, the signature by
	 * onSaveSignImage. validateBill refuses to submit while either is null.
	 */
	private String scanImageLocalPath, signImageLocalPath;

	private ImageLoader imageLoader;

	private UpdateBillingInormationInputModel updateBillingInormationInputModel;

	private Dialog diaSelectImage;

	private RadioGroup rgSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_cover_page_submission);
		init();
	}

	/**
	 * Binds views and listeners, then loads the login model and the cover page model passed as
	 * "EXTRA_COVER_PAGE_INORMATION_MODEL". setData runs last so the fields fill from the model
	 * just read.
	 */
	private void init() {
		loginOutputModel = new LoginOutputModel();
		tvCoverPageNumber = (TextView) findViewById(R.id.tvCoverPageNumber);
		tvBillCountNumber = (TextView) findViewById(R.id.tvBillCountNumber);
		tvCustomer = (TextView) findViewById(R.id.tvCustomer);
		tvCoverPageAmount = (TextView) findViewById(R.id.tvCoverPageAmount);
		tvCoverPageDate = (TextView) findViewById(R.id.tvCoverPageDate);
		tvSetDate = (TextView) findViewById(R.id.tvSetDate);

		etSubmitedTo = (EditText) findViewById(R.id.etSubmitedTo);
		etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);

		btScanBill = (Button) findViewById(R.id.btScanBill);
		btSignBill = (Button) findViewById(R.id.btSignBill);
		btSubmit = (Button) findViewById(R.id.btSubmit);
		

		tvSetDate.setOnClickListener(this);
		btScanBill.setOnClickListener(this);
		btSignBill.setOnClickListener(this);
		btSubmit.setOnClickListener(this);
		tvBillCountNumber.setOnClickListener(this);

		if (getIntent() != null) {
			loginOutputModel = CommonMethods.getLoginModel(this);
			billingInformationOutputModel = (BillingInformationOutputModel) getIntent()
					.getSerializableExtra(
							"EXTRA_COVER_PAGE_INORMATION_MODEL");
			// Used to build file names. The camera file and the signature file both use it with
			// each "/" replaced by "_".
			coverPageNumber = billingInformationOutputModel.getCoverPageNo();
			getCurrentLocation();
		}
		setData();

	}

	void setData() {
		if (billingInformationOutputModel != null) {
			tvCoverPageNumber
					.setText(billingInformationOutputModel.getCoverPageNo());
			tvBillCountNumber
					.setText(billingInformationOutputModel.getCountOfBills());
			tvCoverPageAmount.setText(billingInformationOutputModel
					.getCoverPageAmount() + "");
			tvCoverPageDate.setText(billingInformationOutputModel
					.getCoverPageDate());
			tvCustomer.setText(billingInformationOutputModel.getCustomer());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvSetDate:
			FragmentManager fragmentManager = getSupportFragmentManager();
			// Joda months run 1 to 12 while the picker expects 0 to 11, hence the -1; March is 3
			// in Joda and 2 for the picker.
			DateTime dateTime = DateTime.now();
			CalendarDatePickerDialog calDate = CalendarDatePickerDialog
					.newInstance(CoverPageSubmissionActivity.this,
							dateTime.getYear(),
							dateTime.getMonthOfYear() - 1,
							dateTime.getDayOfMonth());
			calDate.show(fragmentManager, FRAG_TAG_DATE_PICKER);
			break;
		case R.id.btSignBill:
			showSignatureDialog();
			break;
		case R.id.btScanBill:
			showDialoueSelectImage();
			break;
		case R.id.btSubmit:
			validateBill();
			break;
		case R.id.tvBillCountNumber:
			showAlertForBillInformation();
			break;
		// The label lives in the dialog built by showDialoueSelectImage. If neither radio button
		// is checked the id is -1, no case matches, and the dialog stays open.
		case R.id.tvChoose:
			int id = rgSelect.getCheckedRadioButtonId();
			switch (id) {
			case R.id.rbCamera:
				openCameraIntent(coverPageNumber);
				dismissDialogue();
				break;
			case R.id.rbGallery:
				openGalleryIntent();
				dismissDialogue();
				break;
			}
			break;

		}

	}

	/**
	 * Checks run in a fixed order and only the first failure is toasted. "Set Date" is the label's
	 * text until onDateSet replaces it. The phone check rejects only empty input and input longer
	 * than 10 characters, so "98765" passes while a 12-digit number fails.
	 */
	private void validateBill() {

		if (tvSetDate.getText().toString().trim()
				.equalsIgnoreCase("Set Date")) {
			Toast.makeText(this, "Please select date", Toast.LENGTH_SHORT).show();
		} else if (etPhoneNumber.getText().toString()
				.equalsIgnoreCase("")) {
			Toast.makeText(this, "Please enter mobile number", Toast.LENGTH_SHORT).show();
		} else if (etPhoneNumber.getText().toString()
				.length() > 10) {
			Toast.makeText(this, "Please enter proper mobile number", Toast.LENGTH_SHORT).show();
		}else if (etSubmitedTo.getText().toString()
				.equalsIgnoreCase("")) {
			Toast.makeText(this, "Please enter submitted to", Toast.LENGTH_SHORT).show();
		} else if (scanImageLocalPath == null) {
			Toast.makeText(this, "Please take scan image", Toast.LENGTH_SHORT).show();
		} else if (signImageLocalPath == null) {
			Toast.makeText(this, "Please sign", Toast.LENGTH_SHORT).show();
		} else {
			updateBillingInormationInputModel = new UpdateBillingInormationInputModel();
			// Without a fix both coordinates are sent as "0.0".
			if (currLocation != null) {
				updateBillingInormationInputModel.setLatitude(currLocation
						.getLatitude() + "");
				updateBillingInormationInputModel.setLongitude(currLocation
						.getLongitude() + "");
			} else {
				updateBillingInormationInputModel.setLatitude("0.0");
				updateBillingInormationInputModel.setLongitude("0.0");
			}
			updateBillingInormationInputModel
					.setBillingInformationModels(billingInformationOutputModel
							.getBillingInformationModels());
			updateBillingInormationInputModel.setCoverPageNumber(billingInformationOutputModel
					.getCoverPageNo());
			updateBillingInormationInputModel.setEmployeeId(loginOutputModel
					.getUserId());
			// toString drops the bold markup applied in onDateSet, leaving the plain "dd MMM yyyy"
			// text.
			updateBillingInormationInputModel.setBillSubmissionDate(tvSetDate
					.getText().toString().trim());
			updateBillingInormationInputModel
					.setContactNumber(etPhoneNumber.getText()
							.toString());
			updateBillingInormationInputModel.setSubmittedTo(etSubmitedTo
					.getText().toString());

			updateBillingInormationInputModel
					.setBillScanImage(scanImageLocalPath);
			updateBillingInormationInputModel
					.setBillSignImage(signImageLocalPath);
			updateBillingInormationInputModel.setBillSignImageExtension("jpeg");
			updateBillingInormationInputModel.setBillScanImageExtension("jpeg");

			// The image paths go both inside the model and as separate constructor arguments.
			new UpdateCoverPageSubmissionAsyncTask(this,
					updateBillingInormationInputModel, scanImageLocalPath,
					signImageLocalPath).execute();

		}

	}

	/**
	 * Names the file "BILL_SUBMISSION" plus the cover page number, so "CP/12/3" gives
	 * "BILL_SUBMISSIONCP_12_3.jpeg". Every capture for the same cover page reuses that name and
	 * overwrites the previous one. The camera writes into the file through EXTRA_OUTPUT, so the
	 * result is read from destination rather than from the returned intent. The FileProvider
	 * authority is the package name plus ".fileProvider" and must match a provider declared for
	 * the app.
	 */
	public void openCameraIntent(String coverPageNumber) {
		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		File pictureDirectory = CommonMethods.getApplicationDirectory(
				CommonMethods.SubDirectory.APP_SCAN_IMAGE_DIRECTORY, this, true);

		String filename = "BILL_SUBMISSION"
				+ coverPageNumber.replaceAll("/", "_") + ".jpeg";
		destination = new File(pictureDirectory, filename);
		if (!destination.exists()) {
			try {
				destination.createNewFile();
			} catch (IOException e1) {
				Log.e("", e1.getMessage());
			}
		}
		Uri uri = FileProvider.getUriForFile(this, getPackageName()
				+ ".fileProvider", destination);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		isFromCamera = true;
		startActivityForResult(intent, NEW_API_REQUEST_CODE);
	}

	/**
	 * Asks the media scanner to index the captured file so gallery apps list it.
	 */
	private void refreshGalleryForNewImageCaptured() {
		MediaScannerConnection.scanFile(this,
				new String[] { destination.toString() }, null, null);
	}

	/**
	 * Opens a system chooser for any image with request code SELECT_PICTURE. It leaves
	 * isFromCamera as it is.
	 */
	private void openImageChooser() {
		Intent i = new Intent();
		i.setType("image/*");
		i.setAction(Intent.ACTION_GET_CONTENT);

		startActivityForResult(Intent.createChooser(i, "Select Picture"),
				SELECT_PICTURE);
	}

	/**
	 * On OK, a camera capture previews destination and then gets indexed. A gallery pick resolves
	 * the content Uri to a file path, with the RealPathUtil helper chosen by API level (below 11,
	 * 11 to 18, 19 and up), and previews that path. A preview does not accept the image; only its
	 * OK button does. Returning from the location settings screen (request code 0) also lands
	 * here: on OK it matches neither branch, and on cancel only the delete check runs.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
			if (resultCode == RESULT_OK) {
				if (isFromCamera) {
					try {
						String filePath = destination.getAbsolutePath();
						showScanImagePreview(filePath);
						Toast.makeText(this, filePath, Toast.LENGTH_SHORT)
								.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					refreshGalleryForNewImageCaptured();
				} else {

					if (requestCode == SELECT_PICTURE) {
						String selectedImagePath = "";
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
							selectedImagePath = RealPathUtil
									.getRealPathFromURI_BelowAPI11(
											CoverPageSubmissionActivity.this,
											data.getData());
						} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
							selectedImagePath = RealPathUtil
									.getRealPathFromURI_API11to18(
											CoverPageSubmissionActivity.this,
											data.getData());
						} else {
							selectedImagePath = RealPathUtil
									.getRealPathFromURI_API19(this,
											data.getData());
						}
						Log.i("Selected ImagePath", "" + selectedImagePath);
						showScanImagePreview(selectedImagePath);
						Toast.makeText(this, selectedImagePath,
								Toast.LENGTH_SHORT).show();
					}

				}
			} else if (resultCode == RESULT_CANCELED) {
				// the scan already accepted stays
				if (destination != null && destination.exists() && !destination.getAbsolutePath().equals(scanImageLocalPath)) {
					destination.delete();
				}
			}
		} catch (Exception e) {
			// Any failure while handling the result removes the camera file.
			if (destination != null && destination.exists()) {
				destination.delete();
			}
		}
	}

	/**
	 * Queries the DATA column for the Uri and returns the first row's file path, or null when the
	 * cursor has no rows.
	 */
	public String getPathFromURI(Uri contentUri) {
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null,
				null, null);
		if (cursor.moveToFirst()) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			res = cursor.getString(column_index);
		}
		cursor.close();
		return res;
	}

	private void showScanImagePreview(final String path) {
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(this);
		final View scanView = getLayoutInflater().inflate(
				R.layout.alert_scan_image_popup, null);
		builder.setView(scanView);
		ImageView ivScan = (ImageView) scanView.findViewById(R.id.ivScan);

		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		try {
			imageLoader.displayImage("file://" + path, ivScan, options, null);
		} catch (Exception e) {
			ivScan.setVisibility(View.GONE);
			e.printStackTrace();
		}

		Button btOk = (Button) scanView.findViewById(R.id.btScanOk);
		btOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scanImageLocalPath = path;
				dialogScanImage.dismiss();
			}
		});

		Button btReScan = (Button) scanView.findViewById(R.id.btReScan);
		btReScan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialogScanImage.dismiss();

				openCameraIntent(coverPageNumber);
			}
		});
		builder.create();

		dialogScanImage = builder.show();
	}

	/**
	 * Each call builds a new full-screen translucent dialog with a fresh Signature view that fills
	 * the container. Save passes the drawn bitmap and the slash-free cover page number to
	 * SaveSignImageFileAsyncTask. The dialog stays open until onSaveSignImage dismisses it.
	 */
	public void showSignatureDialog() {

		if (signatureDialog != null) {

			signatureDialog = null;
		}

		signatureDialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);

		signatureDialog.setContentView(R.layout.alert_signature_capture_popup);

		signContainer = (LinearLayout) signatureDialog
				.findViewById(R.id.signature);

		mSignature = new Signature(this, null);
		mSignature.setBackgroundColor(Color.WHITE);

		signContainer.addView(mSignature, LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		final Button btClear = (Button) signatureDialog
				.findViewById(R.id.btClear);
		btClear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSignature.clear();

			}
		});
		final Button btSave = (Button) signatureDialog
				.findViewById(R.id.btSave);
		btSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new SaveSignImageFileAsyncTask(
						CoverPageSubmissionActivity.this,
						coverPageNumber.replaceAll("/", "_")).execute(mSignature
						.getBitmap());

			}
		});

		signatureDialog.show();
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	/**
	 * Accepts the file only while the signature dialog is still showing; otherwise it shows an
	 * error and signImageLocalPath keeps its previous value, which is null the first time.
	 */
	public void onSaveSignImage(File file) {
		if (file != null && signatureDialog != null
				&& signatureDialog.isShowing()) {
			signatureDialog.dismiss();
			
			signImageLocalPath = file.getAbsolutePath();
			Toast.makeText(CoverPageSubmissionActivity.this,
					file.getAbsolutePath(), Toast.LENGTH_LONG).show();

		} else {
			Toast.makeText(CoverPageSubmissionActivity.this,
					"Error in saving image", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Both the picked date and today are rebuilt as "d/M/yyyy" strings and parsed, so neither
	 * carries a time of day and the comparison is by day. Picking today is therefore allowed, and
	 * so is the cover date itself, because before is strict. The cover date must be shown as "dd
	 * MMM yyyy" in the default locale; if parsing fails, the choice is only logged and the label
	 * is not changed.
	 */
	@Override
	public void onDateSet(CalendarDatePickerDialog dialog, int year, int monthOfYear,
			int dayOfMonth) {
		Calendar today = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat sdfDisp = new SimpleDateFormat("dd MMM yyyy");
		try {
			// The picker month is 0-based, hence the +1. Single-digit parts such as "5/3" still
			// parse with the "dd/MM" pattern.
			String selected = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
			String currect = today.get(Calendar.DATE) + "/"
					+ (today.get(Calendar.MONTH) + 1) + "/"
					+ today.get(Calendar.YEAR);
			Date selDt = sdf.parse(selected);
			Date currDt = sdf.parse(currect);
			Date coverDt = sdfDisp.parse(tvCoverPageDate.getText().toString());
			if (selDt.after(currDt)) {
				Toast.makeText(CoverPageSubmissionActivity.this,
						"Future Dates not allowed.", Toast.LENGTH_LONG).show();
			} else if (selDt.before(coverDt)) {
				Toast.makeText(
						CoverPageSubmissionActivity.this,
						"Selected date must be greater than Cover Generated Date.",
						Toast.LENGTH_LONG).show();
			} else {
				String selectedDt = sdfDisp.format(selDt);
				tvSetDate.setText(Html.fromHtml("<b>" + selectedDt + "</b>"));
			}
		} catch (Exception e) {
			Log.i("", e.getMessage());
		}

	}

	/**
	 * Reads only the last known fix and requests no updates. GPS is tried first and the network
	 * provider only if GPS gave nothing. If GPS is enabled but neither location permission is
	 * granted, the method returns early and skips the network read. If GPS is disabled, a dialog
	 * offers to open the system location settings.
	 */
	private void getCurrentLocation() {
		int status = checkStatus();
		if (status == 1 || status == 0) {
			mlocManager = (LocationManager) this
					.getSystemService(Context.LOCATION_SERVICE);
			isGPSEnabled = mlocManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			isNetworkEnabled = mlocManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			if (isGPSEnabled) {
				if (ActivityCompat
						.checkSelfPermission(this,
								Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
						&& ActivityCompat
								.checkSelfPermission(
										this,
										Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

					return;
				}
				currLocation = mlocManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (isNetworkEnabled && currLocation == null) {
				currLocation = mlocManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}

			if (!isGPSEnabled) {
				try {
					final AlertDialog.Builder builder = new AlertDialog.Builder(
							this);
					final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
					final String message = "Your GPS module is disabled. Would you like to enable it ?"
							+ Build.VERSION.SDK;
					builder.setMessage(message)
							.setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												final DialogInterface d,
												final int id) {
											try {
												// Launched with request code 0; devices without this
												// settings screen throw ActivityNotFoundException,
												// which is ignored.
												startActivityForResult(
														new Intent(action),
														0);
											} catch (final ActivityNotFoundException ex) {

											}
											d.dismiss();
										}
									}).setNegativeButton("No", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface d, int id) {
									d.cancel();
								}
							});
					builder.create().show();
				} catch (Exception e) {
				}
			}
		}
	}

	// 1 when Wi-Fi or mobile data is connected, otherwise 0
	private int checkStatus() {
		ConnectivityManager con = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A device without Wi-Fi or a mobile radio has no NetworkInfo of that type.
		NetworkInfo wifiInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean wifi = wifiInfo != null && wifiInfo.isConnected();
		boolean internet = mobileInfo != null && mobileInfo.isConnected();

		// Either transport is enough: Wi-Fi off with mobile data connected still gives 1.
		if (wifi || internet) {
			return 1;
		} else {
			return 0;
		}

	}

	/**
	 * Shows the returned message in a dialog that cannot be dismissed by tapping outside it. "Add
	 * More" opens BillSubmissionActivity with the stored login model and finishes this screen;
	 * "Done" only finishes it.
	 */
	public void onUpdateCoverPageInformation(
			UpdateCoverPageInormationOutPutModel updateCoverPageInormationOutPutModel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				CoverPageSubmissionActivity.this);
		builder.setTitle("Upload status");
		builder.setCancelable(false);
		builder.setMessage(updateCoverPageInormationOutPutModel.getMessage())
				.setPositiveButton("Add More",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								Intent intent = new Intent(
										getApplicationContext(),
										BillSubmissionActivity.class);
								intent.putExtra(
										"EXTRA_LOGIN_MODEL",
										CommonMethods
												.getLoginModel(CoverPageSubmissionActivity.this));
								startActivity(intent);
								// The slide animation takes effect because it is applied right
								// after startActivity.
								overridePendingTransition(R.anim.slide_left,
										R.anim.slide_right);
								finish();

							}
						})
				.setNegativeButton("Done",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									final int id) {
								finish();

								
							}

							
						});

		builder.show();

	}

	/**
	 * The bill list travels in the fragment's arguments bundle, which the system keeps when it
	 * recreates the fragment.
	 */
	public void showAlertForBillInformation() {
		SelectBillDialogFragment dialogFragment = new SelectBillDialogFragment(
				"Bill Information");
		Bundle bundle = new Bundle();
		bundle.putSerializable("EXTRA_BILL_INFORMATION_MODELS",billingInformationOutputModel.
				getBillingInformationModels());
		dialogFragment.setArguments(bundle);

		dialogFragment.show(this.getSupportFragmentManager(),
				"Bill Information");
	}

	/**
	 * Static, so the system can recreate it without an outer activity instance. onCreateView
	 * inflates the layout and sets the title, onActivityCreated binds the list and close button,
	 * and onStart stretches the window. Only the arguments are restored on recreation; the title
	 * comes from the no-argument constructor.
	 */
	public static class SelectBillDialogFragment extends DialogFragment implements
			OnClickListener {
		private String title;
		private View view;
		private Button btClose;

		private ListView lvSelectBills;

		public SelectBillDialogFragment(String title) {
			this.title = title;
		}

		// The system re-creates the dialog through this one, after a rotation for example.
		public SelectBillDialogFragment() {
			this("Bill Information");
		}

		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			getDialog().setTitle(title);
			view = inflater.inflate(R.layout.frag_select_tender, container,
					false);
			return view;
		}

		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			init();
			setData();

		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			return super.onCreateDialog(savedInstanceState);
		}

		public void onStart() {
			super.onStart();

			Dialog dialog = getDialog();

			// super.onStart has already shown the dialog; its window is then stretched to fill the
			// screen both ways.
			if (dialog != null) {
				int width = ViewGroup.LayoutParams.MATCH_PARENT;
				int height = ViewGroup.LayoutParams.MATCH_PARENT;
				dialog.getWindow().setLayout(width, height);

			}
		}

		/**
		 * The adapter receives the host cast to CoverPageSubmissionActivity, so the fragment must
		 * be shown from that activity. A missing key leaves the list empty.
		 */
		private void setData() {
			if (getArguments().containsKey(
					"EXTRA_BILL_INFORMATION_MODELS")) {
				ArrayList billingInformationModels = (ArrayList) getArguments()
						.getSerializable("EXTRA_BILL_INFORMATION_MODELS");
				BillingInforationAdapter adapter = new BillingInforationAdapter(
						(CoverPageSubmissionActivity) getActivity(), R.layout.row_bills,
						billingInformationModels);
				adapter.notifyDataSetChanged();
				lvSelectBills.setAdapter(adapter);
			}

		}

		private void init() {
			lvSelectBills = (ListView) view.findViewById(R.id.lvSelectBills);

			btClose = (Button) view.findViewById(R.id.btClose);
			btClose.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btClose:
				dismiss();
				break;
			default:
				;
			}

		}
	}

	/**
	 * Each call builds a new dialog and repoints rgSelect at its radio group, so onClick always
	 * reads the group that is currently shown. The choose label's clicks go to the activity's
	 * onClick.
	 */
	public void showDialoueSelectImage() {

		if (diaSelectImage != null) {
			diaSelectImage = null;
		}
		diaSelectImage = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);

		diaSelectImage.setContentView(R.layout.dia_choose_camera);

		final TextView tvChoose = (TextView) diaSelectImage
				.findViewById(R.id.tvChoose);
		tvChoose.setOnClickListener(this);

		rgSelect = (RadioGroup) diaSelectImage.findViewById(R.id.rgSelect);

		diaSelectImage.show();
	}

	/**
	 * Acts only when the dialog exists and is showing, so repeated calls do nothing.
	 */
	public void dismissDialogue() {
		if (diaSelectImage != null && diaSelectImage.isShowing()) {
			diaSelectImage.dismiss();
		}
	}

	/**
	 * Clearing isFromCamera first sends the result down the gallery branch of onActivityResult.
	 */
	public void openGalleryIntent() {
		isFromCamera = false;
		Intent i = new Intent();
		i.setType("image/*");
		i.setAction(Intent.ACTION_GET_CONTENT);

		startActivityForResult(Intent.createChooser(i, "Select Picture"),
				SELECT_PICTURE);
	}

}
