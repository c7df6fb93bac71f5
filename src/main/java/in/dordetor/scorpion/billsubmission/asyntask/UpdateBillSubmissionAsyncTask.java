/*
 * Uploads a bill submission to the remote SubmitBillCoverPage service and reports the outcome to a
 * BillSubmissionActivity. The images at the two local paths are turned into strings by
 * CommonMethods.getCompressBase64 and set on the input model, which Gson serializes as the JSON
 * body of a POST; the request and the raw response are appended to the log. The response body is
 * parsed into an UpdateBillingInormationOutPutModel. onPostExecute either forwards a successful
 * model to onUpdateBillInformation or shows a toast. Any exception in the background step is
 * recorded through insertErrorDataInDB and becomes an unsuccessful model that carries the
 * exception message.
 */
package in.dordetor.scorpion.billsubmission.asyntask;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;

import in.dordetor.scorpion.billsubmission.activity.BillSubmissionActivity;
import in.dordetor.scorpion.billsubmission.model.UpdateBillingInormationInputModel;
import in.dordetor.scorpion.billsubmission.model.UpdateBillingInormationOutPutModel;
import in.dordetor.scorpion.billsubmission.util.CommonMethods;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;

public class UpdateBillSubmissionAsyncTask extends AsyncTask<Void, Void, UpdateBillingInormationOutPutModel>{

	private AppCompatActivity activity;
	private UpdateBillingInormationInputModel updateBillingInormationInputModel;
	private ProgressDialog progressDialog;
	private final String LOG_TAG = "UpdateExpesesEntryAsyncTask";
	private String scanImageLocalPath;
	private String signImageLocalPath;
	
