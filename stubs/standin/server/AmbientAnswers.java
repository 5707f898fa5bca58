/*
 * Serves the Ambient commands from the demo account's DOM under "acrl" and changes it in place, so
 * later answers show earlier commands. fill adds elements or attributes to an XML root, json
 * appends fields, each starting with a comma, to a JSON object the caller opened, and dashboard
 * swaps two lists of a dashboard element. fill and json return null on success or an error
 * message. Every entry point reads the list through receivers first, so relative "ago" times are
 * fixed as dates before anything is answered.
 */
package standin.server;

import org.w3c.dom.Element;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The Actions of Ambient care. The care giver's: the care receivers of the demo account ("acrl"), one
 * receiver's summary, steps and fences, and the commands that add, rename, invite and remove receivers. The care
 * receiver's ("acrme", the demo user as a receiver): its sharing settings, its care givers and the events it reports.
 */
final class AmbientAnswers
{
    private static final String[] EVENT_DATES = {"sdt", "bdt", "fdt", "ldt"};
    /**
     * New receiver and fence ids come from this one static counter. It is shared by every account
     * in the process and never reset, so ids run 803, 804 and on across all of them.
     */
    private static long sNextId = 803;

    private AmbientAnswers()
    {
    }

    /** Fills an XML answer; returns an error message when the command is refused. */
    static String fill(DemoAccount account, String action, Map<String, String> form, Element root)
    {
        Element list = receivers(account);
        Element receiver = receiver(list, form.get("CareReceiverId"));
        switch (action)
        {
            case "GetAmbientCareReceiversList":
                Element shown = account.doc.createElement("acrs");
                for (Element item : DemoAccount.children(DemoAccount.child(list, "acrs")))
                {
                    shown.appendChild(forApp(account, item));
                }
                root.appendChild(shown);
                root.appendChild(account.copy(DemoAccount.child(list, "advcs"), null));
                return null;
            case "GetAmbientCareReceiverEventsSummary":
                if (receiver == null)
                {
                    return "Unknown care receiver " + form.get("CareReceiverId");
                }
                root.appendChild(forApp(account, receiver));
                return null;
            case "AddAmbientCareReceiver":
                return add(account, list, form, root, false);
            case "SendAmbientCareReceiverWelcomeLetter":
                if (receiver == null)
                {
                    return "Unknown care receiver " + form.get("CareReceiverId");
                }
                receiver.setAttribute("liu", DemoAccount.gmtDate(new Date()));
                return null;
            case "ValidateAmbientCareGiverLogin":
                root.setAttribute("iv", Boolean.toString(!loginTaken(account, list, form.getOrDefault("LoginName", ""))));
                return null;
            case "AddAmbientCareReceiverEvent":
                return addEvent(account, list, form);
            case "AddAmbientCareReceiverProfilePicture":
                if (receiver == null)
                {
                    return "Unknown care receiver " + form.get("CareReceiverId");
                }
                receiver.setAttribute("url", "/ambient/" + receiver.getAttribute("rid") + "." + form.getOrDefault("Ext", "png"));
                return null;
            default:
                return null;
        }
    }

