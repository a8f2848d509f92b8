/*
 * Builds a full-screen ad inside an Activity and manages how it closes. createView stores the
 * activity, ad and placement and restores saved state. It then stacks a dimmed root view, a
 * bordered and padded container holding the subclass's content and a hidden loading bar, and a
 * close button, and installs the result as the activity's content. Subclasses supply the content
 * through createContentView and may override the container, layout params, lifecycle hooks and
 * finishActivity. Closing goes through hideAd, which finishes at once or after a fade, reporting
 * to the finish listener first. Each listener must be set before the path that invokes it runs.
 */
package com.purplebrain.adbuddiz.sdk.display;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.purplebrain.adbuddiz.sdk.exception.BitmapUnavailableException;
import com.purplebrain.adbuddiz.sdk.manager.ConfigManager;
import com.purplebrain.adbuddiz.sdk.model.Orientation;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.util.BorderBitmaps;
import com.purplebrain.adbuddiz.sdk.util.CloseButtonBitmap;
import com.purplebrain.adbuddiz.sdk.util.android.DensityUtil;
import com.purplebrain.adbuddiz.sdk.util.android.DimensionUtil;
import com.purplebrain.adbuddiz.sdk.device.OrientationHelper;
import com.purplebrain.adbuddiz.sdk.util.android.OverlayUtil;
import com.purplebrain.adbuddiz.sdk.device.ScaledRects;
import com.purplebrain.adbuddiz.sdk.view.AdContainerView;
import com.purplebrain.adbuddiz.sdk.view.AdRootView;

public abstract class BaseAdDisplayer {

	/**
	 * Set by createView; every other method here assumes createView has already run.
	 */
	protected Activity activity;
	protected Ad ad;
	protected String placementId;
	
	protected ViewListener viewListener = null;
	
	/**
	 * Installed by the setters below and invoked directly by notifyClosed, markShown and
	 * subclasses.
	 */
	protected ImpressionListener impressionListener = null;
	protected FinishListener finishListener = null;
	protected ErrorHandler errorHandler = null;
	
	/**
	 * Fixed at construction; when false, createView skips the fade-in and hideAd never fades,
	 * whatever its argument.
	 */
	protected boolean animated;

	/**
	 * Epoch milliseconds. pausedAt gates clicks through isIntervalElapsed; a non-null shownAt
	 * marks the ad as acted on and makes a rebuilt view show the loading overlay.
	 */
	protected Long pausedAt = null;
	protected Long shownAt = null;
	protected Long closedAt = null;

	protected AdContainerView adContainer;
	protected View adView;

	/**
	 * Black strip along the bottom of the container with an indeterminate bar; it is made visible
	 * once a click starts loading.
	 */
	protected RelativeLayout loadingOverlay;

	/**
	 * The public constructor always enables fade animations.
	 */
	public BaseAdDisplayer() {
		this(true);
	}
	
	protected BaseAdDisplayer (boolean animated) {
		this.animated = animated;
	}
	
	/**
	 * A bitmap's density is in dpi, so dividing by 160 gives its scale factor. With screen density
	 * 3 and a 320-dpi bitmap the factor is 3 / 2 = 1.5, and a 40×20 bitmap gets 60×30 bounds; the
	 * int cast truncates fractions.
	 */
	protected final Drawable toScaledDrawable (Bitmap bitmap) {
		// Rescales from the bitmap's density to the screen's.
		float density = DensityUtil.getDensity(this.activity) / (bitmap.getDensity() / 160f);
		Drawable drawable = new BitmapDrawable(this.activity.getResources(), bitmap);
		drawable.setBounds(0, 0, (int)(bitmap.getWidth()*density), (int)(bitmap.getHeight()*density));
		
		return drawable;
	}
	
