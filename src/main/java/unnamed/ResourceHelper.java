/*
 * Looks up a resource id by name and type in the app's own package, getting 0 when it is missing,
 * and shows a toast for a given duration.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class ResourceHelper
{
  public static int getIdentifier(Context context, String name, String type)
  {
    return context.getResources().getIdentifier(name, type, context.getPackageName());
  }

  public static void showMessage(Context context, int duration, String text)
  {
    Toast.makeText(context, text, duration).show();
  }
}
