package app.helpers

import org.json.JSONArray

/** Process-wide values of the app shell that are not about the place or the order. */
object AppConstants {
    /** The app settings of the brand, loaded by the splash. */
    @JvmField var details: JSONArray? = null
    /** The position of the last fix, also kept in the preferences. */
    @JvmField var searchLat: String = ""
    @JvmField var searchLong: String = ""
    @JvmField var homeTabIndex: Int = 0
    /** True while Home is in the foreground. */
    @JvmField var isInForeground: Boolean = false
    /** True while OrderStatus is in the foreground. */
    @JvmField var IS_ORDER_STATUS: Boolean = false
    /** The saved address picked on LocationSelection. */
    @JvmField var selectedAddressName: String = ""
    @JvmField var selectedAddressLine: String = ""
    @JvmField var selectedAddressArea: String = ""
    @JvmField var orderMode: String = ""
}
