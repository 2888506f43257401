package unnamed;

import com.rentedex.mp3lib.exceptions.Mp3LibParsingException;

import java.io.IOException;
import java.util.List;

public abstract interface SearchEngine
{
  public abstract List<SongInfo> search(String paramString)
    throws IOException, Mp3LibParsingException;

  public abstract List<String> getSuggestions(String paramString);

  public abstract String getName();
}
