/*
 * Searches a music site's mobile search endpoint, where each result li holds hidden input fields
 * whose ids share a numeric key. Those fields are read into SongInfo records with an id, duration,
 * download url and three icon sizes. Suggestions come from the site's autocomplete endpoint
 * through StringUtils.parseHulkSuggestions. Search errors are rethrown as the declared exception
 * types, and suggestion errors yield an empty list.
 */
package unnamed;

import com.rentedex.mp3lib.exceptions.Mp3LibParsingException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class HulkShareEngine
  implements SearchEngine
{
  @Override
  public final String getName()
  {
    return "HulkShare";
  }

  @Override
  public final List<SongInfo> search(String query) throws IOException, SocketTimeoutException, Mp3LibParsingException
  {
    List<SongInfo> songs = new ArrayList<SongInfo>();
    try {
      // Only the first page, with 20 results per page, is requested.
      Elements items = Jsoup.connect(String.format("http://old.hulkshare.com/search.php?q=%s&mobile_ajax=1&per_page=20&rows_total=3470&rows_show=20&page=1&p=1", URLEncoder.encode(query, "UTF-8"))).userAgent("Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16").get().select("li");
      if ((items != null) && (items.size() != 0)) {
        for (Element item : items) {
          String id = item.attr("id");
          // Items whose id has no underscore are skipped.
          if (id.indexOf("_") == -1) {
            continue;
          }
          // The text after the first underscore keys the hidden inputs. An li id of x_123 gives
          // 123, so the title is read from input#123_title.
          id = id.split("_")[1];
          String title = item.select("input#" + id + "_title").attr("value");
          String fileId = item.select("input#" + id + "_file_id").attr("value");
          String image = item.select("input#" + id + "_file_image").attr("value");
          String playerLink = item.select("input#" + id + "_player_link").attr("value");
          String duration = item.select("input#" + id + "_duration").attr("value");
          SongInfo song = new SongInfo();
          // A non-numeric file id or duration throws NumberFormatException, which fails the whole
          // search as Mp3LibParsingException, not just this item.
          song.id = Integer.parseInt(fileId);
          song.name = title;
          song.engineName = "HulkShare";
          song.duration = Double.parseDouble(duration);
          song.url = playerLink + "?d=1";
          song.sourceId = id;
          song.largeIconUrl = image;
          // The smaller icon urls replace every 648 in the image url with 120 and 78. An image url
          // with no 648 in it gives the same address for all three sizes.
          song.mediumIconUrl = image.replace("648", "120");
          song.smallIconUrl = image.replace("648", "78");
          songs.add(song);
        }
      }
      else
      {
        // No result items yields null instead of an empty list.
        songs = null;
      }
    } catch (SocketTimeoutException error) {
      // The timeout catch must stay ahead of the IOException catch, since it is a subclass.
      throw new SocketTimeoutException("GoEarMp3Engine TimeOut Error!");
    }
    catch (IOException error) {
      throw new IOException("GoEarMp3Engine IOException Error!");
    } catch (Exception error) {
      throw new Mp3LibParsingException("GoEarMp3Engine Mp3LibParsingException Error!" + error.getMessage());
    }return songs;
  }

  @Override
  public final List<String> getSuggestions(String query) {
    List<String> suggestions = new ArrayList<String>();
    try {
      String reply = StringUtils.fetch(String.format("http://www.hulkshare.com/ajax/autocomplete.php?q=%s&n=7&type=disabled", URLEncoder.encode(query, "UTF-8")));
      suggestions = StringUtils.parseHulkSuggestions(reply);
    }
    catch (Exception error)
    {
    }
    return suggestions;
  }
}
