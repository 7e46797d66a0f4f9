/*
 * Collects a table reservation and submits it. Party size comes from a spinner, the date from a
 * DatePickerDialog, and the start and end times from TimePickerDialogs whose TimeSetListener
 * writes back into this form. Submit reads those text views with the name and a stored token and
 * enqueues ApiClient's createReservation with a ReservationCallback that reports back through
 * onResult, which closes the form.
 */
package com.galrilin.batseexpress.reservation;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.helpers.ResultCallback;
import app.helpers.ApiClient;
import app.reservation.ReservationCallback;

import com.dexit.yumdimsum.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.HashMap;

public final class ReservationForm extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ResultCallback {

    /**
     * Spinner entries; a spinner position maps straight to an index here, so position 0 is "1".
     */
    public String[] personOptions = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"};

    public Spinner personSpinner;
    public DatePickerDialog datePickerDialog;
    public TimePickerDialog timePickerDialog;
    public HashMap viewCache;
    /**
     * Outlet id from the "outlet_id" extra; stays empty when the extra is missing.
     */
    public String outletId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_form);
        if (getIntent().getStringExtra("outlet_id") != null) {
            outletId = String.valueOf(getIntent().getStringExtra("outlet_id"));
        }
        personSpinner = (Spinner) findCachedView(R.id.spin);
        personSpinner.setOnItemSelectedListener(this);
        // Raw adapter over personOptions, using item_spinner for the closed view and the platform
        // layout for the drop-down.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.item_spinner, personOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        personSpinner.setAdapter(adapter);

        findCachedView(R.id.img_calender).setOnClickListener(this);
        findCachedView(R.id.tv_start_time).setOnClickListener(this);
        findCachedView(R.id.tv_end_time).setOnClickListener(this);
        findCachedView(R.id.cv_submit).setOnClickListener(this);
    }

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Leaves tv_person unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView parent) {

    }

    /**
     * Copies the chosen count into tv_person, which submit reads; the spinner's initial selection
     * puts "1" there.
     */
    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        ((TextView) findCachedView(R.id.tv_person)).setText(personOptions[position]);
    }

    @Override
    public void onClick(View view) {

        Calendar mcurrentTime;
        int hour;
        int minute;
        switch (view.getId()) {
            case R.id.img_calender:
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                // The date picker opens on the current date.
                datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            // Months come zero-based, hence the +1, and no field is padded: month
                            // index 2 with day 5 gives "5/3/" followed by the year.
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                ((TextView) findCachedView(R.id.tv_date)).setText(
                                        String.valueOf(dayOfMonth) +
                                                "/" +
                                                ((monthOfYear + 1)) +
                                                "/" +
                                                year);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
            case R.id.tv_start_time:
                mcurrentTime = Calendar.getInstance();
                hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                minute = mcurrentTime.get(Calendar.MINUTE);

                // Target 0 makes TimeSetListener write into tv_start_time; the picker shows a
                // 12-hour clock, but the listener receives the hour in 24-hour form.
                timePickerDialog = new TimePickerDialog(this, new TimeSetListener(0, this), hour, minute, false);
                timePickerDialog.show();
                break;
            case R.id.tv_end_time:
                mcurrentTime = Calendar.getInstance();
                hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                minute = mcurrentTime.get(Calendar.MINUTE);
                // Target 1 writes into tv_end_time.
                timePickerDialog = new TimePickerDialog(this, new TimeSetListener(1, this), hour, minute, false);
                timePickerDialog.show();
                break;
            case R.id.cv_submit:

                // The progress view stays visible until onResult hides it.
                findCachedView(R.id.progressHUD).setVisibility(View.VISIBLE);

                // Session token from the "sharedPrefDexYo" preferences, empty when it was never
                // stored.
                SharedPreferences sharedPreferences = getSharedPreferences("sharedPrefDexYo", MODE_PRIVATE);
                String token = String.valueOf(sharedPreferences.getString("token", ""));

                String fullName = ((EditText) findCachedView(R.id.et_name)).getText().toString();
                String date = ((TextView) findCachedView(R.id.tv_date)).getText().toString();
                // Start and end text joined by "-", for example "9:5-11:30", since the times are
                // not zero-padded.
                String time = ((TextView) findCachedView(R.id.tv_start_time)).getText().toString() + "-" + ((TextView) findCachedView(R.id.tv_end_time)).getText().toString();
                String person = ((TextView) findCachedView(R.id.tv_person)).getText().toString();
                String brandId = "1";
                // The request runs asynchronously; this form is passed both as the context and as
                // the ResultCallback that receives the reply.
                ApiClient.getApi().createReservation(brandId, outletId, fullName, date, time, person, token).enqueue(new ReservationCallback(this, this, "createCustomerAddress", "NetworkAccessor"));
                break;

        }


    }

    /**
     * The arguments are ignored: every call shows the success toast, hides progress and closes the
     * form.
     */
    @Override
    public void onResult(String result, String from, int code) {
        Toast.makeText(getBaseContext(), "Your Reservation is Successfully Done", Toast.LENGTH_LONG).show();
        findCachedView(R.id.progressHUD).setVisibility(View.GONE);

        finish();
    }

}
