package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public final class DownloadHelper
{
  private DownloadManager downloadManager;

  private DownloadHelper(Context paramContext)
  {
    this.downloadManager = (DownloadManager)paramContext.getSystemService(Context.DOWNLOAD_SERVICE);
  }

  public static DownloadHelper getInstance(Context paramContext)
  {
    return new DownloadHelper(paramContext);
  }

  public final void startDownload(String paramString1, String paramString2, String paramString3)
  {
    DownloadManager.Request localRequest = new DownloadManager.Request(Uri.parse(paramString2));
    localRequest.setTitle(paramString1);
    localRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, paramString1 + paramString3);
    this.downloadManager.enqueue(localRequest);
  }
}
