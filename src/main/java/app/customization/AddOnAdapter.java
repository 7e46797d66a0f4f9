/*
 * Shows an item's add-on customizations as rows with a name, a price prefixed by the outlet
 * currency and a checkbox image, and turns a tap on a row into a selection toggle. Each bind
 * attaches a new AddOnClickHandler that holds this adapter, the add-on and its position. That
 * handler flips the add-on's selectedItem, redraws every row and then calls clickListener.
 * Selection is stored on the add-on objects in the array, not in the adapter, so whoever holds
 * those objects sees each change.
 */
package app.customization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dexit.yumdimsum.R;

import app.helpers.AddressState;
import app.helpers.AppUtils;
import app.order.OutletItems;

import kotlin.jvm.internal.Ref;

public final class AddOnAdapter extends RecyclerView.Adapter {
    /**
     * Rows are bound by index into this array, and getItemCount reads its length, so it must not
     * be null.
     */
    public OutletItems.Item.Customization[] addOns;
    public final AddOnClickListener clickListener;



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AddOnViewHolder addOnHolder = (AddOnViewHolder) viewHolder;
        final OutletItems.Item.Customization addOn = addOns[position];
        AppUtils.helper.logLongString("val of price " + addOn.price);
        // A mutable box shared with the click handler. The handler overwrites it with the add-on's
        // current selectedItem before it decides, so the value set here only drives this bind.
        final Ref.ObjectRef<Integer> state = new Ref.ObjectRef<>();
        state.element = addOn.selectedItem;
        addOnHolder.name.setText(addOn.customizationName);
        addOnHolder.price.setText((AddressState.outletCurrency + " " + AppUtils.helper.formatAmount(addOn.price) + ""));
        // A selectedItem of 0 shows the unchecked image and 1 shows the checked one. Null or any
        // other value sets no background, so a recycled row keeps whatever image it showed last.
        if (state.element != null && state.element.intValue() == 0) {
            addOnHolder.checkBox.setBackgroundResource(R.drawable.uncheck_box);
        } else if (state.element != null && state.element.intValue() == 1) {
            addOnHolder.checkBox.setBackgroundResource(R.drawable.check_box);
        }
        // A new handler is made on each bind and captures this position, so a tap on a recycled
        // row acts on the add-on bound to it last.
        addOnHolder.addOnLayout.setOnClickListener(new AddOnClickHandler(this, state, addOn, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_add_ons, viewGroup, false);
        return new AddOnViewHolder(view);
    }

    public AddOnAdapter(Context context, OutletItems.Item.Customization[] addOns, AddOnClickListener clickListener) {
        this.addOns = addOns;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return this.addOns.length;
    }


    /**
     * Called after the tapped add-on's selectedItem has been flipped and the list has been asked
     * to redraw.
     */
    public interface AddOnClickListener {
        void onAddOnClick(OutletItems.Item.Customization customization, int position);
    }

    /**
     * Looks up the row's views once for each inflated layout, so later binds reuse them without
     * searching again.
     */
    public final class AddOnViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkBox;
        public TextView name;
        public TextView price;
        public LinearLayout addOnLayout;

        public AddOnViewHolder( View view) {
            super(view);
            this.checkBox = (ImageView) view.findViewById(R.id.img_uncheck_box);
            this.name = (TextView) view.findViewById(R.id.tv_name);
            this.price = (TextView) view.findViewById(R.id.tv_price);
            this.addOnLayout = (LinearLayout) view.findViewById(R.id.ll_add_ons);
        }
    }
}
