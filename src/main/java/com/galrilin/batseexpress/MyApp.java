/*
 * Sets the app's language when the process starts. A saved "languageCode" preference is applied as
 * it is; otherwise the device locale picks Arabic, then Spanish, with English as the fallback.
 * Every path applies the locale before calling the framework's onCreate.
 */
package com.galrilin.batseexpress;

import android.app.Application;
import android.content.Context;

import app.helpers.AppUtils;
import app.shared.common.TextHelper;

public final class MyApp extends Application {
    @Override
    public void onCreate() {
        String languageCode;
        AppUtils.Helper helper = AppUtils.helper;
        Context ctx = this.getApplicationContext();
        if (helper.getPref(ctx, "languageCode").equals("")) {
            String deviceLocale = helper.getDeviceLocale(ctx);
            languageCode = "ar";
            if (!TextHelper.matches(deviceLocale, "ar", true)) {
                deviceLocale = helper.getDeviceLocale(ctx);
                languageCode = "es";
                if (!TextHelper.matches(deviceLocale, "es", true)) {
                    languageCode = "en";
                    // None of these branches stores the chosen code, so it is worked out from the
                    // device locale again on each start until a preference is saved.
                    helper.setLocale(ctx, languageCode);
                    super.onCreate();
                    return;
                }
                helper.setLocale(ctx, languageCode);
                super.onCreate();
                return;
            }
            helper.setLocale(ctx, languageCode);
            super.onCreate();
            return;
        }
        languageCode = helper.getPref(ctx, "languageCode");
        helper.setLocale(ctx, languageCode);
        super.onCreate();
    }
}
