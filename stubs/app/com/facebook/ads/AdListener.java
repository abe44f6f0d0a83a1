/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not served here. It has
 * only the members the app calls; every load reports no fill, as a device with no ad network sees.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
