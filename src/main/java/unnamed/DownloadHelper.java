/*
 * Queues a file download with the system DownloadManager, titled with the song name and saved in
 * the public Downloads folder.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public final class DownloadHelper
{
  private DownloadManager downloadManager;

  private DownloadHelper(Context context)
  {
    this.downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
  }

  public static DownloadHelper getInstance(Context context)
  {
    // Builds a new helper on every call; nothing is cached.
    return new DownloadHelper(context);
  }

  public final void startDownload(String name, String url, String extension)
  {
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
    request.setTitle(name);
    // The file name is name plus extension, so "Love Letters" and ".mp3" give Download/Love
    // Letters.mp3, as PreviewTest checks.
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name + extension);
    this.downloadManager.enqueue(request);
  }
}
