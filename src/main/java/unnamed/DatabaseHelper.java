/*
 * Creates the app's SQLite schema of two tables, promo_items and search_results, and on any
 * version change drops both and builds them again, so stored rows do not survive an upgrade.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper
{
  public DatabaseHelper(Context context, String name, int version)
  {
    super(context, name, null, version);
  }

  @Override
  public final void onCreate(SQLiteDatabase db)
  {
    db.execSQL("CREATE TABLE promo_items (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, img TEXT, premium TEXT, description TEXT, installed TEXT, popup_count INTEGER)");
    // position is the primary key, so each result index can be stored only once.
    db.execSQL("CREATE TABLE search_results (position INTEGER PRIMARY KEY, name TEXT, url TEXT, engine_name TEXT, source_id TEXT)");
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    db.execSQL("DROP TABLE IF EXISTS promo_items");
    db.execSQL("DROP TABLE IF EXISTS search_results");
    // Rebuilds through onCreate so that the schema is defined in one place.
    onCreate(db);
  }
}
