/*
 * Handles a tap on one saved payment entry. It reads the entry at the holder's current position
 * and stores it in the shared reference, which the creator of this listener can also read. It then
 * marks that position as selected, redraws the list and reports the entry to the adapter's select
 * listener with a false flag.
 */
package app.payment;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SinpeItemClickListener implements View.OnClickListener {
    public final PaymentMethodsAdapter adapter;
    public final Ref.ObjectRef<SinpeModel> selectedModel;
    public final PaymentMethodsAdapter.ViewHolder holder;

    @Override
    public final void onClick(View view) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder has no
        // position, and get(-1) then throws IndexOutOfBoundsException.
        SinpeModel entry = this.adapter.sinpeList.get(this.holder.getAdapterPosition());
        Intrinsics.checkNotNullExpressionValue(entry, "sinpeList.get(holder.adapterPosition)");
        this.selectedModel.element = entry;
        // selectedPosition is set before notifyDataSetChanged() runs, so that call already sees the
        // new selection.
        this.adapter.selectedPosition = this.holder.getAdapterPosition();
        this.adapter.notifyDataSetChanged();

        // SinpeSelectListener acts only on a false flag, so this call leads to a payment method
        // being selected.
        this.adapter.selectListener.onSinpeSelected(this.selectedModel.element, false);
    }


    public SinpeItemClickListener(PaymentMethodsAdapter paymentMethodsAdapter, Ref.ObjectRef<SinpeModel> modelRef, PaymentMethodsAdapter.ViewHolder viewHolder) {
        this.adapter = paymentMethodsAdapter;
        this.selectedModel = modelRef;
        this.holder = viewHolder;
    }
}
