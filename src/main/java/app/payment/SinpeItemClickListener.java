package app.payment;

import android.view.View;

import k.m.b.c;

/**
 * Marks the tapped Sinpe entry as selected and notifies the adapter's select listener.
 */
public final class SinpeItemClickListener implements View.OnClickListener {
    public final PaymentMethodsAdapter adapter;
    public final k.m.b.e_2 selectedModel;
    public final PaymentMethodsAdapter.ViewHolder holder;

    @Override
    public final void onClick(View view) {
        k.m.b.e_2 modelRef = this.selectedModel;

        Object obj = this.adapter.sinpeList.get(this.holder.f());
        c.d(obj, "sinpeList.get(holder.adapterPosition)");
        // The shared holder is updated first, so the listener receives the entry that was just
        // tapped.
        modelRef.m = (SinpeModel) obj;
        // selectedPosition is set before paymentMethods.b() runs, so that call already sees the
        // new selection.
        this.adapter.selectedPosition = this.holder.f();
        PaymentMethodsAdapter paymentMethodsAdapter = this.adapter;
        paymentMethodsAdapter.paymentMethods.b();

        this.adapter.selectListener.onSinpeSelected((SinpeModel) this.selectedModel.m, false);
    }


    public SinpeItemClickListener(PaymentMethodsAdapter paymentMethodsAdapter, k.m.b.e_2 modelRef, PaymentMethodsAdapter.ViewHolder viewHolder) {
        this.adapter = paymentMethodsAdapter;
        this.selectedModel = modelRef;
        this.holder = viewHolder;
    }
}
