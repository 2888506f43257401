/*
 * Stand-in for the song sites (Mp3Skull, HulkShare, SoundBoul, GoEar), the suggestion services and the config
 * server that the library calls by fixed http URLs, all gone. One small HTTP server on this machine, which the JVM
 * reaches as its HTTP proxy, so the library's URLs stay as written. It answers each site in the form its engine
 * reads, from the song list songs.txt filtered by the query sent, and serves config.json (its auth always "N":
 * the config server decides a licence, and its stand-in refuses) and the promo's image at the config_url setting.
 * The tests and the start run call start().
 */
package sites;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class SiteServer {

    public static final int PORT = 8731;

    private static final List<String[]> SONGS = new ArrayList<>();

    private SiteServer() {
    }

    /** Starts the server once for this JVM and makes it the JVM's HTTP proxy. */
    public static synchronized void start() throws IOException {
        if (System.getProperty("http.proxyHost") != null) {
            return;
        }
        for (String line : new String(read("songs.txt"), StandardCharsets.UTF_8).split("\n")) {
            if (!line.isBlank() && !line.startsWith("#")) {
                SONGS.add(line.trim().split("\\|"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", SiteServer::answer);
        server.start();
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(PORT));
    }

    private static void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() == null ? "localhost" : uri.getHost();
        String path = uri.getRawPath();
        String q = param(uri.getRawQuery(), "q");
        StringBuilder page = new StringBuilder();
        switch (host) {
            case "localhost":
                byte[] file = read(path.substring(1));
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
                return;
            case "soundowl.com":
                for (String[] song : find(q)) {
                    page.append(String.format("<div class=\"track_list_item\"><div class=\"track_title\"><a>%s</a> - "
                            + "<a>%s</a></div><div class=\"actions\"><span class=\"love\" id=\"love_%s\"></span>"
                            + "</div></div>%n", song[0], song[1], song[2]));
                }
                break;
            case "old.hulkshare.com":
                if (path.startsWith("/dl/")) {
                    sendFile(exchange, path);
                    return;
                }
                for (String[] song : find(q)) {
                    String id = song[2];
                    page.append(String.format("<li id=\"song_%1$s\"><input id=\"%1$s_title\" value=\"%2$s\">"
                            + "<input id=\"%1$s_file_id\" value=\"%1$s\"><input id=\"%1$s_file_image\" "
                            + "value=\"http://old.hulkshare.com/art/648/%1$s.jpg\"><input id=\"%1$s_player_link\" "
                            + "value=\"http://old.hulkshare.com/dl/%1$s\"><input id=\"%1$s_duration\" value=\"%3$d\">"
                            + "</li>%n", id, song[1], 180 + song[1].length()));
                }
                page.append("<li class=\"more\"><a href=\"?page=2\">More</a></li>");
                break;
            case "www.goear.com":
                String[] parts = path.split("/");
                if (path.startsWith("/action/sound/get/")) {
                    exchange.getResponseHeaders().add("Location", "http://www.goear.com/files/" + parts[4] + ".mp3");
                    send(exchange, 302, new byte[0]);
                    return;
                } else if (path.startsWith("/files/")) {
                    sendFile(exchange, path);
                    return;
                } else if (path.startsWith("/search/")) {
                    exchange.getResponseHeaders().add("Content-Type", "application/xhtml+xml");
                    page.append("<ol class=\"board_list results_list\">");
                    for (String[] song : find(URLDecoder.decode(parts[2], StandardCharsets.UTF_8))) {
                        page.append(String.format("<li><div><h4><a href=\"http://www.goear.com/listen/%s/%s\">%s</a>"
                                + "</h4><li class=\"description\"><a>%s</a></li></div></li>%n", song[2], slug(song[1]),
                                song[1], song[0]));
                    }
                    page.append("</ol>");
                }
                break;
            case "mp3skull.com":
                if (path.startsWith("/get/")) {
                    sendFile(exchange, path);
                    return;
                }
                String query = URLDecoder.decode(path.substring("/mp3/".length(), path.length() - ".html".length()),
                        StandardCharsets.UTF_8);
                for (String[] song : find(query, true)) {
                    page.append(String.format("<div id=\"song_html\"><div class=\"left\">192 kbps</div>"
                            + "<div id=\"right_song\">%s - %s mp3</div>%s</div>%n", song[0], song[1], song[2].equals("0")
                            ? "" : "<a href=\"http://mp3skull.com/get/" + song[2] + "/" + song[1] + ".mp3\">Download</a>"));
                }
                break;
            case "dl.soundowl.com":
                sendFile(exchange, path);
                return;
            case "suggestqueries.google.com":
                page.append("window.google.ac.h([\"").append(q).append("\",[");
                for (String[] song : find(q)) {
                    page.append(page.charAt(page.length() - 1) == '[' ? "" : ",");
                    page.append("[\"").append(song[1].toLowerCase()).append("\",0]");
                }
                page.append("],{\"k\":1}])");
                break;
            case "www.hulkshare.com":
                for (String[] song : find(q)) {
                    page.append(song[1]).append("|track\n");
                }
                break;
            case "ac1.mp3skull.com":
                List<String> words = new ArrayList<>();
                for (String[] song : find(q)) {
                    words.add("'" + song[1].replace("'", "") + "'");
                }
                page.append("new Array(").append(String.join(",", words)).append("), new Array(").append(words.size())
                        .append(")");
                break;
            default:
                send(exchange, 404, new byte[0]);
                return;
        }
        send(exchange, 200, page.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The songs whose artist and title hold every word of the query, but those taken down (file id 0). */
    private static List<String[]> find(String query) {
        return find(query, false);
    }

    private static List<String[]> find(String query, boolean takenDown) {
        List<String[]> found = new ArrayList<>();
        for (String[] song : SONGS) {
            boolean all = true;
            for (String word : query.toLowerCase().split("\\s+")) {
                all &= (song[0] + " " + song[1]).toLowerCase().contains(word);
            }
            if (all && (takenDown || !song[2].equals("0"))) {
                found.add(song);
            }
        }
        return found;
    }

    /** The query parameter's value; of two with the same name the later counts, as on the sites' servers. */
    private static String param(String rawQuery, String name) {
        String value = "";
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (pair.startsWith(name + "=")) {
                value = URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return value;
    }

    private static String slug(String title) {
        return title.toLowerCase().replaceAll("[^a-z0-9]+", "-");
    }

    private static void sendFile(HttpExchange exchange, String path) throws IOException {
        send(exchange, 200, ("ID3 " + path).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = SiteServer.class.getResourceAsStream("/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
