/*
 * Holds process-wide state for the search library: one instance made by create, the selected
 * SearchEngine, a cache of engines by type code, the mode and the DatabaseHelper. create must
 * succeed before getSuggestions, getDatabase or searchTracks are used, because they rely on engine
 * and dbHelper being set there. The first creation sets up networking and the database, refreshes
 * stored search results and starts ConfigTask, which fetches a JSON config in the background.
 * searchTracks either runs the selected engine and saves and converts its results, or, when not
 * authorized, shows a promo and an auth-failure dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.rentedex.mp3lib.exceptions.Mp3LibParsingException;
import com.rentedex.mp3lib.exceptions.UnKnownSearchEngine;
import com.rentedex.mp3lib.model.Tracks;
import com.rentedex.mp3lib.utils.PreviewDownloadMP3;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ZendeVo
{
  private static ZendeVo instance;
  private static int mode;
  private static DatabaseHelper dbHelper;
  /**
   * engine is static, so whichever engine the latest create chose serves every caller.
   */
  private static SearchEngine engine;
  /**
   * Caches one engine per type code, so repeated create calls reuse the same object.
   */
  private static SparseArray<SearchEngine> engines = new SparseArray<SearchEngine>();
  private String apiKey;

  /**
   * Runs only on the first successful create, so later calls with a different apiKey or mode keep
   * the first values.
   */
  private ZendeVo(Activity activity, String apiKey, int mode)
  {
    this.apiKey = apiKey;
    ZendeVo.mode = mode;
    NetworkHelper.initialize(activity);
    dbHelper = new DatabaseHelper(activity, StringUtils.getDatabaseName(activity), StringUtils.getDatabaseVersion(activity));
    new SearchResultDao(activity).refresh();
    // The config is loaded asynchronously, and create returns without waiting for it.
    new ConfigTask(activity).execute();
  }

  public static List<String> getSuggestions(String query) {
    // Throws NullPointerException until create has set engine.
    return engine.getSuggestions(query);
  }

  /**
   * Shows a connection-error dialog and returns null when no active network is connected. It also
   * returns null when NetworkHelper reports no connection. Type codes 0 to 3 pick the four
   * engines, and any other code throws UnKnownSearchEngine, possibly after the singleton has
   * already been built.
   */
  public static ZendeVo create(Activity activity, int engineType, String apiKey, int mode)
    throws UnKnownSearchEngine
  {
    NetworkInfo networkInfo = new NetworkChecker(activity, (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE), activity).connectivityManager.getActiveNetworkInfo();
    if ((networkInfo == null) || (!networkInfo.isConnected())) {
      DialogHelper.showDialog(StringUtils.getStringResource(activity, "string", "yt_connection_error_title"), StringUtils.getStringResource(activity, "string", "yt_connection_error_msg"), activity);
      return null;
    }
    if (instance == null) {
      instance = new ZendeVo(activity, apiKey, mode);
    }
    NetworkHelper.initialize(activity);
    if (!NetworkHelper.isConnected(activity)) {
      return null;
    }
    engine = engines.get(engineType);
    // On a cache miss the engine is built, cached and its name saved. On a hit the cached engine
    // is simply selected.
    if (engine == null) {
      switch (engineType)
      {
      default:
        throw new UnKnownSearchEngine(" Engine : " + engineType);
      case 0:
        engine = new Mp3SkullEngine();
        break;
      case 1:
        engine = new HulkShareEngine();
        break;
      case 2:
        engine = new SoundBoulEngine();
        break;
      case 3:
        engine = new GoEarEngine();
        break;
      }
      engines.put(engineType, engine);
      StringUtils.saveEngine(activity, 0, engine.getName());
      return instance;
    }
    engine = engines.get(engineType);
    return instance;
  }

  public static void showPreviewDialog(Activity activity, int which, String fileName) throws IOException
  {
    PreviewDownloadMP3.getInstance(activity).showPreviewDownloadDailog(activity, which, fileName);
  }

  public final String getApiKey()
  {
    return this.apiKey;
  }

  /**
   * When authorized, runs the current engine and saves any non-empty result. A null or empty
   * result gives an empty list. When not authorized, it shows the first promo not tied to the user
   * plus an auth-failed dialog, and returns null. Engine exceptions pass through unchanged.
   */
  public final List<Tracks> searchTracks(Activity activity, String query)
    throws IOException, SocketTimeoutException, Mp3LibParsingException
  {
    ArrayList<Tracks> tracks;
    if (Prefs.isAuthorized()) {
      List<SongInfo> songs = engine.search(query);
      SearchResultDao searchResults = new SearchResultDao(activity);
      if ((songs != null) && (!songs.isEmpty())) {
        searchResults.save(songs);
      }
      tracks = new ArrayList<Tracks>();
      if ((songs != null) && (!songs.isEmpty())) {
        copyToTracks(songs, tracks);
      }
    }
    else {
      List<PromoItem> promos = new PromoDao(activity).getItems(Prefs.getUserId(activity));
      if ((promos != null) && (!promos.isEmpty()))
        StringUtils.showPromo(activity, promos.get(0));
      DialogHelper.showDialog(StringUtils.getStringResource(activity, "string", "yt_server_auth_failed_title"), StringUtils.getStringResource(activity, "string", "yt_server_auth_failed_msg"), activity);
      tracks = null;
    }
    return tracks;
  }

  public final void showPreviewDialog(Activity activity, int which) throws IOException
  {
    PreviewDownloadMP3.getInstance(activity).showPreviewDownloadDailog(activity, which, this.apiKey);
  }

  /**
   * Only id, name and the three icon urls are carried over into each Tracks.
   */
  private static void copyToTracks(List<SongInfo> songs, List<Tracks> tracks)
  {
    for (SongInfo song : songs) {
      Tracks track = new Tracks();
      track.setId(song.id);
      track.setName(song.name);
      track.setsIconUrl(song.smallIconUrl);
      track.setmIconUrl(song.mediumIconUrl);
      track.setlIconUrl(song.largeIconUrl);
      tracks.add(track);
    }
  }

  public static SQLiteDatabase getDatabase() {
    // Asks the helper for a writable database on every call, and throws NullPointerException
    // before the first create.
    return dbHelper.getWritableDatabase();
  }

  public static int getMode() {
    return mode;
  }

  final class ConfigTask extends AsyncTask
  {
    private Activity activity;

    public ConfigTask(Activity activity)
    {
      this.activity = activity;
    }

    /**
     * A blank reply changes nothing. Any exception, such as malformed JSON, is swallowed, and
     * whatever was applied before the failure stays in place.
     */
    private Void loadConfig()
    {
      String configJson = StringUtils.fetchJson(Prefs.getConfigUrl(this.activity));
      if (!StringUtils.isBlank(configJson)) {
        try {
          PromoDao promoDao = new PromoDao(this.activity);
          JSONObject json = new JSONObject(configJson);
          JSONObject section;
          if (json.has("config")) {
            section = json.getJSONObject("config");
            // When the config section has no auth value, auth is set to Y. When there is no config
            // section at all, auth is left unchanged.
            if (section.has("auth")) {
              Prefs.setAuth(section.getString("auth"));
            } else {
              Prefs.setAuth("Y");
            }
            if (section.has("numAdsMod")) {
              NetworkHelper.adsMod = section.getInt("numAdsMod");
            }
          }

          if (json.has("promo")) {
            section = json.getJSONObject("promo");
            PromoItem promo = new PromoItem();
            // Missing u, t, img and desc values default to empty strings.
            if (section.has("u"))
              promo.url = section.getString("u");
            else {
              promo.url = "";
            }
            if (section.has("t"))
              promo.title = section.getString("t");
            else {
              promo.title = "";
            }
            if (section.has("img"))
              promo.img = section.getString("img");
            else {
              promo.img = "";
            }
            if (section.has("desc"))
              promo.description = section.getString("desc");
            else {
              promo.description = "";
            }
            // The promo id is the text between the first id= and the next one, so an url ending
            // ?id=abc gives abc. An url with no id= throws here, and the promo is dropped.
            String promoId = promo.url.split("id=")[1];
            if (!StringUtils.hasPromoShown(this.activity, promoId)) {
              ArrayList<PromoItem> promos = new ArrayList<PromoItem>();
              promos.add(promo);
              // If a row with this url exists, its installed and popupCount are copied into promo
              // first, and then only non-blank fields are updated. Otherwise the table is replaced
              // by this single promo, and all other entries are discarded.
              if (promoDao.loadStatus(promo, promo.url))
                promoDao.savePromo(promo);
              else {
                promoDao.replaceAll(promos);
              }
              if (!StringUtils.isBlank(promo.img)) {
                File imageFile = new File(StringUtils.getCacheDirectory(this.activity), StringUtils.fileNameFor(promo.title));
                // The image is downloaded only when no cached file exists under the name derived
                // from the title.
                if (!imageFile.exists())
                  StringUtils.downloadImage(this.activity, promo.title, promo.img);
              }
            }
          }
        }
        catch (Exception error) {
        }
      }
      return null;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
      return loadConfig();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
      // Runs on the UI thread after the config is applied, so the auth check sees the value just
      // fetched. It shows the same promo and dialog as searchTracks.
      if (!Prefs.isAuthorized()) {
        List<PromoItem> promos = new PromoDao(this.activity).getItems(Prefs.getUserId(this.activity));
        if ((promos != null) && (!promos.isEmpty()))
          StringUtils.showPromo(this.activity, promos.get(0));
        DialogHelper.showDialog(StringUtils.getStringResource(this.activity, "string", "yt_server_auth_failed_title"), StringUtils.getStringResource(this.activity, "string", "yt_server_auth_failed_msg"), this.activity);
      }
    }
  }
}
