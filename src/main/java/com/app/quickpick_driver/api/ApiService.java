/*
 * Declares the driver app's HTTP endpoints as Retrofit methods. They cover registration and OTP,
 * login and password reset, public content pages, profile and vehicle updates, load post offers,
 * the trip lifecycle, trip history, reviews, chat, notifications, fare charge and deposit money
 * requests. Form endpoints send url-encoded fields, multipart endpoints send a map of text parts
 * plus file parts, and GET endpoints send query parameters. Where a method takes an Authorization
 * value it is always the first parameter and is sent exactly as given. Paged lists take an int
 * page number from the caller.
 */
package com.app.quickpick_driver.api;

import com.app.quickpick_driver.model.CanceledTripRes;
import com.app.quickpick_driver.model.ChatDetailsRes;
import com.app.quickpick_driver.model.ChatListRes;
import com.app.quickpick_driver.model.CheckDriverStripeId;
import com.app.quickpick_driver.model.CheckDriverTripStatus;
import com.app.quickpick_driver.model.CompletedTripRes;
import com.app.quickpick_driver.model.FutureBookingTripRes;
import com.app.quickpick_driver.model.GetDriverDepositMoney;
import com.app.quickpick_driver.model.GetFareChargeRes;
import com.app.quickpick_driver.model.GetTermsAndConditionsRes;
import com.app.quickpick_driver.model.GetVehicleInfoRes;
import com.app.quickpick_driver.model.LoadPostDetailsRes;
import com.app.quickpick_driver.model.LoginRes;
import com.app.quickpick_driver.model.NotificationListRes;
import com.app.quickpick_driver.model.PaymentReceipt;
import com.app.quickpick_driver.model.PendingLoadPost;
import com.app.quickpick_driver.model.ProcessLoadPostRequestRes;
import com.app.quickpick_driver.model.ProcessTripStatusRes;
import com.app.quickpick_driver.model.ResModel;
import com.app.quickpick_driver.model.ResendForgotOtpRes;
import com.app.quickpick_driver.model.ResendOtp;
import com.app.quickpick_driver.model.ReviewsRes;
import com.app.quickpick_driver.model.SignUp;
import com.app.quickpick_driver.model.SupportRes;
import com.app.quickpick_driver.model.TripRes;
import com.app.quickpick_driver.model.VehicleBrandRes;
import com.app.quickpick_driver.model.VehicleModelRes;
import com.app.quickpick_driver.model.VehicleTypeRes;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Retrofit proxy for the backend; every method only builds a Call, and nothing is sent until the
 * caller runs execute() or enqueue(). Paths carry no leading slash, so they resolve against the
 * base URL's own path, which must end with a slash.
 */
public interface ApiService {


    /**
     * Each map entry becomes a text part named by its key. Each MultipartBody.Part carries its own
     * name and body, so the Java parameter names here never reach the server. Retrofit leaves a
     * null part out of the body, so a document the caller does not have can be passed as null. No
     * Authorization header is declared, so this call works before the driver holds a token.
     */
    @Multipart
    @POST("api/store")
    Call<SignUp> SIGN_UP_CALL(
            @PartMap Map<String, RequestBody> map,
            @Part MultipartBody.Part profile_photo,
            @Part MultipartBody.Part identity_proof,
            @Part MultipartBody.Part vehicle_part,
            @Part MultipartBody.Part drivers_licence_back_photo,
            @Part MultipartBody.Part drivers_licence_front_photo,
            @Part MultipartBody.Part insurance_certificate_photo,
            @Part MultipartBody.Part registration_certificate_photo
            );

    @FormUrlEncoded
    @POST("api/verify_otp")
    Call<LoginRes> VERIFY_OTP_REGISTER_CALL(@FieldMap Map<String, String> map);

