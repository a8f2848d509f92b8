package com.purplebrain.adbuddiz.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.purplebrain.adbuddiz.sdk.display.MraidAdDisplayer;
import com.purplebrain.adbuddiz.sdk.manager.ConfigManager;
import com.purplebrain.adbuddiz.sdk.model.AdConfig;
import com.purplebrain.adbuddiz.sdk.model.ad.MraidAd;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MraidAdTest {

	private final AdConfig config = ConfigManager.getInstance().getConfig();

	@After
	public void restore() {
		this.config.clickableDelay = new AdConfig().clickableDelay;
		this.config.closeDelay = null;
	}

	/** Shows the stand-in server's first ad, the image ad, so that its second, the MRAID ad, is cached. */
	private static Activity cacheMraidAd() {
		Activity game = ImageAdTest.cacheFirstAd();
		AdBuddiz.showAd(game);
		// Consumes the image ad's intent, so the next showAd call's intent is the one for the
		// MRAID ad.
		shadowOf(game).getNextStartedActivity();
		return game;
	}

	private static WebView webView(Activity ad) {
		ViewGroup root = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
		// The WebView sits where the image does in an image ad: first child of the container,
		// which is the root's first child.
		return (WebView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
	}

	private static void load(String url, WebView webView) {
		// Calls the client directly, as if the page had navigated to url.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
	}

	@Test
	public void pageIsLoadedAndTheFirstLayoutMakesItReady() {
		WebView webView = webView(ImageAdTest.show(cacheMraidAd()));
		// The page is loaded as data with a base URL, and its markup calls mraid.close().
		assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("mraid.close()"));

		// Finishing the page sends one script: feature support, then max and screen size of
		// 320x480, visibility, the default state, and finally the ready event.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
		assertEquals("mraid._setSupportFor(\"inlineVideo\",\"true\");mraid._setMaxSize(320,480);mraid._setScreenSize(320,480);"
				+ "mraid._setVisible(true);mraid._setState(\"default\");mraid._fireEvent(\"ready\")",
				shadowOf(webView).getLastEvaluatedJavascript());
	}

	@Test
	public void openShowsTheLinkAndClosesTheAd() {
		this.config.clickableDelay = -1;
		Activity ad = ImageAdTest.show(cacheMraidAd());
		// Uri.encode keeps the nested URL's own ://, ? and & from breaking the mraid query.
		load("mraid://open?url=" + Uri.encode("https://example.com/offer"), webView(ad));

		Intent opened = shadowOf(ad).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://example.com/offer", opened.getDataString());
		assertTrue(ad.isFinishing());
	}

	@Test
	public void playVideoOpensAVideoIntent() {
		this.config.clickableDelay = -1;
		Activity ad = ImageAdTest.show(cacheMraidAd());
		load("mraid://playVideo?url=" + Uri.encode("https://example.com/ad.mp4"), webView(ad));

		Intent opened = shadowOf(ad).getNextStartedActivity();
		// The intent carries the video MIME type along with the video URL.
		assertEquals("video/mp4", opened.getType());
		assertEquals("https://example.com/ad.mp4", opened.getDataString());
	}

	@Test
	public void closeFadesTheAdOut() {
		Activity ad = ImageAdTest.show(cacheMraidAd());
		load("mraid://close", webView(ad));
		// Close does not finish the ad at once; the clock has to advance first.
		assertFalse(ad.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(ad.isFinishing());
	}

	@Test
	public void closeDelayHoldsTheAdAcrossARecreatedActivity() {
		// A 5 s close delay during which back is refused.
		this.config.closeDelay = 5000L;
		Activity game = cacheMraidAd();
		AdBuddiz.showAd(game);
		ActivityController<AdBuddizActivity> controller = Robolectric.buildActivity(AdBuddizActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		// Back pressed within the delay leaves the ad open.
		controller.get().onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(controller.get().isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// After 6 s in all, the activity is recreated. Back then closes it, so recreation does not
		// restart the elapsed delay.
		controller.recreate();
		controller.get().onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void laterLayoutFiresSizeChangeWithTheNewSize() {
		AdBuddizActivity ad = ImageAdTest.show(cacheMraidAd());
		WebView webView = webView(ad);
		shadowOf(webView).getWebViewClient().onPageFinished(webView, null);

		((MraidAd) AdBuddiz.shownAd).width = 200;
		((MraidAd) AdBuddiz.shownAd).height = 300;
		((MraidAdDisplayer) ad.displayer).onGlobalLayout();
		// A later layout with a changed size reports the new width and height through a sizeChange
		// event.
		assertEquals("mraid._fireEvent(\"sizeChange\",200,300)", shadowOf(webView).getLastEvaluatedJavascript());
	}
}
