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

/**
 * Binds each offer to an item_offer card and forwards card taps to the listener given at
 * construction.
 */
public final class OfferAdapter extends RecyclerView.d {

    public ArrayList<OutletPlaceholder> items;
    public final OnOfferClickListener listener;

    public interface OnOfferClickListener {
        void onItemClick(int position);
    }

    public final class OfferViewHolder extends RecyclerView.z {

        public CardView cardView;

        public OfferViewHolder(View itemView) {
            super(itemView);

            k.m.b.c.e(itemView, "itemView");
            View findViewById = itemView.findViewById(R.id.cv_item);
            k.m.b.c.d(findViewById, "itemView.findViewById(R.id.cv_item)");
            this.cardView = (CardView) findViewById;
        }
    }


    public OfferAdapter(Context context,
                        ArrayList<OutletPlaceholder> rvdata,
                        OnOfferClickListener onclick) {
        k.m.b.c.e(context, "context");
        k.m.b.c.e(rvdata, "rvdata");
        k.m.b.c.e(onclick, "onclick");
        // Holds the caller's list itself, so a() and c() always read its current contents.
        this.items = rvdata;
        this.listener = onclick;
    }

    @Override
    public int a() {
        return this.items.size();
    }

    @Override
    public RecyclerView.z d(ViewGroup parent, int viewType) {
        k.m.b.c.e(parent, "parent");
        LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches item views itself; passing parent
        // still gives the card its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer, parent, false);

        k.m.b.c.d(view, "LayoutInflater.from(pare…tem_offer, parent, false)");
        return new OfferViewHolder(view);
    }

    @Override
    public void c(RecyclerView.z viewholder, int i) {
        OfferViewHolder offerViewHolder = (OfferViewHolder) viewholder;
        k.m.b.c.e(offerViewHolder, "holder");
        Object obj = this.items.get(i);
        k.m.b.c.d(obj, "rvdata[position]");
        OutletPlaceholder outletPlacementHolder = (OutletPlaceholder) obj;
        // Each bind replaces the card's previous listener, so a recycled holder never keeps two.
        offerViewHolder.cardView.setOnClickListener(new AdapterClickListener(this));

    }
}
