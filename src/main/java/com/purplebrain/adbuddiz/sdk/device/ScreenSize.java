/*
 * Sorts the screen into one of four size classes, each carrying the width and height scale and
 * vertical offset that rect scaling applies. Detection first checks whether the screen is narrow
 * in dp along its current long axis, then uses the physical diagonal in inches to separate phones
 * from small and large tablets.
 */
package com.purplebrain.adbuddiz.sdk.device;

import android.content.Context;
import android.util.DisplayMetrics;

import com.purplebrain.adbuddiz.sdk.model.Orientation;

public enum ScreenSize
{
    /**
     * SMALL keeps full width scale but shrinks height to 0.3 and uses no offset; the other classes
     * share a -10 offset.
     */
    SMALL(1.0, 0.3, 0), 
    PHONE(1.0, 1.0, -10), 
    SMALL_TABLET(2.0, 2.0, -10), 
    BIG_TABLET(4.0, 4.0, -10);
    
    double heightScale;
    int offset;
    double widthScale;
    
    private ScreenSize(final double widthScale, final double heightScale, final int offset) {
        this.widthScale = widthScale;
        this.heightScale = heightScale;
        this.offset = offset;
    }
    
    public static ScreenSize detect(final Context context) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Screen diagonal in inches
        final float diagonal = (float)Math.sqrt((displayMetrics.widthPixels / (double)displayMetrics.densityDpi) * (displayMetrics.widthPixels / (double)displayMetrics.densityDpi) + (displayMetrics.heightPixels / (double)displayMetrics.densityDpi) * (displayMetrics.heightPixels / (double)displayMetrics.densityDpi));
        final Orientation screenOrientation = OrientationHelper.getScreenOrientation();
        boolean isSmall;
        if (screenOrientation == Orientation.PORT) {
            // In portrait the height in dp is tested: 1920 px at density 3.0 is 640 dp, not below
            // 470, so not small.
            if (displayMetrics.heightPixels / (double)displayMetrics.density < 470.0) {
                isSmall = true;
            }
            else {
                isSmall = false;
            }
        }
        else if (displayMetrics.widthPixels / (double)displayMetrics.density < 470.0) {
            isSmall = true;
        }
        else {
            isSmall = false;
        }
        if (isSmall) {
            return ScreenSize.SMALL;
        }
        // Diagonals from 9 inches up are big tablets, from 6 to under 9 small tablets, and
        // anything below is a phone, so the 4.59-inch example becomes PHONE.
        if (diagonal >= 9.0) {
            return ScreenSize.BIG_TABLET;
        }
        if (diagonal >= 6.0) {
            return ScreenSize.SMALL_TABLET;
        }
        return ScreenSize.PHONE;
    }
}
