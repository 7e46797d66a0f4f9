/*
 * Shows the cart tab, rebuilding its list in onResume so changes made on other screens appear each
 * time the tab returns. It reads the stored order model, parses its itemDetails into lines for
 * CartItemAdapter, and shows either the empty-cart text or the checkout link; tapping checkout
 * opens OrderDetails.
 */
package app.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.AppUtils;
import app.order.OrderModel;

import com.galrilin.batseexpress.odetails.OrderDetails;
import com.dexit.yumdimsum.R;

import org.json.JSONArray;

/**
 * The cart tab: the stored cart's lines with a way on to the checkout, or the empty-cart text.
 */
public final class CartFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = requireView();
        OrderModel order = AppUtils.helper.getOrderModel(requireContext());
        JSONArray lines;
        try {
            // String.valueOf turns itemDetails into text whatever its type; a null value becomes
            // "null", which is not a JSON array, so the catch below gives an empty cart.
            lines = new JSONArray(String.valueOf(order.itemDetails));
        } catch (Exception e) {
            lines = new JSONArray();
        }
        RecyclerView cartRv = view.findViewById(R.id.rv_cart);
        cartRv.setLayoutManager(new LinearLayoutManager(requireContext()));
        cartRv.setAdapter(new CartItemAdapter(lines, AppUtils.helper.trimOrEmpty(order.orderCurrency)));
        // Exactly one of the empty-cart text and the checkout link is visible, chosen from the
        // line count.
        boolean empty = lines.length() == 0;
        view.findViewById(R.id.tv_cart_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
        TextView checkout = view.findViewById(R.id.tv_checkout);
        checkout.setVisibility(empty ? View.GONE : View.VISIBLE);
        checkout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(requireContext(), OrderDetails.class));
    }
}
