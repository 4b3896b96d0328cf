/*
 * Builds one Retrofit instance on first use, aimed at BASE_URL with a Gson converter, and hands
 * the same instance to every caller. Both the fragments and the tests create their ApiInterface
 * proxies from it.
 */
package com.beltavik.beltavik.Api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    // the app's server; the stand-in in stubs/ listens here
    public static final String BASE_URL = "http://localhost:8080/";
    /**
     * Stays null until the first getApiClient call. The tests read its OkHttp call factory, so
     * they see the same calls as the app.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getApiClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
