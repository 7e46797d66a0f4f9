/*
 * Lists saved payment entries, one row each, showing the nickname, the stored number text and a
 * tick on the row at selectedPosition. Each bind attaches a fresh SinpeItemClickListener holding
 * this adapter and the holder, and a selection is reported through OnSinpeSelectListener.
 */
package app.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.AppUtils;

import com.dexit.yumdimsum.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

/**
 * One row per saved card or SINPE entry. The row at selectedPosition carries the tick; a tap
 * selects its entry through SinpeItemClickListener.
 */
public final class PaymentMethodsAdapter extends RecyclerView.Adapter<PaymentMethodsAdapter.ViewHolder> {
    public final Context context;
    /**
     * Held as given; the row count is this list's current size.
     */
    public final ArrayList<SinpeModel> sinpeList;
    public final OnSinpeSelectListener selectListener;
    /** -1 while no entry is selected. */
    public int selectedPosition = -1;

    public PaymentMethodsAdapter(Context context, ArrayList<SinpeModel> sinpeList, OnSinpeSelectListener selectListener) {
        this.context = context;
        this.sinpeList = sinpeList;
        this.selectListener = selectListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_method, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SinpeModel entry = sinpeList.get(position);
        AppUtils.helper.setTextOrHide(holder.name, AppUtils.helper.trimOrEmpty(entry.nickName));
        // For cards saved by CardStore this text is already masked as "**** " plus the last four
        // digits.
        holder.number.setText(AppUtils.helper.trimOrEmpty(entry.cardNumber));
        // INVISIBLE keeps the tick's space in rows that are not selected, so every row keeps the
        // same layout.
        holder.tick.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        // A new listener is made on each bind with a fresh, empty Ref.ObjectRef and the holder.
        holder.item.setOnClickListener(new SinpeItemClickListener(this, new Ref.ObjectRef<>(), holder));
    }

    @Override
    public int getItemCount() {
        return sinpeList.size();
    }

    public interface OnSinpeSelectListener {
        void onSinpeSelected(SinpeModel sinpeModel, boolean z);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout item;
        public final TextView name;
        public final TextView number;
        public final ImageView tick;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are found once per holder and reused on every rebind.
            item = itemView.findViewById(R.id.ll_item);
            name = itemView.findViewById(R.id.tv_name);
            number = itemView.findViewById(R.id.tv_number);
            tick = itemView.findViewById(R.id.iv_tick);
        }
    }
}
