/*
 * Keeps the context passed to init and answers package queries from it, and also applies a chosen
 * locale to a context. init must run before any other method here, since each one reads sContext;
 * init also fills APP_DOMAIN from a string resource. initAppLanguage leaves a context whose first
 * language is zh unchanged. Otherwise it builds a Locale from the tag and, on API 24 and up,
 * returns a new context carrying it; below that it changes the given context's resources in place.
 */
package com.tencent.app.ocr.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.app.ocr.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
        APP_DOMAIN = sContext.getString(R.string.domain);
    }

    public static String APP_DOMAIN;

    public static String getVersionName(){
        try {
            PackageInfo pi=sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package lookup fails, "3.0" is returned as the version name.
            return "3.0";
        }
    }

    public static String getPackageName(){
        return sContext.getPackageName();
    }

    /**
     * Returns the package name, the same value as getPackageName.
     */
    public static String getApplicationId() {
        return sContext.getPackageName();
    }

    /**
     * Caches meta-data values by name for the life of the process; a failed lookup stores nothing,
     * so the next call tries again.
     */
    private static final Map<String, String> metadataValues = new HashMap<>();
    public static String getMetaDataValue(String name) {
        String value = metadataValues.get(name);
        if (value == null) {
            try {
                ApplicationInfo appInfo = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
                // String.valueOf turns a missing key into the text "null", and that text is cached
                // like any other value.
                value = String.valueOf(appInfo.metaData.get(name));
                metadataValues.put(name, value);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static String getMyFileProvider(){
        // Builds a provider authority from the package name; for example, package a.b gives
        // a.b.myfileprovider.
        return sContext. getPackageName() + ".myfileprovider";
    }

    /**
     * 获取上下文
     *
     * @param context        上下文信息
     * @param systemLanguage ISO 639 alpha-2 or alpha-3 language code，比如“zh”,或者"zh-rCN"
     * @return 上下文信息
     */
    public static Context initAppLanguage(Context context, String systemLanguage) {
        // Only the language code is checked, so zh with any region takes this early return.
        if (currentLanguageIsSimpleChinese(context)) {//是简体中文的时候就直接返回context
            Log.e("LanguageUtil", "当前是简体中文");
            return context;
        }
        Locale locale;
        if (systemLanguage.contains("-")) {
            String[] split = systemLanguage.split("-");
            // For "zh-rCN" the split gives "zh" and "rCN"; replace removes every lowercase r,
            // leaving "CN", so the locale is zh_CN. Parts after a second hyphen are ignored.
            locale = new Locale(split[0], split[1].replace("r", ""));
        } else {
            locale = new Locale(systemLanguage);
        }
        // Callers must use the returned context: on API 24 and up it is a new one, while below
        // that the original is returned after its resources are updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.e("LanguageUtil", "7.0及以上");
            return createConfiguration(context, locale);
        }
        Log.e("LanguageUtil", "7.0以下");
        updateConfiguration(context, locale);
        return context;
    }


    /**
     * 创建上下文
     *
     * @param context 上下文信息
     * @param locale  语言标识
     * @return 包含语言信息的上下文
     */
    private static Context createConfiguration(Context context, Locale locale) {
        Configuration configurationNew = context.getResources().getConfiguration();
        configurationNew.setLocale(locale);

        LocaleList localeList = new LocaleList(locale);
        // Also sets the process-wide default locale list, not only this context's configuration.
        LocaleList.setDefault(localeList);
        configurationNew.setLocales(localeList);

        return context.createConfigurationContext(configurationNew);
    }


    /**
     * 修改上下文信息
     *
     * @param context 上下文信息
     * @param locale  语言标识
     */
    private static void updateConfiguration(Context context, Locale locale) {
        Resources resources = context.getResources();
        // Changes the default locale for the whole process, which affects formatting done
        // elsewhere.
        Locale.setDefault(locale);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 判断当前上下文语言是否是简体中文
     *
     * @param context 上下文
     * @return true表示是简体中文
     */
    private static boolean currentLanguageIsSimpleChinese(Context context) {
        String language;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            language = context.getResources().getConfiguration().locale.getLanguage();
        }
        Log.e("LanguageUtil", "language = " + language);
        return TextUtils.equals("zh", language);
    }
}
