/*
 * Collects the app's shared helpers in one companion object: lenient parsing of numbers and
 * strings, currency formatting, one private SharedPreferences file, toasts and dialogs, permission
 * checks, Glide image loading and map-marker animation. State passes between calls mostly through
 * AddressState and the preferences. openOutlet copies the chosen outlet into AddressState before
 * starting a screen, and outletCart later reads those fields to stamp a fresh cart. The cart is a
 * single OrderModel kept as JSON under orderJson, with getEmptyOrderJson as the fallback whenever
 * nothing is stored. formatCurrency needs AddressState.currencyLocale set first, which
 * setLocaleForDialingCode does, for example from saveLoginData.
 */
package app.helpers

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.telephony.SmsManager
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.galrilin.batseexpress.details.RestroDetail
import com.galrilin.batseexpress.login.SignUp
import com.galrilin.batseexpress.reservation.ReservationForm
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dexit.yumdimsum.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import app.order.Outlet
import app.order.OrderModel
import app.payment.SinpeModel
import retrofit2.Response
import org.json.JSONArray
import org.json.JSONObject
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale
import kotlin.math.abs
import kotlin.math.sign

/**
 * Has no instance state. Every helper sits in the companion, so Kotlin callers write AppUtils.name
 * and Java callers reach the same object through the helper field.
 */
class AppUtils {
    /**
     * Naming the companion Helper gives Java the type AppUtils.Helper. The listener classes
     * declared inside it call its functions without a qualifier.
     */
    companion object Helper {
        /** The companion itself, as a static field for Java callers. */
        @JvmField val helper: Helper = this

        /**
         * This function is used to get the Address Label based on type
         */
        fun getAddressTypeLabel(
            ctx: Context,
            addressType: String,
            addressTypeTxt: String
        ): String {
            // parseIntSafe truncates, so "17000", "17000.0" and "17000.7" all pick the home label.
            // Blank or unparseable text becomes 0 and falls through to the caller's own text.
            return when (parseIntSafe(addressType)) {
                17000 -> getStringRes(ctx, R.string.title_home)
                17001 -> getStringRes(ctx, R.string.officeTxt)
                else -> addressTypeTxt
            }
        }

        /**
         * Cuts the longer number down to the digit count of the shorter one,
         * then checks if both numbers are the same
         * */
        fun isPrefixMatch(longNumber: Long, shortNumber: Int): Boolean {
            // Worked example: 1234567 and 123 have 7 and 3 digits, so the long value is cut to
            // "123" and the result is true. A long number with no more digits than the short one
            // is compared whole.
            val digitCountShort = digitCount(shortNumber.toLong())
            var longOperate = longNumber
            val digitCountLong = digitCount(longOperate)
            if (digitCountLong > digitCountShort) {
                var longStr = "" + longOperate.toString()
                longStr = longStr.substring(startIndex = 0, endIndex = digitCountShort)
                longOperate = longStr.toLong()
            }
            return longOperate == shortNumber.toLong()
        }


        /**
         * Opens the chosen outlet. AddressState is filled before the screen starts, so code that
         * later runs on that screen, such as outletCart, sees this outlet.
         */
        fun openOutlet(ctx: Context, outlet: Outlet, catId: Int) {
            // Each value goes in as text through toString, so a field that is null is stored as
            // the text null. taxDetails is the only field kept as the outlet's own list.
            AddressState.outletId = outlet.outletId.toString()
            AddressState.outletName = outlet.outletDisplayName.toString()
            AddressState.outletAddress = outlet.address.toString()
            AddressState.outletLongitude = outlet.longitude.toString()
            AddressState.outletLatitude = outlet.latitude.toString()
            AddressState.outletSgst = outlet.sgst.toString()
            AddressState.outletIgst = outlet.igst.toString()
            AddressState.outletTaxDetails = outlet.taxDetails
            AddressState.outletServiceCharge = outlet.serviceCharge.toString()
            AddressState.outletCurrency = outlet.currency.toString()
            AddressState.outletAllowedDelivery = outlet.isAllowedDelivery.toString()
            AddressState.outletLogo = outlet.outletLogo.toString()
            AddressState.outletCashPaymentEnable = outlet.isCashPaymentEnable.toString()
            AddressState.outletPaytmPaymentEnable = outlet.isPaytmPaymentEnable.toString()
            AddressState.outletCardPaymentEnable = outlet.isCardPaymentEnable.toString()
            AddressState.outletMinimumAmountFreeDelivery = outlet.minimumAmountFreeDelivery.toString()
            AddressState.outletDeliveryChargeAmount = outlet.outletDeliveryChargeAmount.toString()

            // Only the exact text "Pick Up" opens ReservationForm, with just the outlet id. Every
            // other order type, including a blank one, opens RestroDetail with the display extras.
            val intent: Intent = if (AddressState.orderType == "Pick Up") {
                val reservationIntent = Intent(ctx, ReservationForm::class.java)
                reservationIntent.putExtra("outlet_id", outlet.outletId.toString())
                reservationIntent
            } else {
                val detailIntent = Intent(ctx, RestroDetail::class.java)
                detailIntent.putExtra("outlet_id", outlet.outletId.toString())
                detailIntent.putExtra("outlet_name", outlet.outletDisplayName)
                detailIntent.putExtra("outlet_img", outlet.outletImage)
                detailIntent.putExtra("outlet_address", outlet.address)
                detailIntent.putExtra("outlet_rating", outlet.ratingNumber.toString())
                detailIntent.putExtra("review_count", outlet.reviewCount.toString())
                detailIntent.putExtra("bookmarkCount", outlet.bookmarkCount.toString())
                detailIntent
            }
            // Both screens get catId. FLAG_ACTIVITY_NEW_TASK lets ctx be a context that is not an
            // Activity, which Android otherwise refuses for startActivity.
            intent.putExtra("catId", catId)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ctx.startActivity(intent)
        }


        /**
         * Bearing in degrees from start to end, -1 if none of the quadrants matches
         * */
        private fun computeBearing(startLL: LatLng, endLL: LatLng): Float {
            val differenceLatitude = Math.abs(startLL.latitude - endLL.latitude)
            val differenceLongitude = Math.abs(startLL.longitude - endLL.longitude)
            // Angles run clockwise from north on a flat grid of degrees. Start (0,0) to end (1,1)
            // gives atan(1) = 45. Start (1,0) to end (0,1) takes the south-east branch: 90 - 45 +
            // 90 = 135.
            if (startLL.latitude < endLL.latitude && startLL.longitude < endLL.longitude) {
                // NORTH_EAST
                return Math.toDegrees(Math.atan(
                    differenceLongitude / differenceLatitude)).toFloat()
            } else if (startLL.latitude >= endLL.latitude && startLL.longitude < endLL.longitude) {
                // SOUTH_EAST
                return (90 - Math.toDegrees(Math.atan(differenceLongitude / differenceLatitude)) + 90).toFloat()
            } else if (startLL.latitude >= endLL.latitude && startLL.longitude >= endLL.longitude) {
                // SOUTH_WEST
                return (Math.toDegrees(Math.atan(differenceLongitude / differenceLatitude)) + 180).toFloat()
            } else if (startLL.latitude < endLL.latitude && startLL.longitude >= endLL.longitude) {
                // NORTH_WEST
                return (90 - Math.toDegrees(Math.atan(differenceLongitude / differenceLatitude)) + 270).toFloat()
            }
            // The four branches split each axis on < and >=, so ordinary coordinates always return
            // from one of them before this line.
            return -1f
        }


        /**
         * Sends the payment SMS and shows a sending status. This method never hides the status
         * layout again, on success or on failure.
         */
        fun sendSinpeSms(
            ctx: Context,
            sinpePaymentMsgTv: TextView,
            sinpePaymentRl: RelativeLayout,
            subscriptionId: Int,
            mobile: String?,
            text: String,
            sentPI: PendingIntent,
            dialog: Dialog?
        ) {
            sinpePaymentMsgTv.text = ctx.getString(R.string.sendingSmsTxt)
            sinpePaymentRl.visibility = View.VISIBLE
            try {
                // From API 22 the text goes out on the given SIM subscription. Older devices only
                // offer the default SmsManager, so there subscriptionId is not used.
                val smsManager: SmsManager =
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                        SmsManager.getSmsManagerForSubscriptionId(subscriptionId)
                    } else {
                        SmsManager.getDefault()
                    }

                // sentPI is handed to the platform to report the send result; no delivery intent
                // is passed. Any exception, such as a missing SEND_SMS permission, becomes a long
                // toast instead of propagating.
                smsManager.sendTextMessage(mobile, null, text, sentPI, null)
            } catch (ex: Exception) {
                ex.printStackTrace()
                val errorMsg = "Some error occured in exception ${ex.message}"
                showLongToast(ctx, errorMsg)
            }

            // The dialog is dismissed whether or not the send threw.
            if (dialog != null) {
                dialog.dismiss()
            }
        }

