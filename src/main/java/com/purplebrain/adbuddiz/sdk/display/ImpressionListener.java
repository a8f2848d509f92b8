/*
 * Reports an ad's impression; ClickRedirectListener calls it on a click.
 */
package com.purplebrain.adbuddiz.sdk.display;

import com.purplebrain.adbuddiz.sdk.model.ad.Ad;

public interface ImpressionListener {

	void onImpression(Ad ad);
}
