/*
 * Runs a real RequestProcessor against a loopback HTTP server started for each test. The server
 * records every posted form body and answers with the posted Value echoed inside a gzip-compressed
 * XML element. EchoRequest parses that element back, so a result equal to the sent value proves
 * three things: the body was posted, the gzip reply was decoded and the XML was parsed. The
 * processor delivers results on another thread, so the tests wait on a CountDownLatch sized to the
 * callbacks they expect. RELEASE and NO_OUTAGE supply fixed non-debug settings and a status that
 * reports no outage.
 */
package com.lorvirio.alarmmobile.core.webservice.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorvirio.alarmmobile.android.database.RequestPreferencesAdapter;
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper;
import com.lorvirio.alarmmobile.core.webservice.request.BaseActionRequest;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

/**
 * The request queue: form posts with the Action field, gzip XML answers, order, the two-factor
 * pause, and the requests kept across restarts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestProcessorTest {

    /**
     * Both flags are false, so the code under test sees a release build that does not use a test
     * server.
     */
    private static final BuildConfigHelper RELEASE = new BuildConfigHelper() {
        @Override
        public boolean isDebug() {
            return false;
        }

        @Override
        public boolean debugUsesTestServer() {
            return false;
        }
    };

    /**
     * Lambda for OffSiteRequestProcessor that always returns a status with outage false and an
     * empty message.
     */
    private static final OffSiteRequestProcessor NO_OUTAGE = () -> new OffSiteOutageStatus(false, "");

    private HttpServer mServer;
    /**
     * Copy-on-write because the server's handler thread adds bodies while the test thread reads
     * them.
     */
    private final List<String> mPostedBodies = new CopyOnWriteArrayList<>();
    private String mUrl;
    /**
     * The client's shouldDeferRequest reads this flag whenever the processor asks, so setting it
     * mid-test changes whether queued requests are held back.
     */
    private boolean mDeferRequests;

    /** Answers &lt;echo v="..."/&gt; gzip-compressed, v being the "Value" field posted. */
    public static class EchoRequest extends BaseActionRequest<String> {
        public EchoRequest() {
        }

        public EchoRequest(String value) {
            setPostData("Value", value);
        }

        @Override
        protected String getAction() {
            return "Echo";
        }

        @Override
        protected BuildConfigHelper getBuildConfigHelper() {
            return RELEASE;
        }

        @Override
        protected boolean shouldCheckOffSite(String response) {
            return false;
        }

        @Override
        protected String doParseXml(XmlPullParser parser) throws org.xmlpull.v1.XmlPullParserException, java.io.IOException {
            // After nextTag the parser sits on the echo start tag, where attribute v holds the
            // echoed value. The null namespace matches the unprefixed attribute.
            parser.nextTag();
            return parser.getAttributeValue(null, "v");
        }

        /** Deferral as the token requests do it. */
        private boolean mDeferred;

        @Override
        public boolean isDeferred() {
            return mDeferred;
        }

        @Override
        public void defer() {
            mDeferred = true;
        }

        @Override
        public void restore() {
            mDeferred = false;
        }

        public String postedValue() {
            return getPostData("Value");
        }
    }

    /**
     * Counts down once for every kind of callback. A failure or outage therefore releases the
     * latch and shows up in results as "failed" or "outage" instead of ending in a timeout.
     */
    private static class Collector implements RequestListener<String> {
        final List<String> results = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch done;

        Collector(int expected) {
            done = new CountDownLatch(expected);
        }

        @Override
        public void notifyHttpRequestComplete(String response) {
            results.add(response);
            done.countDown();
        }

        @Override
        public void notifyHttpRequestFailed() {
            results.add("failed");
            done.countDown();
        }

        @Override
        public void notifyOutageReported(String outageMessage) {
            results.add("outage");
            done.countDown();
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the actual port is read back after start to
        // build mUrl.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            String body = readAll(exchange.getRequestBody());
            mPostedBodies.add(body);
            String value = "";
            // The body is a URL-encoded form such as Action=Echo&Value=one. Only the Value pair is
            // decoded, and substring(6) skips the six characters of "Value=". Without a Value pair
            // the echo carries an empty string.
            for (String pair : body.split("&")) {
                if (pair.startsWith("Value=")) {
                    value = URLDecoder.decode(pair.substring(6), "UTF-8");
                }
            }
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(("<echo v=\"" + value + "\"/>").getBytes(StandardCharsets.UTF_8));
            }
            // The declared length is the compressed size, because the compressed bytes are what
            // gets written.
            exchange.sendResponseHeaders(200, zipped.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zipped.toByteArray());
            }
        });
        mServer.start();
        mUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, freeing the port before the next test starts its
        // own.
        mServer.stop(0);
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        // Reads in 1024-byte chunks until read returns -1 at the end of the stream.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString("UTF-8");
    }

    private RequestProcessor newProcessor() {
        RequestProcessorClient client = new RequestProcessorClient() {
            @Override
            public boolean shouldDeferRequest() {
                return mDeferRequests;
            }

            @Override
            public BuildConfigHelper getBuildConfigHelper() {
                return RELEASE;
            }

            @Override
            public IRequestProcessor getRequestProcessor() {
                return null;
            }
        };
        // Each test gets a fresh processor bound to the URL of its own server.
        return new RequestProcessor(mUrl, client, NO_OUTAGE);
    }

    @Test
    public void queuedRequestsArePostedWithTheirActionInOrderAndTheirAnswersParsed() throws Exception {
        RequestProcessor processor = newProcessor();
        Collector collector = new Collector(3);
        for (String value : new String[]{"one", "two", "three"}) {
            EchoRequest request = new EchoRequest(value);
            request.setListener(collector);
            processor.queueRequest(request);
        }

        assertTrue(collector.done.await(10, TimeUnit.SECONDS));
        // Matching the queue order shows that answers reach the listener in the order the requests
        // were queued.
        assertEquals(List.of("one", "two", "three"), collector.results);
        // Only the first body is checked; it must carry the Action field taken from getAction.
        assertTrue(mPostedBodies.get(0).contains("Action=Echo"));
    }

    @Test
    public void requestsWaitWhileTheQueueIsPausedForTwoFactorAndRunAfterwards() throws Exception {
        RequestProcessor processor = newProcessor();
        Collector collector = new Collector(1);
        // Set before queueing so the processor holds the request from the moment it arrives.
        mDeferRequests = true;
        EchoRequest request = new EchoRequest("after-tfa");
        request.setListener(collector);
        processor.queueRequest(request);

        // Half a second with no callback and no posted body shows the request was held, not sent
        // and then failed.
        assertEquals(false, collector.done.await(500, TimeUnit.MILLISECONDS));
        assertTrue(mPostedBodies.isEmpty());

        mDeferRequests = false;
        // The flag is cleared first; restoreQueueFromTfa then lets the held request go out and be
        // answered.
        processor.restoreQueueFromTfa();
        assertTrue(collector.done.await(10, TimeUnit.SECONDS));
        assertEquals(List.of("after-tfa"), collector.results);
    }

    @Test
    public void storedRequestsComeBackWithTheirPostDataAndAreClearedAfterwards() {
        RequestPreferencesAdapter adapter = new RequestPreferencesAdapter(RuntimeEnvironment.getApplication());
        List<BaseRequest<?>> queue = new ArrayList<>();
        queue.add(new EchoRequest("kept"));
        adapter.saveRequests(queue);

        // A second adapter instance reads the queue back, so the request comes from storage rather
        // than from the first adapter.
        List<BaseRequest<?>> restored = new RequestPreferencesAdapter(RuntimeEnvironment.getApplication()).getRequests();
        assertEquals(1, restored.size());
        // The cast shows the saved entry returns as an EchoRequest with its Value post data
        // restored.
        assertEquals("kept", ((EchoRequest) restored.get(0)).postedValue());

        // After clearRequests, getRequests returns an empty list.
        adapter.clearRequests();
        assertTrue(adapter.getRequests().isEmpty());
    }
}
