/*
 * Logs a user in with the stored "mobile" preference and a typed password, or lets them switch to
 * OTP login or go back. A TextWatcher recolours the Next button as the field turns blank or
 * non-blank. onClick sends the login request only when the trimmed password is non-empty and an
 * FCM token is stored. The activity passes itself to LoginCallback and also implements
 * ResultCallback, whose onResult reads the reply's status and msg. The progress spinner is shown
 * before the request and hidden again in onResult.
 */
package com.galrilin.batseexpress

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.login.LoginCallback
import app.helpers.ApiClient
import app.helpers.AppUtils
import app.helpers.ResultCallback
import com.galrilin.batseexpress.home.Home
import com.galrilin.batseexpress.login.LoginVerification
import com.dexit.yumdimsum.R
import org.json.JSONObject

class EnterPassword : AppCompatActivity(), View.OnClickListener, ResultCallback {
    override fun onClick(v: View) {
        when(v.id){
            R.id.tv_next->{
                val helper = AppUtils.helper
                val mobile = helper.getPref(this@EnterPassword, "mobile")
                // The raw text is kept only to be trimmed, so a password of spaces such as "   "
                // trims to "" and takes the toast branch below.
                val password = findViewById<EditText>(R.id.et_pass).text.toString()
                val trimPass = password.trim()
                helper.logLongString("userrrrrrrrrrrrrrrrr")
                helper.logLongString(""+mobile)
                if (trimPass!!.length>0){
                    // The spinner goes up before the token check, so the branch without a token
                    // has to hide it again.
                    findViewById<ProgressBar>(R.id.progressHUD).visibility= View.VISIBLE
                    // The request is only sent once an FCM token is stored. Otherwise this tap
                    // starts a token fetch, sends nothing and hides the spinner again, so the user
                    // has to tap Next again.
                    if (!helper.getPref(this@EnterPassword, "fcm_token")!!.equals("")){
                        val api = ApiClient.getApi()
                        val sharedPreferences = getSharedPreferences("sharedPrefDexYo", Context.MODE_PRIVATE)
                        // The token sent with the request is read straight from the
                        // sharedPrefDexYo file, with an empty string when the key is absent, and
                        // stripped of surrounding spaces.
                        val savedToken = sharedPreferences.getString("fcm_token", "").toString()
                        val fcmToken = try {
                            savedToken.trim()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }
                        // Language is always sent as "en"; the first argument is the same fixed
                        // "1" passed by the other requests in these screens.
                        api.loginCustomer("1",mobile,trimPass,"en",
                            fcmToken).enqueue(LoginCallback(this, this,
                            "loginCustomer",
                            "NetworkAccessor"))
                    }else{
                        findViewById<ProgressBar>(R.id.progressHUD).visibility= View.GONE
                        helper.fetchFcmToken(this)
                    }
                }else{
                    helper.showLongToast(this@EnterPassword,"Please enter password")
                }
            }
            R.id.tv_login_with_otp->{
                // This screen is not finished, so going back from LoginVerification returns here.
                val intent = Intent(this, LoginVerification::class.java)
                intent.putExtra("type","1")
                startActivity(intent)
            }
            R.id.img_back->{
                finish()
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_password)
        findViewById<EditText>(R.id.et_pass).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s!=null){
                    // The field is read again instead of using s, and only its trimmed length
                    // counts. The colour is just a cue: tv_next stays clickable, and onClick
                    // repeats the blank check.
                    if (findViewById<EditText>(R.id.et_pass).text.toString().trim().length>0){
                        findViewById<TextView>(R.id.tv_next).setBackgroundColor(ContextCompat.getColor(this@EnterPassword,R.color.clientColor))
                    }else{
                        findViewById<TextView>(R.id.tv_next).setBackgroundColor(ContextCompat.getColor(this@EnterPassword,R.color.dialog_heading_color))

                    }
                }
            }

        })
        findViewById<TextView>(R.id.tv_next).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_login_with_otp).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
    }
    /**
     * getInt and getString throw JSONException if "status" or "msg" is missing. The message is
     * shown; only status 1 saves the login data, opens Home and clears this task.
     */
    override fun onResult(result: String, from: String, code: Int) {
        var helper= AppUtils.helper
        helper.logLongString("ressssssssssssssssss")
        helper.logLongString(""+result)
        val json=JSONObject(result)
        val status=json.getInt("status")
        val msg=json.getString("msg")

        Toast.makeText(baseContext, msg, Toast.LENGTH_LONG).show()
        if(status==1){
            helper.saveLoginData(this,json)
            helper.restartActivity(this,Home())
            finishAffinity();
        }
        // Reached for every status, so after a failed login the spinner is hidden and the user can
        // try again.
        findViewById<ProgressBar>(R.id.progressHUD).visibility= View.GONE
    }
}
