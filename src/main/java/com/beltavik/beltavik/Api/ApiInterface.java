/*
 * Declares the five form-encoded POST endpoints for Retrofit. Each @Field value is sent as one
 * urlencoded form pair, and every endpoint is typed to answer with a JSON list that Gson turns
 * into the model classes.
 */
package com.beltavik.beltavik.Api;

import com.beltavik.beltavik.model.LoginModel;
import com.beltavik.beltavik.model.PassbookTransactions;
import com.beltavik.beltavik.model.WorkModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {
    /**
     * Paths have no leading slash, so each one resolves under ApiClient.BASE_URL, for example
     * BASE_URL followed by login.
     */
    @FormUrlEncoded
    @POST("login")
    Call<List<LoginModel>> validateUserLogin(@Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("work_status")
    Call<List<WorkModel>> getWorkStatus(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("submit_work")
    Call<List<WorkModel>> submitWork(@Field("user_id") String userId, @Field("entered_text") String enteredText, @Field("result") String result);

    @FormUrlEncoded
    @POST("upgrade_work")
    Call<List<WorkModel>> upgradeWorkLevel(@Field("user_id") String userId, @Field("level") String level);

    @FormUrlEncoded
    @POST("passbook")
    Call<List<PassbookTransactions>> getPassbookTransactions(@Field("user_id") String userId);
}
