/*
 * Opens the OrderHDetail screen for a tapped order row. It passes the outlet name and address, the
 * delivery address text and the whole order as Gson JSON.
 */
package app.orderhistory;

import android.content.Intent;
import android.view.View;

import com.galrilin.batseexpress.history.OrderHDetail;
import com.google.gson.Gson;

import app.order.OrderHm;

import app.helpers.AppUtils;

public final class OrderClickListener
implements View.OnClickListener {
    public final OrderHistoryAdapter adapter;
    public final OrderHm order;

    @Override
    public final void onClick(View view) {
        AppUtils.helper.logLongString("jsssssssssss");
        // The adapter holds the application context, so the detail starts in a new task.
        Intent intent = new Intent(this.adapter.context, OrderHDetail.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("outlet_name", this.order.orderOutletName);
        intent.putExtra("outlet_address", this.order.orderOutletAddress);
        // A missing delivery address sends an empty string rather than null.
        intent.putExtra("user_address", this.order.orderDeliveryAddress != null ? this.order.orderDeliveryAddress.address : "");
        // The full order travels as one JSON string under "whole", so the detail screen can
        // rebuild every field from it.
        intent.putExtra("whole", new Gson().toJson(this.order));
        this.adapter.context.startActivity(intent);
    }

    public OrderClickListener(OrderHistoryAdapter orderHistoryAdapter, OrderHm orderHm) {
        this.adapter = orderHistoryAdapter;
        this.order = orderHm;
    }
}
