/*
 * Decodes the framed ad's border images, and the close button image, from PNG resources packaged
 * beside this class, reading each file anew on every call.
 */
package com.purplebrain.adbuddiz.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.purplebrain.adbuddiz.sdk.exception.BitmapUnavailableException;

import java.io.InputStream;

/**
 * The border images of a framed ad, decoded from the PNG files beside this class.
 */
public final class BorderBitmaps {

	public static Bitmap getLeft() throws BitmapUnavailableException {
		return decode("border_left.png");
	}

	public static Bitmap getRight() throws BitmapUnavailableException {
		return decode("border_right.png");
	}

	public static Bitmap getBottom() throws BitmapUnavailableException {
		return decode("border_bottom.png");
	}

	static Bitmap decode(String name) throws BitmapUnavailableException {
		Bitmap bitmap = null;
		try (InputStream stream = BorderBitmaps.class.getResourceAsStream(name)) {
			// A missing resource gives a null stream, leaving bitmap null.
			if (stream != null) {
				bitmap = BitmapFactory.decodeStream(stream);
			}
		} catch (Exception e) {
			// Read and decode failures end in the same null result, so every failure surfaces as
			// BitmapUnavailableException.
			bitmap = null;
		}
		if (bitmap == null) {
			throw new BitmapUnavailableException("Cannot decode " + name);
		}
		// The images are drawn for 160 dpi.
		bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
		return bitmap;
	}
}
