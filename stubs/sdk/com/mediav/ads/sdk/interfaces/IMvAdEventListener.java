/*
 * Stand-in for the Mediav ad SDK's ad event listener (com.mediav.ads.sdk.interfaces.IMvAdEventListener):
 * the events an ad tells the app about.
 */
package com.mediav.ads.sdk.interfaces;

public interface IMvAdEventListener {

    void onAdviewClicked();

    void onAdviewClosed();

    void onAdviewDestroyed();

    void onAdviewDismissedLandpage();

    void onAdviewGotAdFail();

    void onAdviewGotAdSucceed();

    void onAdviewIntoLandpage();
}
