/*
 * Taps the help guide's start button with different packages installed in Robolectric's package
 * manager, and checks the intents it sends. With only WeChat installed it sends a share intent
 * there; with Weibo present it sends an authorization request to the Weibo app, whose answer the
 * test feeds back by hand. Every path also opens the menu and finishes the guide. The Weibo test
 * runs its three answers in order: the token stored by the last one is what lets the final tap
 * open the menu with no new request.
 */
package com.fennenix.OracleBones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.fennenix.OracleBones.GeneralDesign.AccessTokenStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The help guide's start button shares to Weibo (authorizing first) or WeChat. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Registers an installed package so the app's package lookups find it under that name and
     * version code.
     */
    private static void install(String name, int version) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionCode = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Opens the guide with its start button and taps it. */
    private static HelpActivity tapStart() {
        // Static flag read when the guide is built. Set true so startBtn is shown, unlike when the
        // guide is opened from the menu.
        LogoActivity.showStartButton = true;
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.startBtn).performClick();
        return help;
    }

    private static void assertMenuOpened(Activity a) {
        assertEquals(Splash.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutWeiboOpensMenuAndSharesToWeixin() {
        install("com.tencent.mm", 0x21020001);
        HelpActivity help = tapStart();
        Intent share = shadowOf(help).getNextStartedActivity(); // the latest one first
        assertEquals("com.tencent.mm", share.getPackage());
        assertEquals("http://www.share-page.example/game/ad.htm", share.getStringExtra("webpageUrl"));
        assertEquals(1, share.getIntExtra("scene", -1));
        // The share carries a non-empty thumbnail as bytes.
        assertTrue(share.getByteArrayExtra("thumbData").length > 0);
        assertMenuOpened(help);
    }

    /**
     * One authorization round. It taps start, checks that the request goes to the Weibo app, and
     * delivers the given result. It then checks that the menu opens whatever the answer was, and
     * checks the toast when one is expected.
     */
    private static void answer(int resultCode, Intent data, String toast) {
        HelpActivity help = tapStart();
        Intent auth = shadowOf(help).getNextStartedActivity();
        assertEquals("com.sina.weibo", auth.getPackage());
        // Delivers the result to the guide as if the Weibo app had answered the request.
        shadowOf(help).receiveResult(auth, resultCode, data);
        assertMenuOpened(help);
        if (toast != null) {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void weiboAuthorizesOnceThenSharesWithStoredToken() {
        install("com.sina.weibo", 1);
        answer(Activity.RESULT_CANCELED, null, "取消授权");
        answer(Activity.RESULT_OK, new Intent().putExtra("error", "denied"), "Auth exception : denied");
        // Neither the cancel nor the error answer left a valid token stored.
        assertFalse(AccessTokenStore.loadAccessToken(RuntimeEnvironment.getApplication()).a());
        // expires_in of 3600 seconds puts the expiry an hour ahead, so the stored token counts as
        // valid.
        answer(Activity.RESULT_OK, new Intent().putExtra("uid", "7").putExtra("access_token", "tk")
                .putExtra("expires_in", "3600"), null);
        assertTrue(AccessTokenStore.loadAccessToken(RuntimeEnvironment.getApplication()).a());
        // With a valid token stored, the latest started screen is the menu, so the tap sent no
        // authorization request after it.
        assertMenuOpened(tapStart());
    }
}
