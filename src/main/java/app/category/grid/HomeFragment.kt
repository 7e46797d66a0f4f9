/*
 * Shows the home screen: the current delivery location, a row of order-type tabs and a grid of
 * outlet categories for the chosen place. Location and choices live in the shared AddressState.
 * onCreateView resolves the address. onResume calls fetchOutlets, which either asks for nearby
 * outlets or, once a cityId is known, asks for that city's categories after a short delay. The
 * category reply arrives in onResult, which fills the grid through populateCategoryGrid, and a
 * category sent back through onJsonResponse opens the first parsed outlet. Picking a new place
 * sets locationChanged, so the next onResume clears cityId and reloads.
 */
package app.category.grid

import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.galrilin.batseexpress.location.LocationSelection
import com.dexit.yumdimsum.R
import app.helpers.AddressState
import app.helpers.ApiClient
import app.helpers.AppUtils
import app.helpers.JsonCallback
import app.helpers.ResultCallback
import app.order.Outlet
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

class HomeFragment : Fragment(), View.OnClickListener, JsonCallback, ResultCallback {

    lateinit var rootView: View
    /**
     * Read once in onCreateView from the shared preferences, falling back to an empty string when
     * no token is stored, and sent with every outlet and category request.
     */
    private lateinit var token: String
    /**
     * Tab views in a fixed order, filled in onCreateView; onClick walks them to style the tapped
     * one as selected and the rest as plain.
     */
    private val tabViews = ArrayList<TextView>()
    /**
     * The details array of the last successful category reply; null until then, and replaced by an
     * empty array in populateCategoryGrid so the adapter never gets null.
     */
    private var catList: JSONArray? = null
    /**
     * True only after a reply with at least one category; it stops fetchOutlets from asking again
     * and lets tab clicks bring the grid back, and onResume clears it after a location change.
     */
    private var catsLoaded: Boolean = false
    private lateinit var gridAdapter: CategoryGridAdapter
    private lateinit var searchAnimation: Animation
    /**
     * Taken from getContext() in onCreateView and null before that; populateCategoryGrid and
     * openOutlet use it with a non-null assertion.
     */
    @JvmField var context: Context? = null
    /**
     * Outlets parsed from AddressState.outletJson on first need; once set, even to an empty array,
     * onJsonResponse does not parse again.
     */
    @JvmField var parsedData: Array<Outlet>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_home, container, false)

        context = getContext()
        // Fills AddressState and the location line before anything else, and also resets
        // locationChanged to 0.
        updateLocation(AddressState.latitude, AddressState.longitude, AddressState.address)
        // With no input type the search field brings up no keyboard until onClick on it switches
        // it to plain text.
        rootView!!.findViewById<EditText>(R.id.et_search).inputType = InputType.TYPE_NULL

        token = requireActivity().getApplicationContext().getSharedPreferences("sharedPrefDexYo", Context.MODE_PRIVATE).getString("token", "").toString()

        rootView!!.findViewById<EditText>(R.id.et_search).setOnClickListener(this)
        rootView!!.findViewById<ImageView>(R.id.searchIv).setOnClickListener(this)
        rootView!!.findViewById<ImageView>(R.id.img_cancel).setOnClickListener(this)
        rootView!!.findViewById<LinearLayout>(R.id.ll_sub_loc).setOnClickListener(this)
        rootView!!.findViewById<TextView>(R.id.tv_dineIn).setOnClickListener(this)
        rootView!!.findViewById<TextView>(R.id.tv_delivery).setOnClickListener(this)
        rootView!!.findViewById<TextView>(R.id.tv_pickUp).setOnClickListener(this)
        rootView!!.findViewById<TextView>(R.id.tv_grocery).setOnClickListener(this)
        rootView!!.findViewById<TextView>(R.id.tv_other).setOnClickListener(this)

        // The outlet type passed to getNearbyOutlets in fetchOutlets.
        AddressState.outletTypeId = (7000).toString()

        var dineInTxt = ""
        if (context != null) {
            dineInTxt = context!!.resources.getString(R.string.dineInTxt)
        }

        AddressState.dineInLabel = dineInTxt
        // Only the delivery, grocery and other tabs are visible; dine-in and pick-up stay in
        // tabViews but hidden.
        rootView.findViewById<TextView>(R.id.tv_pickUp).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.tv_dineIn).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.tv_delivery).visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.tv_grocery).visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.tv_other).visibility = View.VISIBLE

        tabViews.clear()
        tabViews.add(rootView.findViewById<TextView>(R.id.tv_dineIn))
        tabViews.add(rootView.findViewById<TextView>(R.id.tv_delivery))
        tabViews.add(rootView.findViewById<TextView>(R.id.tv_pickUp))
        tabViews.add(rootView.findViewById<TextView>(R.id.tv_grocery))
        tabViews.add(rootView.findViewById<TextView>(R.id.tv_other))
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * With status 1 it takes details from the first data entry and shows the grid when that holds
     * entries, otherwise the no-list message; for a reply whose first data entry has two details,
     * two cells show and catsLoaded becomes true. Any other status builds the grid from the
     * current catList but hides it behind the same message. The progress bar shown in fetchOutlets
     * is hidden at the end.
     */
    override fun onResult(result: String, from: String, resultCode: Int) {
        val resultJson = JSONObject(result)
        if (resultJson.getInt("status") == 1) {
            // An empty data array, or an entry without details, counts as no categories.
            val catJa = resultJson.getJSONArray("data").optJSONObject(0)?.optJSONArray("details")
            catList = catJa
            try {
                val len = catJa?.length() ?: 0
                if (len > 0) {
                    populateCategoryGrid()
                    requireView().findViewById<TextView>(R.id.comingSoonTxt).visibility = View.GONE
                    requireView().findViewById<GridView>(R.id.catGv).visibility = View.VISIBLE

                    // Lets later tab clicks show the grid and keeps fetchOutlets from reloading
                    // it.
                    catsLoaded = true
                } else {
                    val catJa = JSONArray()
                    // catList is null or empty here, so the grid is built with no cells.
                    populateCategoryGrid()
                    requireView().findViewById<TextView>(R.id.comingSoonTxt).text = getString(R.string.noListFountTxt)
                    requireView().findViewById<TextView>(R.id.comingSoonTxt).visibility = View.VISIBLE
                    requireView().findViewById<GridView>(R.id.catGv).visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // catList is left as it was, so the grid keeps any earlier categories while hidden.
            populateCategoryGrid()
            try {
                requireView().findViewById<TextView>(R.id.comingSoonTxt).text = getString(R.string.noListFountTxt)
                requireView().findViewById<TextView>(R.id.comingSoonTxt).visibility = View.VISIBLE
                requireView().findViewById<GridView>(R.id.catGv).visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        rootView.findViewById<ProgressBar>(R.id.progressHUD).visibility = View.GONE
        AppUtils.helper.logLongString("pppppp")
        AppUtils.helper.logLongString("" + result)
    }

    /**
     * Opens the first outlet for the category's categoryId, which optInt gives as 0 when absent.
     * Nothing opens when no outlets parse, and errors such as a null context are only printed.
     */
    override fun onJsonResponse(category: JSONObject, position: Int) {
        try {
            if (parsedData == null) {
                parseOutlets(AddressState.outletJson)
            }
            val outlets = parsedData
            val outletsLen = outlets?.size ?: 0
            if (outletsLen > 0) {
                val categoryId = category.optInt("categoryId")
                val outlet = outlets!!.get(0)
                AppUtils.helper.openOutlet(context!!, outlet, categoryId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returning from LocationSelection finds the flag set before leaving and reloads the location,
     * and fetchOutlets runs on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (AddressState.locationChanged == 1) {
            updateLocation(AddressState.latitude, AddressState.longitude, AddressState.address)
            // Outlets are chosen again near the new place.
            AddressState.cityId = ""
            // Forces the categories to load again for the new place.
            catsLoaded = false
        }
        fetchOutlets()
    }

    /**
     * Because updateLocation in onCreateView ends by setting locationChanged to 0, this check
     * passes after a normal onCreateView and the delivery tab is selected by default.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (AddressState.locationChanged != 1) {
            requireView().findViewById<TextView>(R.id.tv_delivery).performClick()
        }
    }

    /**
     * Tab ids restyle the tabs and switch between grid and message; the search and location ids
     * handle the top bar.
     */
    override fun onClick(v: View) {
        val intent: Intent?
        val id = v.id

        if (id == R.id.tv_other || id == R.id.tv_dineIn || id == R.id.tv_delivery || id == R.id.tv_pickUp || id == R.id.tv_grocery) {
            val textView = rootView.findViewById<TextView>(id)

            val len = tabViews.size
            // Tabs are compared by reference, so only the tapped tab gets the selected shape and
            // white text.
            for (ki in 0..len - 1) {
                val tabView = tabViews.get(ki)
                if (tabView == textView) {
                    ContextCompat.getDrawable(this@HomeFragment.requireActivity().getApplicationContext(), R.drawable.shape).also { tabView.background = it }
                    tabView.setTextColor(ContextCompat.getColor(requireActivity().getApplicationContext(), R.color.white))
                } else {
                    tabView.background = ContextCompat.getDrawable(requireActivity().getApplicationContext(), R.color.white)
                    tabView.setTextColor(ContextCompat.getColor(requireActivity().getApplicationContext(), R.color.landingTextColor))
                }
            }

            if (id != R.id.tv_other) {
                // The tab's label is the order type that openOutlet checks; its grid comes back.
                AddressState.orderType = textView.text.toString()
                if (catsLoaded) {
                    requireView().findViewById<TextView>(R.id.comingSoonTxt).visibility = View.GONE
                    requireView().findViewById<GridView>(R.id.catGv).visibility = View.VISIBLE
                }
                return
            }
            // The other tab shows the coming-soon text instead of categories.
            requireView().findViewById<TextView>(R.id.comingSoonTxt).text = getString(R.string.comingSoonTxt)
            requireView().findViewById<TextView>(R.id.comingSoonTxt).visibility = View.VISIBLE
            requireView().findViewById<GridView>(R.id.catGv).visibility = View.GONE
        } else if (id == R.id.et_search) {
            requireView().findViewById<EditText>(R.id.et_search).inputType = InputType.TYPE_CLASS_TEXT
        } else if (id == R.id.img_cancel) {
            // Slides the search bar out and shows the location bar in its place.
            searchAnimation = AnimationUtils.loadAnimation(requireActivity().getApplicationContext(), R.anim.push_right_out)
            requireView().findViewById<LinearLayout>(R.id.ll_loc).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_search).animation = searchAnimation
            requireView().findViewById<LinearLayout>(R.id.ll_search).visibility = View.GONE
        } else if (id == R.id.searchIv) {
            // Set before leaving so the next onResume re-reads the chosen place and clears cityId.
            AddressState.locationChanged = 1
            intent = Intent(requireActivity().getApplicationContext(), LocationSelection::class.java)
            startActivity(intent)
        } else if (id == R.id.ll_sub_loc) {
            AddressState.locationChanged = 1
            intent = Intent(requireActivity().getApplicationContext(), LocationSelection::class.java)
            startActivity(intent)
        }
    }

    /**
     * With a cityId of zero or below it asks for nearby outlets at the stored coordinates; with a
     * city and no categories yet it asks for that city's categories after 100 ms on the main
     * thread. For example, a cityId of "12" with catsLoaded false takes the delayed branch, while
     * a known city with categories loaded sends nothing. onResult hides the progress bar shown
     * here.
     */
    fun fetchOutlets() {
        var lat: String = ""
        var lng: String = ""
        val cityId = AppUtils.helper.parseIntSafe(AddressState.cityId)
        if (cityId <= 0) {
            rootView.findViewById<ProgressBar>(R.id.progressHUD).visibility = View.VISIBLE
            lat = AddressState.latitude
            lng = AddressState.longitude
            AppUtils.helper.logLongString("llllaaaaaaaaaaaaaaaaa")
            AppUtils.helper.logLongString("" + lat)
            AppUtils.helper.logLongString("" + lng)

            // The reply goes to OutletCallback under the name getNearByOutletList.
            ApiClient.getApi().getNearbyOutlets("1", "5", AddressState.outletTypeId, lat, lng, token).enqueue(OutletCallback(this, "getNearByOutletList", "NetworkAccessor"))
        } else if (!catsLoaded) {
            // cityId and the coordinates are read when the delay ends, not when it is scheduled.
            Handler(Looper.getMainLooper()).postDelayed({
                val cityIdStr = AddressState.cityId
                rootView.findViewById<ProgressBar>(R.id.progressHUD).visibility = View.VISIBLE
                val lat = AddressState.latitude
                val lng = AddressState.longitude
                AppUtils.helper.logLongString("llllaaaaaaaaaaaaaaaaa")
                AppUtils.helper.logLongString("" + lat)
                AppUtils.helper.logLongString("" + lng)

                // This fragment is passed twice, as both callbacks of CategoryCallback.
                ApiClient.getApi().getOutletCategories("1", cityIdStr, lat, lng, token).enqueue(CategoryCallback(
                        this@HomeFragment, this@HomeFragment, "getOutletCategoryList", "NetworkAccessor"))

            }, 100)
        }
    }

    /**
     * Stores the coordinates, then keeps a non-blank address, or for a blank or null one clears
     * the address and looks it up with Geocoder on a worker thread. The location line is set at
     * once from AddressState.address, so in the lookup case it stays empty until the thread posts
     * its result. It ends by clearing locationChanged.
     */
    private fun updateLocation(lat: String, lng: String, address: String?) {
        AddressState.latitude = lat
        AddressState.longitude = lng

        var foundAddress = ""
        val trimmedAddress = try {
            address?.trim()?.toString() ?: ""
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }

        // Without a stored address, look one up from the coordinates
        if (trimmedAddress.trim().isEmpty()) {
            val appCon = this@HomeFragment.requireActivity().getApplicationContext()
            val lat: String = AddressState.latitude
            val lng: String = AddressState.longitude
            val geoCoder = Geocoder(appCon, Locale.getDefault())
            // Cleared first, so the location line set below shows nothing while the lookup runs.
            AddressState.address = foundAddress
            // getFromLocation blocks on the network, so it runs on its own thread and the line it
            // finds is shown on the main thread.
            Thread {
                var locList: MutableList<Address>? = null
                try {
                    // Coordinates that are not numbers throw here; the error is printed and an
                    // empty line is posted.
                    val latitude: Double = lat.toDouble()
                    val longitude: Double = lng.toDouble()
                    locList = geoCoder.getFromLocation(latitude, longitude, 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (locList != null && !locList.isEmpty()) {
                    val firstAddress = locList.get(0)
                    // Only the first line of the first match is kept.
                    foundAddress = firstAddress.getAddressLine(0)
                }
                Handler(Looper.getMainLooper()).post {
                    AddressState.address = foundAddress
                    rootView.findViewById<TextView>(R.id.tv_location).text = foundAddress
                }
            }.start()
        } else {
            // The untrimmed address is stored; trimming only decided which branch runs.
            AddressState.address = address ?: ""
        }

        val locationView = rootView!!.findViewById<View>(R.id.tv_location) as TextView
        locationView.text = AddressState.address
        AddressState.locationChanged = 0
    }

    /**
     * Looks up a view in the inflated layout and returns null when the id is absent.
     */
    fun findCachedView(id: Int): View? = rootView.findViewById(id)

    /**
     * Builds a new adapter over catList on every call, with this fragment as its callback; a null
     * context or missing view is caught and printed.
     */
    private fun populateCategoryGrid() {
        try {
            if (catList == null) {
                catList = JSONArray()
            }

            gridAdapter = CategoryGridAdapter(context!!, this, catList!!)
            requireView().findViewById<GridView>(R.id.catGv).adapter = gridAdapter
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        AppUtils.helper.logLongString("val of catListJa $catList")
    }

    fun parseOutlets(outletArray: JSONArray?) {
        var outletsJa = outletArray
        // A null array becomes an empty one, so parsedData ends up as an empty array rather than
        // staying null.
        if (outletsJa == null) {
            outletsJa = JSONArray()
        }
        // Gson maps each element of the JSON array onto an Outlet.
        val outlets = Gson().fromJson(outletsJa.toString(), Array<Outlet>::class.java)
        this.parsedData = outlets
    }
}
