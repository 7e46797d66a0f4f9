/*
 * Runs the checkout screen for the order held in orderItems. The user picks cash, a saved card, a
 * SINPE number paid by SMS, or Razorpay, and the pay button then submits the order to the backend.
 * selectPaymentMethod writes the shared state (paymentMode, selectedPayment,
 * selectedPaymentDetail), and the pay handler, placeOrder and the SMS sender read it. Razorpay
 * success (onPaymentSuccess) and the SINPE SMS reply (onSinpeReply) first re-select their mode
 * with the gateway data and then call placeOrder. onResult parses the backend's answer and shows
 * the success dialog, or defers it through pendingDialog until onResume when the screen is not
 * visible.
 */
package com.galrilin.batseexpress.payment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.telephony.SmsManager
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.galrilin.batseexpress.addNewCard.AddNewCard
import com.galrilin.batseexpress.details.RestroDetail
import com.galrilin.batseexpress.history.OrderHistory
import com.galrilin.batseexpress.location.LocationSelection
import com.galrilin.batseexpress.odetails.OrderDetails
import com.galrilin.batseexpress.ostatus.OrderStatus
import com.dexit.yumdimsum.R
import app.helpers.ApiClient
import app.helpers.AddressState
import app.helpers.AppConstants
import app.shared.common.CardStore
import app.helpers.AppUtils
import app.helpers.ResultCallback
import app.order.OrderModel
import app.order.OrderModel.PaymentDetail
import app.payment.CreateOrderCallback
import app.payment.OrdersCallback
import app.payment.PaymentMethodsAdapter
import app.payment.SinpeModel
import app.payment.SinpeSelectListener
import com.google.gson.Gson
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import kotlinx.android.synthetic.main.activity_payment_methods.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Click listener for its own views, ResultCallback for the order backend's reply (onResult) and
 * Razorpay listener (onPaymentSuccess, onPaymentError). Payment codes used throughout: "4000"
 * cash, "4002" saved card, "4004" SINPE by SMS, "4005" Razorpay.
 */
