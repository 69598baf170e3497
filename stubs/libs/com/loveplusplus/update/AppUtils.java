// Stand-in for the update-checker library (com.loveplusplus.update): only the members this app calls.
package com.loveplusplus.update;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    /** The package's versionName, "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
