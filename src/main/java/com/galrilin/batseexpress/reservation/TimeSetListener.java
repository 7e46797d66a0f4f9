/*
 * Time-picker callback that writes the chosen time into the start or end field of a
 * ReservationForm, chosen by timeTarget.
 */
package com.galrilin.batseexpress.reservation;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dexit.yumdimsum.R;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final int timeTarget;
    /**
     * Typed as Object and cast on each call, so it must be a ReservationForm.
     */
    public final Object form;

    public TimeSetListener(int timeTarget, Object form) {
        this.timeTarget = timeTarget;
        this.form = form;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // 0 selects the start field and 1 the end field; any other target throws
        // NullPointerException. The text is the 24-hour time without padding, so 14:05 shows as
        // "14:5".
        switch (timeTarget) {
            case 0:
                ((TextView) ((ReservationForm) form).findCachedView(R.id.tv_start_time))
                        .setText(String.valueOf(hourOfDay) + ":" + String.valueOf(minute));
                break;
            case 1:
                ((TextView) ((ReservationForm) form).findCachedView(R.id.tv_end_time))
                        .setText(String.valueOf(hourOfDay) + ":" + String.valueOf(minute));
                break;
            default:
                throw null;
        }
    }
}
