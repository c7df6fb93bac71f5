/*
 * Runs the bill submission screen. It fetches a bill, collects a submission date, recipient and
 * phone number, a scanned image of the bill from the camera or gallery, and a drawn signature,
 * then starts an upload task with them. In init, the login model and device location are read and
 * the background fetch is started. The fetch results arrive in onFetchBillInformation or
 * onFetchCoverPageInformation, and onFetchBillInformation sets billNumber, which camera capture
 * and signature saving need before they do anything. The scan and signature paths are filled
 * through preview and save callbacks, and validateBill sends nothing until both are set.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import in.dordetor.scorpion.billsubmission.R;
import in.dordetor.scorpion.billsubmission.asyntask.GetListOfBillsAndCoverpageAsyncTask;
import in.dordetor.scorpion.billsubmission.asyntask.SaveSignImageFileAsyncTask;
import in.dordetor.scorpion.billsubmission.asyntask.UpdateBillSubmissionAsyncTask;
import in.dordetor.scorpion.billsubmission.fragment.SelectBikerForOrderAssigmentDialog;
import in.dordetor.scorpion.billsubmission.model.BillingInformationModel;
import in.dordetor.scorpion.billsubmission.model.BillingInformationOutputModel;
import in.dordetor.scorpion.billsubmission.model.LoginOutputModel;
import in.dordetor.scorpion.billsubmission.model.UpdateBillingInormationInputModel;
import in.dordetor.scorpion.billsubmission.model.UpdateBillingInormationOutPutModel;
import in.dordetor.scorpion.billsubmission.util.CommonMethods;
import in.dordetor.scorpion.billsubmission.util.IconDrawable;
import in.dordetor.scorpion.billsubmission.util.Iconify;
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
 * One instance is the click listener for its own three buttons, the date text and the image
 * chooser's Choose text, and the listener for the calendar picker's date result.
 */
public class BillSubmissionActivity extends AppCompatActivity implements View.OnClickListener, CalendarDatePickerDialog.OnDateSetListener {
    /**
     * Request code for the gallery picker, which onActivityResult tests to handle a gallery
     * result.
     */
    private static final int SELECT_PICTURE = 100;
    private static final String FRAG_TAG_DATE_PICKER = "fragment_date_picker_name";

    private TextView tvBillNumber;
    private TextView tvCustomerName;
    private TextView tvBillAmount;
    private TextView tvBillDate;
    private TextView tvDueDate;
    private TextView tvSetDate;

    private EditText etSubmitedTo;
    private EditText etPhoneNumber;

    private Button btScanBill;
    private Button btSignBill;
    private Button btSubmit;
    //---------------------------------------------
    // signature drawing on canvas
    private Signature mSignature;
    private LinearLayout signContainer;
    private Dialog signatureDialog;
    private String signImageLocalPath;
    //--------------------------------------------
    //Scan Image Drawing

    private AlertDialog dialogScanImage;
    private ImageLoader imageLoader;
    /**
     * Path of the scan the user accepted in the preview; it stays null until then and validateBill
     * refuses to submit while it is null.
     */
    private String scanImageLocalPath;

    //---------------------------------------------------------------------------------
    private Dialog diaSelectImage;
    private String imagePathOfGalleryOrCamera;
    /**
     * Camera output file; onActivityResult reads it on success and deletes it on cancel or error.
     */
    private File destination;
    /**
     * Set true just before the camera starts and false before the gallery starts; onActivityResult
     * checks it ahead of the request code to decide which kind of result arrived.
     */
    private boolean isFromCamera;
    private RadioGroup rgSelect;

    /**
     * Camera chooser request codes picked by SDK level in openCameraIntent; onActivityResult does
     * not compare against either.
     */
    private final static int NEW_API_REQUEST_CODE = 1;
    private final static int OLD_API_REQUEST_CODE = 0;

    /**
     * First bill of the fetched result; the customer name sent on submit is read from it.
     */
    private BillingInformationModel billingInormationModel;
    private BillingInformationOutputModel billingInformationOutputModel;
    private UpdateBillingInormationInputModel updateBillingInormationInputModel;
    private LoginOutputModel loginOutputModel;

