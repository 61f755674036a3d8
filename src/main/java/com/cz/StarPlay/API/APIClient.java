package com.cz.StarPlay.API;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend's Retrofit. BASE_URL is a setting: the start command and the tests point it at the
 * server they run. Callbacks are posted to the main thread.
 */
public class APIClient {

    public static String BASE_URL = "http://localhost:8080/";

    private static Retrofit retrofit = null;
    private static String retrofitUrl = null;

    public static Retrofit getBaseClient() {
        if (retrofit == null || !BASE_URL.equals(retrofitUrl)) {
            Handler handler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(handler::post)
                    .build();
            retrofitUrl = BASE_URL;
        }
        return retrofit;
    }
}
