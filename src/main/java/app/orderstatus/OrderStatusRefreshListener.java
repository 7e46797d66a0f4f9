/*
 * Handles pull-to-refresh on the order status screen. It fetches the status again with the
 * screen's stored order id and token, then clears the refresh spinner as soon as fetchOrderStatus
 * returns. A null order id or token throws UninitializedPropertyAccessException, and no fetch
 * runs.
 */
package app.orderstatus;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrilin.batseexpress.ostatus.OrderStatus;
import com.dexit.yumdimsum.R;

import kotlin.jvm.internal.Intrinsics;

public final class OrderStatusRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final OrderStatus orderStatus;

    @Override
    public final void onRefresh() {
        String orderId = orderStatus.orderId;
        if (orderId != null) {
            String token = orderStatus.token;
            if (token != null) {
                // The screen is passed as the third argument as well as being the receiver.
                orderStatus.fetchOrderStatus(orderId, token, orderStatus);
                SwipeRefreshLayout layout = (SwipeRefreshLayout) orderStatus.findCachedViewById(R.id.itemsswipetorefresh);
                Intrinsics.checkNotNullExpressionValue(layout, "itemsswipetorefresh");
                // Without this the spinner started by the swipe would keep showing.
                layout.setRefreshing(false);

            } else {
                Intrinsics.throwUninitializedPropertyAccessException("token");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("orderId");
            throw null;
        }
    }

    public OrderStatusRefreshListener(OrderStatus status) {
        this.orderStatus = status;
    }
}
