/*
 * Builds the profile screen from stored user values and exposes its context and progress bar to
 * the logout callback. onCreateView inflates fragment_profile and keeps requireContext() in ctx.
 * It fills the name, email and phone views through AppUtils.helper, and loads the profile picture
 * only when its stored value is non-empty. The two clickable rows each get a ProfileClickListener
 * bound to this fragment, with index 0 for orderHistoryTv and 1 for logoutTv. The progress bar is
 * stored last in progressHud, where ProfileLogoutCallback reads it.
 */
package app.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dexit.yumdimsum.R;

import app.helpers.AppUtils;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileFragment extends Fragment {
    public Context ctx;
    public View view;
    public ProgressBar progressHud;
    public final HashMap<String, String> valueMap = new HashMap<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException naming ctx when called before
     * onCreateView has assigned it, so callers never receive null.
     */
    public final Context getNonNullContext() {
        Context context = this.ctx;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ctx");
            throw null;
        }
        return context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.view = inflater.inflate(R.layout.fragment_profile, container, false);

            // ctx must be set before the helper calls below, which all take it. Later callbacks
            // also reach it through getNonNullContext().
            this.ctx = this.requireContext();


            TextView nameTv = this.view.findViewById(R.id.nameTv);
            Intrinsics.checkNotNullExpressionValue(nameTv, "view.nameTv");
            nameTv.setText(AppUtils.helper.getFullName(ctx));
            TextView emailTv = this.view.findViewById(R.id.emailTv);
            Intrinsics.checkNotNullExpressionValue(emailTv, "view.emailTv");
            emailTv.setText(AppUtils.helper.getPref(ctx, "email"));
            TextView phoneTv = this.view.findViewById(R.id.phoneTv);
            Intrinsics.checkNotNullExpressionValue(phoneTv, "view.phoneTv");
            phoneTv.setText(AppUtils.helper.getPref(ctx, "mobile"));

            // An empty stored profilePic skips the image load entirely.
            if (!AppUtils.helper.getPref(ctx, "profilePic").equals(""))
                AppUtils.helper.loadImageHideOnError(ctx, (ImageView)this.view.findViewById(R.id.profilePicIv), AppUtils.helper.getPref(ctx, "profilePic"), false);

            this.view.findViewById(R.id.orderHistoryTv).setOnClickListener(new ProfileClickListener(0,this));
            this.view.findViewById(R.id.logoutTv).setOnClickListener(new ProfileClickListener(1,this));

        ProgressBar progressBar = this.view.findViewById(R.id.progressHUD);
        Intrinsics.checkNotNullExpressionValue(progressBar, "view2.progressHUD");
        this.progressHud = progressBar;
        return this.view;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
