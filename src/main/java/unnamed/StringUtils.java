package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class StringUtils
{
  public static boolean isBlank(String paramString)
  {
    return (paramString == null) || (paramString.trim().length() == 0);
  }

  private static void copy(String paramString, OutputStream paramOutputStream) throws IOException
  {
    HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(paramString).openConnection();
    try {
      InputStream localInputStream = localHttpURLConnection.getInputStream();
      byte[] arrayOfByte = new byte[8192];
      int i;
      while ((i = localInputStream.read(arrayOfByte)) != -1) {
        paramOutputStream.write(arrayOfByte, 0, i);
      }
    } finally {
      localHttpURLConnection.disconnect();
    }
  }

  public static String fetch(String paramString) throws IOException
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    copy(paramString, localByteArrayOutputStream);
    return localByteArrayOutputStream.toString("UTF-8");
  }

  public static String fetchJson(String paramString)
  {
    try {
      return fetch(paramString);
    } catch (Exception localException) {
      return "";
    }
  }

  /**
   * Google's suggest reply for client=youtube: <code>name([query, [[word, ...], ...], {...}])</code>.
   */
  public static List<String> parseSuggestions(String paramString) throws JSONException
  {
    List<String> localArrayList = new ArrayList<String>();
    JSONArray localJSONArray = new JSONArray(paramString.substring(1 + paramString.indexOf("("), paramString.lastIndexOf(")"))).getJSONArray(1);
    for (int i = 0; i < localJSONArray.length(); i++) {
      localArrayList.add(localJSONArray.getJSONArray(i).getString(0));
    }
    return localArrayList;
  }

  /**
   * HulkShare's autocomplete reply: one suggestion a line, <code>word|kind</code>.
   */
  public static List<String> parseHulkSuggestions(String paramString)
  {
    List<String> localArrayList = new ArrayList<String>();
    for (String str : paramString.split("\n")) {
      if (!isBlank(str)) {
        localArrayList.add(str.split("\\|")[0].trim());
      }
    }
    return localArrayList;
  }

  public static String getDatabaseName(Activity paramActivity)
  {
    return "mp3lib.db";
  }

  public static int getDatabaseVersion(Activity paramActivity)
  {
    return 1;
  }

  public static void saveEngine(Activity paramActivity, int paramInt, String paramString)
  {
    PreferenceManager.getDefaultSharedPreferences(paramActivity).edit().putString("engine_" + paramInt, paramString).apply();
  }

  public static String getStringResource(Activity paramActivity, String paramString1, String paramString2)
  {
    return paramActivity.getString(ResourceHelper.getIdentifier(paramActivity, paramString2, paramString1));
  }

  public static void showPromo(final Activity paramActivity, final PromoItem paramPromoItem)
  {
    PreferenceManager.getDefaultSharedPreferences(paramActivity).edit().putBoolean("promo_" + paramPromoItem.url.split("id=")[1], true).apply();
    final Drawable localDrawable = Drawable.createFromPath(new File(getCacheDirectory(paramActivity), fileNameFor(paramPromoItem.title)).getPath());
    paramActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        new AlertDialog.Builder(paramActivity).setTitle(paramPromoItem.title).setMessage(paramPromoItem.description).setIcon(localDrawable)
          .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
              paramActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(paramPromoItem.url)));
            }
          }).show();
      }
    });
  }

  public static boolean hasPromoShown(Activity paramActivity, String paramString)
  {
    return PreferenceManager.getDefaultSharedPreferences(paramActivity).getBoolean("promo_" + paramString, false);
  }

  public static File getCacheDirectory(Activity paramActivity)
  {
    return paramActivity.getCacheDir();
  }

  public static String fileNameFor(String paramString)
  {
    return "promo_" + paramString.replaceAll("\\W", "_");
  }

  public static void downloadImage(Activity paramActivity, String paramString1, String paramString2) throws IOException
  {
    FileOutputStream localFileOutputStream = new FileOutputStream(new File(getCacheDirectory(paramActivity), fileNameFor(paramString1)));
    try {
      copy(paramString2, localFileOutputStream);
    } finally {
      localFileOutputStream.close();
    }
  }
}
