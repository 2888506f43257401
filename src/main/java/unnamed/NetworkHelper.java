/*
 * Keeps one shared instance that counts downloads per source in default SharedPreferences, and
 * offers a static check for an active network connection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkHelper
{
  public static int adsMod;
  private static NetworkHelper instance;

  public static void initialize(Activity activity)
  {
    getInstance(activity);
  }

  public static NetworkHelper getInstance(Context context)
  {
    // Created on the first call and reused afterwards; the context argument is not kept.
    if (instance == null) {
      instance = new NetworkHelper();
    }
    return instance;
  }

  public static boolean isConnected(Context context)
  {
    NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    // With no active network the call returns null, which counts as offline.
    return (networkInfo != null) && (networkInfo.isConnected());
  }

  public final void recordDownload(Context context, String source)
  {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    // There is one key per source: the first HulkShare download turns "downloads_HulkShare" from a
    // missing key, read as 0, into 1.
    String key = "downloads_" + source;
    preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply();
  }
}
