package com.purplebrain.adbuddiz.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.RelativeLayout;

/**
 * The ad's root view, over a dark backdrop.
 */
public final class AdRootView extends RelativeLayout {

	/**
	 * Held as a field, so its alpha can be changed without replacing the background.
	 */
	public final ColorDrawable background = new ColorDrawable(Color.BLACK);
	/** Whether the ad container shows its borders. */
	public boolean frame;

	public AdRootView(Context context) {
		super(context);
		setBackgroundDrawable(this.background);
	}
}
