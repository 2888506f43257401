package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.List;

/**
 * The results of the latest search, kept in order.
 */
public final class SearchResultDao extends BaseDao
{
  public SearchResultDao(Context paramContext)
  {
  }

  public final void refresh()
  {
    this.db.delete("search_results", null, null);
  }

  public final void save(List<SongInfo> paramList)
  {
    this.db.beginTransaction();
    refresh();
    for (int i = 0; i < paramList.size(); i++) {
      SongInfo localSongInfo = paramList.get(i);
      ContentValues localContentValues = new ContentValues();
      localContentValues.put("position", i);
      localContentValues.put("name", localSongInfo.name);
      localContentValues.put("url", localSongInfo.url);
      localContentValues.put("engine_name", localSongInfo.engineName);
      localContentValues.put("source_id", localSongInfo.sourceId);
      this.db.insert("search_results", null, localContentValues);
    }
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  public final SongInfo getTrack(int paramInt)
  {
    SongInfo localSongInfo = null;
    Cursor localCursor = this.db.query("search_results", new String[] { "name", "url", "engine_name", "source_id" }, "position = ?", new String[] { String.valueOf(paramInt) }, null, null, null);
    if (localCursor.moveToFirst()) {
      localSongInfo = new SongInfo();
      localSongInfo.name = localCursor.getString(0);
      localSongInfo.url = localCursor.getString(1);
      localSongInfo.engineName = localCursor.getString(2);
      localSongInfo.sourceId = localCursor.getString(3);
    }
    localCursor.close();
    return localSongInfo;
  }
}
