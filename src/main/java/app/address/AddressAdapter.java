/*
 * Shows an array of saved AddressModel entries in a RecyclerView, with one item_address row for
 * each entry showing a type label and the address text. onCreateViewHolder inflates a row, and
 * AddressHolder looks up its three views once. onBindViewHolder fills those views for a position
 * and attaches a new AddressClickListener that holds this adapter, the address and that position.
 * The click listener later reads context and clickListener from this adapter, so both must stay
 * valid while rows can be tapped.
 */
package app.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.AppUtils;
import app.order.AddressModel;

import com.dexit.yumdimsum.R;

import java.util.Objects;

public final class AddressAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The constructor stores the caller's array as it is; getItemCount takes its length, so the
     * array must not be null.
     */
    public AddressModel[] addresses;
    public final AddressAdapter.OnAddressClickListener clickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
        return new AddressAdapter.AddressHolder(view);
    }

    @Override
    public int getItemCount() {
        // An empty array gives zero rows.
        return this.addresses.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressAdapter.AddressHolder addressHolder = (AddressAdapter.AddressHolder) holder;
        AddressModel address = this.addresses[position];
        // The numeric addressType becomes text by joining it to an empty string, so 1 becomes "1".
        // addressTypeText goes through trimOrEmpty, and both values then go to
        // getAddressTypeLabel.
        addressHolder.typeView.setText(AppUtils.helper.getAddressTypeLabel(this.context, "" + address.addressType, AppUtils.helper.trimOrEmpty(address.addressTypeText)));
        Objects.requireNonNull(address);
        addressHolder.addressView.setText(address.address);
        // A new listener is made on every bind and captures the position of that bind, so a
        // recycled holder reports the row it was last bound to.
        addressHolder.container.setOnClickListener(new AddressClickListener(this, address, position));
    }

    public AddressAdapter(Context context, AddressModel[] addresses, AddressAdapter.OnAddressClickListener clickListener) {
        super();
        this.context = context;
        this.addresses = addresses;
        this.clickListener = clickListener;
    }

    public final class AddressHolder extends RecyclerView.ViewHolder {
        public TextView typeView;
        public TextView addressView;
        public LinearLayout container;

        public AddressHolder(View itemView) {
            super(itemView);
            this.typeView = (TextView) itemView.findViewById(R.id.tv_address_type);
            this.addressView = (TextView) itemView.findViewById(R.id.tv_address);
            this.container = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    public interface OnAddressClickListener {
        void onItemClick(AddressModel address, int position);
    }
}
