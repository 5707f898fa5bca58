package standin.server;

import org.w3c.dom.Element;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's answers for installing a camera: the camera models ("gacmr": "cmi" with mn name, iu image, ct camera
 * type, dt video device type, ci can install, cir why not) and device models ("gadmr": "dm" with the JSON fields of
 * GetAuthorizedDeviceModels) the demo account may install.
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
    static void deviceModels(DemoAccount account, StringBuilder out)
    {
        StringBuilder models = new StringBuilder();
        for (Element model : DemoAccount.children(DemoAccount.child(account.account, "gadmr")))
        {
            models.append(models.length() == 0 ? "" : ",")
                .append("{\"ModelName\":").append(json(model.getAttribute("ModelName")))
                .append(",\"ImageUrl\":").append(json(model.getAttribute("ImageUrl")))
                .append(",\"CanInstall\":").append(!"false".equals(model.getAttribute("CanInstall")))
                .append(",\"CantInstallReason\":").append(json(model.getAttribute("CantInstallReason")))
                .append(",\"InstallMethodsGroupProperties\":[],\"PreInstallationSteps\":[]")
                .append(",\"MacAddress\":").append(json(model.getAttribute("MacAddress")))
                .append('}');
        }
        out.append(",\"Models\":[").append(models).append(']');
    }

    private static String json(String text)
    {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
