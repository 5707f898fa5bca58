package standin.server;

import org.w3c.dom.Element;

import java.util.Map;

/**
 * The sign-in area's answers: what the login answer tells of the user (engagement wizards, Community Watch,
 * account setup, app version) from the account's "signin" data, the two-factor code resend, the settings
 * migration and Community Watch.
 */
final class SigninAnswers
{
    private SigninAnswers()
    {
    }

    /** The login answer's engagement and version attributes and the wizards' data, as the account holds them now. */
    static void login(DemoAccount account, Element root, String baseUrl)
    {
        Element signin = DemoAccount.child(account.account, "signin");
        root.setAttribute("cvs", signin.getAttribute("cvs"));
        if ("2".equals(signin.getAttribute("cvs")))
        {
            root.setAttribute("nvdu", baseUrl + signin.getAttribute("nvdu"));
        }
        root.setAttribute("ms", signin.getAttribute("ms"));
        root.setAttribute("cwesr", signin.getAttribute("cwesr"));
        if (!signin.getAttribute("asu").isEmpty())
        {
            root.setAttribute("asu", baseUrl + signin.getAttribute("asu"));
        }
        Element groups = DemoAccount.child(account.account, "systemgroups");
        if ("true".equals(groups.getAttribute("on")))
        {
            root.appendChild(account.copy(DemoAccount.child(groups, "ep"), null));
        }
        for (Element part : DemoAccount.children(signin))
        {
            Element copy = account.copy(part, null);
            if ("nusd".equals(copy.getTagName()))
            {
                // the new user picks from the account's notifications
                copy.appendChild(account.copy(DemoAccount.child(account.account, "nssl"), null));
            }
            root.appendChild(copy);
        }
    }

    /** Fills the answer of one of the area's Actions; returns an error message when it is refused. */
    static String fill(DemoAccount account, String action, Map<String, String> form, Element root)
    {
        Element signin = DemoAccount.child(account.account, "signin");
        switch (action)
        {
            case "SendTwoFactorCode":
                // tfs 1: the pending code was sent again; 3: no code is pending (the app logs out)
                boolean pending = account.twoFactorCode != null;
                root.setAttribute("tfs", pending ? "1" : "3");
                root.setAttribute("msg", pending ? "A new code was sent to " + signin.getAttribute("tfap") : "No code is pending");
                return null;
            case "MigrateAppSettings":
                // the settings move to this phone (or the user declines); either way the state is migrated (2)
                boolean optOut = "true".equals(form.get("OptOutFromMigration"));
                Element geo = account.doc.createElement("mgr");
                geo.setAttribute("ms", Boolean.toString(!optOut && "true".equals(form.get("MigrateGeo"))));
                root.appendChild(geo);
                Element push = account.doc.createElement("mpr");
                push.setAttribute("ms", Boolean.toString(!optOut && "true".equals(form.get("MigratePush"))));
                root.appendChild(push);
                if ("true".equals(push.getAttribute("ms")))
                {
                    account.pushDeviceToken = form.get("DevicePushToken");
                }
                signin.setAttribute("ms", "2");
                return null;
            case "GetCommunityWatchEngagementStatus":
                root.setAttribute("status", signin.getAttribute("cwesr"));
                return null;
            case "SetCommunityWatchEngagementStatus":
                signin.setAttribute("cwesr", form.getOrDefault("EngagementStatus", ""));
                return null;
            case "GetCommunityWatchDevices":
                // the account's cameras, each with its Community Watch choice ("optin")
                Element devices = account.doc.createElement("devices");
                for (Element camera : account.devices("cl"))
                {
                    Element device = account.doc.createElement("device");
                    device.setAttribute("did", camera.getAttribute("did"));
                    device.setAttribute("desc", camera.getAttribute("desc"));
                    device.setAttribute("model", camera.getAttribute("cwm"));
                    device.setAttribute("optin", camera.getAttribute("cwo"));
                    device.setAttribute("thumbnailurl", "");
                    devices.appendChild(device);
                }
                root.appendChild(devices);
                root.setAttribute("email", signin.getAttribute("email"));
                return null;
            case "SetCommunityWatchDeviceEnrollment":
                Element camera = account.device("cl", "did", form.get("DeviceId"));
                if (camera == null)
                {
                    return "Unknown camera " + form.get("DeviceId");
                }
                camera.setAttribute("cwo", form.get("OptIn"));
                return null;
            case "GetSystemGroupMenu":
                // the menu of the group asked for ("sgmil" by its group id)
                Element menu = account.doc.createElement("sgmil");
                for (Element groupMenu : DemoAccount.children(DemoAccount.child(account.account, "systemgroups")))
                {
                    if ("sgmil".equals(groupMenu.getTagName()) && groupMenu.getAttribute("gid").equals(form.get("CustomerId")))
                    {
                        for (Element item : DemoAccount.children(groupMenu))
                        {
                            menu.appendChild(account.copy(item, null));
                        }
                    }
                }
                root.appendChild(menu);
                return null;
            default:
                return null;
        }
    }

    /** Whether the id a request carries as CustomerId is one of the login's system groups. */
    static boolean isSystemGroup(DemoAccount account, String id)
    {
        Element groups = DemoAccount.child(account.account, "systemgroups");
        for (Element group : DemoAccount.children(DemoAccount.child(DemoAccount.child(groups, "ep"), "sgl")))
        {
            if ("true".equals(groups.getAttribute("on")) && group.getAttribute("gid").equals(id))
            {
                return true;
            }
        }
        return false;
    }
}
