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

  public static void initialize(Activity paramActivity)
  {
    getInstance(paramActivity);
  }

  public static NetworkHelper getInstance(Context paramContext)
  {
    if (instance == null) {
      instance = new NetworkHelper();
    }
    return instance;
  }

  public static boolean isConnected(Context paramContext)
  {
    NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    return (localNetworkInfo != null) && (localNetworkInfo.isConnected());
  }

  public final void recordDownload(Context paramContext, String paramString)
  {
    SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(paramContext);
    String str = "downloads_" + paramString;
    localSharedPreferences.edit().putInt(str, localSharedPreferences.getInt(str, 0) + 1).apply();
  }
}
