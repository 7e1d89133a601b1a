package com.baidu.mapapi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Plain stand-in for the Baidu map SDK initializer (SDK not served; the app shows no maps). It keeps the
 * application context, the API key from the manifest meta-data com.baidu.lbsapi.API_KEY and the
 * coordinate type; nothing is sent anywhere.
 */
public class SDKInitializer {
    private static Context context;
    private static String apiKey;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            apiKey = info.metaData == null ? null : info.metaData.getString("com.baidu.lbsapi.API_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            apiKey = null;
        }
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
