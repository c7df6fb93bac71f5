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
	private File dirBillSubmissionImage;
	private File dirBillSignImage;
	private String billNumber;
	private AppCompatActivity sherlockFragmentActivity;

	
	public SaveSignImageFileAsyncTask(AppCompatActivity sherlockFragmentActivity, String billNumber)
	{
		this.sherlockFragmentActivity = sherlockFragmentActivity;
		this.billNumber = billNumber;
	}
	
	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		showProgressDialog("Saving");
	}
	
	@Override
	protected Boolean doInBackground(Object... arg0) {
		
		 Boolean isSaved = false;
		 
		 bitmap = (Bitmap)arg0[0];
		 try 
		 {
			 dirBillSubmissionImage = CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_SIGN_DIRECTORY, sherlockFragmentActivity, true);
			 dirBillSignImage = File.createTempFile(billNumber, ".jpeg", dirBillSubmissionImage);           
			 	
			 	ByteArrayOutputStream stream = new ByteArrayOutputStream();
			 	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			    byte[] byteArray = stream.toByteArray();
			    stream.close();
			    FileOutputStream fos = new FileOutputStream(dirBillSignImage);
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
		 
		
		 
		 isSaved = true;
		 
		 galleryAddPic();
			
		 
		 return isSaved;
	}
	
	private void galleryAddPic() {
	    MediaScannerConnection.scanFile(sherlockFragmentActivity, 
	            new String[] { dirBillSignImage.toString() },null,null);
	}
	
	@Override
	protected void onPostExecute(Boolean result) 
	{
	
		cancelProgressDialog();
		
		if(result)
		{
			if(sherlockFragmentActivity instanceof BillSubmissionActivity){
				BillSubmissionActivity billSubmission = (BillSubmissionActivity)sherlockFragmentActivity;
				billSubmission.onSaveSignImage(dirBillSignImage);
			}
			else if(sherlockFragmentActivity instanceof CoverPageSubmissionActivity){
				CoverPageSubmissionActivity coverPageSubmission = (CoverPageSubmissionActivity)sherlockFragmentActivity;
				coverPageSubmission.onSaveSignImage(dirBillSignImage);
			}
		}
		else
		{
			Toast.makeText(sherlockFragmentActivity, "Error while saving image", Toast.LENGTH_LONG).show();
		}
		
		cancelProgressDialog();
	}
	
	private void showProgressDialog(String message)
	{
		cancelProgressDialog();
		
		progressDialog = ProgressDialog.show(sherlockFragmentActivity, "", message, true, false);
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
