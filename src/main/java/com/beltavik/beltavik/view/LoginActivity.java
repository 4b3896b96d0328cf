/*
 * Signs a user in, or skips sign-in when the USER_PROFILE preferences already mark the user as
 * logged in. Otherwise the button sends the entered email and password to the API. A reply whose
 * first entry has login status "1" is written to USER_PROFILE. Then the CAPTCHA_WORK counters are
 * reset to level 1, and HomeActivity replaces this screen. The preferences and editor are set up
 * in onCreate and reused by saveUserprofile.
 */
package com.beltavik.beltavik.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.beltavik.beltavik.Api.ApiClient;
import com.beltavik.beltavik.Api.ApiInterface;
import com.beltavik.beltavik.R;
import com.beltavik.beltavik.model.LoginModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    private EditText emaiEt, passwordEt;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context context;
    private Button loginButton;
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sharedPreferences = getSharedPreferences("USER_PROFILE", MODE_PRIVATE);
        // The editor is created once here and used later by saveUserprofile, so onCreate must run
        // before any save.
        editor = sharedPreferences.edit();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        emaiEt = (EditText) findViewById(R.id.email);
        passwordEt = (EditText) findViewById(R.id.password);
        loginButton = (Button) findViewById(R.id.email_sign_in_button);

        // A returning user goes straight to HomeActivity, and finish closes this screen so Back
        // does not come back to the form.
        boolean loginStatus = sharedPreferences.getBoolean("USER_LOGIN_STATUS", false);
        if(loginStatus){
            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
            LoginActivity.this.finish();
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-empty. Spaces count as input, because the text is not
                // trimmed.
                if(!emaiEt.getText().toString().equals("") && !passwordEt.getText().toString().equals("")){
                    ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
                    Call<List<LoginModel>> call = apiInterface.validateUserLogin(emaiEt.getText().toString(), passwordEt.getText().toString());
                    call.enqueue(new Callback<List<LoginModel>>() {
                        @Override
                        public void onResponse(Call<List<LoginModel>> call, Response<List<LoginModel>> response) {
                            progressDialog.dismiss();
                            // A missing or empty body ends the handler with no message to the
                            // user, who stays on this screen.
                            if (response.body() == null || response.body().isEmpty()) { return; }
                            LoginModel loginModel = response.body().get(0);
                            // Only the first list entry is read, and only status "1" counts as
                            // success; any other value leaves the user on the login form.
                            if (loginModel.getLoginStatus().equals("1")){
                                String userId = loginModel.getUserId();
                                String emailId = loginModel.getEmailId();
                                String password = loginModel.getPassword();
                                String name = loginModel.getName();
                                String loginStatus = loginModel.getLoginStatus();
                                String plan = loginModel.getPlan();
                                String mobile = loginModel.getMobile();
                                String status = loginModel.getStatus();

                                // The parameters place mobile before password, unlike the order in
                                // which the values are read above, so the argument order matters.
                                saveUserprofile(userId,emailId,mobile,password,name,loginStatus,plan,status);
                            }


                        }
                        @Override
                        public void onFailure(Call<List<LoginModel>> call, Throwable t) {
                            progressDialog.dismiss();
                            Log.d("EEEEEE", t.toString());
                        }

                    });
                }else{
                    Toast.makeText(LoginActivity.this,"Please enter email and password",Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Writes the profile to USER_PROFILE, storing the plan under the key TOTAL_CAPTCHA and setting
     * the login flag that onCreate checks. The password argument is not written. commit saves
     * synchronously, so the values are on disk before the next screen's fragments read USER_ID and
     * USER_NAME.
     */
    public void saveUserprofile(String userId, String emailId,String mobile,String password, String name,String loginStatus, String plan,String status){

        editor.putString("USER_ID", userId);
        editor.putString("USER_EMAIL", emailId);
        editor.putString("USER_MOBILE", mobile);
        editor.putString("USER_NAME", name);
        editor.putString("TOTAL_CAPTCHA",plan);
        editor.putString("USER_ACCOUNT_STATUS",status);
        editor.putBoolean("USER_LOGIN_STATUS",true);

        editor.commit();

        // New sessions always start the work counters at level 1, whatever level the reply
        // carried.
        prepareWork(1);
        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
        LoginActivity.this.finish();
    }
    /**
     * Zeroes the total, true and false counts in CAPTCHA_WORK and stores the given work level. It
     * uses its own local preferences and editor, separate from the USER_PROFILE ones held in
     * fields.
     */
    public void prepareWork(int workLevel){
        SharedPreferences sharedPreferences = getSharedPreferences("CAPTCHA_WORK", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("TOTAL_CAPTCHA",0);
        editor.putInt("TRUE_CAPTCHA",0);
        editor.putInt("FALSE_CAPTCHA",0);
        editor.putInt("WORK_LEVEL",workLevel);
        editor.putInt("TOTAL_CAPTCHA",0);
        editor.commit();
    }
}
