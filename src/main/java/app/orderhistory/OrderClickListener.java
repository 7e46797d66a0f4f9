package app.orderhistory;

import android.view.View;

import app.order.OrderHm;

import app.helpers.AppUtils;

/**
 * Click handler for an order row. It holds the adapter and the order that was bound when it was
 * created.
 */
public final class OrderClickListener
implements View.OnClickListener {
    public final OrderHistoryAdapter adapter;
    public final OrderHm order;

    @Override
    public final void onClick(View it) {
        AppUtils.helper.logLongString("jsssssssssss");
        new StringBuilder().append("");
        throw new NullPointerException();
    }

    public OrderClickListener(OrderHistoryAdapter orderHistoryAdapter, OrderHm orderHm) {
        this.adapter = orderHistoryAdapter;
        this.order = orderHm;
    }
}
