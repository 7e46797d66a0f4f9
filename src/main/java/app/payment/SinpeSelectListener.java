/*
 * Passes a selected payment entry on to PaymentMethods.selectPaymentMethod with code "4004" and an
 * empty third argument. This happens only when the flag is false; a true flag does nothing.
 */
package app.payment;

import com.galrilin.batseexpress.payment.PaymentMethods;

import kotlin.jvm.internal.Intrinsics;

public final class SinpeSelectListener implements PaymentMethodsAdapter.OnSinpeSelectListener {
    public final PaymentMethods paymentMethods;

    @Override
    public void onSinpeSelected(SinpeModel sinpeModel, boolean z) {
        Intrinsics.checkNotNullParameter(sinpeModel, "sinpeModel");
        if (!z) {
            this.paymentMethods.selectPaymentMethod("4004", sinpeModel, "");
        }
    }

    public SinpeSelectListener(PaymentMethods methods) {
        this.paymentMethods = methods;
    }
}
