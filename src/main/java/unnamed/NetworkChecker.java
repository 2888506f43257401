/*
 * Holds the ConnectivityManager given to its constructor in a public field.
 */
package unnamed;

import android.app.Activity;
import android.net.ConnectivityManager;

public final class NetworkChecker
{
  public ConnectivityManager connectivityManager;

  public NetworkChecker(Activity context, ConnectivityManager connectivityManager, Activity activity)
  {
    this.connectivityManager = connectivityManager;
  }
}
