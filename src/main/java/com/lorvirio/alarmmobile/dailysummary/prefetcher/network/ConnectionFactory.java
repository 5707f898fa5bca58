/*
 * Opens an HttpURLConnection for a URL string. A malformed string throws MalformedURLException,
 * which is an IOException, and the cast holds only for http and https URLs.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionFactory {

    public HttpURLConnection createHttpConnection(String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }
}
