/*
 * Reads the host app's own version code and version name from the package manager, mapping a
 * not-found package to 0 or null respectively.
 */
package com.purplebrain.adbuddiz.sdk.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageInfos
{
    public static int getVersionCode(final Context context) {
        try {
            return getPackageInfo(context).versionCode;
        }
        catch (PackageManager.NameNotFoundException ex) {
            return 0;
        }
    }
    
    public static String getVersionName(final Context context) {
        try {
            return getPackageInfo(context).versionName;
        }
        catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
    }
    
    /**
     * Looks up the calling app itself by its own package name with no extra flags.
     */
    private static PackageInfo getPackageInfo(final Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }
}
