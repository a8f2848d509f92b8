/*
 * Reads device identifiers, each gated first by the current collection config and then, where
 * needed, by a runtime permission check. A null config, a disallowed data type or a missing
 * permission all give null rather than an exception. The hashed getters build on the raw ones and
 * hash with MD5 only when a raw value exists, so null passes straight through.
 */
package com.purplebrain.adbuddiz.sdk.device;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.purplebrain.adbuddiz.sdk.manager.ConfigManager;
import com.purplebrain.adbuddiz.sdk.model.CollectionConfig;
import com.purplebrain.adbuddiz.sdk.model.DeviceDataType;
import com.purplebrain.adbuddiz.sdk.util.HashUtil;

public final class DeviceIds
{
    /**
     * Needs no permission; only the config decides whether the secure-settings value is read.
     */
    public static String getAndroidId(final Context context) {
        final CollectionConfig config = ConfigManager.getInstance().getConfig();
        if (config != null && config.isAllowed(DeviceDataType.AndroidId)) {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return null;
    }
    
    public static String getHashedMacAddress(final Context context) {
        final String macAddress = getMacAddress(context);
        // Hashing is skipped on null so that a blocked or absent address is reported as null, not
        // as a hash of nothing.
        if (macAddress == null) {
            return null;
        }
        return HashUtil.hash("MD5", macAddress);
    }
    
    public static String getMacAddress(final Context context) {
        final CollectionConfig config = ConfigManager.getInstance().getConfig();
        if (config != null && config.isAllowed(DeviceDataType.MacAddress)) {
            // ACCESS_WIFI_STATE is required to read connection info; without it the method returns
            // null instead of calling the Wi-Fi service.
            if (!PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                return null;
            }
            final WifiInfo connectionInfo = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            // The Wi-Fi manager may report no connection info, which is mapped to null.
            if (connectionInfo == null) {
                return null;
            }
            return connectionInfo.getMacAddress();
        }
        return null;
    }
    
    public static String getHashedImei(final Context context) {
        final String imei = getImei(context);
        if (imei == null) {
            return null;
        }
        return HashUtil.hash("MD5", imei);
    }
    
    public static String getImei(final Context context) {
        final CollectionConfig config = ConfigManager.getInstance().getConfig();
        if (config != null && config.isAllowed(DeviceDataType.IMEI)) {
            // READ_PHONE_STATE is required before asking the telephony service for the device id.
            if (!PermissionHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return null;
            }
            return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        return null;
    }
}
