package standin.server;

import org.w3c.dom.Element;

import java.util.Date;
import java.util.Map;

/**
 * The live video answers of the stand-in (area livevideo): the NVR of the camera list, the OpenEye stream
 * endpoint, and the camera commands of the live page, each read from or applied to the demo account's cameras.
 */
final class LiveVideoAnswers
{
    private LiveVideoAnswers()
    {
    }

    /** The account's NVRs ("svrl") for GetCameraList; a recorder's session holds for an hour from each list. */
    static void svrList(DemoAccount account, Element root)
    {
        Element recorders = DemoAccount.child(account.account, "svrl");
        if (recorders == null)
        {
            return;
        }
        Element list = account.copy(recorders, null);
        for (Element recorder : DemoAccount.children(list))
        {
            recorder.setAttribute("cstet", DemoAccount.gmtDate(new Date(System.currentTimeMillis() + 3600000L)));
        }
        root.appendChild(list);
    }

    /**
     * The camera or doorbell camera a command names by "MacAddress" or "DeviceId", or null; for "ForDevice" 2 the
     * intercom panel ("bmxrlr") DeviceId names.
     */
    static Element camera(DemoAccount account, Map<String, String> form)
    {
        if ("2".equals(form.get("ForDevice")))
        {
            return account.reader("bmxrlr", form.get("DeviceId"));
        }
        String attribute = form.containsKey("DeviceId") ? "did" : "ma";
        String id = form.containsKey("DeviceId") ? form.get("DeviceId") : form.getOrDefault("MacAddress", "");
        Element camera = account.device("cl", attribute, id);
        for (Element doorbell : DemoAccount.children(DemoAccount.child(DemoAccount.child(account.account, "gdclr"), "dcl")))
        {
            camera = camera == null && doorbell.getAttribute(attribute).equalsIgnoreCase(id) ? doorbell : camera;
        }
        return camera;
    }

    /** GetDoorbellCameraList: the doorbell cameras with their push flags, and the locks the call screen offers ("lli"). */
    static void doorbellCameraList(DemoAccount account, Element root)
    {
        Element doorbells = DemoAccount.child(account.account, "gdclr");
        for (int i = 0; i < doorbells.getAttributes().getLength(); i++)
        {
            root.setAttribute(doorbells.getAttributes().item(i).getNodeName(), doorbells.getAttributes().item(i).getNodeValue());
        }
        Element locks = account.doc.createElement("ll");
        for (Element lock : account.devices("loil"))
        {
            locks.appendChild(account.copy(lock, "lli"));
        }
        root.appendChild(locks);
        root.appendChild(account.copy(DemoAccount.child(doorbells, "dcl"), null));
    }

    /**
     * GetDoorbellAssociatedItems: the devices the call screen offers, from the account's lists: lights ("lili"), garage
     * doors ("gi"), locks ("lli"), partitions ("asi"), access control doors and intercom panels ("ril" / "bmxril").
     */
    static void doorbellAssociatedItems(DemoAccount account, Element root)
    {
        root.setAttribute("pt", account.dashboard.getAttribute("pt"));
        for (String[] kind : new String[][] {{"lil", "lil", "lili"}, {"gil", "gdil", "gi"}, {"ll", "loil", "lli"}, {"asil", "asil", "asi"}})
        {
            Element list = account.doc.createElement(kind[0]);
            for (Element device : account.devices(kind[1]))
            {
                list.appendChild(account.copy(device, kind[2]));
            }
            root.appendChild(list);
        }
        root.appendChild(account.copy(DemoAccount.child(DemoAccount.child(account.account, "rlr"), "ril"), "ril"));
        root.appendChild(account.copy(DemoAccount.child(DemoAccount.child(account.account, "bmxrlr"), "ril"), "bmxril"));
    }

    /** The settings ("gcdsr") of the doorbell the request names by DeviceId, or null. */
    private static Element doorbellSettings(DemoAccount account, Map<String, String> form)
    {
        for (Element settings : DemoAccount.children(DemoAccount.child(account.account, "gcdsl")))
        {
            if (settings.getAttribute("did").equals(form.get("DeviceId")))
            {
                return settings;
            }
        }
        return null;
    }

    /** GetCurrentDoorbellSettings: the doorbell's settings as the account holds them. */
    static String currentDoorbellSettings(DemoAccount account, Map<String, String> form, Element root)
    {
        Element settings = doorbellSettings(account, form);
        if (settings == null)
        {
            return "Unknown doorbell " + form.get("DeviceId");
        }
        for (int i = 0; i < settings.getAttributes().getLength(); i++)
        {
            root.setAttribute(settings.getAttributes().item(i).getNodeName(), settings.getAttributes().item(i).getNodeValue());
        }
        return null;
    }

