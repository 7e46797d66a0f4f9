/*
 * Runs at launch: it shows the version, picks a currency locale, checks for a network connection
 * and location access, then waits for the app setting details and a location fix. The details come
 * from AppConstants or from a getUserAppSetting request answered in onResult, which sets
 * dataLoaded. The fix comes through LastLocationListener or locationCallback into applyLocation.
 * onResult opens the next screen when a location is already stored, and applyLocation opens it
 * when dataLoaded is already true. With no connection, a denied location permission or no details,
 * the activity finishes instead of moving on.
 */
package com.galrilin.batseexpress

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.location.LastLocationListener
import app.login.LoginCallback
import app.helpers.ApiClient
import app.helpers.AddressState
import app.helpers.AppConstants
import app.helpers.AppUtils
import app.helpers.ResultCallback
import com.galrilin.batseexpress.home.Home
import com.galrilin.batseexpress.login.SignUp
import com.dexit.yumdimsum.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONObject
import java.util.Locale

class SplashActivity : AppCompatActivity(), ResultCallback, LastLocationListener.LocationHost {

    /**
     * Assigned in onResume once the connection check passes, before any location request is made.
     */
    private lateinit var mFusedLocationClient: FusedLocationProviderClient
    private val permissionRequestCode = 42

    /**
     * Set once app setting details exist; applyLocation opens the next screen only while this is
     * true, so a fix that arrives earlier just stores coordinates.
     */
    var dataLoaded = false

