/*
 * Handles incoming push messages and token refreshes. onMessageReceived pulls a JSON payload out
 * of the message's data map and reads the title, body and optional order details into fields. If
 * the user is logged in, it may open OrderStatus at once and posts a notification whose tap opens
 * Home or OrderStatus. onNewToken saves the new token in the sharedPrefDexYo preferences, which
 * SignUp reads before registering, and subscribes to the friendly_engage topic.
 */
package com.galrilin.batseexpress.others.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import app.helpers.AppConstants
import app.helpers.AppUtils
import com.galrilin.batseexpress.home.Home
import com.galrilin.batseexpress.login.SignUp
import com.galrilin.batseexpress.ostatus.OrderStatus
import com.dexit.yumdimsum.R
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Date
import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * These fields carry values from the parsing try block to the notification code below. They
     * are cleared at the start of every message.
     */
    private var title = ""
    private var messageBody = ""
    private var orderId = ""
    private var orderStatus = ""
    private var loggedIn = false

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(
            "val of FirebaseMsgSrvc",
            "From: " + remoteMessage.from
        )
        val notif =
            "val of notification received is " + remoteMessage.toString() + " from " +
                    remoteMessage.from
        println(notif)
        val data = "val of notification received data is " + remoteMessage.data +
                " notification is " + remoteMessage.notification
        println(data)
        var finalData = ""
        // Nothing of an earlier message is carried over to this one.
        title = ""
        messageBody = ""
        orderId = ""
        orderStatus = ""
        try {
            val messageData = remoteMessage.data
            // The map's text form is "{key=value}", so array[1] is the text after the first '=',
            // which keeps any '=' inside the value; the JSON parse reads the object it starts with.
            // An empty map "{}" has no '=' and throws, which leaves finalData empty and makes the
            // JSON parse below fail.
            val array =
                messageData.toString().split("=", limit = 2).toTypedArray()
            println("val of data temp0 " + array[0])

            println("val of data temp1 " + array[1])

            // finalData stays empty if any step above throws.
            finalData = array[1]

            println("val of final data " + finalData)


        } catch (e: Exception) {
            e.printStackTrace()
        }
        //you can use jsonobject and get all other values
        try {
            // If parsing fails here, title, body and order fields stay blank. A blank body means
            // no notification is posted, and a blank orderId means OrderStatus is not opened.
            val resObj = JSONObject(finalData)
            println("val of final data in object " + resObj.toString())


            val helper = AppUtils.Helper
            title = helper.optStringSafe(resObj, "title")
            messageBody = helper.optStringSafe(resObj, "body")
            val type = helper.optStringSafe(resObj, "type")

            // "hiddenMessage" is optional. Without it, orderId and orderStatus stay blank.
            val hiddenMessage: JSONObject? = resObj.optJSONObject("hiddenMessage")
            if (hiddenMessage != null) {
                val orderDetails = hiddenMessage.optJSONObject("orderDetails")
                // order_id and type_id come from the nested orderDetails object, not from
                // hiddenMessage itself.
                orderId = helper.optStringSafe(orderDetails, "order_id")
                orderStatus = helper.optStringSafe(orderDetails, "type_id")
                helper.logLongString("val of orderId $orderId and orderStatus from noti $orderStatus")
            }

            println("val of title of notification $title")
            println("val of body of notification $messageBody")


        } catch (e: Exception) {
            e.printStackTrace()
        }
        val helper = AppUtils.Helper
        // Any non-blank "loggedIn" preference counts as logged in, read again for each message.
        loggedIn = helper.trimOrEmpty(helper.getPref(this, "loggedIn")) != ""

        if (loggedIn) {// notification will be visible to users who have logged in in app otherwise not visible

            // Opening OrderStatus at once needs both a non-blank orderId and the IS_ORDER_STATUS
            // flag. NEW_TASK is required because a Service has no activity task to start into.
            if (helper.trimOrEmpty(orderId) != "" && AppConstants.IS_ORDER_STATUS) {
                val statusIntent = Intent(this, OrderStatus::class.java)
                statusIntent.putExtra("order_id", orderId)
                statusIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(statusIntent)

            }
            // A notification is posted only when the body is non-blank, so a message with only a
            // title posts nothing.
            if (helper.trimOrEmpty(messageBody) != "") {

                val bigStyle = NotificationCompat.BigTextStyle()
                bigStyle.bigText(messageBody)

                val defaultSoundUri: Uri =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                // Holding the helper's monitor stops two threads from running the channel creation
                // in this block at the same time.
                synchronized(helper) {
                    // Above N_MR1 means API 26 or later, where every notification must belong to a
                    // channel. Creating a channel with an existing id again keeps that channel's
                    // current settings.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                        val notificationManager =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        val notificationChannel = NotificationChannel(
                            "channel1",
                            "channel1",
                            NotificationManager.IMPORTANCE_DEFAULT
                        )

                        notificationChannel.enableLights(true)
                        notificationChannel.lightColor = Color.BLUE

                        notificationManager.createNotificationChannel(notificationChannel)
                    }
                }


                val bitMapIcon =
                    BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)
                val notificationBuilder =
                    NotificationCompat.Builder(this, "channel1")
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                notificationBuilder.setLargeIcon(bitMapIcon)
                notificationBuilder.setSound(defaultSoundUri)
                notificationBuilder.setStyle(bigStyle)
                notificationBuilder.setAutoCancel(true)

                notificationBuilder.setContentTitle(title)
                notificationBuilder.setContentText(messageBody)
                var intent = Intent()

                intent = if (loggedIn) {
                    var trimmedOrderId = ""
                    try {
                        trimmedOrderId = orderId.trim()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // With no order, the tap opens Home with no extras.
                    if (trimmedOrderId == "") {
                        Intent(this, Home::class.java)
                    } else {
                        // With the app in the background, the tap goes through Home and carries
                        // order_id and order_status. In the foreground, it opens OrderStatus with
                        // only the id.
                        if (!AppConstants.isInForeground) {
                            val homeIntent = Intent(this, Home::class.java)
                            homeIntent.putExtra("order_id", orderId)
                            homeIntent.putExtra("order_status", orderStatus)
                            homeIntent
                        } else {
                            Intent(this, OrderStatus::class.java).putExtra("order_id", orderId)
                        }
                    }
                } else {
                    Intent(this, SignUp::class.java)
                }

                // The request code is the order's, so each order's notification keeps its own
                // PendingIntent and FLAG_UPDATE_CURRENT only refreshes that order's extras.
                val pIntent = PendingIntent.getActivity(
                    this,
                    orderId.hashCode(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                notificationBuilder.setContentIntent(pIntent)

                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The id is the current time in milliseconds cut down to an Int. Each message
                // normally gets a new id, so earlier notifications stay rather than being
                // replaced.
                notificationManager.notify(
                    Date().time.toInt(),
                    notificationBuilder.build()
                )


            }
        }
    }

    override fun onNewToken(refreshedToken: String) {
        Log.d("val of FirebaseMsgSrvc", "FCM Token refreshed")
        println("val of token in firebase service in onrefreshmethod")

        val prefs = getSharedPreferences(
            "sharedPrefDexYo", Context.MODE_PRIVATE
        )
        val prefsEditor = prefs.edit()
        prefsEditor.putString("fcm_token", refreshedToken)
        // commit writes synchronously, so the token is stored before the topic subscription runs.
        prefsEditor.commit()

        // The subscription is repeated on every token refresh.
        FirebaseMessaging.getInstance().subscribeToTopic("friendly_engage")
    }


}
