/*
 * Handles the two buttons of SetPassword, chosen by index: 0 checks the password pair and sends it
 * with the stored token, and 1 skips straight to Home. The target must be a SetPassword, because
 * each branch casts it, and any other index does nothing.
 */
package com.galrilin.batseexpress

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import app.login.LoginCallback
import app.helpers.ApiClient
import app.helpers.AppUtils
import com.galrilin.batseexpress.home.Home
import com.dexit.yumdimsum.R

class SetPasswordClickListener(private val index: Int,private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(index){
            0->{
                val password = (target as SetPassword).findViewById<EditText>(R.id.et_pass).text.toString()
                val helper = AppUtils.helper
                // The result of getPref is forced with !!, so a missing token throws here before
                // any check is made.
                val token = helper!!.getPref(target.ctx, "token")!!
                if(!helper.trimOrEmpty(password).equals("") && helper.trimOrEmpty(password).equals(target.findViewById<EditText>(R.id.et_confirm_pass).text.toString())){
                    target.findViewById<ProgressBar>(R.id.progressHUD).visibility = View.VISIBLE
                    // SetPassword is passed to LoginCallback as both arguments, and its own
                    // onResult opens Home without hiding this spinner.
                    ApiClient.getApi().setUpPassword("1",password,token).enqueue(LoginCallback(target,target,"registerCustomer","NetworkAccessor"))
                }else{
                    helper.showShortToast(target.ctx,target.getString(R.string.passDonNotMatchTxt))
                }
            }

            1->{
                val intent = Intent((target as SetPassword),Home::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                target.startActivity(intent)
                target.finishAffinity()
            }

        }
    }

}
