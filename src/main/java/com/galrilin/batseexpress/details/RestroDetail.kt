/*
 * This activity shows one outlet's header, built from Intent extras, and its menu, which arrives
 * from the network one page at a time. The menu appears in two lists: a horizontal category strip
 * and a vertical list of categories with their items. fetchOutlet sends the request, and a
 * successful body goes to onResult. onResult merges the page into outletData, calls restoreCart to
 * copy quantities from the cart JSON stored in shared preferences, then creates or refreshes both
 * adapters. restoreCart ends in saveOrder, which reads the same stored cart and shows or hides the
 * checkout bar for this outlet. The shared flag AddressState.cartRefresh decides whether
 * restoreCart sums or replaces quantities, and onResume consumes the value 1.
 */
package com.galrilin.batseexpress.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dexit.yumdimsum.R
import com.galrilin.batseexpress.history.OrderHistory
import com.galrilin.batseexpress.odetails.OrderDetails
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.helpers.AddressState
import app.helpers.ApiClient
import app.helpers.AppUtils
import app.helpers.ResultCallback
import app.menu.CategoryCallback
import app.menu.CategorySelectListener
import app.menu.MenuAdapter
import app.menu.OutletCategoryAdapter
import app.menu.PaginationScrollListener
import app.order.OrderModel
import app.order.OutletItems
import java.util.ArrayList
import java.util.Objects
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity passes itself to fetchOutlet as the ResultCallback, so every page comes back
 * through onResult. It also listens for clicks on the checkout bar.
 */
class RestroDetail : AppCompatActivity(), View.OnClickListener, ResultCallback {

    /**
     * Null until onCreate assigns this. The rating label and the template branch of saveOrder read
     * it with !!.
     */
    var context: Context? = null
    @JvmField var categoryTapped = 0

    @JvmField var categoryScrollRequested = 0
    /**
     * Read from shared preferences in onCreate, defaulting to "", and sent with every page
     * request.
     */
    @JvmField var token: String = ""
    /**
     * Categories in the order they were loaded; each holds its items and a selected flag. onCreate
     * sets it to an empty array before the first request, and onResult replaces or extends it.
     */
    lateinit var outletData: Array<OutletItems>
    /**
     * Adapter for the horizontal strip on rv_menu; created when the first non-empty page arrives
     * and only refreshed after that.
     */
    var restroMenuAdapter: MenuAdapter? = null
    /**
     * Adapter for the vertical category list on restroCatVerticleRv, with the same life cycle as
     * the strip adapter.
     */
    var restroDetailAdapter: OutletCategoryAdapter? = null
    @JvmField var categoryLayoutManager: LinearLayoutManager? = null
    /**
     * Set to true by onResult when the response status is not 1.
     */
    @JvmField var loadFailed = false
    /** True once a page came back with categories, so the next page may be asked for. */
    @JvmField var canLoadMore = false
    /**
     * Holds one OrderModel after saveOrder runs, because saveOrder clears the list and then adds
     * the stored cart or the template.
     */
    var orders = ArrayList<OrderModel>()
    /**
     * Page number sent with each request, starting at 1.
     */
    @JvmField var page=1
    /**
     * Each of these header values is copied from the matching Intent extra in onCreate and stays
     * "" when that extra is absent.
     */
    var outletName =""
    var outletImage=""
    var outletAddress=""
    var outletRating=""
    var reviewCount=""
    /**
     * Also copied into AddressState.outletId. saveOrder compares it with the stored cart's
     * orderOutletId to decide whether the checkout bar belongs to this outlet.
     */
    @JvmField var outletId =""
    var bookmarkCount = ""
    /**
     * False while a page request is in flight. Set back to true after a failure, or after the
     * response has been handled.
     */
    var isIdle = true
    class ActivityHolder{
        companion object {
            /**
             * Static reference to the latest RestroDetail instance; every onCreate overwrites it
             * and its onDestroy clears it.
             */
            var activity:Activity? = null
        }
    }



    /**
     * Leaves exactly one category with selected = 1 when index is valid, and none when it is
     * out of range. Before the first page arrives restroMenuAdapter is null and the !! below
     * throws.
     */
    fun selectCategory(index: Int) {
        // With four categories and index 2, the flags end as 0, 0, 1, 0.
        for (i in outletData.indices) {
            if (i == index) {
                AppUtils.Helper.logLongString("$index ....dijdid")

                outletData[i].selected = 1
            }

            if (i != index) {
                outletData[i].selected = 0

            }
        }
        // Only the strip adapter is notified; the vertical list keeps its current rows until
        // something else refreshes it.
        restroMenuAdapter!!.notifyDataSetChanged()

    }