	/**
	 * Create the view that shall be displayed as stored activity view.
	 * @param activity Target to attach view to.
	 * @param savedInstanceState State of activity (may store some data required from previous activity lifecycle).
	 * @param ad Ad to display.
	 * @param placementId Placement the ad is shown for.
	 * @return The view instance attached to the activity.
	 */
	public View createView( Activity activity, Bundle savedInstanceState, Ad ad, String placementId ) {
		this.activity = activity;
		this.ad = ad;
		this.placementId = placementId;
		
		// Restoring comes before any view is built, so overrides can adjust fields that the
		// construction below reads.
		if (savedInstanceState != null) {
			restoreState(savedInstanceState);
		}
		
		AdRootView rootView = new AdRootView(this.activity);
		
		// The root's background alpha dims whatever lies behind the ad.
		int alpha = OverlayUtil.getBackgroundAlpha(this.activity);
		rootView.background.setAlpha(alpha);
		
		rootView.frame = this.ad.getLayout().frame;
		rootView.setClickable(true);
		
		// The container is built before the content, so it is ready to receive the content view.
		this.adContainer = createAdContainer();
		
		View contentView = createContentView();
		ViewGroup.LayoutParams contentViewLayout = getAdLayoutParams(contentView);
        
		// Prepare loading overlay
		this.loadingOverlay = new RelativeLayout(this.activity);
		this.loadingOverlay.setBackgroundColor(Color.BLACK);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.loadingOverlay.setLayoutParams(layout);
        
		ProgressBar progress = new ProgressBar(this.activity, null, android.R.attr.progressBarStyleHorizontal);
		progress.setIndeterminate(true);
		int padding = DimensionUtil.dpToPx(this.activity, 12);
		progress.setPadding(padding, padding, padding, padding);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		progress.setLayoutParams(params);
		this.loadingOverlay.addView(progress);
		
		// The overlay starts hidden only while shownAt is null; otherwise the rebuilt view keeps
		// showing loading.
		if (this.shownAt == null) {
			this.loadingOverlay.setVisibility(View.INVISIBLE);
		}
		
        // Content goes in before the overlay, so the overlay draws above it.
        this.adContainer.addView(contentView, contentViewLayout);
        this.adContainer.addView(loadingOverlay);
        
        rootView.addView(this.adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        
        // Added last, so the close button sits above the container.
        rootView.addView(createCloseButton());
        
		this.adView = rootView;
		
		ViewGroup.LayoutParams adLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Replaces the activity's entire content with the ad.
		activity.setContentView(adView, adLayout);
		
		if (animated) {
			Animation fadein_ad = new AlphaAnimation(0, 1);
			fadein_ad.setDuration(400);
			this.adView.startAnimation(fadein_ad);
		}
		
		return this.adView;
	}

	
	/**
	 * Keeps the layout params set in createContentView; when none were set, this is null.
	 */
	protected ViewGroup.LayoutParams getAdLayoutParams(View contentView) {
		return contentView.getLayoutParams();
	}
	
	/**
	 * finishListener must already be set, since it is called without a check.
	 */
	protected void notifyClosed() {
		this.finishListener.onFinish();
	}
	
	public void saveState(Bundle state) {
		
	}
	
	/**
	 * A listener that shall be notified, when the impression can be treated as "done".
	 * @param listener The listener.
	 */
	public final void setImpressionListener(ImpressionListener listener) {
		this.impressionListener = listener;
	}
	
	/**
	 * A listener that shall be notified about any exception occurence.
	 * @param handler The error handler.
	 */
	public final void setErrorHandler(ErrorHandler handler) {
		this.errorHandler = handler;
	}
	
	/**
	 * A listener that shall be notified when the ad gets closed.
	 * @param listener The finish listener.
	 */
	public final void setFinishListener(FinishListener listener) {
		this.finishListener = listener;
	}
	
	public final void setViewListener(ViewListener listener) {
		this.viewListener = listener;
	}
	
	/**
	 * Hide overall ad, optionally with fade-out animation.
	 * @param animate Whether to fade out the ad before closing it.
	 */
	protected final void hideAd (boolean animate) {
		// Finishes immediately when the view is not attached, the displayer is not animated, or
		// the caller asked for no fade. Otherwise it fades over 350 ms, and FadeOutListener takes
		// over at the end.
		if (adView == null || adView.getParent() == null || !animated || !animate) {
			//the view is not attached or the ad doesn't have to fade out
			notifyClosed();
			finishActivity();
		} else {
			Animation fadeout_ad = new AlphaAnimation(1, 0);
			fadeout_ad.setDuration(350);
			// fillAfter keeps the view transparent after the fade instead of snapping back to
			// opaque.
			fadeout_ad.setFillAfter(true);
			
			fadeout_ad.setAnimationListener(new FadeOutListener(this));
			
			adView.startAnimation(fadeout_ad);
		}
	}

	
	protected void restoreState (Bundle state) {
		
	}
	
	/**
	 * Creates the ad content that is placed inside the ad container.
	 * @return The content view.
	 */
	protected abstract View createContentView();

	public final void markPaused() {
		this.pausedAt = System.currentTimeMillis();
	}

	protected final void dismissAnimated() {
		this.hideAd(true);
	}
	
	public void onResume() {
	}


	/**
	 * True only after markPaused has run and strictly more than clickableDelay ms have passed.
	 * With a delay of 500, a call 500 ms after markPaused returns false and one at 501 ms returns
	 * true.
	 */
	protected final boolean isIntervalElapsed() {
		if (this.pausedAt == null) {
			return false;
		}
		
		long time = System.currentTimeMillis();
		if (time - this.pausedAt > ConfigManager.getInstance().getConfig().clickableDelay) {
			return true;
		}
		return false;
	}
	
	/**
	 * Acts only on the first call: it records shownAt, reports the impression and closes without
	 * fading. Because ImageClickListener sets shownAt itself, an image click makes this a no-op.
	 */
	protected final void markShown() {
		if (this.shownAt == null) {
			this.shownAt = System.currentTimeMillis();
			this.impressionListener.onImpression(this.ad);
			this.hideAd(false);
		}
	}
	
	/**
	 * Consumes back, hiding the ad with a fade, only while the container is closable; otherwise it
	 * returns false to the caller.
	 */
	public final boolean onBackPressed() {
		if (this.adContainer != null && this.adContainer.closable) {
			this.onHidden();
			this.hideAd(true);
			return true;
		}
		
		return false;
	}
	
	
	protected void onHidden() {
	}
	
	public void onStart() {
		
	}
	
	public void onStop() {
		
	}
	
	/**
	 * The three borders load in order, so one failure leaves it and the later ones unset. For
	 * example, a missing right bitmap keeps the left border but drops the right and bottom.
	 */
	protected AdContainerView createAdContainer() {
		AdContainerView result = new AdContainerView(this.activity);
		
		try {
			Bitmap leftBitmap = BorderBitmaps.getLeft();
			result.leftBorder = this.toScaledDrawable(leftBitmap);
			Bitmap rightBitmap  = BorderBitmaps.getRight();
			result.rightBorder = this.toScaledDrawable(rightBitmap);
			Bitmap bottomBitmap = BorderBitmaps.getBottom();
			result.bottomBorder = this.toScaledDrawable(bottomBitmap);
		} catch (BitmapUnavailableException e) {
			// Borders that cannot be loaded are not shown.
		}
		
		
		// The container starts closable; subclasses and the click handler change this.
		result.setClosable(true);
		
		result.listener = new AdContainerListener(this);
		
		Orientation orientation = OrientationHelper.getScreenOrientation();
		// Decide, which "padding" to use
		RectF scaledRect = this.ad.getLayout().getPadding(orientation);
		Rect rect = ScaledRects.scaleRect(result.getContext(), scaledRect);
		result.setPadding(rect.left, rect.top, rect.right, rect.bottom);
		
		return result;
	}
	

	/**
	 * A 70×10 dp bar at the bottom-right corner with 5 dp margins. Without its bitmap, the button
	 * keeps its default background.
	 */
	private View createCloseButton () {
		Button closeButton = new Button(this.activity);
		try {
			closeButton.setBackgroundDrawable(new BitmapDrawable(CloseButtonBitmap.get()));
		} catch (BitmapUnavailableException e) {
			// No image
		}
		
		RelativeLayout.LayoutParams closeButtonPosition = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeButtonPosition.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		closeButtonPosition.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButtonPosition.width = DimensionUtil.dpToPx(this.activity, 70);
		closeButtonPosition.height = DimensionUtil.dpToPx(this.activity, 10);
		closeButtonPosition.bottomMargin = DimensionUtil.dpToPx(this.activity, 5);
		closeButtonPosition.rightMargin = DimensionUtil.dpToPx(this.activity, 5);
		closeButton.setLayoutParams(closeButtonPosition);
		closeButton.setOnClickListener(new CloseButtonClickListener(this));
		
		return closeButton;
	}
	
	protected void finishActivity() {
		this.activity.finish();
		// Passing zero for both animations after finishing suppresses the system exit transition.
		this.activity.overridePendingTransition(0, 0);
	}
}
