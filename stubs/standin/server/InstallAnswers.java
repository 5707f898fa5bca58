package standin.server;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in's answers for installing a camera: the camera models ("gacmr": "cmi" with mn name, iu image, ct camera
 * type, dt video device type, ci can install, cir why not) and device models ("gadmr": "dm" with the JSON fields of
 * GetAuthorizedDeviceModels) the demo account may install, and its devices not yet installed ("udl", same fields); its
 * cameras on the network not yet installed ("cosm"); the installation of one of these moves it to the camera list ("cl");
 * how to set up a camera over its own access point ("cinfl"), after which it joins the network's cameras.
 */
final class InstallAnswers
{
    private InstallAnswers()
    {
    }

    /**
     * GetAuthorizedCameraModels: the account's camera models of the asked video device types (all when none), by
     * ModelName when given; the light's images of their install methods ("imgp" liiu) under the stand-in's address.
     */
    static void cameraModels(DemoAccount account, String baseUrl, Map<String, String> form, Element root)
    {
        List<String> types = Arrays.asList(form.getOrDefault("VideoDeviceTypes", "").split(";"));
        String name = form.getOrDefault("ModelName", "");
        Element list = account.doc.createElement("cm");
        for (Element model : DemoAccount.children(DemoAccount.child(DemoAccount.child(account.account, "gacmr"), "cm")))
        {
            if ((types.contains("") || types.contains(model.getAttribute("dt")))
                && (name.isEmpty() || name.equals(model.getAttribute("mn"))))
            {
                Element copy = (Element) list.appendChild(model.cloneNode(true));
                NodeList methods = copy.getElementsByTagName("imgp");
                for (int i = 0; i < methods.getLength(); i++)
                {
                    Element method = (Element) methods.item(i);
                    method.setAttribute("liiu", baseUrl + method.getAttribute("liiu"));
                }
            }
        }
        root.appendChild(list);
    }

    /** GetAuthorizedDeviceModels: the account's device models as "Models". */
    static void deviceModels(DemoAccount account, String baseUrl, StringBuilder out)
    {
        out.append(",\"Models\":").append(models(account, baseUrl, "gadmr", null));
    }

    /** GetDevicesByMacAddress: the account's not yet installed devices ("udl") of the asked MacAddress as "Devices". */
    static void devicesByMac(DemoAccount account, String baseUrl, Map<String, String> form, StringBuilder out)
    {
        out.append(",\"Devices\":").append(models(account, baseUrl, "udl", form.getOrDefault("MacAddress", "")));
    }

    /** The models of the account's list (of the MAC address when given), their images under the stand-in's address. */
    private static String models(DemoAccount account, String baseUrl, String list, String mac)
    {
        StringBuilder models = new StringBuilder();
        for (Element model : DemoAccount.children(DemoAccount.child(account.account, list)))
        {
            if (mac != null && !mac.equalsIgnoreCase(model.getAttribute("MacAddress")))
            {
                continue;
            }
            models.append(models.length() == 0 ? "" : ",")
                .append("{\"ModelName\":").append(json(model.getAttribute("ModelName")))
                .append(",\"ImageUrl\":").append(json(baseUrl + model.getAttribute("ImageUrl")))
                .append(",\"CanInstall\":").append(!"false".equals(model.getAttribute("CanInstall")))
                .append(",\"CantInstallReason\":").append(json(model.getAttribute("CantInstallReason")))
                .append(",\"InstallMethodsGroupProperties\":[],\"PreInstallationSteps\":[]")
                .append(",\"MacAddress\":").append(json(model.getAttribute("MacAddress")))
                .append('}');
        }
        return "[" + models + "]";
    }

    /** GetAllUninstalledDevicesInCurrentNetwork: the network's uninstalled cameras of the asked types (all when none) or model. */
    static void camerasInNetwork(DemoAccount account, String baseUrl, Map<String, String> form, Element root)
    {
        List<String> types = Arrays.asList(form.getOrDefault("VideoDeviceTypes", "").split(";"));
        String keyword = form.getOrDefault("SearchKeyword", "");
        Element list = account.doc.createElement("cosm");
        for (Element camera : DemoAccount.children(DemoAccount.child(account.account, "cosm")))
        {
            Element model = DemoAccount.child(camera, "cm");
            if ((types.contains("") || types.contains(model.getAttribute("dt")))
                && (keyword.isEmpty() || keyword.equals(model.getAttribute("mn"))))
            {
                list.appendChild(withImage(camera, baseUrl));
            }
        }
        root.appendChild(list);
    }

    /** GetCamerasByMacAddress: the network's uninstalled camera of the asked MacAddress. */
    static void camerasByMac(DemoAccount account, String baseUrl, Map<String, String> form, Element root)
    {
        Element list = account.doc.createElement("cosm");
        for (Element camera : DemoAccount.children(DemoAccount.child(account.account, "cosm")))
        {
            if (camera.getAttribute("ma").equalsIgnoreCase(form.getOrDefault("MacAddress", "")))
            {
                list.appendChild(withImage(camera, baseUrl));
            }
        }
        root.appendChild(list);
    }

