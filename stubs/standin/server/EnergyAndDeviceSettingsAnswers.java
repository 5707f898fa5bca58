package standin.server;

import org.w3c.dom.Element;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in's answers for energy usage and the device settings of cars (document storage), computed from the demo
 * account and applied to it.
 */
final class EnergyAndDeviceSettingsAnswers
{
    private final DemoAccount account;

    EnergyAndDeviceSettingsAnswers(DemoAccount account)
    {
        this.account = account;
    }

    /**
     * GetEnergyUsageGraph (JSON, with the light and dark graph images): the legend ("LegendData") of the power meter
     * DeviceId (0: every meter of the account), one line for the asked period (start to end) and, when compareDates is
     * sent, one for the period it is compared with (compareDates to start).
     */
    String energyUsageLegend(Map<String, String> form)
    {
        String meterId = form.getOrDefault("DeviceId", "0");
        String start = form.getOrDefault("start", "");
        String compare = form.getOrDefault("compareDates", "");
        StringBuilder legend = new StringBuilder(",\"LegendData\":[");
        String separator = "";
        for (Element meter : DemoAccount.children(DemoAccount.child(account.account, "energy")))
        {
            if (!"0".equals(meterId) && !meter.getAttribute("id").equals(meterId))
            {
                continue;
            }
            legend.append(separator).append(legendItem(meter, "n", "c", start, form.getOrDefault("end", "")));
            separator = ",";
            if (!compare.isEmpty())
            {
                legend.append(',').append(legendItem(meter, "cn", "cc", compare, start));
            }
        }
        return legend.append(']').toString();
    }

    private static String legendItem(Element meter, String text, String color, String start, String end)
    {
        return "{\"ID\":" + meter.getAttribute("id") + ",\"StartDate\":" + quoted(start) + ",\"EndDate\":" + quoted(end)
            + ",\"LegendText\":" + quoted(meter.getAttribute(text)) + ",\"Color\":" + quoted(meter.getAttribute(color)) + "}";
    }

