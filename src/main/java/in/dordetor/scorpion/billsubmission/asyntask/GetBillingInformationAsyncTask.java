/*
 * Fetches billing information for one input model from the remote service and hands a valid result
 * to the bill-submission screen. onPreExecute shows a blocking progress dialog. doInBackground
 * posts the input as JSON, reads the whole reply, logs both through CommonMethods, and parses the
 * reply with Gson. onPostExecute dismisses the dialog and either calls back into
 * BillSubmissionActivity or shows a toast. Any failure during the request becomes a null result,
 * which the UI step reports as a generic error.
 */
package in.dordetor.scorpion.billsubmission.asyntask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import in.dordetor.scorpion.billsubmission.activity.BillSubmissionActivity;
import in.dordetor.scorpion.billsubmission.model.BillingInformationInputModel;
import in.dordetor.scorpion.billsubmission.model.BillingInformationOutputModel;
import in.dordetor.scorpion.billsubmission.util.CommonMethods;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class GetBillingInformationAsyncTask extends AsyncTask<Void, Void, BillingInformationOutputModel> {

    private final String LOG_TAG = "ProfileUpdateAsyncTask";
    private Context activity;
    private ProgressDialog progressDialog;
    private BillingInformationInputModel billingInformationInputModel;

    /**
     * The context serves for the progress dialog and the toast, and also as the receiver of the
     * result. Only a BillSubmissionActivity gets the callback.
     */
    public GetBillingInformationAsyncTask(Context activity,
                                          BillingInformationInputModel billingInformationInputModel) {
        super();
        this.activity = activity;
        this.billingInformationInputModel = billingInformationInputModel;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showProgressDialog("Loading...");

    }

    @Override
    protected BillingInformationOutputModel doInBackground(Void... params) {
        BillingInformationOutputModel outputModel = new BillingInformationOutputModel();
        String url = "https://billing-api.example/Live/RESTService/ControlTowerService.svc/GetBillCoverPageInformation";
        try {

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Connection","keep-alive");
            httpPost.setHeader("Content-Type", "application/json");

            Gson gson = new Gson();
            String str = gson.toJson(billingInformationInputModel);
            // Logging sits in its own try, so a failure while writing the log is printed and the
            // request still goes ahead.
            try{
                CommonMethods.appendLogs(url);
                CommonMethods commonMethods  = new CommonMethods();
                CommonMethods.appendLogs("Date "+commonMethods.getCurrentDateTime());
                CommonMethods.appendLogs("input");
                CommonMethods.appendLogs(str);
            }catch(Exception e){
                e.printStackTrace();
            }

            httpPost.setEntity(new StringEntity(str));
            HttpResponse response = httpclient.execute(httpPost);
            InputStream inputStream = null;
            // A null response leaves inputStream null. The InputStreamReader constructor then
            // throws, and the outer catch turns that into a null result.
            if (response != null) {
                inputStream = response.getEntity().getContent();
            }
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            String bufferedStrChunk = null;
            // readLine drops the line breaks, so a multi-line reply is joined into one string
            // before Gson parses it.
            while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                stringBuilder.append(bufferedStrChunk);
            }
            bufferedReader.close();
            httpclient.getConnectionManager().shutdown();
            String sbResult = stringBuilder.toString();
            try{
                CommonMethods.appendLogs("output");
                CommonMethods.appendLogs(sbResult);
            }catch(Exception e){
                e.printStackTrace();
            }
            outputModel = gson.fromJson(sbResult, BillingInformationOutputModel.class);
        } catch (Exception e) {
            return null;
        }
        return outputModel;
    }

    @Override
    protected void onPostExecute(BillingInformationOutputModel outputModel) {
        super.onPostExecute(outputModel);
        cancelProgressDialog();
        // The callback runs only when the context is a BillSubmissionActivity, a reply was parsed,
        // and the service marked the bill valid. Otherwise the toast shows the service's message,
        // or fixed error text when the result is null.
        if(activity instanceof BillSubmissionActivity && outputModel!=null && outputModel.getIsBillValid()){
            ((BillSubmissionActivity) activity).onFetchBillInformation(outputModel);
        }else{
            Toast.makeText(activity,outputModel!=null?outputModel.getMessage():"Error in fetching data",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Any dialog still open is dismissed first, so progressDialog tracks at most one dialog. The
     * dialog is indeterminate and the user cannot cancel it.
     */
    private void showProgressDialog(String message) {
        cancelProgressDialog();
        progressDialog = ProgressDialog.show(activity, "", message, true,
                false, null);
    }
    /**
     * Clearing the field after dismissing makes a second call do nothing.
     */
    private void cancelProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