    /** Appends the fields of a JSON answer; returns an error message when the command is refused. */
    static String json(DemoAccount account, String action, Map<String, String> form, StringBuilder out)
    {
        Element list = receivers(account);
        Element receiver = receiver(list, form.get("CareReceiverId"));
        Element self = DemoAccount.child(list, "acrme");
        switch (action)
        {
            case "GetAmbientCareReceiverData":
            case "SetAmbientCareReceiverPermissions":
                if (!self.getAttribute("rid").equals(form.get("CareReceiverId")))
                {
                    return "Unknown care receiver " + form.get("CareReceiverId");
                }
                Element shares = DemoAccount.child(self, "acp");
                String[][] sent = {{"add", "AmbientDeviceName"}, {"dsa", "AmbientDataShareAccept"}, {"ga", "AmbientGPSAccept"},
                    {"sa", "AmbientStepsAccept"}, {"gp", "AmbientGPSPermission"}, {"sp", "AmbientStepsPermission"},
                    {"tz", "ZoneInfoTimeZone"}, {"off", "CurrentOffSet"}};
                for (String[] field : sent)
                {
                    if (form.containsKey(field[1]))
                    {
                        shares.setAttribute(field[0], form.get(field[1]));
                    }
                }
                if ("SetAmbientCareReceiverPermissions".equals(action))
                {
                    // the phone that sends its sharing becomes the one that reports
                    shares.setAttribute("apd", loginDevice(account));
                }
                out.append(",\"AmbientCareReceiverData\":{\"AmbientCareReceiverDeviceRegistrationStatus\":").append(self.getAttribute("acrr"))
                    .append(",\"AmbientCareReceiverId\":").append(self.getAttribute("rid"))
                    .append(",\"AmbientCareReceiverPermissions\":");
                permissions(shares, out);
                out.append('}');
                return null;
            case "GetAmbientCareReceivingSettings":
                out.append(",\"AmbientCareReceiverPermissions\":");
                permissions(DemoAccount.child(self, "acp"), out);
                out.append(",\"careGivers\":[");
                String giverSeparator = "";
                for (Element giver : DemoAccount.children(DemoAccount.child(self, "cgl")))
                {
                    out.append(giverSeparator).append("{\"approved\":").append(giver.getAttribute("ap"))
                        .append(",\"email\":").append(quote(giver.getAttribute("e")))
                        .append(",\"loginId\":").append(quote(giver.getAttribute("id")))
                        .append(",\"LoginName\":").append(quote(giver.getAttribute("n"))).append('}');
                    giverSeparator = ",";
                }
                out.append(']');
                return null;
            case "SetAmbientCareReceiverDeviceFenceLinks":
                if (!self.getAttribute("rid").equals(form.get("CareReceiverId")))
                {
                    return "Unknown care receiver " + form.get("CareReceiverId");
                }
                // this phone is linked to the fences of the receiver's places
                out.append(",\"affectedFences\":").append(DemoAccount.children(DemoAccount.child(self, "gfis")).size());
                return null;
            case "AddMpersDeviceAsCareReceiver":
                return addMpersDevice(account, list, form, out);
            default:
                break;
        }
        // Actions the first switch did not answer arrive here. All but the eligible-logins list
        // need a known receiver, so an unknown CareReceiverId is refused before any of them
        // dereference it.
        if (receiver == null && !"GetAmbientEligibleCareReceiverLogins".equals(action))
        {
            return "Unknown care receiver " + form.get("CareReceiverId");
        }
        switch (action)
        {
            case "UpdateAmbientCareReceiverNickname":
                receiver.setAttribute("nn", form.getOrDefault("Nickname", ""));
                return null;
            case "RemoveAmbientCareReceiver":
                receiver.getParentNode().removeChild(receiver);
                return null;
            case "DeleteAmbientCareReceiverProfilePicture":
                receiver.setAttribute("url", "");
                return null;
            case "GetAmbientEligibleCareReceiverLogins":
                out.append(",\"careReceivers\":[");
                String comma = "";
                for (Element login : DemoAccount.children(DemoAccount.child(list, "elgl")))
                {
                    out.append(comma).append("{\"LoginId\":").append(quote(login.getAttribute("id")))
                        .append(",\"LoginName\":").append(quote(login.getAttribute("n")))
                        .append(",\"Email\":").append(quote(login.getAttribute("e"))).append('}');
                    comma = ",";
                }
                out.append(']');
                return null;
            case "GetAmbientCareReceiverStepsHistoryList":
                out.append(",\"AmbientCareReceiverStepsSummary\":{\"AmbientCareReceiverId\":").append(receiver.getAttribute("rid"))
                    .append(",\"MovingAverageSteps\":").append(receiver.getAttribute("mas"))
                    .append(",\"ZoneInfoTimeZone\":\"UTC\",\"Offset\":0,\"History\":[");
                String separator = "";
                for (Element day : DemoAccount.children(DemoAccount.child(receiver, "sthl")))
                {
                    // "dago" counts days: dago 2 gives now minus 172,800,000 ms, sent as the first
                    // ten characters of that GMT date followed by midnight.
                    Date date = new Date(System.currentTimeMillis() - Long.parseLong(day.getAttribute("dago")) * 86400000L);
                    SimpleDateFormat weekDay = new SimpleDateFormat("EEEE", Locale.US);
                    weekDay.setTimeZone(TimeZone.getTimeZone("UTC"));
                    out.append(separator).append("{\"StepsDate\":").append(quote(DemoAccount.gmtDate(date).substring(0, 10) + "T00:00:00"))
                        .append(",\"WeekDay\":").append(quote(weekDay.format(date)))
                        .append(",\"NoOfSteps\":").append(day.getAttribute("sp")).append('}');
                    separator = ",";
                }
                out.append("]}");
                return null;
            case "GetAmbientCareReceiverFenceList":
                out.append(",\"fences\":[");
                String fenceSeparator = "";
                for (Element fence : DemoAccount.children(DemoAccount.child(receiver, "gfis")))
                {
                    out.append(fenceSeparator).append("{\"FenceId\":").append(fence.getAttribute("fi"))
                        .append(",\"FenceName\":").append(quote(fence.getAttribute("fn")))
                        .append(",\"FenceStatus\":").append(fence.getAttribute("fs"))
                        .append(",\"FencePriorityType\":").append(fence.getAttribute("fpt"))
                        .append(",\"FenceCrossingUtc\":").append(quote(fence.getAttribute("fdt")))
                        .append(",\"IsPrimaryFence\":").append(fence.getAttribute("ipf")).append('}');
                    fenceSeparator = ",";
                }
                out.append(']');
                return null;
            case "SetAmbientCareReceiverPrimaryFence":
                boolean found = false;
                for (Element fence : DemoAccount.children(DemoAccount.child(receiver, "gfis")))
                {
                    boolean primary = fence.getAttribute("fi").equals(form.get("PrimaryFenceId"));
                    fence.setAttribute("ipf", Boolean.toString(primary));
                    found |= primary;
                }
                return found ? null : "Unknown fence " + form.get("PrimaryFenceId");
            default:
                return null;
        }
    }

