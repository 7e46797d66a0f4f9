/*
 * Runs as a Runnable that builds the place-autocomplete address for the typed text and enqueues
 * the search. LocationSearchCallback receives the reply together with the address that was
 * requested.
 */
package app.address;

import android.net.Uri;

import app.helpers.ApiClient;

import com.galrilin.batseexpress.location.LocationSelection;
import com.dexit.yumdimsum.R;

/**
 * Asks the Maps place autocomplete for the typed text; LocationSearchCallback hands the
 * suggestions to LocationSelection.
 */
public final class SearchPlacesTask implements Runnable {
    public final LocationSelection selection;
    public final String query;

    @Override
    public void run() {
        // Uri.encode escapes spaces, ampersands and other reserved characters so the whole typed
        // text stays inside the input parameter.
        String url = ApiClient.MAPS_URL + "place/autocomplete/json?input=" + Uri.encode(query)
                + "&key=" + selection.getString(R.string.google_maps_key);
        ApiClient.getApi().searchPlaces(url).enqueue(new LocationSearchCallback(selection, selection, url));
    }

    public SearchPlacesTask(LocationSelection selection, String query) {
        this.selection = selection;
        this.query = query;
    }
}
