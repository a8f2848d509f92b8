package com.purplebrain.adbuddiz.sdk.model;

import java.util.EnumSet;
import java.util.Set;

/**
 * Which device data may be collected; every type is allowed unless removed from the set.
 */
public class CollectionConfig {

	/**
	 * Starts with every constant, so a newly added data type is allowed by default.
	 */
	public final Set<DeviceDataType> allowed = EnumSet.allOf(DeviceDataType.class);

	public final boolean isAllowed(DeviceDataType type) {
		return this.allowed.contains(type);
	}
}
