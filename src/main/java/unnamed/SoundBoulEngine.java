/*
 * Searches a music site's HTML results page with Jsoup and builds a SongInfo for each track item
 * from its title links and the id of its love span. The download url is made directly from that
 * id. Suggestions come from the Google suggestion endpoint and are parsed by StringUtils. Search
 * errors are rethrown as the declared exception types, and suggestion errors give an empty list.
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

public final class SoundBoulEngine
  implements SearchEngine
{
  @Override
  public final String getName()
  {
    return "SoundBoul";
  }

  @Override
  public final List<SongInfo> search(String query) throws IOException, SocketTimeoutException, Mp3LibParsingException
  {
    List<SongInfo> songs = new ArrayList<SongInfo>();
    try {
      Elements items = Jsoup.connect(String.format("http://soundowl.com/search?q=%s", URLEncoder.encode(query, "UTF-8"))).userAgent("Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16").get().select("div.track_list_item");
      if ((items != null) && (items.size() != 0)) {
        for (int i = 0; i < items.size(); i++) {
          Element item = items.get(i);
          // Inside div.track_title the last link is the title and the first is the artist. A
          // single link fills both with the same text, and no link at all throws, which fails the
          // search.
          String title = item.select("div.track_title").select("a").last().text();
          String artist = item.select("div.track_title").select("a").first().text();
          // The track id is the text after the first underscore in the span id, so x_42 gives the
          // url .../42.mp3. An id without an underscore throws and fails the whole search.
          String trackId = item.select("div.actions").select("span.love").attr("id").split("_")[1];
          SongInfo song = new SongInfo();
          song.name = title;
          song.url = "http://dl.soundowl.com/" + trackId + ".mp3";
          song.artist = artist;
          // The id is the hash of the download url, so the same track always gets the same id.
          song.id = song.url.hashCode();
          songs.add(song);
          song.engineName = "SoundBoul";
        }
      }
      else {
        // An empty result page yields null rather than an empty list.
        songs = null;
      }
    }
    catch (SocketTimeoutException error) {
      // The timeout catch must stay ahead of the IOException catch, since it is a subclass.
      throw new SocketTimeoutException("SoundBowlMp3Engine TimeOut Error!");
    }
    catch (IOException error) {
      throw new IOException("SoundBowlMp3Engine IOException Error!");
    }
    catch (Exception error) {
      throw new Mp3LibParsingException("SoundBowlMp3Engine Mp3LibParsingException Error!" + error.getMessage());
    }return songs;
  }

  @Override
  public final List<String> getSuggestions(String query) {
    List<String> suggestions = new ArrayList<String>();
    try {
      String reply = StringUtils.fetch(String.format("http://suggestqueries.google.com/complete/search?oderby=viewCount&time=all_time&max-results=10&hl=en&ds=yt&client=youtube&hjon=t&cp=1&q=%s", URLEncoder.encode(query, "UTF-8")));
      suggestions = StringUtils.parseSuggestions(reply);
    }
    catch (Exception error)
    {
    }
    // Any failure returns the empty list created above.
    return suggestions;
  }
}
