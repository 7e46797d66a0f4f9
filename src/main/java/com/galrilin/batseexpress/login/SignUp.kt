/*
 * Collects a phone number, sends a customer registration request, and picks the next screen from
 * the server's account and password status. onCreate requests the FCM token and wires the number
 * field, clear icon and Next button to this activity. onClick checks the number and, once a stored
 * FCM token exists, calls registerCustomer with a SignUpCallback that gets this activity as its
 * ResultCallback. onResult parses the reply, saves login data, restarts into LoginVerification or
 * EnterPassword, and hides the progress spinner that onClick showed.
 */
package com.galrilin.batseexpress.login

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.helpers.ApiClient
import app.helpers.AppUtils
import app.helpers.AppUtils.Helper.FcmTokenCallback
import app.helpers.ResultCallback
import app.login.SignUpCallback
import app.login.SignUpTextWatcher
import com.galrilin.batseexpress.EnterPassword
import com.dexit.yumdimsum.R
import com.google.firebase.iid.FirebaseInstanceId
import org.json.JSONObject

class SignUp : AppCompatActivity(), View.OnClickListener, ResultCallback {


    /**
     * Only this initializer assigns it in the shown code; it is sent as the country code in
     * registerCustomer.
     */
    private var countryCode = "91"

    /**
     * Set in onCreate before any click listener is attached, so onClick and onResult can use it.
     */
    lateinit var context : Context

    companion object{
        const val ZERO = 0

    }

    override fun onClick(view: View) {

        when (view.id) {

            // Empties the number field and gives the icon a fully transparent tint.
            R.id.img_cancel -> {

                (findViewById<EditText>(R.id.et_num)).setText("")
                (findViewById<ImageView>(R.id.img_cancel)).setColorFilter(Color.parseColor("#00000000"))

            }
            R.id.tv_next -> {
                val helper = AppUtils.Helper
                // The checks run in this order: a country code, more than seven characters, a
                // stored FCM token, then a value above zero. The first one that fails picks the
                // message, and no request is sent.
                if (helper.trimOrEmpty(countryCode) != "") {
                    if ((findViewById<EditText>(R.id.et_num)).text.length > 7) {
                        var phone = (findViewById<EditText>(R.id.et_num)).text.toString().trim()
                        // With no token stored, this tap only calls fetchFcmToken and sends no
                        // request.
                        if (helper.getPref(this, "fcm_token") != "") {
                            // A number that parses to zero, such as 00000000, passes the length
                            // check but is rejected here.
                            if (helper.parseDoubleSafe((findViewById<EditText>(R.id.et_num)).text.toString()) > ZERO) {

                                val progressBar: ProgressBar = findViewById(R.id.progressHUD)
                                progressBar.visibility = View.VISIBLE

                                // The token is read straight from the sharedPrefDexYo file, which
                                // is where onNewToken in the messaging service stores it.
                                var savedToken = getSharedPreferences("sharedPrefDexYo", Context.MODE_PRIVATE)
                                    .getString("fcm_token", "").toString()
                                (findViewById<EditText>(R.id.et_num)).inputType = InputType.TYPE_CLASS_PHONE
                                var fcmToken = ""
                                try {
                                    fcmToken = savedToken.trim()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // The call is queued asynchronously, so the spinner stays visible
                                // until onResult hides it.
                                ApiClient.getApi()
                                    .registerCustomer(
                                        "1",
                                        phone,
                                        countryCode,
                                        fcmToken
                                    )
                                    .enqueue( SignUpCallback(this,this, "registerCustomer", "NetworkAccessor") )
                            } else {
                                helper.showLongToast(context,getString(R.string.phoneTxt))
                            }
                        } else {
                            helper.fetchFcmToken(this)
                        }
                    } else {
                        helper.showToastRes(context,R.string.phoneTxt)
                    }
                } else {
                    helper.showToastRes(context,R.string.noCodeSelected)
                }
            }

        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)

        // Runs on every creation of the activity. Its result goes to FcmTokenCallback, not to this
        // activity.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(
            FcmTokenCallback(this)
        )



        context = this@SignUp

        (findViewById<EditText>(R.id.et_num)).addTextChangedListener(
            SignUpTextWatcher(
                this
            )
        )
        (findViewById<TextView>(R.id.tv_next)).setOnClickListener(this)

        (findViewById<ImageView>(R.id.img_cancel)).setOnClickListener(this)

    }


    /**
     * Returns null when the id is not in the current layout.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    override fun onResult(result: String, from: String, request: Int) {
        val helper = AppUtils.Helper
        helper.logLongString(result + "  .......result" + request + " " + from)
        val jsonObject = JSONObject(result)
        val status = jsonObject.getInt("status")    //CHECKS STATUS


        val msg = jsonObject.getString("msg")


        // Only status 1 reads the nested data. Any other status just logs and hides the spinner.
        if (status == 1) {
            Toast.makeText(baseContext, msg, Toast.LENGTH_LONG).show()
            val jsonArray = jsonObject.getJSONArray("data")
            // Takes the first element of data, and then the first element of its details array.
            val jsonData = jsonArray.getJSONObject(ZERO)
            val details = jsonData.getJSONArray("details")
            val jsonDetail = details.getJSONObject(ZERO)
            val accountStatus = jsonDetail.getInt("accountStatus")
            val passwordStatus = jsonDetail.getInt("passwordStatus")

            // Saved for every accountStatus, before the next screen is chosen.
            helper.saveLoginData(context,jsonObject)
            // Status 14000 always leads to LoginVerification. Status 14001 goes to EnterPassword
            // when passwordStatus is 1 and to LoginVerification when it is 0. Any other
            // combination stays on this screen.
            if (accountStatus == 14000) {
                    helper.restartActivity(this, LoginVerification())
            } else if (accountStatus == 14001) {
                if (passwordStatus == 1) {
                    helper.restartActivity(this, EnterPassword())
                } else if (passwordStatus == 0) {
                    helper.restartActivity(this, LoginVerification())
                }
            }

        }
        helper.logLongString("stttt")
        helper.logLongString("" + status)
        // Reached only when all the JSON reads above succeed.
        val progressBar: ProgressBar = findViewById(R.id.progressHUD)
        progressBar.visibility = View.GONE
    }

}
