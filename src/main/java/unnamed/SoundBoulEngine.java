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
  public final List<SongInfo> search(String paramString) throws IOException, SocketTimeoutException, Mp3LibParsingException
  {
    List<SongInfo> localArrayList = new ArrayList<SongInfo>();
    try {
      Elements localElements1 = Jsoup.connect(String.format("http://soundowl.com/search?q=%s", URLEncoder.encode(paramString, "UTF-8"))).userAgent("Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16").get().select("div.track_list_item");
      if ((localElements1 != null) && (localElements1.size() != 0)) {
        for (int i = 0; i < localElements1.size(); i++) {
          Element localElement = localElements1.get(i);
          String str1 = localElement.select("div.track_title").select("a").last().text();
          String str2 = localElement.select("div.track_title").select("a").first().text();
          String str3 = localElement.select("div.actions").select("span.love").attr("id").split("_")[1];
          SongInfo localSongInfo = new SongInfo();
          localSongInfo.name = str1;
          localSongInfo.url = "http://dl.soundowl.com/" + str3 + ".mp3";
          localSongInfo.artist = str2;
          localSongInfo.id = localSongInfo.url.hashCode();
          localArrayList.add(localSongInfo);
          localSongInfo.engineName = "SoundBoul";
        }
      }
      else {
        localArrayList = null;
      }
    }
    catch (SocketTimeoutException localSocketTimeoutException) {
      throw new SocketTimeoutException("SoundBowlMp3Engine TimeOut Error!");
    }
    catch (IOException localIOException) {
      throw new IOException("SoundBowlMp3Engine IOException Error!");
    }
    catch (Exception localException) {
      throw new Mp3LibParsingException("SoundBowlMp3Engine Mp3LibParsingException Error!" + localException.getMessage());
    }return localArrayList;
  }

  @Override
  public final List<String> getSuggestions(String paramString) {
    List<String> localArrayList = new ArrayList<String>();
    try {
      String str = StringUtils.fetch(String.format("http://suggestqueries.google.com/complete/search?oderby=viewCount&time=all_time&max-results=10&hl=en&ds=yt&client=youtube&hjon=t&cp=1&q=%s", URLEncoder.encode(paramString, "UTF-8")));
      localArrayList = StringUtils.parseSuggestions(str);
    }
    catch (Exception localException)
    {
    }
    return localArrayList;
  }
}
