/*
 * Declares the backend's Retrofit calls; each method returns a Call<JsonObject> that the caller
 * enqueues. The POST methods are form-encoded, with each @Field sent under the name shown and the
 * path resolved against the base address the client was built with. Retrofit leaves out any @Field
 * whose value is null. The two GET methods take a full address through @Url, which replaces the
 * base address, and @Query values are appended to it URL-encoded.
 */
package app.helpers;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The backend's calls, one per method, each posted as a form to the path of its own name. Every
 * reply is the JSON envelope {"status":1,"msg":"...","data":[{"details":[...]}]}; an unknown token
 * answers HTTP 401. The two Maps web-service calls take their full address from ApiClient.
 */
public interface ApiService {

    /**
     * The brand's app settings in the given language.
     */
    @FormUrlEncoded
    @POST("getUserAppSetting")
    Call<JsonObject> getUserAppSetting(@Field("brandId") String brandId, @Field("languageCode") String languageCode);

    /**
     * Registers a mobile number with its dialing code and the device's FCM token.
     */
    @FormUrlEncoded
    @POST("registerCustomer")
    Call<JsonObject> registerCustomer(@Field("brandId") String brandId, @Field("mobile") String mobile,
                                      @Field("dialingCode") String dialingCode, @Field("fcmToken") String fcmToken);

    /**
     * Sends the entered code for the mobile number along with the type and token values.
     */
    @FormUrlEncoded
    @POST("verifyOtp")
    Call<JsonObject> verifyOtp(@Field("brandId") String brandId, @Field("otp") String otp, @Field("mobile") String mobile,
                               @Field("type") String type, @Field("token") String token);

    /**
     * Password login; languageCode and fcmToken are sent together with the credentials.
     */
    @FormUrlEncoded
    @POST("loginCustomer")
    Call<JsonObject> loginCustomer(@Field("brandId") String brandId, @Field("mobile") String mobile, @Field("password") String password,
                                   @Field("languageCode") String languageCode, @Field("fcmToken") String fcmToken);

    /**
     * Sets the password for the session the token identifies.
     */
    @FormUrlEncoded
    @POST("setUpPassword")
    Call<JsonObject> setUpPassword(@Field("brandId") String brandId, @Field("password") String password, @Field("token") String token);

    /**
     * Ends the server session of the token; ProfileClickListener calls it with brand "1".
     */
    @FormUrlEncoded
    @POST("logoutCustomer")
    Call<JsonObject> logoutCustomer(@Field("brandId") String brandId, @Field("token") String token);

    /**
     * Outlets of one type within radius of the given position; the radius travels as text.
     */
    @FormUrlEncoded
    @POST("getNearbyOutlets")
    Call<JsonObject> getNearbyOutlets(@Field("brandId") String brandId, @Field("radius") String radius, @Field("outletTypeId") String outletTypeId,
                                      @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("token") String token);

    /**
     * Categories of one outlet, sent together with the customer's position.
     */
    @FormUrlEncoded
    @POST("getOutletCategories")
    Call<JsonObject> getOutletCategories(@Field("brandId") String brandId, @Field("outletId") String outletId,
                                         @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("token") String token);

    /**
     * page is an int; form encoding sends it as its decimal text.
     */
    @FormUrlEncoded
    @POST("getOutletDetails")
    Call<JsonObject> getOutletDetails(@Field("brandId") String brandId, @Field("outletId") String outletId, @Field("menuType") String menuType,
                                      @Field("page") int page, @Field("token") String token);

    @FormUrlEncoded
    @POST("getSavedAddresses")
    Call<JsonObject> getSavedAddresses(@Field("brandId") String brandId, @Field("token") String token);

    /**
     * Each part of the address travels as its own field, position included.
     */
    @FormUrlEncoded
    @POST("createCustomerAddress")
    Call<JsonObject> createCustomerAddress(@Field("brandId") String brandId, @Field("firstName") String firstName, @Field("lastName") String lastName,
                                           @Field("address") String address, @Field("addressType") String addressType,
                                           @Field("locality") String locality, @Field("city") String city, @Field("state") String state,
                                           @Field("countryName") String countryName, @Field("zipcode") String zipcode,
                                           @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("token") String token);

    /**
     * Orders of one customer.
     */
    @FormUrlEncoded
    @POST("getCustomerOrderList")
    Call<JsonObject> getCustomerOrderList(@Field("brandId") String brandId, @Field("customerId") String customerId, @Field("token") String token);

    @FormUrlEncoded
    @POST("getCustomerOrderHistory")
    Call<JsonObject> getCustomerOrderHistory(@Field("brandId") String brandId, @Field("orderId") String orderId, @Field("token") String token);

    /**
     * The rider assigned to an order, by both rider and order id.
     */
    @FormUrlEncoded
    @POST("getCustomerOrderRiderDetails")
    Call<JsonObject> getCustomerOrderRiderDetails(@Field("brandId") String brandId, @Field("riderId") String riderId,
                                                  @Field("orderId") String orderId, @Field("token") String token);

    /**
     * A table reservation; date, time and person count are sent as text.
     */
    @FormUrlEncoded
    @POST("createReservation")
    Call<JsonObject> createReservation(@Field("brandId") String brandId, @Field("outletId") String outletId, @Field("fullName") String fullName,
                                       @Field("date") String date, @Field("time") String time, @Field("person") String person,
                                       @Field("token") String token);

    /**
     * Takes no brandId; the whole order goes as one JSON string in orderJson, form-encoded like
     * every other field.
     */
    @FormUrlEncoded
    @POST("createCustomerOrder")
    Call<JsonObject> createCustomerOrder(@Field("orderCategory") String orderCategory, @Field("orderJson") String orderJson,
                                         @Field("token") String token);

    /** Place autocomplete of the Maps web services, at the address SearchPlacesTask builds. */
    @GET
    Call<JsonObject> searchPlaces(@Url String url);

    /** Geocoding of the Maps web services: the place's position for its address text. */
    @GET
    Call<JsonObject> geocode(@Url String url, @Query("address") String address, @Query("key") String key);
}
