package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class ResourceHelper
{
  public static int getIdentifier(Context paramContext, String paramString1, String paramString2)
  {
    return paramContext.getResources().getIdentifier(paramString1, paramString2, paramContext.getPackageName());
  }

  public static void showMessage(Context paramContext, int paramInt, String paramString)
  {
    Toast.makeText(paramContext, paramString, paramInt).show();
  }
}
