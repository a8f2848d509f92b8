/*
 * Exercises an image ad end to end under Robolectric. Each test caches an ad under a fresh
 * publisher key, builds the ad activity from the intent the game activity started, and inspects
 * its view tree: the root, the container holding the image, and the close button. A local HTTP
 * server answers with a redirect, a landing page, or a response held until the release latch
 * opens. That lets the tests observe placeholder filling, redirect following and the click
 * timeout. Tests change the shared config's clickableDelay, and restore() puts the default back
 * afterwards.
 */
package com.purplebrain.adbuddiz.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.purplebrain.adbuddiz.sdk.manager.ConfigManager;
import com.purplebrain.adbuddiz.sdk.model.AdConfig;
import com.purplebrain.adbuddiz.sdk.model.ad.LinkAd;
import com.purplebrain.adbuddiz.sdk.model.ad.resource.VastAd;
import com.purplebrain.adbuddiz.sdk.util.HashUtil;
import com.purplebrain.adbuddiz.sdk.view.AdContainerView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageAdTest {

	/**
	 * Counter that gives every cacheFirstAd call a distinct publisher key.
	 */
	private static int publishers = 0;
	/**
	 * The config object the SDK itself reads, so changes made here take effect in the ad.
	 */
	private final AdConfig config = ConfigManager.getInstance().getConfig();
	/**
	 * Holds /slow responses open. It is counted down after each test so the server's handler
	 * thread can finish.
	 */
	private final CountDownLatch release = new CountDownLatch(1);
	private HttpServer server;
	private String query;

	@After
	public void restore() {
		// A new AdConfig supplies the default delay.
		this.config.clickableDelay = new AdConfig().clickableDelay;
		// Releases any held /slow request before the server stops.
		this.release.countDown();
		if (this.server != null) {
			this.server.stop(0);
		}
	}

	/** Caches the stand-in server's first ad, the image ad, for a new publisher. */
	static Activity cacheFirstAd() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// Pre-increment gives keys publisher-1, publisher-2 and so on, so no two calls share one.
		AdBuddiz.setPublisherKey("publisher-" + ++publishers);
		AdBuddiz.cacheAds(game);
		return game;
	}

	static AdBuddizActivity show(Activity game) {
		AdBuddiz.showAd(game);
		// The ad activity is built from the intent that showAd started, because Robolectric does
		// not launch it by itself.
		Intent intent = shadowOf(game).getNextStartedActivity();
		return Robolectric.buildActivity(AdBuddizActivity.class, intent).setup().get();
	}

	private static ViewGroup root(Activity ad) {
		// The ad's root view is the first child of the content frame. Its first child is the
		// container holding the image, and its second is the close button.
		return (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static ImageView image(Activity ad) {
		return (ImageView) ((ViewGroup) root(ad).getChildAt(0)).getChildAt(0);
	}

	private static View closeButton(Activity ad) {
		return root(ad).getChildAt(1);
	}

	private String startServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back when forming the base URL.
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		this.server.createContext("/click", exchange -> {
			// Records the raw, still-encoded query so the test can check how placeholders were
			// filled.
			this.query = exchange.getRequestURI().getRawQuery();
			exchange.getResponseHeaders().add("Location", "/landing");
			// Sends a relative Location, which the resolver must resolve against the click URL; -1
			// means no response body.
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		});
		this.server.createContext("/landing", exchange -> {
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		this.server.createContext("/slow", exchange -> {
			try {
				// Blocks for up to 10 s, keeping the redirect unresolved while the test runs the
				// click timeout.
				this.release.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		this.server.start();
		return "http://127.0.0.1:" + this.server.getAddress().getPort();
	}

	private static void idleUntilFinishing(Activity ad) throws InterruptedException {
		// Polls for about 5 s at most, idling the main looper so that results posted from the
		// resolver thread are delivered.
		for (int i = 0; i < 500 && !ad.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void imageAdShowsItsCreativeAndCloseButton() {
		AdBuddizActivity ad = show(cacheFirstAd());
		assertEquals(320, ((BitmapDrawable) image(ad).getDrawable()).getBitmap().getWidth());
		assertTrue(closeButton(ad).getBackground() instanceof BitmapDrawable);
		assertEquals("the 6 px wide border, scaled to the screen", 6, ((AdContainerView) root(ad).getChildAt(0)).leftBorder.getBounds().width());
		assertFalse(ad.isFinishing());
	}

	@Test
	public void clickBeforeTheClickableDelayDoesNothing() {
		// A 60 s delay, so a click right after showing falls inside it.
		this.config.clickableDelay = 60000;
		AdBuddizActivity ad = show(cacheFirstAd());
		image(ad).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ad.isFinishing());
		assertNull(shadowOf(ad).getNextStartedActivity());
	}

	@Test
	public void clickFillsTheLinkFollowsTheRedirectAndOpensIt() throws Exception {
		// -1 makes the ad clickable at once.
		this.config.clickableDelay = -1;
		String base = startServer();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
		Activity game = cacheFirstAd();
		SharedPreferences prefs = game.getSharedPreferences("ABZ-prefs", 0);
		// Waits for the advertising id saver that cacheAds started, until the key aif appears, so
		// that ai can be read.
		for (int i = 0; i < 500 && !prefs.contains("aif"); i++) {
			Thread.sleep(10);
		}
		String aid = prefs.getString("ai", null);
		((LinkAd) AdBuddiz.cachedAd).clickUrl = base + "/click?p={publisherId}&a={androidId}&am={androidIdMD5}&as={androidIdSHA1}"
				+ "&g={googleAid}&gm={googleAidMD5}&gs={googleAidSHA1}";

		AdBuddizActivity ad = show(game);
		image(ad).performClick();
		idleUntilFinishing(ad);

		// Each placeholder is filled, with the ids given raw and as lowercase hex MD5 and SHA-1
		// digests.
		assertEquals("p=0&a=android-1&am=" + HashUtil.hash("MD5", "android-1") + "&as=" + HashUtil.hash("SHA-1", "android-1")
				+ "&g=" + aid + "&gm=" + HashUtil.hash("MD5", aid) + "&gs=" + HashUtil.hash("SHA-1", aid), this.query);
		Intent opened = shadowOf(ad).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		// The opened URL is the redirect target, not the click URL.
		assertEquals(base + "/landing", opened.getDataString());
		assertTrue(ad.isFinishing());
	}

	@Test
	public void adLoadingARedirectStaysUntilTheTimeoutOpensTheUrlReached() throws Exception {
		this.config.clickableDelay = -1;
		String base = startServer();
		Activity game = cacheFirstAd();
		((LinkAd) AdBuddiz.cachedAd).clickUrl = base + "/slow";
		AdBuddizActivity ad = show(game);
		image(ad).performClick();

		// Back and the close button are both ignored while the click is resolving.
		ad.onBackPressed();
		closeButton(ad).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(ad.isFinishing());

		// Once clickTimeout has passed, the ad opens the URL reached so far, here /slow itself,
		// and finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(this.config.clickTimeout));
		assertTrue(ad.isFinishing());
		assertEquals(base + "/slow", shadowOf(ad).getNextStartedActivity().getDataString());
	}

	@Test
	public void closeButtonAndBackCloseAClosableAd() {
		AdBuddizActivity closed = show(cacheFirstAd());
		closeButton(closed).performClick();
		// The clock is advanced a second so that any delayed finish runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(closed.isFinishing());

		AdBuddizActivity backed = show(cacheFirstAd());
		backed.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(backed.isFinishing());
	}

	@Test
	public void unreadableCreativeReachesTheErrorHandlerAndCloses() {
		Activity game = cacheFirstAd();
		for (VastAd creative : AdBuddiz.cachedAd.creatives) {
			// Pointing every creative at a file that does not exist makes loading fail, and show
			// then returns an activity that is already finishing.
			creative.url = "file:/missing/creative.png";
		}
		assertTrue(show(game).isFinishing());
	}
}