    /**
     * Nothing here fixes the field names. The map keys must match the form names the server
     * expects for process_login.
     */
    @FormUrlEncoded
    @POST("api/process_login")
    Call<LoginRes> login(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/forget_password")
    Call<ResModel> FORGOT_PASSWORD(@Field("mobile_no") String mobile_no,
                                   @Field("user_type") String user_type);

    /**
     * Takes the same two fields as FORGOT_PASSWORD but posts to resend_otp and parses the reply as
     * ResendOtp.
     */
    @FormUrlEncoded
    @POST("api/resend_otp")
    Call<ResendOtp> RESEND_FORGOT_OTP_CALL(@Field("mobile_no") String mobile_no,
                                           @Field("user_type") String user_type);

    /**
     * Retrofit sends the Authorization value verbatim, so the caller must include any scheme
     * prefix. A null accessToken drops the header entirely. The static Accept header asks the
     * server for a JSON reply, which the converter then parses as ResendForgotOtpRes.
     */
    @FormUrlEncoded
    @POST("api/reset_password")
    @Headers("Accept: application/json")
    Call<ResendForgotOtpRes> RESET_PASSWORD_RSE_CALL(@Header("Authorization") String accessToken,
            @FieldMap Map<String, String> parms);

    /**
     * Needs no token. This call and the policy, about-us and help calls all parse into SupportRes,
     * so one response handler can serve all four pages.
     */
    @GET("api/common_data/terms_and_conditions")
    Call<SupportRes> TERMS_AND_CONDITIONS_CALL();

    @FormUrlEncoded
    @POST("api/common_data/store_contact_enquiry")
    Call<ResModel> STORE_CONTACT_ENQUIRY_CALL(@FieldMap Map<String, String> map);

    /**
     * Same shape as TERMS_AND_CONDITIONS_CALL, differing only in the path segment under
     * common_data.
     */
    @GET("api/common_data/policy")
    Call<SupportRes> POLICY_CALL();

    @GET("api/common_data/about_us")
    Call<SupportRes> ABOUT_US_CALL();

    @GET("api/common_data/help")
    Call<SupportRes> HELP_CALL();

    /**
     * Hits a different path from TERMS_AND_CONDITIONS_CALL and parses into
     * GetTermsAndConditionsRes instead of SupportRes.
     */
    @GET("api/common_data/get_terms_and_conditions")
    Call<GetTermsAndConditionsRes> GET_TERMS_AND_CONDITIONS_RES_CALL();

    /**
     * Public lookup with no parameters and no Authorization header.
     */
    @GET("api/common_data/get_vehicle_type")
    Call<VehicleTypeRes> GET_VEHICLE_TYPE();

    /**
     * Reuses LoginRes as the response type, so a profile refresh is parsed the same way as a login
     * reply.
     */
    @GET("api/get_profile")
    @Headers("Accept: application/json")
    Call<LoginRes> GET_PROFILE(@Header("Authorization") String accessToken);

/**
 * Field names come wholly from the map, and a null key or value throws when the request is built.
 * The reply is parsed only as the generic ResModel.
 */
@FormUrlEncoded
@Headers("Accept: application/json")
@POST("api/update_mobile_no")
Call<ResModel> UPDATE_MOBILE_NO(@Header("Authorization") String accessToken,
        @FieldMap Map<String, String> map);

    /**
     * Form-encoded like UPDATE_MOBILE_NO. The map carries whatever the server's
     * verify_mobile_number form expects.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/verify_mobile_number")
    Call<ResModel> VERIFY_MOBILE(@Header("Authorization") String accessToken,
            @FieldMap Map<String, String> map);

    //update profile with image
    @Headers("Accept: application/json")
    @Multipart
    @POST("api/update_profile")
    Call<LoginRes> UPDATE_PROFILE(
            @Header("Authorization") String accessToken,
            @PartMap Map<String, RequestBody> map,
            @Part MultipartBody.Part drivers_licence_back_photo,
            @Part MultipartBody.Part drivers_licence_front_photo,
            @Part("latitude") double lat,
            @Part("longitude") double lng
    );

    /**
     * Public list with no query parameters. The model lookup takes a vehicle_brand_id query value.
     */
    @GET("api/common_data/get_vehicle_brand")
    Call<VehicleBrandRes> VEHICLE_BRAND_RES_CALL();

    /**
     * Appends the value as a query string, for example brand 3 gives
     * api/common_data/get_vehicle_model?vehicle_brand_id=3. A null argument drops the parameter.
     */
    @GET("api/common_data/get_vehicle_model")
    Call<VehicleModelRes> VEHICLE_MODEL_RES_CALL(@Query("vehicle_brand_id") String vehicle_brand_id);


    /**
     * Both passwords go as plain form fields in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/change_password")
    Call<ResModel> CHANGE_PASSWORD(@Header("Authorization") String accessToken,
                                   @Field("old_password") String old_password,
                                   @Field("new_password") String new_password);

    /**
     * Query parameters follow declaration order. For user_type "driver" and page 2 the URL is
     * api/get_notification?user_type=driver&page=2. An int page is always sent; there is no way to
     * omit it.
     */
    @GET("api/get_notification")
    @Headers("Accept: application/json")
    Call<NotificationListRes> GET_NOTIFICATION_LIST(@Header("Authorization") String accessToken,
                                                    @Query("user_type") String user_type,@Query("page") int page);

    /**
     * Availability is posted as free-form map fields, and the reply carries no typed data beyond
     * ResModel.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/driver/update_availability_status")
    Call<ResModel> CHANGE_STATUS(@Header("Authorization") String accessToken,
                                 @FieldMap Map<String, String> map);

    /**
     * Takes its identifiers from the map rather than from the URL, because this endpoint is a form
     * POST.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/load_post/load_post_details")
    Call<LoadPostDetailsRes> LOAD_POST_DETAILS_RES_CALL(@Header("Authorization") String accessToken,
                                                        @FieldMap Map<String, String> map);

    /**
     * Posts the driver's answer to a load post request and parses the typed
     * ProcessLoadPostRequestRes.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/load_post/process_load_post_request_new")
    Call<ProcessLoadPostRequestRes> PROCESS_LOAD_POST_REQUEST_RES_CALL(@Header("Authorization") String accessToken,
                                                                       @FieldMap Map<String, String> map);

    /**
     * Location is sent as form fields from the map, but the reply is parsed as TripRes rather than
     * ResModel.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/driver/update_lat_lng")
    Call<TripRes> UPDATE_DRIVER_LATLNG(@Header("Authorization") String accessToken,
                                       @FieldMap Map<String, String> map);

    /**
     * All three identifiers go in the query string. Any of them passed as null is left out of the
     * URL rather than sent empty.
     */
    @GET("api/load_post/trip_details_v1")
    @Headers("Accept: application/json")
    Call<LoadPostDetailsRes> ON_GOING_TRIP_DETAILS_RES_CALL(@Header("Authorization") String accessToken,
                                                            @Query("booking_id") String booking_id,
                                                            @Query("user_type") String user_type,
                                                            @Query("trip_type") String trip_type);

    /**
     * Pages the pending load posts. Unlike the trip history lists it sends no user_type.
     */
    @GET("api/load_post/pending_load_post")
    @Headers("Accept: application/json")
    Call<PendingLoadPost> PENDING_LOAD_POST_CALL(@Header("Authorization") String accessToken,
                                                 @Query("page") int page);

    /**
     * Future, canceled and completed trips share one shape: token, user_type, page. They differ
     * only in the path and the response type.
     */
    @GET("api/load_post/future_booking")
    @Headers("Accept: application/json")
    Call<FutureBookingTripRes> FUTURE_BOOKING_TRIP_RES_CALL(@Header("Authorization") String accessToken,
                                                            @Query("user_type") String user_type,
                                                            @Query("page") int page);

    /**
     * Paged like FUTURE_BOOKING_TRIP_RES_CALL. The result is parsed into CanceledTripRes.
     */
    @GET("api/load_post/canceled_trips")
    @Headers("Accept: application/json")
    Call<CanceledTripRes> CANCELED_TRIP_RES_CALL(@Header("Authorization") String accessToken,
                                                 @Query("user_type") String user_type,
                                                 @Query("page") int page);

    /**
     * Paged like FUTURE_BOOKING_TRIP_RES_CALL. The result is parsed into CompletedTripRes.
     */
    @GET("api/load_post/completed_trips")
    @Headers("Accept: application/json")
    Call<CompletedTripRes> COMPLETED_TRIP_RES_CALL(@Header("Authorization") String accessToken,
                                                   @Query("user_type") String user_type,
                                                   @Query("page") int page);

    /**
     * Status fields travel as text parts from the map. The three images are optional parts, and
     * any passed as null is omitted from the multipart body.
     */
    @Headers("Accept: application/json")
    @Multipart
    @POST("api/load_post/process_trip_status")
    Call<ProcessTripStatusRes> PROCESS_TRIP_STATUS_RES_CALL(@Header("Authorization") String accessToken,
                                                            @PartMap Map<String, RequestBody> map,
                                                            @Part MultipartBody.Part client_sign,
                                                            @Part MultipartBody.Part signature_image,
                                                            @Part MultipartBody.Part invoice_image);

    /**
     * Review fields come from the map. A null key or value fails request building instead of being
     * sent.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/store_review")
    Call<ResModel> STORE_REVIEW_RES_CALL(@Header("Authorization") String accessToken,
                                         @FieldMap Map<String, String> map);

    //my reviews
    @GET("api/get_review")
    @Headers("Accept: application/json")
    Call<ReviewsRes> GET_REVIEWS(@Header("Authorization") String accessToken,
                                 @Query("page") int page);

    /**
     * A POST with two named form fields rather than a GET. The booking id therefore travels in the
     * body, not in the URL.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/load_post/payment_receipt")
    Call<PaymentReceipt> PAYMENT_RECEIPT_CALL(@Header("Authorization") String accessToken,
            @Field("booking_id") String booking_id,
            @Field("user_type") String user_type);

    /**
     * Message contents and recipients are all map entries, and the reply is only the generic
     * ResModel.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/common_data/store_message")
    Call<ResModel> STORE_MESSAGE(@Header("Authorization") String accessToken,
                                 @FieldMap Map<String, String> map);

    /**
     * Paged by the int page, which is always sent. user_type may be null, in which case it is
     * dropped from the URL.
     */
    @GET("api/common_data/get_chat_list")
    @Headers("Accept: application/json")
    Call<ChatListRes> CHAT_LIST_RES_CALL(@Header("Authorization") String accessToken,
                                         @Query("user_type") String user_type,
                                         @Query("page") int page);

    /**
     * Both ids are ints, so both are always present in the query. For example, 5 and 9 give
     * from_user_id=5&to_user_id=9.
     */
    @GET("api/common_data/get_chat_details")
    @Headers("Accept: application/json")
    Call<ChatDetailsRes> CHAT_DETAILS_RES_CALL(@Header("Authorization") String accessToken,
                                               @Query("from_user_id") int from_user_id,
                                               @Query("to_user_id") int to_user_id);

    //driver set fair charge
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/driver/send_driver_fair_charge")
    Call<ResModel> SEND_DRIVER_FAIR_CHARGE_CALL(@Header("Authorization") String accessToken,
                                               @Field("fair_charge") String fair_charge);

    //get deposit request money
    @GET("api/driver/get_driver_deposit_money")
    @Headers("Accept: application/json")
    Call<GetDriverDepositMoney> GET_DRIVER_DEPOSIT_MONEY_CALL(@Header("Authorization") String accessToken,
                                                               @Query("page") int page);

    //process request money
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/driver/process_deposit_money_request")
    Call<ResModel> PROCESS_DEPOSIT_MONEY_REQUEST_CALL(@Header("Authorization") String accessToken,
                                                                  @Field("enc_id") String enc_id,
                                                                @Field("status") String status);

    //get driver fare charge
    @GET("api/driver/get_driver_fair_charge")
    @Headers("Accept: application/json")
    Call<GetFareChargeRes> GET_FARE_CHARGE_RES_CALL(@Header("Authorization") String accessToken);

    //driver get vehicle info
    @GET("api/driver/get_vehicle_details")
    @Headers("Accept: application/json")
    Call<GetVehicleInfoRes> GET_VEHICLE_INFO(@Header("Authorization") String accessToken);

    //driver update vehicle info
    @Headers("Accept: application/json")
    @Multipart
    @POST("api/driver/update_vehicle_details")
    Call<LoginRes> UPDATE_VEHICLE_DETAILS(@Header("Authorization") String accessToken,
                                          @PartMap Map<String, RequestBody> map,
                                          @Part MultipartBody.Part drivers_licence_back_photo,
                                          @Part MultipartBody.Part drivers_licence_front_photo,
                                          @Part MultipartBody.Part insurance_certificate_photo,
                                          @Part MultipartBody.Part registration_certificate_photo,
                                          @Part MultipartBody.Part vehicle_photo,
                                          @Part MultipartBody.Part identity_proof,
                                          @Part MultipartBody.Part profile_photo,
                                          @Part MultipartBody.Part vehicle_photo_key
    );

    /**
     * Carries the same map and eight file parts as UPDATE_VEHICLE_DETAILS but declares no
     * Authorization parameter. It posts to api/update_driver_vehicle_details with no token header.
     */
    @Headers("Accept: application/json")
    @Multipart
    @POST("api/update_driver_vehicle_details")
    Call<LoginRes> UPDATE_VEHICLE_NEW_DETAILS(@PartMap Map<String, RequestBody> map,
                                              @Part MultipartBody.Part drivers_licence_back_photo,
                                              @Part MultipartBody.Part drivers_licence_front_photo,
                                              @Part MultipartBody.Part insurance_certificate_photo,
                                              @Part MultipartBody.Part registration_certificate_photo,
                                              @Part MultipartBody.Part vehicle_photo,
                                              @Part MultipartBody.Part identity_proof,
                                              @Part MultipartBody.Part profile_photo,
                                              @Part MultipartBody.Part vehicle_photo_key
    );

    /**
     * Takes only the token and returns the driver's latest trip state as CheckDriverTripStatus.
     */
    @GET("api/common_data/check_driver_latest_trip")
    @Headers("Accept: application/json")
    Call<CheckDriverTripStatus> CHECK_DRIVER_TRIP_STATUS_CALL(@Header("Authorization") String accessToken);

    /**
     * Token-only GET. The reply is parsed into CheckDriverStripeId.
     */
    @GET("api/common_data/check_driver_stripe_account_id")
    @Headers("Accept: application/json")
    Call<CheckDriverStripeId> CHECK_DRIVER_STRIPE_ID_CALL(@Header("Authorization") String accessToken);


}
