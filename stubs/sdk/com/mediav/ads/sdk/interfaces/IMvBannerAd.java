/*
 * Stand-in for the Mediav ad SDK's banner ad (com.mediav.ads.sdk.interfaces.IMvBannerAd): a banner
 * shown by Mvad.showBanner, which reports its events to one listener.
 */
package com.mediav.ads.sdk.interfaces;

public interface IMvBannerAd {

    void setAdEventListener(IMvAdEventListener listener);
}
