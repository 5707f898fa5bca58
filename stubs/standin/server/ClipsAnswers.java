package standin.server;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.List;
import java.util.Map;

/**
 * The stand-in's answers for the saved clips of the demo account ("schr": clips "schi" with eid event id, cd
 * description, cn camera, ip protected, id deleted, ido donated), their filters ("gschfr") and the donation terms
 * ("gvatcr"), and the seasonal overlay of a camera ("gsodrwf"). Commands change the clips, so the next history shows the change.
 */
final class ClipsAnswers
{
    private ClipsAnswers()
    {
    }

    /** Fills the answer of one saved clips Action; returns an error message when the command is refused. */
    static String fill(Backend backend, String action, Map<String, String> form, Element root)
    {
        DemoAccount account = backend.account;
        switch (action)
        {
            case "GetSavedClipsHistory":
                history(backend, form, root);
                return null;
            case "GetSeasonalOverlayData":
                // the overlay for one of the account's cameras, whose frame comes beside the answer; the
                // overlay images ("sops" p) are served here under their path
                if (account.device("cl", "did", form.get("DeviceId")) == null)
                {
                    return "Unknown camera " + form.get("DeviceId");
                }
            case "GetSavedClipsHistoryFilters":
            case "GetVATermsAndConditions":
                Element data = DemoAccount.child(account.account, root.getTagName());
                for (int i = 0; i < data.getAttributes().getLength(); i++)
                {
                    root.setAttribute(data.getAttributes().item(i).getNodeName(), data.getAttributes().item(i).getNodeValue());
                }
                for (Element part : DemoAccount.children(data))
                {
                    root.appendChild(account.copy(part, null));
                }
                NodeList images = root.getElementsByTagName("sops");
                for (int i = 0; i < images.getLength(); i++)
                {
                    ((Element) images.item(i)).setAttribute("p", backend.baseUrl + ((Element) images.item(i)).getAttribute("p"));
                }
                return null;
            case "ProtectSavedClips":
                return change(backend, form.get("Ids"), "ip", Boolean.toString("true".equals(form.get("Protect"))), root);
            case "DeleteSavedClips":
                return change(backend, form.get("Ids"), "id", "true", root);
            case "DonateSavedClipsV2":
                return change(backend, form.get("EventIds"), "ido", "true", root);
            case "RenameSavedClip":
                return change(backend, form.get("EventId"), "cd", form.getOrDefault("Description", ""), root);
            case "GetShareableLinkForClip":
                // a shared clip is kept: the server protects it while its link is out
                String error = change(backend, form.get("EventId"), "ip", "true", root);
                root.setAttribute("au", backend.baseUrl + "/share/clips/" + form.get("EventId"));
                root.setAttribute("dbmh", DemoAccount.child(account.account, "schr").getAttribute("dbmh"));
                root.setAttribute("ip", "true");
                return error;
            case "CreateCameraGroup":
            case "UpdateCameraGroup":
            case "DeleteCameraGroups":
            case "ReorderCameraGroups":
                return cameraGroups(account, action, form, root);
            case "GetContinuousRecordingDeviceList":
                // the cameras that record to the cloud ("crp" of "crl": days kept, nr resolution, sct connection)
                Element devices = account.doc.createElement("crdl");
                for (Element recording : "true".equals(form.get("ExcludeContinuousRecording")) ? new java.util.ArrayList<Element>()
                    : DemoAccount.children(DemoAccount.child(account.account, "crl")))
                {
                    Element camera = account.device("cl", "did", recording.getAttribute("did"));
                    Element device = account.doc.createElement("crdli");
                    device.appendChild(account.copy(camera, "cam"));
                    Element properties = account.copy(recording, null);
                    long now = System.currentTimeMillis();
                    properties.setAttribute("erc", DemoAccount.gmtDate(new java.util.Date(now - Long.parseLong(recording.getAttribute("days")) * 86400000L)));
                    properties.setAttribute("lrc", DemoAccount.gmtDate(new java.util.Date(now)));
                    device.appendChild(properties);
                    devices.appendChild(device);
                }
                root.appendChild(devices);
                return null;
            case "GetContinuousRecordingEvents":
                // the camera's saved clips in the window are its recording's events
                Element camera = account.device("cl", "did", form.get("DeviceId"));
                java.util.Date start = DemoAccount.parseGmtDate(form.getOrDefault("StartTimeUtc", ""), new java.util.Date(0));
                java.util.Date end = DemoAccount.parseGmtDate(form.getOrDefault("EndTimeUtc", ""), new java.util.Date());
                Element events = account.doc.createElement("cre");
                for (Element clip : clips(backend))
                {
                    java.util.Date when = DemoAccount.parseGmtDate(clip.getAttribute("cda"), new java.util.Date(0));
                    if (camera != null && camera.getAttribute("desc").equals(clip.getAttribute("cn")) && !when.before(start) && !when.after(end))
                    {
                        Element event = account.doc.createElement("eli");
                        event.setAttribute("st", clip.getAttribute("cda"));
                        event.setAttribute("sp", DemoAccount.gmtDate(new java.util.Date(when.getTime() + 30000L)));
                        event.setAttribute("eis", "30");
                        event.setAttribute("et", "1");
                        events.appendChild(event);
                    }
                }
                root.appendChild(events);
                return null;
            case "GetContinuousRecordingStream":
                // the recording from StartTimeUtc, under a stream token the end of the stream hands back
                if (account.device("cl", "did", form.get("DeviceId")) == null)
                {
                    return "Unknown camera " + form.get("DeviceId");
                }
                String token = java.util.UUID.randomUUID().toString();
                DemoAccount.child(account.account, "crl").setAttribute("st", token);
                root.setAttribute("t", token);
                root.setAttribute("ai", "1");
                Element rtsp = account.doc.createElement("rtsp");
                rtsp.setAttribute("u", "rtsp://127.0.0.1/recording/" + form.get("DeviceId") + "?start=" + form.getOrDefault("StartTimeUtc", "")
                    + "&token=" + token);
                root.appendChild(rtsp);
                return null;
            case "EndContinuousRecordingStream":
                Element recordings = DemoAccount.child(account.account, "crl");
                if (!recordings.getAttribute("st").equals(form.get("Token")))
                {
                    return "Unknown stream " + form.get("Token");
                }
                recordings.setAttribute("st", "");
                return null;
            default:
                return null;
        }
    }

