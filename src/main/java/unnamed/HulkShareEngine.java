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
  public final List<SongInfo> search(String paramString) throws IOException, SocketTimeoutException, Mp3LibParsingException
  {
    List<SongInfo> localArrayList = new ArrayList<SongInfo>();
    try {
      Elements localElements1 = Jsoup.connect(String.format("http://old.hulkshare.com/search.php?q=%s&mobile_ajax=1&per_page=20&rows_total=3470&rows_show=20&page=1&p=1", URLEncoder.encode(paramString, "UTF-8"))).userAgent("Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16").get().select("li");
      if ((localElements1 != null) && (localElements1.size() != 0)) {
        for (Element localElement : localElements1) {
          String str1 = localElement.attr("id");
          if (str1.indexOf("_") == -1) {
            continue;
          }
          str1 = str1.split("_")[1];
          String str2 = localElement.select("input#" + str1 + "_title").attr("value");
          String str3 = localElement.select("input#" + str1 + "_file_id").attr("value");
          String str4 = localElement.select("input#" + str1 + "_file_image").attr("value");
          String str5 = localElement.select("input#" + str1 + "_player_link").attr("value");
          String str6 = localElement.select("input#" + str1 + "_duration").attr("value");
          SongInfo localSongInfo = new SongInfo();
          localSongInfo.id = Integer.parseInt(str3);
          localSongInfo.name = str2;
          localSongInfo.engineName = "HulkShare";
          localSongInfo.duration = Double.parseDouble(str6);
          localSongInfo.url = str5 + "?d=1";
          localSongInfo.sourceId = str1;
          localSongInfo.largeIconUrl = str4;
          localSongInfo.mediumIconUrl = str4.replace("648", "120");
          localSongInfo.smallIconUrl = str4.replace("648", "78");
          localArrayList.add(localSongInfo);
        }
      }
      else
      {
        localArrayList = null;
      }
    } catch (SocketTimeoutException localSocketTimeoutException) {
      throw new SocketTimeoutException("GoEarMp3Engine TimeOut Error!");
    }
    catch (IOException localIOException) {
      throw new IOException("GoEarMp3Engine IOException Error!");
    } catch (Exception localException) {
      throw new Mp3LibParsingException("GoEarMp3Engine Mp3LibParsingException Error!" + localException.getMessage());
    }return localArrayList;
  }

  @Override
  public final List<String> getSuggestions(String paramString) {
    List<String> localArrayList = new ArrayList<String>();
    try {
      String str = StringUtils.fetch(String.format("http://www.hulkshare.com/ajax/autocomplete.php?q=%s&n=7&type=disabled", URLEncoder.encode(paramString, "UTF-8")));
      localArrayList = StringUtils.parseHulkSuggestions(str);
    }
    catch (Exception localException)
    {
    }
    return localArrayList;
  }
}
