/*
 * Shows the user's work summary. Each time the fragment resumes, it sets the title, reads the user
 * id from USER_PROFILE and asks the API for the work status. The callback then fills the status
 * text and the used, true and false counts from the first entry of the reply. onCreateView creates
 * the views and progress dialog before onResume runs, so the callback can write to them.
 */
package com.beltavik.beltavik.view.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.beltavik.Api.ApiClient;
import com.beltavik.beltavik.Api.ApiInterface;
import com.beltavik.beltavik.R;
import com.beltavik.beltavik.model.WorkModel;
import com.beltavik.beltavik.view.HomeActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MisFragment extends Fragment{
    private TextView statusTv;
    private TextView trueCaptchaCount;
    private TextView falseCaptchaCount;
    private TextView usedCaptchaCount;
    /**
     * Holds the latest status reply; only this fragment's callback writes to it.
     */
    WorkModel workModel = null;
    ProgressDialog mProgressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mis, container, false);
        statusTv = (TextView)view.findViewById(R.id.status);
        trueCaptchaCount = (TextView)view.findViewById(R.id.true_captcha);
        falseCaptchaCount = (TextView)view.findViewById(R.id.false_captcha);
        usedCaptchaCount = (TextView)view.findViewById(R.id.used_captcha);

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("Please wait");
        mProgressDialog.setCancelable(false);

        return view;

    }

    @Override
    public void onResume(){
        // The summary reloads on every resume, not only on creation, so returning to the screen
        // shows current counts.
        super.onResume();
        ((HomeActivity)getActivity()).setActionBarTitle("Summary");
        SharedPreferences preferences = getActivity().getSharedPreferences("USER_PROFILE", Context.MODE_PRIVATE);
        String userId = preferences.getString("USER_ID", null);
        // The id may be null when no profile is saved; it is sent unchanged.
        getWorkStatus(userId);
    }

    public void getWorkStatus(String userID) {
        mProgressDialog.show();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<List<WorkModel>> call = apiInterface.getWorkStatus(userID);
        call.enqueue(new Callback<List<WorkModel>>() {
            @Override
            public void onResponse(Call<List<WorkModel>> call, Response<List<WorkModel>> response) {
                mProgressDialog.dismiss();
                // A missing or empty body leaves the earlier values on screen.
                if (response.body() == null || response.body().isEmpty()) { return; }
                workModel = response.body().get(0);
                Log.d("response", workModel.toString());
                if (workModel != null) {

                    String status = workModel.getStatus();
                    String trueCaptcha = workModel.getTrueCaptcha();
                    String falseCaptcha = workModel.getFalseCaptcha();
                    // The used count shown here comes from the reply's total captcha field.
                    String usedCaptcha = workModel.getTotalCaptcha();
                    String message = workModel.getMessage();


                    // Status and server message share one view on two lines, the status first and
                    // the message below it.
                    statusTv.setText(status+"\n"+message);
                    usedCaptchaCount.setText(usedCaptcha);
                    trueCaptchaCount.setText(trueCaptcha);
                    falseCaptchaCount.setText(falseCaptcha);


                }
            }


            @Override
            public void onFailure(Call<List<WorkModel>> call, Throwable t) {
                // A failure only dismisses the dialog and logs the error; the views keep their
                // earlier text.
                mProgressDialog.dismiss();
                Log.d("errrrr", t.toString());
            }
        });

    }

    }
