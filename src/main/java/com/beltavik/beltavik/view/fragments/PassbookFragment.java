/*
 * Shows the signed-in user's payment history in a RecyclerView. onCreateView builds the list and a
 * progress dialog that cannot be cancelled. Each onResume sets the title, reads USER_ID from the
 * USER_PROFILE preferences and posts it to the passbook endpoint. The answer arrives
 * asynchronously in the Retrofit callback, which always dismisses the dialog and, when there is a
 * body, attaches a TransactionView adapter over the returned rows.
 */
package com.beltavik.beltavik.view.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltavik.beltavik.Api.ApiClient;
import com.beltavik.beltavik.Api.ApiInterface;
import com.beltavik.beltavik.R;
import com.beltavik.beltavik.model.PassbookTransactions;
import com.beltavik.beltavik.view.HomeActivity;
import com.beltavik.beltavik.view.ListAdpters.TransactionView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PassbookFragment extends Fragment {
    private RecyclerView transactionList;
    /**
     * Created in onCreateView, so getPassbookTransactions must not run before the view exists.
     */
    ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passbook, container, false);
        transactionList = (RecyclerView) view.findViewById(R.id.transaction_list);
        transactionList.setLayoutManager(new LinearLayoutManager(getActivity()));

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("Please wait");
        mProgressDialog.setCancelable(false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).setActionBarTitle("Passbook");
        // These are the same USER_PROFILE preferences the tests seed through their home helper.
        SharedPreferences preferences = getActivity().getSharedPreferences("USER_PROFILE", Context.MODE_PRIVATE);
        // The value is null when the key was never saved; Retrofit leaves a null @Field out of the
        // form.
        String userId = preferences.getString("USER_ID", null);
        // Runs on every resume, so coming back to this screen fetches the list again and replaces
        // the adapter.
        getPassbookTransactions(userId);
    }

    public void getPassbookTransactions(String userID) {
        mProgressDialog.show();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<List<PassbookTransactions>> call = apiInterface.getPassbookTransactions(userID);
        call.enqueue(new Callback<List<PassbookTransactions>>() {
            @Override
            public void onResponse(Call<List<PassbookTransactions>> call, Response<List<PassbookTransactions>> response) {
                mProgressDialog.dismiss();
                // A null body, as with a non-2xx status whose payload Retrofit puts in errorBody,
                // keeps whatever list was shown before.
                if (response.body() == null) { return; }
                transactionList.setAdapter(new TransactionView(response.body()));
            }

            @Override
            public void onFailure(Call<List<PassbookTransactions>> call, Throwable t) {
                // Network and parsing failures only close the dialog and log, so the list stays as
                // it was.
                mProgressDialog.dismiss();
                Log.d("errrrr", t.toString());
            }
        });
    }
}
