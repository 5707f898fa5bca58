package standin.server;

import org.w3c.dom.Element;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's answers for installing a camera: the camera models ("gacmr": "cmi" with mn name, iu image, ct camera
 * type, dt video device type, ci can install, cir why not) and device models ("gadmr": "dm" with the JSON fields of
 * GetAuthorizedDeviceModels) the demo account may install, and its devices not yet installed ("udl", same fields).
 */
final class InstallAnswers
{
    private InstallAnswers()
    {
    }

    /** GetAuthorizedCameraModels: the account's camera models of the asked video device types (all when none), by ModelName when given. */
    static void cameraModels(DemoAccount account, Map<String, String> form, Element root)
    {
        List<String> types = Arrays.asList(form.getOrDefault("VideoDeviceTypes", "").split(";"));
        String name = form.getOrDefault("ModelName", "");
        Element list = account.doc.createElement("cm");
        for (Element model : DemoAccount.children(DemoAccount.child(DemoAccount.child(account.account, "gacmr"), "cm")))
        {
            if ((types.contains("") || types.contains(model.getAttribute("dt")))
                && (name.isEmpty() || name.equals(model.getAttribute("mn"))))
            {
                list.appendChild(model.cloneNode(true));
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

    private static String json(String text)
    {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
