/*
 * Opens an offer detail dialog when an offer is tapped, whatever position was tapped. It builds
 * the dialog from the owning fragment's context, makes the window untitled and transparent, sets
 * the layout, then loads an image into the layout's image view with Glide. The window's layout
 * parameters are copied from its current attributes, changed to centre the dialog with
 * wrap-content height, and applied just before the dialog is shown.
 */
package app.offer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dexit.yumdimsum.R;

import app.helpers.AppUtils.Helper.ConditionalImageListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class OfferDialogListener implements OfferAdapter.OnOfferClickListener {
    @Override
    public void onItemClick(int position) {
        // getContext() is null when the fragment is not attached; checkNotNull then throws before
        // any dialog is built.
        Context ctx = fragment.getContext();
        Intrinsics.checkNotNull(ctx);

        Dialog dialoG = new Dialog(ctx, R.style.Base_Theme_AppCompat_Dialog);
        // Show over the lock screen, turn the screen on and dismiss the keyguard
        dialoG.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        dialoG.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must come before setContentView below, because Android rejects window feature requests
        // once content has been added.
        dialoG.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background, so only the layout's own background shows.
        dialoG.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        dialoG.setContentView(R.layout.offer_detail_dialog);

        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
        Window window = dialoG.getWindow();
        Intrinsics.checkNotNull(window);
        Intrinsics.checkNotNullExpressionValue(window, "dialoG.window!!");
        // Starting from a copy keeps the width and the other attributes the window already has;
        // only gravity, dim amount and height change.
        params.copyFrom(window.getAttributes());

        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.85f;
        params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;


        ImageView imageView = dialoG.findViewById(R.id.roundedimag);
        Intrinsics.checkNotNullExpressionValue(imageView, "dialoG.roundedimag");
        String imageUrl = "https://www.kindpng.com/picc/m/3-39917_grilled-food-png-hd-quality-chicken-wings-png.png";
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(imageView, "iv");



        // url stays empty if the call on imageUrl throws, and then no image is loaded.
        String url = "";
        try {
            // Trimming only tests whether the string is blank; a blank result skips the image load
            // below.
            url = StringsKt.trim((CharSequence) imageUrl).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!url.equals("")) {
            // The load uses imageUrl itself; url only decides whether a load happens.
            Glide.with(ctx).load(imageUrl).listener(new ConditionalImageListener(false, imageView)).into(imageView);
        }


        // Back press or a touch outside the dialog dismisses it.
        dialoG.setCancelable(true);
        Window window1 = dialoG.getWindow();
        Intrinsics.checkNotNull(window1);
        Intrinsics.checkNotNullExpressionValue(window1, "dialoG.window!!");
        // The edited copy takes effect only here, after the content is set and before show().
        window1.setAttributes(params);
        dialoG.show();
    }

    public final OfferFragment fragment;

    public OfferDialogListener(OfferFragment offerFragment) {
        this.fragment = offerFragment;
    }
}
