/*
 * Reads the app's own version name from the package manager through the application instance.
 */
package com.belririo.flat_smartbed.util;

import android.content.pm.PackageManager;

import com.belririo.flat_smartbed.App;

/**
 * The app's own version name.
 */
public class AppUtils {
    public static String getVerName() {
        try {
            return App.getApp().getPackageManager().getPackageInfo(App.getApp().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, an empty string is returned instead of an exception.
            return "";
        }
    }
}
