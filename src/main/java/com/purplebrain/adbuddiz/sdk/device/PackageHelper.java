/*
 * Queries the package manager about installed apps: one method lists the package names of all
 * non-system apps when the collection config allows it, the other checks whether a single package
 * is present. Neither method throws for the ordinary not-allowed or not-found cases; they return
 * an empty list or false instead.
 */
package com.purplebrain.adbuddiz.sdk.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.purplebrain.adbuddiz.sdk.manager.ConfigManager;
import com.purplebrain.adbuddiz.sdk.model.DeviceDataType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PackageHelper
{
    /**
     * Returns a raw List whose elements are package-name Strings; it is empty, not null, when
     * collection is not allowed.
     */
    public static List getNonSystemPackages(final Context context) {
        final ArrayList<String> list = new ArrayList<String>();
        if (!ConfigManager.getInstance().getConfig().isAllowed(DeviceDataType.InstalledPackages)) {
            return list;
        }
        final Iterator<PackageInfo> iterator = context.getPackageManager().getInstalledPackages(0).iterator();
        while (iterator.hasNext()) {
            final PackageInfo packageInfo = iterator.next();
            // Skip system applications
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                list.add(packageInfo.packageName);
            }
        }
        return list;
    }
    
    public static boolean isPackageInstalled(final Context context, final String packageName) {
        // A null name is treated as not installed without asking the package manager.
        if (packageName == null) {
            return false;
        }
        try {
            // Only the existence of the app info matters; NameNotFoundException below is the
            // not-installed signal.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }
}
