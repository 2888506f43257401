package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.rentedex.mp3lib.utils.PreviewDownloadMP3;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part for the tests: a new activity, the library's singletons let go of the last test's
 * application, not authorized, and AsyncTasks run at once (their results on the next idle()).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LibraryCase {

    protected Activity activity;

    @Before
    public void newActivity() throws Exception {
        // Background parts run at once on the calling thread; onPostExecute still waits for
        // idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Cleared by reflection so no test sees the last test's application.
        field(ZendeVo.class, "instance").set(null, null);
        field(PreviewDownloadMP3.class, "instance").set(null, null);
        // Every test starts unauthorized; tests that search set "Y" themselves.
        Prefs.setAuth("N");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        // Private fields are read this way, so these tests depend on the field names as they
        // stand.
        field.setAccessible(true);
        return field;
    }
}
