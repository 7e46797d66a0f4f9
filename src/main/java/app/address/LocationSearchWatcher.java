package app.address;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ProgressBar;

import com.galrilin.batseexpress.location.LocationSelection;
import com.dexit.yumdimsum.R;

import java.util.Objects;

import org.json.JSONArray;

public final class LocationSearchWatcher implements TextWatcher {
    public final LocationSelection selection;

    @Override
    public void afterTextChanged(Editable s) {
        // Drops any search still waiting from an earlier keystroke. This clears every pending
        // callback on this handler, not only searches.
        this.selection.handler.removeCallbacksAndMessages((Object) null);
        ProgressBar progressHUD = (ProgressBar) this.selection.findCachedView(R.id.progressHUD);
        progressHUD.setVisibility(8);
        // For example, "pa" clears the results, while "par" shows the spinner and queues a search.
        // Each later keystroke cancels it and queues a new one.
        if (String.valueOf(s).length() >= 3) {
            LocationSelection selection = this.selection;
            String query = String.valueOf(s);
            Objects.requireNonNull(selection);
            ProgressBar searchProgress = (ProgressBar) selection.findCachedView(R.id.progressHUD);
            searchProgress.setVisibility(0);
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