    /**
     * The dashboard's Ambient lists ("acrs", "advcs"): when the login is the account's care receiver ("acrme"), its own
     * care-receiving; else the care receivers it looks after. And the account's devices no receiver holds yet.
     */
    static void dashboard(DemoAccount account, Element dashboard)
    {
        Element list = receivers(account);
        Element self = DemoAccount.child(list, "acrme");
        Element login = DemoAccount.child(DemoAccount.child(account.account, "signin"), "acr");
        Element shown = account.doc.createElement("acrs");
        if (login.getAttribute("rid").equals(self.getAttribute("rid")))
        {
            Element item = account.doc.createElement("acr");
            item.setAttribute("cid", Integer.toString(account.getCustomerId()));
            item.setAttribute("rid", self.getAttribute("rid"));
            item.setAttribute("nrs", self.getAttribute("nrs"));
            for (String part : new String[] {"acp", "evts", "gfis"})
            {
                item.appendChild(account.copy(DemoAccount.child(self, part), null));
            }
            shown.appendChild(item);
        }
        else
        {
            for (Element item : DemoAccount.children(DemoAccount.child(list, "acrs")))
            {
                shown.appendChild(forApp(account, item));
            }
        }
        dashboard.replaceChild(shown, DemoAccount.child(dashboard, "acrs"));
        dashboard.replaceChild(account.copy(DemoAccount.child(list, "advcs"), null), DemoAccount.child(dashboard, "advcs"));
    }

    /**
     * The account's receivers; the first read turns the minutes ("ago") of their events and fence crossings into
     * dates before now.
     */
    private static Element receivers(DemoAccount account)
    {
        Element list = DemoAccount.child(account.account, "acrl");
        long now = System.currentTimeMillis();
        for (String tag : new String[] {"evt", "gfi"})
        {
            org.w3c.dom.NodeList items = list.getElementsByTagName(tag);
            for (int i = 0; i < items.getLength(); i++)
            {
                Element item = (Element) items.item(i);
                if (item.hasAttribute("ago"))
                {
                    // "ago" counts minutes: ago 90 gives now minus 5,400,000 ms, written to all
                    // four event dates of an "evt" or to "fdt" of a "gfi". Removing "ago" keeps
                    // that date fixed on later reads.
                    String date = DemoAccount.gmtDate(new Date(now - Long.parseLong(item.getAttribute("ago")) * 60000L));
                    for (String attribute : "evt".equals(tag) ? EVENT_DATES : new String[] {"fdt"})
                    {
                        item.setAttribute(attribute, date);
                    }
                    item.removeAttribute("ago");
                }
            }
        }
        return list;
    }

    private static Element receiver(Element list, String id)
    {
        for (Element item : DemoAccount.children(DemoAccount.child(list, "acrs")))
        {
            if (item.getAttribute("rid").equals(id))
            {
                return item;
            }
        }
        return null;
    }

