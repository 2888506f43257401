package rem.youtube.mp3downloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sites.SiteServer;
import unnamed.LibraryCase;

/**
 * The app's start under Robolectric, with the site stand-in: does what a user does on MainActivity (choose the
 * engine, type the query, read the suggestions, press Search) and prints what the screen then shows. Engine and
 * query come from -Dengine and -Dquery; the README has the command.
 */
public class StartRun extends LibraryCase {

    @Test
    public void run() throws Exception {
        SiteServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner engine = (Spinner) main.findViewById(R.id.engine);
        // Engine 3 and the query "love" are used when the properties are not set.
        engine.setSelection(Integer.getInteger("engine", 3));
        idle();
        System.out.println("Engine: " + engine.getSelectedItem());
        TextView query = (TextView) main.findViewById(R.id.query);
        query.setText(System.getProperty("query", "love"));
        // Idle after typing so the suggestion task's result reaches the dropdown before it is
        // printed.
        idle();
        System.out.println("Typed: " + query.getText());
        print("Suggestions", ((android.widget.AutoCompleteTextView) query).getAdapter());
        main.findViewById(R.id.search).performClick();
        idle();
        print("Results", ((android.widget.ListView) main.findViewById(R.id.results)).getAdapter());
        // Every shown AlertDialog is printed, not only the latest, so an auth or connection dialog
        // from before the search shows up too.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getTitle() + ": "
                        + shadowOf((AlertDialog) dialog).getMessage());
            }
        }
        // Printed only when a toast was shown, e.g. an engine or search error.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(String what, ListAdapter items) {
        StringBuilder line = new StringBuilder(what + ":");
        // A null adapter prints the label alone, e.g. "Results:" when no search ran.
        for (int i = 0; items != null && i < items.getCount(); i++) {
            line.append(i == 0 ? " " : ", ").append(items.getItem(i));
        }
        System.out.println(line);
    }
}
