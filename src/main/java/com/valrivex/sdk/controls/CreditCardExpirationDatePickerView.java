/*
 * Holds an expiry year and month for a card field, both starting at the current values when the
 * view is built, and tells autofill that the field takes a date.
 */
package com.valrivex.sdk.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Calendar;

public class CreditCardExpirationDatePickerView extends AppCompatEditText {

    public final Calendar calendar;

    public int year;

    public int month;

    public CreditCardExpirationDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.calendar = Calendar.getInstance();
        this.year = this.calendar.get(Calendar.YEAR);
        this.month = this.calendar.get(Calendar.MONTH);
    }

    /**
     * Reuses the one calendar: clear wipes the time fields, so the result is the start of day 1 of
     * the stored month; months count from zero, so 11 means December.
     */
    private Calendar getCalendar() {
        this.calendar.clear();
        this.calendar.set(Calendar.YEAR, this.year);
        this.calendar.set(Calendar.MONTH, this.month);
        this.calendar.set(Calendar.DAY_OF_MONTH, 1);

        return this.calendar;
    }

    @Override
    public int getAutofillType() {
        return View.AUTOFILL_TYPE_DATE;
    }
}
