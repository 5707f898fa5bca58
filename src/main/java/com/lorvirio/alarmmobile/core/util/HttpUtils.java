/*
 * Sends the app's HTTP traffic through OkHttp. getHttpClient lazily creates one shared client per
 * mode and caches it in a static field under the class lock. The execute and enqueue methods send
 * requests built by the createHttp methods through that client. Clients for devices are built
 * fresh on each call. They carry a DigestAuthenticator, which OkHttp calls on a 401 so it can
 * build a retried request with an Authorization header.
 */
package com.lorvirio.alarmmobile.core.util;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.CacheControl;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds, sends and reads the HTTP calls of the request processor and of the few callers that talk
 * to devices directly.
 */
public class HttpUtils
{
    /**
     * Connect and read timeouts of 30 s; synchronous calls get a 60 s read timeout through a
     * derived client.
     */
    private static final long CONNECT_TIMEOUT_MS = 30000L;
    private static final long READ_TIMEOUT_MS = 30000L;
    private static final long SYNCHRONOUS_READ_TIMEOUT_MS = 60000L;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Created on first use and never replaced, so every caller shares each client's connection
     * pool.
     */
    private static OkHttpClient sHttpClient;
    private static OkHttpClient sTestServerHttpClient;

    /**
     * The shared client for the web service. Debug builds pointed at a test server accept its
     * certificate whatever signed it.
     */
    public static synchronized OkHttpClient getHttpClient(BuildConfigHelper buildConfigHelper)
    {
        // A null helper selects the normal client.
        if (buildConfigHelper != null && buildConfigHelper.debugUsesTestServer()) {
            if (sTestServerHttpClient == null) {
                sTestServerHttpClient = trustAllCertificates(baseBuilder(CONNECT_TIMEOUT_MS, READ_TIMEOUT_MS)).build();
            }
            return sTestServerHttpClient;
        }
        if (sHttpClient == null) {
            sHttpClient = baseBuilder(CONNECT_TIMEOUT_MS, READ_TIMEOUT_MS).build();
        }
        return sHttpClient;
    }

    /**
     * Client for a device addressed by IP, whose certificate cannot match a host name: any
     * certificate is accepted, and digest challenges are answered with the given credentials.
     */
    public static OkHttpClient getNoCertOkHttpClient(String user, String password, long connectTimeoutMs, long readTimeoutMs)
    {
        // Not cached: each call builds a new client with its own authenticator, so its nonce count
        // starts again from zero.
        return trustAllCertificates(baseBuilder(connectTimeoutMs, readTimeoutMs))
                .authenticator(new DigestAuthenticator(user, password))
                .build();
    }

    /**
     * Client that answers HTTP digest challenges with the given credentials.
     */
    public static OkHttpClient getDigestOkHttpClient(String user, String password, long connectTimeoutMs, long readTimeoutMs)
    {
        return baseBuilder(connectTimeoutMs, readTimeoutMs)
                .authenticator(new DigestAuthenticator(user, password))
                .build();
    }

    /**
     * A form-encoded POST of the post data. Gzip is asked for explicitly, so the body reaches the
     * extractor still compressed.
     */
    public static Request createHttpPost(String url, Hashtable<String, String> postData)
    {
        FormBody.Builder form = new FormBody.Builder();
        // Hashtable enumerates in no fixed order, so form fields may not follow insertion order;
        // it also cannot hold null keys or values.
        for (Map.Entry<String, String> entry : postData.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        return new Request.Builder()
                .url(url)
                .header("Accept-Encoding", "gzip")
                .post(form.build())
                .build();
    }

    /**
     * A GET with the given headers; a non-empty payload is sent as the query string.
     */
    public static Request createHttpGet(String url, Hashtable<String, String> headers, String payload)
    {
        String fullUrl = url;
        if (payload != null && !payload.isEmpty()) {
            fullUrl = url + (url.contains("?") ? "&" : "?") + payload;
        }
        Request.Builder builder = new Request.Builder().url(fullUrl).get();
        // header() replaces any earlier value of the same name.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    public static Request createHttpGet(String url, Headers headers, CacheControl cacheControl)
    {
        return new Request.Builder()
                .url(url)
                .headers(headers)
                .cacheControl(cacheControl)
                .get()
                .build();
    }

    /**
     * Blocks until the server answers. Synchronous requests wait longer for the answer.
     */
    public static Response executeHttpRequest(Request request, boolean isSynchronous, BuildConfigHelper buildConfigHelper) throws IOException
    {
        OkHttpClient client = getHttpClient(buildConfigHelper);
        if (isSynchronous) {
            // newBuilder shares the cached client's connection pool and dispatcher and leaves the
            // cached client's timeouts unchanged.
            client = client.newBuilder().readTimeout(SYNCHRONOUS_READ_TIMEOUT_MS, TimeUnit.MILLISECONDS).build();
        }
        // The caller owns the Response and must close it.
        return client.newCall(request).execute();
    }

    public static void enqueueHttpRequest(Request request, BuildConfigHelper buildConfigHelper, Callback callback)
    {
        // OkHttp runs the callback on its own dispatcher thread, not the main thread.
        getHttpClient(buildConfigHelper).newCall(request).enqueue(callback);
    }

    /**
     * Posts the JSON object to the off-site endpoint and reads its JSON answer.
     */
    public static JSONObject executeOffSiteHttpRequest(JSONObject requestBody, String url, BuildConfigHelper buildConfigHelper) throws IOException, JSONException
    {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, requestBody.toString()))
                .build();
        // try-with-resources closes the response even when the checks below throw; body.string()
        // has read the whole body before that.
        try (Response response = getHttpClient(buildConfigHelper).newCall(request).execute()) {
            ResponseBody body = response.body();
            // Any non-2xx code, e.g. 500, becomes an IOException with the text "Off-site answered
            // 500".
            if (!response.isSuccessful() || body == null) {
                throw new IOException("Off-site answered " + response.code());
            }
            return new JSONObject(body.string());
        }
    }

