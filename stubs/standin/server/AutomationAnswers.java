package standin.server;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * The stand-in's answers for the automation jobs: light groups and recent colours, water sensors and sump
 * pumps, saving, deleting and ordering scenes, and the Wi-Fi router's device profiles and WPS.
 */
final class AutomationAnswers
{
    private AutomationAnswers()
    {
    }

    /** GroupCommands: "groupId,level" joined by ";": 0 turns the group's lights off, 255 on at their own level. */
    static String lightGroups(DemoAccount account, String commands)
    {
        for (String command : split(commands, ";"))
        {
            String[] parts = command.split(",");
            Element group = account.device("gil", "gid", parts[0]);
            if (group == null)
            {
                return "Unknown light group " + parts[0];
            }
            int level = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 255;
            for (Element light : groupLights(account, group, new LinkedHashSet<>()))
            {
                light.setAttribute("los", Boolean.toString(level != 0));
                if (level > 0 && level <= 100)
                {
                    light.setAttribute("ll", Integer.toString(level));
                }
                else if (level != 0 && "0".equals(light.getAttribute("ll")))
                {
                    // a dimmer switched on at level 0 comes on fully
                    light.setAttribute("ll", "100");
                }
                account.addEvent(light.getAttribute("ln") + (level != 0 ? " Turned On" : " Turned Off"), light, "lid", "ln", 4);
            }
        }
        return null;
    }

    /** The lights of a group ("lid" children) and of the groups in it ("lgid" children). */
    private static Set<Element> groupLights(DemoAccount account, Element group, Set<Element> lights)
    {
        for (Element member : DemoAccount.children(group))
        {
            Element light = "lid".equals(member.getTagName()) ? account.device("lil", "lid", member.getAttribute("v")) : null;
            Element inner = "lgid".equals(member.getTagName()) ? account.device("gil", "gid", member.getAttribute("v")) : null;
            if (light != null)
            {
                lights.add(light);
            }
            if (inner != null && inner != group)
            {
                groupLights(account, inner, lights);
            }
        }
        return lights;
    }

    /** A colour (HexColor, RGB) the user picked goes first in the light's recent colours ("rph"), ten at most. */
    static String addLightPreset(DemoAccount account, Map<String, String> form)
    {
        Element light = account.device("lil", "lid", form.get("DeviceId"));
        if (light == null)
        {
            return "Unknown light " + form.get("DeviceId");
        }
        String color = Integer.toString(Integer.parseInt(form.getOrDefault("HexColor", "0").replace("#", ""), 16) & 0xFFFFFF);
        List<String> recent = new ArrayList<>();
        recent.add(color);
        for (String old : split(light.getAttribute("rph"), ";"))
        {
            if (!old.equals(color) && recent.size() < 10)
            {
                recent.add(old);
            }
        }
        light.setAttribute("rph", String.join(";", recent));
        return null;
    }

    /** The water valves and meters ("wvl"), leak sensors ("wsl"), sump pumps ("spl") and the meters' usage ("mdml"). */
    static void waterList(DemoAccount account, Element root)
    {
        for (String name : new String[] {"wvl", "wsl", "spl"})
        {
            Element list = account.doc.createElement(name);
            for (Element device : account.devices(name))
            {
                list.appendChild(account.copy(device, null));
            }
            root.appendChild(list);
        }
        Element usage = account.copy(DemoAccount.child(account.account, "mdml"), null);
        for (Element meter : DemoAccount.children(usage))
        {
            // the usage of the meters of the system asked for
            if (account.device("wvl", "wid", meter.getAttribute("did")) == null)
            {
                usage.removeChild(meter);
            }
        }
        long now = System.currentTimeMillis();
        org.w3c.dom.NodeList points = usage.getElementsByTagName("mudp");
        for (int i = 0; i < points.getLength(); i++)
        {
            Element point = (Element) points.item(i);
            point.setAttribute("dt", DemoAccount.gmtDate(new java.util.Date(now - Long.parseLong(point.getAttribute("agoh")) * 3600000L)));
            point.removeAttribute("agoh");
        }
        root.appendChild(usage);
    }

    /** The leak a sensor reports ("ws" 3 wet) is ignored: the sensor reads dry (2) again. */
    static String ignoreWaterLeak(DemoAccount account, String deviceId)
    {
        Element sensor = account.device("wsl", "wid", deviceId);
        if (sensor == null)
        {
            return "Unknown water sensor " + deviceId;
        }
        sensor.setAttribute("ws", "2");
        account.addEvent(sensor.getAttribute("wn") + " Leak Ignored", sensor, "wid", "wn", 0);
        return null;
    }

