package com.purplebrain.adbuddiz.sdk.mraid;

import android.net.Uri;

/**
 * What the ad's page asks for through mraid:// loads.
 */
public interface LoadEventListener {

	void open(Uri uri);

	void playVideo(Uri uri);

	void close();
}
