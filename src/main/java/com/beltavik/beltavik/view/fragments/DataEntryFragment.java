/*
 * Runs the typing task. On creation it reads the user id from USER_PROFILE and asks the API for
 * the work status. An active status shows a new text from RandomString; a hold status shows an
 * alert that leads to the passbook. Each submit compares the typed text with the shown text, sends
 * both the text and the true/false result, clears the input and requests the status again for the
 * next text. When a submit reply's true count hits its level's threshold, upgradeWork sends the
 * current level to the upgrade endpoint. All three calls share one progress dialog and overwrite
 * the workModel field from their callbacks.
 */
package com.beltavik.beltavik.view.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.beltavik.Api.ApiClient;
import com.beltavik.beltavik.Api.ApiInterface;
import com.beltavik.beltavik.Captcha.RandomString;
import com.beltavik.beltavik.R;
import com.beltavik.beltavik.model.WorkModel;
import com.beltavik.beltavik.view.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataEntryFragment extends Fragment {

    private TextView DisplayWorkText;
    EditText EnteredWorkText;
    public Button SubmitWorkText;
    /**
     * Holds the reply from whichever call answered last. submitWork and upgradeWork reset it to
     * null before queuing.
     */
    WorkModel workModel = null;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_data_entry, container, false);
        DisplayWorkText = (TextView) view.findViewById(R.id.display_work_text_tv);
        SubmitWorkText = (Button) view.findViewById(R.id.submit_work_btn);
        EnteredWorkText = (EditText) view.findViewById(R.id.enter_work_text);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // Shown before the first status request; that request's callback dismisses it on success
        // or failure.
        progressDialog.show();

        SharedPreferences preferences = getActivity().getSharedPreferences("USER_PROFILE", Context.MODE_PRIVATE);
        // The id is null when no profile is saved, and it is passed to the API as it is.
        final String userId = preferences.getString("USER_ID", null);
        displayCaptcha(userId);

        SubmitWorkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty input is rejected without a request. Any non-empty input is sent, whether
                // it matches or not.
                if (EnteredWorkText.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Enter text", Toast.LENGTH_LONG).show();
                    EnteredWorkText.setText("");
                } else {
                    String text = EnteredWorkText.getText().toString();
                    String displayedText = DisplayWorkText.getText().toString();
                    boolean result = validateText(text, displayedText);
                    // The comparison result travels as the string "true" or "false".
                    submitWork(userId, text, String.valueOf(result));

                    if (result) {
                        EnteredWorkText.setText("");
                    } else if (!result) {
                        EnteredWorkText.setText("");
                    }
                    // A fresh status and text are requested right after the submit is queued. The
                    // two replies may arrive in either order, and each dismisses the shared
                    // dialog.
                    displayCaptcha(userId);
                }

            }
        });
        return view;

    }

    /**
     * The new text is not made here; it is set later in getWorkStatus's callback, and only when
     * the status is active.
     */
    public void displayCaptcha(String userID) {

        getWorkStatus(userID);

    }

    /**
     * Returns true only when both texts are identical. Otherwise it splits each on single spaces
     * and pairs words by position, up to the shorter count. For example, shown "ab cd ef" and
     * typed "ab xy" give correct [ab] and incorrect [xy]. These lists are only logged, and the
     * result is false.
     */
    public boolean validateText(String inputText, String displayedText) {

        if (inputText.equals(displayedText)) {
            return true;
        } else {

            String str_array[] = displayedText.split(" ");
            String str_array_1[] = inputText.split(" ");
            ArrayList<String> displayedTextList = new ArrayList<String>(
                    Arrays.asList(str_array));
            ArrayList<String> inputTextList = new ArrayList<String>(
                    Arrays.asList(str_array_1));
            ArrayList<String> correctList = new ArrayList<String>();
            ArrayList<String> incorrectList = new ArrayList<String>();

            // compare word by word, only as far as both texts have words
            for (int i = 0; i < str_array_1.length && i < str_array.length; i++) {
                String str1 = inputTextList.get(i);
                String str2 = displayedTextList.get(i);
                if (str1.equals(str2)) {
                    correctList.add(str2);
                } else {
                    incorrectList.add(str1);
                }
            }
            Log.d("correct", correctList.toString());
            Log.d("incorrect", incorrectList.toString());
        }
        return false;
    }

    /**
     * The value returned is the field as it stands when the call is queued, not the reply, which
     * arrives later in the callback.
     */
    public WorkModel getWorkStatus(String userID) {
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<List<WorkModel>> call = apiInterface.getWorkStatus(userID);
        call.enqueue(new Callback<List<WorkModel>>() {
            @Override
            public void onResponse(Call<List<WorkModel>> call, Response<List<WorkModel>> response) {
                progressDialog.dismiss();
                // A missing or empty body leaves the displayed text unchanged.
                if (response.body() == null || response.body().isEmpty()) { return; }
                workModel = response.body().get(0);

                if (workModel != null) {

                    if (workModel.getStatus().equals("active")) {

                        // The text to type comes from RandomString with the argument 8.
                        RandomString gen = new RandomString(8);
                        String textDisplay = gen.nextString();
                        Random rand = new Random();
                        // The work level must be an integer string, or parseInt throws
                        // NumberFormatException.
                        int workLevel = Integer.parseInt(workModel.getWorkLevel());

                        // At level 2 each text gets a random opaque colour with every channel
                        // drawn from 0 to 255. Other levels set no colour, so the view keeps
                        // whatever colour it last had.
                        if (workLevel == 2) {
                            int a = rand.nextInt(256);
                            int b = rand.nextInt(256);
                            int c = rand.nextInt(256);
                            int color = Color.argb(255, a, b, c);
                            DisplayWorkText.setTextColor(color);
                        }
                        DisplayWorkText.setText(textDisplay);
                    } else if (workModel.getStatus().equals("hold")) {

                        // A hold status shows the server message instead of a new text; any other
                        // status changes nothing on screen.
                        showAleartDialog("Error", workModel.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<WorkModel>> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("errrrr", t.toString());
            }
        });

        return workModel;
    }

    public WorkModel submitWork(String userID, String enteredText, String result) {
        // Cleared so that the value returned below is null until a reply sets the field.
        workModel = null;
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<List<WorkModel>> call = apiInterface.submitWork(userID, enteredText, result);
        call.enqueue(new Callback<List<WorkModel>>() {
            @Override
            public void onResponse(Call<List<WorkModel>> call, Response<List<WorkModel>> response) {
                progressDialog.dismiss();
                if (response.body() == null || response.body().isEmpty()) { return; }
                workModel = response.body().get(0);
                Log.d("TrueCount", workModel.getTrueCaptcha());
                Log.d("WorkLevel", workModel.getWorkLevel());
                Log.d("Response", workModel.getResponse());

                // Boolean.parseBoolean gives true only for "true" in any letter case, so every
                // other response skips the upgrade check.
                if (Boolean.parseBoolean(workModel.getResponse())) {
                    int trueCaptcha = Integer.parseInt(workModel.getTrueCaptcha());
                    int level = Integer.parseInt(workModel.getWorkLevel());
                    String userId = workModel.getUserId();

                    // An upgrade is sent only when the true count exactly equals the level's
                    // threshold: 1000 at level 1, 2000 at 2, 5000 at 3 and 8000 at 4. At level 2,
                    // a count of 1999 or 2001 sends nothing. The current level, not the next one,
                    // is passed.
                    if(level==1 && trueCaptcha==1000){
                        upgradeWork(String.valueOf(level), userId);
                    }
                    if(level==2 && trueCaptcha==2000){
                        upgradeWork(String.valueOf(level), userId);
                    }
                    if(level==3 && trueCaptcha==5000){
                        upgradeWork(String.valueOf(level), userId);
                    }
                    if(level==4 && trueCaptcha==8000){
                        upgradeWork(String.valueOf(level), userId);
                    }

                }
            }

            @Override
            public void onFailure(Call<List<WorkModel>> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
        return workModel;
    }
    /**
     * The dialog can be left only through Ok. Ok replaces this fragment with the passbook in the
     * home container, and a fixed help line is added after the server message.
     */
    public void showAleartDialog(String alertMessageTitle, String alertMessage){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(alertMessageTitle);
        builder.setMessage(alertMessage+"\n For any help whatsApp us on helpline number 5550100199 between 11:00 AM to 5:00 PM");
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.home_fragments, new PassbookFragment()).commit();
            }
        });
        builder.show();
    }
    /**
     * Sends the user id and level to the upgrade endpoint. The reply is only logged; it does not
     * change the shown text or any stored level here.
     */
    public WorkModel upgradeWork(String level,String userId) {
        workModel = null;
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<List<WorkModel>> call = apiInterface.upgradeWorkLevel(userId,level );
        call.enqueue(new Callback<List<WorkModel>>() {
            @Override
            public void onResponse(Call<List<WorkModel>> call, Response<List<WorkModel>> response) {
                progressDialog.dismiss();
                if (response.body() == null || response.body().isEmpty()) { return; }
                workModel = response.body().get(0);
                Log.d("TrueCount", workModel.getTrueCaptcha());
                Log.d("WorkLevel", workModel.getWorkLevel());
                Log.d("WorkMessage", workModel.getMessage());


            }

            @Override
            public void onFailure(Call<List<WorkModel>> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
        return workModel;
    }
    @Override
    public void onResume()
    {
        // The host must be HomeActivity, or the cast throws ClassCastException.
        super.onResume();
        ((HomeActivity)getActivity()).setActionBarTitle("Work");
    }
}
