/*
 * Writes a debug log line tagged with the class's simple name, but only in debug builds.
 */
package unnamed;

import android.util.Log;

import rem.youtube.mp3downloader.BuildConfig;

public final class Logger
{
  public static void log(Class<?> type, String message)
  {
    if (BuildConfig.DEBUG) {
      Log.d(type.getSimpleName(), message);
    }
  }
}
