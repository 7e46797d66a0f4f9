package app.profile;

import android.content.Intent;
import android.view.View;

import app.helpers.ApiClient;
import app.helpers.AppUtils;

import com.galrilin.batseexpress.history.OrderHistory;

/**
 * The profile's rows: index 0 opens the order history, index 1 ends the session at the server,
 * and ProfileLogoutCallback then logs out here.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final int index;
    public final ProfileFragment profile;

    @Override
    public void onClick(View v) {
        if (index == 0) {
            profile.startActivity(new Intent(profile.getNonNullContext(), OrderHistory.class));
        } else {
            profile.progressHud.setVisibility(View.VISIBLE);
            String token = AppUtils.helper.getPref(profile.getNonNullContext(), "token");
            ApiClient.getApi().logoutCustomer("1", token).enqueue(new ProfileLogoutCallback(profile));
        }
    }

    public ProfileClickListener(int index, ProfileFragment profile) {
        this.index = index;
        this.profile = profile;
    }
}
