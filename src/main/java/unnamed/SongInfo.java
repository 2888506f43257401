/*
 * Plain holder of one song's fields as an engine returns them; SearchResultDao stores only name,
 * url, engineName and sourceId.
 */
package unnamed;

/**
 * One song found by a search engine.
 */
public final class SongInfo
{
  public String name;
  public String artist;
  public String url;
  public int id;
  public String engineName;
  public String sourceId;
  public int kind;
  public double duration;
  public String largeIconUrl;
  public String mediumIconUrl;
  public String smallIconUrl;
  public String info;
}
