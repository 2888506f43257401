/*
 * Shows a titled message with one OK button that only closes it, posted to the UI thread so that
 * background code can call it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

public final class DialogHelper
{
  public static void showDialog(final String title, final String message, final Activity activity)
  {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
      }
    });
  }
}
