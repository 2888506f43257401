package unnamed;

import android.util.Log;

import rem.youtube.mp3downloader.BuildConfig;

public final class Logger
{
  public static void log(Class<?> paramClass, String paramString)
  {
    if (BuildConfig.DEBUG) {
      Log.d(paramClass.getSimpleName(), paramString);
    }
  }
}
