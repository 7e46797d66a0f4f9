package app.menu;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.galrilin.batseexpress.details.RestroDetail;
import com.dexit.yumdimsum.R;

import app.helpers.AppUtils;

import java.util.Objects;

public final class PaginationScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged( RecyclerView recyclerView, int i) {
        // Acts only when scrolling stops (state 0, SCROLL_STATE_IDLE).
        if (i == 0) {
            int j1 = this.detail.layoutManager1.findFirstVisibleItemPosition();
            // Category sync runs only when neither flag was set by a category tap.
            if (this.detail.cartCount == 0 && this.detail.tabIndex == 0) {
                int length = this.detail.outletData.length;
                for (int i2 = 0; i2 < length; i2++) {
                    Objects.requireNonNull(this.detail.outletData[j1]);
                    Objects.requireNonNull(this.detail.outletData[i2]);
                    if (Objects.equals(this.detail.outletData[j1].categoryId, this.detail.outletData[i2].categoryId)) {
                        this.detail.selectCategory(i2);
                    }
                }
            }
            // Clearing both flags here limits a tap's suppression to a single idle event.
            this.detail.tabIndex = 0;
            this.detail.cartCount = 0;
            // At the bottom of the list: request the next page, or hide the progress bar
            if (!recyclerView.canScrollVertically(1)) {
                RestroDetail restroDetail = this.detail;
                if (!restroDetail.loadFailed) {
                    // Cleared before fetching so further idle events at the bottom cannot start a
                    // second request for the same page.
                    if (restroDetail.canLoadMore) {
                        restroDetail.canLoadMore = false;
                        // The page advances before the request, e.g. page 2 becomes 3 and page 3
                        // is fetched.
                        restroDetail.page++;
                        AppUtils.helper.logLongString("val of pagenum " + this.detail.page + " is calling api");
                        ProgressBar progressBar = (ProgressBar) this.detail.findCachedView(R.id.progressHUD);
                        progressBar.setVisibility(View.VISIBLE);
                        RestroDetail restroDetail2 = this.detail;
                        restroDetail2.fetchOutlet(restroDetail2.outletId, this.detail.token, restroDetail2);
                        return;
                    }
                    // With no more pages to load, nothing changes and the spinner is left as it
                    // is.
                    return;
                }
                // After a failed load the spinner is hidden and no further page is requested.
                ProgressBar progressBar2 = (ProgressBar) restroDetail.findCachedView(R.id.progressHUD);
                progressBar2.setVisibility(View.GONE);
            }
        }
    }

    public final RestroDetail detail;

    public PaginationScrollListener(RestroDetail restroDetail) {
        this.detail = restroDetail;
    }

}
