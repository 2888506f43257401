/*
 * Reads and writes promo entries in the promo_items table through the db handle from BaseDao,
 * mapping rows to PromoItem by column position. Updates find rows by url, while replaceAll wipes
 * the table and inserts a new set inside one transaction. getItems and findPending skip entries
 * whose url contains the given user id. findPending also keeps only premium, not-installed entries
 * with popup_count under 3, so updatePopupCount and markInstalled can move an entry out of that
 * set.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class PromoDao extends BaseDao
{
  /**
   * The order here must match the indexes fromCursor reads, 1 through 7. _id sits at index 0 and
   * is not copied.
   */
  private String[] columns = { "_id", "title", "url", "img", "premium", "description", "installed", "popup_count" };

  public PromoDao(Context context)
  {
  }

  private static PromoItem fromCursor(Cursor cursor)
  {
    PromoItem promo = new PromoItem();
    promo.title = cursor.getString(1);
    promo.url = cursor.getString(2);
    promo.img = cursor.getString(3);
    promo.premium = cursor.getString(4);
    promo.description = cursor.getString(5);
    promo.installed = cursor.getString(6);
    promo.popupCount = cursor.getInt(7);
    return promo;
  }

  /**
   * Returns every row whose url does not contain userId as a substring, in the order the query
   * returns them.
   */
  public final List<PromoItem> getItems(String userId) {
    List<PromoItem> promos = new ArrayList<PromoItem>();
    Cursor cursor = this.db.query("promo_items", this.columns, null, null, null, null, null);
    // On an empty table moveToFirst leaves the cursor after the last row, so the loop never runs
    // and an empty list is returned.
    cursor.moveToFirst();
    while (!cursor.isAfterLast())
    {
      PromoItem promo = fromCursor(cursor);
      if (promo.url.indexOf(userId) == -1) {
        promos.add(promo);
      }
      cursor.moveToNext();
    }
    cursor.close();
    return promos;
  }

  /**
   * Only non-blank fields are written, so a blank field in promo leaves the stored column
   * unchanged. url selects the row and is not itself changed, and popup_count is left alone. The
   * printed value is the number of rows updated.
   */
  public final void savePromo(PromoItem promo)
  {
    ContentValues values = new ContentValues();
    if (!StringUtils.isBlank(promo.title)) {
      values.put("title", promo.title);
    }
    if (!StringUtils.isBlank(promo.img)) {
      values.put("img", promo.img);
    }
    if (!StringUtils.isBlank(promo.premium)) {
      values.put("premium", promo.premium);
    }
    if (!StringUtils.isBlank(promo.description)) {
      values.put("description", promo.description);
    }
    if (!StringUtils.isBlank(promo.installed)) {
      values.put("installed", promo.installed);
    }
    System.out.println(this.db.update("promo_items", values, "url = ?", new String[] { promo.url }));
  }

  public final void updatePopupCount(String url, int popupCount) {
    ContentValues values = new ContentValues();
    values.put("popup_count", popupCount);
    System.out.println(this.db.update("promo_items", values, "url = ?", new String[] { url }));
  }

  /**
   * Deletes all rows and inserts the list inside one transaction. If a bind or insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back, so the old rows return.
   * bindString rejects null, so every text field of each item must be non-null.
   */
  public final void replaceAll(List<PromoItem> promos)
  {
    this.db.beginTransaction();
    this.db.execSQL("delete from promo_items");
    SQLiteStatement insert = this.db.compileStatement("INSERT INTO promo_items( title , url , img , premium , description , installed , popup_count) VALUES (? , ? , ? , ? ,? ,? , ?);");
    try {
      for (PromoItem promo : promos) {
        // The one compiled statement is reused for each item, so old bindings are cleared first.
        insert.clearBindings();
        insert.bindString(1, promo.title);
        insert.bindString(2, promo.url);
        insert.bindString(3, promo.img);
        insert.bindString(4, promo.premium);
        insert.bindString(5, promo.description);
        insert.bindString(6, promo.installed);
        insert.bindLong(7, promo.popupCount);
        insert.execute();
      }
      this.db.setTransactionSuccessful();
    } finally {
      insert.close();
      this.db.endTransaction();
    }
  }

  /**
   * Copies installed and popupCount from the first row with this url into promo and returns true.
   * When no row matches, it returns false and leaves promo untouched.
   */
  public final boolean loadStatus(PromoItem promo, String url) {
    boolean found = false;
    Cursor cursor = this.db.query("promo_items", this.columns, "url = ?", new String[] { url }, null, null, null);
    cursor.moveToFirst();
    if (!cursor.isAfterLast())
    {
      PromoItem stored = fromCursor(cursor);
      promo.installed = stored.installed;
      promo.popupCount = stored.popupCount;
      cursor.moveToNext();
      found = true;
    }
    cursor.close();
    return found;
  }

  public final PromoItem findPending(String userId) {
    List<PromoItem> promos = new ArrayList<PromoItem>();
    // Only rows with premium Y, installed N and popup_count under 3 qualify.
    Cursor cursor = this.db.query("promo_items", this.columns, "premium = ? AND installed = ? AND popup_count < 3", new String[] { "Y", "N" }, null, null, null);
    cursor.moveToFirst();
    while (!cursor.isAfterLast())
    {
      PromoItem promo = fromCursor(cursor);
      if (promo.url.indexOf(userId) == -1) {
        promos.add(promo);
      }
      cursor.moveToNext();
    }
    cursor.close();
    // Returns the first qualifying row in query order, or null when none remain.
    return (promos.isEmpty() ? null : promos.get(0));
  }

  public final void markInstalled(String url) {
    ContentValues values = new ContentValues();
    // Setting installed to Y takes the entry out of findPending's results.
    values.put("installed", "Y");
    System.out.println(this.db.update("promo_items", values, "url = ?", new String[] { url }));
  }
}
