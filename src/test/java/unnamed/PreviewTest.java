/*
 * Opens previews of search results from the four engines against SiteServer and checks the player,
 * its controls, cancelling, errors, the offline case and downloads. The preview helper creates an
 * engine, authorizes, searches on the test thread and opens row 0; after that an idle lets the
 * song link resolve and the player start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rentedex.mp3lib.utils.PreviewDownloadMP3;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import sites.SiteServer;

/** The preview of a search result, and its download. */
public class PreviewTest extends LibraryCase {

    @Before
    public void startSites() throws Exception {
        SiteServer.start();
        // the host's part: Robolectric's player takes any source as a three-minute song
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(180000, 0));
    }

    /**
     * The search runs on the test thread, so the results are stored before showPreviewDialog reads
     * row 0.
     */
    private Dialog preview(int engine, String query) throws Exception {
        ZendeVo zendeVo = ZendeVo.create(activity, engine, "key", 0);
        // Runs whatever create posts to the UI thread before authorization is set.
        idle();
        Prefs.setAuth("Y");
        zendeVo.searchTracks(activity, query);
        ZendeVo.showPreviewDialog(activity, 0, query);
        return ShadowDialog.getLatestDialog();
    }

    private static MediaPlayer player() throws Exception {
        // Reads the private mediaPlayer from the instance that getInstance returns.
        return (MediaPlayer) field(PreviewDownloadMP3.class, "mediaPlayer").get(PreviewDownloadMP3.getInstance(null));
    }

    private int id(String name) {
        // Views are found by resource name in the app's package because the tests look them up by
        // string.
        return ResourceHelper.getIdentifier(activity, name, "id");
    }

    @Test
    public void playsAndPausesTheResolvedGoEarSong() throws Exception {
        Dialog dialog = preview(3, "machine");
        assertEquals("Love Machine", ((TextView) dialog.findViewById(id("mp3title"))).getText().toString());
        // Lets the link resolve, after which the GoEar file URL becomes the data source and the
        // player layout replaces the progress bar.
        idle();
        assertEquals(DataSource.toDataSource("http://www.goear.com/files/1002.mp3"), shadowOf(player()).getDataSource());
        assertEquals(View.VISIBLE, dialog.findViewById(id("playerLayout")).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(id("previewProgressBar")).getVisibility());
        assertTrue(player().isPlaying());
        SeekBar seekBar = (SeekBar) dialog.findViewById(id("seekBar"));
        seekBar.setProgress(40);
        // The touch-down event makes the dialog seek to the bar's position: 40% of 180000 ms is
        // 72000 ms.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        assertEquals(72000, player().getCurrentPosition());

        ImageView playPause = (ImageView) dialog.findViewById(id("Play_Pause"));
        playPause.performClick();
        assertFalse(player().isPlaying());
        assertEquals(ResourceHelper.getIdentifier(activity, "play", "drawable"), shadowOf(playPause.getDrawable()).getCreatedFromResId());
        // Two seconds pass while paused, and the position must not advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        playPause.performClick();
        assertTrue(player().isPlaying());
        assertEquals(ResourceHelper.getIdentifier(activity, "pause", "drawable"), shadowOf(playPause.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // After 9 more seconds of playing, 72000 + 9000 = 81000 ms, and 81000 of 180000 ms is 45%.
        assertEquals(45, seekBar.getProgress());
    }

    @Test
    public void cancelBeforeTheLinkLoadsPlaysNothing() throws Exception {
        Dialog dialog = preview(2, "love");
        // Cancel is pressed before any idle, so the link has not loaded yet.
        dialog.findViewById(id("cancel")).performClick();
        idle();
        assertFalse(player().isPlaying());
    }

    @Test
    public void playsTheEncodedMp3SkullUrl() throws Exception {
        preview(0, "stop");
        idle();
        // The space and the apostrophe in "Don't Stop" are percent-encoded as %20 and %27.
        assertEquals(DataSource.toDataSource("http://mp3skull.com/get/1003/Don%27t%20Stop.mp3"), shadowOf(player()).getDataSource());
    }

    @Test
    public void playerErrorShowsTheErrorViewWhoseCancelCloses() throws Exception {
        Dialog dialog = preview(2, "love");
        idle();
        // A player error swaps the player layout for the error text, and that view's cancel closes
        // the dialog.
        shadowOf(player()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(View.VISIBLE, dialog.findViewById(id("previewErrorText")).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(id("playerLayout")).getVisibility());
        dialog.findViewById(id("cancelError")).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void offlineOpensNoPreview() throws Exception {
        ZendeVo zendeVo = ZendeVo.create(activity, 2, "key", 0);
        idle();
        Prefs.setAuth("Y");
        zendeVo.searchTracks(activity, "love");
        // Clears dialogs shown during create so that only a preview dialog could count.
        ShadowDialog.reset();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With the network gone, opening a preview must show no dialog.
        ZendeVo.showPreviewDialog(activity, 0, "love");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void downloadQueuesTheResolvedSongAndCountsIt() throws Exception {
        Dialog dialog = preview(1, "letters");
        idle();
        // Download closes the dialog and queues exactly one request.
        dialog.findViewById(id("download")).performClick();
        assertFalse(dialog.isShowing());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals("http://old.hulkshare.com/dl/1001?d=1", shadowOf(request).getUri().toString());
        // The destination is Download/Love Letters.mp3 in the public folder.
        assertTrue(shadowOf(request).getDestination().toString().endsWith(Environment.DIRECTORY_DOWNLOADS + "/Love Letters.mp3"));
        // The engine name "HulkShare" keys the download counter, which goes from 0 to 1.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("downloads_HulkShare", 0));

        preview(1, "machine").findViewById(id("download")).performClick();
        // A second preview queues a second request, at index 1, with the other song's URL.
        assertEquals("http://old.hulkshare.com/dl/1002?d=1", shadowOf(downloads.getRequest(1)).getUri().toString());
    }
}
