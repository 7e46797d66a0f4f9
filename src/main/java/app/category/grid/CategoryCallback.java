package app.category.grid;

import android.util.Log;
import android.widget.ProgressBar;

import com.dexit.yumdimsum.R;

import app.helpers.AppUtils;
import app.helpers.ResultCallback;

import e.f.c.o_2;

import h.l.b.p_2;

import p.a0;
import p.b;
import p.d;

/**
 * Handles the outlet category response. Bodies that pass response.a() go to the ResultCallback
 * under the tag "getOutletCategoryList".
 */
public final class CategoryCallback
implements d<o_2> {
    public final ResultCallback adapter;
    public final HomeFragment fragment;

    @Override
    public void a(b<o_2> call, Throwable t) {
        Log.e("NetworkAccessor", t + "");
        AppUtils.helper.handleResponse(fragment.context, (a0<o_2>) null, (ProgressBar) fragment.findCachedView(R.id.progressHUD));
    }

    @Override
    public void b(b<o_2> call, a0<o_2> response) {
        if ((response).a()) {
            adapter.onResult(String.valueOf(response.b), "getOutletCategoryList", response.a.o

            );
            AppUtils.Helper helper = AppUtils.helper;
            // The body is logged only after the result callback has run.
            helper.logLongString("Result:-" + String.valueOf(response.b));
            return;
        }
        try {
            AppUtils.Helper helper = AppUtils.helper;
            // handleErrorCode runs only while fragment.m() returns non-null. handleResponse runs
            // either way.
            if (fragment.m() != null) {
                p_2 activity = fragment.m();
                helper.handleErrorCode(activity, response.a.o);
            }
            helper.handleResponse(fragment.context, response, (ProgressBar) fragment.findCachedView(R.id.progressHUD));
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * tag and data are accepted but not stored.
     */
    public CategoryCallback(HomeFragment homeFragment, ResultCallback resultCallback, String tag, String data) {
        this.fragment = homeFragment;
        this.adapter = resultCallback;
    }

}