class PaymentMethods : AppCompatActivity(), View.OnClickListener, ResultCallback,
    PaymentResultListener {

    /**
     * Request code that marks the AddNewCard launch, so onActivityResult can tell its result
     * apart.
     */
    private val addCardRequestCode: Int = 9897
    /**
     * Set to this activity in onCreate. Most later uses dereference it with !!, so they must run
     * after onCreate.
     */
    @JvmField var appContext: Context? = null
    lateinit var token: String
    /**
     * Receiver for the "SMS_SENT" broadcast. It is kept so the next send and onDestroy can
     * unregister it.
     */
    private var smsSentReceiver: BroadcastReceiver? = null
    /**
     * Filled by loadOrders; only element 0 is ever read. An empty list makes get(0) throw
     * IndexOutOfBoundsException even through the ?. calls.
     */
    var orderItems: ArrayList<OrderModel> = ArrayList<OrderModel>()
    /**
     * Rebuilt from CardStore on every onResume. It feeds the card adapter and is sent as JSON to
     * AddNewCard.
     */
    var cardList: ArrayList<SinpeModel> = ArrayList<SinpeModel>()
    var orderId: String = ""
    /**
     * The PaymentDetail that placeOrder sends as the order's single payment. Null means no valid
     * selection, which the pay button reports as a toast; placeOrder dereferences it with !!.
     */
    var selectedPayment: PaymentDetail? = null
    lateinit var paymentMethodsAdapter: PaymentMethodsAdapter
    /**
     * Code passed to the last selectPaymentMethod call. The pay button branches on it, and
     * onResult checks it for "4002".
     */
    var paymentMode: String = ""
    /**
     * Set from the "key" extra returned by AddNewCard; it defaults to true when the extra is
     * absent.
     */
    var sequenceResult: Boolean = false
    /**
     * The SinpeModel entry behind the current selection. The SINPE SMS path needs it non-null,
     * both to start and to build the message.
     */
    var selectedPaymentDetail: SinpeModel? = null
    /**
     * Collects Razorpay data; onPaymentSuccess adds "razorPayFinalTransId" and passes the whole
     * object as a JSON string into the payment detail.
     */
    var razorPayDetails: JSONObject = JSONObject()
    /** The Razorpay order of the payment under way, as its order API answered. */
    @JvmField var jsResult: JSONObject = JSONObject()
    /**
     * True between onResume and onPause. onResult reads it to decide whether the success dialog
     * can be shown right away.
     */
    @JvmField var visible: Boolean = false
    /**
     * Set when an order succeeds while the screen is not visible, so that onResume shows the
     * success dialog later.
     */
    var pendingDialog: Boolean = false

    /**
     * Orders are loaded before tv_total reads orderItems[0]. The screen starts in Razorpay mode,
     * so selectedPayment is already non-null before the first tap.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_methods)
        // The preload runs on the main thread, before the layout is wired up.
        Checkout.preload(applicationContext)
        appContext = this
        AppUtils.helper.loadOrders(this, orderItems)
        img_back.setOnClickListener(this)
        cv_pay.setOnClickListener(this)
        tv_change.setOnClickListener(this)
        addNewCardTv.setOnClickListener(this)
        selectAddressLabelTv.setOnClickListener(this)
        cashLl.setOnClickListener(this)
        retryRl.setOnClickListener(this)

        val layoutManager =
            LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        cardRv.layoutManager = layoutManager
        // Currency and formatted payable amount of the first order. For example, currency "INR"
        // and amount "250" give "INR " followed by formatDoubleCurrency(250.0).
        tv_total.text =
            "${orderItems?.get(0)?.orderCurrency} ${AppUtils.helper.formatDoubleCurrency(orderItems[0].orderPayableAmount.toDouble())}"
        // Default selection is Razorpay with no gateway data yet. Its PaymentDetail amount is "0"
        // until the payment succeeds.
        selectPaymentMethod("4005", null, "")
    }

    /**
     * Dispatches on the tapped view itself. The views come from the synthetic layout imports, so
     * this relies on setContentView having run.
     */
    override fun onClick(view: View) {
        when (view) {
            img_back -> finish()
            tv_change, selectAddressLabelTv -> {
                // locationMode is set to 2 before LocationSelection opens, for both the change
                // link and the address label.
                AddressState.locationMode = 2
                val intent = Intent(this, LocationSelection::class.java)
                startActivity(intent)
            }
            cashLl -> {
                // Tapping cash only selects it when the order allows cash; otherwise
                // selectPaymentMethod leaves nothing selected.
                selectPaymentMethod("4000", null, "")
            }

            retryRl -> {

            }
            addNewCardTv -> {
                AppUtils.helper.logLongString("val of arrayList ${Gson().toJson(cardList)}")
                val intent = Intent(this, AddNewCard::class.java)
                // Sends the current card list as JSON. A card added there shows up through the
                // CardStore reload in onResume.
                intent.putExtra("cardList", Gson().toJson(cardList))
                startActivityForResult(intent, addCardRequestCode);
            }
            cv_pay -> {
                // Starts as the address prompt and is cleared once the address check passes. Any
                // message that is still non-blank at the end is shown as a toast in place of
                // paying.
                var message = AppUtils.helper.getStringRes(this, R.string.select_address)

                //****check address and payment method*//
                try {
                    // If reading the order model throws, the catch keeps the address prompt, so
                    // payment stays blocked.
                    val orderModel = AppUtils.helper.getOrderModel(appContext!!)

                    // Only order types "7000" and "7002" need a saved delivery address; every
                    // other type passes the address check.
                    if (orderModel.orderType == "7000" ||
                        orderModel.orderType == "7002"
                    ) {
                        val addressStr = AppUtils.helper.getPref(this, "orderAddress")
                        AppUtils.helper.logLongString("val of addressStr: $addressStr")
                        // The address passes when the stored pref is non-empty, is not "{}", and
                        // has a non-blank "address" field. For example, {"address":"  "} fails,
                        // and malformed JSON throws into the catch, which keeps the prompt.
                        if (addressStr != "" && addressStr != "{}" && AppUtils.helper.trimOrEmpty(
                                JSONObject(addressStr).optString("address")
                            ) != ""
                        ) {
                            message = ""
                        }
                    } else {
                        message = ""
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (message == "") {
                    // The payment check runs only after the address passed, so at most one message
                    // is toasted.
                    if (selectedPayment == null) {
                        message =
                            appContext?.resources?.getString(R.string.title_select_payment_method)
                                ?: ""
                    }
                }

                if (message == "") {
                    // SINPE sends an SMS. Without SMS permission the permission is requested and
                    // nothing is sent on this tap.
                    if (paymentMode == "4004") {
                        if (selectedPaymentDetail != null) {
                            try {
                                if (AppUtils.helper.hasSmsPermissions(this)) {
                                    sendSinpePaymentSms()
                                } else {
                                    AppUtils.helper.requestSmsPermissions(this)
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            // SINPE mode with no chosen entry; selectPaymentMethod clears the
                            // entry when its number is blank.
                            message = getString(R.string.sinpeNumTxt)
                        }
                    } else if (paymentMode == "4005") {
                        // The payable amount is truncated to whole units and sent times 100. For
                        // example, "249.99" becomes 249, then "24900". The receipt is mobile, "_",
                        // amount, "_", then the local time.
                        val amount = orderItems[0].orderPayableAmount.toDouble().toInt()
                        progressHUD.visibility = View.VISIBLE
                        val context = appContext
                        val mobile = if (context != null) context.getSharedPreferences(
                            "sharedPrefDexYo",
                            Context.MODE_PRIVATE
                        ).getString("mobile", "").toString() else ""
                        ApiClient.getAltApi().value.createOrder(
                            "${amount * 100}", "INR",
                            mobile + "_" + amount + "_" + SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss",
                                Locale.getDefault()
                            ).apply { timeZone = TimeZone.getDefault() }
                                .format(Date()), 1
                        ).enqueue(
                            OrdersCallback(
                                this,
                                "orders", amount
                            )
                        )
                    } else {
                        // Cash and saved-card payments need no gateway step and go straight to
                        // placeOrder.
                        placeOrder()
                    }
                }
                // Blank or whitespace-only messages are not toasted. Such a message means the
                // checks passed and a payment path has already started.
                val trimmedMessage = try {
                    message.trim()
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                if (trimmedMessage != "") {
                    appContext?.let { context ->
                        try {
                            val text = try {
                                message.trim()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                            if (text != "") {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * A plain findViewById lookup on every call; nothing is stored.
     */
    fun findViewCached(id: Int): View? = findViewById(id)

    /**
     * Reloads the orders from storage, then stamps them with a time, the outlet type, the order
     * mode and the single selected payment. It wraps the result as {"data":[{"details":[order]}]}
     * and posts it with the saved token.
     */
    private fun placeOrder() {
        AppUtils.helper.loadOrders(appContext!!, orderItems)
        // The order time is in UTC, whereas the Razorpay receipt in the pay handler uses the
        // device's time zone.
        orderItems?.get(0)?.orderTime = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
        ).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        orderItems?.get(0)?.setOrderType(AddressState.outletTypeId)
        orderItems?.get(0)?.setOrderMode(AppConstants.orderMode)
        val paymentList = ArrayList<PaymentDetail>()
        // Throws if selectedPayment is null. Each caller selects a mode just before calling, or
        // has checked for null.
        paymentList.add(selectedPayment!!)
        orderItems?.get(0)?.paymentDetails = paymentList
        val jsonObject = AppUtils.helper.orderToJson(this, orderItems)
        AppUtils.helper.logLongString("val of final jsonObject $jsonObject")
        // The order JSON is saved to the "orderJson" pref and read back from it, so the pref
        // always holds the last submitted order.
        AppUtils.helper.savePreference(this, "orderJson", jsonObject)
        token = AppUtils.helper.getPref(this, "token")
        val singleCallObj = JSONObject(
            AppUtils.helper.getPref(
                this, "orderJson"
            )
        )

        // Envelope example: an order {o} ends up as {"data":[{"details":[{o}]}]}. A JSONException
        // leaves the parts built so far.
        val finalJsonElements = JSONObject()
        val data = JSONArray()
        val dataArray = JSONArray()
        val finalJson = JSONObject()
        try {
            data.put(singleCallObj)
            finalJsonElements.put("details", data)
            dataArray.put(finalJsonElements)
            finalJson.put("data", dataArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val finalJsonString = finalJson.toString()
        AppUtils.helper.logLongString("rrrrr")
        AppUtils.helper.logLongString("$finalJsonString")


        progressHUD.visibility = View.VISIBLE
        // The progress overlay replaces the SINPE waiting panel once the order is submitted.
        sinpePaymentRl.visibility = View.GONE


        val apiService = ApiClient.getApi()
        val orderCategory: String = "1"
        apiService.createCustomerOrder(orderCategory, finalJsonString, token)
            .enqueue(
                CreateOrderCallback(
                    this,
                    this, "createCustomerOrder", "NetworkAccessor"
                )
            )
    }


    /**
     * Accepts the reply only when status is 1, data is non-empty and data[0].details has at least
     * one entry; otherwise it hides the progress bar and returns without a message. A reply that
     * is not JSON, or has no "status", throws JSONException from the first two lines.
     */
    override fun onResult(response: String, from: String, requestCode: Int) {
        val jsonObject = JSONObject(response)
        if (jsonObject.getInt("status") != 1) {
            val bar = progressHUD
            bar.visibility = View.GONE
            return
        }
        val dataArray = jsonObject.getJSONArray("data")
        if (dataArray.length() == 0) {
            val bar = progressHUD
            bar.visibility = View.GONE
            return
        }
        val d = dataArray.getJSONObject(0)
        val orderArray = d!!.optJSONArray("details")
        val d2 = orderArray
        if (AppUtils.helper.safeLength(d2) <= 0) {
            val bar = progressHUD
            bar.visibility = View.GONE
            return
        }

        // A successful saved-card order stores that card's number as "defaultCardNum".
        if (paymentMode == "4002") {
            AppUtils.helper.savePreference(
                appContext!!,
                "defaultCardNum",
                selectedPayment!!.cardNumber
            )
        }

        // For example, details[0] of {"orderId":1052} gives "1052". onResume needs this value to
        // parse as positive before it shows a deferred dialog.
        orderId = orderArray!!.getJSONObject(0).getInt("orderId").toString()
        AppUtils.helper.logLongString("resssssssssssss")
        AppUtils.helper.logLongString("$response")
        // Showing a dialog from a paused activity is avoided; onResume picks it up through
        // pendingDialog.
        if (visible == true) {
            pendingDialog = false
            showOrderSuccessDialog(
                appContext, orderId
            )
        } else {
            pendingDialog = true
        }
    }

    /**
     * Builds a non-cancelable success dialog. Both of its buttons close this screen and the
     * OrderDetails and RestroDetail activities held in their ActivityHolders. The id label reads
     * the orderId field, and both callers pass that same value as orderNumber.
     */
    fun showOrderSuccessDialog(context: Context?, orderNumber: String) {
        val dialog = Dialog(context!!, R.style.Base_Theme_AppCompat_Dialog)
        // These flags let the dialog appear over the lock screen and wake the display.
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_order_successfull)
        // The layout params are copied from the window, adjusted, and applied just before show.
        val lp = WindowManager.LayoutParams()
        val window: Window = dialog.window!!
        lp.copyFrom(window.attributes)

        lp.gravity = Gravity.CENTER
        lp.dimAmount = 0.85f
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT


        // The status button opens OrderStatus with the order id under "order_id".
        dialog.findViewById<TextView>(R.id.tv_status_btn).setOnClickListener {
            dialog.dismiss()
            val intent = Intent(this, OrderStatus::class.java)
            intent.putExtra("order_id", orderNumber)
            startActivity(intent)
            OrderDetails.ActivityHolder.activity?.finish()
            RestroDetail.ActivityHolder.activity?.finish()
            finish()
        }

        // The orders button opens OrderHistory without an order id.
        dialog.findViewById<TextView>(R.id.myOrdersTv).setOnClickListener {
            dialog.dismiss()
            val intent = Intent(this, OrderHistory::class.java)
            startActivity(intent)
            OrderDetails.ActivityHolder.activity?.finish()
            RestroDetail.ActivityHolder.activity?.finish()
            finish()
        }

        dialog.findViewById<TextView>(R.id.tv_order_id).text =
            getResources().getString(R.string.orderIdLabel) + " " + orderId
        dialog.setCancelable(false)
        window.attributes = lp
        dialog.show()
    }

    /**
     * Clears the cash tick, both selections and the cash highlight first. An unknown code, or a
     * mode whose condition fails, therefore leaves nothing selected. razorPayDataJson becomes the
     * last PaymentDetail argument in every mode.
     */
    fun selectPaymentMethod(
        paymentMethodCode: String,
        sinpePaymentDetails: SinpeModel?,
        razorPayDataJson: String?
    ) {
        paymentMode = paymentMethodCode

        cashTickIv.visibility = View.GONE
        cashLl.setBackgroundResource(R.drawable.bg_fill_light)
        selectedPayment = null
        selectedPaymentDetail = null

        when (paymentMode) {
            "4000" -> {
                // Cash becomes the selection only when isCashPaymentEnable is exactly 1. Otherwise
                // nothing is selected and the cash row keeps its plain background.
                if (orderItems?.get(0)!!.isCashPaymentEnable != null) {
                    if (orderItems?.get(0)!!.isCashPaymentEnable == 1) {
                        AppUtils.helper.logLongString("val of paymentDetailList ${cardList.size} cashpayment available ${orderItems?.get(0)!!.isCashPaymentEnable}")
                        //*-------inflate the cards list recycler view-------*//
                        paymentMethodsAdapter = PaymentMethodsAdapter(
                            applicationContext, cardList, SinpeSelectListener(this@PaymentMethods)
                        )
                        cardRv.adapter = paymentMethodsAdapter
                        // Cash pays the whole payable amount, converted by parseIntSafe, under the
                        // localized cash label.
                        selectedPayment = PaymentDetail(
                            "", "${AppUtils.helper.parseIntSafe(orderItems[0].orderPayableAmount)}", paymentMode,
                            AppUtils.helper.getStringRes(
                                appContext, R.string.cashTxt
                            ), razorPayDataJson
                        )
                        // Keeps whatever entry the caller passed; the cash path itself does not
                        // read it.
                        selectedPaymentDetail = sinpePaymentDetails
                        cashTickIv.visibility = View.VISIBLE
                        cashLl.visibility = View.VISIBLE
                        cashLl.setBackgroundResource(R.drawable.bg_green_border_fill_trans)
                    }
                }
            }
            "4002" -> {
                // A saved card pays the order's amount.
                if (sinpePaymentDetails != null) {
                    selectedPayment = PaymentDetail(
                        AppUtils.helper.trimOrEmpty(sinpePaymentDetails.cardNumber),
                        AppUtils.helper.parseIntSafe(orderItems[0].orderPayableAmount).toString(),
                        paymentMode, AppUtils.helper.trimOrEmpty(sinpePaymentDetails.nickName), razorPayDataJson
                    )
                    selectedPaymentDetail = sinpePaymentDetails
                }
            }
            "4004" -> {
                // SINPE needs an entry with a non-blank number. For example, a number of "  "
                // trims to "", so both selections stay null and the pay button asks for a payment
                // method.
                if (sinpePaymentDetails != null && AppUtils.helper.trimOrEmpty(sinpePaymentDetails.cardNumber) != "") {
                    selectedPayment = PaymentDetail(
                        "",
                        AppUtils.helper.parseIntSafe(orderItems[0].orderPayableAmount).toString(),
                        paymentMode,
                        AppUtils.helper.getStringRes(
                            appContext,
                            R.string.sinpeNumTxt
                        ),
                        razorPayDataJson
                    )
                    selectedPaymentDetail = sinpePaymentDetails!!
                }

                // The card list is shown in SINPE mode even when no entry was selected.
                cashTickIv.visibility = View.GONE
                cashLl.setBackgroundResource(R.drawable.bg_fill_light)
                cardListLl.visibility = View.VISIBLE
            }
            "4005" -> {
                // The Razorpay detail always carries amount "0"; the charged amount travels in the
                // gateway data.
                selectedPayment = PaymentDetail(
                    "",
                    "0",
                    paymentMode,
                    appContext?.resources?.getString(R.string.razorPayTxt) ?: "",
                    razorPayDataJson
                )
                selectedPaymentDetail = sinpePaymentDetails

                showRazorPayOption()
            }
        }
    }

    /**
     * Clears the SMS-listening flag. waitingForSinpe is only cleared while it still points at this
     * instance, so a newer screen's registration is kept. Exceptions are printed and swallowed;
     * unregisterReceiver throws when the receiver is not registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            AddressState.smsListening = false
            if (waitingForSinpe == this) {
                waitingForSinpe = null
            }
            smsSentReceiver?.let { unregisterReceiver(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // A function to send SMS with the help of SMS Manager

    // Check if the Phone supports DualSim feature
    @SuppressLint("MissingPermission")
    private fun sendSinpePaymentSms() {

        //---when the SMS has been sent---
        val sentPI = PendingIntent.getBroadcast(this, 0, Intent("SMS_SENT"), 0)
        // A receiver for "SMS_SENT" is registered on each call, in place of the one an earlier
        // call left. resultCode carries the SmsManager outcome for the sentPI broadcast.
        smsSentReceiver?.let { unregisterReceiver(it) }
        smsSentReceiver = object : BroadcastReceiver() {
            override fun onReceive(arg0: Context, arg1: Intent) {
                // On success, this screen waits for the bank's reply: the flag is set, the screen
                // is published in waitingForSinpe and the waiting panel is shown. Each error code
                // clears the flag, hides the panel and toasts its cause.
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        AddressState.smsListening = true
                        waitingForSinpe = this@PaymentMethods
                        findViewById<TextView>(R.id.sinpePaymentMsgTv).setText(getString(R.string.waitingForPaymentTxt))
                        findViewById<RelativeLayout>(R.id.sinpePaymentRl).visibility =
                            View.VISIBLE
                        try {
                            appContext?.let { context ->
                                val text = try {
                                    "SMS sent successfully!!".trim()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    ""
                                }
                                if (text != "") {
                                    Toast.makeText(
                                        context,
                                        "SMS sent successfully!!",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // The failure branches differ only in their toast text.
                    SmsManager.RESULT_ERROR_GENERIC_FAILURE -> {
                        AddressState.smsListening = false
                        findViewById<RelativeLayout>(R.id.sinpePaymentRl).visibility = View.GONE
                        try {
                            appContext?.let { context ->
                                val text = try {
                                    "Generic failure".trim()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    ""
                                }
                                if (text != "") {
                                    Toast.makeText(
                                        context,
                                        "Generic failure",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    SmsManager.RESULT_ERROR_NO_SERVICE -> {
                        AddressState.smsListening = false
                        findViewById<RelativeLayout>(R.id.sinpePaymentRl).visibility = View.GONE
                        try {
                            appContext?.let { context ->
                                val text = try {
                                    "No service".trim()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    ""
                                }
                                if (text != "") {
                                    Toast.makeText(
                                        context,
                                        "No service",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    SmsManager.RESULT_ERROR_NULL_PDU -> {
                        AddressState.smsListening = false
                        findViewById<RelativeLayout>(R.id.sinpePaymentRl).visibility = View.GONE
                        try {
                            appContext?.let { context ->
                                val text = try {
                                    "Null PDU".trim()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    ""
                                }
                                if (text != "") {
                                    Toast.makeText(
                                        context,
                                        "Null PDU",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    SmsManager.RESULT_ERROR_RADIO_OFF -> {
                        AddressState.smsListening = false
                        findViewById<RelativeLayout>(R.id.sinpePaymentRl).visibility = View.GONE
                        try {
                            appContext?.let { context ->
                                val text = try {
                                    "Radio off".trim()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    ""
                                }
                                if (text != "") {
                                    Toast.makeText(
                                        context,
                                        "Radio off",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    else -> {
                        AddressState.smsListening = false
                        findViewById<RelativeLayout>(R.id.sinpePaymentRl).visibility = View.GONE
                        appContext?.let { context ->
                            try {
                                Toast.makeText(
                                    context,
                                    context.resources.getString(R.string.unableToSendTxt),
                                    Toast.LENGTH_LONG
                                ).show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
        // Registered before any SMS goes out, so the sent broadcast for sentPI is caught.
        registerReceiver(smsSentReceiver, IntentFilter("SMS_SENT"))
        // Stays 1 only below API 22, where the subscription API is absent, and is then passed to
        // sendSinpeSms as the subscription id.
        var simNumber = 1
        // SubscriptionManager exists from API 22; from API 23 it is taken from getSystemService,
        // before that from SubscriptionManager.from.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            var subscriptionManager: SubscriptionManager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                subscriptionManager =
                    getSystemService(SubscriptionManager::class.java)!!;
            } else {
                subscriptionManager = SubscriptionManager.from(this);
            }
            // With no active SIM the method returns without a message, and the receiver stays
            // registered.
            if (subscriptionManager.activeSubscriptionInfoCount < 1) {
                return
            }
            val localList: MutableList<SubscriptionInfo> = subscriptionManager.activeSubscriptionInfoList
            val simInfo1: SubscriptionInfo = localList[0]
            val simInfo2: SubscriptionInfo? = localList.getOrNull(1)
            AppUtils.helper.logLongString("sim info localList ${localList.size}")
            AppUtils.helper.logLongString("sim info1 $simInfo1")
            AppUtils.helper.logLongString("sim info2 $simInfo2")
            AppUtils.helper.logLongString("sim simInfo1.getSubscriptionId() ${simInfo1.subscriptionId}")
            AppUtils.helper.logLongString("sim simInfo2.getSubscriptionId() ${simInfo2?.subscriptionId}")
            if (localList.size <= 0) {
                //Sim card not found
                AppUtils.helper.showToastRes(
                    appContext, R.string.noSimsFoundTxt
                )
                return
            } else if (localList.size > 1) {
                // The payment message is built from the selected payment, its entry and the order
                // id, so both selections must be non-null here.
                val message = AppUtils.helper.buildPaymentMessage(
                    appContext!!,
                    selectedPayment!!,
                    selectedPaymentDetail!!,
                    orderItems[0].orderId
                )
                val sinpeMsgTv = findViewById<TextView>(R.id.sinpePaymentMsgTv)
                val sinpeRl = findViewById<RelativeLayout>(R.id.sinpePaymentRl)

                // let the user pick the SIM that sends the payment SMS
                val dialog = Dialog(this, R.style.Base_Theme_AppCompat_Dialog)
                dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setContentView(R.layout.sim_selection_dialog)
                // Stays null until a SIM row is tapped. Pressing OK with no SIM chosen does
                // nothing, and the dialog stays open.
                var selectedSim: SubscriptionInfo? = null
                val firstSim = localList[0]
                val secondSim = localList[1]
                val sim1Ll = dialog.findViewById<LinearLayout>(R.id.sim1Ll)
                val sim1Iv = dialog.findViewById<ImageView>(R.id.sim1Iv)
                val sim1NameTv = dialog.findViewById<TextView>(R.id.sim1NameTv)
                val sim1View = dialog.findViewById<View>(R.id.sim1View)
                sim1Iv.setImageBitmap(firstSim.createIconBitmap(this))
                sim1NameTv.text = firstSim.displayName
                val sim2Ll = dialog.findViewById<LinearLayout>(R.id.sim2Ll)
                val sim2Iv = dialog.findViewById<ImageView>(R.id.sim2Iv)
                val sim2NameTv = dialog.findViewById<TextView>(R.id.sim2NameTv)
                val sim2View = dialog.findViewById<View>(R.id.sim2View)
                sim2Iv.setImageBitmap(secondSim.createIconBitmap(this))
                sim2NameTv.text = secondSim.displayName
                sim1Ll.setOnClickListener {
                    sim1View.visibility = View.VISIBLE
                    sim2View.visibility = View.GONE
                    selectedSim = localList[0]
                }
                sim2Ll.setOnClickListener {
                    sim2View.visibility = View.VISIBLE
                    sim1View.visibility = View.GONE
                    selectedSim = localList[1]
                }
                val lp = WindowManager.LayoutParams()
                lp.copyFrom(dialog.window!!.attributes)
                lp.gravity = Gravity.CENTER
                lp.dimAmount = 0.85f
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                val cancelTv = dialog.findViewById<TextView>(R.id.cancelTv)
                val okTv = dialog.findViewById<TextView>(R.id.okTv)
                // Cancel closes the dialog without sending; the payment SMS is not retried.
                cancelTv.setOnClickListener { dialog.dismiss() }
                okTv.setOnClickListener {
                    selectedSim?.let { sim ->
                        dialog.dismiss()
                        AppUtils.helper.sendSinpeSms(
                            this,
                            sinpeMsgTv,
                            sinpeRl,
                            sim.subscriptionId,
                            "",
                            message,
                            sentPI, null
                        )
                    }
                }
                dialog.setCancelable(false)
                dialog.window!!.attributes = lp
                dialog.show()
                return
            } else {
                // With exactly one SIM, its subscription id is used directly and no dialog is
                // shown.
                simNumber = simInfo1.subscriptionId
                val message = AppUtils.helper.buildPaymentMessage(
                    appContext!!,
                    selectedPayment!!,
                    selectedPaymentDetail!!,
                    orderItems[0].orderId
                )
                AppUtils.helper.sendSinpeSms(
                    appContext!!,
                    findViewById<TextView>(R.id.sinpePaymentMsgTv),
                    findViewById<RelativeLayout>(R.id.sinpePaymentRl),
                    simNumber,
                    "",
                    message,
                    sentPI, null
                )
            }

        } else {
            // Below API 22, the SMS goes out through subscription id 1 from simNumber.
            val context = appContext!!
            val message = AppUtils.helper.buildPaymentMessage(
                appContext!!,
                selectedPayment!!,
                selectedPaymentDetail!!,
                orderItems[0].orderId
            )
            AppUtils.helper.sendSinpeSms(
                context,
                findViewById<TextView>(R.id.sinpePaymentMsgTv),
                findViewById<RelativeLayout>(R.id.sinpePaymentRl),
                simNumber,
                "",
                message,
                sentPI, null
            )
        }
    }

    companion object {
        /** The screen whose SINPE payment waits for the bank's SMS reply, read by OTPReceiver. */
        @JvmField var waitingForSinpe: PaymentMethods? = null

        /**
         * Opens Razorpay checkout for an order created on the Razorpay side. The result comes back
         * to the activity's onPaymentSuccess or onPaymentError, since the activity is the
         * PaymentResultListener. Any exception while building the options or opening checkout is
         * only printed.
         */
        @JvmStatic
        fun openRazorpayCheckout(activity: PaymentMethods, amount: Int, orderId: String) {
            val checkout = Checkout()
            checkout.setKeyID("YOUR_RAZORPAY_KEY_ID")
            try {
                val finalData = JSONObject()
                finalData.put("name", "Sample Shop Co")
                finalData.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png")
                finalData.put("order_id", orderId)
                finalData.put("currency", "INR")
                // Amount in paise. For example, 249 becomes 24900, matching the amount sent when
                // the order was created.
                finalData.put("amount", amount * 100)
                val context = activity.appContext
                val email = if (context != null) context.getSharedPreferences(
                    "sharedPrefDexYo",
                    Context.MODE_PRIVATE
                ).getString("email", "").toString() else ""
                val trimmedEmail = try {
                    email.trim()
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                // A blank stored email is replaced by a fixed address. The stored mobile is
                // prefilled as the contact, or "" when there is no context.
                finalData.put(
                    "prefill.email",
                    if (trimmedEmail == "") "email@example.com" else email
                )
                finalData.put(
                    "prefill.contact",
                    if (context != null) context.getSharedPreferences(
                        "sharedPrefDexYo",
                        Context.MODE_PRIVATE
                    ).getString("mobile", "").toString() else ""
                )
                checkout.open(activity, finalData)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Hides the cash and card rows and shows the Razorpay row. It runs on every onResume, so after
     * a resume only the Razorpay row is visible, whatever the mode.
     */
    fun showRazorPayOption() {
        cashTickIv.visibility = View.GONE
        cashLl.visibility = View.GONE

        cardListLl.visibility = View.GONE

        razorPayLl.visibility = View.VISIBLE
        razorPayIv.visibility = View.VISIBLE
    }

    /**
     * Logs and toasts Razorpay's response. The selection is kept, so a new pay tap creates a fresh
     * Razorpay order.
     */
    override fun onPaymentError(errorCode: Int, response: String) {
        AppUtils.helper.logLongString("Error Code-$errorCode Response $response")
        AppUtils.helper.showLongToast(
            appContext, response
        )
    }

    /** The bank's SMS reply to the SINPE payment: the payment is made with it and the order placed. */
    fun onSinpeReply(reply: String) {
        val entry = selectedPaymentDetail
        // Re-selects SINPE with the same entry, so the detail carries {"customSnipeResponse":
        // reply}. placeOrder needs that entry to still be non-null with a non-blank number, or
        // selectedPayment stays null.
        selectPaymentMethod("4004", entry, JSONObject().put("customSnipeResponse", reply).toString())
        placeOrder()
    }

    override fun onPaymentSuccess(razorpayId: String) {
        AppUtils.helper.logLongString("Success razorpayId-$razorpayId")
        // The final payment id goes into razorPayDetails, which is then serialized into the
        // Razorpay payment detail that placeOrder sends.
        razorPayDetails.put("razorPayFinalTransId", razorpayId)
        try {
            AppUtils.helper.logLongString("val of razorpay final object sent to our server $razorPayDetails")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        selectPaymentMethod("4005", null, razorPayDetails.toString())
        placeOrder()
    }

    /**
     * Called when an activity you launched exits, giving you the requestCode
     * you started it with, the resultCode it returned, and any additional
     * data from it.  The <var>resultCode</var> will be
     * [.RESULT_CANCELED] if the activity explicitly returned that,
     * didn't return any result, or crashed during its operation.
     *
     *
     * You will receive this call immediately before onResume() when your
     * activity is re-starting.
     *
     *
     * @param requestCode The integer request code originally supplied to
     * startActivityForResult(), allowing you to identify who this
     * result came from.
     * @param resultCode The integer result code returned by the child activity
     * through its setResult().
     * @param data An Intent, which can return result data to the caller
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the AddNewCard result is handled. A null intent leaves sequenceResult as it was.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == addCardRequestCode) {
            if (data != null) {
                sequenceResult = data.getBooleanExtra("key", true)
                AppUtils.helper.logLongString("val of sequence onresult called with api boolean val $sequenceResult")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The screen is no longer visible, so an order success that arrives now is deferred
        // through pendingDialog.
        visible = false
        //This method runs when Activity paused due to another activity preview or
        // closed such as calling another activity
    }

    /**
     * Reloads the cards, shows the Razorpay row, shows a deferred success dialog if one is
     * pending, and only then marks the screen visible.
     */
    override fun onResume() {
        super.onResume()
        AppUtils.helper.logLongString("val of sequence onresume called")
        // The saved cards, including one just added on AddNewCard.
        cardList.clear()
        cardList.addAll(CardStore.getInstance().getCards(this))
        showRazorPayOption()

        // Shows the deferred dialog only once, and only when orderId parses to a positive number,
        // which onResult's assignment ensures.
        if (pendingDialog == true && AppUtils.helper.parseIntSafe(orderId) > 0) {
            pendingDialog = false
            showOrderSuccessDialog(
                appContext, orderId
            )
        }
        visible = true
    }

}
