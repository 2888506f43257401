/*
 * Scrapes a music site's HTML search page and turns up to 25 song blocks into SongInfo records.
 * Each record gets a name cleaned from the block text and the url of its Download link.
 * buildDownloadUrl later re-encodes the file-name part of that url. Suggestions come from the
 * site's autocomplete script, whose first JavaScript array is cut out of the reply and split into
 * words. Search errors are rethrown as the declared types, and suggestion errors give an empty
 * list.
 */
package unnamed;

import com.rentedex.mp3lib.exceptions.Mp3LibParsingException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class Mp3SkullEngine
  implements SearchEngine
{
  /**
   * Re-encodes only the text after the last slash. For folder/My%20Song.mp3, the name becomes "My
   * Song.mp3", then URLEncoder gives My+Song.mp3, and replacing + gives folder/My%20Song.mp3
   * again. Characters such as & become %26. A null url returns null. An url with no slash is
   * treated as all file name, because lastIndexOf gives -1 and the folder becomes empty.
   */
  public static String buildDownloadUrl(SongInfo song)
  {
    String url = song.url;
    if (url != null) {
      int slash = url.lastIndexOf("/");
      String folder = url.substring(0, slash + 1);
      try {
        String fileName = URLEncoder.encode(url.substring(slash + 1).replace("%20", " "), "UTF-8").replace("+", "%20");
        url = folder + fileName;
      } catch (Exception error) {
        url = song.url;
      }
    }
    return url;
  }

  @Override
  public final String getName()
  {
    return "Mp3Skull";
  }

  @Override
  public final List<SongInfo> search(String query) throws IOException, SocketTimeoutException, Mp3LibParsingException
  {
    List<SongInfo> songs = new ArrayList<SongInfo>();
    try {
      Elements blocks = Jsoup.connect(String.format("http://mp3skull.com/mp3/%s.html", URLEncoder.encode(query, "UTF-8"))).userAgent("Mozilla/5.0 (Windows; U; Windows NT 6.1; en-US; rv:1.9.2.2) Gecko/20100316 Firefox/3.6.2").get().select("div#song_html");
      if ((blocks != null) && (blocks.size() != 0)) {
        // at most the first 25 results are used
        int count;
        if (blocks.size() < 26) {
          count = blocks.size();
        } else {
          count = 25;
        }
        for (int i = 0; i < count; i++) {
          Element block = blocks.get(i);
          SongInfo song = new SongInfo();
          String name = block.select("div[id=right_song]").text();
          // The name keeps the text after the first dash and ends before " mp3". For example,
          // "1-Song Title mp3 3.2 mb" gives "Song Title". A blank name is stored as is.
          if (!StringUtils.isBlank(name))
          {
            int dash = name.indexOf("-");
            if (dash != -1) {
              name = name.substring(dash + 1);
            }
            if (name.contains(" mp3")) {
              name = name.substring(0, name.indexOf(" mp3"));
            }
          }
          song.name = name;
          // If several links read Download, the last one's href wins. Its spaces become %20, which
          // buildDownloadUrl turns back to spaces before encoding.
          for (Element link : block.select("a[href]")) {
            if (link.text().equals("Download")) {
              song.url = link.attr("href").replace(" ", "%20");
            }
          }
          // Blocks with no Download link are dropped, so fewer than count songs may be returned.
          if (song.url == null) {
            continue;
          }
          song.id = song.url.hashCode();
          song.engineName = "Mp3Skull";
          song.artist = "";
          song.info = "";
          songs.add(song);
        }
        return songs;
      }
      // A page with no song blocks gives null, not an empty list.
      return null;
    }
    catch (SocketTimeoutException error) {
      throw new SocketTimeoutException("GoEarMp3Engine TimeOut Error!");
    }
    catch (IOException error) {
      throw new IOException("GoEarMp3Engine IOException Error!");
    }
    catch (Exception error)
    {
      throw new Mp3LibParsingException("GoEarMp3Engine Mp3LibParsingException Error!" + error.getMessage());
    }
  }

  @Override
  public final List<String> getSuggestions(String query) {
    String list = "";
    try {
      String reply = StringUtils.fetch("http://ac1.mp3skull.com/autocomplete/get.php?q=" + URLEncoder.encode(query, "UTF-8"));
      // skip past "new Array(" to the first array's contents
      int start = 10 + reply.indexOf("new Array(");
      // The slice ends where the second array starts. If either marker is missing, substring
      // throws and list stays empty.
      int end = reply.indexOf("), new Array(");
      list = reply.substring(start, end);
    }
    catch (Exception error)
    {
    }
    // Quotes are removed and the rest is split on commas, so 'a','b c' gives [a, b c]. The list
    // from Arrays.asList is fixed-size, so callers cannot add to it.
    String words = list.replaceAll("'", "");
    return words.isEmpty() ? new ArrayList<String>() : Arrays.asList(words.split(","));
  }
}
