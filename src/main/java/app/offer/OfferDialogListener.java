package app.offer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dexit.yumdimsum.R;

import app.helpers.AppUtils.Helper.ConditionalImageListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Opens the offer detail dialog; the position it receives is not read.
 */
public final class OfferDialogListener implements OfferAdapter.OnOfferClickListener {
    @Override
    public void onItemClick(int i) {
        Context ctx = fragment.getContext();
        Intrinsics.checkNotNull(ctx);

        Dialog dialoG = new Dialog(ctx, R.style.Base_Theme_AppCompat_Dialog);
        // Show over the lock screen, turn the screen on and dismiss the keyguard
        dialoG.getWindow().addFlags(6815744);
        dialoG.getWindow().setSoftInputMode(2);
        // Window features must be requested before setContentView below, or Android throws.
        dialoG.requestWindowFeature(1);
        // Color 0 is fully transparent, so only the layout's own background shows.
        dialoG.getWindow().setBackgroundDrawable(new ColorDrawable(0));


        dialoG.setContentView((int) R.layout.offer_detail_dialog);

        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
        Window window = dialoG.getWindow();
        Intrinsics.checkNotNull(window);
        Intrinsics.checkNotNullExpressionValue(window, "dialoG.window!!");
        // Starts from the window's current attributes so that only gravity, dim and height change
        // when they are applied before show().
        params.copyFrom(window.getAttributes());

        params.gravity = 17;
        params.dimAmount = 0.85f;
        params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;


        ImageView imageView = dialoG.findViewById(R.id.roundedimag);
        Intrinsics.checkNotNullExpressionValue(imageView, "dialoG.roundedimag");
        String url1 = "https://www.kindpng.com/picc/m/3-39917_grilled-food-png-hd-quality-chicken-wings-png.png";
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(imageView, "iv");



        // url stays empty if the call on url1 throws, and then no image is loaded.
        String url = "";
        try {
            url = StringsKt.trim((CharSequence) url1).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!url.equals("")) {
            // The load uses url1 itself; url only decides whether a load happens.
            Glide.with(ctx).load(url1).listener(new ConditionalImageListener(false, imageView)).into(imageView);
        }


        dialoG.setCancelable(true);
        Window window1 = dialoG.getWindow();
        Intrinsics.checkNotNull(window1);
        Intrinsics.checkNotNullExpressionValue(window1, "dialoG.window!!");
        window1.setAttributes(params);
        dialoG.show();
    }

    public final OfferFragment fragment;

    public OfferDialogListener(OfferFragment offerFragment) {
        this.fragment = offerFragment;
    }
}
