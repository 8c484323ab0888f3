/*
 * Builds the Retrofit client for the app's base URL, using Gson to turn JSON bodies into model
 * objects.
 */
package com.CalroNia.medical.WebService;

import android.os.Handler;
import android.os.Looper;

import com.CalroNia.medical.myapplication.utils.configureURL;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofitlocal = null;
    private static Retrofit retrofit = null;

    public static Retrofit getRetrofitClient() {
        // A new Retrofit instance is built on every call. Posting callbacks to the main looper
        // lets them touch UI, such as the progress dialog.
        retrofitlocal = new Retrofit.Builder()
                .baseUrl(configureURL.BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return retrofitlocal;
    }
}
