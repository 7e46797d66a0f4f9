package app.offer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.order.OutletPlaceholder;

import h.l.b.m_2;

import java.util.ArrayList;

/**
 * Lists the available offers, or shows noOfferTv when there are none.
 */
public final class OfferFragment extends m_2 implements View.OnClickListener {

    public ArrayList<OutletPlaceholder> offers;
    public View rootView;
    public OfferAdapter adapter;




    @Override
    public View U(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        k.m.b.c.e(inflater, "inflater");
        View inflate = inflater.inflate(com.dexit.yumdimsum.R.layout.fragment_offer, container, false);
        k.m.b.c.d(inflate, "inflater.inflate(R.layou…_offer, container, false)");
        this.rootView = inflate;
        if (inflate != null) {
            // The list is recreated on every view creation, so offers from an earlier view are
            // dropped.
            this.offers = new ArrayList();
            m();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1, false);
            ((RecyclerView) inflate.findViewById(com.dexit.yumdimsum.R.id.rv_available_offer)).setLayoutManager(linearLayoutManager);



            ArrayList<OutletPlaceholder> arrayList = this.offers;
            if (arrayList == null) {
                k.m.b.c.j("rvdata");
                throw null;
            } else if (arrayList.size() > 0) {

                Activity requireActivity = m();
                k.m.b.c.c(requireActivity);
                // The adapter gets the application context, not the activity.
                Context applicationContext = requireActivity.getApplicationContext();
                k.m.b.c.d(applicationContext, "getActivity()!!.getApplicationContext()");
                ArrayList<OutletPlaceholder> arrayList2 = this.offers;
                if (arrayList2 != null) {
                    // Card taps reach OfferDialogListener, which opens the dialog using this
                    // fragment.
                    OfferDialogListener offerDialogListener = new OfferDialogListener(this);
                    this.adapter = new OfferAdapter(applicationContext,arrayList2, offerDialogListener);
                    RecyclerView recyclerView = (RecyclerView) inflate.findViewById(com.dexit.yumdimsum.R.id.rv_available_offer);
                    OfferAdapter offerAdapter = this.adapter;
                    if (offerAdapter != null) {
                        recyclerView.setAdapter(offerAdapter);
                        RecyclerView recyclerView2 = (RecyclerView) inflate.findViewById(com.dexit.yumdimsum.R.id.rv_available_offer);
                        k.m.b.c.d(recyclerView2, "view.rv_available_offer");
                        // List and noOfferTv are always switched together, so exactly one of them
                        // is visible.
                        recyclerView2.setVisibility(0);
                        TextView textView = (TextView) inflate.findViewById(com.dexit.yumdimsum.R.id.noOfferTv);
                        k.m.b.c.d(textView, "view.noOfferTv");
                        textView.setVisibility(View.GONE);
                    } else {
                        k.m.b.c.j("OfferAdapter");
                        throw null;
                    }
                } else {
                    k.m.b.c.j("rvdata");
                    throw null;
                }
            } else {
                RecyclerView recyclerView3 = (RecyclerView) inflate.findViewById(com.dexit.yumdimsum.R.id.rv_available_offer);
                k.m.b.c.d(recyclerView3, "view.rv_available_offer");
                recyclerView3.setVisibility(View.GONE);
                TextView textView2 = (TextView) inflate.findViewById(com.dexit.yumdimsum.R.id.noOfferTv);
                k.m.b.c.d(textView2, "view.noOfferTv");
                textView2.setVisibility(0);
            }
            // Returns the view inflated above; the checks before it end in a throw.
            View view = this.rootView;
            if (view != null) {
                return view;
            }
            k.m.b.c.j("view");
            throw null;
        }
        k.m.b.c.j("view");
        throw null;
    }

    @Override
    public void W() {
        this.O = true;
    }

    @Override
    public void R(Bundle bundle) {
        super.R(bundle);
    }

    @Override
    public void onClick(View view) {
        k.m.b.c.e(view, "v");
        int id = view.getId();
    }
}
