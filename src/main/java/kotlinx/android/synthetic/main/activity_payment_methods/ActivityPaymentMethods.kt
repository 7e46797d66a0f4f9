/*
 * Exposes the payment-methods screen's views as typed extension properties on any Activity. Each
 * getter calls findViewById on every read, so nothing is cached and the lookup runs against
 * whatever layout the receiving activity has set.
 */
package kotlinx.android.synthetic.main.activity_payment_methods

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.dexit.yumdimsum.R

/*
 * The views of activity_payment_methods by their ids, as the Kotlin Android Extensions plugin
 * gave them (no served Kotlin compiler runs that plugin any more).
 */
val Activity.img_back: ImageView get() = findViewById(R.id.img_back)
val Activity.cv_pay: CardView get() = findViewById(R.id.cv_pay)
val Activity.tv_change: TextView get() = findViewById(R.id.tv_change)
val Activity.addNewCardTv: TextView get() = findViewById(R.id.addNewCardTv)
val Activity.selectAddressLabelTv: TextView get() = findViewById(R.id.selectAddressLabelTv)
val Activity.cashLl: LinearLayout get() = findViewById(R.id.cashLl)
val Activity.retryRl: RelativeLayout get() = findViewById(R.id.retryRl)
val Activity.cardRv: RecyclerView get() = findViewById(R.id.cardRv)
val Activity.tv_total: TextView get() = findViewById(R.id.tv_total)
/**
 * Because the receiver is any Activity, the same id is found on any screen whose layout has it;
 * SaveAddress's layout also uses progressHUD.
 */
val Activity.progressHUD: ProgressBar get() = findViewById(R.id.progressHUD)
val Activity.sinpePaymentRl: RelativeLayout get() = findViewById(R.id.sinpePaymentRl)
val Activity.cashTickIv: ImageView get() = findViewById(R.id.cashTickIv)
val Activity.cardListLl: LinearLayout get() = findViewById(R.id.cardListLl)
val Activity.razorPayLl: LinearLayout get() = findViewById(R.id.razorPayLl)
val Activity.razorPayIv: ImageView get() = findViewById(R.id.razorPayIv)
