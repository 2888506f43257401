package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

public final class DialogHelper
{
  public static void showDialog(final String paramString1, final String paramString2, final Activity paramActivity)
  {
    paramActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        new AlertDialog.Builder(paramActivity).setTitle(paramString1).setMessage(paramString2).setPositiveButton(android.R.string.ok, null).show();
      }
    });
  }
}
