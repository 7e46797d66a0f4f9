/*
 * Turns edits in the LocationSelection search field into delayed place searches. Each edit cancels
 * everything queued on the screen's handler and hides the spinner. With three or more characters,
 * it shows the spinner and queues a SearchPlacesTask for the current text. Shorter text clears the
 * results with an empty array instead.
 */
package app.address;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.galrilin.batseexpress.location.LocationSelection;
import com.dexit.yumdimsum.R;

import java.util.Objects;

import org.json.JSONArray;

public final class LocationSearchWatcher implements TextWatcher {
    public final LocationSelection selection;

    @Override
    public void afterTextChanged(Editable s) {
        // Passing null removes every callback and message queued on this handler, not only earlier
        // search tasks.
        this.selection.handler.removeCallbacksAndMessages(null);
        this.selection.findCachedView(R.id.progressHUD).setVisibility(View.GONE);
        // For example, "ab" clears the list and "abc" queues a search.
        if (String.valueOf(s).length() >= 3) {
            String query = String.valueOf(s);
            Objects.requireNonNull(selection);
            selection.findCachedView(R.id.progressHUD).setVisibility(View.VISIBLE);
            // Search only once typing has paused for a moment
            selection.handler.postDelayed(new SearchPlacesTask(selection, query), 800L);
        } else {
           this.selection.showSearchResults(new JSONArray());
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public LocationSearchWatcher(LocationSelection selection) {
        this.selection = selection;
    }
}
