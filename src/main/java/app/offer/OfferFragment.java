/*
 * Shows offers in a vertical RecyclerView, or a no-offers message when the list is empty.
 * onCreateView inflates the layout, fills the list and attaches an OfferAdapter whose taps go to
 * an OfferDialogListener built on this fragment. It then toggles visibility between the list and
 * the message and returns the inflated view. The list, root view and adapter are kept in fields.
 */
package app.offer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.order.OutletPlaceholder;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class OfferFragment extends Fragment implements View.OnClickListener {

    public ArrayList<OutletPlaceholder> offers;
    public View rootView;
    public OfferAdapter adapter;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View root = inflater.inflate(com.dexit.yumdimsum.R.layout.fragment_offer, container, false);
        Intrinsics.checkNotNullExpressionValue(root, "inflater.inflate(R.layou…_offer, container, false)");
        this.rootView = root;
        // root is non-null here, since the check above throws on a null view.
        if (root != null) {
            this.offers = new ArrayList();
            // The offers are placeholders, five as on ApplyCoupon: no service lists offers.
            for (int i = 0; i < 5; i++) {
                this.offers.add(new OutletPlaceholder());
            }
            // Vertical and not reversed, so the first offer is at the top.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            ((RecyclerView) root.findViewById(com.dexit.yumdimsum.R.id.rv_available_offer)).setLayoutManager(linearLayoutManager);



            if (this.offers == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvdata");
                throw null;
            } else if (this.offers.size() > 0) {

                Activity activity = getActivity();
                Intrinsics.checkNotNull(activity);
                // The adapter only checks this context for null; item views are inflated from the
                // RecyclerView's own context.
                Context applicationContext = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getActivity()!!.getApplicationContext()");
                if (this.offers != null) {
                    // The listener keeps this fragment and reads its context only when an offer is
                    // tapped, not now.
                    OfferDialogListener offerDialogListener = new OfferDialogListener(this);
                    this.adapter = new OfferAdapter(applicationContext,this.offers, offerDialogListener);
                    RecyclerView recyclerView = (RecyclerView) root.findViewById(com.dexit.yumdimsum.R.id.rv_available_offer);
                    OfferAdapter offerAdapter = this.adapter;
                    if (offerAdapter != null) {
                        recyclerView.setAdapter(offerAdapter);
                        View offerList = root.findViewById(com.dexit.yumdimsum.R.id.rv_available_offer);
                        Intrinsics.checkNotNullExpressionValue(offerList, "view.rv_available_offer");
                        // The list is shown and the message hidden together, so exactly one of the
                        // two is visible afterwards.
                        offerList.setVisibility(View.VISIBLE);
                        View noOfferTv = root.findViewById(com.dexit.yumdimsum.R.id.noOfferTv);
                        Intrinsics.checkNotNullExpressionValue(noOfferTv, "view.noOfferTv");
                        noOfferTv.setVisibility(View.GONE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("OfferAdapter");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvdata");
                    throw null;
                }
            } else {
                // Empty list: the reverse toggle hides the list and shows the message.
                View offerList = root.findViewById(com.dexit.yumdimsum.R.id.rv_available_offer);
                Intrinsics.checkNotNullExpressionValue(offerList, "view.rv_available_offer");
                offerList.setVisibility(View.GONE);
                View noOfferTv = root.findViewById(com.dexit.yumdimsum.R.id.noOfferTv);
                Intrinsics.checkNotNullExpressionValue(noOfferTv, "view.noOfferTv");
                noOfferTv.setVisibility(View.VISIBLE);
            }
            View view = this.rootView;
            if (view != null) {
                // rootView is the view inflated above and becomes the fragment's view.
                return view;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onClick(View view) {
        // Only rejects a null view; no action follows.
        Intrinsics.checkNotNullParameter(view, "v");
    }
}
