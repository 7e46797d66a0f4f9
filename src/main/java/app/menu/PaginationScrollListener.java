/*
 * Watches the menu's item list on RestroDetail and acts each time scrolling settles. Unless the
 * scroll came from a category tap, it selects the category of the first visible section. At the
 * bottom of the list, it asks for the next page. It shares categoryTapped and
 * categoryScrollRequested with CategorySelectListener, and canLoadMore, loadFailed and page with
 * the screen's fetch code.
 */
package app.menu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galrilin.batseexpress.details.RestroDetail;
import com.dexit.yumdimsum.R;

import app.helpers.AppUtils;

import java.util.Objects;

public final class PaginationScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged( RecyclerView recyclerView, int newState) {
        // Acts only when scrolling stops.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The position of the first section that is at least partly visible.
            int firstVisible = this.detail.categoryLayoutManager.findFirstVisibleItemPosition();
            // Skipped when either flag is set, which CategorySelectListener does when the scroll
            // came from a tap.
            if (this.detail.categoryTapped == 0 && this.detail.categoryScrollRequested == 0) {
                int length = this.detail.outletData.length;
                // Selects every index whose category id equals the first visible section's. With
                // distinct ids, that is only firstVisible itself.
                for (int i = 0; i < length; i++) {
                    Objects.requireNonNull(this.detail.outletData[firstVisible]);
                    Objects.requireNonNull(this.detail.outletData[i]);
                    if (Objects.equals(this.detail.outletData[firstVisible].categoryId, this.detail.outletData[i].categoryId)) {
                        this.detail.selectCategory(i);
                    }
                }
            }
            // The flags clear on every idle, so only the first settle after a tap is exempt from
            // reselection.
            this.detail.categoryScrollRequested = 0;
            this.detail.categoryTapped = 0;
            // At the bottom of the list: request the next page, or hide the progress bar
            if (!recyclerView.canScrollVertically(1)) {
                if (!this.detail.loadFailed) {
                    if (this.detail.canLoadMore) {
                        // Cleared before fetching, so more idles at the bottom do not start a
                        // second request. Nothing here sets it back to true.
                        this.detail.canLoadMore = false;
                        this.detail.page++;
                        AppUtils.helper.logLongString("val of pagenum " + this.detail.page + " is calling api");
                        View progressBar = this.detail.findCachedView(R.id.progressHUD);
                        progressBar.setVisibility(View.VISIBLE);
                        this.detail.fetchOutlet(this.detail.outletId, this.detail.token, this.detail);
                        return;
                    }
                    // With no more pages and no failure, it returns and leaves the progress bar as
                    // it is.
                    return;
                }
                // After a failed load, reaching the bottom hides the progress bar instead of
                // requesting again.
                View progressBar = this.detail.findCachedView(R.id.progressHUD);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    public final RestroDetail detail;

    public PaginationScrollListener(RestroDetail restroDetail) {
        this.detail = restroDetail;
    }

}
