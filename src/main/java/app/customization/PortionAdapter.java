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

/**
 * Single-choice list of portions; selectedPosition marks the one checked radio button.
 */
public final class PortionAdapter extends RecyclerView.Adapter {
    public OutletItems.Item.Portion[] portions;
    /**
     * An int field starts at 0, so the first portion shows as checked until another is tapped.
     */
    public int selectedPosition;
    public final PortionClickListener listener;


    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int i) {
        final PortionViewHolder holder = (PortionViewHolder) viewHolder;
        OutletItems.Item.Portion portion = this.portions[i];
        RadioButton radioButton = holder.radioButton;
        // A null portion throws here instead of binding an empty row.
        Objects.requireNonNull(portion);
        radioButton.setText(portion.portionName);
        holder.price.setText(AddressState.outletCurrency + " " + AppUtils.helper.formatAmount(portion.price));
        // A new handler is made on each bind so it carries this row's index and portion.
        holder.radioButton.setOnClickListener(new PortionClickHandler(this, i, portion));
        RadioButton radioButton2 = holder.radioButton;
        // Set on every bind because rows are recycled; a reused button would otherwise keep
        // another row's checked state.
        radioButton2.setChecked(i == this.selectedPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_portion, viewGroup, false);
        return new PortionViewHolder(inflate);
    }

    public PortionAdapter(Context context
        , OutletItems.Item.Portion[] myList
        , PortionClickListener onclick) {
        this.portions = myList;
        this.listener = onclick;
    }

    @Override
    public int getItemCount() {
        return this.portions.length;
    }

    /**
     * Invoked when a portion's radio button is tapped, with that portion and its index.
     */
    public interface PortionClickListener {
        void onPortionSelected( OutletItems.Item.Portion portion, int i);
    }

    public final class PortionViewHolder extends RecyclerView.ViewHolder {
        public RadioButton radioButton;
        public TextView price;

        public PortionViewHolder( View view) {
            super(view);
            this.radioButton = (RadioButton) view.findViewById(R.id.radioButtonRb);
            TextView textView = (TextView) view.findViewById(R.id.tvPrice);
            this.price = textView;
        }
    }
}
