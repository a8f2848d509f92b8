/*
 * Shows an MRAID creative in a WebView and keeps the page's MRAID state in step with the layout.
 * createView sets up impression reporting first, through a ResourceLoader when delays are
 * configured or otherwise by telling the view listener at once. It then builds the base view,
 * registers for global layout callbacks and, when a close delay is configured, blocks closing
 * until a CloseTimer runs, unless saved state says closing was already allowed. onGlobalLayout
 * pushes size and visibility to the page and, on the first pass without a size, sets the initial
 * scale and fires the ready event. openUri and playVideo launch external viewers and count as the
 * impression.
 */
package com.purplebrain.adbuddiz.sdk.display;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.purplebrain.adbuddiz.sdk.manager.ConfigManager;
import com.purplebrain.adbuddiz.sdk.manager.CreativeStorage;
import com.purplebrain.adbuddiz.sdk.model.AdConfig;
import com.purplebrain.adbuddiz.sdk.model.Orientation;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.model.ad.MraidAd;
import com.purplebrain.adbuddiz.sdk.model.ad.resource.ResourceType;
import com.purplebrain.adbuddiz.sdk.model.ad.resource.VastAd;
import com.purplebrain.adbuddiz.sdk.mraid.CloseTimer;
import com.purplebrain.adbuddiz.sdk.mraid.LoadEventListener;
import com.purplebrain.adbuddiz.sdk.mraid.MraidBridge;
import com.purplebrain.adbuddiz.sdk.mraid.MraidController;
import com.purplebrain.adbuddiz.sdk.mraid.MraidEvent;
import com.purplebrain.adbuddiz.sdk.mraid.MraidState;
import com.purplebrain.adbuddiz.sdk.mraid.MraidWebChromeClient;
import com.purplebrain.adbuddiz.sdk.mraid.MraidWebViewClient;
import com.purplebrain.adbuddiz.sdk.mraid.ResourceLoadListener;
import com.purplebrain.adbuddiz.sdk.mraid.ResourceLoader;
import com.purplebrain.adbuddiz.sdk.util.CreativeSelector;
import com.purplebrain.adbuddiz.sdk.util.SdkLog;
import com.purplebrain.adbuddiz.sdk.util.StreamUtil;
import com.purplebrain.adbuddiz.sdk.device.OrientationHelper;
import com.purplebrain.adbuddiz.sdk.view.AdContainerView;

import java.io.IOException;
import java.io.InputStream;

/**
 * This displayer shows the MRAID content within a web view.
 * 
 */
public final class MraidAdDisplayer extends BaseAdDisplayer implements ViewTreeObserver.OnGlobalLayoutListener {
	
	/**
     * Controller
     */
    private MraidController mraidController;
    
	/**
	 * Null when both impression settings are 0; its pending-impression flag is written by
	 * saveState.
	 */
	ResourceLoader impressionTracker = null;	
	/**
	 * Created only when closeDelay is configured and saved state did not already allow closing.
	 */
	CloseTimer timer;
    
    /**
     * Created with the displayer and attached to the controller in createContentView.
     */
    private ResourceLoadListener controllerListener = new MraidResourceListener(this);
          
    private LoadEventListener controllerCallback = new MraidEventListener(this);
    
