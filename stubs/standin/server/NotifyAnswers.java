package standin.server;

import org.w3c.dom.Element;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in's answers for notifications, information cards and location (area notify), computed from
 * the demo account.
 */
final class NotifyAnswers
{
    private NotifyAnswers()
    {
    }

    /** A paused notification is no longer active: the next settings list leaves it out. */
    static void pauseNotification(DemoAccount account, String notificationId)
    {
        for (Element nsi : DemoAccount.children(DemoAccount.child(account.account, "nssl")))
        {
            if (nsi.getAttribute("ni").equals(notificationId))
            {
                nsi.setAttribute("nst", "4");
            }
        }
    }

    /**
     * Creates the account's default notification of a kind ("NotificationType"; "DeviceId" -1 for none) from its
     * template ("dnl"), with the user subscribed; asked again, the one made stays. The answer says whether this
     * device gets pushes ("isub") and whether they are paused ("ip").
     */
    static String createDefaultNotification(DemoAccount account, Map<String, String> form, Element root)
    {
        Element template = null;
        for (Element known : children(child(account.account, "dnl")))
        {
            template = known.getAttribute("nt").equals(form.get("NotificationType")) ? known : template;
        }
        if (template == null)
        {
            return "Unknown notification type " + form.get("NotificationType");
        }
        Element list = DemoAccount.child(account.account, "nssl");
        Element made = null;
        long next = 1;
        for (Element nsi : children(list))
        {
            next = Math.max(next, Long.parseLong(nsi.getAttribute("ni")) + 1);
            made = nsi.getAttribute("nt").equals(template.getAttribute("nt"))
                && nsi.getAttribute("did").equals(form.getOrDefault("DeviceId", "-1")) ? nsi : made;
        }
        if (made == null)
        {
            made = (Element) list.appendChild(account.copy(template, "nsi"));
            made.setAttribute("ni", Long.toString(next));
            made.setAttribute("did", form.getOrDefault("DeviceId", "-1"));
        }
        made.setAttribute("s", "true");
        root.setAttribute("isub", Boolean.toString(account.pushSubscribed));
        root.setAttribute("ip", Boolean.toString(account.pushPaused));
        return null;
    }

    /**
     * Keeps the sounds this device plays for alarm, silent alarm and other pushes (name and type: 0 not set, 1 the
     * default, 2 picked by the user) on the account ("prs").
     */
    static String updateRingtoneSettings(DemoAccount account, Map<String, String> form)
    {
        String[] kinds = {"Alarm", "SilentAlarm", "NonAlarm"};
        for (String kind : kinds)
        {
            if (!form.getOrDefault(kind + "RingtoneType", "").matches("[012]"))
            {
                return "Unknown sound type " + form.get(kind + "RingtoneType");
            }
        }
        Element sounds = child(account.account, "prs");
        if (sounds == null)
        {
            sounds = (Element) account.account.appendChild(account.doc.createElement("prs"));
        }
        for (String kind : kinds)
        {
            sounds.setAttribute(kind + "Name", form.getOrDefault(kind + "RingtoneName", ""));
            sounds.setAttribute(kind + "Type", form.get(kind + "RingtoneType"));
        }
        return null;
    }

    /** The saved clip the video-analytics event recorded, in the keys of SavedClipsHistoryItem; none while it has none. */
    static void savedClipByOVReadyEvent(DemoAccount account, String baseUrl, Map<String, String> form, StringBuilder out)
    {
        for (Element event : children(child(account.account, "ovrel")))
        {
            if (!event.getAttribute("id").equals(form.get("OVReadyEventId")))
            {
                continue;
            }
            for (Element clip : children(child(child(account.account, "schr"), "sch")))
            {
                if (clip.getAttribute("eid").equals(event.getAttribute("eid")))
                {
                    out.append(",\"SavedClipsHistoryItem\":{\"EventId\":").append(clip.getAttribute("eid"))
                        .append(",\"CameraName\":").append(json(clip.getAttribute("cn")))
                        .append(",\"ClipDescription\":").append(json(clip.getAttribute("cd")))
                        .append(",\"FileSizeKb\":").append(clip.getAttribute("fs"))
                        .append(",\"IsDeleted\":").append(clip.getAttribute("id"))
                        .append(",\"IsProtected\":").append(clip.getAttribute("ip"))
                        .append(",\"IsDonated\":").append(clip.getAttribute("ido"))
                        .append(",\"ThumbnailUrl\":").append(json(clip.getAttribute("tu")))
                        .append(",\"ClipUrl\":").append(json(baseUrl + "/clips/" + clip.getAttribute("eid")))
                        .append(",\"StartClipAtSeconds\":0}");
                }
            }
        }
    }

