/*
 * A stand-in for the provider's backend, which is not rebuilt: a small HTTP server on 127.0.0.1 that
 * reads the app's form posts (the "Action" field, on any path) and answers them from one demo account
 * (stubs/standin/demo-account.xml) in the forms the app's parsers read: gzip-compressed XML, or plain
 * JSON where the request reads JSON. Commands change the account in memory, so the next read shows them.
 * Beside it, a WebSocket server (RealtimeAnswers) sends the devices commands change as real-time updates.
 * Only the JDK and Java-WebSocket are used, so it runs from a test (start(0)) or from the command line (main,
 * port 8080).
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

public final class StandInServer
{
    public static final String DATA_FILE = "stubs/standin/demo-account.xml";

    private final HttpServer mServer;
    private final Backend mBackend;

    private StandInServer(HttpServer server, Backend backend)
    {
        mServer = server;
        mBackend = backend;
    }

    /** Starts on the given port of 127.0.0.1 (0 = any free port) with the demo account data file. */
    public static StandInServer start(int port) throws IOException
    {
        return start(port, findDataFile());
    }

    public static StandInServer start(int port, Path dataFile) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        StandInServer standIn = new StandInServer(server, new Backend(new DemoAccount(dataFile)));
        server.createContext("/", standIn::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        standIn.mBackend.baseUrl = standIn.getBaseUrl();
        standIn.mBackend.realtime = RealtimeAnswers.start(standIn.mBackend.account);
        return standIn;
    }

    /** The base URL for the app's "alarmmobile.baseUrl" property, e.g. http://127.0.0.1:8080 */
    public String getBaseUrl()
    {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public DemoAccount getAccount()
    {
        return mBackend.account;
    }

    /** For tests: the real-time server closes every open socket (RealtimeAnswers.closeSockets). */
    public void closeRealtimeSockets()
    {
        mBackend.realtime.closeSockets();
    }

    public void stop()
    {
        mServer.stop(0);
        mBackend.realtime.shutDown();
        ((java.util.concurrent.ExecutorService) mServer.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = args.length > 1 ? Paths.get(args[1]) : findDataFile();
        StandInServer server = start(port, data);
        System.out.println("Stand-in server for " + data + " at " + server.getBaseUrl()
            + " (run the app with -Dalarmmobile.baseUrl=" + server.getBaseUrl() + ")");
    }

    /** The system property standin.data, or the data file under the working folder or one of its parents. */
    static Path findDataFile()
    {
        String set = System.getProperty("standin.data");
        if (set != null)
        {
            return Paths.get(set);
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent())
        {
            if (Files.exists(dir.resolve(DATA_FILE)))
            {
                return dir.resolve(DATA_FILE);
            }
        }
        return Paths.get(DATA_FILE);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        try
        {
            Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            if (exchange.getRequestURI().getRawQuery() != null)
            {
                form.putAll(parseForm(exchange.getRequestURI().getRawQuery()));
            }
            String action = form.get("Action");
            if (action == null && exchange.getRequestURI().getPath().endsWith("/MWSOutageRedirect"))
            {
                // the off-site outage check the app makes after an HTTP 5xx
                String outage = getAccount().outageMessage;
                send(exchange, "application/json; charset=utf-8", ("{\"systemInOutage\":\"" + (outage != null)
                    + "\",\"errorMessage\":\"" + (outage == null ? "" : outage) + "\"}").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (action == null)
            {
                // Pages and files the app opens by URL (web views, clip downloads): a plain page; pictures (and the
                // frames of an image sensor event the history holds uploaded): a small PNG.
                if (exchange.getRequestURI().getPath().endsWith(".png")
                    || form.containsKey("FrameNumber") && mBackend.hasImageFrames(form.get("EventId")))
                {
                    send(exchange, "image/png", Backend.picture());
                    return;
                }
                send(exchange, "text/html; charset=utf-8",
                    ("<html><body>Stand-in page: " + exchange.getRequestURI().getPath() + "</body></html>")
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            Backend.Answer answer = mBackend.answer(action, form);
            // while the service is down (DemoAccount.reportOutage) every answer comes with 503
            int status = getAccount().outageMessage != null ? 503 : 200;
            byte[] text = answer.body.getBytes(StandardCharsets.UTF_8);
            if (answer.json && !answer.rawBytes)
            {
                send(exchange, "application/json; charset=utf-8", text, status);
            }
            else if (answer.rawBytes)
            {
                // 4-byte little-endian length, the XML (or JSON), then the image part's length and bytes (and the
                // dark image's, when the answer has one)
                byte[] dark = answer.darkImage;
                byte[] body = new byte[text.length + 8 + answer.image.length + (dark == null ? 0 : 4 + dark.length)];
                putIntLittleEndian(body, 0, text.length);
                System.arraycopy(text, 0, body, 4, text.length);
                putIntLittleEndian(body, text.length + 4, answer.image.length);
                System.arraycopy(answer.image, 0, body, text.length + 8, answer.image.length);
                if (dark != null)
                {
                    putIntLittleEndian(body, text.length + 8 + answer.image.length, dark.length);
                    System.arraycopy(dark, 0, body, text.length + 12 + answer.image.length, dark.length);
                }
                send(exchange, "application/octet-stream", body, status);
            }
            else
            {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(zipped))
                {
                    gzip.write(text);
                }
                send(exchange, "text/xml", zipped.toByteArray(), status);
            }
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
            send(exchange, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        finally
        {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException
    {
        send(exchange, type, body, 200);
    }

    private static void send(HttpExchange exchange, String type, byte[] body, int status) throws IOException
    {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }

    private static void putIntLittleEndian(byte[] bytes, int index, int value)
    {
        for (int i = 0; i < 4; i++)
        {
            bytes[index + i] = (byte) (value >>> (8 * i));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
        {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String body)
    {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&"))
        {
            if (!pair.isEmpty())
            {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
