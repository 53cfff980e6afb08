// Stand-in for the Mintegral ad SDK (not served by any registry): the device and app fields of a request, read
// from Android. The advertising id and the store's version need Google Play services, and the
// mobile codes a SIM: empty here.
package com.mintegral.msdk.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads each field from Android on every call: a package the PackageManager can't find gives an
 * empty version name and code 0, p gives the active network's type or -1 with none, and a missing
 * or unknown installer gives an empty string.
 */
public class c_2 {
    public static String n(Context context) {
        return context.getPackageName();
    }

    public static String j(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int i(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    public static int g(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static String c() {
        return Build.MODEL;
    }

    public static String e() {
        return Build.BRAND;
    }

    public static String k() {
        return "";
    }

    public static String b() {
        return "";
    }

    public static String a() {
        return "";
    }

    public static int p(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return network == null ? -1 : network.getType();
    }

    public static String f(Context context) {
        return Locale.getDefault().getLanguage();
    }

    public static String h() {
        return TimeZone.getDefault().getID();
    }

    public static String f() {
        return String.valueOf(System.getProperty("http.agent"));
    }

    public static String q(Context context) {
        return "";
    }

    public static int l(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int m(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // The package that installed the given one.
    public static String a(String packageName, Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(packageName);
            return installer == null ? "" : installer;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
