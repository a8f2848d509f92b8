package com.purplebrain.adbuddiz.sdk.util;

import android.graphics.Bitmap;

import com.purplebrain.adbuddiz.sdk.exception.BitmapUnavailableException;

/**
 * The close button's image, decoded from the PNG file beside this class.
 */
public final class CloseButtonBitmap {

	public static Bitmap get() throws BitmapUnavailableException {
		// Decoded like the borders, so it too is marked as drawn for 160 dpi.
		return BorderBitmaps.decode("close_button.png");
	}
}
