/*
 * Shows a category's items as rows with an image and type icon, name, rating, vote count, offer
 * and original prices, and either an add button or a quantity counter. Each bind first runs the
 * saved orders through itemCache, then chooses the row's controls from item.itemCartQty. Taps go
 * to ItemClickHandler objects created on each bind with a mode number, this adapter, the item and
 * its position. The listener passed to the constructor is the one they can reach through the
 * adapter.
 */
package app.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dexit.yumdimsum.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import app.helpers.AddressState;
import app.helpers.AppUtils;
import app.helpers.VegIconListener;
import app.order.OrderModel;
import app.order.OutletItems;

import java.util.ArrayList;
import java.util.Objects;

public final class RestroItemAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<OutletItems.Item> items;
    public final RestroItemListener listener;
    /**
     * Passed to loadOrders on every bind. Each bind requires it to hold a non-null first entry.
     */
    public ArrayList<OrderModel> itemCache;

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        RestroItemViewHolder viewHolder = (RestroItemViewHolder) holder;
        ArrayList<OrderModel> orders = this.itemCache;
        // Works on the cache list itself, and the return value is not used.
        AppUtils.helper.loadOrders(this.context, orders);
        this.itemCache = orders;
        final OutletItems.Item outletCatItem = this.items.get(position);
        final ImageView imageView = viewHolder.itemImage;
        final ImageView typeIcon = viewHolder.itemTypeIcon;
        // A blank image URL hides both the image and the type icon. findViewById may return null,
        // hence the check on the icon.
        if (AppUtils.helper.trimOrEmpty(outletCatItem.image).equals("")) {
            imageView.setVisibility(View.GONE);
            if (typeIcon != null)
                typeIcon.setVisibility(View.GONE);
        } else {
            // Passes the image view, type icon and item type to VegIconListener, which Glide calls
            // when the load finishes or fails.
            Glide.with(context).load(outletCatItem.image).listener(new VegIconListener(imageView, typeIcon, outletCatItem.itemType)).into(imageView);
        }
        viewHolder.itemName.setText(outletCatItem.itemName);
        // starCount, selingPrice, originalPrice and isCustomizationAllowed must all be non-null,
        // or the bind throws.
        viewHolder.ratingBar.setRating(Objects.requireNonNull(outletCatItem.starCount).floatValue());
        viewHolder.reviews.setText(outletCatItem.reviewCount + " " + AppUtils.helper.getStringRes(this.context, R.string.votesStr));
        viewHolder.description.setVisibility(View.GONE);
        // Prices go in as text made from doubles. For example, 100 becomes "100.0".
        AppUtils.helper.bindPrices(AddressState.outletCurrency, viewHolder.offerPrice, "" + Objects.requireNonNull(outletCatItem.selingPrice).doubleValue(), viewHolder.originalPrice, "" + Objects.requireNonNull(outletCatItem.originalPrice).doubleValue());
        // Only the value 1 counts as customizable. It shows the customization label and gives the
        // add handler mode 2 instead of 0.
        boolean customizable = Objects.requireNonNull(outletCatItem.isCustomizationAllowed).intValue() == 1;
        viewHolder.customizationText.setVisibility(customizable ? View.VISIBLE : View.GONE);
        // get(0) throws when the cache is empty.
        Objects.requireNonNull(this.itemCache.get(0));
        // The quantity restored from the cart decides between the add button and the counter.
        int qty = outletCatItem.itemCartQty;
        // For example, a quantity of 0 shows only the add button, while 3 hides it and shows the
        // counter reading 3.
        viewHolder.addButton.setVisibility(qty == 0 ? View.VISIBLE : View.GONE);
        viewHolder.addSubCard.setVisibility(qty == 0 ? View.GONE : View.VISIBLE);
        viewHolder.quantityText.setText(String.valueOf(qty));
        // One handler serves both the add button and the counter's plus area, so a first add and
        // later adds take the same path.
        ItemClickHandler add = new ItemClickHandler(customizable ? 2 : 0, this, outletCatItem, position);
        viewHolder.addButton.setOnClickListener(add);
        viewHolder.addLayout.setOnClickListener(add);
        // The minus area always uses mode 1, whether or not the item is customizable.
        viewHolder.minusLayout.setOnClickListener(new ItemClickHandler(1, this, outletCatItem, position));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_restro_items, viewGroup, false);
        return new RestroItemViewHolder(view);
    }

    public RestroItemAdapter(Context context, ArrayList<OutletItems.Item> items, RestroItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.itemCache = new ArrayList();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    public interface RestroItemListener {
        void onAdd(OutletItems.Item item, int position);

        void onRemove(OutletItems.Item item, int position);

        void onCustomize(OutletItems.Item item, int position);
    }

    public final class RestroItemViewHolder extends RecyclerView.ViewHolder {
        public TextView itemName;
        public TextView originalPrice;
        public TextView offerPrice;
        public SimpleRatingBar ratingBar;
        public TextView reviews;
        public TextView customizationText;
        public TextView description;
        public ImageView itemImage;
        public ImageView itemTypeIcon;
        public CardView addSubCard;
        public TextView addButton;
        public RelativeLayout addLayout;
        public RelativeLayout minusLayout;
        public TextView quantityText;

        /**
         * Looks up every row view once for each inflated layout. Binds rely on all of them except
         * itemTypeIcon being present.
         */
        public RestroItemViewHolder(View view) {
            super(view);
            this.itemName = (TextView) view.findViewById(R.id.tv_item_name);
            this.originalPrice = (TextView) view.findViewById(R.id.tv_origenal_price);
            this.offerPrice = (TextView) view.findViewById(R.id.tv_offer_price);
            this.ratingBar = (SimpleRatingBar) view.findViewById(R.id.rating_bar);
            this.reviews = (TextView) view.findViewById(R.id.tv_review);
            this.customizationText = (TextView) view.findViewById(R.id.tv_customization);
            this.description = (TextView) view.findViewById(R.id.tv_discription);
            this.itemImage = (ImageView) view.findViewById(R.id.img_item);
            this.itemTypeIcon = (ImageView) view.findViewById(R.id.itemTypeIv);
            this.addSubCard = (CardView) view.findViewById(R.id.cv_add_sub);
            this.addButton = (TextView) view.findViewById(R.id.tv_add_btn);
            this.addLayout = (RelativeLayout) view.findViewById(R.id.rl_add);
            this.minusLayout = (RelativeLayout) view.findViewById(R.id.rl_minus);
            this.quantityText = (TextView) view.findViewById(R.id.tv_pro_qty);
        }
    }
}
