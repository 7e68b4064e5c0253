/*
 * Retrofit callback base for Mapbox directions requests: a failure is only logged, with a null
 * message printed as "null".
 */
package com.app.quickpick_driver;

import android.util.Log;

import com.mapbox.api.directions.v5.models.DirectionsResponse;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class SimplifiedCallback implements Callback<DirectionsResponse> {
    @Override
    public void onFailure(Call<DirectionsResponse> call, Throwable e) {
        Log.e("SimplifiedCallback",String.valueOf(e.getMessage()));
    }
}
