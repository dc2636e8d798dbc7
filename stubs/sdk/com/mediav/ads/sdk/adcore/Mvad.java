/*
 * Stand-in for the Mediav ad SDK's entry point (com.mediav.ads.sdk.adcore.Mvad): no ad network is
 * reached. A banner is a plain placeholder view put into the given container; a click on it opens
 * a plain landing page dialog. Ads are held per activity until that activity lets them go.
 */
package com.mediav.ads.sdk.adcore;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mediav.ads.sdk.interfaces.IMvAdEventListener;
import com.mediav.ads.sdk.interfaces.IMvBannerAd;
import com.mediav.ads.sdk.interfaces.IMvInterstitialAd;

import java.util.HashMap;
import java.util.Map;

public class Mvad {

    private static final Map<Activity, Banner> banners = new HashMap<Activity, Banner>();
    private static final Map<Activity, Interstitial> interstitials =
            new HashMap<Activity, Interstitial>();

    public static IMvBannerAd showBanner(ViewGroup container, Activity activity, String adId,
            boolean test) {
        Banner banner = new Banner(container, activity, adId);
        banners.put(activity, banner);
        return banner;
    }

    public static IMvInterstitialAd showInterstitial(Activity activity, String adId, boolean test) {
        Interstitial ad = new Interstitial();
        interstitials.put(activity, ad);
        return ad;
    }

    /** Lets go of the activity's interstitial and tells its listener it was closed. */
    public static void closeInterstitial(Activity activity) {
        Interstitial ad = interstitials.remove(activity);
        if (ad != null && ad.listener != null) {
            ad.listener.onAdviewClosed();
        }
    }

    /** Stops telling the activity's listeners about further ad events. */
    public static void unregisterAdReceiver(Activity activity) {
        Banner banner = banners.get(activity);
        if (banner != null) {
            banner.listener = null;
        }
        Interstitial ad = interstitials.get(activity);
        if (ad != null) {
            ad.listener = null;
        }
    }

    /** Removes the activity's banner and lets go of all its ads. */
    public static void activityDestroy(Activity activity) {
        Banner banner = banners.remove(activity);
        if (banner != null) {
            banner.remove();
        }
        interstitials.remove(activity);
    }

    static class Interstitial implements IMvInterstitialAd {

        IMvAdEventListener listener;

        @Override
        public void setAdEventListener(IMvAdEventListener listener) {
            this.listener = listener;
        }
    }

    static class Banner implements IMvBannerAd, View.OnClickListener,
            DialogInterface.OnDismissListener {

        final ViewGroup container;
        final Activity activity;
        final String adId;
        final TextView view;
        IMvAdEventListener listener;
        Dialog landingPage;

        Banner(ViewGroup container, Activity activity, String adId) {
            this.container = container;
            this.activity = activity;
            this.adId = adId;
            view = new TextView(activity);
            view.setText("广告");
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.DKGRAY);
            view.setGravity(Gravity.CENTER);
            view.setPadding(8, 8, 8, 8);
            view.setOnClickListener(this);
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void setAdEventListener(IMvAdEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onAdviewClicked();
            }
            TextView page = new TextView(activity);
            page.setText(adId);
            page.setTextColor(Color.BLACK);
            page.setBackgroundColor(Color.WHITE);
            page.setPadding(24, 24, 24, 24);
            landingPage = new Dialog(activity);
            landingPage.setTitle("广告");
            landingPage.setContentView(page);
            landingPage.setOnDismissListener(this);
            landingPage.show();
            if (listener != null) {
                listener.onAdviewIntoLandpage();
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            landingPage = null;
            if (listener != null) {
                listener.onAdviewDismissedLandpage();
            }
        }

        /** Takes the placeholder out of its container; an open landing page closes silently. */
        void remove() {
            if (landingPage != null) {
                landingPage.setOnDismissListener(null);
                landingPage.dismiss();
                landingPage = null;
            }
            container.removeView(view);
        }
    }
}