    /**
     * Camera groups ("CameraGroups" of the dashboard: "CameraGroup" Id, Name, GroupType, Order with "CameraIds" of
     * "CameraId" Id, UnitId). Create and update read the group as the app's JSON ("CameraGroup"), delete and reorder
     * the ids ("Ids", in the new order); each answers with all groups.
     */
    private static String cameraGroups(DemoAccount account, String action, Map<String, String> form, Element root)
    {
        Element groups = DemoAccount.child(account.dashboard, "CameraGroups");
        List<String> ids = java.util.Arrays.asList(form.getOrDefault("Ids", "").split("[,;]"));
        if (action.endsWith("CameraGroup"))
        {
            String json = form.getOrDefault("CameraGroup", "");
            String id = jsonValue(json, "id");
            Element group = "0".equals(id) ? null : account.device("CameraGroups", "Id", id);
            if (group == null && !"0".equals(id))
            {
                return "Unknown camera group " + id;
            }
            if (group == null)
            {
                group = account.doc.createElement("CameraGroup");
                long next = 1;
                for (Element other : DemoAccount.children(groups))
                {
                    next = Math.max(next, Long.parseLong(other.getAttribute("Id")) + 1);
                }
                group.setAttribute("Id", Long.toString(next));
                group.setAttribute("Order", Integer.toString(DemoAccount.children(groups).size() + 1));
                groups.appendChild(group);
            }
            group.setAttribute("Name", jsonValue(json, "name"));
            group.setAttribute("GroupType", jsonValue(json, "groupType"));
            Element cameraIds = DemoAccount.child(group, "CameraIds");
            if (cameraIds != null)
            {
                group.removeChild(cameraIds);
            }
            cameraIds = account.doc.createElement("CameraIds");
            java.util.regex.Matcher camera = java.util.regex.Pattern
                .compile("\\{\"deviceId\":(-?\\d+),\"unitId\":(-?\\d+)\\}").matcher(json);
            while (camera.find())
            {
                Element cameraId = account.doc.createElement("CameraId");
                cameraId.setAttribute("Id", camera.group(1));
                cameraId.setAttribute("UnitId", camera.group(2));
                cameraIds.appendChild(cameraId);
            }
            group.appendChild(cameraIds);
        }
        else
        {
            for (Element group : DemoAccount.children(groups))
            {
                int index = ids.indexOf(group.getAttribute("Id"));
                if ("DeleteCameraGroups".equals(action) && index >= 0)
                {
                    groups.removeChild(group);
                }
                else if ("ReorderCameraGroups".equals(action))
                {
                    group.setAttribute("Order", Integer.toString(index + 1));
                }
            }
        }
        List<Element> ordered = DemoAccount.children(groups);
        ordered.sort(java.util.Comparator.comparingInt(group -> Integer.parseInt(group.getAttribute("Order"))));
        for (Element group : ordered)
        {
            groups.appendChild(group);
        }
        root.appendChild(account.copy(groups, null));
        return null;
    }

