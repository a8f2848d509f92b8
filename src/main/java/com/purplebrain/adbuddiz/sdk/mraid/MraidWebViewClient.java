/*
 * Routes an MRAID ad's web view events to its controller. Link loads become listener calls, and a
 * finished page gets the MRAID script and the bridge's waiting calls. Load errors go to the
 * resource listener.
 */
package com.purplebrain.adbuddiz.sdk.mraid;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;

/**
 * Hands the page's mraid:// loads and followed links to the controller's listeners.
 */
public final class MraidWebViewClient extends WebViewClient {

	final MraidController controller;

	public MraidWebViewClient(MraidController controller) {
		this.controller = controller;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		LoadEventListener listener = this.controller.loadEventListener;
		if (!"mraid".equals(uri.getScheme())) {
			listener.open(uri);
		} else if ("open".equals(uri.getHost())) {
			listener.open(Uri.parse(uri.getQueryParameter("url")));
		} else if ("playVideo".equals(uri.getHost())) {
			listener.playVideo(Uri.parse(uri.getQueryParameter("url")));
		} else if ("close".equals(uri.getHost())) {
			listener.close();
		}
		// Every URL is consumed, so the web view itself never navigates.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The script goes in before the bridge flushes its waiting calls, which call the page's
		// mraid object.
		MraidBridge.attach(view);
		this.controller.bridge.onPageLoaded();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		this.controller.resourceLoadListener.onError(new IOException(description + " (" + failingUrl + ")"));
	}
}