    /**
     * Turns the ages in the data file ("day", "ago", "for": days or minutes from the first dashboard) into dates, and
     * the pictures' paths into addresses on this server.
     */
    static void fromNow(DemoAccount account, String baseUrl)
    {
        for (Element reminder : children(child(account.dashboard, "sr")))
        {
            if (reminder.getAttribute("iu").startsWith("/"))
            {
                reminder.setAttribute("iu", baseUrl + reminder.getAttribute("iu"));
            }
        }
        long now = System.currentTimeMillis();
        for (Element day : children(child(child(account.dashboard, "gwfsr"), "wfl")))
        {
            if (day.hasAttribute("day"))
            {
                day.setAttribute("wd", DemoAccount.gmtDate(new Date(now + Long.parseLong(day.getAttribute("day")) * 86400000L)));
                day.removeAttribute("day");
            }
        }
        Element alert = alertInfo(account);
        if (alert != null && alert.hasAttribute("ago"))
        {
            long from = now - Long.parseLong(alert.getAttribute("ago")) * 60000L;
            alert.setAttribute("vf", DemoAccount.gmtDate(new Date(from)) + "Z");
            alert.setAttribute("vu", DemoAccount.gmtDate(new Date(from + Long.parseLong(alert.getAttribute("for")) * 60000L)) + "Z");
            alert.removeAttribute("ago");
            alert.removeAttribute("for");
        }
        for (Element event : children(child(account.dashboard, "cehil")))
        {
            if (event.hasAttribute("ago"))
            {
                event.setAttribute("eda", DemoAccount.gmtDate(new Date(now - Long.parseLong(event.getAttribute("ago")) * 60000L)));
                event.removeAttribute("ago");
            }
        }
    }

    /**
     * Reads the severe weather alert, or applies a command to the panel's alerts first ("CommandType": 0 silence,
     * 1 pause for four hours, 2 resume).
     */
    static void severeWeatherAlert(DemoAccount account, Map<String, String> form, StringBuilder out)
    {
        Element alert = alertInfo(account);
        if (alert == null)
        {
            return;
        }
        Element panel = DemoAccount.child((Element) alert.getParentNode(), "ps");
        String command = form.getOrDefault("CommandType", "");
        if (command.equals("0") || command.equals("1"))
        {
            panel.setAttribute("ae", "false");
            panel.setAttribute("apu", command.equals("1") ? DemoAccount.gmtDate(new Date(System.currentTimeMillis() + 4 * 3600000L)) + "Z" : "");
        }
        else if (command.equals("2"))
        {
            panel.setAttribute("ae", "true");
            panel.setAttribute("apu", "");
        }
        out.append(",\"SevereWeatherAlertData\":{\"alertInfo\":{\"Title\":").append(json(alert.getAttribute("t")))
            .append(",\"Description\":").append(json(alert.getAttribute("d")))
            .append(",\"ValidFrom\":").append(json(alert.getAttribute("vf")))
            .append(",\"ValidUntil\":").append(json(alert.getAttribute("vu")))
            .append("},\"panelStatus\":{\"CanSilence\":").append(panel.getAttribute("cs"))
            .append(",\"AlertsEnabled\":").append(panel.getAttribute("ae"))
            .append(",\"AlertsPausedUntil\":").append(json(panel.getAttribute("apu"))).append("}}");
    }

    private static Element alertInfo(DemoAccount account)
    {
        return child(child(child(account.dashboard, "gswar"), "swad"), "ai");
    }

    /**
     * A reminder's next state ("DesiredState": 0 start its action, which then runs, 1 postpone, 2 dismiss: it leaves
     * the card); the answer lists the reminders left.
     */
    static String transitionSystemReminder(DemoAccount account, Map<String, String> form, Element root)
    {
        Element reminder = account.device("sr", "rid", form.get("ReminderId"));
        if (reminder == null)
        {
            return "Unknown reminder " + form.get("ReminderId");
        }
        if ("0".equals(form.get("DesiredState")))
        {
            reminder.setAttribute("cs", "1");
        }
        else
        {
            reminder.getParentNode().removeChild(reminder);
        }
        root.appendChild(account.copy(DemoAccount.child(account.dashboard, "sr"), null));
        return null;
    }