    /**
     * Looks the view up through findViewById on every call and returns null when the id is not in
     * the layout.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * Copies cart quantities onto the loaded items. For each stored line it scans every item of
     * every category, so the work grows with lines times items. Any exception is printed and
     * swallowed, which leaves quantities as far as the pass got and skips saveOrder.
     */
    fun restoreCart(){
        try {
            val sharedPreferences: SharedPreferences =
                getSharedPreferences("sharedPrefDexYo", Context.MODE_PRIVATE)

            var cartString = sharedPreferences.getString("orderJson", "").toString()
            var trimmedCart = ""
            try {

                trimmedCart =
                    cartString.trim()

            } catch (e1: java.lang.Exception) {

                e1.printStackTrace()
            }
            // A blank or whitespace-only stored value falls back to a template with an empty
            // itemDetails, so no line is applied. In mode 0 the quantities are still zeroed.
            if (trimmedCart == "") {

                cartString = "{\n" +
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
            }
            val cartObj = JSONObject(cartString)
            // optJSONArray gives null when the key is missing or is not an array; the !! then
            // throws into the outer catch.
            val array: JSONArray = cartObj.optJSONArray("itemDetails")!!
            // Because mode 0 zeroes every item on each call, an item removed from the stored cart
            // drops back to 0. Mode 1 leaves items with no stored line at their previous quantity.
            if (AddressState.cartRefresh == 0) {
                outletData.forEach { category -> category.items.forEach { it.itemCartQty = 0 } }
            }
            for (j in 0 until array.length()) {
                // getString throws when a line lacks either key, and that ends the whole pass in
                // the outer catch.
                val productId = array.getJSONObject(j).getString("itemProductId")
                val qty = array.getJSONObject(j).getString("itemProductQty")

                for(k in outletData.indices){
                    for(l in  0 until  outletData[k].items.size){


                        val item =outletData[k].items[l]
                        AppUtils.Helper.logLongString(productId)
                        AppUtils.Helper.logLongString(item.itemId.toString())
                        AppUtils.Helper.logLongString(qty)

                        // The match is on text, so the stored product id must equal the exact
                        // string form of itemId.
                        if(productId == item.itemId.toString()){

                            // cartRefresh 0 sums the item's stored lines from zero (set above);
                            // 1 replaces the quantity with this line's. For example, with lines
                            // of "2" and "3", mode 0 gives 5 and mode 1 gives 3.
                            if(AddressState.cartRefresh == 0){
                                item.itemCartQty =item.itemCartQty+(AppUtils.Helper.parseIntSafe(qty))


                            }else if(AddressState.cartRefresh == 1){
                                // toInt throws on text such as "" or "2.5". The outer catch then
                                // stops the pass, so later lines are not applied and saveOrder is
                                // not called.
                                item.itemCartQty =(qty.toInt())


                            }



                        }



                    }

                }


            }

            AppUtils.Helper.logLongString("jsssssss")
            AppUtils.Helper.logLongString(""+cartString)
            // Refreshes the checkout bar from the stored cart after the quantities have changed.
            saveOrder()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Expects a body shaped as status plus data[0].details, where details is an array of
     * categories. The from and requestCode arguments are not read. Nothing here catches
     * JSONException, so a body missing these keys throws out of this method.
     */
    override fun onResult(result: String, from: String, requestCode: Int) {
        val resObj = JSONObject(result)
        if (resObj.getInt("status") == 1) {
            val dataArr = resObj.getJSONArray("data")
            val items =
                dataArr.getJSONObject(0).getJSONArray("details")
            AppUtils.Helper.logLongString("" + items.toString() + "  " + "llll")

            val newItems =Gson().fromJson(items.toString(), Array<OutletItems>::class.java)
            // The page after the last one comes back empty, and paging ends there.
            canLoadMore = newItems.isNotEmpty()
            if (!canLoadMore) {
                return
            }
            // Merge example: with [A, B] loaded and a new page [B, C], B's items are appended to
            // the loaded B and C is added, giving [A, B, C]. With a new page [C, D], the result is
            // [A, B, C, D].
            outletData = if (::outletData.isInitialized) {

                // Before the first page arrives this is the empty array from onCreate, so the page
                // becomes the whole list as it is.
                if (outletData.size != 0) {

                    var current = outletData

                        val lastOutLet =current[current.size - 1]
                        // the first new category continues the last loaded one
                        if (lastOutLet.categoryId == newItems[0].categoryId) {

                            // Only the first new category's items are merged. A later category on
                            // the same page with that id is skipped by the loop below without its
                            // items being added.
                            val newItemsData = arrayListOf<OutletItems.Item>()
                                newItemsData.addAll(lastOutLet.items)
                                newItemsData.addAll(newItems[0].items)
                                lastOutLet.items = newItemsData
                                current[current.size - 1] = lastOutLet

                            for (i in newItems.indices) {

                                if (newItems[i].categoryId != lastOutLet.categoryId) {

                                    // plus returns a new array each time. outletData takes the
                                    // final array when the if expression completes.
                                    current = current.plus(newItems[i])
                                }

                            }

                        } else {

                            current = current.plus(newItems)
                        }


                    current
                } else {
                    newItems
                }
            } else {
                // This branch runs only when outletData was never assigned. It resets paging to
                // the first page and takes the new page as the whole list.
                page =1
                newItems
            }

            // Runs after the merge so quantities also reach items from the new page; every item
            // then holds its quantity in the stored cart.
            restoreCart()

            if (restroMenuAdapter != null) // adapter is already created so just refresh by setting the earlier data to the new updated one (newly loaded data with older data)
            {
                restroMenuAdapter!!.setData(outletData)


                restroMenuAdapter!!.notifyDataSetChanged()
            } else {
                // The first successful page creates the strip adapter and attaches it. A
                // CategorySelectListener wraps this activity, through which selectCategory is
                // reachable.
                restroMenuAdapter = MenuAdapter(
                    applicationContext,
                    outletData,
                    CategorySelectListener(this@RestroDetail)
                )
                val menuRecycler =findViewById<View>(R.id.rv_menu) as RecyclerView
                menuRecycler.adapter = restroMenuAdapter
            }


            // Same create-once, refresh-afterwards handling for the vertical list.
            if (restroDetailAdapter != null){
                restroDetailAdapter!!.categories = (outletData)

                restroDetailAdapter!!.notifyDataSetChanged()
            } else {
                restroDetailAdapter = OutletCategoryAdapter(
                    this@RestroDetail,
                    outletData,
                    CategoryCallback(this@RestroDetail)
                )
                findViewById<RecyclerView>(R.id.restroCatVerticleRv).adapter = restroDetailAdapter
            }




        } else {
            // canLoadMore keeps its previous value here; only the flag marks the failed load.
            loadFailed = true
        }

        AppUtils.Helper.logLongString("pppppp")
        AppUtils.Helper.logLongString("" + result)

    }

    /**
     * Sets up the window, reads the Intent extras, builds the header and both lists, then starts
     * the first page request. It also fills the checkout bar from the stored cart before any page
     * has arrived.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restro_detail)
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.transparent_grey)
        // Each new instance replaces the static reference; onDestroy clears it only if it still
        // points to this instance.
        ActivityHolder.activity=this
        // AddressState.outletId is state shared outside this screen, so opening another outlet
        // overwrites it.
        if (intent.getStringExtra("outlet_id") != null) {
            outletId = intent.getStringExtra("outlet_id").toString()
            AddressState.outletId=outletId
        }
        if (intent.getStringExtra("outlet_name") != null) {
            outletName = intent.getStringExtra("outlet_name").toString()
        }
        if (intent.getStringExtra("outlet_img") != null) {
            outletImage = intent.getStringExtra("outlet_img").toString()
        }
        if (intent.getStringExtra("outlet_address") != null) {
            outletAddress = intent.getStringExtra("outlet_address").toString()
        }
        if (intent.getStringExtra("outlet_rating") != null) {
            outletRating = intent.getStringExtra("outlet_rating").toString()
        }

        if (intent.getStringExtra("review_count") != null) {
            reviewCount = intent.getStringExtra("review_count").toString()
        }
        if (intent.getStringExtra("bookmarkCount") != null) {
            bookmarkCount = intent.getStringExtra("bookmarkCount").toString()
        }


        context = this
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true) // enable back navigation in the ActionBar
        }
        val myCustomFont: Typeface = Typeface.createFromAsset(application.assets, "avenir_heavy.otf")
        findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
            .setCollapsedTitleTypeface(myCustomFont)
        findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
            .setExpandedTitleTypeface(myCustomFont)

        BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)

        // Horizontal manager for the category strip; the vertical manager is kept in
        // categoryLayoutManager.
        val layoutManager = LinearLayoutManager(this@RestroDetail, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_menu).layoutManager = layoutManager
        categoryLayoutManager = LinearLayoutManager(this@RestroDetail, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.restroCatVerticleRv).setLayoutManager(categoryLayoutManager)

        // The pagination listener on the vertical list receives this activity.
        findViewById<RecyclerView>(R.id.restroCatVerticleRv).addOnScrollListener(
            PaginationScrollListener(
                this@RestroDetail))
        // Assigned before the first request so that selectCategory, restoreCart and the merge in
        // onResult all find it initialized; onResult then takes its empty-array branch.
        outletData = arrayOf()

        val headerImage = findViewById<ImageView>(R.id.img_header)
        // Loading is skipped when the URL is empty or only whitespace. Glide is still given the
        // untrimmed string.
        if(outletImage!=""){
            var trimmedUrl = ""
            try {
                trimmedUrl = outletImage.trim()

            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (trimmedUrl != "") {

                Glide.with(this).load(outletImage).addListener(
                    AppUtils.Helper.ConditionalImageListener(false, headerImage)
                ).into(headerImage)
            }

        }

        findViewById<TextView>(R.id.tv_address).text=outletAddress

        findViewById<TextView>(R.id.tv_rating).text=outletRating
        val ratingCount: TextView = findViewById<View>(R.id.reviewCountTv) as TextView
        // context was assigned earlier in this method, so the !! finds a value. The label becomes
        // the count, a space, then the ratingsTxt string.
        ratingCount.text = reviewCount + " " + context!!.resources.getString(R.string.ratingsTxt)
        val bookmarks : TextView = findViewById<View>(R.id.bookmarkCountTv) as TextView
        bookmarks.text = bookmarkCount

        val collapsingToolbarLayout =
            findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.collapsed_app_bar)
        findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
            .setExpandedTitleTextAppearance(R.style.ExpandedAppBar)
        findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).title = outletName


        val titleFont: Typeface = Typeface.createFromAsset(application.assets, "avenir_heavy.otf")
        findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
            .setCollapsedTitleTypeface(titleFont)
        findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
            .setExpandedTitleTypeface(titleFont)


        findViewById<FrameLayout>(R.id.cv_check_out).setOnClickListener(this)

        val sharedPreferences =
            getSharedPreferences("sharedPrefDexYo", Context.MODE_PRIVATE)
         token = sharedPreferences.getString("token", "").toString()

            // Requests the current page, which is 1 at this point, with this activity as the
            // callback.
            fetchOutlet(outletId,token, this)



        // Shows the checkout bar from the stored cart straight away, so it does not wait for the
        // menu to load.
        saveOrder()

    }

    override fun onResume() {
        super.onResume()
        // cartRefresh 1 makes restoreCart overwrite quantities with the stored cart. Resetting it
        // to 0 afterwards means later page loads sum the stored lines instead.
        if(AddressState.cartRefresh == 1){
            AppUtils.Helper.logLongString("innnnk")
            // Before onCreate has assigned outletData there is nothing to restore quantities into.
            if(::outletData.isInitialized) {
                restoreCart()
            }
            // Only the vertical list is refreshed, because it is the list that shows item
            // quantities.
            restroDetailAdapter?.notifyDataSetChanged()
            AddressState.cartRefresh=0

        }



    }

    /**
     * The identity check stops an older instance being destroyed from clearing a newer instance
     * that its own onCreate has already stored.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The holder lets go of a screen that is gone.
        if (ActivityHolder.activity === this) ActivityHolder.activity = null
    }


    /**
     * Shows the progress bar and sends the page request with outletId, the current page and the
     * token. The literal "1" and 26000 are passed through unchanged. Retrofit runs these callbacks
     * on Android's main thread, so they can touch the views directly.
     */
    fun fetchOutlet(outletId:String, token: String, responseCallback: ResultCallback?) {
        isIdle = false
        findViewById<ProgressBar>(R.id.progressHUD).visibility= View.VISIBLE
        ApiClient.getApi()
            .getOutletDetails("1",outletId ,26000.toString(), page,token)

            .enqueue(object : Callback<JsonObject?> {
                // On a network failure, handleResponse receives a null response together with the
                // progress bar, and the idle flag is restored.
                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                    Log.e("NetworkAccessor", "" + t)
                    AppUtils.Helper.handleResponse(context, null, findViewById<ProgressBar>(R.id.progressHUD))
                    isIdle = true
                }

                override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                    if (response.isSuccessful) {



                        // The body is turned into a string before parsing. A null responseCallback
                        // throws at the !!, and an empty body becomes the text "null", which
                        // JSONObject cannot parse.
                        responseCallback!!.onResult(response.body().toString() , "registerCustomer",response.code())
                        AppUtils.Helper.logLongString("Result:-" + response.body().toString() )
                    } else {
                        AppUtils.Helper.handleResponse(context, response, findViewById<ProgressBar>(R.id.progressHUD))
                    }
                    // isIdle becomes true only after onResult has finished merging and refreshing,
                    // and then the progress bar is hidden.
                    isIdle = true
                    findViewById<ProgressBar>(R.id.progressHUD).visibility= View.GONE
                }
            })
    }

