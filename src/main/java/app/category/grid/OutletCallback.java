/*
 * Turns the nearby outlet response into the fragment's outlet list and picks the next step. A
 * successful HTTP status whose JSON status is 1 yields data[0].details, which is parsed through
 * fragment.parseOutlets and then read back as fragment.parsedData. A non-empty list stores the
 * first outlet's id and calls fragment.fetchOutlets. An empty list or any other status clears the
 * stored details and swaps the grid for a message. HTTP errors and network failures go to the
 * shared error helpers instead.
 */
package app.category.grid;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dexit.yumdimsum.R;

import app.helpers.AddressState;
import app.helpers.AppUtils;
import app.order.Outlet;

import com.google.gson.JsonObject;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the nearby outlet response. It stores the details in AddressState and parses them into
 * the fragment, then either selects the first outlet or shows the no-list message.
 */
public final class OutletCallback
implements Callback<JsonObject> {
    /**
     * Supplies context, activity, cached views and strings, and receives the parsed outlets.
     */
    public final HomeFragment fragment;

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.e("NetworkAccessor", t + "");
        AppUtils.helper.handleResponse(fragment.context, null, (ProgressBar) fragment.findCachedView(R.id.progressHUD));
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // JSON errors leave unchecked, as the callback interface declares no exceptions.
        try {
            AppUtils.Helper helper = AppUtils.helper;
            // Logging has its own catch, so a logging failure cannot stop the response from being
            // handled.
            try {
                helper.logLongString("val of response getNearByOutletList " + String.valueOf(response.body()));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (response.isSuccessful()) {
                // The Gson body is parsed again with org.json through its string form.
                JSONObject result = new JSONObject(String.valueOf(response.body()));
                // getInt throws JSONException when "status" is missing or cannot be read as an
                // int, and the outer catch rethrows it.
                if (result.getInt("status") == 1) {
                    // Only the first data entry is read, so an empty data array makes
                    // getJSONObject(0) throw JSONException.
                    JSONArray details = AddressState.outletJson = result.getJSONArray("data").getJSONObject(0).getJSONArray("details");
                    fragment.parseOutlets(details);
                    // parsedData is read right after parseOutlets, so these two calls must keep
                    // this order.
                    Outlet[] outlets = fragment.parsedData;
                    if (outlets.length != 0) {
                        // Example: if the first outlet's outletId is 12, AddressState.cityId
                        // becomes "12" before fetchOutlets runs.
                        String outletId = String.valueOf(outlets[0].outletId);
                        AddressState.cityId = outletId;
                        fragment.fetchOutlets();
                    } else {
                        // The stored details are reset to an empty array, so the earlier outlet
                        // list is not kept in AddressState.
                        JSONArray emptyDetails = AddressState.outletJson = new JSONArray();
                        fragment.parseOutlets(emptyDetails);
                        TextView textView = (TextView) fragment.findCachedView(R.id.comingSoonTxt);
                        textView.setText(fragment.getString(R.string.noListFountTxt));
                        View comingSoonView = fragment.findCachedView(R.id.comingSoonTxt);
                        // The message takes the place of the grid.
                        comingSoonView.setVisibility(View.VISIBLE);
                        View gridView = fragment.findCachedView(R.id.catGv);
                        gridView.setVisibility(View.GONE);
                    }
                } else {
                    // A status other than 1 is treated like an empty list, except that these view
                    // updates have their own catch.
                    JSONArray emptyDetails = AddressState.outletJson = new JSONArray();
                    fragment.parseOutlets(emptyDetails);
                    try {
                        TextView textView = (TextView) fragment.findCachedView(R.id.comingSoonTxt);
                        textView.setText(fragment.getString(R.string.noListFountTxt));
                        View comingSoonView = fragment.findCachedView(R.id.comingSoonTxt);
                        comingSoonView.setVisibility(View.VISIBLE);
                        View gridView = fragment.findCachedView(R.id.catGv);
                        gridView.setVisibility(View.GONE);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                // This view is looked up on rootView rather than through findCachedView, and it is
                // hidden after both status branches.
                View progressBar = fragment.rootView.findViewById(R.id.progressHUD);
                progressBar.setVisibility(View.GONE);
                helper.logLongString("pppppp");
            } else {
                try {
                    // handleErrorCode runs only while fragment.getActivity() returns non-null.
                    // handleResponse runs either way.
                    if (fragment.getActivity() != null) {
                        FragmentActivity activity = fragment.getActivity();
                        helper.handleErrorCode(activity, response.code());
                    }
                    helper.handleResponse(fragment.context, response, (ProgressBar) fragment.findCachedView(R.id.progressHUD));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (JSONException exception) {
            // The JSONException object is rethrown as it is, not wrapped, so its type and stack
            // trace reach whatever runs the callback.
            throw sneakyThrow(exception);
        }
    }

    public OutletCallback(HomeFragment homeFragment, String tag, String data) {
        this.fragment = homeFragment;
    }

    /**
     * The cast to T is erased at runtime, so a checked exception passes through with no throws
     * clause needed. The RuntimeException return type only lets callers write "throw
     * sneakyThrow(e)", because the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
