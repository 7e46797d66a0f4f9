package app.helpers;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Shows an item's image, and its veg/non-veg type icon when the item has a type, once the image
 * is ready; a failed load hides both.
 */
public final class VegIconListener implements RequestListener<Drawable> {
    public final ImageView itemImage;
    /** May be null when the row has no type icon. */
    public final ImageView itemTypeIcon;
    public final Integer itemType;

    public VegIconListener(ImageView itemImage, ImageView itemTypeIcon, Integer itemType) {
        this.itemImage = itemImage;
        this.itemTypeIcon = itemTypeIcon;
        this.itemType = itemType;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        itemImage.setVisibility(View.GONE);
        if (itemTypeIcon != null) {
            itemTypeIcon.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        itemImage.setVisibility(View.VISIBLE);
        if (itemTypeIcon != null) {
            itemTypeIcon.setVisibility(itemType != null ? View.VISIBLE : View.GONE);
        }
        return false;
    }
}
