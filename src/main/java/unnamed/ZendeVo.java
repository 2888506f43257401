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
  private static SearchEngine engine;
  private static SparseArray<SearchEngine> engines = new SparseArray<SearchEngine>();
  private String apiKey;

  private ZendeVo(Activity paramActivity, String paramString, int paramInt)
  {
    this.apiKey = paramString;
    mode = paramInt;
    NetworkHelper.initialize(paramActivity);
    dbHelper = new DatabaseHelper(paramActivity, StringUtils.getDatabaseName(paramActivity), StringUtils.getDatabaseVersion(paramActivity));
    new SearchResultDao(paramActivity).refresh();
    new ConfigTask(paramActivity).execute();
  }

  public static List<String> getSuggestions(String paramString) {
    return engine.getSuggestions(paramString);
  }

  public static ZendeVo create(Activity paramActivity, int paramInt1, String paramString, int paramInt2)
    throws UnKnownSearchEngine
  {
    NetworkInfo localNetworkInfo = new NetworkChecker(paramActivity, (ConnectivityManager)paramActivity.getSystemService(Context.CONNECTIVITY_SERVICE), paramActivity).connectivityManager.getActiveNetworkInfo();
    if ((localNetworkInfo == null) || (!localNetworkInfo.isConnected())) {
      DialogHelper.showDialog(StringUtils.getStringResource(paramActivity, "string", "yt_connection_error_title"), StringUtils.getStringResource(paramActivity, "string", "yt_connection_error_msg"), paramActivity);
      return null;
    }
    if (instance == null) {
      instance = new ZendeVo(paramActivity, paramString, paramInt2);
    }
    NetworkHelper.initialize(paramActivity);
    if (!NetworkHelper.isConnected(paramActivity)) {
      return null;
    }
    engine = engines.get(paramInt1);
    if (engine == null) {
      switch (paramInt1)
      {
      default:
        throw new UnKnownSearchEngine(" Engine : " + paramInt1);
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
      engines.put(paramInt1, engine);
      StringUtils.saveEngine(paramActivity, 0, engine.getName());
      return instance;
    }
    engine = engines.get(paramInt1);
    return instance;
  }

  public static void showPreviewDialog(Activity paramActivity, int paramInt, String paramString) throws IOException
  {
    PreviewDownloadMP3.getInstance(paramActivity).showPreviewDownloadDailog(paramActivity, paramInt, paramString);
  }

  public final String getApiKey()
  {
    return this.apiKey;
  }

  public final List<Tracks> searchTracks(Activity paramActivity, String paramString)
    throws IOException, SocketTimeoutException, Mp3LibParsingException
  {
    ArrayList<Tracks> localObject;
    if (Prefs.isAuthorized()) {
      List<SongInfo> localList = engine.search(paramString);
      SearchResultDao searchResults = new SearchResultDao(paramActivity);
      if ((localList != null) && (!localList.isEmpty())) {
        searchResults.save(localList);
      }
      localObject = new ArrayList<Tracks>();
      if ((localList != null) && (!localList.isEmpty())) {
        copyToTracks(localList, localObject);
      }
    }
    else {
      List<PromoItem> localList = new PromoDao(paramActivity).getItems(Prefs.getUserId(paramActivity));
      if ((localList != null) && (!localList.isEmpty()))
        StringUtils.showPromo(paramActivity, localList.get(0));
      DialogHelper.showDialog(StringUtils.getStringResource(paramActivity, "string", "yt_server_auth_failed_title"), StringUtils.getStringResource(paramActivity, "string", "yt_server_auth_failed_msg"), paramActivity);
      localObject = null;
    }
    return localObject;
  }

  public final void showPreviewDialog(Activity paramActivity, int paramInt) throws IOException
  {
    PreviewDownloadMP3.getInstance(paramActivity).showPreviewDownloadDailog(paramActivity, paramInt, this.apiKey);
  }

  private static void copyToTracks(List<SongInfo> paramList, List<Tracks> paramList1)
  {
    for (SongInfo localSongInfo : paramList) {
      Tracks localTracks = new Tracks();
      localTracks.setId(localSongInfo.id);
      localTracks.setName(localSongInfo.name);
      localTracks.setsIconUrl(localSongInfo.smallIconUrl);
      localTracks.setmIconUrl(localSongInfo.mediumIconUrl);
      localTracks.setlIconUrl(localSongInfo.largeIconUrl);
      paramList1.add(localTracks);
    }
  }

  public static SQLiteDatabase getDatabase() {
    return dbHelper.getWritableDatabase();
  }

  public static int getMode() {
    return mode;
  }

  final class ConfigTask extends AsyncTask
  {
    private Activity activity;

    public ConfigTask(Activity paramActivity)
    {
      this.activity = paramActivity;
    }

    private Void loadConfig()
    {
      String str1 = StringUtils.fetchJson(Prefs.getConfigUrl(this.activity));
      if (!StringUtils.isBlank(str1)) {
        try {
          PromoDao localPromoDao = new PromoDao(this.activity);
          JSONObject localJSONObject = new JSONObject(str1);
          JSONObject localJSONObject1;
          if (localJSONObject.has("config")) {
            localJSONObject1 = localJSONObject.getJSONObject("config");
            if (localJSONObject1.has("auth")) {
              Prefs.setAuth(localJSONObject1.getString("auth"));
            } else {
              Prefs.setAuth("Y");
            }
            if (localJSONObject1.has("numAdsMod")) {
              NetworkHelper.adsMod = localJSONObject1.getInt("numAdsMod");
            }
          }

          if (localJSONObject.has("promo")) {
            localJSONObject1 = localJSONObject.getJSONObject("promo");
            PromoItem localPromoItem = new PromoItem();
            if (localJSONObject1.has("u"))
              localPromoItem.url = localJSONObject1.getString("u");
            else {
              localPromoItem.url = "";
            }
            if (localJSONObject1.has("t"))
              localPromoItem.title = localJSONObject1.getString("t");
            else {
              localPromoItem.title = "";
            }
            if (localJSONObject1.has("img"))
              localPromoItem.img = localJSONObject1.getString("img");
            else {
              localPromoItem.img = "";
            }
            if (localJSONObject1.has("desc"))
              localPromoItem.description = localJSONObject1.getString("desc");
            else {
              localPromoItem.description = "";
            }
            String str2 = localPromoItem.url.split("id=")[1];
            if (!StringUtils.hasPromoShown(this.activity, str2)) {
              ArrayList<PromoItem> localArrayList = new ArrayList<PromoItem>();
              localArrayList.add(localPromoItem);
              if (localPromoDao.loadStatus(localPromoItem, localPromoItem.url))
                localPromoDao.savePromo(localPromoItem);
              else {
                localPromoDao.replaceAll(localArrayList);
              }
              if (!StringUtils.isBlank(localPromoItem.img)) {
                File localFile = new File(StringUtils.getCacheDirectory(this.activity), StringUtils.fileNameFor(localPromoItem.title));
                if (!localFile.exists())
                  StringUtils.downloadImage(this.activity, localPromoItem.title, localPromoItem.img);
              }
            }
          }
        }
        catch (Exception localException) {
        }
      }
      return null;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
      return loadConfig();
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
      if (!Prefs.isAuthorized()) {
        List<PromoItem> localList = new PromoDao(this.activity).getItems(Prefs.getUserId(this.activity));
        if ((localList != null) && (!localList.isEmpty()))
          StringUtils.showPromo(this.activity, localList.get(0));
        DialogHelper.showDialog(StringUtils.getStringResource(this.activity, "string", "yt_server_auth_failed_title"), StringUtils.getStringResource(this.activity, "string", "yt_server_auth_failed_msg"), this.activity);
      }
    }
  }
}
