/*
 * Checks ZendeVo.create (one shared instance whose engine follows the latest index, the error for
 * an unknown index, and the offline case) and PromoDao's store. The promo data mixes premium,
 * installed and popup-count values so that getItems, findPending, status updates and a failing
 * replaceAll can be checked against one table.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.rentedex.mp3lib.exceptions.UnKnownSearchEngine;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Creating the library, and the promo store. */
public class LibraryTest extends LibraryCase {

    @Test
    public void createsTheChosenEngineOnce() throws Exception {
        // Index 1 creates a HulkShare engine.
        ZendeVo zendeVo = ZendeVo.create(activity, 1, "key", 0);
        assertTrue(field(ZendeVo.class, "engine").get(null) instanceof HulkShareEngine);
        // A second create returns the same instance, yet the static engine is replaced: index 3
        // now gives GoEar.
        assertSame(zendeVo, ZendeVo.create(activity, 3, "key", 0));
        assertTrue(field(ZendeVo.class, "engine").get(null) instanceof GoEarEngine);
    }

    @Test
    public void unknownEngineIsNamed() {
        try {
            ZendeVo.create(activity, 7, "key", 0);
            fail();
        } catch (UnKnownSearchEngine expected) {
            // The message names the rejected index with this exact spacing.
            assertEquals(" Engine : 7", expected.getMessage());
        }
    }

    @Test
    public void offlineShowsTheConnectionError() throws Exception {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, create returns null.
        assertNull(ZendeVo.create(activity, 0, "key", 0));
        // The "No connection" alert is posted to the UI thread, so it exists only after idle.
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No connection", shadowOf(dialog).getTitle().toString());
    }

    private static PromoItem promo(String url, String premium, String installed, int popupCount) {
        PromoItem item = new PromoItem();
        // Deriving the title from the URL gives each item a distinct title.
        item.title = "t " + url;
        item.url = url;
        item.img = "";
        item.description = "";
        item.premium = premium;
        item.installed = installed;
        item.popupCount = popupCount;
        return item;
    }

    @Test
    public void promoStoreKeepsAndFindsItems() throws Exception {
        // create opens the database that PromoDao then uses.
        ZendeVo.create(activity, 0, "key", 0);
        PromoDao dao = new PromoDao(activity);
        dao.replaceAll(Arrays.asList(promo("u?id=own", "Y", "N", 0), promo("u?id=shown", "Y", "N", 3),
                promo("u?id=free", "N", "N", 0), promo("u?id=done", "Y", "Y", 0), promo("u?id=next", "Y", "N", 2)));
        List<PromoItem> items = dao.getItems("id=own");
        // Of the five items, the one whose URL contains "id=own" is expected to be left out,
        // leaving 4.
        assertEquals(4, items.size());
        assertEquals("u?id=shown", items.get(0).url);
        // Among the premium, not-installed items other than the own one, the expected pending item
        // is the one with popup count 2, not the one with 3.
        assertEquals("u?id=next", dao.findPending("id=own").url);

        dao.markInstalled("u?id=next");
        // Once "next" is installed, nothing is pending, so the item with popup count 3 does not
        // qualify either.
        assertNull(dao.findPending("id=own"));
        dao.updatePopupCount("u?id=own", 1);
        PromoItem read = new PromoItem();
        // loadStatus returns true for a stored URL and fills the passed item, here with the
        // updated popup count of 1.
        assertTrue(dao.loadStatus(read, "u?id=own"));
        assertEquals(1, read.popupCount);
        dao.loadStatus(read, "u?id=next");
        assertEquals("Y", read.installed);
        // An unknown URL returns false.
        assertEquals(false, dao.loadStatus(read, "u?id=none"));

        try {
            dao.replaceAll(Arrays.asList(promo(null, "Y", "N", 0)));
            fail();
        } catch (IllegalArgumentException expected) {
            // A null URL makes replaceAll throw IllegalArgumentException, and no transaction may
            // be left open afterwards.
            assertFalse(ZendeVo.getDatabase().inTransaction());
        }
    }
}
