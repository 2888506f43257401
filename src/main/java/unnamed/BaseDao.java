/*
 * Gives each data-access subclass the database from ZendeVo.getDatabase(), read once when the
 * object is built.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDao
{
  protected SQLiteDatabase db = ZendeVo.getDatabase();
}
