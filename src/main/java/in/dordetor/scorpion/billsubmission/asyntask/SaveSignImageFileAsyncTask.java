/*
 * Writes a signature Bitmap to a uniquely named JPEG in the app's sign directory on a background
 * thread, then hands the written File back to the calling activity. onPreExecute shows a blocking
 * progress dialog, doInBackground encodes and writes the image and asks the media scanner to index
 * it, and onPostExecute dismisses the dialog and either passes the file to onSaveSignImage or
 * shows an error toast. The signImageFile field carries the file from the background step to the
 * UI step.
 */
package in.dordetor.scorpion.billsubmission.asyntask;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import in.dordetor.scorpion.billsubmission.activity.BillSubmissionActivity;
import in.dordetor.scorpion.billsubmission.activity.CoverPageSubmissionActivity;
import in.dordetor.scorpion.billsubmission.util.CommonMethods;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveSignImageFileAsyncTask extends AsyncTask<Object,String,Boolean>{

	private final String TAG = "SaveSignImageFileAsyncTask";
	private ProgressDialog progressDialog;
	private Bitmap bitmap;
	private File dirSignImage;
	private File signImageFile;
	private String billNumber;
	private AppCompatActivity activity;

	
	public SaveSignImageFileAsyncTask(AppCompatActivity activity, String billNumber)
	{
		this.activity = activity;
		this.billNumber = billNumber;
	}
	
	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		showProgressDialog("Saving");
	}
	
	@Override
	protected Boolean doInBackground(Object... params) {
		
		 // The first argument must be a Bitmap; any other type throws ClassCastException, which
		 // neither catch below handles.
		 bitmap = (Bitmap)params[0];
		 try 
		 {
			 dirSignImage = CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_SIGN_DIRECTORY, activity, true);
			 // createTempFile puts random digits between the bill number and the .jpeg suffix, so
			 // repeated saves for a prefix such as B123 give distinct files; a prefix shorter than
			 // three characters throws IllegalArgumentException.
			 signImageFile = File.createTempFile(billNumber, ".jpeg", dirSignImage);           
			 	
			 	ByteArrayOutputStream stream = new ByteArrayOutputStream();
			 	// The whole image is encoded in memory at quality 100 before the file is opened.
			 	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			    byte[] byteArray = stream.toByteArray();
			    stream.close();
			    FileOutputStream fos = new FileOutputStream(signImageFile);
			     //write the bytes in file
			    try {
			    	fos.write(byteArray);
			    } finally {
			    	fos.close();
			    }
		 } 
		 catch (FileNotFoundException e) 
		 {
			 e.printStackTrace();
			 return false;
		 } 
		 catch (IOException e) 
		 {
			 return false;
		 }
		 
		
		 
		 // Runs only after the bytes are written and the stream closed.
		 galleryAddPic();
			
		 
		 return true;
	}
	
	private void galleryAddPic() {
	    MediaScannerConnection.scanFile(activity, 
	            new String[] { signImageFile.toString() },null,null);
	}
	
	@Override
	protected void onPostExecute(Boolean result) 
	{
	
		cancelProgressDialog();
		
		// An activity of any other type gets no callback on success, though the dialog is still
		// dismissed.
		if(result)
		{
			if(activity instanceof BillSubmissionActivity){
				BillSubmissionActivity billSubmission = (BillSubmissionActivity)activity;
				billSubmission.onSaveSignImage(signImageFile);
			}
			else if(activity instanceof CoverPageSubmissionActivity){
				CoverPageSubmissionActivity coverPageSubmission = (CoverPageSubmissionActivity)activity;
				coverPageSubmission.onSaveSignImage(signImageFile);
			}
		}
		else
		{
			Toast.makeText(activity, "Error while saving image", Toast.LENGTH_LONG).show();
		}
		
		// The first call already set progressDialog to null, so this one does nothing.
		cancelProgressDialog();
	}
	
	private void showProgressDialog(String message)
	{
		cancelProgressDialog();
		
		// Indeterminate and not cancelable, so it stays up until cancelProgressDialog runs.
		progressDialog = ProgressDialog.show(activity, "", message, true, false);
	}
	
	public void cancelProgressDialog()
	{
		if(progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	
}