    /**
     * A receiver as the app's parser reads it: without the steps history, which the JSON history answers; its events
     * oldest first by their time, as the app takes the last as the newest.
     */
    private static Element forApp(DemoAccount account, Element receiver)
    {
        Element copy = account.copy(receiver, null);
        copy.removeChild(DemoAccount.child(copy, "sthl"));
        Element events = DemoAccount.child(copy, "evts");
        java.util.List<Element> sorted = DemoAccount.children(events);
        // appendChild moves a node that is already a child to the end, so appending in sorted
        // order reorders the events in place.
        sorted.sort(java.util.Comparator.comparing(AmbientAnswers::eventDate));
        for (Element event : sorted)
        {
            events.appendChild(event);
        }
        return copy;
    }

    /** The latest of an event's dates (GMT, so they order as text). */
    private static String eventDate(Element event)
    {
        String latest = "";
        for (String attribute : EVENT_DATES)
        {
            // Dates compare as text. An event with none of the four dates yields "" and sorts
            // first.
            latest = event.getAttribute(attribute).compareTo(latest) > 0 ? event.getAttribute(attribute) : latest;
        }
        return latest;
    }

    private static boolean loginTaken(DemoAccount account, Element list, String loginName)
    {
        boolean taken = account.account.getAttribute("login").equalsIgnoreCase(loginName);
        for (Element item : DemoAccount.children(DemoAccount.child(list, "acrs")))
        {
            taken |= item.getAttribute("un").equalsIgnoreCase(loginName);
        }
        for (Element login : DemoAccount.children(DemoAccount.child(list, "elgl")))
        {
            taken |= login.getAttribute("n").equalsIgnoreCase(loginName);
        }
        return taken;
    }

    /** A new receiver, invited: with a login of the account (LoginId) or a new one (LoginName, EmailAddress). */
    private static String add(DemoAccount account, Element list, Map<String, String> form, Element root, boolean device)
    {
        String loginName = form.getOrDefault("LoginName", "");
        String email = form.getOrDefault("EmailAddress", "");
        String loginId = form.getOrDefault("LoginId", "");
        if (!loginId.isEmpty())
        {
            Element login = null;
            for (Element candidate : DemoAccount.children(DemoAccount.child(list, "elgl")))
            {
                // The loop does not stop at a match, so with duplicate ids the last matching login
                // wins.
                login = candidate.getAttribute("id").equals(loginId) ? candidate : login;
            }
            if (login == null)
            {
                return "Unknown login " + loginId;
            }
            loginName = login.getAttribute("n");
            email = login.getAttribute("e");
            login.getParentNode().removeChild(login);
        }
        else if (!device && (loginName.isEmpty() || loginTaken(account, list, loginName)))
        {
            return "The login name is not available";
        }
        String id = Long.toString(sNextId++);
        Element receiver = account.doc.createElement("acr");
        String[][] attributes = {{"cid", Integer.toString(account.getCustomerId())}, {"rid", id},
            {"nn", form.getOrDefault("Nickname", "")}, {"ue", email}, {"un", loginName}, {"url", ""}, {"lad", ""},
            {"fi", "0"}, {"liu", DemoAccount.gmtDate(new Date())}, {"ins", "1"}, {"iss", "0"}, {"fls", "0"}, {"mas", "-1"},
            {"nrs", "false"}};
        for (String[] attribute : attributes)
        {
            receiver.setAttribute(attribute[0], attribute[1]);
        }
        Element shares = account.doc.createElement("acp");
        for (String attribute : new String[] {"dsa", "ga", "sa", "gp", "sp"})
        {
            shares.setAttribute(attribute, "false");
        }
        receiver.appendChild(shares);
        for (String part : new String[] {"dvcs", "evts", "gfis", "sthl"})
        {
            receiver.appendChild(account.doc.createElement(part));
        }
        // the location given becomes the receiver's primary fence
        if (!form.getOrDefault("LocationName", "").isEmpty())
        {
            Element fence = account.doc.createElement("gfi");
            fence.setAttribute("fi", Long.toString(sNextId++));
            fence.setAttribute("fn", form.get("LocationName"));
            fence.setAttribute("fs", "0");
            fence.setAttribute("fpt", "1");
            fence.setAttribute("fdt", "");
            fence.setAttribute("ipf", "true");
            DemoAccount.child(receiver, "gfis").appendChild(fence);
        }
        DemoAccount.child(list, "acrs").appendChild(receiver);
        root.setAttribute("crid", id);
        return null;
    }

