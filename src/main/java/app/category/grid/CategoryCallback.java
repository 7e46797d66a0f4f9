/*
 * Delivers the outlet category request's result as a Retrofit callback. A successful body is
 * handed over as text and then logged. An error status or a network failure goes to
 * AppUtils.helper.handleResponse with the fragment's context and its cached progressHUD view.
 */
package app.category.grid;

import android.util.Log;
import android.widget.ProgressBar;

import com.dexit.yumdimsum.R;

import app.helpers.AppUtils;
import app.helpers.ResultCallback;

import com.google.gson.JsonObject;

import androidx.fragment.app.FragmentActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the outlet category response. Bodies that pass response.isSuccessful() go to the ResultCallback
 * under the tag "getOutletCategoryList".
 */
public final class CategoryCallback
implements Callback<JsonObject> {
    /**
     * Called only on the success path, with the body text, the fixed tag and the HTTP status code.
     */
    public final ResultCallback adapter;
    public final HomeFragment fragment;

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.e("NetworkAccessor", t + "");
        // A network failure has no HTTP response, so null is passed in its place.
        AppUtils.helper.handleResponse(fragment.context, null, (ProgressBar) fragment.findCachedView(R.id.progressHUD));
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            // String.valueOf turns a null body into the text "null", so the callback always gets a
            // non-null string.
            adapter.onResult(String.valueOf(response.body()), "getOutletCategoryList", response.code()

            );
            AppUtils.Helper helper = AppUtils.helper;
            helper.logLongString("Result:-" + String.valueOf(response.body()));
            return;
        }
        try {
            AppUtils.Helper helper = AppUtils.helper;
            // handleErrorCode runs only while fragment.getActivity() returns non-null.
            // handleResponse runs either way.
            if (fragment.getActivity() != null) {
                FragmentActivity activity = fragment.getActivity();
                helper.handleErrorCode(activity, response.code());
            }
            helper.handleResponse(fragment.context, response, (ProgressBar) fragment.findCachedView(R.id.progressHUD));
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Keeps the fragment for context, activity and view lookups, and the callback for successful
     * bodies.
     */
    public CategoryCallback(HomeFragment homeFragment, ResultCallback resultCallback, String tag, String data) {
        this.fragment = homeFragment;
        this.adapter = resultCallback;
    }

}
