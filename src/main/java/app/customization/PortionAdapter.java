/*
 * Lists an item's portions as radio buttons with prices prefixed by the outlet currency, and keeps
 * at most one of them checked. selectedPosition alone decides the check state: each bind checks
 * only the row whose position equals it. A PortionClickHandler attached on each bind moves
 * selectedPosition, tells the listener and redraws all rows.
 */
package app.customization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dexit.yumdimsum.R;

import app.helpers.AddressState;
import app.helpers.AppUtils;
import app.order.OutletItems;

import java.util.Objects;

public final class PortionAdapter extends RecyclerView.Adapter {
    public OutletItems.Item.Portion[] portions;
    /**
     * Defaults to 0, so the first row shows as checked before any tap.
     */
    public int selectedPosition;
    public final PortionClickListener listener;


    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int position) {
        final PortionViewHolder holder = (PortionViewHolder) viewHolder;
        OutletItems.Item.Portion portion = this.portions[position];
        // A null entry in the array makes the bind throw a NullPointerException here.
        Objects.requireNonNull(portion);
        holder.radioButton.setText(portion.portionName);
        holder.price.setText(AddressState.outletCurrency + " " + AppUtils.helper.formatAmount(portion.price));
        // The click listener only fires on user taps and not on the setChecked call below, so
        // binding a row never reports a selection.
        holder.radioButton.setOnClickListener(new PortionClickHandler(this, position, portion));
        // Runs on every bind, so a recycled row loses a check it carried from another position.
        holder.radioButton.setChecked(position == this.selectedPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_portion, viewGroup, false);
        return new PortionViewHolder(view);
    }

    public PortionAdapter(Context context
        , OutletItems.Item.Portion[] portions
        , PortionClickListener listener) {
        this.portions = portions;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.portions.length;
    }

    public interface PortionClickListener {
        void onPortionSelected( OutletItems.Item.Portion portion, int position);
    }

    public final class PortionViewHolder extends RecyclerView.ViewHolder {
        public RadioButton radioButton;
        public TextView price;

        public PortionViewHolder( View view) {
            super(view);
            this.radioButton = (RadioButton) view.findViewById(R.id.radioButtonRb);
            this.price = (TextView) view.findViewById(R.id.tvPrice);
        }
    }
}