        fun setLocaleForDialingCode(dialingCode: String) {
            // A null locale is first set to en_US, so formatCurrency, which needs a non-null
            // currencyLocale, also works for codes the when below does not list. An earlier locale
            // is kept for such codes.
            if (AddressState.currencyLocale == null) {
                AddressState.currencyLocale = Locale("en", "US")
            }
            // Three codes are recognised: "593" selects es_EC and the other two select en_US.
            when (dialingCode) {
                "506" -> {
                    AddressState.currencyLocale = Locale("en", "US")
                }
                "593" -> {
                    AddressState.currencyLocale = Locale("es", "EC")
                }
                "91" -> {
                    AddressState.currencyLocale = Locale("en", "US")
                }
            }

        }

        fun fetchFcmToken(context: Context) {
            // The request is asynchronous. FcmTokenCallback runs on the main thread when it
            // completes and stores the token under fcm_token.
            FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).instanceId.addOnCompleteListener(
                TaskExecutors.MAIN_THREAD,
                FcmTokenCallback(context)
            )
        }

        fun loadImage(ctx: Context, iv: ImageView, image: String?) {
            // Null or blank input becomes "", which skips the Glide request entirely.
            val imageStr = try {
                image?.trim()?.toString() ?: ""
            } catch (ex: Exception) {
                ex.printStackTrace()
                ""
            }
            if (imageStr != "") {
                // The URL is loaded as given and cropped to a circle. ImageVisibilityListener
                // hides the view on failure and shows it again on success, so a view hidden by an
                // earlier bind can come back.
                val glideBuilder = Glide.with(ctx).load(image).circleCrop()
                glideBuilder.listener(ImageVisibilityListener(iv))
                glideBuilder.into(iv)
            } else {
                iv.visibility = View.GONE
            }
        }

        fun loadImageHideOnError(ctx: Context, iv: ImageView, image: String?, hideOnError: Boolean) {
            val imageStr = try {
                image?.trim()?.toString() ?: ""
            } catch (ex: Exception) {
                ex.printStackTrace()
                ""
            }
            // Unlike loadImage this has no circle crop. The view is shown on success, and hidden
            // on failure only when hideOnError is true.
            if (imageStr != "") {
                val glideBuilder = Glide.with(ctx).load(image)
                glideBuilder.listener(ConditionalImageListener(hideOnError, iv))
                glideBuilder.into(iv)
            } else {
                // A blank URL with hideOnError false leaves the view's visibility unchanged.
                if (hideOnError) {
                    iv.visibility = View.GONE
                }
            }
        }


        fun bindPrices(currency: String, tvOfferPrice: TextView, offerVal: String, tvOrignalPrice: TextView, originalVal: String) {
            // currency is a plain prefix joined with a space. formatAmount drops the locale's own
            // symbol, so "USD" and "1234.5" show "USD 1,234.50" under en_US.
            tvOrignalPrice.text = currency + " " + formatAmount(originalVal)
            // Unparseable prices both become 0.0 and so count as equal. When the prices are equal,
            // the offer view is hidden and the original price is not struck through. A reused row
            // loses what an earlier bind set.
            if (parseDoubleSafe(offerVal) == parseDoubleSafe(originalVal)) {
                tvOfferPrice.visibility = View.GONE
                // and with the inverted flag clears only the strike-through bit and keeps the
                // other paint flags.
                tvOrignalPrice.paintFlags = tvOrignalPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            } else {
                tvOfferPrice.visibility = View.VISIBLE
                tvOfferPrice.text = currency + " " + formatAmount(offerVal)
                // or sets the strike-through bit, so whenever an offer is shown the original price
                // is crossed out.
                tvOrignalPrice.paintFlags = tvOrignalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }

        /**
         * Fills a rider card inside holder from an order's JSON. s is a second rider id that can
         * make the card visible when the JSON has none.
         */
        fun bindRiderInfo(holder: View, ctx:Activity, jsonObject: JSONObject, s:String?) {
            val riderNameTv = holder.findViewById<TextView>(R.id.riderNameTv)

            // Each name part tries the rider-prefixed key first and then the plain key, so either
            // response shape fills the same fields.
            val firstNameRider = getStringOrFallback(jsonObject, "riderFirstName", "firstName")
            val middleNameRider = getStringOrFallback(jsonObject, "riderMiddleName", "MiddleName")
            val lastNameRider = getStringOrFallback(jsonObject, "riderLastName", "lastName")


            // An empty first name leaves a leading space when a later part exists, for example "
            // Ana". setTextOrHide trims it away.
            var fullRiderName = trimOrEmpty(firstNameRider)
            if (trimOrEmpty(middleNameRider) != "") {
                fullRiderName += " " + trimOrEmpty(middleNameRider)
            }
            if (trimOrEmpty(lastNameRider) != "") {
                fullRiderName += " " + trimOrEmpty(lastNameRider)
            }

            setTextOrHide(riderNameTv, fullRiderName)

            // The block shows when either the JSON riderId or s parses to a number above zero.
            // Blank, non-numeric or zero values in both hide it.
            if (parseDoubleSafe(optStringSafe(jsonObject, "riderId")) > 0 || parseDoubleSafe(s) > 0) {

                // Visibility is written only when it differs, so repeated binds make no extra
                // changes.
                if (holder.findViewById<LinearLayout>(R.id.riderLl).visibility != View.VISIBLE) {
                    holder.findViewById<LinearLayout>(R.id.riderLl).visibility = View.VISIBLE
                }

                val riderIv = holder.findViewById<ImageView>(R.id.riderIv)
                val riderImgUrl = getStringOrFallback(jsonObject, "riderImg", "riderImage")
                // riderImg wins over riderImage when both are present. Glide gets the holder's own
                // context.
                loadImage(holder.context, riderIv, riderImgUrl)


                setTextOrHide(holder.findViewById<TextView>(R.id.riderPhoneTv), optStringSafe(jsonObject, "riderPhone"))

                /**
                 * Hide the call button if phone is empty, else show it
                 * */
                if (optStringSafe(jsonObject, "riderPhone") == "") {
                    val callIv = holder.findViewById<ImageView>(R.id.callRiderIv)
                    callIv.visibility = View.GONE
                } else {
                    holder.findViewById<ImageView>(R.id.callRiderIv).visibility = View.VISIBLE
                }

            } else {
                /**
                 * Hide layout if there is no rider
                 * */
                if (holder.findViewById<LinearLayout>(R.id.riderLl).visibility != View.GONE) {
                    holder.findViewById<LinearLayout>(R.id.riderLl).visibility = View.GONE
                }
            }
            // parseIntSafe truncates the rating, so "4.7" shows 4 stars and any value below 1
            // hides the bar.
            if (parseIntSafe(optStringSafe(jsonObject, "riderRatingValue")).toFloat() > 0f) {
                holder.findViewById<SimpleRatingBar>(R.id.driverRatingRb).rating = parseIntSafe(optStringSafe(jsonObject, "riderRatingValue")).toFloat()
                holder.findViewById<SimpleRatingBar>(R.id.driverRatingRb).visibility = View.VISIBLE
            } else {
                holder.findViewById<SimpleRatingBar>(R.id.driverRatingRb).visibility = View.GONE
            }

            // The vote count is truncated to a whole number and joined to the localized votes
            // label with a space. Zero or unparseable hides the view.
            if (parseIntSafe(optStringSafe(jsonObject, "riderNumOfRaters")) > 0f) {
                holder.findViewById<TextView>(R.id.numOfVotesTv).text = parseIntSafe(optStringSafe(jsonObject, "riderNumOfRaters")).toString() + " " + getStringRes(ctx, R.string.votesStr)
                holder.findViewById<TextView>(R.id.numOfVotesTv).visibility = View.VISIBLE
            } else {
                holder.findViewById<TextView>(R.id.numOfVotesTv).visibility = View.GONE
            }

            // The listener is attached even when the rider block is hidden. It reads the phone
            // again from the same JSON at click time.
            holder.findViewById<ImageView>(R.id.callRiderIv).setOnClickListener(CallRiderClickListener(jsonObject,ctx))

        }


        /**
         * This is to get String from a resource
         * */
        fun getStringRes(ctx: Context?, strId: Int): String {
            // A null context yields "" instead of throwing, so callers may pass a context that can
            // be null.
            return if (ctx != null) {
                ctx.resources.getString(strId)
            } else {
                ""
            }
        }


        fun formatAmount(originalPrice: String?): String {
            logLongString("$originalPrice  ppppppppppppppl")
            val amount = try {
                (originalPrice?.trim()?.toString() ?: "")
            } catch (error: Exception) {
                error.printStackTrace()
                ""
            }
            // Null or blank input reaches formatCurrency as "" and prints as 0.00.
            return formatCurrency(amount)
        }

        fun formatDoubleCurrency(amount: Double): String {
            logLongString("$amount  ppppppppppppppl")

            // The double goes through its toString: 2.5 becomes "2.5" and then "2.50". A very
            // large value gives exponent text such as "1.0E10", which parseDoubleSafe still reads.
            return formatCurrency(amount.toString())
        }

        fun isNetworkAvailable(ctx: Context, showErrorMsg: Boolean): Boolean {
            val cm: ConnectivityManager?
            var isAvailable = false
            cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (cm != null) {
                    // Only Wi-Fi or cellular transports count. An active network with only some
                    // other transport, such as Ethernet, reports false, and internet validation is
                    // not checked.
                    val networkCapability: NetworkCapabilities? =
                        cm.getNetworkCapabilities(cm.activeNetwork)
                    if (networkCapability != null && (networkCapability.hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI
                        ) || networkCapability.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR
                        ))
                    ) {
                        isAvailable = true
                    }
                }
            } else {
                // Before API 23 any active network info counts, whatever its type or connection
                // state.
                if (cm!!.activeNetworkInfo != null) {
                    isAvailable = true
                }
            }
            // The toast appears only when showErrorMsg is true, so a caller can check quietly.
            if (!isAvailable && showErrorMsg) {
                showLongToast(ctx, ctx.resources.getString(R.string.internetError))
            }
            return isAvailable
        }

        fun restartActivity(ctx: Context, activity: Activity) {
            // activity::class.java is the runtime class of the passed instance, so a new copy of
            // that same screen starts. The current one is not finished here.
            val intent = Intent(ctx, activity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ctx.startActivity(intent)
        }


        fun logLongString(veryLongString: String) {
            // Splits on newlines, then cuts each line into 4000-character chunks. A 9000-character
            // line prints as 4000, 4000 and 1000 characters, a line of exactly 4000 prints once,
            // and an empty line prints nothing.
            val maxLogSize = 4000
            val parts = veryLongString.split("\n").toTypedArray()
            for (part in parts) {
                var start = 0
                // With <=, a chunk that ends exactly at the line's end prints inside the loop, and
                // the tail check below then finds nothing left.
                while (start + maxLogSize <= part.length) {
                    println(part.substring(start, start + maxLogSize))
                    start += maxLogSize
                }
                if (start < part.length) {
                    println(part.substring(start))
                }
            }
        }

        fun setLocale(ctx: Context, language: String) {
            // Compares with getLanguageCode, which reads the saved languageCode or derives one
            // from the device. This method never saves the new language itself.
            if (getLanguageCode(ctx) != language) {
                val locale = Locale(language)
                // setDefault changes the default for the whole process, including
                // Locale.getDefault users such as the Geocoder in getAddressFromLatLng.
                Locale.setDefault(locale)
                val resources = ctx.resources
                val configuration: Configuration = resources.configuration
                // Configuration.setLocale exists from API 24. Older versions assign the locale
                // field directly.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    configuration.setLocale(locale)
                } else {
                    configuration.locale = locale
                }
                //Update the config
                resources.updateConfiguration(configuration, resources.displayMetrics)
            }
        }

        fun callPhone(context: Context, phoneNumber: String) {
            // ACTION_CALL dials at once and needs CALL_PHONE. Without it only a short toast is
            // shown and no permission is requested here.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(Intent.ACTION_CALL)
                // The number follows tel: exactly as given, so any spaces or dashes reach the
                // dialer unchanged.
                intent.data = Uri.parse("tel:$phoneNumber")
                context.startActivity(intent)
            } else {
                showShortToast(context, getStringRes(context, R.string.requirePhonePermission))
            }
        }

        fun showLongToast(context: Context?, message: String?) {
            // A null context and a null or blank message are ignored. Exceptions from creating or
            // showing the toast are only printed.
            if (context != null) {
                try {
                    if ((message?.trim()?.toString() ?: "") != "") {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        fun showShortToast(context: Context?, message: String?) {
            // Same rules as showLongToast, with the short duration.
            if (context != null) {
                try {
                    if ((message?.trim()?.toString() ?: "") != "") {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        fun setTextOrHide(tv: TextView, value:String) {

            // Both the blank check and the display use the trimmed value: "  abc " shows "abc",
            // and "   " hides the view.
            val trimmedStr = try {
                value.trim().toString()
            } catch (ex: Exception) {
                ex.printStackTrace()
                ""
            }
            if (trimmedStr.trim().toString() != "") {
                tv.text = value.trim().toString()
                if (tv.visibility != View.VISIBLE) {
                    tv.visibility = View.VISIBLE
                }
            } else {
                if (tv.visibility != View.GONE) {
                    tv.visibility = View.GONE
                }
            }
        }

        fun requestSmsPermissions(ctx: Context) {
            // The request is made if any one of the three permissions is missing, and it always
            // asks for all three together.
            if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(ctx, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                try {
                    logLongString("val of getting permissions")
                    // The cast needs ctx to be an Activity; any other context throws, the catch
                    // prints it, and no request is made. The answer arrives in that activity's
                    // permission callback with request code 2000.
                    ActivityCompat.requestPermissions((ctx as Activity), arrayOf(Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS), 2000)
                } catch (e:Exception) {
                    e.printStackTrace()
                }

            }

        }

        fun hasSmsPermissions(ctx: Context): Boolean {
            /**
             * Check that the SMS and phone state permissions are all granted
             * */
            val hasPermissions = ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(ctx, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
            logLongString("val of permission $hasPermissions")
            return hasPermissions
        }


        /**
         * Keeps a newest-first history of addresses as one JSON array string under
         * recentLocHistory and returns the array after the update.
         */
        fun updateRecentLocations(ctx: Context, addressObj: JSONObject?): JSONArray {
            var recentArrayObj = JSONArray()
            var locationFound = false
            // A missing key reads as "" and leaves an empty array. A stored value that is not a
            // JSON array makes the parse below throw out of this method.
            val storedHistory = try {
                getPref(ctx, "recentLocHistory").trim().toString()
            } catch (ex: Exception) {
                ex.printStackTrace()
                ""
            }
            if (storedHistory != "") {
                recentArrayObj = JSONArray(getPref(ctx, "recentLocHistory").trim().toString())
            }
            if (addressObj != null) {
                /**
                 * Check if address already exist in array, if it does then
                 * skip it, otherwise add it to the array
                 * */
                for (i in 0 until recentArrayObj.length()) {
                    // Duplicates are matched only by the trimmed address text, and an existing
                    // entry keeps its old fields.
                    val jsonObject = recentArrayObj.getJSONObject(i)
                    if (optStringSafe(addressObj, "address") == optStringSafe(jsonObject, "address")) {
                        locationFound = true
                        break
                    }
                }

                /**
                 * Only update if location has not been found
                 * */
                if (!locationFound) {
                    /**
                     * First, shift all to the right
                     * */
                    for (i in safeLength(recentArrayObj) downTo 1) {
                        // Runs from length down to 1, so the first put at index length grows the
                        // array and nothing is overwritten before it moves. [A, B] becomes [A, B,
                        // B], then [A, A, B], and put(0) gives [X, A, B]. The list has no size
                        // limit.
                        recentArrayObj.put(i, recentArrayObj.get(i - 1))
                    }
                    recentArrayObj.put(0, addressObj)
                }
                // The array is saved even when the address was already there. A null address saves
                // nothing and returns the stored list as it is.
                savePreference(ctx, "recentLocHistory", recentArrayObj.toString())
            }
            logLongString("val of recentArrayList size " + recentArrayObj.length())
            return recentArrayObj
        }

        /**
         * Stores a login response in the preferences and then sets the currency locale from the
         * dialing code.
         */
        fun saveLoginData(ctx: Context, jsResult: JSONObject) {

            try {

                // The response must hold data[0].details[0] with token, accountStatus and mobile.
                // A missing one throws before any save, and the outer catch then skips everything.
                val profileArr = jsResult.getJSONArray("data")
                val profilResult = profileArr.getJSONObject(0)
                val detailsArr = profilResult.getJSONArray("details")
                val detailResult = detailsArr.getJSONObject(0)
                val savedToken = detailResult.getString("token")

                val accountStatus = detailResult.getInt("accountStatus")

                val mobile = detailResult.getString("mobile")

                val userId = detailResult.optString("userId")

                val firstname = detailResult.optString("firstName")
                val middleName = detailResult.optString("middleName")
                val lastname = detailResult.optString("lastName")

                val email = detailResult.optString("email")

                val profilePic = detailResult.optString("profilePic")
                val customerId = detailResult.optString("customerId")

                val dialingCodeVal = detailResult.optString("dialingCode")
                /**
                 * Store the delivery address of the last order, if the login data has one
                 * */

                val addressObj = profilResult.optJSONObject("orderDeliveryAddress")

                logLongString("" + addressObj)

                // optJSONObject gives null when the key is missing or is not an object, and that
                // skips the whole address block.
                if (addressObj != null) try {
                    // Every address field is required. One missing field skips the address only;
                    // the user data below is still saved.
                    val addressId = addressObj.getInt("addressId")
                    val orderDeliveryFirstName = addressObj.getString("firstName")
                    val MiddleName = addressObj.getString("MiddleName")
                    val lastName = addressObj.getString("lastName")

                    val address = addressObj.getString("address")
                    val addressType = addressObj.getString("addressType")
                    val addressTypeTxt = addressObj.getString("addressTypeText")

                    val locality = addressObj.getString("locality")
                    val orderAddCity = addressObj.getString("city")
                    val orderAddState = addressObj.getString("state")
                    val orderAddCountry = addressObj.getString("countryName")
                    val latitude = addressObj.getDouble("latitude")
                    val longitude = addressObj.getDouble("longitude")
                    val zipCode = addressObj.getInt("zipcode")

                    val addressObjToSave = JSONObject()
                    // Numbers are saved as text, so addressId 12 is stored as "12" and latitude
                    // 9.5 as "9.5".
                    addressObjToSave.put("addressId", addressId.toString())
                    addressObjToSave.put("firstName", orderDeliveryFirstName)
                    addressObjToSave.put("MiddleName", MiddleName)
                    addressObjToSave.put("lastName", lastName)

                    addressObjToSave.put("address", address)
                    addressObjToSave.put("addressType", addressType.toString())
                    addressObjToSave.put("addressTypeText", addressTypeTxt)
                    addressObjToSave.put("locality", locality)

                    addressObjToSave.put("city", orderAddCity)
                    addressObjToSave.put("state", orderAddState)
                    addressObjToSave.put("countryName", orderAddCountry)

                    addressObjToSave.put("latitude", latitude.toString())
                    addressObjToSave.put("longitude", longitude.toString())

                    addressObjToSave.put("zipcode", zipCode.toString())

                    val orderDelAddress = addressObjToSave.toString() + "   .........adddddddddddd"
                    logLongString(orderDelAddress)

                    // Saved under orderAddress only after every field was read.
                    savePreference(ctx, "orderAddress", addressObjToSave.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                //Now save the user data to the preferences
                savePreference(ctx, "token", savedToken)
                logLongString("val of token is saved")
                savePreference(ctx, "mobile", mobile)
                // These fields come from optString, so an absent one is saved as "" rather than
                // stopping the save.
                savePreference(ctx, "firstname", firstname)
                savePreference(ctx, "middleName", middleName)
                savePreference(ctx, "lastname", lastname)
                savePreference(ctx, "email", email)
                savePreference(ctx, "profilePic", profilePic)
                savePreference(ctx, "userId", userId)
                savePreference(ctx, "customerId", customerId)
                savePreference(ctx, "dialingCode", dialingCodeVal)
                // The dialing code from the login also picks the locale that formatCurrency uses.
                setLocaleForDialingCode(dialingCodeVal)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        fun getPref(ctx: Context?, key: String): String {
            if (ctx != null) {
                // All keys share one private file, so every caller sees the same values and
                // logout's clear removes them all. A missing key reads as "".
                val shared = ctx.getSharedPreferences("sharedPrefDexYo", Context.MODE_PRIVATE)
                return shared.getString(key, "").toString()
            }
            return ""
        }

        fun savePreference(ctx: Context, key: String, value: String) {
            val prefs = ctx.getSharedPreferences("sharedPrefDexYo", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putString(key, value)
            // commit writes synchronously on the calling thread, and its result flag is ignored.
            editor.commit()
        }

        fun distanceBetween(from: Location?, preLoc: Location?): Double {
            return try {
                // A null from gives 0.0 without measuring, and any exception also gives 0.0.
                val distanceInMeter = if (from != null) {
                    abs(from.distanceTo(preLoc)).toDouble()
                } else 0.0
                println("val of distance in Cm is $distanceInMeter of pre $from and present $preLoc")
                abs(distanceInMeter)
            } catch (e: Exception) {
                e.printStackTrace()
                0.0
            }
        }

        fun trimOrEmpty(s: String?): String {
            return try {
                // Null becomes "", and any other text comes back trimmed.
                s?.trim()?.toString() ?: ""
            } catch (ex: Exception) {
                ex.printStackTrace()
                ""
            }
        }

        fun orderToJson(ctx: Context, newOrderMS: ArrayList<OrderModel>): String {
            var orderJson = ""
            try {
                logLongString("" + newOrderMS.toString())
                // Only the first order in the list is serialized. An empty list throws here, and
                // the catch falls back to the empty order template.
                orderJson = Gson().toJson(newOrderMS[0])

            } catch (e: Exception) {
                e.printStackTrace()

                if (trimOrEmpty("") == "") {
                    orderJson = getEmptyOrderJson(ctx)
                }
                orderJson = trimOrEmpty(orderJson)
            }
            return orderJson
        }


        /**
         * This function is to get order model of just one,
         * and convert to a full Order Array list
         * */
        fun loadOrders(ctx: Context, orderModel: ArrayList<OrderModel>?): ArrayList<OrderModel> {
            // A passed list is cleared and refilled in place, so the caller's own list ends up
            // holding exactly the stored cart. Without a list, a new one-element list is built.
            // Either way a blank orderJson falls back to the empty template.
            var orderJsonStr = getEmptyOrderJson(ctx)
            if (orderModel != null) {
                orderModel.clear()
                val orderData = Gson()
                orderJsonStr = getPref(ctx, "orderJson")
                orderJsonStr = if (orderJsonStr.trim().toString() == "") {
                    getEmptyOrderJson(ctx)
                } else orderJsonStr
                // Gson throws on malformed stored JSON, and nothing here catches it.
                orderModel.add(orderData.fromJson(orderJsonStr, OrderModel::class.java))
                return orderModel
            } else {
                val modelArr = ArrayList<OrderModel>()
                val orderData = Gson()
                orderJsonStr = getPref(ctx, "orderJson")
                orderJsonStr = if (orderJsonStr.trim().toString() == "") {
                    getEmptyOrderJson(ctx)
                } else orderJsonStr
                val singleModel = orderData.fromJson(orderJsonStr, OrderModel::class.java)
                modelArr.add(singleModel)
                return modelArr

            }
        }


        fun getLanguageCode(ctx: Context): String {
            // A saved languageCode always wins. Only a blank one falls back to the device locale:
            // es_ES gives "es", ar_EG gives "ar", and anything else gives "en".
            var code = getPref(ctx, "languageCode")
            if (trimOrEmpty(code) == "") {
                /**
                 * Get language code from the device locale
                 * */
                code = if (getDeviceLocale(ctx).startsWith("ar", ignoreCase = true)) {
                    "ar"
                } else if (getDeviceLocale(ctx).startsWith("es", ignoreCase = true)) {
                    "es"
                } else {
                    "en"
                }
            }
            return trimOrEmpty(code)
        }

        fun getDeviceLocale(ctx: Context): String {
            val language = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // Locale.toString gives forms such as "en_US", which the prefix checks in
                // getLanguageCode rely on.
                ctx.resources.configuration.locales[0].toString()
            } else {
                @Suppress("DEPRECATION")
                ctx.resources.configuration.locale.toString()
            }
            return language
        }


        fun formatCurrency(num: String): String {
            // Throws when currencyLocale is still null, so setLocaleForDialingCode must have run
            // first.
            val locale = AddressState.currencyLocale!!

            val amount = try {
                num.trim().toString()
            } catch (error: Exception) {
                error.printStackTrace()
                ""
            }
            // Unparseable text becomes 0.0 and prints as "0.00".
            val currencyDbl = parseDoubleSafe(amount)

            // The locale's currency format supplies the grouping and decimal separators. Fixing
            // both fraction bounds at two always prints exactly two decimals.
            val fmt = NumberFormat.getCurrencyInstance(locale)
            fmt.minimumFractionDigits = 2
            fmt.maximumFractionDigits = 2
            //Replace the actual currency symbol with an empty string
            val df = (fmt as DecimalFormat)
            val dfs = df.decimalFormatSymbols
            // Blanking the symbol and trimming leaves only the number, so 1234.5 under en_US
            // becomes "1,234.50".
            dfs.currencySymbol = ""
            df.decimalFormatSymbols = dfs
            var output = fmt.format(currencyDbl)
            output = output.trim()
            return output
        }

        /**
         * Index of the cart line with this product, portion ("" for none) and the same set of
         * add-ons, or -1 when the cart has none.
         */
        fun findItemIndex(orderData: ArrayList<OrderModel>, itemProductId: String, selectedPortionId: String, jsArrCust: JSONArray): Int {
            // orderData must hold at least one order. Its items pass through Gson into org.json so
            // each line can be read by key, and a null item list counts as empty.
            val lines = JSONArray(Gson().toJson(orderData[0].itemDetails ?: JsonArray()))
            val wantedCust = customizationIds(jsArrCust)
            for (i in 0 until lines.length()) {
                val line = lines.getJSONObject(i)
                // Only a line's first portion counts. A line with no portion has id "", which
                // matches a caller passing "".
                val portion = line.optJSONArray("itemPortion")?.optJSONObject(0)
                val portionId = if (portion != null) optStringSafe(portion, "portionId") else ""
                // Add-ons compare as sets of ids, so order and repeats do not matter: [c1, c2]
                // matches [c2, c1, c1].
                if (optStringSafe(line, "itemProductId") == itemProductId && portionId == selectedPortionId
                    && customizationIds(line.optJSONArray("itemCustomization")) == wantedCust) {
                    return i
                }
            }
            return -1
        }

        private fun customizationIds(custArr: JSONArray?): Set<String> {
            val ids = HashSet<String>()
            // A null array has length 0 through safeLength, so it gives an empty set, equal to an
            // array with no add-ons.
            for (j in 0 until safeLength(custArr)) {
                ids.add(optStringSafe(custArr!!.getJSONObject(j), "customizationId"))
            }
            return ids
        }

        fun showErrorDialog(context: Context?, errorMsg: String) {
            // The context must not be null. The window is made transparent so the layout draws its
            // own background.
            val dialog = Dialog(context!!, R.style.Base_Theme_AppCompat_Dialog)
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setContentView(R.layout.single_button_dialog)
            // The params are copied from the window, then centred, dimmed to 0.85 and stretched to
            // full width. They are applied just before show.
            val lp = WindowManager.LayoutParams()
            val window = dialog.window
            lp.copyFrom(window!!.attributes)
            lp.gravity = Gravity.CENTER
            lp.dimAmount = 0.85f
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            //Set the error message
            dialog.findViewById<TextView>(R.id.bodyTv).text = errorMsg
            //Dismiss the dialog on OK
            dialog.findViewById<TextView>(R.id.okTv).setOnClickListener(DismissClickListener(dialog))
            // Back and outside taps also close the dialog, besides the OK button.
            dialog.setCancelable(true)
            dialog.window!!.attributes = lp
            dialog.show()
        }

        fun digitCount(number: Long): Int {
            // Counts characters, so the minus sign counts too: -12 gives 3.
            return ("" + number.toString()).length

        }

        fun parseIntSafe(s: String?): Int {
            return try {
                // Blank or null returns 0 without parsing. Other text goes through Double and
                // truncates toward zero: "12.9" gives 12, "-3.7" gives -3, and "abc" throws into
                // the catch and gives 0.
                return if (trimOrEmpty(s).equals("", true)) {
                    0
                } else {
                    s!!.trim().toString().toDouble().toInt()

                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                0
            }
        }

        fun parseDoubleSafe(s: String?): Double {
            return try {
                // Null or blank returns 0.0. Other text is parsed, and a failure such as "abc"
                // gives 0.0 through the catch.
                if (s != null) {
                    if (!trimOrEmpty(s).equals("", true)) {
                        return s.toDouble()
                    }
                }
                return 0.0
            } catch (ex: Exception) {
                ex.printStackTrace()
                0.0

            }
        }

        fun optStringSafe(obj: JSONObject, key: String): String {
            return try {
                // optString gives "" for a missing key, and the result is trimmed.
                trimOrEmpty(obj.optString(key))
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        fun getStringOrFallback(obj: JSONObject, key1: String, key2: String): String {
            var s = ""
            return try {
                // key2 is read only when key1's trimmed value is blank. The catch returns whatever
                // s held at that point.
                s = trimOrEmpty(obj.optString(key1))
                if (s.trim().toString() == "") {
                    s = trimOrEmpty(obj.optString(key2))
                }
                s
            } catch (e: Exception) {
                e.printStackTrace()
                s
            }
        }

        fun parseAmount(amount: String?): Double {
            return try {
                // The inner catch turns a null amount into "", which returns 0.0. Other text is
                // parsed and rounded, so "19.999" gives 20.0, and "abc" throws into the outer
                // catch and also gives 0.0.
                val amountStr = try {
                    amount!!.trim().toString()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ""
                }
                if (amountStr != "") {
                    return roundTwoDecimals(amount!!.toDouble())
                }
                0.0
            } catch (ex: Exception) {
                logLongString("" + ex.toString())
                return 0.0
            }
        }


        fun buildPaymentMessage(ctx: Context, selectedPaymentModel: OrderModel.PaymentDetail, mainSinpeModel: SinpeModel, localOrderId: String): String {
            // The text is "Pase", the paid amount, two spaces, then the local order id.
            return try {
                "Pase " + selectedPaymentModel.paidAmount + "  " + localOrderId
            } catch (ex: Exception) {
                ex.printStackTrace()
                "THIS IS A TEST MSG"
            }
        }

        fun getFullName(ctx: Context): String {
            // Joins the saved names with single spaces and skips an empty middle or last name.
            // With nothing saved the result is "".
            var fullname = getPref(ctx, "firstname")
            if (getPref(ctx, "middleName") != "") {
                fullname += " " + getPref(ctx, "middleName")
            }
            if (getPref(ctx, "lastname") != "") {
                fullname += " " + getPref(ctx, "lastname")
            }
            return fullname
        }

        fun roundTwoDecimals(double: Double): Double {
            return try {
                // Locale.US keeps a dot as the decimal mark so the text parses back: 3.14159
                // becomes "3.14" and then 3.14.
                val formatted = String.format(Locale.US, "%.2f", double)
                val rounded = formatted.toDouble()
                logLongString("double val is $rounded")
                return rounded
            } catch (ex: Exception) {
                ex.printStackTrace()
                double
            }
        }


        fun handleErrorCode(ctx: Context, code: Int) {
            // Only 401 logs out; every other code is ignored.
            when (code) {
                401 -> {
                    logout(ctx)
                }
            }
        }

        fun showToastRes(context: Context?, resInt: Int) {
            if (context != null) {
                try {
                    // Unlike the string toasts there is no blank check. An unknown resource id
                    // throws and is only printed.
                    Toast.makeText(
                        context,
                        context.resources.getString(resInt),
                        Toast.LENGTH_LONG
                    ).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Turns a Retrofit response into a toast of its msg field and hides pb.
         */
        fun handleResponse(context: Context?, response: Response<*>?, pb: ProgressBar?) {
            try {
                // The progress bar is hidden first, even if reading the response fails later.
                pb?.visibility = View.GONE
                if (response != null) {
                    // The error body is tried first, and the body's toString is used only when it
                    // is blank. ResponseBody.string consumes the stream, so the error body can be
                    // read only once.
                    val errorString = response.errorBody()?.string()
                    var message = trimOrEmpty(errorString)
                    if (trimOrEmpty(message) == "") {
                        message = trimOrEmpty(response.body().toString())
                    }
                    // The message must be JSON text. An empty or non-JSON message throws here and
                    // the catch prints it, so no toast appears. A blank msg field shows nothing
                    // either.
                    logLongString("Result:-" + JSONObject(message))
                    if (message != "") {
                        message = optStringSafe(JSONObject(message), "msg")
                        showLongToast(context, message)
                    }


                } else {
                    logLongString("val of response is null")
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Maps a fraction from 0 to 1 to a point between a and b. Linear is the only
         * implementation here.
         */
        interface LatLngInterpolator {
            fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng
            class Linear : LatLngInterpolator {
                override fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
                    // Latitude moves linearly: from 10 to 20 at fraction 0.25 gives 12.5.
                    val lat =
                        (b.latitude - a.latitude) * fraction.toDouble() + a.latitude
                    val lngDelta =
                        b.longitude - a.longitude
                    // Take the shortest path across the 180th meridian.
                    var lng =
                        if (abs(lngDelta) > 180) {
                            // From longitude 170 to -170 the raw delta of -340 becomes 20, so
                            // fraction 0.5 gives 180 and 0.75 gives 185. LatLng wraps 185 to -175.
                            lngDelta - 360 * sign(lngDelta)
                        } else lngDelta
                    lng =
                        lng * fraction.toDouble() + a.longitude
                    return LatLng(lat, lng)
                }

            }
        }

        /**
         * Slides marker toward destination and rotates it toward the destination.
         */
        fun animateMarker(destination: LatLng, marker: Marker?): Marker? {
            if (marker != null) {
                // The start is read once here, so the path runs straight from where the marker was
                // at call time.
                val startPosition = marker.position

                val latLngInterpolator = LatLngInterpolator.Linear()
                // Runs from 0 to 1 over 3000 ms at constant speed, and MarkerAnimationUpdater
                // moves the marker on every frame.
                val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
                valueAnimator.duration = 3000
                valueAnimator.interpolator = LinearInterpolator()
                valueAnimator.addUpdateListener(MarkerAnimationUpdater(latLngInterpolator,
                    startPosition,
                    destination,
                    marker))
                valueAnimator.addListener(AnimationEndListener())
                valueAnimator.start()
            }

            // The same marker is returned at once, before the animation ends. A null marker is
            // returned as it is, with nothing started.
            logLongString("marker is $marker")

            return marker

        }

        class AnimationEndListener : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
            }
        }

        /**
         * Moves the marker each frame between the start and end fixed when it was created.
         */
        class MarkerAnimationUpdater(private val interpolator: LatLngInterpolator, private val startPosition: LatLng, private val endPosition: LatLng, private val marker: Marker) : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {


                try {
                    val fraction = valueAnimator.animatedFraction
                    val newPosition = interpolator.interpolate(fraction,
                        startPosition,
                        endPosition)
                    marker.position = newPosition
                    // A centred anchor keeps the icon turning around its middle.
                    marker.setAnchor(0.5f, 0.5f)

                    // The bearing uses only the fixed endpoints, so it is the same on every frame.
                    // An exception in one frame is printed, and the next frame runs normally.
                    val bearing = computeBearing(startPosition, endPosition)
                    marker.rotation = bearing
                } catch (e: Exception) {
                    e.printStackTrace()
                }


            }
        }

        fun logout(ctx: Context) {
            // The sign-up screen is started before the preferences are cleared and the task is
            // finished.
            val intent = Intent(ctx, SignUp::class.java)
            ctx.startActivity(intent)
            savePreference(ctx, "loggedIn", "")
            /**
             * Clear the preferences
             * */
            ctx.getSharedPreferences("sharedPrefDexYo", Context.MODE_PRIVATE).edit().clear()
                .apply()
            // After the clear these two keys exist again with empty values, which getPref reads
            // the same as missing keys.
            savePreference(ctx, "defaultCardNum", "")
            savePreference(ctx, "recentLocHistory", "")
            try {
                // finishAffinity closes this activity and the ones below it in the task with the
                // same affinity, so back navigation cannot return to signed-in screens.
                if (ctx is Activity) {
                    ctx.finishAffinity()
                } else if (ctx is FragmentActivity) {
                    ctx.finishAffinity()
                } else if (ctx is Fragment) {
                    ctx.requireActivity().finishAffinity()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun safeLength(array: JSONArray?): Int {
            return try {
                // Null counts as length 0.
                array?.length() ?: 0
            } catch (ex: Exception) {
                ex.printStackTrace()
                0
            }
        }

        /**
         * Returns the last characters of the string, at most the given count
         * */
        fun takeLastChars(myString: String, count: Int): String {
            // ("abcdef", 3) gives "def", and a string no longer than count comes back whole.
            var lastChars = myString
            if (lastChars.length > count) {
                lastChars = lastChars.substring(lastChars.length - count)
            }
            return lastChars
        }

        /**
         * The stored cart, as JSON, when it is the opened outlet's. Otherwise a new empty cart
         * stamped with that outlet's data from AddressState and with the customer, since the cart
         * holds one outlet's order.
         */
        fun outletCart(ctx: Context): JSONObject {
            val stored = getOrderModel(ctx)
            // The stored cart is reused only when it has an outlet id equal to the one openOutlet
            // last set. Otherwise a fresh cart is returned; nothing is saved here.
            if (trimOrEmpty(stored.orderOutletId) != "" && stored.orderOutletId == AddressState.outletId) {
                return JSONObject(Gson().toJson(stored))
            }
            // The fresh cart starts from the empty template, so its lists and status keep template
            // values apart from what is set below.
            val order = Gson().fromJson(getEmptyOrderJson(ctx), OrderModel::class.java)
            order.setOrderOutletId(AddressState.outletId)
            order.setOrderOutletName(AddressState.outletName)
            order.setOrderOutletAddress(AddressState.outletAddress)
            order.setOrderOutletLatitude(AddressState.outletLatitude)
            order.setOrderOutletLongitude(AddressState.outletLongitude)
            order.setOrderSgst(AddressState.outletSgst)
            order.setOrderIgst(AddressState.outletIgst)
            order.setOrderServiceCharges(AddressState.outletServiceCharge)
            order.setOrderCurrency(AddressState.outletCurrency)
            order.setMinimumAmountFreeDelivery(AddressState.outletMinimumAmountFreeDelivery)
            order.setOrderDeliveryCharges(AddressState.outletDeliveryChargeAmount)
            // The flags sit in AddressState as text, so "1" becomes 1, and blank or "null" becomes
            // 0 through parseIntSafe.
            order.isCashPaymentEnable = parseIntSafe(AddressState.outletCashPaymentEnable)
            order.isPaytmPaymentEnable = parseIntSafe(AddressState.outletPaytmPaymentEnable)
            order.isCardPaymentEnable = parseIntSafe(AddressState.outletCardPaymentEnable)
            order.orderTaxDetails = toOrderItems(AddressState.outletTaxDetails)
            order.setOrderType(AddressState.outletTypeId)
            order.setOrderTypeText(AddressState.orderType)
            order.setOrderLat(AddressState.latitude)
            order.setOrderLong(AddressState.longitude)
            // Customer fields come from the preferences saved at login, and any missing one is "".
            order.orderCustomerId = getPref(ctx, "customerId")
            order.orderCustomerName = getFullName(ctx)
            order.orderCustomerMobile = getPref(ctx, "mobile")
            order.orderCustomerDialingCode = getPref(ctx, "dialingCode")
            order.orderCustomerEmail = getPref(ctx, "email")
            return JSONObject(Gson().toJson(order))
        }

        fun getOrderModel(ctx: Context): OrderModel {
            // A blank stored cart falls back to the empty template. Gson throws on malformed JSON.
            var orderStr = getPref(ctx, "orderJson")
            if (trimOrEmpty(orderStr) == "") {
                orderStr = getEmptyOrderJson(ctx)
            }
            logLongString("val of orderJson inGetOrderModel $orderStr")
            return Gson().fromJson(orderStr, OrderModel::class.java)
        }

        /**
         * Keeps the rider JSON and the activity so a click can either place the call or ask for
         * the permission.
         */
        class CallRiderClickListener(private val riderObj: JSONObject,private val ctx: Activity) : View.OnClickListener{
            override fun onClick(v: View?) {
                if (optStringSafe(riderObj, "riderPhone") != "") {
                    // The rider's dialing code, with the plain key as fallback, is joined directly
                    // in front of the phone, with no plus sign or separator.
                    val phone = getStringOrFallback(riderObj,"riderDialingCode","dialingCode") + optStringSafe(riderObj, "riderPhone")
                    // Before API 23 permissions are granted at install, so the call goes ahead.
                    // callPhone still checks CALL_PHONE and toasts if it is missing.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        callPhone(ctx, phone)
                    } else {
                        /**
                         * Request for permission
                         * */
                        ActivityCompat.requestPermissions(ctx, arrayOf(Manifest.permission.CALL_PHONE), 9)
                    }
                } else {
                    showShortToast(ctx, getStringRes(ctx, R.string.phoneNumberNotAvailable))
                }
            }

        }

        /**
         * Shows the view when Glide delivers the image and hides it on failure. Returning false
         * lets Glide still update the target as usual.
         */
        class ImageVisibilityListener(private val view: ImageView) : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                view.visibility = View.GONE
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                view.visibility = View.VISIBLE
                return false
            }

        }

        /**
         * Behaves like ImageVisibilityListener, except that a failure hides the view only when
         * hideOnError is true.
         */
        class ConditionalImageListener(private val hideOnError: Boolean, private val view: ImageView) : RequestListener<Drawable> {
            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {

                view.visibility = View.VISIBLE
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                if (hideOnError) {
                    view.visibility = View.GONE
                }
                return false
            }

        }

        class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }

        }

        class FcmTokenCallback(private val context: Context) : OnCompleteListener<InstanceIdResult> {
            override fun onComplete(task: Task<InstanceIdResult>) {
                // A failed task logs its exception and stores nothing, so any earlier fcm_token
                // stays.
                if (!task.isSuccessful) {
                    logLongString("getInstanceId failed " + task.exception)
                    return
                }

                // Get new Instance ID token
                try {
                    // The token is saved with the context captured when the callback was made.
                    val token = task.result!!.token
                    savePreference(this.context, "fcm_token", token)
                    logLongString("val of fcm token is $token")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

        fun getEmptyOrderJson(ctx: Context):String {
            // Each call builds a fresh empty cart. Every string field is "", the item, tax and
            // payment lists are empty, and orderStatus holds one entry with code "2000" and name
            // NEW.
            var orderJsonStr = "{\n" +
                    "  \"orderId\": \"\",\n" +
                    "  \"orderType\": \"\",\n" +
                    "  \"orderTypeText\": \"\",\n" +
                    "  \"orderSlipString\": \"\",\n" +
                    "  \"orderOutletId\": \"\",\n" +
                    "  \"orderRiderType\": \"\",\n" +
                    "  \"orderOutletLatitude\": \"\",\n" +
                    "  \"orderOutletLongitude\": \"\",\n" +
                    "  \"orderOutletName\": \"\",\n" +
                    "  \"orderOutletAddress\": \"\",\n" +
                    "  \"orderUserName\": \"\",\n" +
                    "  \"orderUserEmail\": \"\",\n" +
                    "  \"orderStatus\": [\n" +
                    "    {\n" +
                    "      \"orderStatusCode\": \"2000\",\n" +
                    "      \"orderStatusName\": \"NEW\",\n" +
                    "      \"orderStatusTime\": \"\"\n" +
                    "    }\n" +
                    "  ],\n" +
                    "  \"orderTime\": \"\",\n" +
                    "  \"orderTotalAmount\": \"\",\n" +
                    "  \"orderPayableAmount\": \"\",\n" +
                    "  \"orderServiceCharges\": \"\",\n" +
                    "  \"orderServiceChargesAmount\": \"\",\n" +
                    "  \"orderPercentDisc\": \"\",\n" +
                    "  \"orderPercentDiscAmount\": \"\",\n" +
                    "  \"orderAmountDisc\": \"\",\n" +
                    "  \"orderIgst\": \"\",\n" +
                    "  \"orderIgstAmount\": \"\",\n" +
                    "  \"orderCgst\": \"\",\n" +
                    "  \"orderCgstAmount\": \"\",\n" +
                    "  \"orderSgst\": \"\",\n" +
                    "  \"orderSgstAmount\": \"\",\n" +
                    "  \"orderCustomerId\": \"\",\n" +
                    "  \"orderCustomerName\": \"\",\n" +
                    "  \"orderCustomerMobile\": \"\",\n" +
                    "  \"orderCustomerDialingCode\": \"\",\n" +
                    "  \"orderUserId\": \"\",\n" +
                    "  \"orderEmployeeId\": \"\",\n" +
                    "  \"orderCreatedTime\": \"\",\n" +
                    "  \"orderModifiedTime\": \"\",\n" +
                    "  \"orderDeliveryChargesApply\": \"\",\n" +
                    "  \"orderDeliveryCharges\": \"\",\n" +
                    "  \"orderDistance\": \"\",\n" +
                    "  \"minimumAmountFreeDelivery\": \"\",\n" +
                    "  \"orderCurrency\": \"\",\n" +
                    "  \"orderDeliveryAddress\": \"\",\n" +
                    "  \"itemDetails\": [],\n" +
                    "  \"orderTaxDetails\": [],\n" +
                    "  \"paymentDetails\": []\n" +
                    "}"
           return orderJsonStr
        }

        fun getAddressFromLatLng(context: Context,lat:String,long:String): String {
            val addresses: List<Address>?
            val geocoder = Geocoder(context, Locale.getDefault())

            // Geocoder.getFromLocation runs synchronously and asks for at most one result.
            // Non-numeric lat or long text, or a geocoder failure, gives null here.
            addresses = try {
                geocoder.getFromLocation(lat.toDouble(), long.toDouble(), 1)

            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // With no result the answer is "", otherwise the first address line of the first
            // match.
            return if (addresses != null && addresses.isNotEmpty()) {
                addresses[0].getAddressLine(0)
            } else {
                ""
            }

        }



        fun toOrderItems(taxList: List<Outlet.TaxDetail>?):ArrayList<OrderModel.OrderTaxDetail> {

            logLongString("val of taxlist outletM $taxList")
            /**
             * Copy the outlet tax details into order tax details
             * */
            val orderTaxDetails = ArrayList<OrderModel.OrderTaxDetail>()
            var orderTaxModel: OrderModel.OrderTaxDetail


            // A null list gives length 0 and an empty result.
            val length = try {
                taxList?.size ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
            if (length > 0) {
                for (i in taxList!!.indices) {
                    // Each outlet tax keeps its id, name, tax id, value and status in a new order
                    // tax entry, with 0.0 as the last constructor argument.
                    orderTaxModel = OrderModel.OrderTaxDetail(taxList[i].id, taxList[i].taxName, taxList[i].taxId, taxList[i].taxValue, taxList[i].taxStatus, 0.0)
                    orderTaxDetails.add(orderTaxModel)
                }
            }
            logLongString("val of taxlist orderM$orderTaxDetails")
            return orderTaxDetails
        }

    }
}
