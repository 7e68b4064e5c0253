/*
 * A Retrofit service whose methods each send a GET to the relative path "json" on the base URL of
 * the Retrofit instance that creates it, passing every argument as a query parameter. Three
 * variants return the raw JSON tree for an origin/destination request: without a key, with a key,
 * and with waypoints. GET_ADDRESS sends a latlng lookup and maps the response onto GoogleGeoCode.
 */
package com.app.quickpick_driver;

import com.app.quickpick_driver.model.GoogleGeoCode;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface getPolyline {

    /**
     * Omits the key parameter entirely; Retrofit also leaves any null argument out of the query.
     */
    @GET("json")
    Call<JsonObject> getPolylineData(@Query("origin") String origin, @Query("destination") String destination,
                                     @Query("mode") String mode);

    @GET("json")
    Call<JsonObject> getPolylineData(@Query("origin") String origin, @Query("destination") String destination,
                                     @Query("mode") String mode, @Query("key") String key);

    @GET("json")
    Call<JsonObject> getPolylineDataWithWayPoints(@Query("origin") String origin, @Query("destination") String destination,
                                                  @Query("waypoints") String  waypoints, @Query("mode") String mode, @Query("key") String key);

    @GET("json")
    Call<GoogleGeoCode> GET_ADDRESS(@Query("latlng") String latlng, @Query("key") String key);
}
