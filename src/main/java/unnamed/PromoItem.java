package unnamed;

/**
 * A promoted app, as the config server sends it and promo_items stores it.
 */
public final class PromoItem
{
  public String title;
  public String url;
  public String img;
  /**
   * Premium and installed are "Y"/"N" text flags, "N" unless set.
   */
  public String premium = "N";
  public String description;
  public String installed = "N";
  public int popupCount;
}