    /** ActionSetXML: the scene ("actn") to add (id 0: it gets a new id) or to replace. */
    static String saveScene(DemoAccount account, String xml)
    {
        Element sent;
        try
        {
            sent = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        }
        catch (ParserConfigurationException | SAXException | IOException | NullPointerException e)
        {
            return "Scene cannot be read";
        }
        Element scene = (Element) account.doc.importNode(sent, true);
        Element scenes = DemoAccount.child(account.dashboard, "actns");
        long newId = 0;
        for (Element old : DemoAccount.children(scenes))
        {
            newId = Math.max(newId, Long.parseLong(old.getAttribute("id")));
            if (old.getAttribute("id").equals(scene.getAttribute("id")))
            {
                scenes.replaceChild(scene, old);
                return null;
            }
        }
        if (!"0".equals(scene.getAttribute("id")))
        {
            return "Unknown scene " + scene.getAttribute("id");
        }
        scene.setAttribute("id", Long.toString(newId + 1));
        scenes.appendChild(scene);
        return null;
    }

    static String deleteScene(DemoAccount account, String id)
    {
        Element scene = account.device("actns", "id", id);
        if (scene == null)
        {
            return "Unknown scene " + id;
        }
        scene.getParentNode().removeChild(scene);
        return null;
    }

    /** Ids: the scenes in the order wanted ("102,101"). */
    static String reorderScenes(DemoAccount account, String ids)
    {
        for (String id : split(ids, ","))
        {
            Element scene = account.device("actns", "id", id);
            if (scene == null)
            {
                return "Unknown scene " + id;
            }
            scene.getParentNode().appendChild(scene);
        }
        return null;
    }

    /** The router's device profiles ("iqdp": pid id, n name, ip paused) with their devices ("iqdd"). */
    static void routerProfiles(DemoAccount account, StringBuilder out)
    {
        out.append(",\"DeviceProfiles\":[");
        String separator = "";
        for (Element profile : DemoAccount.children(DemoAccount.child(account.account, "iqdpl")))
        {
            out.append(separator).append("{\"ProfileId\":").append(json(profile.getAttribute("pid")))
                .append(",\"Name\":").append(json(profile.getAttribute("n")))
                .append(",\"IsPaused\":").append(profile.getAttribute("ip")).append(",\"Devices\":[");
            String deviceSeparator = "";
            for (Element device : DemoAccount.children(profile))
            {
                out.append(deviceSeparator).append("{\"DeviceId\":").append(json(device.getAttribute("did")))
                    .append(",\"Description\":").append(json(device.getAttribute("desc")))
                    .append(",\"ProfileID\":").append(json(profile.getAttribute("pid")))
                    .append(",\"IsOnline\":").append(device.getAttribute("io")).append('}');
                deviceSeparator = ",";
            }
            out.append("]}");
            separator = ",";
        }
        out.append(']');
    }

    /**
     * IsEnabled carries the profile's paused state the user tapped: a paused profile is resumed, a running one
     * paused. The router reports the change on the next poll.
     */
    static String setProfileEnabledState(DemoAccount account, Map<String, String> form)
    {
        Element router = account.device("iqrs", "did", form.get("DeviceId"));
        for (Element profile : DemoAccount.children(DemoAccount.child(account.account, "iqdpl")))
        {
            if (router != null && profile.getAttribute("pid").equals(form.get("ProfileId")))
            {
                profile.setAttribute("ip", Boolean.toString(!"true".equals(form.get("IsEnabled"))));
                account.commandCompleted("ciqr", "ciqrc", router);
                return null;
            }
        }
        return "Unknown profile " + form.get("ProfileId");
    }

    /** The controller router starts WPS on its networks: the history keeps it. */
    static String triggerWps(DemoAccount account)
    {
        Element router = account.device("iqrs", "ic", "true");
        if (router == null)
        {
            return "No router";
        }
        account.addEvent(router.getAttribute("dn") + " WPS Started", router, "did", "dn", 0);
        return null;
    }

    static String json(String text)
    {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static List<String> split(String text, String separator)
    {
        List<String> parts = new ArrayList<>();
        if (text != null)
        {
            for (String part : text.split(separator))
            {
                if (!part.trim().isEmpty())
                {
                    parts.add(part.trim());
                }
            }
        }
        return parts;
    }
}
