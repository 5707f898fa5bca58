package standin;

import static org.junit.Assert.*;

import android.app.Application;

import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig;
import com.lorvirio.alarmmobile.android.webservice.parser.DashboardCardListParser;
import com.lorvirio.alarmmobile.android.webservice.parser.DeviceItemListParser;
import com.lorvirio.alarmmobile.android.webservice.parser.PermissionItemListParser;
import com.lorvirio.alarmmobile.android.webservice.parser.SensorStatusItemListParser;
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem;
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper;
import com.lorvirio.alarmmobile.core.util.HttpUtils;
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser;
import com.lorvirio.alarmmobile.core.webservice.request.BaseActionRequest;
import com.lorvirio.alarmmobile.core.webservice.request.XmlExtractor;
import com.squareup.moshi.Types;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInCheckTest {
    private StandInServer server;

    @Before public void start() throws Exception { server = StandInServer.start(0); }
    @After public void stop() { server.stop(); }

    /** Root attributes, plus each child list parsed by the app's parser where one is in the build. */
    static class Probe extends BaseActionRequest<Map<String, Object>> {
        final String action;
        Probe(String action) { this.action = action; }
        @Override protected String getAction() { return action == null ? "x" : action; }
        @Override protected boolean shouldCheckOffSite(Map<String, Object> o) { return false; }
        @Override protected BuildConfigHelper getBuildConfigHelper() { return new AlarmBuildConfig(); }
        @Override protected Map<String, Object> doParseXml(XmlPullParser p) throws org.xmlpull.v1.XmlPullParserException, java.io.IOException {
            Map<String, Object> out = new HashMap<>();
            p.nextTag();
            out.put("root", p.getName());
            for (int i = 0; i < p.getAttributeCount(); i++) out.put("@" + p.getAttributeName(i), p.getAttributeValue(i));
            int e;
            while ((e = p.next()) != XmlPullParser.END_DOCUMENT) {
                if (e != XmlPullParser.START_TAG) continue;
                switch (p.getName()) {
                    case "ocbsl": out.put("ocbsl", new SensorStatusItemListParser().parse(p)); break;
                    case "dclio": out.put("dclio", new DashboardCardListParser().parse(p)); break;
                    case "dl": out.put("dl", new DeviceItemListParser().parse(p)); break;
                    case "pil": out.put("pil", new PermissionItemListParser().parse(p)); break;
                    default: out.put("<" + p.getName(), p.getAttributeValue(null, "ls") + "/" + p.getAttributeValue(null, "as") + "/" + p.getAttributeValue(null, "los"));
                }
            }
            return out;
        }
        Map<String, Object> post(String url, String... kv) throws Exception {
            Hashtable<String, String> form = new Hashtable<>();
            form.put("Action", action);
            for (int i = 0; i < kv.length; i += 2) form.put(kv[i], kv[i + 1]);
            Response r = HttpUtils.executeHttpRequest(HttpUtils.createHttpPost(url, form), true, getBuildConfigHelper());
            return new XmlExtractor<>(this).doExtractResponse(r.body().byteStream());
        }
    }

    @Test public void answersParse() throws Exception {
        String url = server.getBaseUrl() + "/servlet/path";
        Map<String, Object> bad = new Probe("LoginNew").post(url, "LoginName", "demo", "Password", "nope");
        assertEquals("1", bad.get("@lr"));
        Map<String, Object> login = new Probe("LoginNew").post(url, "LoginName", "demo", "Password", "demo1234", "IncludeDashboard", "true");
        System.out.println(login);
        assertEquals("lnr", login.get("root"));
        assertEquals("0", login.get("@lr"));
        assertEquals(25, ((List<?>) login.get("pil")).size());
        assertEquals(4, ((List<?>) login.get("ocbsl")).size());
        assertEquals(7, ((List<?>) login.get("dclio")).size());
        String st = (String) login.get("@st");
        String[] tok = {"SessionToken", st, "CustomerId", "2001"};
        Map<String, Object> lock = new Probe("LockUnlockLocks").post(url, "SessionToken", st, "CustomerId", "2001", "LocksList", "31", "DesiredStatus", "3");
        assertEquals("true", lock.get("@s"));
        Map<String, Object> poll = new Probe("UberPoll").post(url, tok);
        System.out.println(poll);
        assertEquals("3/null/null", poll.get("<clc"));
        Map<String, Object> dash = new Probe("GetDashboard").post(url, tok);
        assertEquals("gdr", dash.get("root"));
        Map<String, Object> devices = new Probe("GetDeviceList").post(url, tok);
        assertEquals(12, ((List<?>) devices.get("dl")).size());
        Map<String, Object> expired = new Probe("GetDashboard").post(url, "SessionToken", "old", "CustomerId", "2001");
        assertEquals("1", expired.get("@ts"));

        Hashtable<String, String> form = new Hashtable<>();
        form.put("Action", "GetSensorStatusItems"); form.put("Json", "true"); form.put("SessionToken", st); form.put("CustomerId", "2001");
        String json = HttpUtils.executeHttpRequest(HttpUtils.createHttpPost(url, form), true, new AlarmBuildConfig()).body().string();
        String array = json.substring(json.indexOf('['), json.lastIndexOf(']') + 1);
        List<SensorStatusItem> sensors = JSONParser.INSTANCE.getMoshi().<List<SensorStatusItem>>adapter(Types.newParameterizedType(List.class, SensorStatusItem.class)).fromJson(array);
        assertEquals("Kitchen Window", sensors.get(2).getDeviceName());
        assertEquals(3, sensors.get(2).getDeviceStatus());
        assertEquals(23, sensors.get(2).getDeviceId());
    }
}