    /**
     * Rebuilds orders from the stored cart. With no cart yet, it stores the empty template;
     * otherwise it updates the checkout bar. In both cases it then zeroes the vertical list's side
     * and bottom margins. Exceptions are printed and swallowed, leaving the views as they were.
     */
    fun saveOrder() {
        try {
            // Cleared first, so the list never gathers more than the one order read on this call.
            orders.clear()
            val gson = Gson()
            val orderJsonStr = AppUtils.Helper.getPref(
                this@RestroDetail,
                "orderJson"
            )
            AppUtils.Helper.logLongString("llloooooo")
            AppUtils.Helper.logLongString("OrderStr-$orderJsonStr")

            // getPref returns "" when there is no cart yet. Only that path writes the template
            // back; both paths then zero the list margins.
            if (orderJsonStr == "") {

                orders.add(
                    gson.fromJson(
                        "{\n" +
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
                                "}", OrderModel::class.java
                    )
                )

                // Writes the template back as the stored cart. Later reads, including restoreCart,
                // then find a non-blank value.
                AppUtils.Helper.savePreference(
                    this@RestroDetail,
                    "orderJson",
                    AppUtils.Helper.orderToJson(context!!, orders)
                )
            } else {
                orders.add(
                    gson.fromJson(
                        orderJsonStr,
                            OrderModel::class.java
                    )
                )
                // Gson can return null, for example for the text "null"; this throws into the
                // catch before the bar is touched.
                Objects.requireNonNull(orders[0])
                // The bar shows this outlet's cart, its count and total; another outlet's cart or
                // an empty one hides it.
                val lines = JSONArray(orders[0].itemDetails.toString())
                var count = 0
                var total = 0.0
                // Example: lines with quantity "2" at price "50" and quantity "1" at price "20"
                // give a count of 3 and a total of 2×50 + 1×20 = 120.
                for (i in 0 until lines.length()) {
                    val qty = AppUtils.Helper.parseIntSafe(lines.getJSONObject(i).optString("itemProductQty"))
                    count += qty
                    total += qty * AppUtils.Helper.parseAmount(lines.getJSONObject(i).optString("itemTotalPrice"))
                }
                // Only count is zeroed for another outlet's cart. That is enough to hide the bar,
                // although the summary text still carries that total.
                if (orders[0].orderOutletId != outletId) {
                    count = 0
                }
                findViewById<FrameLayout>(R.id.cv_check_out).visibility = if (count > 0) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.tv_cart_summary).text = getString(R.string.cartSummaryTxt, count,
                    AddressState.outletCurrency, AppUtils.Helper.formatDoubleCurrency(total))
            }
            // The cast holds only while the list's parent layout supplies
            // LinearLayout.LayoutParams; any other type throws into the catch and the margins are
            // not changed.
            val layoutParams =
                findViewById<RecyclerView>(R.id.restroCatVerticleRv).getLayoutParams() as LinearLayout.LayoutParams
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0
            layoutParams.bottomMargin = 0

            //set the properties of view layout with marginas to layout parameters
            findViewById<RecyclerView>(R.id.restroCatVerticleRv).setLayoutParams(layoutParams)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the order details screen from the checkout bar; this is the only view registered with
     * this listener.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.cv_check_out) {
            val orderDetails = Intent(this, OrderDetails::class.java)
            startActivity(orderDetails)
        }
    }

    /**
     * Inflates main_menu into the toolbar and returns true so the menu is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.main_menu, menu)
        return true
    }

    /**
     * Share only shows a toast. Bookmark shows a toast and opens OrderHistory. Any other item,
     * such as the up arrow enabled in onCreate, finishes the activity and then defers to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share -> {
                Toast.makeText(this, "share", Toast.LENGTH_LONG).show()
                return true
            }
            R.id.action_bookmark -> {
                Toast.makeText(this, "bookmark", Toast.LENGTH_LONG).show()
                val orderHistory = Intent(this@RestroDetail, OrderHistory::class.java)
                startActivity(orderHistory)
                return true
            }
        }
        finish()
        return super.onOptionsItemSelected(item)
    }
}