    /** SaveDoorbellSettings: each setting sent replaces the one the account holds (field to attribute). */
    static String saveDoorbellSettings(DemoAccount account, Map<String, String> form)
    {
        Element settings = doorbellSettings(account, form);
        if (settings == null)
        {
            return "Unknown doorbell " + form.get("DeviceId");
        }
        String[][] fields = {{"LedIntensity", "ledi"}, {"LedOn", "ledo"}, {"IrLedEnabled", "irledenabled"}, {"LedColor", "ledc"},
            {"IndoorChime", "ic"}, {"OutdoorChimeLevel", "ocl"}, {"OutdoorChimeEnabled", "outdoorchimeenabled"},
            {"MotionThresholdLevel", "mtl"}, {"MotionDetectionVersion", "MotionDetectionVersion"}, {"WedgeType", "wt"},
            {"SpeakerVolume", "speakervolume"}, {"ResolutionAndQuality", "ResolutionAndQuality"}, {"PIRSensitivity", "PIRSensitivity"},
            {"PIRTriggeredLedEnabled", "pirtriggeredledenabled"}};
        for (String[] field : fields)
        {
            if (form.containsKey(field[0]))
            {
                settings.setAttribute(field[1], form.get(field[0]));
            }
        }
        return null;
    }

    /**
     * EnhanceCamera / UnenhanceCamera, PanTiltPreset (an enhanced preset enhances), CenterCamera, RecordNow and
     * SetCameraResolution: the camera's status "crs" 0 done; the camera list shows the enhanced state ("iem"), RecordNow
     * saves a clip and the camera keeps the resolution it streams at ("res").
     */
    static String cameraCommand(DemoAccount account, String action, Map<String, String> form, Element root)
    {
        Element camera = camera(account, form);
        if (camera == null)
        {
            return "Unknown camera " + form.getOrDefault("MacAddress", form.get("DeviceId"));
        }
        switch (action)
        {
            case "EnhanceCamera":
            case "UnenhanceCamera":
                if (!"true".equals(camera.getAttribute("sem")))
                {
                    return "The camera has no enhanced mode";
                }
                camera.setAttribute("iem", Boolean.toString("EnhanceCamera".equals(action)));
                break;
            case "PanTiltPreset":
                Element preset = null;
                Element presets = DemoAccount.child(camera, "ptpl");
                for (Element candidate : presets == null ? new java.util.ArrayList<Element>() : DemoAccount.children(presets))
                {
                    preset = candidate.getAttribute("n").equals(form.get("PresetName")) ? candidate : preset;
                }
                if (preset == null)
                {
                    return "Unknown preset " + form.get("PresetName");
                }
                camera.setAttribute("iem", preset.getAttribute("ie"));
                account.addEvent(camera.getAttribute("desc") + " Moved to " + preset.getAttribute("n"), camera, "did", "desc", 0);
                break;
            case "CenterCamera":
                account.addEvent(camera.getAttribute("desc") + " Centered", camera, "did", "desc", 0);
                break;
            case "SetCameraResolution":
                camera.setAttribute("res", form.get("Resolution"));
                break;
            case "RecordNow":
                // the clip the camera records now joins the saved clips
                Element clips = DemoAccount.child(DemoAccount.child(account.account, "schr"), "sch");
                Element clip = account.doc.createElement("schi");
                long eventId = 0;
                for (Element saved : DemoAccount.children(clips))
                {
                    eventId = Math.max(eventId, Long.parseLong(saved.getAttribute("eid")));
                }
                clip.setAttribute("eid", Long.toString(eventId + 1));
                clip.setAttribute("cda", DemoAccount.gmtDate(new Date()));
                clip.setAttribute("cn", camera.getAttribute("desc"));
                clip.setAttribute("cd", "Recorded from live video");
                for (String[] flag : new String[][] {{"fs", "1024"}, {"id", "false"}, {"ip", "false"}, {"ido", "false"},
                    {"tu", ""}, {"cu", ""}, {"scs", "0"}})
                {
                    clip.setAttribute(flag[0], flag[1]);
                }
                clips.insertBefore(clip, clips.getFirstChild());
                break;
            default:
                break;
        }
        root.setAttribute("crs", "0");
        return null;
    }

    /**
     * GetLiveVideoStream: the stream endpoint ("vse", "st" the camera's protocol) of the camera, doorbell or intercom panel
     * DeviceId names, its RTSP address carrying the camera's session token (a SIP doorbell's or panel's: its SIP account, "sip").
     */
    static String liveVideoStream(DemoAccount account, Map<String, String> form, Element root)
    {
        Element camera = camera(account, form);
        if (camera == null)
        {
            return "Unknown camera " + form.get("DeviceId");
        }
        if (camera.getAttribute("cst").isEmpty())
        {
            camera.setAttribute("cst", java.util.UUID.randomUUID().toString());
        }
        root.setAttribute("ma", camera.getAttribute("ma"));
        Element endpoint = account.doc.createElement("vse");
        endpoint.setAttribute("st", camera.hasAttribute("sp") ? camera.getAttribute("sp") : "0");
        if ("2".equals(endpoint.getAttribute("st")))
        {
            // a SIP doorbell: its SIP host, the doorbell's MAC as the user and its session token as the password
            Element sip = account.doc.createElement("sip");
            sip.setAttribute("sh", camera.getAttribute("vre"));
            sip.setAttribute("su", camera.getAttribute("ma"));
            sip.setAttribute("sp", camera.getAttribute("cst"));
            endpoint.appendChild(sip);
        }
        else
        {
            Element rtsp = account.doc.createElement("rtsp");
            rtsp.setAttribute("u", camera.getAttribute("vre") + "?camera_id=" + camera.getAttribute("cst"));
            rtsp.setAttribute("sda", Boolean.toString("true".equals(camera.getAttribute("sdsa"))));
            endpoint.appendChild(rtsp);
        }
        root.appendChild(endpoint);
        return null;
    }

