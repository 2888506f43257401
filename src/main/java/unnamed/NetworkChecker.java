package unnamed;

import android.app.Activity;
import android.net.ConnectivityManager;

public final class NetworkChecker
{
  public ConnectivityManager connectivityManager;

  public NetworkChecker(Activity paramActivity1, ConnectivityManager paramConnectivityManager, Activity paramActivity2)
  {
    this.connectivityManager = paramConnectivityManager;
  }
}
