/*
 * Runs the sign-in screen: it reads a user id and password, checks them and the network, then
 * builds a LoginInputModel and hands it, together with this activity, to a LoginAsyncTaskScorpion.
 * Two public handlers accept the two kinds of login result. On success each writes the user and
 * location into the "LoginModule" preferences, opens BillSubmissionActivity with a
 * LoginOutputModel under "EXTRA_LOGIN_MODEL" and finishes this screen. The info text shows
 * AboutUsFragment over the hidden form, and a back press either removes that fragment or asks to
 * exit. loginInputModel and mTopContentFragment carry state between these steps.
 */
package in.dordetor.scorpion.billsubmission.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import in.dordetor.scorpion.billsubmission.R;
import in.dordetor.scorpion.billsubmission.asyntask.LoginAsyncTaskScorpion;
import in.dordetor.scorpion.billsubmission.fragment.AboutUsFragment;
import in.dordetor.scorpion.billsubmission.model.LoginInputModel;
import in.dordetor.scorpion.billsubmission.model.LoginOutputModel;
import in.dordetor.scorpion.billsubmission.model.LoginOutputModelScorpion;
import in.dordetor.scorpion.billsubmission.util.CommonMethods;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the input of the last submitted attempt; storeScorpionValuesInSp reads its user name,
     * so it must be set by handleLogin before a Scorpion result is handled.
     */
    private LoginInputModel loginInputModel;
    private Button btnLoginWithSpSignin;
    private EditText etLoginWithSpUsername;
    private EditText etLoginWithSpPassword;
    private CheckBox chkLoginWithSpRememberme;
    private ScrollView svLogin;
    private TextView tvInfo;
    /**
     * Overwritten by every addFragment call; only the latest transaction is kept.
     */
    private FragmentTransaction fragmentTransaction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        // Created empty so the field is never null, even before any sign-in attempt.
        loginInputModel = new LoginInputModel();
        init();
    }

    private void init() {
        this.btnLoginWithSpSignin = (Button) findViewById(R.id.btnLoginWithSpSignin);
        this.btnLoginWithSpSignin.setOnClickListener(this);
        this.etLoginWithSpUsername = (EditText) findViewById(R.id.etLoginWithSpUsername);
        this.etLoginWithSpPassword = (EditText) findViewById(R.id.etLoginWithSpPassword);
        this.chkLoginWithSpRememberme = (CheckBox) findViewById(R.id.chkLoginWithSpRememberme);
        this.svLogin = (ScrollView) findViewById(R.id.svLogin) ;
        this.tvInfo=(TextView) findViewById(R.id.tvInfo);
        this.tvInfo.setOnClickListener(this);
    }

    /**
     * Filled from the text fields on each sign-in click and read only by handleLogin.
     */
    String UserId,Password;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLoginWithSpSignin:
                UserId=etLoginWithSpUsername.getText().toString();
                Password=etLoginWithSpPassword.getText().toString();
                handleLogin();
                break;
            case R.id.tvInfo:
                addFragment(new AboutUsFragment(), null);
                // The form is hidden so the fragment added to content_frame_child can be seen;
                // onBackPressed makes the form visible again.
                svLogin.setVisibility(View.GONE);
                break;
        }

    }



    private void handleLogin() {
        // The emptiness checks use trimmed text, so "  " counts as blank, but the untrimmed values
        // are what get sent. The user id is checked first, so with both fields empty only the user
        // id alert appears.
        if (UserId!=null && Password !=null) {
            if (UserId.trim().length() == 0) {
                CommonMethods.showAlertDailogueWithOK(this, "Alert", "Please enter UserId",
                        getResources().getString(R.string.ok));
            } else if (Password.trim().length() == 0) {
                CommonMethods.showAlertDailogueWithOK(this, "Alert", "Please Enter Password",
                        getResources().getString(R.string.ok));
            } else if (CommonMethods.isNetworkConnected(this)) {

                // A new model is built for each attempt rather than reusing the one from onCreate.
                LoginInputModel inputModel = new LoginInputModel();
                inputModel.setUserName(UserId);
                inputModel.setPassword(Password);
                inputModel.setDeviceId(CommonMethods.getDeviceId(this));
                inputModel.setBbAppVersion(CommonMethods.getAppVersion(this));
                // Kept so storeScorpionValuesInSp can copy the typed user name into empId and
                // userId.
                loginInputModel = inputModel;
                LoginAsyncTaskScorpion loginTask = new LoginAsyncTaskScorpion(this, inputModel);
                loginTask.execute();

            } else {
                CommonMethods.showAlertDailogueWithOK(this, "Connection Error", "Not Connected to Internet",
                        getResources().getString(R.string.ok));
            }
        }
    }

    public void onLoginTaskSuccessfull(LoginOutputModel loginOutput) {
        // With a null result the string resource message is shown; with a failed non-null result
        // the server's error message replaces it.
        if (loginOutput!=null && loginOutput.isIsSuccess()) {
            storeValuesInSp(loginOutput);
        } else {
            String error = getString(R.string.error_in_login);
            if(loginOutput!=null){error=loginOutput.getErrorMessage();}
            CommonMethods.showAlertDailogueWithOK(this, "Alert", error,
                    getResources().getString(R.string.ok));
        }
    }

    private void storeValuesInSp(LoginOutputModel loginOutput) {
        SharedPreferences sharedPreferences = getSharedPreferences(
                "LoginModule", MODE_PRIVATE);
        String locCode = sharedPreferences.getString(
                "Key_LocationCode", "");

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The stored code defaults to "", so the first login with a non-empty branch code sets
        // LocationChange. The match ignores case: a stored "B01" and a returned "b01" set no flag.
        // The flag is only ever set to true here and never cleared.
        if (!locCode.equalsIgnoreCase(loginOutput.getBranchCode())) {
            editor.putBoolean("LocationChange", true);
        }
        editor.putBoolean("rememberme", chkLoginWithSpRememberme.isChecked());
        editor.putString("key_userId", loginOutput.getUserId());
        editor.putString("Key_UserName", loginOutput.getUserName());
        editor.putString("Key_Location", loginOutput.getBranchName());
        editor.putString("Key_LoginDate", loginOutput.getLoginDate());
        editor.putString("Key_LocationCode", loginOutput.getBranchCode());
        // commit writes synchronously, so the values are on disk before BillSubmissionActivity
        // starts.
        editor.commit();
        Intent intent = new Intent(getApplicationContext(),
                BillSubmissionActivity.class);
        intent.putExtra("EXTRA_LOGIN_MODEL", loginOutput);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
        // Finishing removes the login screen, so back from the next screen does not return here.
        finish();
    }

    private void storeScorpionValuesInSp(LoginOutputModelScorpion loginOutput) {
        SharedPreferences sharedPreferences = getSharedPreferences(
                "LoginModule", MODE_PRIVATE);
        String locCode = sharedPreferences.getString(
                "Key_LocationCode", "");

        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (!locCode.equalsIgnoreCase(loginOutput.getLocationCode())) {
            editor.putBoolean("LocationChange", true);
        }
        editor.putBoolean("rememberme", chkLoginWithSpRememberme.isChecked());
        // The driver name is saved as both the user id and the user name, and the login date is
        // saved blank.
        editor.putString("key_userId", loginOutput.getDriverName());
        editor.putString("Key_UserName", loginOutput.getDriverName());
        editor.putString("Key_Location", loginOutput.getLocationName());
        editor.putString("Key_LoginDate", "");
        editor.putString("Key_LocationCode", loginOutput.getLocationCode());
        editor.commit();
        // The Scorpion response is mapped onto a LoginOutputModel so BillSubmissionActivity gets
        // the same extra type from both login paths.
        LoginOutputModel outputModel=new LoginOutputModel();
        outputModel.setBranchCode(loginOutput.getLocationCode());
        outputModel.setUserName(loginOutput.getDriverName());
        outputModel.setDeviceId(CommonMethods.getDeviceId(getApplicationContext()));
        outputModel.setEmpId(loginInputModel.getUserName());
        outputModel.setBranchName(loginOutput.getLocationName());
        outputModel.setUserId(loginInputModel.getUserName());
        Intent intent = new Intent(getApplicationContext(),
                BillSubmissionActivity.class);
        intent.putExtra("EXTRA_LOGIN_MODEL", outputModel);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
        finish();
    }

    @Override
    public void onBackPressed(){
        // Only AboutUsFragment is checked. super.onBackPressed pops it off the back stack, and the
        // reference is cleared so the next back press shows the exit prompt.
        if (mTopContentFragment instanceof AboutUsFragment){
            svLogin.setVisibility(View.VISIBLE);
            super.onBackPressed();
            mTopContentFragment = null;
        }else {
            new CommonMethods().showAlertForExit(this);
        }
    }

    public void onScorpionLoginTaskSuccessfull(LoginOutputModelScorpion response) {
        // Same rules as the other result handler: a null or unsuccessful response shows an alert,
        // with the response's own message when one is present.
        if (response != null && response.isIsSuccessful()) {
            storeScorpionValuesInSp(response);
        } else {
            String error =getString(R.string.error_in_login);
            if(response!=null){error=response.getErrorMessage();}
            CommonMethods.showAlertDailogueWithOK(this, "Alert", error,
                    getResources().getString(R.string.ok));
        }
    }

    /**
     * Set by addFragment after a successful commit and cleared by onBackPressed; it decides what a
     * back press does.
     */
    private Fragment mTopContentFragment;

    /**
     * Adds fragment to the existing stack
     *
     * @param fragment -- fragment instance
     * @param extras   -- arguments to set on the fragment, may be null
     */
    public void addFragment(Fragment fragment, Bundle extras) {
        try {
            if (extras != null) {
                fragment.setArguments(extras);
            }

            fragmentTransaction = getSupportFragmentManager().beginTransaction();

            // The About screen zooms in and out and slides on pop; any other fragment slides left
            // and right both ways.
            if(fragment instanceof AboutUsFragment ){
                fragmentTransaction.setCustomAnimations(R.anim.zoom_in,R.anim.zoom_out,R.anim.slide_in_from_bottom,R.anim.slide_in_from_top);
            }else{
                fragmentTransaction.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, R.anim.slide_left, R.anim.slide_right);

            }
           // The fragment is added on top rather than replacing, and put on the back stack, so
           // super.onBackPressed can pop it.
           fragmentTransaction.add(R.id.content_frame_child, fragment)
                    .addToBackStack(null).commit();
            mTopContentFragment = fragment;
        } catch (Exception e) {
            // Any failure is only logged with a fixed message. If it happens before the tracking
            // line, mTopContentFragment keeps its old value.
            Log.e("MenuChangeActivity", "Add fragment error");
        }
    }


}