    private static String quoted(String text)
    {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /**
     * The device settings framework of the cars (account "devicesettings"): GetBaseDeviceSettingsList ("gbdslr") answers
     * the setting groups and settings lists of SettingsListType; SetBaseDeviceSettingsList ("sbdslr") keeps the values
     * ("csk") of the settings in DeviceSettingXML ("bsl/bs": sid, did, csk), with DocumentType and no DocumentId in a new
     * document holding the photos of PhotoItemsXML; GetAvailableDocumentSettings ("gads") the
     * documents the device DeviceId can store; DeleteDocumentSetting ("dds") removes the document DocumentId;
     * UpdateDocumentReminder ("gbdslr") keeps the document's reminder preset (PostponeReminderPresetId) as the value of
     * its bottom buttons; DownloadDocumentPhotos ("ddp") answers the photos ("dpfl/dpf") of DocumentPhotoIds. The
     * commands answer the lists as they are after the change.
     */
    String deviceSettings(String action, Map<String, String> form, Element root)
    {
        Element settings = DemoAccount.child(account.account, "devicesettings");
        switch (action)
        {
            case "GetBaseDeviceSettingsList":
                if (settings.getAttribute("slt").equals(form.get("SettingsListType")))
                {
                    settingsLists(settings, root);
                }
                return null;
            case "SetBaseDeviceSettingsList":
                Map<String, String> copied = new java.util.HashMap<>();
                Element photoSetting = form.containsKey("DocumentType") && !form.containsKey("DocumentId")
                    ? newDocument(settings, form.get("DocumentType"), copied) : null;
                Matcher changed = Pattern.compile("<bs sid=\"(-?\\d+)\" did=\"(-?\\d+)\" csk=\"([^\"]*)\"")
                    .matcher(form.getOrDefault("DeviceSettingXML", ""));
                while (changed.find())
                {
                    Element setting = setting(settings, copied.getOrDefault(changed.group(1), changed.group(1)), changed.group(2));
                    if (setting == null)
                    {
                        return "Unknown setting " + changed.group(1);
                    }
                    setting.setAttribute("csk", unescape(changed.group(3)));
                    setting.setAttribute("ud", DemoAccount.gmtDate(new java.util.Date()));
                }
                if (photoSetting != null)
                {
                    photoSetting.setAttribute("csk", storePhotos(settings, form.getOrDefault("PhotoItemsXML", "")));
                }
                root.setAttribute("cws", "true");
                settingsLists(settings, root);
                return null;
            case "GetAvailableDocumentSettings":
                for (Element list : DemoAccount.children(DemoAccount.child(settings, "gads")))
                {
                    Element copy = account.copy(list, null);
                    for (Element item : DemoAccount.children(copy))
                    {
                        if (!item.getAttribute("did").equals(form.get("DeviceId")))
                        {
                            copy.removeChild(item);
                        }
                    }
                    root.appendChild(copy);
                }
                return null;
            case "DeleteDocumentSetting":
                Element document = document(settings, form.get("DocumentId"));
                if (document == null)
                {
                    return "Unknown document " + form.get("DocumentId");
                }
                document.getParentNode().removeChild(document);
                for (Element group : DemoAccount.children(DemoAccount.child(settings, "msgl")))
                {
                    List<String> children = new java.util.ArrayList<>(Arrays.asList(group.getAttribute("ucln").split(";")));
                    if (children.remove(document.getAttribute("ugid")))
                    {
                        group.setAttribute("ucln", String.join(";", children));
                    }
                }
                settingsLists(settings, root);
                return null;
            case "UpdateDocumentReminder":
                if (document(settings, form.get("DocumentId")) == null)
                {
                    return "Unknown document " + form.get("DocumentId");
                }
                for (Element buttons : DemoAccount.children(DemoAccount.child(settings, "bsgl")))
                {
                    if (buttons.getAttribute("bri").equals(form.get("DocumentId")))
                    {
                        for (String id : buttons.getAttribute("usln").split(";"))
                        {
                            for (Element button : DemoAccount.children(DemoAccount.child(settings, "bbsl")))
                            {
                                if (button.getAttribute("uid").equals(id))
                                {
                                    button.setAttribute("csk", form.getOrDefault("PostponeReminderPresetId", "0"));
                                }
                            }
                        }
                    }
                }
                settingsLists(settings, root);
                return null;
            default:
                List<String> ids = Arrays.asList(form.getOrDefault("DocumentPhotoIds", "").split(";"));
                Element photos = account.doc.createElement("dpfl");
                for (Element photo : DemoAccount.children(DemoAccount.child(settings, "dpfl")))
                {
                    if (ids.contains(photo.getAttribute("dii")))
                    {
                        photos.appendChild(account.copy(photo, null));
                    }
                }
                root.appendChild(photos);
                return null;
        }
    }

    /**
     * Stores a new document of documentType: a copy of its "gads" group and settings under the next document id ("bri")
     * and setting ids, linked to the device's group that can be added to (atg, no bri), with its delete and remind-me
     * buttons ("bsg"/"bbs") under its id. Puts the template's setting ids with their copies' into copied; answers the
     * copy's photo setting (or null).
     */
    private Element newDocument(Element settings, String documentType, Map<String, String> copied)
    {
        int id = 0;
        int sid = 0;
        for (Element list : DemoAccount.children(settings))
        {
            for (Element item : DemoAccount.children(list))
            {
                id = Math.max(id, item.getAttribute("bri").isEmpty() ? 0 : Integer.parseInt(item.getAttribute("bri")));
                sid = Math.max(sid, item.getAttribute("sid").isEmpty() ? 0 : Integer.parseInt(item.getAttribute("sid")));
            }
        }
        Element photos = null;
        Element templates = DemoAccount.child(settings, "gads");
        for (Element template : DemoAccount.children(DemoAccount.child(templates, "msgl")))
        {
            if (!template.getAttribute("dt").equals(documentType))
            {
                continue;
            }
            String uids = "";
            for (String uid : template.getAttribute("usln").split(";"))
            {
                for (Element list : DemoAccount.children(templates))
                {
                    for (Element setting : DemoAccount.children(list))
                    {
                        if (!list.getTagName().equals("msgl") && setting.getAttribute("uid").equals(uid))
                        {
                            Element copy = account.copy(setting, null);
                            copy.setAttribute("sid", Integer.toString(++sid));
                            copy.setAttribute("uid", uid.substring(0, uid.indexOf(':') + 1) + (id + 1));
                            copied.put(setting.getAttribute("sid"), copy.getAttribute("sid"));
                            DemoAccount.child(settings, list.getTagName()).appendChild(copy);
                            uids += (uids.isEmpty() ? "" : ";") + copy.getAttribute("uid");
                            photos = list.getTagName().equals("pusl") ? copy : photos;
                        }
                    }
                }
            }
            Element document = account.copy(template, null);
            document.setAttribute("ugid", "1:" + (id + 1));
            document.setAttribute("bri", Integer.toString(id + 1));
            document.setAttribute("atg", "true");
            document.setAttribute("usln", uids);
            DemoAccount.child(settings, "msgl").appendChild(document);
            // its bottom buttons, as a stored document has them: delete (bba 1) and remind me (bba 3)
            Element buttons = account.doc.createElement("bsg");
            buttons.setAttribute("ugid", document.getAttribute("ugid") + ":buttons");
            buttons.setAttribute("did", document.getAttribute("did"));
            buttons.setAttribute("bri", document.getAttribute("bri"));
            buttons.setAttribute("cid", "1");
            buttons.setAttribute("usln", "bbs:" + (id + 1) + ":1;bbs:" + (id + 1) + ":3");
            DemoAccount.child(settings, "bsgl").appendChild(buttons);
            for (String action : new String[] {"1", "3"})
            {
                Element button = account.doc.createElement("bbs");
                button.setAttribute("sid", Integer.toString(++sid));
                button.setAttribute("uid", "bbs:" + (id + 1) + ":" + action);
                button.setAttribute("did", document.getAttribute("did"));
                button.setAttribute("srwp", "2");
                button.setAttribute("bba", action);
                DemoAccount.child(settings, "bbsl").appendChild(button);
            }
            for (Element group : DemoAccount.children(DemoAccount.child(settings, "msgl")))
            {
                if (group.getAttribute("did").equals(document.getAttribute("did")) && group.getAttribute("atg").equals("true")
                    && group.getAttribute("bri").isEmpty())
                {
                    group.setAttribute("ucln", group.getAttribute("ucln") + (group.getAttribute("ucln").isEmpty() ? "" : ";")
                        + document.getAttribute("ugid"));
                }
            }
            break;
        }
        return photos;
    }

    /** Stores the photos ("dpf") of PhotoItemsXML under the next photo ids ("dii"), answered as the setting's value. */
    private String storePhotos(Element settings, String photoItems)
    {
        int id = 0;
        for (Element photo : DemoAccount.children(DemoAccount.child(settings, "dpfl")))
        {
            id = Math.max(id, Integer.parseInt(photo.getAttribute("dii")));
        }
        List<String> ids = new java.util.ArrayList<>();
        Matcher photo = Pattern.compile("<dpf dii=\"-?\\d+\" fe=\"([^\"]*)\"[^>]*? ofn=\"([^\"]*)\" pfb=\"([^\"]*)\"")
            .matcher(photoItems);
        while (photo.find())
        {
            Element stored = account.doc.createElement("dpf");
            stored.setAttribute("dii", Integer.toString(++id));
            stored.setAttribute("fe", photo.group(1));
            stored.setAttribute("ofn", unescape(photo.group(2)));
            stored.setAttribute("pfb", photo.group(3).replaceAll("\\s", ""));
            DemoAccount.child(settings, "dpfl").appendChild(stored);
            ids.add(Integer.toString(id));
        }
        return String.join(";", ids);
    }

    /** The setting groups and settings lists (not the photos or the available documents) into root. */
    private void settingsLists(Element settings, Element root)
    {
        for (Element list : DemoAccount.children(settings))
        {
            if (!list.getTagName().equals("gads") && !list.getTagName().equals("dpfl"))
            {
                root.appendChild(account.copy(list, null));
            }
        }
    }

    private static Element setting(Element settings, String settingId, String deviceId)
    {
        for (Element list : DemoAccount.children(settings))
        {
            for (Element setting : DemoAccount.children(list))
            {
                if (!list.getTagName().equals("msgl") && setting.getAttribute("sid").equals(settingId)
                    && setting.getAttribute("did").equals(deviceId))
                {
                    return setting;
                }
            }
        }
        return null;
    }

    /** The setting group of the stored document documentId ("bri"), or null. */
    private static Element document(Element settings, String documentId)
    {
        for (Element group : DemoAccount.children(DemoAccount.child(settings, "msgl")))
        {
            if (group.getAttribute("bri").equals(documentId))
            {
                return group;
            }
        }
        return null;
    }

    private static String unescape(String xml)
    {
        return xml.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
            .replace("&amp;", "&");
    }
}
