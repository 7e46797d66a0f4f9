/*
 * Shows the user's saved delivery addresses and, unless the location mode is 2, a search panel
 * that lists place suggestions above stored recent locations. onResume shows a progress overlay
 * and requests the saved addresses with the stored token. That reply and place-autocomplete
 * replies both come back through onResult, which tells them apart by the from string. Suggestions
 * become address entries and go to showSearchResults, which appends the recent locations and sets
 * the search list adapter. Views are looked up through an id-to-view cache that is built on first
 * use.
 */
package com.galrilin.batseexpress.location;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrilin.batseexpress.address.SaveAddress;
import com.dexit.yumdimsum.R;
import com.google.gson.Gson;

import app.helpers.AddressState;
import app.helpers.AppUtils;
import app.helpers.ResultCallback;
import app.helpers.ApiClient;
import app.address.AddressAdapter;
import app.address.CloseOnSelectListener;
import app.address.LocationSearchWatcher;
import app.address.RegisterCustomerCallback;
import app.address.SearchAddressAdapter;
import app.order.AddressModel;

import java.util.HashMap;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LocationSelection extends AppCompatActivity implements View.OnClickListener,
        ResultCallback {
    /**
     * Value written back to AddressState.locationMode when the back button closes this screen.
     */
    public static final int defaultStatus = 0;
    /**
     * Saved addresses parsed from the last reply whose status is 1; null until such a reply
     * arrives.
     */
    public AddressModel[] addresses;
    /**
     * Filled by findCachedView and created on its first call, so it stays null until a view is
     * looked up.
     */
    public HashMap<Integer, View> viewCache;
    public Context context;

    public final Handler handler = new Handler();

    @Override
    public void onResult(String result, String from, int request) {
        try {
            // The from value picks the branch: the place-autocomplete address means a suggestion
            // reply, and any other value is treated as the saved-address reply.
            if (from.equals("https://maps.googleapis.com/maps/api/place/autocomplete/json?input=")) {
                JSONObject reply = new JSONObject(result);
                JSONArray array = new JSONArray();
                try {
                    // If predictions is missing, optJSONArray returns null and the length call
                    // throws; the catch below then keeps the empty array, so only recent locations
                    // are shown.
                    JSONArray prediction = reply.optJSONArray("predictions");
                    int lastIndex = prediction.length() - 1;
                    if (lastIndex >= 0) {
                        // at most five suggestions are taken
                        for (int i = 0; i < 5; i++) {
                            JSONObject suggestion = prediction.optJSONObject(i);
                            String description;
                            try {
                                String value = suggestion.optString("description");
                                if (value != null) {
                                    try {
                                        // Surrounding whitespace is trimmed; any failure while
                                        // reading gives an empty description, which skips the
                                        // entry.
                                        description = StringsKt.trim((CharSequence) value).toString();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        description = "";
                                    }
                                } else {
                                    description = "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                description = "";
                            }
                            // Blank suggestions are dropped, so the list can hold fewer entries
                            // than the number of predictions read.
                            if (!description.equals("")) {
                                String addr;
                                try {
                                    // The address is read and trimmed the same way, so it equals
                                    // description.
                                    String value = suggestion.optString("description");
                                    if (value != null) {
                                        try {
                                            addr = StringsKt.trim((CharSequence) value).toString();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            addr = "";
                                        }
                                    } else {
                                        addr = "";
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    addr = "";
                                }
                                // Suggestions carry no coordinates or image, so these keys are
                                // present but empty.
                                String lat = "";
                                String lng = "";
                                String url = "";
                                JSONObject entry = new JSONObject();
                                entry.put("address", addr);
                                entry.put("latitude", lat);
                                entry.put("longitude", lng);
                                entry.put("imageUrl", url);
                                array.put(entry);
                            }

                            // Together with the loop bound this reads min(count, 5) predictions: 3
                            // predictions give i = 0..2, and 8 give i = 0..4.
                            if (i == lastIndex) {
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure partway keeps the entries already added, and they are still shown
                    // below.
                    e.printStackTrace();
                }
                // Recent locations are appended after the suggestions inside showSearchResults.
                showSearchResults(array);
            } else {
                JSONObject reply = new JSONObject(result);
                // Any other status leaves the address list as it was, but the progress overlay is
                // still hidden below.
                if (reply.getInt("status") == 1) {
                    // Only the details of the first data element are used as the address list.
                    JSONArray arrayData = reply.getJSONArray("data").getJSONObject(0).getJSONArray("details");
                    AppUtils.helper.logLongString("" + arrayData.toString() + "  llll");
                    // Gson maps each details object to an AddressModel; item selection goes to a
                    // CloseOnSelectListener that is given this activity.
                    addresses = new Gson().fromJson(arrayData.toString(), AddressModel[].class);

                    AddressAdapter adapter = new AddressAdapter(getApplicationContext(), addresses,
                            new CloseOnSelectListener(this));
                    RecyclerView rvAddress = (RecyclerView) findCachedView(R.id.rv_address);
                    rvAddress.setAdapter(adapter);

                    AppUtils.helper.logLongString("pppppp");
                    AppUtils.helper.logLongString("" + result);
                }
            }
            // Reached on both branches, so the overlay shown in onResume is cleared whichever
            // reply arrives.
            findCachedView(R.id.progressHUD).setVisibility(View.GONE);
        } catch (Throwable thrown) {
            // Any exception, such as a missing status key, escapes unchecked and skips the overlay
            // hide above.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            // Resets the shared mode before closing, since onCreate reads it to decide whether
            // search is shown.
            AddressState.locationMode = defaultStatus;
            finish();
        } else if (id == R.id.tv_add_new_address) {
            // Returning from the new-address screen runs onResume again, which reloads the saved
            // list.
            startActivity(new Intent(this, SaveAddress.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_selection);
        context = this;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);
        ((RecyclerView) findCachedView(R.id.rv_address)).setLayoutManager(linearLayoutManager);
        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);
        ((RecyclerView) findCachedView(R.id.searchRv)).setLayoutManager(searchLayoutManager);
        findCachedView(R.id.img_back).setOnClickListener(this);
        findCachedView(R.id.tv_add_new_address).setOnClickListener(this);
        ((EditText) findCachedView(R.id.searchEt)).addTextChangedListener(new LocationSearchWatcher(this));
        // Mode 2 hides the search panel; any other mode shows it with an empty suggestion array,
        // so only recent locations are listed at first.
        if (String.valueOf(AddressState.locationMode).equals("2")) {
            findCachedView(R.id.searchLl).setVisibility(View.GONE);
        } else {
            showSearchResults(new JSONArray());
            findCachedView(R.id.searchLl).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The token defaults to an empty string when none is stored.
        SharedPreferences sharedPreferences = getSharedPreferences("sharedPrefDexYo", MODE_PRIVATE);
        String token = String.valueOf(sharedPreferences.getString("token", ""));

        // Runs on every resume, so the saved list is fetched again each time the screen comes back
        // to the front; onResult hides the overlay once the reply is handled.
        findCachedView(R.id.progressHUD).setVisibility(View.VISIBLE);
        ApiClient.getApi().getSavedAddresses("1", token)
                .enqueue(new RegisterCustomerCallback(this, this, "registerCustomer", "NetworkAccessor"));
    }

    // Looks a view up once and keeps it for later calls
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A missing view is stored as null, so it is looked up again on each call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final void showSearchResults(JSONArray jsonArray) {
        AppUtils.helper.logLongString("val of length of array " + jsonArray.length());
        // The recent list is read once for the check and again to copy it, and its entries are
        // appended to jsonArray in place after what it already holds; for 2 suggestions and 3
        // recent entries the adapter gets 5 items, suggestions first.
        if (AppUtils.helper.updateRecentLocations(context, null).length() > 0) {
            JSONArray recent = AppUtils.helper.updateRecentLocations(context, null);
            int lastIndex = recent.length() - 1;
            if (lastIndex >= 0) {
                // The loop has no condition; the break on lastIndex ends it after every recent
                // entry is copied.
                for (int i = 0; ; i++) {
                    jsonArray.put(recent.optJSONObject(i));
                    if (i == lastIndex) {
                        break;
                    }
                }
            }
        }
        AppUtils.helper.logLongString("val of length of final array " + jsonArray.length());

        ((RecyclerView) findCachedView(R.id.searchRv)).setAdapter(new SearchAddressAdapter(context, jsonArray));
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown
        // unchanged; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