    /** ValidateCameraName: refused when empty or when a camera of the account has that name. */
    static String validateCameraName(DemoAccount account, Map<String, String> form)
    {
        String name = form.getOrDefault("CameraName", "").trim();
        if (name.isEmpty())
        {
            return "Please enter a name for the camera";
        }
        for (Element camera : account.devices("cl"))
        {
            if (camera.getAttribute("desc").equalsIgnoreCase(name))
            {
                return "A camera named " + name + " already exists";
            }
        }
        return null;
    }

    /**
     * GetCameraInstallationProgress: each asked camera ("ic" of InstallingCameras) of the network is installed under its
     * name dn and answered finished with its camera list item "cli"; one already installed is answered finished too.
     */
    static void cameraProgress(DemoAccount account, Map<String, String> form, Element root)
    {
        Element list = account.doc.createElement("ics");
        Matcher asked = Pattern.compile("<ic ([^>]*)/>").matcher(form.getOrDefault("InstallingCameras", ""));
        while (asked.find())
        {
            String id = attribute(asked.group(1), "id");
            Element camera = install(account, "cosm", "ma", id, attribute(asked.group(1), "dn"));
            Element item = account.doc.createElement("ic");
            item.setAttribute("id", id);
            item.setAttribute("dn", camera == null ? attribute(asked.group(1), "dn") : camera.getAttribute("desc"));
            item.setAttribute("mn", attribute(asked.group(1), "mn"));
            progress(item, camera, "iif", "iis", "p", "sm", "ehm");
            if (camera != null)
            {
                item.appendChild(camera.cloneNode(true));
            }
            list.appendChild(item);
        }
        root.setAttribute("ciavd", Boolean.toString(canInstallAnother(account)));
        root.appendChild(list);
    }

    /** GetDeviceInstallationProgress: as the cameras' progress, for the devices ("udl") of the InstallingDevices JSON. */
    static void deviceProgress(DemoAccount account, Map<String, String> form, StringBuilder out)
    {
        StringBuilder devices = new StringBuilder();
        Matcher asked = Pattern.compile("\\{([^{}]*)\\}").matcher(form.getOrDefault("InstallingDevices", ""));
        while (asked.find())
        {
            String id = jsonField(asked.group(1), "Identifier");
            Element camera = install(account, "udl", "MacAddress", id, jsonField(asked.group(1), "DeviceName"));
            Element item = account.doc.createElement("d");
            progress(item, camera, "IsInstallFinished", "IsInstallSuccess", "Progress", "StatusMessage", "ErrorHandlingMessage");
            devices.append(devices.length() == 0 ? "" : ",")
                .append("{\"IsInstallFinished\":").append(item.getAttribute("IsInstallFinished"))
                .append(",\"IsInstallSuccess\":").append(item.getAttribute("IsInstallSuccess"))
                .append(",\"Progress\":").append(item.getAttribute("Progress"))
                .append(",\"DeviceName\":").append(json(camera == null ? jsonField(asked.group(1), "DeviceName") : camera.getAttribute("desc")))
                .append(",\"StatusMessage\":").append(json(item.getAttribute("StatusMessage")))
                .append(",\"ErrorHandlingMessage\":").append(json(item.getAttribute("ErrorHandlingMessage")))
                .append(",\"CanRestartInstallation\":false,\"CanRetryInstallationProgress\":false")
                .append(",\"Identifier\":").append(json(id))
                .append(",\"ModelName\":").append(json(jsonField(asked.group(1), "ModelName")))
                .append('}');
        }
        out.append(",\"InstallingDevices\":[").append(devices).append(']');
    }

    /** GetONVIFInstallationInfo: whether an NVR of the account takes ONVIF cameras, and the best-practices page. */
    static void onvifInfo(DemoAccount account, String baseUrl, StringBuilder out)
    {
        boolean onvif = false;
        for (Element recorder : DemoAccount.children(DemoAccount.child(account.account, "svrl")))
        {
            onvif |= "true".equals(recorder.getAttribute("onvif"));
        }
        out.append(",\"HasAtLeastOneSvrSupportingONVIF\":").append(onvif)
            .append(",\"BestPracticesUrl\":").append(json(baseUrl + DemoAccount.child(account.account, "onvifi").getAttribute("bpu")));
    }

