package app.menu;

import com.galrilin.batseexpress.details.RestroDetail;

/**
 * Holds the RestroDetail screen; the listener interface declares no methods.
 */
public final class CategoryCallback implements OutletCategoryAdapter.OutletCategoryListener {

    public final RestroDetail detail;


    public CategoryCallback(RestroDetail restroDetail) {
        this.detail = restroDetail;
    }
}
