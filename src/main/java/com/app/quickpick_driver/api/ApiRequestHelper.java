/*
 * init builds one OkHttp client with 60-second read and connect timeouts and request logging, puts
 * a Retrofit instance with a Gson converter on it, and keeps the generated ApiService. Callers
 * take that service from getClient, create a Call from it, and pass the Call to callRetrofit,
 * which enqueues it and reports the outcome through OnRequestComplete.
 */
package com.app.quickpick_driver.api;

import com.app.quickpick_driver.QuickPickApp;
import com.app.quickpick_driver.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the backend, whose address is the base_url setting, and runs calls
 * on it. Callbacks arrive on the main thread; a body that is missing or not 2xx is handed on as null.
 */
public class ApiRequestHelper {

    private ApiService apiService;

    /**
     * Only helpers made here have apiService set; a helper made with plain new returns null from
     * getClient.
     */
    public static ApiRequestHelper init(QuickPickApp app) {
        ApiRequestHelper helper = new ApiRequestHelper();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs the request and response lines only, not headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();
        helper.apiService = new Retrofit.Builder()
                .baseUrl(app.getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(ApiService.class);
        return helper;
    }

    public ApiService getClient() {
        return apiService;
    }

    public <T> void callRetrofit(Call<T> call, final OnRequestComplete<T> onRequestComplete) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Runs for every HTTP reply, error codes included; only network or conversion
                // failures reach onFailure.
                onRequestComplete.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // A Throwable may carry a null message; toString then gives at least the class
                // name, so onFailure never receives null.
                onRequestComplete.onFailure(t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });
    }

    public interface OnRequestComplete<T> {
        void onSuccess(T object);

        void onFailure(String msg);
    }
}
