package app.helpers

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit clients of the backend and of Razorpay's order API. Their addresses are settings: the
 * system properties app.api.url, app.maps.url and app.razorpay.url, this machine by default.
 */
object ApiClient {
    @JvmField val API_URL: String = System.getProperty("app.api.url", "http://127.0.0.1:8080/api/")
    /** The Maps web services (place autocomplete, geocoding). */
    @JvmField val MAPS_URL: String = System.getProperty("app.maps.url", "http://127.0.0.1:8080/maps/api/")
    @JvmField val RAZORPAY_URL: String = System.getProperty("app.razorpay.url", "http://127.0.0.1:8080/v1/")

    private val service: ApiService by lazy { retrofit(API_URL).create(ApiService::class.java) }
    private val razorpay: Lazy<RazorpayService> = lazy { retrofit(RAZORPAY_URL).create(RazorpayService::class.java) }

    @JvmStatic fun getApi(): ApiService = service

    @JvmStatic fun getAltApi(): Lazy<RazorpayService> = razorpay

    /** Replies reach their callbacks on the main thread, as Retrofit gives them on a device. */
    private fun retrofit(baseUrl: String): Retrofit =
        Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }.build()
}
