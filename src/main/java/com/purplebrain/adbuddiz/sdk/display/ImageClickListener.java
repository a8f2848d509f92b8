/*
 * Handles taps on the image ad. Only the first tap accepted after the pause-based click delay
 * takes effect. It shows the loading overlay, makes the container unclosable, fills identifier
 * placeholders in the ad's click URL, and starts resolving that URL on a new thread through a
 * UrlResolver stored on the displayer. Redirect results go to a ClickRedirectListener, and a
 * ClickTimeoutRunnable is posted after clickTimeout ms; both receive this listener.
 */
package com.purplebrain.adbuddiz.sdk.display;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.purplebrain.adbuddiz.sdk.manager.ConfigManager;
import com.purplebrain.adbuddiz.sdk.model.AdConfig;
import com.purplebrain.adbuddiz.sdk.model.ad.LinkAd;
import com.purplebrain.adbuddiz.sdk.util.ErrorReporter;
import com.purplebrain.adbuddiz.sdk.util.HashUtil;
import com.purplebrain.adbuddiz.sdk.util.SdkLog;
import com.purplebrain.adbuddiz.sdk.util.TextUtil;
import com.purplebrain.adbuddiz.sdk.util.UrlResolver;
import com.purplebrain.adbuddiz.sdk.util.UrlResolverRunnable;
import com.purplebrain.adbuddiz.sdk.util.UrlResolverTask;
import com.purplebrain.adbuddiz.sdk.util.advertising.AdvertisingIdHelper;
import com.purplebrain.adbuddiz.sdk.device.DeviceIds;

/**
 * Click handler for image ad that loads the linked resource.
 * 
 */
final class ImageClickListener implements View.OnClickListener {
	final ImageAdDisplayer displayer;
	
	ImageClickListener(ImageAdDisplayer displayer) {
		this.displayer = displayer;
	}
	
	@Override
	public final void onClick(View v) {
		try {
		    // Taps arriving before the click delay has elapsed are dropped.
		    if (!this.displayer.isIntervalElapsed()) {
		    	return;
		    }
		    
		    // shownAt doubles as a one-shot guard, so further taps while loading are ignored.
		    if (this.displayer.shownAt == null) {
		    	this.displayer.shownAt = System.currentTimeMillis();
		    	this.displayer.loadingOverlay.setVisibility(View.VISIBLE);
		    	this.displayer.adContainer.setClosable(false);
		    	Activity ctx = this.displayer.activity;
		    	
		    	// Assumes the displayed ad is a LinkAd; a failed cast lands in the catch below.
		    	String link = ((LinkAd) this.displayer.ad).clickUrl;
		    	
		    	// Each placeholder is filled only when present, so identifiers are fetched or
		    	// hashed only on demand. With publisherId 42, "?p={publisherId}" becomes "?p=42";
		    	// the hashed variants use the named MD5 or SHA-1 digest of the same identifier.
		    	if (link.contains("{publisherId}")) {
		    		link = TextUtil.replace(link, "{publisherId}", Long.toString(ConfigManager.getInstance().getConfig().publisherId));
		    	}
		    	
		    	if (link.contains("{androidId}")) {
		    		link = TextUtil.replace(link, "{androidId}", DeviceIds.getAndroidId(ctx));
		    	}
		    	
		    	if (link.contains("{androidIdMD5}")) {
		    		link = TextUtil.replace(link, "{androidIdMD5}", HashUtil.hash("MD5", DeviceIds.getAndroidId(ctx)));
		    	}
		    	if (link.contains("{androidIdSHA1}")) {
		    		link = TextUtil.replace(link, "{androidIdSHA1}", HashUtil.hash("SHA-1", DeviceIds.getAndroidId(ctx)));
		    	}
		    	if (link.contains("{googleAid}")) {
		    		link = TextUtil.replace(link, "{googleAid}", AdvertisingIdHelper.getAdvertisingId(ctx));
		    	}
		    	if (link.contains("{googleAidMD5}")) {
		    		link = TextUtil.replace(link, "{googleAidMD5}", HashUtil.hash("MD5", AdvertisingIdHelper.getAdvertisingId(ctx)));
		    	}
		    	if (link.contains("{googleAidSHA1}")) {
		    		link = TextUtil.replace(link, "{googleAidSHA1}", HashUtil.hash("SHA-1", AdvertisingIdHelper.getAdvertisingId(ctx)));
		    	}

		    	
		    	// Resolver, listener and task are all wired before the thread starts, so the
		    	// runnable sees a complete task.
		    	this.displayer.loader = new UrlResolver(this.displayer.activity);
		    	this.displayer.loader.listener = new ClickRedirectListener(this);
		    	
		    	this.displayer.loader.task = new UrlResolverTask(this.displayer.loader);
		    	
		    	UrlResolverTask currentTask = this.displayer.loader.task;
		    	currentTask.thread = new Thread(new UrlResolverRunnable(currentTask, link));
		    	currentTask.thread.start();
		    	
		    	AdConfig settings = ConfigManager.getInstance().getConfig();
		    	// new Handler() binds to the current thread's looper, and the timeout is posted
		    	// whether or not resolution finishes first.
		    	new Handler().postDelayed(new ClickTimeoutRunnable(this), settings.clickTimeout);
		    }
		} catch (Throwable t) {
			// Clearing shownAt lets a later tap try again; the failure is reported and logged.
			this.displayer.shownAt = null;
			ErrorReporter.report("ABAdBuddizAdDisplayer.createAdView.onClick", this.displayer.ad, t);
			SdkLog.error("ABAdDisplayer.createAdView().onClick() Ad Exception : ", t);
		}
	}
	
}
