/*
 * Callback for a closed ad, which AdBuddizActivity logs.
 */
package com.purplebrain.adbuddiz.sdk.display;

public interface FinishListener {

	void onFinish();
}
