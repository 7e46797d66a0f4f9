/*
 * Binds a list of offers to cards in a RecyclerView and reports card taps to the
 * OnOfferClickListener given at construction. onCreateViewHolder inflates item_offer and wraps it
 * in an OfferViewHolder that caches the card. onBindViewHolder then puts an AdapterClickListener
 * on that card, which calls listener.onItemClick. The item count is the size of the list passed
 * in, read again on each call.
 */
package app.offer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dexit.yumdimsum.R;

import app.order.OutletPlaceholder;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class OfferAdapter extends RecyclerView.Adapter {

    public ArrayList<OutletPlaceholder> items;
    public final OnOfferClickListener listener;

    /**
     * Callback for a tapped offer; AdapterClickListener, the caller shown here, always passes 1.
     */
    public interface OnOfferClickListener {
        void onItemClick(int position);
    }

    public final class OfferViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;

        public OfferViewHolder(View itemView) {
            super(itemView);

            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // The card is looked up once per holder, so each rebind reuses it instead of searching
            // the view tree again.
            View card = itemView.findViewById(R.id.cv_item);
            Intrinsics.checkNotNullExpressionValue(card, "itemView.findViewById(R.id.cv_item)");
            this.cardView = (CardView) card;
        }
    }


    public OfferAdapter(Context context,
                        ArrayList<OutletPlaceholder> rvdata,
                        OnOfferClickListener onclick) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(rvdata, "rvdata");
        Intrinsics.checkNotNullParameter(onclick, "onclick");
        // Holds the caller's list itself, so getItemCount() and onBindViewHolder() always read its current contents.
        this.items = rvdata;
        this.listener = onclick;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer, parent, false);

        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…tem_offer, parent, false)");
        return new OfferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        OfferViewHolder offerViewHolder = (OfferViewHolder) viewholder;
        Intrinsics.checkNotNullParameter(offerViewHolder, "holder");
        OutletPlaceholder offer = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(offer, "rvdata[position]");
        // Each bind puts a new listener on the card, replacing any listener from an earlier bind
        // of a recycled holder.
        offerViewHolder.cardView.setOnClickListener(new AdapterClickListener(this));

    }
}
