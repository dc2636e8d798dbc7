/*
 * Logs the ad view's click, close and destroy events at error level under the tag MVAD; the
 * landing-page and ad-load result callbacks take no action.
 */
package com.fennenix.OracleBones;

import android.util.Log;

import com.mediav.ads.sdk.interfaces.IMvAdEventListener;

class AdListener implements IMvAdEventListener {

    /**
     * Holds the game activity passed to the constructor.
     */
    final OracleBones bones;

    AdListener(OracleBones bb) {
        bones = bb;
    }

    @Override
    public void onAdviewClicked() {
        Log.e("MVAD", "onAdviewClicked");
    }

    @Override
    public void onAdviewClosed() {
        Log.e("MVAD", "onAdviewClosed");
    }

    @Override
    public void onAdviewDestroyed() {
        Log.e("MVAD", "onAdviewDestroyed");
    }

    /**
     * Landing-page and load success or failure events are ignored here.
     */
    @Override
    public void onAdviewDismissedLandpage() {

    }

    @Override
    public void onAdviewGotAdFail() {

    }

    @Override
    public void onAdviewGotAdSucceed() {

    }

    @Override
    public void onAdviewIntoLandpage() {

    }

}