    /** GetCameraBatteryLevel: the camera's battery ("bl", percent). */
    static void batteryLevel(DemoAccount account, Map<String, String> form, StringBuilder out)
    {
        Element camera = camera(account, form);
        out.append(",\"BatteryLevel\":").append(camera == null || camera.getAttribute("bl").isEmpty() ? "-1" : camera.getAttribute("bl"))
            .append(",\"cameraRequestStatus\":").append(camera == null ? 1 : 0);
    }

    /**
     * GetOpenEyeStreamProperties: the OpenEye camera's endpoints ("ve" relay, "de" direct), its channel ("ch") and a
     * proxy token, the camera's session token, valid until the token's end ("cstet").
     */
    static void openEyeStreamProperties(DemoAccount account, Map<String, String> form, StringBuilder out)
    {
        Element camera = account.device("cl", "did", form.getOrDefault("DeviceId", ""));
        if (camera == null)
        {
            return;
        }
        out.append(",\"OespStreamEndpoint\":{\"VpnEndpoint\":").append(json(camera.getAttribute("ve")))
            .append(",\"DirectEndpoint\":").append(json(camera.getAttribute("de")))
            .append(",\"Channel\":").append(json(camera.getAttribute("ch")))
            .append(",\"StreamName\":").append(json(camera.getAttribute("desc")))
            .append(",\"ProxyTokenKey\":\"X-Proxy-Token\",\"ProxyTokenValue\":").append(json(camera.getAttribute("cst")))
            .append(",\"ProxyTokenExpirationTimeUtc\":").append(json(camera.getAttribute("cstet"))).append('}');
    }

    /** GetRecordingSchedules: the account's recording schedules ("rsl/rli") that have the asked camera ("rci" by MacAddress). */
    static void recordingSchedules(DemoAccount account, Map<String, String> form, Element root)
    {
        Element list = account.doc.createElement("rl");
        for (Element schedule : DemoAccount.children(DemoAccount.child(account.account, "rsl")))
        {
            for (Element camera : DemoAccount.children(schedule))
            {
                if (camera.getAttribute("ma").equalsIgnoreCase(form.getOrDefault("MacAddress", "")))
                {
                    list.appendChild(account.copy(schedule, null));
                    break;
                }
            }
        }
        root.appendChild(list);
    }

    /** EnableDisableRecordingSchedule: the schedule (ScheduleId, ScheduleType) is turned on or off ("en"). */
    static String enableDisableRecordingSchedule(DemoAccount account, Map<String, String> form)
    {
        for (Element schedule : DemoAccount.children(DemoAccount.child(account.account, "rsl")))
        {
            if (schedule.getAttribute("sid").equals(form.get("ScheduleId")) && schedule.getAttribute("t").equals(form.get("ScheduleType")))
            {
                schedule.setAttribute("en", Boolean.toString("true".equals(form.get("IsEnabled"))));
                return null;
            }
        }
        return "Unknown recording schedule " + form.get("ScheduleId");
    }

    /**
     * StartFullDuplex / EndFullDuplex and EndLiveStream: the camera's talk channel ("fdo") opens when its user talks and
     * closes when the talk or the call ends.
     */
    static String fullDuplex(DemoAccount account, String action, Map<String, String> form)
    {
        Element camera = camera(account, form);
        if (camera == null)
        {
            // a recorder's stream (not one of the account's cameras) ends with nothing to close
            return "EndLiveStream".equals(action) ? null : "Unknown camera " + form.get("DeviceId");
        }
        camera.setAttribute("fdo", Boolean.toString("StartFullDuplex".equals(action)));
        return null;
    }

    /** UpdateButterflyMXCallStatus: the intercom panel's call (PanelId) takes the sent state ("cs": IsActive, CallAccepted, CallEnded). */
    static String butterflyMXCallStatus(DemoAccount account, Map<String, String> form)
    {
        for (Element panel : DemoAccount.children(DemoAccount.child(DemoAccount.child(account.account, "bmxrlr"), "ril")))
        {
            if (panel.getAttribute("id").equals(form.get("PanelId")))
            {
                panel.setAttribute("cs", form.getOrDefault("UpdateType", ""));
                return null;
            }
        }
        return "Unknown intercom panel " + form.get("PanelId");
    }

    private static String json(String text)
    {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
