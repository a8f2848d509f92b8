package com.purplebrain.adbuddiz.sdk.model.ad;

import android.graphics.RectF;

import com.purplebrain.adbuddiz.sdk.model.Orientation;

/**
 * How an ad is laid out: with or without its border images, and its padding in 26 dp grid units.
 */
public class AdLayout {

	public boolean frame;
	public RectF portraitPadding = new RectF();
	public RectF landscapePadding = new RectF();

	public RectF getPadding(Orientation orientation) {
		// Any orientation other than LAND, null included, uses the portrait padding.
		return orientation == Orientation.LAND ? this.landscapePadding : this.portraitPadding;
	}
}
