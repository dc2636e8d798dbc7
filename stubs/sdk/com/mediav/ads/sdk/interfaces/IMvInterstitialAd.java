/*
 * Stand-in for the Mediav ad SDK's interstitial ad (com.mediav.ads.sdk.interfaces.IMvInterstitialAd):
 * an interstitial asked for by Mvad.showInterstitial, which reports its events to one listener.
 */
package com.mediav.ads.sdk.interfaces;

public interface IMvInterstitialAd {

    void setAdEventListener(IMvAdEventListener listener);
}
