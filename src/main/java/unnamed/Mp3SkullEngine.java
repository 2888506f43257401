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
  public static String buildDownloadUrl(SongInfo paramSongInfo)
  {
    String str = paramSongInfo.url;
    if (str != null) {
      int i = str.lastIndexOf("/");
      String str1 = str.substring(0, i + 1);
      try {
        String str2 = URLEncoder.encode(str.substring(i + 1).replace("%20", " "), "UTF-8").replace("+", "%20");
        str = str1 + str2;
      } catch (Exception localException) {
        str = paramSongInfo.url;
      }
    }
    return str;
  }

  @Override
  public final String getName()
  {
    return "Mp3Skull";
  }

  @Override
  public final List<SongInfo> search(String paramString) throws IOException, SocketTimeoutException, Mp3LibParsingException
  {
    List<SongInfo> localArrayList = new ArrayList<SongInfo>();
    try {
      Elements localElements3 = Jsoup.connect(String.format("http://mp3skull.com/mp3/%s.html", URLEncoder.encode(paramString, "UTF-8"))).userAgent("Mozilla/5.0 (Windows; U; Windows NT 6.1; en-US; rv:1.9.2.2) Gecko/20100316 Firefox/3.6.2").get().select("div#song_html");
      if ((localElements3 != null) && (localElements3.size() != 0)) {
        // at most the first 25 results are used
        int str3;
        if (localElements3.size() < 26) {
          str3 = localElements3.size();
        } else {
          str3 = 25;
        }
        for (int str2 = 0; str2 < str3; str2++) {
          Element localElement = localElements3.get(str2);
          SongInfo localSongInfo = new SongInfo();
          String str5 = localElement.select("div[id=right_song]").text();
          if (!StringUtils.isBlank(str5))
          {
            int i = str5.indexOf("-");
            if (i != -1) {
              str5 = str5.substring(i + 1);
            }
            if (str5.contains(" mp3")) {
              str5 = str5.substring(0, str5.indexOf(" mp3"));
            }
          }
          localSongInfo.name = str5;
          for (Element localElement1 : localElement.select("a[href]")) {
            if (localElement1.text().equals("Download")) {
              localSongInfo.url = localElement1.attr("href").replace(" ", "%20");
            }
          }
          if (localSongInfo.url == null) {
            continue;
          }
          localSongInfo.id = localSongInfo.url.hashCode();
          localSongInfo.engineName = "Mp3Skull";
          localSongInfo.artist = "";
          localSongInfo.info = "";
          localArrayList.add(localSongInfo);
        }
        return localArrayList;
      }
      return null;
    }
    catch (SocketTimeoutException localSocketTimeoutException) {
      throw new SocketTimeoutException("GoEarMp3Engine TimeOut Error!");
    }
    catch (IOException localIOException) {
      throw new IOException("GoEarMp3Engine IOException Error!");
    }
    catch (Exception localException)
    {
      throw new Mp3LibParsingException("GoEarMp3Engine Mp3LibParsingException Error!" + localException.getMessage());
    }
  }

  @Override
  public final List<String> getSuggestions(String paramString) {
    String str1 = "";
    try {
      String str3 = StringUtils.fetch("http://ac1.mp3skull.com/autocomplete/get.php?q=" + URLEncoder.encode(paramString, "UTF-8"));
      // skip past "new Array(" to the first array's contents
      int i = 10 + str3.indexOf("new Array(");
      int j = str3.indexOf("), new Array(");
      str1 = str3.substring(i, j);
    }
    catch (Exception localException)
    {
    }
    String str2 = str1.replaceAll("'", "");
    return str2.isEmpty() ? new ArrayList<String>() : Arrays.asList(str2.split(","));
  }
}
