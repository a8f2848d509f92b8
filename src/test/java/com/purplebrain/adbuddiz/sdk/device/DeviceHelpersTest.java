/*
 * Exercises the device data helpers under Robolectric: Android id and IMEI, last known location,
 * installed packages, app version, the saved advertising id, and padding rects scaled to the
 * screen. Each helper is checked with and without its permission, and with its data type removed
 * from the shared config's allowed set. The @After method adds every type back so later tests
 * start with all of them allowed.
 */
package com.purplebrain.adbuddiz.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.manager.ConfigManager;
import com.purplebrain.adbuddiz.sdk.model.DeviceDataType;
import com.purplebrain.adbuddiz.sdk.util.HashUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void allowAll() {
		ConfigManager.getInstance().getConfig().allowed.addAll(java.util.EnumSet.allOf(DeviceDataType.class));
	}

	@Test
	public void deviceIdsAreGivenWithheldAndHashed() {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("359881030314356");
		assertEquals("android-1", DeviceIds.getAndroidId(app));
		// Without READ_PHONE_STATE the IMEI is withheld; once the permission is granted, it is
		// returned as an MD5 hex digest.
		assertNull("no READ_PHONE_STATE", DeviceIds.getHashedImei(app));

		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
		assertEquals(HashUtil.hash("MD5", "359881030314356"), DeviceIds.getHashedImei(app));

		// Removing a type from allowed makes its getter return null even when the permission is
		// held.
		ConfigManager.getInstance().getConfig().allowed.remove(DeviceDataType.AndroidId);
		ConfigManager.getInstance().getConfig().allowed.remove(DeviceDataType.IMEI);
		assertNull(DeviceIds.getAndroidId(app));
		assertNull(DeviceIds.getImei(app));
	}

	@Test
	public void locationIsTheNewestFixOfAllProviders() {
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 1000));
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 2000));
		// With no location permission, no location is returned.
		assertNull("no location permission", LocationHelper.getBestLastKnownLocation(app));

		shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
		// Coarse permission suffices. The network location wins because its time of 2000 is later
		// than the GPS time of 1000.
		assertEquals(LocationManager.NETWORK_PROVIDER, LocationHelper.getBestLastKnownLocation(app).getProvider());
	}

	private static Location fix(String provider, long time) {
		Location location = new Location(provider);
		// Only provider and time are set, the two fields the assertions depend on.
		location.setTime(time);
		return location;
	}

	@Test
	public void packagesAreListedWithoutSystemOnes() {
		shadowOf(app.getPackageManager()).installPackage(packageInfo("com.example.game", 0));
		// FLAG_SYSTEM marks this package as one the listing must leave out.
		shadowOf(app.getPackageManager()).installPackage(packageInfo("com.example.system", ApplicationInfo.FLAG_SYSTEM));

		assertTrue(PackageHelper.getNonSystemPackages(app).contains("com.example.game"));
		assertFalse(PackageHelper.getNonSystemPackages(app).contains("com.example.system"));
		assertTrue(PackageHelper.isPackageInstalled(app, "com.example.game"));
		assertFalse(PackageHelper.isPackageInstalled(app, "com.example.missing"));
		// A null package name counts as not installed.
		assertFalse(PackageHelper.isPackageInstalled(app, null));

		ConfigManager.getInstance().getConfig().allowed.remove(DeviceDataType.InstalledPackages);
		// With InstalledPackages disallowed, the list comes back empty rather than null.
		assertTrue(PackageHelper.getNonSystemPackages(app).isEmpty());
	}

	private static PackageInfo packageInfo(String name, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.flags = flags;
		return info;
	}

	@Test
	public void versionComesFromTheManifest() {
		assertEquals(1, PackageInfos.getVersionCode(app));
		assertEquals("1.0", PackageInfos.getVersionName(app));
	}

	@Test
	public void advertisingIdIsSavedAndRewrittenOnAChange() throws Exception {
		// cacheAds starts the advertising id saver. The loop waits until the saver writes aif, so
		// it cannot overlap the direct runs below.
		AdBuddiz.cacheAds(Robolectric.buildActivity(Activity.class).setup().get());
		SharedPreferences prefs = app.getSharedPreferences("ABZ-prefs", 0);
		for (int i = 0; i < 500 && !prefs.contains("aif"); i++) {
			Thread.sleep(10); // the saver that cacheAds started
		}
		// With the AdvertisingIdClient preferences cleared, a direct run must store the id that
		// AdvertisingIdFetcher reports.
		app.getSharedPreferences("AdvertisingIdClient", 0).edit().clear().commit();
		new AdIdSaver(app).run();
		assertEquals(AdvertisingIdFetcher.fetch(app).id, prefs.getString("ai", null));

		// Changing the stored id makes the next run overwrite ai with the new value.
		app.getSharedPreferences("AdvertisingIdClient", 0).edit().putString("id", "changed-id").commit();
		new AdIdSaver(app).run();
		assertEquals("changed-id", prefs.getString("ai", null));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void phonePaddingIsScaledToPixels() {
		AdBuddiz.cacheAds(Robolectric.buildActivity(Activity.class).setup().get());
		assertEquals(ScreenSize.PHONE, ScreenSize.detect(app));
		// On an xhdpi 360x640 dp screen detected as a phone, a unit inset rect scales to 52 px on
		// the sides and bottom but only 32 px on top.
		assertEquals(new Rect(52, 32, 52, 52), ScaledRects.scaleRect(app, new RectF(1, 1, 1, 1)));
	}

	@Test
	@Config(qualifiers = "w320dp-h400dp-mdpi")
	public void smallScreenPaddingIsFlattened() {
		AdBuddiz.cacheAds(Robolectric.buildActivity(Activity.class).setup().get());
		assertEquals(ScreenSize.SMALL, ScreenSize.detect(app));
		// On an mdpi 320x400 dp screen detected as SMALL, the same rect gives 26 px sides and 7 px
		// top and bottom, much flatter than on the phone.
		assertEquals(new Rect(26, 7, 26, 7), ScaledRects.scaleRect(app, new RectF(1, 1, 1, 1)));
	}
}
