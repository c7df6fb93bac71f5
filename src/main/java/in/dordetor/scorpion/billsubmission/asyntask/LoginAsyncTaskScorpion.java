/*
 * Authenticates a user for bill submission against the remote service and reports the outcome to
 * the login or splash screen that started it. onPreExecute shows a blocking dialog. doInBackground
 * posts the login model as JSON and logs the exchange. onPostExecute dismisses the dialog and
 * calls onScorpionLoginTaskSuccessfull on the caller. The output model is created up front so the
 * background step can mark it as failed when anything throws. A successful parse replaces it with
 * the model Gson builds.
 */
package in.dordetor.scorpion.billsubmission.asyntask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import in.dordetor.scorpion.billsubmission.activity.LoginActivity;
import in.dordetor.scorpion.billsubmission.activity.SplashActivity;
import in.dordetor.scorpion.billsubmission.model.LoginInputModel;
import in.dordetor.scorpion.billsubmission.model.LoginOutputModelScorpion;
import in.dordetor.scorpion.billsubmission.util.CommonMethods;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;

public class LoginAsyncTaskScorpion extends AsyncTask<Void, Void, LoginOutputModelScorpion> {

    private ProgressDialog myProgressDialog;
    private Context context;
    private LoginInputModel loginInputModel;
    private HashMap<String, Object> map;
    private LoginOutputModelScorpion loginOutputModelScorpion;

    public LoginAsyncTaskScorpion(Context context,
                                  LoginInputModel loginInputModel) {

        this.context = context;
        this.loginInputModel = loginInputModel;
        // Creating the model here gives the catch block an object to mark as failed, so a request
        // that throws still yields a failure model instead of null.
        loginOutputModelScorpion = new LoginOutputModelScorpion();
    }

    /**
     * Dismisses the dialog if one is shown and clears the field, so calling it twice does nothing.
     */
    private void cancelProgressDialog() {

        if (myProgressDialog != null) {

            myProgressDialog.dismiss();
            myProgressDialog = null;
        }
    }

    /**
     * Any earlier dialog is dismissed before a new indeterminate, non-cancelable one is shown.
     */
    private void showProgressDialog(String message) {

        cancelProgressDialog();
        myProgressDialog = ProgressDialog.show(context, "", message, true,
                false, null);
    }

    @Override
    protected LoginOutputModelScorpion doInBackground(Void... params) {

        try {
            String url = "https://billing-api.example/Live/RESTService/ControlTowerService.svc/AuthenticateUserForBillSubmission";

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Connection","keep-alive");
            httpPost.setHeader("Content-Type","application/json");

            Gson gson = new Gson();
            String json = gson.toJson(loginInputModel);
            try{
                CommonMethods.appendLogs(url);
                CommonMethods commonMethods  = new CommonMethods();
                CommonMethods.appendLogs("Date "+commonMethods.getCurrentDateTime());
                // the request body carries the login credentials and is not written to the log
                CommonMethods.appendLogs("input");
            }catch(Exception e){
                e.printStackTrace();
            }
            StringEntity se = new StringEntity(json);
            // The content type is set on the entity as well as on the request, and both say JSON.
            se.setContentType(new BasicHeader("Content-Type","application/json"));
            httpPost.setEntity(se);
            HttpResponse httpResp = httpclient.execute(httpPost);
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpResp.getEntity().getContent()));

            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are appended without breaks, so the reply is parsed as one string.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            httpclient.getConnectionManager().shutdown();
            String output = sb.toString();
            try{
                CommonMethods.appendLogs("output");
                CommonMethods.appendLogs(output);
            }catch(Exception e){
                e.printStackTrace();
            }
            // This replaces the model created in the constructor. If Gson throws instead, the
            // catch below marks the earlier object as failed.
            loginOutputModelScorpion = gson.fromJson(output,LoginOutputModelScorpion.class);
        } catch (Exception e) {
            // Every exception, including network and stream errors, lands here and is reported
            // with the same "Gson parsing Error" text.
            loginOutputModelScorpion.setIsSuccessful(false);
            loginOutputModelScorpion.setErrorMessage("Gson parsing Error");
        }
        return loginOutputModelScorpion;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showProgressDialog("Please wait...");
    }

    @Override
    protected void onPostExecute(LoginOutputModelScorpion loginOutputModelScorpion) {
        super.onPostExecute(loginOutputModelScorpion);
        cancelProgressDialog();
        // The same callback also receives failure models, so the model's success flag, not the
        // callback, carries the outcome. A context that is neither screen gets no callback, only
        // the dismissed dialog.
        if (context instanceof LoginActivity) {
            ((LoginActivity) context).onScorpionLoginTaskSuccessfull(loginOutputModelScorpion);
        } else if (context instanceof SplashActivity) {
            ((SplashActivity) context).onScorpionLoginTaskSuccessfull(loginOutputModelScorpion);
        }
    }

}
