/*
 * Stores the last search's songs in search_results, keyed by their index in the list, and reads
 * one back by that index. save replaces every row in a single transaction, so a later getTrack(i)
 * returns the i-th song of the newest search.
 */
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
  /**
   * The context is not used; the database comes from the BaseDao field initializer.
   */
  public SearchResultDao(Context context)
  {
  }

  public final void refresh()
  {
    // A null where clause deletes every row.
    this.db.delete("search_results", null, null);
  }

  public final void save(List<SongInfo> songs)
  {
    this.db.beginTransaction();
    // The delete runs inside the same transaction as the inserts, so the old rows and the new rows
    // are committed together.
    refresh();
    for (int i = 0; i < songs.size(); i++) {
      SongInfo song = songs.get(i);
      ContentValues values = new ContentValues();
      // The list index becomes the key, so the first song is position 0.
      values.put("position", i);
      values.put("name", song.name);
      values.put("url", song.url);
      values.put("engine_name", song.engineName);
      values.put("source_id", song.sourceId);
      this.db.insert("search_results", null, values);
    }
    // Without this mark, endTransaction rolls back the delete and all the inserts.
    this.db.setTransactionSuccessful();
    this.db.endTransaction();
  }

  public final SongInfo getTrack(int position)
  {
    SongInfo song = null;
    Cursor cursor = this.db.query("search_results", new String[] { "name", "url", "engine_name", "source_id" }, "position = ?", new String[] { String.valueOf(position) }, null, null, null);
    // A position that has no row leaves song null, and callers get null.
    if (cursor.moveToFirst()) {
      song = new SongInfo();
      song.name = cursor.getString(0);
      song.url = cursor.getString(1);
      song.engineName = cursor.getString(2);
      song.sourceId = cursor.getString(3);
    }
    cursor.close();
    return song;
  }
}
