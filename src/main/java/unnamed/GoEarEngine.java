/*
 * Searches one music site by scraping its mobile HTML results page with Jsoup and turns each
 * result row into a SongInfo whose url is the site's sound-fetch address. resolveRedirect later
 * turns such a url into its final address by reading the Location header of a non-200 reply.
 * Suggestions come from the Google suggestion endpoint and are parsed by StringUtils. Search
 * failures are rethrown as the three declared exception types, while suggestions and redirects
 * swallow every error and fall back to an empty list or an empty string.
 */
package unnamed;

import android.net.http.AndroidHttpClient;

import com.rentedex.mp3lib.exceptions.Mp3LibParsingException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class GoEarEngine implements SearchEngine
{
  /**
   * Returns the last Location header of a non-200 reply to song.url. It returns an empty string
   * when the reply is 200, when it carries no Location header, or when any step throws. The listen
   * page for song.sourceId is fetched first, and its reply is not used.
   */
  public static String resolveRedirect(SongInfo song)
  {
    String location = "";
    try {
      StringUtils.fetch("http://www.goear.com/listen/" + song.sourceId);
      // A new client is made on every call, and the finally block closes it on every path,
      // including the early return from the inner catch.
      AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
      client.getParams().setParameter("http.useragent", "Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16");
      HttpGet request = new HttpGet(song.url);
      try
      {
        HttpResponse response = client.execute(request);
        if (response.getStatusLine().getStatusCode() != 200)
        {
          Header[] locations = response.getHeaders("location");
          if ((locations != null) && (locations.length != 0)) {
            // When a reply carries several Location headers, the last one is used.
            location = locations[locations.length - 1].getValue();
          }
        }

      }
      catch (Exception error)
      {
        return location;
      } finally {
        client.close();
      }
    }
    catch (Exception error)
    {
    }
    return location;
  }

  @Override
  public final String getName()
  {
    return "GoEar";
  }

  @Override
  public final List<SongInfo> search(String query) throws IOException, SocketTimeoutException, Mp3LibParsingException
  {
    List<SongInfo> songs = new ArrayList<SongInfo>();
    try {
      Elements items = Jsoup.connect(String.format("http://www.goear.com/search/%s/?f=s", URLEncoder.encode(query, "UTF-8"))).userAgent("Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16").get().select("ol[class=board_list results_list] > li");
      // An empty or missing result list yields null rather than an empty list, so callers must
      // check for both.
      if ((items != null) && (items.size() != 0))
        for (int i = 0; i < items.size(); i++) {
          Element item = items.get(i);
          Element link = item.select("a").first();
          String soundId = link.attr("href").split("/")[4];
          String title = item.select("li > div > h4 > a").text();
          String artist = item.select("li > div > li.description > a").text();
          SongInfo song = new SongInfo();
          song.name = title;
          song.artist = artist;
          song.sourceId = soundId;
          song.kind = 1;
          song.url = "http://www.goear.com/action/sound/get/" + soundId;
          // The id is the hash of the fetch url, so the same sound always gets the same id, though
          // two different urls can still collide.
          song.id = song.url.hashCode();
          song.engineName = "GoEar";
          songs.add(song);
        }
      else
        songs = null;
    }
    catch (SocketTimeoutException error) {
      // SocketTimeoutException is a subclass of IOException, so its catch has to come first, or
      // the timeout branch could never be reached.
      throw new SocketTimeoutException("GoEarMp3Engine TimeOut Error!");
    }
    catch (IOException error) {
      throw new IOException("GoEarMp3Engine IOException Error!");
    } catch (Exception error) {
      // Any other failure, such as a missing link element, becomes a parsing exception that keeps
      // only the cause's message.
      throw new Mp3LibParsingException("GoEarMp3Engine Mp3LibParsingException Error!" + error.getMessage());
    }
    return songs;
  }

  @Override
  public final List<String> getSuggestions(String query)
  {
    List<String> suggestions = new ArrayList<String>();
    try {
      String reply = StringUtils.fetch(String.format("http://suggestqueries.google.com/complete/search?oderby=viewCount&time=all_time&max-results=10&hl=en&ds=yt&client=youtube&hjon=t&cp=1&q=%s", URLEncoder.encode(query, "UTF-8")));
      suggestions = StringUtils.parseSuggestions(reply);
    }
    catch (Exception error)
    {
    }
    // Any failure, including a network error, returns the empty list created above.
    return suggestions;
  }
}
