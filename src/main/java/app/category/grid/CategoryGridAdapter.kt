/*
 * Shows each JSONObject of a JSONArray as a grid cell with a logo and a category name, and passes
 * taps to a JsonCallback. getView inflates a cell layout only when no recycled view is given,
 * keeps its ItemHolder in the view tag, and fills that holder again on each call.
 */
package app.category.grid

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.helpers.AppUtils
import app.helpers.JsonCallback
import com.dexit.yumdimsum.R
import org.json.JSONArray
import org.json.JSONObject

class CategoryGridAdapter(
    private val ctx: Context,
    private val clickCallback: JsonCallback,
    private val jsonArray: JSONArray
) : BaseAdapter() {

    /**
     * Overwritten on every getView call, so it only describes the cell being bound at that moment.
     */
    private var currentItem: JSONObject? = null

    override fun getCount(): Int = jsonArray.length()

    override fun getItem(position: Int): Any = jsonArray.optJSONObject(position)

    /**
     * The id is the position itself, so position 3 gives id 3.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ItemHolder

        currentItem = jsonArray.optJSONObject(position)
        if (convertView == null) {
            view = LayoutInflater.from(ctx).inflate(R.layout.custom_grid_view, null)
            holder = ItemHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ItemHolder
        }

        // The listener is set again on each bind, so a reused cell reports its new position, not
        // the one it was inflated for.
        holder.mainLayout.setOnClickListener {
            clickCallback.onJsonResponse(jsonArray.optJSONObject(position), position)
        }
        with(AppUtils.helper) {
            // If the element at this position is not a JSONObject, optJSONObject gives null and
            // this line throws.
            loadImage(ctx, holder.serviceIcon, optStringSafe(currentItem!!, "CategoryLogo"))
            setTextOrHide(holder.categoryText, optStringSafe(currentItem!!, "categoryName"))
        }
        return view
    }

    /**
     * Finds the child views once per inflated cell, so reused cells skip the findViewById lookups.
     */
    private class ItemHolder(view: View) {
        val categoryText: TextView = view.findViewById(R.id.catTv)
        val typeText: TextView = view.findViewById(R.id.typeTv)
        val mainLayout: LinearLayout = view.findViewById(R.id.mainLayoutLl)
        val serviceIcon: ImageView = view.findViewById(R.id.serviceIv)
    }
}