    /** A number or string field of a flat JSON object as text ("" when missing). */
    private static String jsonValue(String json, String field)
    {
        java.util.regex.Matcher value = java.util.regex.Pattern
            .compile("\"" + field + "\":(\"((?:[^\"\\\\]|\\\\.)*)\"|-?\\d+)").matcher(json);
        return !value.find() ? "" : value.group(2) != null ? value.group(2).replace("\\\"", "\"") : value.group(1);
    }

    /** Whether the account holds this (not deleted) clip: the "scf" of the saved clip answers. */
    static boolean found(Backend backend, String eventId)
    {
        Element clip = clip(backend, eventId);
        return clip != null && !"true".equals(clip.getAttribute("id"));
    }

    /**
     * The clips the filter asks for, newest first: only protected ones (IncludeOnlyProtectedClips), deleted ones only
     * with IncludeDeletedClips, of one camera (MacAddress), whose description holds ClipDescription, at most
     * MaxNumberOfClips; each with its thumbnail, served here under the clip's event id.
     */
    private static void history(Backend backend, Map<String, String> form, Element root)
    {
        DemoAccount account = backend.account;
        Element camera = account.device("cl", "ma", form.getOrDefault("MacAddress", ""));
        String description = form.getOrDefault("ClipDescription", "").toLowerCase();
        int max = Integer.parseInt(form.getOrDefault("MaxNumberOfClips", "0"));
        Element list = account.doc.createElement("sch");
        for (Element clip : clips(backend))
        {
            if ((!"true".equals(form.get("IncludeOnlyProtectedClips")) || "true".equals(clip.getAttribute("ip")))
                && ("true".equals(form.get("IncludeDeletedClips")) || !"true".equals(clip.getAttribute("id")))
                && (camera == null || camera.getAttribute("desc").equals(clip.getAttribute("cn")))
                && clip.getAttribute("cd").toLowerCase().contains(description)
                && (max <= 0 || list.getChildNodes().getLength() < max))
            {
                Element copy = account.copy(clip, null);
                copy.setAttribute("tu", backend.baseUrl + "/clips/" + clip.getAttribute("eid") + "/thumbnail");
                list.appendChild(copy);
            }
        }
        root.appendChild(list);
    }

    /** Sets one attribute on the clips of the list ("3001,3002"); scf tells whether all were found. */
    private static String change(Backend backend, String ids, String attribute, String value, Element root)
    {
        boolean found = true;
        for (String id : (ids == null ? "" : ids).split("[,;]"))
        {
            found &= found(backend, id.trim());
            if (found(backend, id.trim()))
            {
                clip(backend, id.trim()).setAttribute(attribute, value);
            }
        }
        root.setAttribute("scf", Boolean.toString(found));
        return found ? null : "Saved clip not found: " + ids;
    }

    private static List<Element> clips(Backend backend)
    {
        return DemoAccount.children(DemoAccount.child(DemoAccount.child(backend.account.account, "schr"), "sch"));
    }

    private static Element clip(Backend backend, String eventId)
    {
        for (Element clip : clips(backend))
        {
            if (clip.getAttribute("eid").equals(eventId))
            {
                return clip;
            }
        }
        return null;
    }
}
