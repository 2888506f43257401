/*
 * Runs the library's config, track search and suggestion calls against the local HTTP server that
 * SiteServer.start() installs as the JVM's proxy before each test. configured() creates a ZendeVo
 * for one engine number and calls idle(); searches() then authorizes through Prefs and checks the
 * hits, the stored second row and an empty result. Dialog titles come from Robolectric's list of
 * shown dialogs, so their order and any earlier dialogs matter.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;

import com.rentedex.mp3lib.model.Tracks;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import sites.SiteServer;

/** The config, the search and the suggestions, against the site stand-in. */
public class SitesTest extends LibraryCase {

    @Before
    public void startSites() throws Exception {
        // start() returns at once once http.proxyHost is set, so the songs load and the port binds
        // only once per JVM.
        SiteServer.start();
    }

    private ZendeVo configured(int engine) throws Exception {
        ZendeVo zendeVo = ZendeVo.create(activity, engine, "key", 0);
        idle();
        return zendeVo;
    }

    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Every shown dialog is cast to AlertDialog, so any other Dialog type would throw
        // ClassCastException.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            titles.add(shadowOf((AlertDialog) dialog).getTitle().toString());
        }
        return titles;
    }

    @Test
    public void configRefusesAuthAndStoresThePromo() throws Exception {
        // Reset first so the later check for 3 proves the config step wrote this static field, not
        // an earlier test.
        NetworkHelper.adsMod = 0;
        configured(2);
        // The served config always refuses the licence, so Prefs must come out unauthorized.
        assertFalse(Prefs.isAuthorized());
        assertEquals(3, NetworkHelper.adsMod);
        Cursor cursor = ZendeVo.getDatabase().rawQuery("SELECT title, url FROM promo_items", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("Radio Now", cursor.getString(0));
        cursor.close();
        // The promo image must be saved in the cache dir under the name StringUtils derives from
        // its title; length > 0 rules out an empty file.
        assertTrue(new File(activity.getCacheDir(), StringUtils.fileNameFor("Radio Now")).length() > 0);
        assertEquals(Arrays.asList("Radio Now", "Server auth failed"), titles());
    }

    private void searches(int engine, String secondUrl) throws Exception {
        ZendeVo zendeVo = configured(engine);
        // Authorizes by hand after config, since config refuses; without this the search returns
        // null.
        Prefs.setAuth("Y");
        List<String> names = new ArrayList<>();
        for (Tracks track : zendeVo.searchTracks(activity, "love")) {
            names.add(track.getName().trim());
        }
        // Engine 0's page also lists songs with file id 0, only without a download link, yet the
        // same two names are expected.
        assertEquals(Arrays.asList("Love Letters", "Love Machine"), names);
        // Index 1 is the second hit, so the search must also have stored its results through
        // SearchResultDao.
        SongInfo second = new SearchResultDao(activity).getTrack(1);
        assertEquals("Love Machine", second.name.trim());
        assertEquals(secondUrl, second.url);
        // An unmatched query, once authorized, gives an empty list rather than null.
        assertTrue(zendeVo.searchTracks(activity, "nothing like it").isEmpty());
    }

    @Test
    public void searchesMp3Skull() throws Exception {
        searches(0, "http://mp3skull.com/get/1002/Love%20Machine.mp3");
    }

    @Test
    public void searchesHulkShare() throws Exception {
        searches(1, "http://old.hulkshare.com/dl/1002?d=1");
    }

    @Test
    public void searchesSoundBoul() throws Exception {
        searches(2, "http://dl.soundowl.com/1002.mp3");
    }

    @Test
    public void searchesGoEar() throws Exception {
        // The stored url is the get address, which the server answers with a 302 to /files/; the
        // id is kept apart as sourceId.
        searches(3, "http://www.goear.com/action/sound/get/1002");
        assertEquals("1002", new SearchResultDao(activity).getTrack(1).sourceId);
        assertEquals("The Wires", new GoEarEngine().search("love").get(1).artist);
    }

    @Test
    public void unauthorizedSearchShowsPromoAndRefusal() throws Exception {
        ZendeVo zendeVo = configured(1);
        // Drops the config step's dialogs, so the titles checked below come from the search alone.
        ShadowDialog.reset();
        assertNull(zendeVo.searchTracks(activity, "love"));
        assertEquals(Arrays.asList("Radio Now", "Server auth failed"), titles());
    }

    @Test
    public void siteFaultCarriesItsMessage() throws Exception {
        ZendeVo zendeVo = configured(2);
        Prefs.setAuth("Y");
        // Port 1 makes the engine's request fail to connect; finally restores the saved port so
        // later tests still reach the server.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            zendeVo.searchTracks(activity, "love");
            fail();
        } catch (IOException expected) {
            assertEquals("SoundBowlMp3Engine IOException Error!", expected.getMessage());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void suggestsFromEachService() throws Exception {
        configured(3);
        // Each configured() call before getSuggestions changes the answer: engine 3's service
        // lowercases titles, engines 1 and 0 keep their case.
        assertEquals(Arrays.asList("love letters", "love machine"), ZendeVo.getSuggestions("love"));
        configured(1);
        assertEquals(Arrays.asList("Love Letters", "Love Machine"), ZendeVo.getSuggestions("love"));
        configured(0);
        assertEquals(Arrays.asList("Love Letters", "Love Machine"), ZendeVo.getSuggestions("love"));
    }
}
