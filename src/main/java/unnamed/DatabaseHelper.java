package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper
{
  public DatabaseHelper(Context paramContext, String paramString, int paramInt)
  {
    super(paramContext, paramString, null, paramInt);
  }

  @Override
  public final void onCreate(SQLiteDatabase paramSQLiteDatabase)
  {
    paramSQLiteDatabase.execSQL("CREATE TABLE promo_items (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, img TEXT, premium TEXT, description TEXT, installed TEXT, popup_count INTEGER)");
    paramSQLiteDatabase.execSQL("CREATE TABLE search_results (position INTEGER PRIMARY KEY, name TEXT, url TEXT, engine_name TEXT, source_id TEXT)");
  }

  @Override
  public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
  {
    paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS promo_items");
    paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS search_results");
    onCreate(paramSQLiteDatabase);
  }
}