	/**
	 * Ignored until the click delay has elapsed. A failed startActivity is only logged, and
	 * markShown still runs, so the first such call closes the ad either way.
	 */
	final void openUri(Uri uri) {
		if (this.isIntervalElapsed()) {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				this.activity.startActivity(intent);
			} catch (Exception e) {
				SdkLog.error("ABMRAIDAdDisplayer.openUri()", e);
			}
			this.markShown();
		}
	}
	
	/**
	 * Same flow as openUri, but the intent is typed video/mp4 so a video player handles it.
	 */
	final void playVideo(Uri uri) {
		if (this.isIntervalElapsed()) {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setDataAndType(uri, "video/mp4");
			try {
				this.activity.startActivity(intent);
			} catch (Exception e) {
				SdkLog.error("ABMRAIDAdDisplayer.playVideo()", e);
			}
			this.markShown();
		}
	}
	
	/**
	 * Override createView to notify the view listener, directly or through the impression tracker.
	 */
	@Override
	public final View createView(Activity activity, Bundle savedInstanceState, Ad ad, String placementId) {
		AdConfig settings = ConfigManager.getInstance().getConfig();
		// The tracker is used when either the delay or the interval is non-zero; in both paths the
		// listener hears before any view exists.
		if (settings.impressionCheckDelay != 0 || settings.impressionCheckInterval != 0) {
			this.impressionTracker = new ResourceLoader(ad, placementId, this.viewListener, savedInstanceState);
			this.impressionTracker.check(false, this.impressionTracker.checkDelay);
		} else {
			this.viewListener.onViewCreated(ad, placementId, true);
		}
		
		View result = super.createView(activity, savedInstanceState, ad, placementId);
		
		// Layout callbacks come from the activity's content root and are removed again in onStop.
		activity.findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(this);

		this.adContainer.setClosable(true);
		
		if (ConfigManager.getInstance().getConfig().closeDelay != null) {
			// A restored state with canClose true keeps the container closable without restarting
			// the timer.
			if (savedInstanceState != null && savedInstanceState.getBoolean("canClose", false)) {
				return result;
			} else {
				this.adContainer.setClosable(false);
				this.timer = CloseTimer.create(this.adContainer);
				this.timer.start();
			}
			
		}
		
		return result;
	}

	@Override
	protected final ViewGroup.LayoutParams getAdLayoutParams(View contentView) {
		// The web view always fills the container, whatever params it carries.
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
	
	@Override
	public final void saveState(Bundle savedInstanceState) {
		// canClose is true when no timer was started or it has finished; createView reads it back
		// on recreation.
		savedInstanceState.putBoolean("canClose", this.timer == null || this.timer.isFinished());
		if (this.impressionTracker != null) {
			savedInstanceState.putBoolean("MRAID_shouldSendImpression", this.impressionTracker.shouldSendImpression);
		}
	}

	@Override
	protected final View createContentView() {
		// prepare browser view
		WebView browser = new WebView(this.activity);
		
		this.mraidController = new MraidController((MraidAd)this.ad);
		this.mraidController.loadEventListener = this.controllerCallback;
        this.mraidController.resourceLoadListener = this.controllerListener;
		// The controller starts LOADING, not ready and not visible; onGlobalLayout moves it on.
		this.mraidController.state = MraidState.LOADING;
		this.mraidController.ready = false;
		this.mraidController.visible = false;
		this.mraidController.webView = browser;
		
		browser.setWebViewClient(new MraidWebViewClient(this.mraidController));
		browser.setWebChromeClient(new MraidWebChromeClient(this.mraidController));
		MraidController.configureWebView(browser);
		MraidController.configureDefaults();
		
		this.mraidController.bridge = new MraidBridge(browser);
		MraidBridge.attach(browser);
		
		// Inline video support is announced to the page only on API 18 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			this.mraidController.bridge.invoke("_setSupportFor", "inlineVideo", "true");
		}
		
		try {
			InputStream baseUrlData = null;
			try {
				Orientation orientation = OrientationHelper.getScreenOrientation();
				
				VastAd creative = CreativeSelector.select(this.mraidController.ad, ResourceType.MEDIA, orientation );
				baseUrlData = CreativeStorage.openStream(creative);
				String html = StreamUtil.readString(baseUrlData);
				// Empty content counts as a read failure; errorHandler receives it and a blank
				// WebView is still returned.
				if (html == null || html.length() <= 0) {
					throw new IOException("Cannot read ad content from resource.");
				}
				
				this.mraidController.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
			} finally {
				if (baseUrlData != null) {
					try {
						baseUrlData.close();
					} catch (Throwable t) {
					}
				}
			}
		} catch (IOException e) {
			// show error
			this.errorHandler.onError(e);
		}
		
		
		return browser;
	}


	@Override
	protected final void finishActivity () {
		super.finishActivity();
		
		// After the base finish, the page is told it is hidden, the WebView is paused on API 11
		// and above, and any close timer is cancelled.
		this.mraidController.setState(MraidState.HIDDEN);
		
		MraidController controller = this.mraidController;
		if (controller.webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			controller.webView.onPause();
		}
		if (this.timer != null) {
			this.timer.cancel();
		}
	}
	
	@Override
	public final void onStop() {
		this.activity.findViewById(android.R.id.content).getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	
	@Override
	protected final AdContainerView createAdContainer() {
		MraidAd mraidAd = (MraidAd)this.ad;
		AdContainerView adContainer = super.createAdContainer();
		
		// The container keeps the declared proportions; a 320×480 ad gives a ratio of about 0.667.
		if (mraidAd.width != null && mraidAd.height != null) {
			adContainer.setAspectRatio(((double)mraidAd.width) / mraidAd.height);
		}
		
		return adContainer;
	}
	

	@Override
	public final void onGlobalLayout() {
        // Taken before the update, so it is false until a non-zero size has been stored.
        boolean hadSize = this.mraidController.currentSize.x != 0 || this.mraidController.currentSize.y != 0;
        
        MraidController controller = this.mraidController;
        DisplayMetrics metrics = controller.getDisplayMetrics();
        Point newSize = new Point();
        
        // A declared ad size is used as is; otherwise the view's pixel size is turned into dp and
        // floored. For example, 1080 px at density 2.625 gives 411.
        if (controller.ad.width != null && controller.ad.height != null) {
            newSize.x = controller.ad.width;
            newSize.y = controller.ad.height;
        } else {
        	newSize.x = (int) Math.floor(controller.webView.getWidth()/metrics.density);
        	newSize.y = (int) Math.floor(controller.webView.getHeight()/metrics.density);
        }
        
        // The size is pushed only when it changes, and SIZE_CHANGE fires only after the page is
        // ready.
        if (newSize.x != controller.currentSize.x || newSize.y != controller.currentSize.y) {
            controller.bridge.invoke("_setMaxSize", newSize.x, newSize.y);
            controller.bridge.invoke("_setScreenSize", newSize.x, newSize.y);
            
            if (controller.ready) {
                controller.bridge.fireEvent(MraidEvent.SIZE_CHANGE, newSize.x, newSize.y);
            }
            
            controller.currentSize = newSize;
        }
        
        boolean isVisible = controller.webView.getVisibility() == View.VISIBLE;
        if (controller.visible != isVisible) {
        	controller.visible = isVisible;
            controller.bridge.invoke("_setVisible", controller.visible);
            if (controller.ready) {
            	controller.bridge.fireEvent(MraidEvent.VIEWABLE_CHANGE, controller.visible);            
            }
        }
        
        
        // If the first pass measures 0×0 with no declared size, currentSize stays zero and this
        // block runs again next time; the ready flag keeps READY from firing twice.
        if (!hadSize) {
            // scale the web view so that the whole ad fits into it
            if (controller.ad.height != null && controller.ad.width != null) {
                int adWidth = controller.ad.width;
                int adHeight = controller.ad.height;
                // Fits the whole ad into the view. A 1080×1920 px view at density 3 with a 320×480
                // ad gives min(1.125, 1.333) = 1.125, so the initial scale is round(337.5) = 338
                // percent.
                double scale = Math.min(controller.webView.getWidth() / (adWidth * (double) metrics.density),
                        controller.webView.getHeight() / (adHeight * (double) metrics.density));
                controller.webView.setInitialScale((int) Math.round(scale * metrics.density * 100.0));
            }
            
            controller.setState(MraidState.DEFAULT);
            
            if (!controller.ready) {
                controller.ready = true;
                controller.bridge.fireEvent(MraidEvent.READY);
            }
        }
    }
}
