/*
 * Sends the ad page's console output to the SDK log, with its source and line.
 */
package com.purplebrain.adbuddiz.sdk.mraid;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.purplebrain.adbuddiz.sdk.util.SdkLog;

/**
 * Hands the page's console messages to the SDK's log.
 */
public final class MraidWebChromeClient extends WebChromeClient {

	final MraidController controller;

	public MraidWebChromeClient(MraidController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage message) {
		SdkLog.info("MRAID ad: " + message.message() + " (" + message.sourceId() + ":" + message.lineNumber() + ")");
		// Returning true marks the message handled, so the web view does not log it again.
		return true;
	}
}
