/*
 * Stand-in for Android's android.net.http.AndroidHttpClient, which later SDKs (android-all 35 among them) no
 * longer carry. It has only what GoEarEngine calls: one request through the JDK's HttpURLConnection, so the JVM's
 * proxy settings apply, with redirects not followed, as Android's client does not follow them; the response
 * carries the status and headers.
 */
package android.net.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public final class AndroidHttpClient {

    private final HttpParams params = new BasicHttpParams();

    private AndroidHttpClient(String userAgent) {
        params.setParameter("http.useragent", userAgent);
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    public HttpParams getParams() {
        return params;
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) request.getURI().toURL().openConnection();
        try {
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod(request.getMethod());
            connection.setRequestProperty("User-Agent", (String) params.getParameter("http.useragent"));
            // The response gets no entity in this stub, unlike Android's client, which returns the
            // body.
            HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, connection.getResponseCode(),
                    connection.getResponseMessage());
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if (field.getKey() != null) {
                    for (String value : field.getValue()) {
                        response.addHeader(field.getKey(), value);
                    }
                }
            }
            return response;
        } finally {
            connection.disconnect();
        }
    }

    public void close() {
    }
}
