package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class PromoDao extends BaseDao
{
  private String[] columns = { "_id", "title", "url", "img", "premium", "description", "installed", "popup_count" };

  public PromoDao(Context paramContext)
  {
  }

  private static PromoItem fromCursor(Cursor paramCursor)
  {
    PromoItem localPromoItem = new PromoItem();
    localPromoItem.title = paramCursor.getString(1);
    localPromoItem.url = paramCursor.getString(2);
    localPromoItem.img = paramCursor.getString(3);
    localPromoItem.premium = paramCursor.getString(4);
    localPromoItem.description = paramCursor.getString(5);
    localPromoItem.installed = paramCursor.getString(6);
    localPromoItem.popupCount = paramCursor.getInt(7);
    return localPromoItem;
  }

  public final List<PromoItem> getItems(String paramString) {
    List<PromoItem> localArrayList = new ArrayList<PromoItem>();
    Cursor localCursor = this.db.query("promo_items", this.columns, null, null, null, null, null);
    localCursor.moveToFirst();
    while (!localCursor.isAfterLast())
    {
      PromoItem localPromoItem = fromCursor(localCursor);
      if (localPromoItem.url.indexOf(paramString) == -1) {
        localArrayList.add(localPromoItem);
      }
      localCursor.moveToNext();
    }
    localCursor.close();
    return localArrayList;
  }

  public final void savePromo(PromoItem paramPromoItem)
  {
    ContentValues localContentValues = new ContentValues();
    if (!StringUtils.isBlank(paramPromoItem.title)) {
      localContentValues.put("title", paramPromoItem.title);
    }
    if (!StringUtils.isBlank(paramPromoItem.img)) {
      localContentValues.put("img", paramPromoItem.img);
    }
    if (!StringUtils.isBlank(paramPromoItem.premium)) {
      localContentValues.put("premium", paramPromoItem.premium);
    }
    if (!StringUtils.isBlank(paramPromoItem.description)) {
      localContentValues.put("description", paramPromoItem.description);
    }
    if (!StringUtils.isBlank(paramPromoItem.installed)) {
      localContentValues.put("installed", paramPromoItem.installed);
    }
    System.out.println(this.db.update("promo_items", localContentValues, "url = ?", new String[] { paramPromoItem.url }));
  }

  public final void updatePopupCount(String paramString, int paramInt) {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("popup_count", paramInt);
    System.out.println(this.db.update("promo_items", localContentValues, "url = ?", new String[] { paramString }));
  }

  public final void replaceAll(List<PromoItem> paramList)
  {
    this.db.beginTransaction();
    this.db.execSQL("delete from promo_items");
    SQLiteStatement localSQLiteStatement = this.db.compileStatement("INSERT INTO promo_items( title , url , img , premium , description , installed , popup_count) VALUES (? , ? , ? , ? ,? ,? , ?);");
    try {
      for (PromoItem localPromoItem : paramList) {
        localSQLiteStatement.clearBindings();
        localSQLiteStatement.bindString(1, localPromoItem.title);
        localSQLiteStatement.bindString(2, localPromoItem.url);
        localSQLiteStatement.bindString(3, localPromoItem.img);
        localSQLiteStatement.bindString(4, localPromoItem.premium);
        localSQLiteStatement.bindString(5, localPromoItem.description);
        localSQLiteStatement.bindString(6, localPromoItem.installed);
        localSQLiteStatement.bindLong(7, localPromoItem.popupCount);
        localSQLiteStatement.execute();
      }
      this.db.setTransactionSuccessful();
    } finally {
      localSQLiteStatement.close();
      this.db.endTransaction();
    }
  }

  public final boolean loadStatus(PromoItem paramPromoItem, String paramString) {
    boolean bool = false;
    Cursor localCursor = this.db.query("promo_items", this.columns, "url = ?", new String[] { paramString }, null, null, null);
    localCursor.moveToFirst();
    if (!localCursor.isAfterLast())
    {
      PromoItem localPromoItem = fromCursor(localCursor);
      paramPromoItem.installed = localPromoItem.installed;
      paramPromoItem.popupCount = localPromoItem.popupCount;
      localCursor.moveToNext();
      bool = true;
    }
    localCursor.close();
    return bool;
  }

  public final PromoItem findPending(String paramString) {
    List<PromoItem> localArrayList = new ArrayList<PromoItem>();
    Cursor localCursor = this.db.query("promo_items", this.columns, "premium = ? AND installed = ? AND popup_count < 3", new String[] { "Y", "N" }, null, null, null);
    localCursor.moveToFirst();
    while (!localCursor.isAfterLast())
    {
      PromoItem localPromoItem = fromCursor(localCursor);
      if (localPromoItem.url.indexOf(paramString) == -1) {
        localArrayList.add(localPromoItem);
      }
      localCursor.moveToNext();
    }
    localCursor.close();
    return (localArrayList.isEmpty() ? null : localArrayList.get(0));
  }

  public final void markInstalled(String paramString) {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("installed", "Y");
    System.out.println(this.db.update("promo_items", localContentValues, "url = ?", new String[] { paramString }));
  }
}
