/*
 * Keeps an in-memory authorization flag and reads the config URL string resource and the package
 * name, which serves as the user id.
 */
package unnamed;

import android.app.Activity;

public final class Prefs
{
  private static boolean authorized;

  public static boolean isAuthorized()
  {
    return authorized;
  }

  public static void setAuth(String auth)
  {
    // Only the exact string "Y" authorizes; null, "y" or "N" all give false.
    authorized = "Y".equals(auth);
  }

  public static String getConfigUrl(Activity activity)
  {
    return StringUtils.getStringResource(activity, "string", "config_url");
  }

  public static String getUserId(Activity activity)
  {
    return activity.getPackageName();
  }
}