	/**
	 * Requiring BillSubmissionActivity here is what lets onPostExecute cast activity back without
	 * a type check.
	 */
	public UpdateBillSubmissionAsyncTask(BillSubmissionActivity activity, UpdateBillingInormationInputModel updateBillingInormationInputModel, String scanImageLocalPath, String signImageLocalPath)
	{
		this.activity = activity;
		this.updateBillingInormationInputModel = updateBillingInormationInputModel;
		this.scanImageLocalPath = scanImageLocalPath;
		this.signImageLocalPath = signImageLocalPath;
	}
	
	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		showProgressDialog("Loading...");
	}
	
	@Override
	protected UpdateBillingInormationOutPutModel doInBackground(Void... params) {
		
		// Declared outside the try so the error record can hold whatever was built before a
		// failure; each stays empty if the exception comes before serialization or before the
		// response is read.
		String json = "",outputString="";
		 // Returned as is only when an exception occurs; on success it is replaced by the parsed
		 // response.
		 UpdateBillingInormationOutPutModel updateBillingInormationOutPutModel = new UpdateBillingInormationOutPutModel();
		 
		 try
		 {
			 	HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost("https://billing-service.example/Live/RESTService/ControlTowerService.svc/SubmitBillCoverPage");
				httpPost.setHeader("Connection", "keep-alive");
				httpPost.setHeader("Content-Type", "application/json");
				
				// The input model from the constructor is changed in place, so the caller's object
				// ends up holding both image strings.
				updateBillingInormationInputModel.setBillScanImage(new CommonMethods().getCompressBase64(scanImageLocalPath, activity));
			    
				updateBillingInormationInputModel.setBillSignImage(new CommonMethods().getCompressBase64(signImageLocalPath, activity));
				
				Gson gson = new Gson();
				json = gson.toJson(updateBillingInormationInputModel);
				
				// Logging errors are swallowed here so they never stop the upload.
				try
				{
					CommonMethods.appendLogs("https://billing-service.example/Live/RESTService/ControlTowerService.svc/SubmitBillCoverPage");
					CommonMethods.appendLogs("Date " +  new CommonMethods().getCurrentDateTime());
					CommonMethods.appendLogs("input");
					CommonMethods.appendLogs(json);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				StringEntity se = new StringEntity(json); 
				se.setContentType(new BasicHeader("Content-Type", "application/json"));
				
				httpPost.setEntity(se);
				
				HttpResponse httpResponse = httpClient.execute(httpPost);
		 		// The status is not checked; the body is read and parsed whatever the HTTP status
		 		// code.
		 		httpResponse.getStatusLine();
		 		
		 		BufferedReader reader = new BufferedReader(new InputStreamReader(
		 			    httpResponse.getEntity().getContent()));

		 			StringBuilder builder = new StringBuilder();
		 			// readLine drops line terminators, so a multi-line body is joined into one
		 			// line before parsing.
		 			for (String line = null; (line = reader.readLine()) != null;) 
		 			{
		 				builder.append(line);
		 			}
		 			reader.close();
		 			httpClient.getConnectionManager().shutdown();
		 			outputString = builder.toString();
		 			
		 			try
		 			{
		 				CommonMethods.appendLogs("output");
		 				CommonMethods.appendLogs(outputString);
		 			}
		 			catch (Exception e)
		 			{
		 				e.printStackTrace();
		 			}
		 			
		 			// For an empty body Gson returns null, which onPostExecute handles in its last
		 			// branch; a body Gson can't parse as JSON throws and goes to the catch.
		 			updateBillingInormationOutPutModel = gson.fromJson(outputString, UpdateBillingInormationOutPutModel.class);
			 
		 }
		 catch (Exception e) 
		 {
			 // The parts are joined with no separators, so a scan path a.jpg gives "Scan
			 // Imagea.jpgSign Image…", and outputString is still empty if no response was read.
			 CommonMethods.insertErrorDataInDB(activity, "Scan Image" + scanImageLocalPath+ "Sign Image" + signImageLocalPath + "Input" + json,outputString, e);
			 updateBillingInormationOutPutModel.setUploadSuccessfully(false);
			 updateBillingInormationOutPutModel.setMessage(e.getMessage());
		 }
		
		return updateBillingInormationOutPutModel;
	}
	
	@Override
	protected void onPostExecute(UpdateBillingInormationOutPutModel updateBillingInormationOutPutModel) {
		
		super.onPostExecute(updateBillingInormationOutPutModel);
		cancelProgressDialog();
		
		// A successful model goes to the activity, a failed model shows its server or exception
		// message, and a null result shows a fixed message.
		if(updateBillingInormationOutPutModel != null && updateBillingInormationOutPutModel.isUploadSuccessfully())
		{
			BillSubmissionActivity billSubmissionActivity = (BillSubmissionActivity)activity;
			billSubmissionActivity.onUpdateBillInformation(updateBillingInormationOutPutModel);
		}
		else if(updateBillingInormationOutPutModel != null && ! updateBillingInormationOutPutModel.isUploadSuccessfully())
		{
			Toast.makeText(activity, updateBillingInormationOutPutModel.getMessage(), Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(activity, "Error in upload bill information", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void showProgressDialog(String message)
	{
		cancelProgressDialog();
		
		// Indeterminate, not cancelable and with no cancel listener, so only cancelProgressDialog
		// removes it.
		progressDialog = ProgressDialog.show(activity, "", message, true, false, null);
	}
	
	private void cancelProgressDialog()
	{
		if(progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Decodes the file to a Bitmap and re-encodes it as JPEG at quality 100 before Base64
	 * encoding. If the file can't be opened, fis stays null and decoding returns null. Compress
	 * then throws, and the empty catch makes the method return the empty string.
	 */
	private String getBase64String(String filePath)
	{
		String encodedImage = ""; 
		
		try
		{
			File image = new File(filePath);
			FileInputStream fis = null;
			try
			{
				fis = new FileInputStream(image);
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			
			Bitmap bm = BitmapFactory.decodeStream(fis);
		    ByteArrayOutputStream baos = new ByteArrayOutputStream();
		    bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		    byte[] b = baos.toByteArray();
		    // Base64.DEFAULT wraps long output with line breaks, so the result spans several
		    // lines.
		    encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
		}
		catch (Exception e)
		{
		}

		return encodedImage;
	}
}