    /** The texts of the upsell offer asked for (the picture follows them in the answer). */
    static void upsellOffer(DemoAccount account, Map<String, String> form, Element root)
    {
        for (Element offer : children(child(account.account, "guodr")))
        {
            if (offer.getAttribute("id").equals(form.get("EventMessageId")))
            {
                root.setAttribute("ht", offer.getAttribute("ht"));
                root.setAttribute("bt", offer.getAttribute("bt"));
            }
        }
    }

    /**
     * Geo-services and places. The tracked phone's requests (GetAllFences, FenceCrossed, PauseUnpauseTracking) carry
     * the password StartTrackingPhone gave it: "rs" 0 accepted, 1 refused.
     */
    static String geoServices(DemoAccount account, String action, Map<String, String> form, Element root)
    {
        Element geo = DemoAccount.child(account.account, "geo");
        Element phone = DemoAccount.child(geo, "gd");
        Element fences = DemoAccount.child(geo, "gfl");
        boolean phoneKnown = !phone.getAttribute("gdp").isEmpty() && phone.getAttribute("gdp").equals(form.get("Password"));
        switch (action)
        {
            case "GetGeoLocationSettings":
                for (String attribute : new String[] {"sel", "pause", "hhf", "ic", "gflat", "gflon", "sa"})
                {
                    root.setAttribute(attribute, geo.getAttribute(attribute));
                }
                return null;
            case "GetGeoServicesFeatures":
                root.appendChild(account.copy(DemoAccount.child(geo, "ggsf"), null));
                return null;
            case "StartTrackingPhone":
                phone.setAttribute("dn", form.getOrDefault("DeviceName", ""));
                phone.setAttribute("gdp", java.util.UUID.randomUUID().toString());
                geo.setAttribute("sel", "true");
                geo.setAttribute("pause", "false");
                root.setAttribute("gdp", phone.getAttribute("gdp"));
                root.setAttribute("gfid", DemoAccount.children(fences).get(0).getAttribute("fi"));
                return null;
            case "GetPhoneDeviceName":
                if (!phone.getAttribute("dn").isEmpty())
                {
                    root.setAttribute("dn", phone.getAttribute("dn"));
                }
                return null;
            case "UpdatePhoneDeviceName":
                phone.setAttribute("dn", form.getOrDefault("NewDeviceName", ""));
                return null;
            case "PauseUnpauseTracking":
                root.setAttribute("rs", phoneKnown ? "0" : "1");
                if (phoneKnown)
                {
                    geo.setAttribute("pause", form.get("Pause"));
                }
                return null;
            case "GetAllFences":
                root.setAttribute("rs", phoneKnown ? "0" : "1");
                if (phoneKnown)
                {
                    root.appendChild(account.copy(fences, null));
                }
                return null;
            case "FenceCrossed":
                root.setAttribute("rs", phoneKnown ? "0" : "1");
                for (Element fence : children(fences))
                {
                    if (phoneKnown && fence.getAttribute("fi").equals(form.get("FenceId")))
                    {
                        // the crossing shows in the system's history
                        account.addEvent(phone.getAttribute("dn") + ("1".equals(form.get("Direction")) ? " arrived at " : " left ")
                            + fence.getAttribute("fn"), fence, "fi", "fn", 0);
                    }
                }
                return null;
            case "GetAllFencesForCustomer":
                root.appendChild(account.copy(fences, null));
                return null;
            case "AddEditFence":
                Element fence = null;
                for (Element known : children(fences))
                {
                    fence = known.getAttribute("fi").equals(form.get("FenceId")) ? known : fence;
                }
                if (fence == null)
                {
                    long next = 1;
                    for (Element known : children(fences))
                    {
                        next = Math.max(next, Long.parseLong(known.getAttribute("fi")) + 1);
                    }
                    fence = account.doc.createElement("gfi");
                    fence.setAttribute("fi", Long.toString(next));
                    fence.setAttribute("cid", Integer.toString(account.getCustomerId()));
                    fence.setAttribute("ft", "2");
                    fences.appendChild(fence);
                }
                int inside = Integer.parseInt(form.getOrDefault("InsideRadius", geo.getAttribute("defr")));
                fence.setAttribute("fn", form.getOrDefault("FenceName", ""));
                fence.setAttribute("clat", form.get("CenterLatitude"));
                fence.setAttribute("clong", form.get("CenterLongitude"));
                fence.setAttribute("ir", Integer.toString(inside));
                fence.setAttribute("or", Integer.toString(inside * 2));
                return null;
            case "DeleteFence":
                for (Element known : children(fences))
                {
                    if (known.getAttribute("fi").equals(form.get("FenceId")))
                    {
                        fences.removeChild(known);
                        return null;
                    }
                }
                return "Unknown place " + form.get("FenceId");
            case "GetGeoFenceRadiusSizeSettings":
                root.setAttribute("minr", geo.getAttribute("minr"));
                root.setAttribute("maxr", geo.getAttribute("maxr"));
                root.setAttribute("defr", geo.getAttribute("defr"));
                return null;
            case "GetGeoCode":
                // the account's own address is the one this server knows, with or without the country the app adds
                String address = form.getOrDefault("Address", "").trim();
                if (geo.getAttribute("sa").equalsIgnoreCase(address.replaceFirst("[ ,]+(" + String.join("|", Locale.getISOCountries()) + ")$", "")))
                {
                    root.setAttribute("gc", geo.getAttribute("gflat") + ";" + geo.getAttribute("gflon"));
                }
                return null;
            default:
                return null;
        }
    }