    /**
     * GetCameraInstallationInfo: how to set up a camera of the asked ModelName over its own access point ("cinf" of
     * "cinfl": its Wi-Fi's name, the commands for its local HTTP API, the payload wildcards) and, once a camera is in
     * reach, its address ("pcil", HTTP).
     */
    static String cameraInstallationInfo(DemoAccount account, Map<String, String> form, Element root)
    {
        Element list = DemoAccount.child(account.account, "cinfl");
        for (Element info : DemoAccount.children(list))
        {
            if (info.getAttribute("mn").equals(form.getOrDefault("ModelName", "")))
            {
                root.setAttribute("dwf", info.getAttribute("dwf"));
                for (Element child : DemoAccount.children(info))
                {
                    root.appendChild(child.cloneNode(true));
                }
                Element addresses = account.doc.createElement("pcil");
                if (!list.getAttribute("pp").isEmpty())
                {
                    Element address = account.doc.createElement("pci");
                    address.setAttribute("ip", "127.0.0.1");
                    address.setAttribute("p", list.getAttribute("pp"));
                    address.setAttribute("ct", "1");
                    address.setAttribute("pr", "1");
                    addresses.appendChild(address);
                }
                root.appendChild(addresses);
                return null;
            }
        }
        return "This camera model can't be installed over its own Wi-Fi";
    }

    /** A camera that joined the account's Wi-Fi: it shows among the network's cameras not yet installed ("cosm"). */
    static void cameraJoined(DemoAccount account, String mac, String modelName)
    {
        Element camera = account.doc.createElement("cosmi");
        camera.setAttribute("ma", mac);
        camera.setAttribute("em", "");
        for (Element model : DemoAccount.children(DemoAccount.child(DemoAccount.child(account.account, "gacmr"), "cm")))
        {
            if (model.getAttribute("mn").equals(modelName))
            {
                Element cameraModel = account.doc.createElement("cm");
                for (String attribute : new String[] {"mn", "iu", "ct", "dt", "ci", "cir"})
                {
                    cameraModel.setAttribute(attribute, model.getAttribute(attribute));
                }
                camera.appendChild(cameraModel);
            }
        }
        DemoAccount.child(account.account, "cosm").appendChild(camera);
    }

    /**
     * Installs the uninstalled item of the list whose MAC address is mac: it leaves the list and joins the camera list
     * named name. Returns the account's camera of that MAC address (installed now or before), or null.
     */
    private static Element install(DemoAccount account, String list, String macAttribute, String mac, String name)
    {
        for (Element camera : account.devices("cl"))
        {
            if (camera.getAttribute("ma").equalsIgnoreCase(mac))
            {
                return camera;
            }
        }
        for (Element uninstalled : DemoAccount.children(DemoAccount.child(account.account, list)))
        {
            if (!mac.isEmpty() && uninstalled.getAttribute(macAttribute).equalsIgnoreCase(mac))
            {
                uninstalled.getParentNode().removeChild(uninstalled);
                int id = 0;
                NodeList all = account.doc.getElementsByTagName("*");
                for (int i = 0; i < all.getLength(); i++)
                {
                    String did = ((Element) all.item(i)).getAttribute("did");
                    id = Math.max(id, did.matches("\\d+") ? Integer.parseInt(did) : 0);
                }
                Element camera = account.doc.createElement("cli");
                camera.setAttribute("did", Integer.toString(id + 1));
                camera.setAttribute("uid", account.devices("cl").get(0).getAttribute("uid"));
                camera.setAttribute("ma", mac.toUpperCase());
                camera.setAttribute("desc", name);
                camera.setAttribute("vre", "rtsp://127.0.0.1/camera/" + (id + 1));
                camera.setAttribute("sp", "0");
                camera.setAttribute("en", "true");
                camera.setAttribute("utc", "false");
                DemoAccount.child(account.dashboard, "cl").appendChild(camera);
                return camera;
            }
        }
        return null;
    }

    /** The progress attributes of an installation: finished, and successful with 10000 (all done) when there is a camera. */
    private static void progress(Element item, Element camera, String finished, String success, String progress,
        String status, String error)
    {
        item.setAttribute(finished, "true");
        item.setAttribute(success, Boolean.toString(camera != null));
        item.setAttribute(progress, camera != null ? "10000" : "0");
        item.setAttribute(status, camera != null ? "Installed" : "Not found");
        item.setAttribute(error, camera != null ? "" : "No camera of this MAC address is on your network");
    }

    /** A copy of the network's camera, its model's image under the stand-in's address. */
    private static Element withImage(Element camera, String baseUrl)
    {
        Element copy = (Element) camera.cloneNode(true);
        Element model = DemoAccount.child(copy, "cm");
        model.setAttribute("iu", baseUrl + model.getAttribute("iu"));
        return copy;
    }

    private static boolean canInstallAnother(DemoAccount account)
    {
        return !DemoAccount.children(DemoAccount.child(account.account, "cosm")).isEmpty()
            || !DemoAccount.children(DemoAccount.child(account.account, "udl")).isEmpty();
    }

    private static String attribute(String attributes, String name)
    {
        Matcher value = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(attributes);
        return value.find() ? value.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : "";
    }

    private static String jsonField(String object, String name)
    {
        Matcher value = Pattern.compile("\"" + name + "\":\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(object);
        return value.find() ? value.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : "";
    }

    private static String json(String text)
    {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
