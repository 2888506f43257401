package unnamed;

import android.app.Activity;

public final class Prefs
{
  private static boolean authorized;

  public static boolean isAuthorized()
  {
    return authorized;
  }

  public static void setAuth(String paramString)
  {
    authorized = "Y".equals(paramString);
  }

  public static String getConfigUrl(Activity paramActivity)
  {
    return StringUtils.getStringResource(paramActivity, "string", "config_url");
  }

  public static String getUserId(Activity paramActivity)
  {
    return paramActivity.getPackageName();
  }
}