    private static OkHttpClient.Builder baseBuilder(long connectTimeoutMs, long readTimeoutMs)
    {
        return new OkHttpClient.Builder()
                .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(readTimeoutMs, TimeUnit.MILLISECONDS);
    }

    private static OkHttpClient.Builder trustAllCertificates(OkHttpClient.Builder builder)
    {
        try {
            X509TrustManager trustAll = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustAll}, new SecureRandom());
            // The same trust manager is given to OkHttp, which needs it alongside the socket
            // factory.
            return builder.sslSocketFactory(sslContext.getSocketFactory(), trustAll)
                    .hostnameVerifier((hostname, session) -> true);
        } catch (Exception e) {
            BaseLogger.e(e, "Unable to build a trust-all SSL context");
            // On failure the builder is returned as it was, so the default certificate and host
            // name checks stay in place.
            return builder;
        }
    }

    /**
     * Answers a "WWW-Authenticate: Digest" challenge (RFC 2617, MD5, qop auth or none).
     */
    private static class DigestAuthenticator implements Authenticator
    {
        /**
         * Matches key="quoted value" or key=token. In realm="cam", qop=auth the value of realm
         * comes from the quoted group and the value of qop from the token group.
         */
        private static final Pattern PARAM = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))");

        private final String mUser;
        private final String mPassword;
        /**
         * Counts the qop replies of this authenticator; it is incremented inside the synchronized
         * authenticate, so the first reply sends 00000001.
         */
        private int mNonceCount;

        DigestAuthenticator(String user, String password)
        {
            mUser = user;
            mPassword = password;
        }

        @Override
        public synchronized Request authenticate(Route route, Response response)
        {
            // Returning null makes OkHttp give the 401 response to the caller instead of retrying.
            if (mUser == null || mPassword == null || response.request().header("Authorization") != null) {
                // No credentials, or they were already refused.
                return null;
            }
            String challenge = null;
            // If several Digest challenges are present, the last one is used.
            for (String header : response.headers("WWW-Authenticate")) {
                if (header.regionMatches(true, 0, "Digest", 0, 6)) {
                    // The leading space that is left is skipped by the parameter pattern.
                    challenge = header.substring(6);
                }
            }
            if (challenge == null) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            Matcher matcher = PARAM.matcher(challenge);
            while (matcher.find()) {
                // Names are lower-cased for lookup, while values keep their case.
                params.put(matcher.group(1).toLowerCase(Locale.US), matcher.group(2) != null ? matcher.group(2) : matcher.group(3));
            }
            String realm = params.get("realm");
            String nonce = params.get("nonce");
            String qop = params.get("qop");
            String opaque = params.get("opaque");
            HttpUrl url = response.request().url();
            // The path with its query, e.g. "/cgi-bin/x?y=1", which must match the request line
            // byte for byte.
            String uri = url.encodedPath() + (url.encodedQuery() != null ? "?" + url.encodedQuery() : "");
            // A realm or nonce missing from the challenge enters the hashes and the header as the
            // text "null".
            String ha1 = md5(mUser + ":" + realm + ":" + mPassword);
            String ha2 = md5(response.request().method() + ":" + uri);
            StringBuilder header = new StringBuilder("Digest username=\"").append(mUser)
                    .append("\", realm=\"").append(realm)
                    .append("\", nonce=\"").append(nonce)
                    .append("\", uri=\"").append(uri).append('"');
            // Whatever qop values were offered, the reply uses qop=auth, and the response hash
            // takes the nonce count and client nonce.
            if (qop != null) {
                // The count as eight lower-case hex digits, e.g. 1 gives "00000001".
                String nc = String.format(Locale.US, "%08x", ++mNonceCount);
                String cnonce = Long.toHexString(new SecureRandom().nextLong());
                header.append(", qop=auth, nc=").append(nc)
                        .append(", cnonce=\"").append(cnonce).append('"')
                        .append(", response=\"").append(md5(ha1 + ":" + nonce + ":" + nc + ":" + cnonce + ":auth:" + ha2)).append('"');
            } else {
                // Without qop the response is MD5(HA1:nonce:HA2), with no count or client nonce.
                header.append(", response=\"").append(md5(ha1 + ":" + nonce + ":" + ha2)).append('"');
            }
            if (opaque != null) {
                header.append(", opaque=\"").append(opaque).append('"');
            }
            // OkHttp sends this copy of the original request in place of the refused one.
            return response.request().newBuilder().header("Authorization", header.toString()).build();
        }

        private static String md5(String value)
        {
            try {
                // Java platforms are required to support MD5 and UTF-8, so the wrapping exception
                // is only a formality.
                byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
                // toHex gives upper-case hex; digest hashes are compared as lower-case.
                return BaseStringUtils.toHex(digest).toLowerCase(Locale.US);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
