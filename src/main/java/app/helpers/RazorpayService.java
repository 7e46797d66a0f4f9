package app.helpers;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Razorpay's order API: an order for an amount in paise, which Checkout then pays. */
public interface RazorpayService {

    @FormUrlEncoded
    @POST("orders")
    Call<JsonObject> createOrder(@Field("amount") String amount, @Field("currency") String currency,
                                 @Field("receipt") String receipt, @Field("payment_capture") int paymentCapture);
}
