package com.purplebrain.adbuddiz.sdk.mraid;

import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.purplebrain.adbuddiz.sdk.model.ad.MraidAd;

/**
 * The state of an MRAID ad's page, and the web view and bridge that show it.
 */
public final class MraidController {

	public final MraidAd ad;
	public WebView webView;
	public MraidBridge bridge;
	public MraidState state;
	/**
	 * Until ready, setState updates the page's state without firing stateChange.
	 */
	public boolean ready;
	public boolean visible;
	/** The ad's size in dp, as last told to the page. */
	public Point currentSize = new Point();
	public LoadEventListener loadEventListener;
	public ResourceLoadListener resourceLoadListener;

	public MraidController(MraidAd ad) {
		this.ad = ad;
	}

	public static void configureWebView(WebView webView) {
		// The ad page and the MRAID script both need JavaScript.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		// Transparent so the container shows through around the ad's content.
		webView.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * The process-wide web settings: an ad's page may keep cookies.
	 */
	public static void configureDefaults() {
		// Applies to every web view in the process, not only this ad's.
		CookieManager.getInstance().setAcceptCookie(true);
	}

	public void setState(MraidState state) {
		this.state = state;
		// bridge must be set first. The call waits in the bridge if the page has not loaded.
		this.bridge.invoke("_setState", state.mraidName);
		if (this.ready) {
			this.bridge.fireEvent(MraidEvent.STATE_CHANGE, state.mraidName);
		}
	}

	public DisplayMetrics getDisplayMetrics() {
		return this.webView.getResources().getDisplayMetrics();
	}
}
