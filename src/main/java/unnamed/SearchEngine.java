/*
 * Each search engine implements this: search returns songs and may throw on network or parse
 * failure, and it also supplies suggestions and a name.
 */
package unnamed;

import com.rentedex.mp3lib.exceptions.Mp3LibParsingException;

import java.io.IOException;
import java.util.List;

public interface SearchEngine
{
  List<SongInfo> search(String query)
    throws IOException, Mp3LibParsingException;

  List<String> getSuggestions(String query);

  String getName();
}
