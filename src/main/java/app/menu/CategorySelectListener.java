/*
 * Reacts to a tap in the category menu by selecting that category on the RestroDetail screen and
 * scrolling its item list to the category's section.
 */
package app.menu;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.galrilin.batseexpress.details.RestroDetail;
import com.dexit.yumdimsum.R;

import app.order.OutletItems;

import java.util.Objects;

public final class CategorySelectListener implements MenuAdapter.OnItemClickListener {
    /**
     * Selects the tapped category and scrolls the list to it, once now and once more after a short delay.
     */
    @Override
    public void onItemClick(OutletItems category, int index) {
        // Both flags mark the coming scroll as tap-driven. When scrolling stops,
        // PaginationScrollListener then skips reselecting a category from the first visible row,
        // and it clears the flags.
        this.detail.categoryTapped = 1;
        this.detail.categoryScrollRequested = 1;
        this.detail.selectCategory(index);
        RecyclerView recyclerView = (RecyclerView) this.detail.findCachedView(R.id.restroCatVerticleRv);
        Objects.requireNonNull(recyclerView);
        recyclerView.scrollToPosition(index);
        // Repeats the same steps on the main thread 700 ms later. The flags are set again because
        // an idle scroll in between may already have cleared them.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                detail.categoryTapped = 1;
                detail.categoryScrollRequested = 1;
                detail.selectCategory(index);
                RecyclerView recyclerView = (RecyclerView) detail.findCachedView(R.id.restroCatVerticleRv);
                Objects.requireNonNull(recyclerView);
                recyclerView.scrollToPosition(index);
            }
        }, 700);
    }

    public final RestroDetail detail;

    public CategorySelectListener(RestroDetail restroDetail) {
        this.detail = restroDetail;
    }

}
