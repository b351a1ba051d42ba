package com.obbero.rex.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Applies the stored language to the application's resources at start; the locale is chosen by
 * LanguageUtils, as for every screen.
 */
public class LanaguageUtil {

    /**
     * Call early at start, before application resources are read, so texts resolved through the
     * application context use the chosen language.
     */
    public static void setApplicationLanguage(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        // The configuration comes from the context LanguageUtils builds for the chosen locale, so
        // application resources and screens agree.
        Configuration config = LanguageUtils.getCurrLanguageMode(context).getResources().getConfiguration();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
