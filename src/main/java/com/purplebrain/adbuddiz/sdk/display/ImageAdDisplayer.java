/*
 * Shows a single decoded image as the ad content. createContentView decodes the creative for the
 * screen's orientation, falling back to the orientation from Orientation.getFallback when none
 * matches, and attaches an ImageClickListener. createView builds through the base class and then
 * tells viewListener the view exists, so that listener must be set first. The loader field is
 * filled by ImageClickListener when a click starts resolving the link, and notifyClosed cancels
 * that work after reporting the close.
 */
package com.purplebrain.adbuddiz.sdk.display;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.purplebrain.adbuddiz.sdk.manager.CreativeStorage;
import com.purplebrain.adbuddiz.sdk.model.Orientation;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.model.ad.resource.ResourceType;
import com.purplebrain.adbuddiz.sdk.model.ad.resource.VastAd;
import com.purplebrain.adbuddiz.sdk.util.CreativeSelector;
import com.purplebrain.adbuddiz.sdk.util.SdkLog;
import com.purplebrain.adbuddiz.sdk.util.UrlResolver;
import com.purplebrain.adbuddiz.sdk.device.OrientationHelper;

import java.io.InputStream;

/**
 * This displayer shows the image ad.
 * 
 */
public final class ImageAdDisplayer extends BaseAdDisplayer {

	/**
	 * Null until an image click creates the resolver.
	 */
	protected UrlResolver loader = null;
	
	@Override
	protected final View createContentView() {
		Bitmap bitmap = getBitmap();
		ImageView adImage = new ImageView(activity);
		adImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

		// On failure the ImageView is still returned, empty and unclickable, so the layout builds;
		// the error has already gone to errorHandler.
		if (bitmap != null ) {
			adImage.setAdjustViewBounds(true);
			adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			adImage.setImageBitmap(bitmap);
			adImage.setOnClickListener(new ImageClickListener(this));
		}

		return adImage;
	}
	
	private Bitmap getBitmap () {
		Orientation orientation = OrientationHelper.getScreenOrientation();
		VastAd creative = CreativeSelector.select(this.ad, ResourceType.MEDIA, orientation );
		// The fallback may also yield null, in which case anything openStream throws is caught
		// below.
		if (creative == null) {
			SdkLog.warn("No matching creative available for '"+orientation.label+"' orientation.");
			SdkLog.warn("Please check that your app has the following orientation on the AdBuddiz publisher portal: '"+orientation.label+"' or 'Both'.");
			orientation = Orientation.getFallback(orientation);
			creative = CreativeSelector.select(this.ad, ResourceType.MEDIA, orientation );
		}

		Bitmap bitmap;
		InputStream imageStream = null;
		
		// Catching Throwable also covers OutOfMemoryError from decoding a large image, reporting
		// it instead of crashing.
		try {
			imageStream = CreativeStorage.openStream(creative);
			bitmap = BitmapFactory.decodeStream(imageStream);
		} catch (Throwable t) {
			SdkLog.error("ABAdBuddizAdDisplayer.getBitmap() : Cannot decode bitmap.", t);
			errorHandler.onError(t);
			return null;
		} finally {
			if (null != imageStream) {
				try {
					imageStream.close();
				} catch (Throwable t) {
				}
			}
		}
		
		// decodeStream returns null for undecodable data without throwing, so that case is
		// reported here and null is still returned.
		if (null == bitmap) {
			SdkLog.warn("ABAdBuddizAdDisplayer.getBitmap() : Decode returned null.");
			errorHandler.onError(new Exception("Bitmap returned null."));
		}
		
		return bitmap;
	}

	/**
	 * Override createView to notify the view listener once the view is created.
	 */
	@Override
	public final View createView(Activity activity, Bundle savedInstanceState, Ad ad, String placementId) {
		View result = super.createView(activity, savedInstanceState, ad, placementId);
		
		this.viewListener.onViewCreated(ad, placementId, true);
		
		return result;
	}

	

	@Override
	protected final void notifyClosed() {
		super.notifyClosed();

		// The base notification runs first; any resolution still running from a click is then
		// cancelled.
		if( null != this.loader && null != this.loader.task) {
			this.loader.task.cancel();
		}
	}
}