    /**
     * Last known location read once in getCurrentLocation; it may stay null, and then validateBill
     * sends "0.0" coordinates.
     */
    private Location currLocation;

    private boolean isGPSEnabled;
    private boolean isNetworkEnabled;

    // Declaring a Location Manager
    private LocationManager mlocManager;

    /**
     * Null until a valid bill is fetched; openCameraIntent and the signature Save button do
     * nothing while it is null or, for the camera, empty.
     */
    private String billNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it so the focused text field stays visible above the
        // soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.frag_bill_submission);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        loginOutputModel = new LoginOutputModel();
        // Several of these layout ids carry names that differ from the fields they are bound to,
        // such as the customer name field using the bill count id; this pairing decides which view
        // shows which bill value.
        tvBillNumber = (TextView) findViewById(R.id.tvCoverPageNumber);
        tvCustomerName = (TextView) findViewById(R.id.tvBillCountNumber);
        tvBillAmount = (TextView) findViewById(R.id.tvCustomer);
        tvBillDate = (TextView) findViewById(R.id.tvCoverPageAmount);
        tvDueDate = (TextView) findViewById(R.id.tvCoverPageDate);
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

        // Replaces the empty model made above with the stored login, whose user id is sent as the
        // employee id on submit.
        loginOutputModel = CommonMethods.getLoginModel(this);

        // Reads the location, or offers to turn GPS on when it is off.
        getCurrentLocation();

