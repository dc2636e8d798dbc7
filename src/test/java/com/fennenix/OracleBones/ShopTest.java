/*
 * Opens the shop on fresh preferences and clicks three offers, one of which costs more than the
 * coins left at that point. It then reads coins and item counts both from PlayerPrefs and from the
 * shop's labels. Trace: 500 coins, minus 100 for one auto link, leaves 400. The 800 offer is
 * refused, and 200 for one shuffle leaves 200.
 */
package com.fennenix.OracleBones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.fennenix.OracleBones.GeneralDesign.PlayerPrefs;
import com.fennenix.OracleBones.GeneralDesign.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Buying takes the price from the coins and adds the items; too few coins changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    private static String text(ShopActivity shop, int id) {
        return ((TextView) shop.findViewById(id)).getText().toString();
    }

    @Test
    public void buyingTakesCoinsAndAddsItems() {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        SoundManager.loadSounds(shop);
        ListView offers = (ListView) shop.findViewById(R.id.mantra_listview);
        // Six offers; the test uses positions 0, 1 and 4.
        assertEquals(6, offers.getAdapter().getCount());

        shadowOf(offers).performItemClick(0); // one auto link for 100 of the 500 coins
        shadowOf(offers).performItemClick(4); // five shuffles for 800: too dear now
        // The refusal shows an alert dialog, and as the totals below show it takes no coins.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(offers).performItemClick(1); // one shuffle for 200

        PlayerPrefs prefs = new PlayerPrefs(shop);
        assertEquals(200, prefs.getCoins());
        // One auto link bought gives 4 and one shuffle gives 3. Time replenish was not bought and
        // stays 1.
        assertEquals(4, prefs.getAutoLink());
        assertEquals(3, prefs.getShuffle());
        assertEquals(1, prefs.getTimeReplenish());
        // The labels show the same numbers as the preferences, so the purchases refreshed them.
        assertEquals("200", text(shop, R.id.total_coins));
        assertEquals("4", text(shop, R.id.auto_link));
        assertEquals("3", text(shop, R.id.shuffle));
    }
}
