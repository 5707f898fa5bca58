package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A plain stand-in for a Wi-Fi camera's local HTTP API, as the app reaches it over the camera's own access point while
 * installing it (GetCameraInstallationInfo lists its address and the commands). It answers in the shape the app's
 * CommandResponseParser reads: its MAC address ("mac=..."), the Wi-Fi networks it sees (a line
 * "ssid=...;signal=...;security=..." each, all secured with WPA2PSK), and it takes the network to join (POST /wifi, JSON
 * ssid and password): the name of a network it sees with a password, and it joins it and reports itself to the account
 * as a camera on its network not yet installed; any other is refused (400). Each request it got is kept for the tests.
 */
public final class AccessPointCamera
{
    private final HttpServer mServer;
    private final DemoAccount mAccount;
    private final String mMac;
    private final String mModelName;
    private final List<String> mNetworks;
    private final List<String> mRequests = Collections.synchronizedList(new ArrayList<>());

    private AccessPointCamera(HttpServer server, DemoAccount account, String mac, String modelName, String... networks)
    {
        mServer = server;
        mAccount = account;
        mMac = mac;
        mModelName = modelName;
        mNetworks = Arrays.asList(networks);
    }

    /** Starts a camera of the account's model modelName on a free port of 127.0.0.1, seeing the given Wi-Fi networks. */
    public static AccessPointCamera start(DemoAccount account, String mac, String modelName, String... networks) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        AccessPointCamera camera = new AccessPointCamera(server, account, mac, modelName, networks);
        server.createContext("/", camera::handle);
        server.start();
        return camera;
    }

    public int getPort()
    {
        return mServer.getAddress().getPort();
    }

    /** The requests it got, as "METHOD /path body". */
    public List<String> getRequests()
    {
        synchronized (mRequests)
        {
            return new ArrayList<>(mRequests);
        }
    }

    public void stop()
    {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        mRequests.add(exchange.getRequestMethod() + " " + path + (body.isEmpty() ? "" : " " + body));
        int status = 200;
        StringBuilder answer = new StringBuilder();
        switch (path)
        {
            case "/mac":
                answer.append("mac=").append(mMac);
                break;
            case "/survey":
                for (String network : mNetworks)
                {
                    answer.append("ssid=").append(network).append(";signal=80;security=WPA2PSK\n");
                }
                break;
            case "/wifi":
                String ssid = jsonField(body, "ssid");
                if (mNetworks.contains(ssid) && !jsonField(body, "password").isEmpty())
                {
                    InstallAnswers.cameraJoined(mAccount, mMac, mModelName);
                    answer.append("status=joined;ssid=").append(ssid);
                }
                else
                {
                    status = 400;
                    answer.append("status=not joined");
                }
                break;
            default:
                // the camera's start page: the app's check that it is reached
                answer.append("status=waiting for setup");
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }

    private static String jsonField(String json, String name)
    {
        Matcher value = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return value.find() ? value.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : "";
    }
}