        // The fetched data comes back through the public onFetch callbacks below.
        new GetListOfBillsAndCoverpageAsyncTask(this).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.scorpion_menu, menu);
        menu.findItem(R.id.menuLogout).setIcon(new IconDrawable(this, Iconify.IconValue.fa_sign_out).colorRes(R.color.white).actionBarSize());
        return super.onCreateOptionsMenu(menu);
    }


    // Event Listener on Option Menu Item
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuLogout) {
            showAlertForLogout();
        }
        // Every menu item is reported as handled, not just logout.
        return true;

    }

    public void showAlertForLogout() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(BillSubmissionActivity.this);

        // set title
        alertDialogBuilder.setTitle(getString(R.string.menufrag_confirm_logout));
        // set dialog message
        alertDialogBuilder.setMessage(getString(R.string.menufrag_confirm_logout_message)).setCancelable(true)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // logout data from shared preferences
                        getSharedPreferences("LoginModule", MODE_PRIVATE).edit().clear().commit();
                        // The commit runs before finish and is synchronous, so the stored login
                        // data is already cleared when the screen closes.
                        finish();
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public void showAlertForEnterBillNumber(ArrayList<String> billNumberList){
        // Passes an empty first argument and the given list to the dialog fragment.
        SelectBikerForOrderAssigmentDialog dialogFragment = new SelectBikerForOrderAssigmentDialog("", billNumberList);
        // Not cancelable, so back presses and outside touches do not close it.
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onClick(View v) {
        int vID = v.getId();
        if (vID == R.id.tvSetDate) {
            FragmentManager fm = getSupportFragmentManager();
            DateTime now = DateTime.now();
            // Joda months run 1 to 12 while the picker takes 0 to 11, hence the minus one; month 3
            // is passed as 2.
            CalendarDatePickerDialog calendarDatePickerDialog = CalendarDatePickerDialog.newInstance(this, now.getYear(), now.getMonthOfYear() - 1, now.getDayOfMonth());
            calendarDatePickerDialog.show(fm, FRAG_TAG_DATE_PICKER);
        }
        else if (vID == R.id.btSignBill){
            showSignatureDialog();
        }
        else if(vID == R.id.btScanBill){
            showDialoueSelectImage();
        }
        else if(vID == R.id.btSubmit){
            validateBill();
        }
        else if(vID == R.id.tvChoose){
            // When no radio button is checked the id is -1, neither branch runs and the chooser
            // stays open.
            int checkedId = rgSelect.getCheckedRadioButtonId();
            if (checkedId == R.id.rbCamera) {

                // If no bill has been fetched yet openCameraIntent returns at once, but the
                // chooser is still dismissed.
                openCameraIntent(billNumber);
                dismissDialogue();
            } else if (checkedId == R.id.rbGallery) {
                openGalleryIntent();
                dismissDialogue();
            }
        }
    }

    private void validateBill(){
        // A field text of "Set Date", ignoring case and surrounding spaces, counts as no date
        // picked; onDateSet replaces it with the chosen date. Checks run in this order and only
        // the first failing one shows a message.
        if(tvSetDate.getText().toString().trim().equalsIgnoreCase("Set Date")){
            Toast.makeText(this, "Please select date", Toast.LENGTH_SHORT).show();
        }
        else if (etSubmitedTo.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(this, "Please enter submitted to", Toast.LENGTH_SHORT).show();
        }
        else if(etPhoneNumber.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(this, "Please enter mobile number", Toast.LENGTH_SHORT).show();
        }
        else if(etPhoneNumber.getText().toString().length() > 10){
            Toast.makeText(this, "Please enter proper mobile number", Toast.LENGTH_SHORT).show();
        }
        else if(scanImageLocalPath == null){
            Toast.makeText(this, "Please take scan image", Toast.LENGTH_SHORT).show();
        }
        else if(signImageLocalPath == null){
            Toast.makeText(this, "Please sign", Toast.LENGTH_SHORT).show();
        }
        else{
            try {
                updateBillingInormationInputModel = new UpdateBillingInormationInputModel();

                // Without a location the coordinates are sent as the strings "0.0".
                if(currLocation != null){
                    updateBillingInormationInputModel.setLatitude(currLocation.getLatitude() + "");
                    updateBillingInormationInputModel.setLongitude(currLocation.getLongitude() + "");
                }
                else {
                    updateBillingInormationInputModel.setLatitude("0.0");
                    updateBillingInormationInputModel.setLongitude("0.0");
                }
                updateBillingInormationInputModel.setCoverPageNumber("");
                // If no valid bill has been fetched, these models are null and the exception is
                // caught below, so no upload task starts.
                updateBillingInormationInputModel.setBillingInformationModels(billingInformationOutputModel.getBillingInformationModels());
                updateBillingInormationInputModel.setEmployeeId(loginOutputModel.getUserId());
                updateBillingInormationInputModel.setCustomer(billingInormationModel.getCustomer());
                updateBillingInormationInputModel.setBillSubmissionDate(tvSetDate.getText().toString().trim());
                updateBillingInormationInputModel.setContactNumber(etPhoneNumber.getText().toString());
                updateBillingInormationInputModel.setSubmittedTo(etSubmitedTo.getText().toString());
                //file in bytes to be set from in async task;
                updateBillingInormationInputModel.setBillScanImage("");
                updateBillingInormationInputModel.setBillSignImage("");
                updateBillingInormationInputModel.setBillSignImageExtension("jpeg");
                updateBillingInormationInputModel.setBillScanImageExtension("jpeg");

                // The task receives the two local file paths alongside the model with its empty
                // image fields.
                new UpdateBillSubmissionAsyncTask(this, updateBillingInormationInputModel, scanImageLocalPath, signImageLocalPath).execute();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void openCameraIntent(String arNumber) {
        // A null or empty bill number leaves the destination and the isFromCamera flag unchanged.
        if (arNumber == null || arNumber.equalsIgnoreCase("")) {
            return;
        }
        // The file name is built from the bill number with slashes made underscores, so "A/12"
        // gives BILL_SUBMISSIONA_12.jpeg. Each bill thus has one fixed file, and a rescan writes
        // to the same path.
        destination = new File(CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_SCAN_IMAGE_DIRECTORY, this, true), "BILL_SUBMISSION" + arNumber.replaceAll("/", "_") + ".jpeg");
        if (!destination.exists()) {
            try {
                destination.createNewFile();
            } catch (IOException e) {
                Log.e("", e.getMessage());
            }
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with the
        // authority package name plus ".fileProvider" covers this directory.
        Uri uriFile = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", destination);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriFile);
        // Set before launching, because onActivityResult decides camera versus gallery from this
        // flag.
        isFromCamera = true;
        // Below KitKat the request code is 0, otherwise 1.
        startActivityForResult(Intent.createChooser(takePictureIntent, "Select image source"), Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? OLD_API_REQUEST_CODE : NEW_API_REQUEST_CODE);

    }

    private void refreshGalleryForNewImageCaptured() {

        // Asks the media scanner to index the new JPEG so gallery apps can list it.
        MediaScannerConnection.scanFile(this, new String[]{destination.toString()}, null, null);
    }

    private void openImageChooser() {
        // Starts the same picker as openGalleryIntent but leaves isFromCamera as it is.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String imagePath = null;
        try {
            if (resultCode == RESULT_OK) {

                // Camera results are recognized by the flag rather than the request code, and
                // always read the pre-created destination file.
                if (isFromCamera) {

                    try {
                        imagePath = destination.getAbsolutePath();
                        showScanImagePreview(imagePath);
                        Toast.makeText(this, imagePath, Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    refreshGalleryForNewImageCaptured();

                } else if (requestCode == SELECT_PICTURE) {
                    // The content URI is turned into a file path by the helper for the running SDK
                    // level: below 11, 11 to 18, or 19 and above.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
                        imagePath = RealPathUtil.getRealPathFromURI_BelowAPI11(this, data.getData());

                        // SDK >= 11 && SDK < 19
                    else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                        imagePath = RealPathUtil.getRealPathFromURI_API11to18(this, data.getData());

                        // SDK >= 19 (Android 4.4)
                    else
                        imagePath = RealPathUtil.getRealPathFromURI_API19(this, data.getData());
                    Log.i("Selected ImagePath", "" + imagePath);
                    showScanImagePreview(imagePath);
                    Toast.makeText(this, imagePath, Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == RESULT_CANCELED) {
                //delete image that got from CAMERA, unless it is the scan already accepted
                if ((destination != null) && destination.exists() && !destination.getAbsolutePath().equals(scanImageLocalPath)) {
                    destination.delete();
                }
            }
        } catch (Exception ex) {
            // Any failure while handling the result removes the camera file, whatever the result
            // code was.
            if ((destination != null) && destination.exists()) {
                destination.delete();
            }
        }
    }

    private void showScanImagePreview(final String path) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View scanView = getLayoutInflater().inflate(R.layout.alert_scan_image_popup, null);
        builder.setView(scanView);
        ImageView ivScan = (ImageView) scanView.findViewById(R.id.ivScan);
        imageLoader = ImageLoader.getInstance();
        try {

            // Scales the image to the view exactly, uses the smaller RGB_565 bitmap format,
            // honours EXIF orientation and fades in over 300 ms.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
            imageLoader.displayImage("file://" + path, ivScan, defaultOptions, null);
        }
        catch (Exception e){
            ivScan.setVisibility(View.GONE);
            e.printStackTrace();
        }

        Button btScanOk = (Button) scanView.findViewById(R.id.btScanOk);
        btScanOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button records the scan, so a closed or rescanned preview leaves
                // scanImageLocalPath as it was.
                scanImageLocalPath = path;
                dialogScanImage.dismiss();
            }
        });

        Button btReScan = (Button) scanView.findViewById(R.id.btReScan);
        btReScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogScanImage.dismiss();
                // Rescanning goes straight back to the camera, not to the camera or gallery
                // chooser.
                openCameraIntent(billNumber);
            }
        });

        builder.create();
        // The dialog returned by show is kept so the button listeners can dismiss it.
        dialogScanImage = builder.show();
    }

    //-------------------------------Signature Drawing on canvas------------------------------
    public void showSignatureDialog() {

        if (signatureDialog != null) {
            signatureDialog = null;
        }
        // Each call builds a new dialog and a new drawing view, so an earlier unsaved drawing is
        // not carried over.
        signatureDialog = new Dialog(BillSubmissionActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        signatureDialog.setContentView(R.layout.alert_signature_capture_popup);
        signContainer = (LinearLayout) signatureDialog.findViewById(R.id.signature);
        // The drawing view fills the signature container in both directions.
        mSignature = new Signature(this, null);
        mSignature.setBackgroundColor(Color.WHITE);
        signContainer.addView(mSignature, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        Button btnClearSign = (Button) signatureDialog.findViewById(R.id.btClear);
        btnClearSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wipes the strokes drawn so far on the current view.
                mSignature.clear();
            }
        });
        Button btnSaveSign = (Button) signatureDialog.findViewById(R.id.btSave);
        btnSaveSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the camera, nothing is saved until a valid bill has been fetched; slashes are
                // replaced as for the scan file name.
                if (billNumber == null) {
                    return;
                }
                new SaveSignImageFileAsyncTask(BillSubmissionActivity.this, billNumber.replaceAll("/", "_")).execute(mSignature.getBitmap());
            }
        });
        signatureDialog.show();
    }


    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    public void onSaveSignImage(File result) {
        // The path is recorded only when a file came back and the signature dialog is still open;
        // otherwise an error is shown and signImageLocalPath keeps its previous value.
        if (result != null && signatureDialog != null && signatureDialog.isShowing()) {
            signatureDialog.dismiss();
            signImageLocalPath = result.getAbsolutePath();
            Toast.makeText(this, result.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Error in saving image", Toast.LENGTH_LONG).show();
        }
    }
    //------------------------------------------------------------------------------------------

    @Override
    public void onDateSet(CalendarDatePickerDialog calendarDatePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat opdateFormat = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
            // Both dates are rebuilt as day/month/year strings and parsed, which drops the time of
            // day; monthOfYear 2 with day 5 becomes "5/3/" plus the year.
            String selectDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
            // Calendar months are also zero based, hence the plus one here too.
            String nowSelectedDate = calendar.get(Calendar.DATE) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);

            Date dspatchdate = opdateFormat.parse(selectDate);
            Date nowDate = opdateFormat.parse(nowSelectedDate);
            // The bill date is parsed from the text shown in its view in "dd MMM yyyy" form; if
            // the view does not hold that form, the parse throws and the catch below leaves the
            // date field unchanged.
            Date biillGeneratedDate = dateFormat.parse(tvBillDate.getText().toString());

            // Because all three values are at midnight, picking today or the bill date itself
            // passes; only a later day than today or an earlier day than the bill date is refused.
            if (dspatchdate.after(nowDate)) {
                Toast.makeText(this, "Future Dates not allowed.", Toast.LENGTH_LONG).show();
                return;
            }
            else if(dspatchdate.before(biillGeneratedDate)){
                Toast.makeText(this, "Selected date must be greater than Bill Generated Date.", Toast.LENGTH_LONG).show();
                return;
            }
            String displayDate = dateFormat.format(dspatchdate);
            // The accepted date is shown in bold in "dd MMM yyyy" form, and validateBill sends
            // this text as the submission date.
            tvSetDate.setText(Html.fromHtml("<b>"+ displayDate+"</b>"));
        }
        catch (Exception e){
            // Parse failures only get logged; no message reaches the user.
            Log.i("", e.getMessage());
        }
    }

    public void onFetchBillInformation(BillingInformationOutputModel outputModel){
        // An invalid result leaves all fields, and billNumber, as they were.
        if(outputModel.getIsBillValid()) {
            billingInformationOutputModel = outputModel;
            // Only the first bill in the returned list is shown and used.
            billingInormationModel = outputModel.getBillingInformationModels().get(0);
            tvBillNumber.setText(billingInormationModel.getBillNumber());
            tvCustomerName.setText(billingInormationModel.getCustomer());
            tvBillAmount.setText(billingInormationModel.getBillAmount()+"");
            tvBillDate.setText(billingInormationModel.getBillDate());
            tvDueDate.setText(billingInormationModel.getBillDueDate());
            // Setting this unlocks camera capture and signature saving.
            billNumber = billingInormationModel.getBillNumber();
        }
        else {
            Toast.makeText(this, "Bill number is not valid", Toast.LENGTH_SHORT).show();
        }
    }

    public void onUpdateBillInformation(UpdateBillingInormationOutPutModel outPutModel){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Upload status");
        alertDialog.setCancelable(false);
        alertDialog.setMessage(outPutModel.getMessage())
                .setPositiveButton("Add More", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        // "Add More" opens a fresh copy of this screen with the login model as an
                        // extra and closes the current one, so each bill starts with empty inputs.
                        Intent intent = new Intent(getApplicationContext(), BillSubmissionActivity.class);
                        intent.putExtra("EXTRA_LOGIN_MODEL", loginOutputModel);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left,R.anim.slide_right);
                        finish();

                    }
                })
                .setNegativeButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // "Done" closes this screen without starting another.
                        finish();
                    }
                });
        alertDialog.show();
    }

    private void getCurrentLocation(){
        // Getting LocationManager object from System Service LOCATION_SERVICE
        int statusOfGPS = checkStatus();
        // checkStatus returns 1 when Wi-Fi or mobile data is connected and 0 otherwise.
        if (statusOfGPS == 0 || statusOfGPS == 1){
            mlocManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            isGPSEnabled = mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isGPSEnabled) {

                // Without either location permission the method returns here, so neither the
                // network fallback nor the GPS prompt is reached.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Only the last cached fix is read; no location updates are requested, and since
                // this runs once from init, enabling GPS later does not refresh currLocation.
                currLocation = mlocManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // Fall back to the network provider when GPS gave no location.
            if (isNetworkEnabled && currLocation == null) {
                currLocation = mlocManager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            // The prompt is shown whenever GPS is off, even when the network provider supplied a
            // location.
            if ( !isGPSEnabled ){
                try {
                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
                    alertDialogBuilder
                            .setMessage("Your GPS module is disabled. Would you like to enable it ?" + Build.VERSION.SDK)
                            .setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            try {
                                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                // The settings screen is started with request code 0
                                                // and its result also comes back through
                                                // onActivityResult.
                                                startActivityForResult(intent, 0);
                                            } catch (ActivityNotFoundException ex) {
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                    alertDialogBuilder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    android.app.AlertDialog alert = alertDialogBuilder.create();
                    alert.show();
                } catch (Exception e) {
                }
            }
        }
    }

    private int checkStatus(){
        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // A device without Wi-Fi or a mobile radio has no NetworkInfo of that type.
        NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Null NetworkInfo objects count as not connected.
        boolean isWifiIn = wifiInfo != null && wifiInfo.isConnected();
        boolean isMobileIn = mobileInfo != null && mobileInfo.isConnected();
        if(isWifiIn || isMobileIn) {
            return 1;
        }
        else {
            return 0;
        }
    }

    public void onFetchCoverPageInformation(BillingInformationOutputModel outputModel){
        // A valid result hands the model to the cover page screen and closes this one.
        if(outputModel != null && outputModel.getIsBillValid()) {
            // go to cover page submission act
            Intent intent = new Intent(this, CoverPageSubmissionActivity.class);
            intent.putExtra("EXTRA_COVER_PAGE_INORMATION_MODEL", outputModel);
            startActivity(intent);
            finish();
        }
        else {
            String message = "";
            // The server message is used when it is non-empty, otherwise the generic fetch error
            // string.
            if(outputModel != null && !outputModel.getMessage().equalsIgnoreCase("")){
                message = outputModel.getMessage();
            }
            else{
                message = getResources().getString(R.string.error_in_fetching_data);
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showDialoueSelectImage() {
        if (diaSelectImage != null) {
            diaSelectImage = null;
        }
        // A new chooser dialog is built on every call; its Choose text reports clicks to onClick
        // above.
        diaSelectImage = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        diaSelectImage.setContentView(R.layout.dia_choose_camera);
        diaSelectImage.findViewById(R.id.tvChoose).setOnClickListener(this);
        // Kept in a field so onClick can read which source is checked.
        rgSelect = (RadioGroup) diaSelectImage.findViewById(R.id.rgSelect);
        diaSelectImage.show();
    }

    public void dismissDialogue() {
        if (diaSelectImage != null && diaSelectImage.isShowing()) {
            diaSelectImage.dismiss();
        }
    }

    public void openGalleryIntent() {
        // Cleared so onActivityResult treats the result as a gallery pick and tests for
        // SELECT_PICTURE.
        isFromCamera = false;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
    }

    public void setData() {
    }
}
