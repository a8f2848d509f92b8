/*
 * Converts a rectangle given in abstract grid units into a pixel Rect, sizing each unit as 26 dp
 * times the scale factor of the detected screen size class.
 */
package com.purplebrain.adbuddiz.sdk.device;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;

import com.purplebrain.adbuddiz.sdk.util.android.DimensionUtil;

public final class ScaledRects
{
    public static Rect scaleRect(Context context, RectF rectF) {
        final Rect rect = new Rect();
        final ScreenSize screenSize = ScreenSize.detect(context);
        // Example on PHONE with left 2.0: (int)(1.0 * 26.0 * 2.0) = 52 dp, then converted to
        // pixels.
        rect.left = DimensionUtil.dpToPx(context, (int)(screenSize.widthScale * 26.0 * rectF.left));
        // Only the top edge gets the class offset: on PHONE a top of 1.0 gives 26 - 10 = 16 dp
        // before conversion.
        rect.top = DimensionUtil.dpToPx(context, (int)(screenSize.heightScale * 26.0 * rectF.top) + screenSize.offset);
        rect.right = DimensionUtil.dpToPx(context, (int)(screenSize.widthScale * 26.0 * rectF.right));
        rect.bottom = DimensionUtil.dpToPx(context, (int)(screenSize.heightScale * 26.0 * rectF.bottom));
        return rect;
    }
}
