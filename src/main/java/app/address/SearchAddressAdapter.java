/*
 * Lists place search results held in a JSONArray, with one search_item_address row for each
 * element, showing an icon and address text. onBindViewHolder reads the element at the bound
 * position, loads its "imageUrl" value into the icon and shows its "address" value or hides the
 * text view. It also attaches a GeocodeClickListener that is given this adapter and the holder.
 */
package app.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.AppUtils;

import com.dexit.yumdimsum.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchAddressAdapter extends RecyclerView.Adapter {
    public Context context;
    public JSONArray addressArray;
    /**
     * This field is overwritten on every bind, so it holds the element of whichever row was bound
     * last, not the row that is tapped.
     */
    public JSONObject currentObject;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.search_item_address, parent, false);
        return new SearchAddressAdapter.SearchAddressHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count includes every element of the array, including elements that are not JSON
        // objects.
        return this.addressArray.length();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchAddressAdapter.SearchAddressHolder addressHolder = (SearchAddressAdapter.SearchAddressHolder) holder;
        // optJSONObject gives null for an element that is missing or not an object; such a row is
        // skipped, so it keeps the text, icon and listener from any earlier bind.
        this.currentObject = this.addressArray.optJSONObject(position);
        if (this.currentObject != null) {
            AppUtils.Helper helper = AppUtils.helper;
            helper.loadImage(this.context, addressHolder.icon, helper.optStringSafe(this.currentObject, "imageUrl"));
            helper.setTextOrHide(addressHolder.addressText, helper.optStringSafe(this.currentObject, "address"));
            // Each bind attaches a new listener that holds the holder, not a fixed position.
            addressHolder.container.setOnClickListener(new GeocodeClickListener(this, addressHolder));
        }

    }

    public SearchAddressAdapter(Context context, JSONArray addressArray) {
        super();
        this.context = context;
        this.addressArray = addressArray;
    }

    public final class SearchAddressHolder extends RecyclerView.ViewHolder {
        public TextView addressText;
        public LinearLayout container;
        public ImageView icon;

        public SearchAddressHolder(View itemView) {
            super(itemView);
            this.addressText = (TextView) itemView.findViewById(R.id.tv_address);
            this.container = (LinearLayout) itemView.findViewById(R.id.ll_item);
            this.icon = (ImageView) itemView.findViewById(R.id.locIv);
        }
    }
}