    /** The animation the summary shows for an event (a Lottie composition with no layers: a plain title card). */
    private static final String EVENT_ANIMATION = "{\"v\":\"5.5.0\",\"fr\":30,\"ip\":0,\"op\":60,\"w\":100,\"h\":100,\"layers\":[]}";

    /**
     * The daily summary of the day "DaysBack" days ago (GMT): its playlist holds the history's events of that day, its
     * video and its shared link are pages of this server.
     */
    static String dailySummary(DemoAccount account, String baseUrl, String action, Map<String, String> form, Element root)
    {
        Element summary = DemoAccount.child(account.account, "dsd");
        int daysBack = Integer.parseInt(form.getOrDefault("DaysBack", "0"));
        switch (action)
        {
            case "GetDailySummary":
                String day = DemoAccount.gmtDate(new Date(System.currentTimeMillis() - daysBack * 86400000L)).substring(0, 10);
                StringBuilder playlist = new StringBuilder("{\"playlist\":{\"dayStr\":").append(json(day))
                    .append(",\"dayOffset\":").append(-daysBack).append(",\"events\":[");
                String separator = "";
                for (Element event : DemoAccount.children(account.history))
                {
                    if (event.getAttribute("eda").startsWith(day))
                    {
                        playlist.append(separator).append("{\"id\":").append(json(event.getAttribute("ei")))
                            .append(",\"type\":\"event\",\"eventTs\":")
                            .append(DemoAccount.parseGmtDate(event.getAttribute("eda"), new Date()).getTime())
                            .append(",\"animJson\":").append(EVENT_ANIMATION).append('}');
                        separator = ",";
                    }
                }
                root.setAttribute("dsjson", playlist.append("]}}").toString());
                root.setAttribute("cod", Boolean.toString(daysBack <= Integer.parseInt(summary.getAttribute("codmd"))));
                root.setAttribute("codmd", summary.getAttribute("codmd"));
                root.setAttribute("gmv", Boolean.toString(!summary.getAttribute("gmd").isEmpty()));
                root.setAttribute("gmd", summary.getAttribute("gmd"));
                return null;
            case "GetDailySummaryVideoUrl":
                root.setAttribute("cu", baseUrl + "/dailysummary/" + daysBack + ".mp4");
                return null;
            default:
                root.setAttribute("au", baseUrl + "/share/dailysummary/" + account.getCustomerId() + "/" + daysBack);
                root.setAttribute("dbmh", summary.getAttribute("dbmh"));
                return null;
        }
    }

    /** The element's child of this name; none (null) under none. */
    static Element child(Element parent, String name)
    {
        return parent == null ? null : DemoAccount.child(parent, name);
    }

    static java.util.List<Element> children(Element parent)
    {
        return parent == null ? new java.util.ArrayList<>() : DemoAccount.children(parent);
    }

    static String json(String text)
    {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