    /**
     * Receives the fixes requested by startLocationUpdates on the main looper and passes the
     * newest one to applyLocation.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            val location = locationResult.lastLocation
            applyLocation(this@SplashActivity, location)
        }
    }

    companion object {
        const val zeroValue = 0;

        /**
         * All four stored coordinates are replaced, and the address and search preferences
         * updated, only if at least one of them is not above 0.0. For example, with searchLat
         * "12.5" and the other three positive, the new fix is ignored. Either way, the next screen
         * opens if the details have already loaded.
         */
        private fun applyLocation(activity: SplashActivity, location: Location) {
            val helper = AppUtils.helper

            helper.logLongString("val of loc got is "+ location)

            if (helper.parseDoubleSafe(AddressState.latitude) <= 0.0 || helper.parseDoubleSafe(AddressState.longitude) <= 0.0 || helper.parseDoubleSafe(AppConstants.searchLat) <= 0.0 || helper.parseDoubleSafe(AppConstants.searchLong) <= 0.0) {
                AddressState.latitude = location.latitude.toString()
                AddressState.longitude = location.longitude.toString()
                AppConstants.searchLat = location.latitude.toString()
                AppConstants.searchLong = location.longitude.toString()

                val address = helper.getAddressFromLatLng(
                    activity,
                    AppConstants.searchLat,
                    AppConstants.searchLong
                )
                AddressState.address = address

                helper.savePreference(activity, "searchLat", location.latitude.toString())
                helper.savePreference(activity, "searchLong", location.longitude.toString())
            }

            if (activity.dataLoaded) {
                activity.openNextScreen()
            }
        }
    }

    fun openNextScreen() {
        // Stopping updates first keeps later fixes from reaching applyLocation and starting the
        // next screen again.
        mFusedLocationClient.removeLocationUpdates(locationCallback)

        val userSharedPref = getSharedPreferences("sharedPrefDexYo", Context.MODE_PRIVATE)
        val loggedIn = userSharedPref.getString("loggedIn","").toString()
        // Any non-empty loggedIn value counts as logged in; an absent key reads as "" and leads to
        // SignUp.
        val nextClass = if (loggedIn != "") Home::class.java else SignUp::class.java

        val intent = Intent(this, nextClass)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)

        finishAffinity()
    }

    override fun setLastLocation(location: Location) {
        applyLocation(this, location)
    }

    /** With no last known fix, the next fixes come through locationCallback. */
    override fun startLocationUpdates() {
        mFusedLocationClient.requestLocationUpdates(LocationRequest.create(), locationCallback, Looper.getMainLooper())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Fetch the FCM token.
        val helper = AppUtils.helper
        helper.fetchFcmToken(this)

        setContentView(R.layout.activity_splash)

        // Get the app details
        Handler().postDelayed(object : Runnable {
            override fun run() {
                val helper = AppUtils.helper
                // Posted through a Handler, this runs only after onCreate returns. Details already
                // held in AppConstants only set the flag and leave the location path to open the
                // screen. Otherwise the settings are requested when online, and with neither the
                // app closes.
                if (helper.safeLength(AppConstants.details) > 0) {
                    dataLoaded = true
                } else if (helper.isNetworkAvailable(this@SplashActivity, true))  {
                    ApiClient.getApi().getUserAppSetting("1", helper.getLanguageCode(this@SplashActivity))
                        .enqueue(LoginCallback(this@SplashActivity, this@SplashActivity, "getUserAppSetting", "NetworkAccessor"))
                } else {
                    finishAffinity()
                }
            }
        }, 1)

        val versionTv = findViewById<TextView>(R.id.versionTv)
        val versionPrefix = AppUtils.helper.getStringRes(this, R.string.versionTxt) + "-"
        var versionName: String
        try {
            val pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0)
            versionName = pInfo.versionName
        } catch (e: Exception) {
            e.printStackTrace()
            // After a failed lookup the text is just the versionTxt string followed by "-".
            versionName = ""
        }
        AppUtils.helper.setTextOrHide(versionTv, versionPrefix + versionName)

        // Pick the locale from the saved dialing code.
        if (AddressState.currencyLocale == null) {
            // Reached only while no locale is set, so one chosen earlier is kept. en-US is the
            // default and is also used for "506" and "91"; "593" gives es-EC, and any other code,
            // or none, keeps en-US.
            val sharedPref = this@SplashActivity.getSharedPreferences("sharedPrefDexYo", Context.MODE_PRIVATE)
            val diallingCode = sharedPref.getString("dialingCode","").toString()

            if (AddressState.currencyLocale == null) {
                AddressState.currencyLocale = Locale("en", "US")
            }

            if (diallingCode == "506" || diallingCode == "91") {
                AddressState.currencyLocale = Locale("en", "US")
            } else if (diallingCode == "593") {
                AddressState.currencyLocale = Locale("es", "EC")
            }
        }

        try {
            FirebaseCrashlytics.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResult(jsonString: String, from: String, code: Int) {
        val helper = AppUtils.helper
        helper.logLongString(jsonString + "  .......result" + code + " " + from)

        val json = JSONObject(jsonString)
        val status = json.getInt("status")
        val msg = json.getString("msg")

        if (status == 1) {
            // Only the first element of data is read. getJSONArray throws if data is missing,
            // while a missing details key gives null.
            val data = json.getJSONArray("data").getJSONObject(0)
            AppConstants.details = data.optJSONArray("details")
        }

        // Details may be left from an earlier load, so a status other than 1 still proceeds when
        // they exist. The screen opens here only when a location is already stored, for example
        // latitude "9.9" and longitude "84.1"; otherwise applyLocation opens it when a fix
        // arrives.
        if(helper.safeLength(AppConstants.details) > 0){
            dataLoaded = true
            if (!helper.trimOrEmpty(AddressState.latitude).equals("") && !helper.trimOrEmpty(AddressState.longitude).equals("0")){
                openNextScreen()
            }
        } else {
            // With no details at all, the app closes instead of moving on.
            finishAffinity()
        }
    }

    override fun onResume() {
        super.onResume()
        val helper = AppUtils.helper

        // check internet connection
        val connectivityManager: ConnectivityManager? = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
        var result = false
        // On API 23 and up, only an active network with Wi-Fi or cellular transport counts; older
        // versions accept any active network info.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = if (connectivityManager == null) {
                false
            } else {
                val activeNetwork = connectivityManager.activeNetwork
                val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                networkCapabilities != null &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR))
            }
        } else {
            result = connectivityManager!!.activeNetworkInfo != null
        }

        // When offline, the activity shows internetError and finishes, so no location request is
        // made.
        if(!result){
            helper.showToastRes(this, R.string.internetError)
            finish()
        } else {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
            // check permissions for location: approximate location alone is enough
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                helper.logLongString("....in")
                var locationManager =getSystemService(LOCATION_SERVICE) as LocationManager;
                var gps_enabled = false
                var network_enabled = false
                gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                // Either provider is enough. The check runs in onResume, so coming back from the
                // settings screen or the permission dialog runs it again.
                if (gps_enabled || network_enabled) {
                    if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        val task = mFusedLocationClient.lastLocation
                        // LastLocationListener reports back through this activity's LocationHost
                        // methods, setLastLocation or startLocationUpdates.
                        task.addOnCompleteListener(this, LastLocationListener<Location>(this))
                    }
                }else{
                    Toast.makeText(this, "Turn on location", Toast.LENGTH_LONG).show()
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))

                }
            } else {
                // Both permissions are requested together, and coarse comes first;
                // onRequestPermissionsResult relies on that order.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),permissionRequestCode)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == permissionRequestCode) {
            // Only grantResults[0], the coarse permission, is checked, so coarse granted with fine
            // denied continues. A denial, or an empty result as when the request is cancelled,
            // finishes the activity.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish();
            }
        }
    }

}
