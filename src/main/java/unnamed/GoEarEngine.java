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
  public static String resolveRedirect(SongInfo paramSongInfo)
  {
    String str1 = "";
    try {
      StringUtils.fetch("http://www.goear.com/listen/" + paramSongInfo.sourceId);
      AndroidHttpClient localAndroidHttpClient = AndroidHttpClient.newInstance("Android");
      localAndroidHttpClient.getParams().setParameter("http.useragent", "Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16");
      HttpGet localHttpGet = new HttpGet(paramSongInfo.url);
      try
      {
        HttpResponse localHttpResponse = localAndroidHttpClient.execute(localHttpGet);
        if (localHttpResponse.getStatusLine().getStatusCode() != 200)
        {
          Header[] arrayOfHeader = localHttpResponse.getHeaders("location");
          if ((arrayOfHeader != null) && (arrayOfHeader.length != 0)) {
            str1 = arrayOfHeader[arrayOfHeader.length - 1].getValue();
          }
        }

      }
      catch (Exception localException2)
      {
        return str1;
      } finally {
        localAndroidHttpClient.close();
      }
    }
    catch (Exception localException1)
    {
    }
    return str1;
  }

  @Override
  public final String getName()
  {
    return "GoEar";
  }

  @Override
  public final List<SongInfo> search(String paramString) throws IOException, SocketTimeoutException, Mp3LibParsingException
  {
    List<SongInfo> localArrayList = new ArrayList<SongInfo>();
    try {
      Elements localElements1 = Jsoup.connect(String.format("http://www.goear.com/search/%s/?f=s", URLEncoder.encode(paramString, "UTF-8"))).userAgent("Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16").get().select("ol[class=board_list results_list] > li");
      if ((localElements1 != null) && (localElements1.size() != 0))
        for (int i = 0; i < localElements1.size(); i++) {
          Element localElement1 = localElements1.get(i);
          Element localElement2 = localElement1.select("a").first();
          String str1 = localElement2.attr("href").split("/")[4];
          String str2 = localElement1.select("li > div > h4 > a").text();
          String str3 = localElement1.select("li > div > li.description > a").text();
          SongInfo localSongInfo = new SongInfo();
          localSongInfo.name = str2;
          localSongInfo.artist = str3;
          localSongInfo.sourceId = str1;
          localSongInfo.kind = 1;
          localSongInfo.url = "http://www.goear.com/action/sound/get/" + str1;
          localSongInfo.id = localSongInfo.url.hashCode();
          localSongInfo.engineName = "GoEar";
          localArrayList.add(localSongInfo);
        }
      else
        localArrayList = null;
    }
    catch (SocketTimeoutException localSocketTimeoutException) {
      throw new SocketTimeoutException("GoEarMp3Engine TimeOut Error!");
    }
    catch (IOException localIOException) {
      throw new IOException("GoEarMp3Engine IOException Error!");
    } catch (Exception localException) {
      throw new Mp3LibParsingException("GoEarMp3Engine Mp3LibParsingException Error!" + localException.getMessage());
    }
    return localArrayList;
  }

  @Override
  public final List<String> getSuggestions(String paramString)
  {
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
