/*
 * Runs as a task that fetches the advertising id and limit-ad-tracking flag and records them in
 * the "ABZ-prefs" shared preferences under "ai" and "lat", plus the time of the fetch under "aif".
 * Each stage swallows any Throwable, so a failed fetch falls through to the save stage with a null
 * id and a false flag.
 */
package com.purplebrain.adbuddiz.sdk.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import java.util.Date;

public final class AdIdSaver implements Runnable
{
    /**
     * Used only for the fetch; the preferences are opened through the SDK-wide context instead.
     */
    final Context context;
    
    public AdIdSaver(final Context context) {
        this.context = context;
    }
    
    // Stores the advertising id and the limit-ad-tracking flag when they changed, and the fetch time
    @Override
    public final void run() {
        String advertisingId = null;
        boolean limitAdTracking = false;
        try {
            final AdvertisingIdInfo info = AdvertisingIdFetcher.fetch(this.context);
            advertisingId = info.id;
            limitAdTracking = info.limitAdTracking;
        }
        catch (Throwable t) {}
        try {
            final SharedPreferences sharedPreferences = AdBuddiz.getContext().getSharedPreferences("ABZ-prefs", Context.MODE_PRIVATE);
            final String savedId = sharedPreferences.getString("ai", null);
            final boolean savedLimitAdTracking = sharedPreferences.getBoolean("lat", false);
            final SharedPreferences.Editor edit = sharedPreferences.edit();
            // The stored pair is rewritten only when the id or the flag differs; a failed fetch
            // against a saved id "x" counts as a change, so "x" is replaced by null.
            if ((savedId == null && advertisingId != null) || (savedId != null && !savedId.equals(advertisingId)) || savedLimitAdTracking != limitAdTracking) {
                edit.putString("ai", advertisingId);
                edit.putBoolean("lat", limitAdTracking);
            }
            // The fetch time is written on every run that reaches here, even when nothing else
            // changed.
            edit.putLong("aif", new Date().getTime());
            edit.commit();
        }
        catch (Throwable t) {}
    }
}
