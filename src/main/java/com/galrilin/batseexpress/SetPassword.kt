/*
 * Lets a user set a password with confirmation, or skip it, and both paths end on Home. Clicks go
 * to two SetPasswordClickListener instances, index 0 for tv_next and 1 for skip, which read the
 * fields and ctx from this activity. Both text fields share updateSubmitColor to recolour tv_next.
 * A reply to the password request arrives in onResult, which opens Home whatever the reply holds.
 */
package com.galrilin.batseexpress

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.helpers.ResultCallback
import com.galrilin.batseexpress.home.Home
import com.dexit.yumdimsum.R

class SetPassword : AppCompatActivity(), ResultCallback {
    /**
     * Read by updateSubmitColor and SetPasswordClickListener, so it must be set before either of
     * them runs.
     */
    lateinit var ctx:Context;

    override fun onResult(result: String, from: String, code: Int) {
        val intent = Intent(this,Home::class.java)
        // After Home starts, finishAffinity closes this activity and the ones below it with the
        // same affinity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finishAffinity()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_password)
        findViewById<TextView>(R.id.tv_next).setOnClickListener(SetPasswordClickListener(0,this))
        findViewById<TextView>(R.id.skip).setOnClickListener(SetPasswordClickListener(1,this))
        findViewById<EditText>(R.id.et_pass).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s!=null){
                    updateSubmitColor(s.toString())
                }
            }
        })
        findViewById<EditText>(R.id.et_confirm_pass).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s!=null){
                    updateSubmitColor(s.toString())
                }
            }

        })
        ctx=this
    }
    /**
     * Both fields are read fresh and trimmed, so a call from either watcher sees both values. For
     * example, " abc" and "abc " both become "abc" and turn tv_next to clientColor, while an empty
     * or differing field gives dialog_heading_color.
     */
    fun updateSubmitColor( txt:String){
        val password = findViewById<EditText>(R.id.et_pass).text.toString().trim()
        val cnfPassword = findViewById<EditText>(R.id.et_confirm_pass).text.toString().trim()
        if (password!!.length>0&&cnfPassword!!.length>0&&password.equals(cnfPassword)){
            findViewById<TextView>(R.id.tv_next).setBackgroundColor(ContextCompat.getColor(ctx,R.color.clientColor))
        }else{
            findViewById<TextView>(R.id.tv_next).setBackgroundColor(ContextCompat.getColor(ctx,R.color.dialog_heading_color))
        }
    }
}
