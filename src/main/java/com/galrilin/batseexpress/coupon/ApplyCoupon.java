/*
 * Shows a vertical list of offers. onCreate inflates the layout, builds a list of empty
 * placeholder offers and hands it to an offer adapter on the offer RecyclerView. Views are fetched
 * through getCachedView, which stores each findViewById result by id in a map so that repeated
 * lookups of the same RecyclerView return the stored instance.
 */
package com.galrilin.batseexpress.coupon;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dexit.yumdimsum.R;

import app.listener.EmptyIntListener;
import app.offer.OfferAdapter;
import app.order.OutletPlaceholder;

import java.util.ArrayList;
import java.util.HashMap;

public final class ApplyCoupon extends AppCompatActivity {
    /**
     * Keyed by Integer view id and created on the first getCachedView call.
     */
    public HashMap viewCache;

    /**
     * onCreate reads only the count of entries, so five entries give five placeholder rows.
     */
    public final Integer[] quantities = new Integer[]{1, 2, 3, 4, 5};

    public ArrayList<OutletPlaceholder> offers;

    public OfferAdapter offerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_apply_coupon);
        ArrayList<OutletPlaceholder> placeholders = new ArrayList<>();
        // one placeholder offer per entry in quantities
        for (Integer quantity : quantities) {
            OutletPlaceholder placeholder = new OutletPlaceholder();
            placeholders.add(placeholder);
        }
        this.offers = placeholders;
        Context applicationContext = this.getApplicationContext();
        RecyclerView.LayoutManager layoutManager =
            new LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false);
        ((RecyclerView) this.getCachedView(R.id.rv_available_offer_coupon)).setLayoutManager(layoutManager);
        Context context = this.getApplicationContext();
        OfferAdapter adapter = new OfferAdapter(context, this.offers, new EmptyIntListener());
        this.offerAdapter = adapter;
        ((RecyclerView) this.getCachedView(R.id.rv_available_offer_coupon)).setAdapter(this.offerAdapter);
    }

    /**
     * Calls findViewById only on a miss. A null result is stored too, but it counts as a miss on
     * the next call, so that id is searched again.
     */
    public View getCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        Integer key = viewId;
        View view = (View) this.viewCache.get(key);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(key, view);
        }

        return view;
    }

}
