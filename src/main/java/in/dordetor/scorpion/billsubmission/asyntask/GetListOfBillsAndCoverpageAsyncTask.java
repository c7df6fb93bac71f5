/*
 * Loads the list of cover page and bill numbers from the remote service and asks the
 * bill-submission screen to prompt for a bill number from that list. No input model is sent.
 * doInBackground posts a request with no body, reads and logs the reply, and parses it with Gson.
 * onPostExecute dismisses the progress dialog shown before the request and then picks one of three
 * outcomes from the result.
 */
package in.dordetor.scorpion.billsubmission.asyntask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import in.dordetor.scorpion.billsubmission.activity.BillSubmissionActivity;
import in.dordetor.scorpion.billsubmission.model.CoverPageNumberAndBillsModel;
import in.dordetor.scorpion.billsubmission.util.CommonMethods;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class GetListOfBillsAndCoverpageAsyncTask extends AsyncTask<Void, Void, CoverPageNumberAndBillsModel> {

    private Context activity;
    private ProgressDialog progressDialog;

    public GetListOfBillsAndCoverpageAsyncTask(Context activity) {
        super();

        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showProgressDialog("Loading...");
    }

    @Override
    protected CoverPageNumberAndBillsModel doInBackground(Void... params) {
        CoverPageNumberAndBillsModel outputModels = new CoverPageNumberAndBillsModel();
        String url = "https://billing-api.example/Live/RESTService/ControlTowerService.svc/GetCoverPageBillNo";
        try {

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Connection","keep-alive");
            httpPost.setHeader("Content-Type", "application/json");

            // No entity is set, so the POST carries headers only.
            HttpResponse response = httpclient.execute(httpPost);
            InputStream inputStream = null;
            // A null response leaves the stream null, so building the reader throws and the catch
            // returns null.
            if (response != null) {
                inputStream = response.getEntity().getContent();
            }
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            String bufferedStrChunk = null;
            while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                stringBuilder.append(bufferedStrChunk);
            }
            bufferedReader.close();
            httpclient.getConnectionManager().shutdown();
            // The URL and date are logged only after the reply has arrived, together with the
            // output, since there is no input to log.
            try{
                CommonMethods.appendLogs(url);
                CommonMethods commonMethods  = new CommonMethods();
                CommonMethods.appendLogs("Date "+commonMethods.getCurrentDateTime());
                CommonMethods.appendLogs("output");
                CommonMethods.appendLogs(stringBuilder.toString());
            }catch(Exception e){
                e.printStackTrace();
            }

            Gson gson = new Gson();
            // The reply is trimmed before parsing. An empty reply makes Gson return null, which
            // onPostExecute reports as a fetch error.
            outputModels = gson.fromJson(stringBuilder.toString().trim(), CoverPageNumberAndBillsModel.class);

        } catch (Exception e) {
            // Any exception from the request, the stream or parsing ends the task with null.
            return null;
        }
        return outputModels;
    }

    @Override
    protected void onPostExecute(CoverPageNumberAndBillsModel coverPageNumberAndBillsModel) {
        super.onPostExecute(coverPageNumberAndBillsModel);
        cancelProgressDialog();
        // There are three outcomes. A parsed reply with the success flag set passes its list to
        // showAlertForEnterBillNumber, which casts the context to BillSubmissionActivity. A parsed
        // reply without the flag shows "Data not found". A null result shows the fetch error
        // toast.
        if (coverPageNumberAndBillsModel != null && coverPageNumberAndBillsModel.isIsSuccess()) {
           ((BillSubmissionActivity)activity).showAlertForEnterBillNumber(coverPageNumberAndBillsModel.getCoverPageBillList());
        }else if (coverPageNumberAndBillsModel !=null && coverPageNumberAndBillsModel.isIsSuccess()==false){
            Toast.makeText(activity,"Data not found",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(activity,"Error in fetching order data",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Any earlier dialog is dismissed first. The new one blocks input and cannot be cancelled.
     */
    private void showProgressDialog(String message) {
        cancelProgressDialog();
        progressDialog = ProgressDialog.show(activity, "", message, true,
                false, null);
    }
    /**
     * The field is cleared after dismissing, so calling this again does nothing.
     */
    private void cancelProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
