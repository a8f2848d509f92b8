/*
 * Classifies the current screen as portrait or landscape from the default display's pixel size,
 * falling back to the resource configuration only when width equals height.
 */
package com.purplebrain.adbuddiz.sdk.device;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.WindowManager;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.model.Orientation;

public final class OrientationHelper
{
    public static Orientation getScreenOrientation() {
        final Context context = AdBuddiz.getContext();
        final Display defaultDisplay = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // A 720x1280 display gives PORT here; 1280x720 gives LAND on the next check.
        if (defaultDisplay.getWidth() < defaultDisplay.getHeight()) {
            return Orientation.PORT;
        }
        if (defaultDisplay.getWidth() > defaultDisplay.getHeight()) {
            return Orientation.LAND;
        }
        // Square display: fall back to the configured orientation
        switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT: {
                return Orientation.PORT;
            }
            case Configuration.ORIENTATION_LANDSCAPE: {
                return Orientation.LAND;
            }
            // Undefined or square configuration orientations default to PORT.
            default: {
                return Orientation.PORT;
            }
        }
    }
}
