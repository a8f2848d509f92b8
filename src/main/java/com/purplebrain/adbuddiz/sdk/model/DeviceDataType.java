/*
 * Kinds of device data a CollectionConfig can allow or exclude.
 */
package com.purplebrain.adbuddiz.sdk.model;

public enum DeviceDataType {
	AndroidId,
	MacAddress,
	IMEI,
	Geolocation,
	InstalledPackages
}
