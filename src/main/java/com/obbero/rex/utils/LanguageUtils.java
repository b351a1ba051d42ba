/*
 * Reads the language choice stored in UserInfo under one key and turns it into a Locale, a display
 * name, a 0/1 code or a language code. The stored value is CN, US, or 1 for following the device.
 * In the 1 case, most methods check whether the app configuration's locale country is CN.
 * getString uses the 0/1 code to pick zh-CN or en-US. It then reads the string from this app's
 * resources reconfigured to that locale, and returns ERROR_LABEL whenever the lookup fails.
 */
package com.obbero.rex.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.obbero.rex.base.AppContext;

import java.util.Locale;

public class LanguageUtils {

    private static final String ERROR_LABEL = "";

    public static Context getCurrLanguageMode(Context context) {
        String sel = UserInfo.getInstance().getValue("com.obbero.rexLANGUAGE_RUN");
        Locale newLocale = getLocal(sel);
        // Applies the locale from getLocal to the configuration and returns a new context created
        // from it; callers must use the returned context, as the one passed in is not replaced.
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = newLocale;
        return context.createConfigurationContext(config);
    }

    private static Locale getLocal(String sel) {
        Locale locale;
        // 1 follows the JVM default locale, US and CN pick fixed locales, and any other value
        // falls back to US.
        switch (sel) {
            case "1":
                locale = Locale.getDefault();
                break;

            case "US":
                locale = Locale.US;
                break;

            case "CN":
                locale = Locale.CHINA;
                break;

            default:
                locale = Locale.US;

        }
        return locale;
    }

    /**
     * 获取选择的语言
     */
    public static String getCurrentLanguage() {
        String language = "English";
        String mSelLanguage = UserInfo.getInstance().getValue("com.obbero.rexLANGUAGE_RUN");
        // Any value other than CN, US or 1 leaves English; for 1, a configuration locale with
        // country CN gives 中文 and every other country English.
        switch (mSelLanguage) {
            case "CN":
                language = "中文";
                break;
            case "US":
                language = "English";
                break;
            case "1":
                if (AppContext.instance.getResources().getConfiguration().locale.getCountry().equals("CN")) {
                    language = "中文";
                } else {
                    language = "English";
                }
                break;
        }
        return language;
    }

    public static int getCurrentLanguageInt() {
        // 0 is Chinese and 1 English; US and unknown values keep the starting 1, so the result is
        // only ever 0 or 1.
        int language = 1;
        String mSelLanguage = UserInfo.getInstance().getValue("com.obbero.rexLANGUAGE_RUN");
        switch (mSelLanguage) {
            case "CN":
                language = 0;
                break;
            case "1":
                if (AppContext.instance.getResources().getConfiguration().locale.getCountry().equals("CN")) {
                    language = 0;
                } else
                    language = 1;
                break;
        }
        return language;
    }

    public static String getCurrentLanguageType() {
        String countryType = "en";
        String mSelLanguage = UserInfo.getInstance().getValue("com.obbero.rexLANGUAGE_RUN");
        // Same decision as getCurrentLanguageInt, given as zh or en; for example, a stored 1 with
        // configuration country CN gives zh.
        switch (mSelLanguage) {
            case "CN":
                countryType = "zh";
                break;
            case "1":
                if (AppContext.instance.getResources().getConfiguration().locale.getCountry().equals("CN")) {
                    countryType = "zh";
                } else
                    countryType = "en";
                break;
        }
        return countryType;
    }

    private static String getStringByLocale(Context context, int resId, String language, String country) {
        if (context != null) {
            // Fetches this app's resources by package name and switches them to the requested
            // locale, so the string comes out in that language whatever the current choice is.
            PackageManager pm = context.getApplicationContext().getPackageManager();
            Resources resources = getApplicationResource(pm, "com.obbero.rex", new Locale(language, country));
            if (resources == null) {
                return ERROR_LABEL;
            }
            // An unknown resource id makes getString throw; that case, a null context and a
            // missing package all end in ERROR_LABEL.
            try {
                return resources.getString(resId);
            } catch (Exception e) {
                return ERROR_LABEL;
            }
        }
        return ERROR_LABEL;
    }

    public static String getString(Context context, int resId) {
        String label;
        // Since getCurrentLanguageInt yields only 0 or 1, one of the two lookups always runs here.
        switch (getCurrentLanguageInt()) {
            case 0:
                label = getStringToChina(context, resId);
                break;
            case 1:
                label = getStringToEnglish(context, resId);
                break;
            default:
                label = "";
                break;
        }
        return label;
    }

    public static String getString(Context context, int resId, int language) {
        String label;
        // The caller picks the language: 0 gives zh-CN, 1 gives en-US, and any other code skips
        // the lookup.
        switch (language) {
            case 0:
                label = getStringToChina(context, resId);
                break;
            case 1:
                label = getStringToEnglish(context, resId);
                break;
            default:
                label = "";
                break;
        }
        return label;
    }

    private static String getStringToEnglish(Context context, int resId) {
        return getStringByLocale(context, resId, "en", "US");

    }

    private static String getStringToChina(Context context, int resId) {
        return getStringByLocale(context, resId, "zh", "CN");

    }

    private static Resources getApplicationResource(PackageManager pm, String pkgName, Locale locale) {
        Resources resources = null;
        try {
            // If the package is not found, the exception is swallowed and null comes back, which
            // getStringByLocale turns into ERROR_LABEL.
            resources = pm.getResourcesForApplication(pkgName);
            updateResource(resources, locale);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return resources;
    }

    private static void updateResource(Resources oldRes, Locale locale) {
        Configuration oldConfig = oldRes.getConfiguration();
        oldConfig.locale = locale;//当前程序使用的语言
        // Passing null display metrics changes only the configuration, leaving the metrics as they
        // are.
        oldRes.updateConfiguration(oldConfig, null);
    }

}
