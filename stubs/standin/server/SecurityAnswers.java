package standin.server;

import org.w3c.dom.Element;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The security area's answers, from the demo account: panic messages, the central station's test mode,
 * the locks' on-demand codes, and the poll's results (completed or timed-out commands, the review prompt).
 */
final class SecurityAnswers
{
    private SecurityAnswers()
    {
    }

    /** DismissPanicMessages: the messages ("spml"/"panicmsg") whose command ids are in CommandIds ("1,2") are gone. */
    static void dismissPanicMessages(DemoAccount account, Map<String, String> form)
    {
        List<String> ids = Arrays.asList(form.getOrDefault("CommandIds", "").split("[,;]"));
        Element messages = DemoAccount.child(account.dashboard, "spml");
        for (Element message : DemoAccount.children(messages))
        {
            if (ids.contains(message.getAttribute("cmdid")))
            {
                messages.removeChild(message);
            }
        }
    }

    /**
     * GetCSAccountTestModeOptions: whether the system is on test ("ot") and until when ("otu", UTC), and the
     * durations the station offers ("odha"/"od", hours) from the account's test mode ("cstm").
     */
    static void testModeOptions(DemoAccount account, Element root)
    {
        Element testMode = DemoAccount.child(account.account, "cstm");
        String until = onTestUntil(testMode);
        root.setAttribute("ot", Boolean.toString(!until.isEmpty()));
        root.setAttribute("otu", until);
        Element durations = account.doc.createElement("odha");
        for (String hours : testMode.getAttribute("odh").split(","))
        {
            Element duration = account.doc.createElement("od");
            duration.setTextContent(hours);
            durations.appendChild(duration);
        }
        root.appendChild(durations);
    }

    /** SetCSAccountTestMode: OnTest "true" puts the system on test for TestDurationHours, "false" ends the test. */
    static String setTestMode(DemoAccount account, Map<String, String> form, Element root)
    {
        Element testMode = DemoAccount.child(account.account, "cstm");
        if ("true".equals(form.get("OnTest")))
        {
            int hours = Integer.parseInt(form.getOrDefault("TestDurationHours", "0"));
            if (!Arrays.asList(testMode.getAttribute("odh").split(",")).contains(Integer.toString(hours)))
            {
                return "The central station offers no test of " + hours + " hours";
            }
            testMode.setAttribute("otu", testModeDate(new Date(System.currentTimeMillis() + hours * 3600000L)));
        }
        else
        {
            testMode.setAttribute("otu", "");
        }
        root.setAttribute("otu", onTestUntil(testMode));
        return null;
    }

    /** The end of the running test ("otu", as the station writes it in UTC), or "" when the system is not on test. */
    private static String onTestUntil(Element testMode)
    {
        String until = testMode.getAttribute("otu");
        try
        {
            return !until.isEmpty() && testModeFormat().parse(until).after(new Date()) ? until : "";
        }
        catch (java.text.ParseException e)
        {
            return "";
        }
    }

    private static String testModeDate(Date date)
    {
        return testModeFormat().format(date);
    }

    private static SimpleDateFormat testModeFormat()
    {
        SimpleDateFormat format = new SimpleDateFormat("MM/d/yyyy h:mm:ss a", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** The locks list's on-demand code info ("odci": available "aodc" of "todc", the code "odcfl" until "odceutc"). */
    static void onDemandCodeInfo(DemoAccount account, Element root)
    {
        root.appendChild(account.copy(DemoAccount.child(account.account, "odci"), null));
    }

    /**
     * RequestOnDemandCode: a code for the door (valid for an hour) costs one of the available codes; while a code
     * is still valid the same code comes back.
     */
    static String requestOnDemandCode(DemoAccount account, Element root)
    {
        Element info = DemoAccount.child(account.account, "odci");
        boolean active = DemoAccount.parseGmtDate(info.getAttribute("odceutc"), new Date(0)).after(new Date());
        if (!active)
        {
            int available = Integer.parseInt(info.getAttribute("aodc"));
            if (available == 0)
            {
                return "No on-demand codes are left";
            }
            info.setAttribute("aodc", Integer.toString(available - 1));
            info.setAttribute("odcfl", Integer.toString(100000 + new java.util.Random().nextInt(900000)));
            info.setAttribute("odceutc", DemoAccount.gmtDate(new Date(System.currentTimeMillis() + 3600000L)));
        }
        root.setAttribute("odc", info.getAttribute("odcfl"));
        root.setAttribute("odceutc", info.getAttribute("odceutc"));
        return null;
    }

    /**
     * UberPoll: the commands completed since the last poll ("cacl"/"cac", ...), or, when the account lets commands
     * time out, the same kinds as timed out ("toacl"/"toac", ...) with the devices as they were. "ssrp" asks for
     * the review prompt after a completed arming while the dashboard asks for a review dialog ("rtan" 1).
     */
    static void poll(DemoAccount account, Element root)
    {
        root.setAttribute("hpc", "false");
        boolean armed = false;
        boolean timedOut = account.commandsTimeOut() && !account.completedCommands.isEmpty();
        for (Map.Entry<String, List<Element>> completed : account.completedCommands.entrySet())
        {
            Element list = account.doc.createElement(timedOut ? "to" + completed.getKey().substring(1) : completed.getKey());
            for (Element item : completed.getValue())
            {
                list.appendChild(timedOut ? account.timedOut(item) : item);
            }
            root.appendChild(list);
            armed |= "cacl".equals(completed.getKey());
        }
        account.completedCommands.clear();
        if (timedOut)
        {
            account.commandsAnswerAgain();
        }
        root.setAttribute("ssrp", Boolean.toString(armed && !timedOut && "1".equals(account.dashboard.getAttribute("rtan"))));
    }

    /** CancelCommandTimedOut: the pending (timed-out) command of the history event EventID is cancelled. */
    static String cancelCommand(DemoAccount account, Map<String, String> form, Element root)
    {
        for (Element event : DemoAccount.children(account.history))
        {
            if (event.getAttribute("ei").equals(form.get("EventID")) && "1".equals(event.getAttribute("ccs")))
            {
                event.setAttribute("ccs", "2");
                for (Element partition : account.devices("asil"))
                {
                    if (partition.getAttribute("did").equals(event.getAttribute("did")))
                    {
                        partition.setAttribute("ccs", "0");
                    }
                }
                root.setAttribute("ei", form.get("EventID"));
                return null;
            }
        }
        return "No pending command for event " + form.get("EventID");
    }
}
