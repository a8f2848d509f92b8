/*
 * Finds the newest last-known location across every location provider, provided the collection
 * config allows geolocation and the app holds a location permission. It only reads cached fixes
 * and never requests a new one; null means not allowed, no permission or no provider had a fix.
 */
package com.purplebrain.adbuddiz.sdk.device;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.purplebrain.adbuddiz.sdk.manager.ConfigManager;
import com.purplebrain.adbuddiz.sdk.model.CollectionConfig;
import com.purplebrain.adbuddiz.sdk.model.DeviceDataType;

import java.util.Iterator;

public final class LocationHelper
{
    public static Location getBestLastKnownLocation(final Context context) {
        final CollectionConfig config = ConfigManager.getInstance().getConfig();
        Location last = null;
        if (config != null && config.isAllowed(DeviceDataType.Geolocation)) {
            final boolean hasCoarse = PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            final boolean hasFine = PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            // Either coarse or fine permission is enough to continue; providers that still refuse
            // are handled per provider below.
            if (!hasCoarse && !hasFine) {
                return null;
            }
            final LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
            final Iterator<String> iterator = locationManager.getAllProviders().iterator();
            // Keep the most recent location over all providers
            while (iterator.hasNext()) {
                // A SecurityException from one provider is ignored so the remaining providers are
                // still queried.
                try {
                    final Location candidate = locationManager.getLastKnownLocation(iterator.next());
                    if (candidate == null) {
                        continue;
                    }
                    // A candidate must be strictly newer: with fixes at times 100 and 200 the 200
                    // one wins, and on a tie the first one seen is kept.
                    if (last != null && candidate.getTime() <= last.getTime()) {
                        continue;
                    }
                    last = candidate;
                }
                catch (SecurityException ex) {}
            }
            return last;
        }
        return null;
    }
}