    /** AmbientCareReceiverPermissions as JSON from the "acp" element. */
    private static void permissions(Element shares, StringBuilder out)
    {
        out.append("{\"AmbientPrimaryDeviceKey\":").append(quote(shares.getAttribute("apd")))
            .append(",\"AmbientPrimaryDeviceDescription\":").append(quote(shares.getAttribute("add")))
            .append(",\"HasAcceptedDataShare\":").append(shares.getAttribute("dsa"))
            .append(",\"HasAcceptedGPS\":").append(shares.getAttribute("ga"))
            .append(",\"HasAcceptedSteps\":").append(shares.getAttribute("sa"))
            .append(",\"GPSPermission\":").append(shares.getAttribute("gp"))
            .append(",\"StepsPermission\":").append(shares.getAttribute("sp"))
            .append(",\"ZoneInfoTimeZone\":").append(quote(shares.getAttribute("tz")))
            .append(",\"CurrentOffSet\":").append(shares.getAttribute("off")).append('}');
    }

    /** What this phone reports as a care receiver: its steps, battery, location and feeling, newest first. */
    private static String addEvent(DemoAccount account, Element list, Map<String, String> form)
    {
        Element self = DemoAccount.child(list, "acrme");
        if (!self.getAttribute("rid").equals(form.get("CareReceiverId")))
        {
            return "Unknown care receiver " + form.get("CareReceiverId");
        }
        Element event = account.doc.createElement("evt");
        String[][] sent = {{"sp", "Steps"}, {"sdt", "StepsDate"}, {"lvl", "Level"}, {"bst", "Status"}, {"bdt", "BatteryDate"},
            {"fvl", "FeelingStatus"}, {"fdt", "FeelingDate"}, {"lat", "Latitude"}, {"lon", "Longitude"},
            {"la", "LocationAccuracy"}, {"ldt", "LocationDate"}};
        for (String[] field : sent)
        {
            setIfPresent(event, field[0], form.get(field[1]));
        }
        Element events = DemoAccount.child(self, "evts");
        events.insertBefore(event, events.getFirstChild());
        self.setAttribute("nrs", form.getOrDefault("NoRecentSteps", "false"));
        return null;
    }

    /** An MPERS device of the account ("advcs", by Imei) becomes a care receiver with that device. */
    private static String addMpersDevice(DemoAccount account, Element list, Map<String, String> form, StringBuilder out)
    {
        Element device = null;
        for (Element candidate : DemoAccount.children(DemoAccount.child(list, "advcs")))
        {
            device = candidate.getAttribute("ime").equals(form.get("Imei")) ? candidate : device;
        }
        if (device == null)
        {
            return "Unknown device " + form.get("Imei");
        }
        Map<String, String> invite = new java.util.HashMap<>(form);
        invite.put("LoginName", "");
        Element root = account.doc.createElement("aacr");
        // device true with LoginName "" skips the login-name check. The receiver gets an empty
        // login name unless LoginId names an eligible login.
        String error = add(account, list, invite, root, true);
        if (error != null)
        {
            return error;
        }
        Element receiver = receiver(list, root.getAttribute("crid"));
        receiver.setAttribute("ins", "2");
        Element devices = DemoAccount.child(receiver, "dvcs");
        // removeChild detaches the device from "advcs" and returns it, so the device moves to the
        // receiver rather than being copied.
        devices.appendChild(device.getParentNode().removeChild(device));
        out.append(",\"careReceiverId\":").append(root.getAttribute("crid"));
        return null;
    }

    /** The installation id of the phone that logged in last: the first part of the two-factor id its login sent. */
    private static String loginDevice(DemoAccount account)
    {
        String device = "";
        for (Map<String, String> request : account.getRequests())
        {
            // The last request that sent TwoFactorDeviceId wins, keeping its text before the first
            // ':'. With no such request the result is "".
            device = request.containsKey("TwoFactorDeviceId") ? request.get("TwoFactorDeviceId").split(":")[0] : device;
        }
        return device;
    }

    private static void setIfPresent(Element element, String attribute, String value)
    {
        if (value != null && !value.isEmpty())
        {
            element.setAttribute(attribute, value);
        }
    }

    private static String quote(String text)
    {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
