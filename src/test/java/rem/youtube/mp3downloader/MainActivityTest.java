/*
 * Runs MainActivity under Robolectric with SiteServer started. Choosing position 3 must create a
 * GoEar engine, a search made while LibraryCase's auth is "N" must show the auth-failure dialog,
 * and after authorizing, the results list must fill and clicking a row must open the preview with
 * that song's title.
 */
package rem.youtube.mp3downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import sites.SiteServer;
import unnamed.GoEarEngine;
import unnamed.LibraryCase;
import unnamed.Prefs;
import unnamed.ZendeVo;

/** The start: choose an engine, type, search, open a result. */
public class MainActivityTest extends LibraryCase {

    @Test
    public void searchesAndOpensAResult() throws Exception {
        SiteServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Spinner) main.findViewById(R.id.engine)).setSelection(3);
        // Lets the spinner's selection callback run before the engine is checked.
        idle();
        // The engine is read by reflection from ZendeVo's static field.
        assertTrue(field(ZendeVo.class, "engine").get(null) instanceof GoEarEngine);

        ((TextView) main.findViewById(R.id.query)).setText("love");
        main.findViewById(R.id.search).performClick();
        idle();
        // The first search fails because LibraryCase sets auth to "N" before each test.
        assertEquals("Server auth failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        Prefs.setAuth("Y");
        main.findViewById(R.id.search).performClick();
        idle();
        ListView results = (ListView) main.findViewById(R.id.results);
        // Row 1 is the second result in the order the engine returned.
        assertEquals("Love Machine", results.getAdapter().getItem(1));
        shadowOf(results).performItemClick(1);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals("Love Machine", ((TextView) preview.findViewById(R.id.mp3title)).getText().toString());
    }
}
