/*
 * Static helpers for text checks, HTTP fetches, parsing two suggestion reply formats, database
 * name and version, preference keys, resource strings and promo dialogs. fetch and downloadImage
 * both stream through copy, and a promo's cached icon file is named by fileNameFor so that
 * showPromo can find what downloadImage saved.
 */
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
  public static boolean isBlank(String text)
  {
    // null, "" and "   " all count as blank.
    return (text == null) || (text.trim().length() == 0);
  }

  /**
   * Streams the body into out in 8 KB chunks; out is left open for the caller to close.
   */
  private static void copy(String url, OutputStream out) throws IOException
  {
    HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
    try {
      InputStream in = connection.getInputStream();
      byte[] buffer = new byte[8192];
      int count;
      while ((count = in.read(buffer)) != -1) {
        out.write(buffer, 0, count);
      }
    } finally {
      // Runs in finally, so the connection is released even when reading throws.
      connection.disconnect();
    }
  }

  public static String fetch(String url) throws IOException
  {
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    copy(url, body);
    // The bytes are always decoded as UTF-8, whatever charset the server names.
    return body.toString("UTF-8");
  }

  public static String fetchJson(String url)
  {
    try {
      return fetch(url);
    } catch (Exception error) {
      // Every failure, including a malformed URL, gives "", so callers cannot tell an error from
      // an empty body.
      return "";
    }
  }

  /**
   * Google's suggest reply for client=youtube: <code>name([query, [[word, ...], ...], {...}])</code>.
   */
  public static List<String> parseSuggestions(String reply) throws JSONException
  {
    List<String> suggestions = new ArrayList<String>();
    // Parses the text between the first "(" and the last ")": f(["love",[["love
    // story",0],["lovely",0]],{}]) gives ["love story", "lovely"]. With no ")" lastIndexOf is -1
    // and substring throws.
    JSONArray words = new JSONArray(reply.substring(1 + reply.indexOf("("), reply.lastIndexOf(")"))).getJSONArray(1);
    for (int i = 0; i < words.length(); i++) {
      suggestions.add(words.getJSONArray(i).getString(0));
    }
    return suggestions;
  }

  /**
   * HulkShare's autocomplete reply: one suggestion a line, <code>word|kind</code>.
   */
  public static List<String> parseHulkSuggestions(String reply)
  {
    List<String> suggestions = new ArrayList<String>();
    // "love me|1\n\nlove you|2" gives ["love me", "love you"]; blank lines are skipped, and a line
    // without "|" is kept whole after trimming.
    for (String line : reply.split("\n")) {
      if (!isBlank(line)) {
        suggestions.add(line.split("\\|")[0].trim());
      }
    }
    return suggestions;
  }

  public static String getDatabaseName(Activity activity)
  {
    return "mp3lib.db";
  }

  public static int getDatabaseVersion(Activity activity)
  {
    // DatabaseHelper drops and rebuilds both tables whenever this value changes.
    return 1;
  }

  public static void saveEngine(Activity activity, int index, String name)
  {
    // One key per spinner index, for example "engine_3".
    PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("engine_" + index, name).apply();
  }

  public static String getStringResource(Activity activity, String type, String name)
  {
    // A missing resource gives id 0, and getString then throws Resources.NotFoundException.
    return activity.getString(ResourceHelper.getIdentifier(activity, name, type));
  }

  public static void showPromo(final Activity activity, final PromoItem promo)
  {
    // The key is the text after "id=", so "u?id=own" is stored as "promo_own", the key
    // hasPromoShown reads; a URL without "id=" throws here. The promo is marked as shown before
    // its dialog appears.
    PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("promo_" + promo.url.split("id=")[1], true).apply();
    // The icon file is the one downloadImage saved under the same title; createFromPath gives null
    // when it cannot decode the file, and the dialog then has no icon.
    final Drawable icon = Drawable.createFromPath(new File(getCacheDirectory(activity), fileNameFor(promo.title)).getPath());
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        new AlertDialog.Builder(activity).setTitle(promo.title).setMessage(promo.description).setIcon(icon)
          .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // OK opens the promo URL with whatever app handles ACTION_VIEW.
              activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(promo.url)));
            }
          }).show();
      }
    });
  }

  public static boolean hasPromoShown(Activity activity, String promoId)
  {
    return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("promo_" + promoId, false);
  }

  public static File getCacheDirectory(Activity activity)
  {
    return activity.getCacheDir();
  }

  public static String fileNameFor(String title)
  {
    // Each non-word character becomes "_", so "My App!" gives "promo_My_App_".
    return "promo_" + title.replaceAll("\\W", "_");
  }

  public static void downloadImage(Activity activity, String title, String imageUrl) throws IOException
  {
    // An existing file with the same name is overwritten.
    FileOutputStream out = new FileOutputStream(new File(getCacheDirectory(activity), fileNameFor(title)));
    try {
      copy(imageUrl, out);
    } finally {
      // The file stream is closed even when copy throws.
      out.close();
    }
  }
}
