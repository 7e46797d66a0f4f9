package app.helpers

import app.order.Outlet
import org.json.JSONArray
import java.util.Locale

/**
 * Process-wide state of the current place, the chosen outlet and the order flow. The splash and
 * the location screens write the place, the home screen the outlet list and choice, openOutlet the
 * outlet's data that the menu, cart and checkout read.
 */
object AddressState {
    /** The current place the outlets are searched around. */
    @JvmField var latitude: String = ""
    @JvmField var longitude: String = ""
    @JvmField var address: String = ""

    /** 1 while LocationSelection is open from the home screen, so the place is re-read on return. */
    @JvmField var locationChanged: Int = 0

    /** The outlet chosen from the nearby outlets, whose categories are shown; "" before one is chosen. */
    @JvmField var cityId: String = ""
    @JvmField var outletTypeId: String = ""
    @JvmField var dineInLabel: String = ""
    /** The nearby outlets as the server sent them. */
    @JvmField var outletJson: JSONArray? = null
    @JvmField var orderType: String = ""

    /** The opened outlet, written by AppUtils.openOutlet. */
    @JvmField var outletId: String = ""
    @JvmField var outletName: String = ""
    @JvmField var outletAddress: String = ""
    @JvmField var outletLongitude: String = ""
    @JvmField var outletLatitude: String = ""
    @JvmField var outletSgst: String = ""
    @JvmField var outletIgst: String = ""
    @JvmField var outletServiceCharge: String = ""
    @JvmField var outletCurrency: String = ""
    @JvmField var outletAllowedDelivery: String = ""
    @JvmField var outletLogo: String = ""
    @JvmField var outletCashPaymentEnable: String = ""
    @JvmField var outletPaytmPaymentEnable: String = ""
    @JvmField var outletCardPaymentEnable: String = ""
    @JvmField var outletMinimumAmountFreeDelivery: String = ""
    @JvmField var outletDeliveryChargeAmount: String = ""
    @JvmField var outletTaxDetails: List<Outlet.TaxDetail>? = null

    /** The locale amounts are formatted in, from the customer's dialing code. */
    @JvmField var currencyLocale: Locale? = null

    /** 1 when the cart changed on another screen and the menu must re-read its quantities. */
    @JvmField var cartRefresh: Int = 0
    @JvmField var backNavigation: Int = 0
    /** 2 while LocationSelection picks the order's delivery address. */
    @JvmField var locationMode: Int = 0
    /** True while a SINPE payment waits for the bank's SMS reply. */
    @JvmField var smsListening: Boolean = false
}
