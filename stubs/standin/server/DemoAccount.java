package standin.server;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * The demo account of the stand-in server: its login, its customer permissions ("cp"), its devices
 * as the dashboard answer holds them ("gdr") and its event history ("ehis"), kept in memory as XML
 * elements in the web service's own codes. Commands change these elements; the command results
 * wait here for the next poll.
 */
public final class DemoAccount
{
    final Document doc;
    final Element account;
    /** The permissions and the devices of the customer the request being answered acts for (selectCustomer). */
    Element permissions;
    Element dashboard;
    final Element history;
    final Set<String> sessionTokens = new HashSet<>();
    final Set<String> seamlessLoginTokens = new HashSet<>();
    /** Sessions that timed out: the next request on one logs the user in again seamlessly. */
    final Set<String> timedOutSessions = new HashSet<>();
    /** TV login codes handed out, to whether the user has confirmed them on the phone. */
    final Map<String, Boolean> tvLoginCodes = new java.util.concurrent.ConcurrentHashMap<>();
    /** Poll list name ("clcl", ...) to the items of the commands completed since the last poll. */
    final Map<String, List<Element>> completedCommands = new LinkedHashMap<>();
    boolean pushSubscribed;
    boolean pushPaused;
    /** The push token of the app's device (UberUpdatePushDeviceToken, UberSubscribeToPushNotifications). */
    volatile String pushDeviceToken;
    volatile String twoFactorCode;
    /** The forms of the requests received, in order, so a test sees which commands reached the server. */
    private final List<Map<String, String>> mRequests = java.util.Collections.synchronizedList(new ArrayList<>());
    private long mNextEventId = 5000;

    DemoAccount(Path dataFile) throws IOException
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setIgnoringComments(true);
            doc = factory.newDocumentBuilder().parse(dataFile.toFile());
        }
        catch (ParserConfigurationException | SAXException e)
        {
            throw new IOException("Cannot read " + dataFile, e);
        }
        account = doc.getDocumentElement();
        dropText(account);
        permissions = child(account, "cp");
        dashboard = child(account, "gdr");
        history = child(account, "ehis");
        long now = System.currentTimeMillis();
        for (Element event : children(history))
        {
            long ago = Long.parseLong(event.getAttribute("ago"));
            event.removeAttribute("ago");
            event.setAttribute("eda", gmtDate(new Date(now - ago * 60000L)));
        }
    }

    public List<Map<String, String>> getRequests()
    {
        synchronized (mRequests)
        {
            return new ArrayList<>(mRequests);
        }
    }

    /** An attribute of one device as the server holds it now ("loil", "id", "31", "ls"), or null: for tests. */
    public String getDeviceAttribute(String listName, String idAttribute, String id, String attribute)
    {
        Element device = device(listName, idAttribute, id);
        return device == null ? null : device.getAttribute(attribute);
    }

    /** Something changes at the house: one device's attribute now has this value ("ocbsl", "did", "25", "ds", "3"): for tests. */
    public void setDeviceAttribute(String listName, String idAttribute, String id, String attribute, String value)
    {
        device(listName, idAttribute, id).setAttribute(attribute, value);
    }

    /** The push token the server sends this account's notifications to, or null: for tests. */
    public String getPushDeviceToken()
    {
        return pushDeviceToken;
    }

    /** The user confirms a TV's login code on the phone (the web page the TV's QR code opens). */
    public void confirmTvLoginCode(String code)
    {
        tvLoginCodes.replace(code, true);
    }

    /**
     * For tests, before the login: the system is in alarm. The partition lists the active alarm ("ail"),
     * the dashboard carries the alarm the user may still cancel or verify ("cai": buttons for an hour, card
     * for two), and the user gets the permissions for both (1371 the card, 1404 verify, 1405 cancel).
     * A new alarm replaces the one before.
     */
    public void raiseAlarm()
    {
        Element partition = device("asil", "p", "1");
        if (child(partition, "ail") != null)
        {
            partition.removeChild(child(partition, "ail"));
        }
        if (cancelableAlarm() != null)
        {
            dashboard.removeChild(cancelableAlarm());
        }
        Element alarms = doc.createElement("ail");
        Element active = doc.createElement("ai");
        active.setAttribute("id", "1");
        active.setAttribute("ad", "Burglary alarm: Front Door");
        active.setAttribute("adt", gmtDate(new Date()));
        alarms.appendChild(active);
        partition.appendChild(alarms);

        long now = System.currentTimeMillis();
        Element alarm = doc.createElement("cai");
        alarm.setAttribute("id", "7001");
        alarm.setAttribute("cid", account.getAttribute("customerId"));
        alarm.setAttribute("sm", "Burglary alarm");
        alarm.setAttribute("lm", "The Front Door opened while the system was armed.");
        alarm.setAttribute("chd", gmtDate(new Date(now + 7200000L)));
        alarm.setAttribute("bhd", gmtDate(new Date(now + 3600000L)));
        alarm.setAttribute("wcs", "false");
        alarm.setAttribute("iv", "false");
        Element devices = doc.createElement("dal");
        Element device = doc.createElement("da");
        device.setAttribute("id", "21");
        device.setAttribute("dn", "Front Door");
        device.setAttribute("ed", "Opened");
        devices.appendChild(device);
        alarm.appendChild(devices);
        dashboard.appendChild(alarm);

        for (String id : new String[] {"1371", "1404", "1405"})
        {
            denyPermission(Integer.parseInt(id));
            Element permission = doc.createElement("p");
            permission.setAttribute("pid", id);
            permission.setAttribute("pv", "2");
            child(permissions, "pil").appendChild(permission);
        }
    }

    /** For tests, before the login: the user loses one permission (its PermissionEnum id). */
    public void denyPermission(int id)
    {
        for (Element permission : children(child(permissions, "pil")))
        {
            if (permission.getAttribute("pid").equals(Integer.toString(id)))
            {
                child(permissions, "pil").removeChild(permission);
            }
        }
    }

    /** An attribute of the alarm the user may still cancel or verify, as the server holds it now, or null: for tests. */
    public String getCancelableAlarmAttribute(String attribute)
    {
        return cancelableAlarm() == null ? null : cancelableAlarm().getAttribute(attribute);
    }

    /** The alarm the user may still cancel or verify, as the server holds it now ("cai"), or null. */
    Element cancelableAlarm()
    {
        return child(dashboard, "cai");
    }

    void received(Map<String, String> form)
    {
        mRequests.add(form);
    }

    /** With a code set, a login asks for this two-factor code before the session may be used: for tests. */
    public void setTwoFactorCode(String code)
    {
        twoFactorCode = code;
    }

    /** The server ends every open session (as a logout elsewhere does): for tests. */
    public void endSessions()
    {
        sessionTokens.clear();
    }

    /** Every open session times out; the next request on one gets a new session: for tests. */
    public void timeOutSessions()
    {
        timedOutSessions.addAll(sessionTokens);
        sessionTokens.clear();
    }

    /** Whether the server handed out this seamless login token: for tests. */
    public boolean issuedSeamlessLoginToken(String token)
    {
        return seamlessLoginTokens.contains(token);
    }

    public int getCustomerId()
    {
        return Integer.parseInt(account.getAttribute("customerId"));
    }

    /** The second system ("system" in the data file) once a test asked for it; the login's own permissions and devices. */
    private Element mSecondSystem;
    private Element mDefaultPermissions;
    private Element mDefaultDashboard;

    /**
     * For tests, before the login: the login reaches a second system (customer 2002, "Beach House"), listed
     * with its permissions after the login's own.
     */
    public void addSecondSystem()
    {
        mSecondSystem = child(account, "system");
    }

    /** The second system's customer as the login lists it, or null without one. */
    Element secondSystemForLogin()
    {
        return mSecondSystem == null ? null : copy(child(mSecondSystem, "cp"), "cp");
    }

    /**
     * Points permissions and dashboard at the customer a request acts for (its CustomerId; none: the login's own).
     * False when the login has no such customer.
     */
    boolean selectCustomer(String customerId)
    {
        if (mDefaultDashboard == null)
        {
            mDefaultPermissions = permissions;
            mDefaultDashboard = dashboard;
        }
        boolean second = mSecondSystem != null && child(mSecondSystem, "cp").getAttribute("cid").equals(customerId);
        permissions = second ? child(mSecondSystem, "cp") : mDefaultPermissions;
        dashboard = second ? child(mSecondSystem, "gdr") : mDefaultDashboard;
        return customerId == null || second || customerId.equals(Integer.toString(getCustomerId()));
    }

    /** The element name of the system the request acts for when that system holds its own ("gbsr"), else the account's. */
    Element systemData(String name)
    {
        Element own = child((Element) dashboard.getParentNode(), name);
        return own != null ? own : child(account, name);
    }

    /** An attribute of the smart-arming rule with this header ("Wake Up", "ie") as the server holds it now: for tests. */
    public String getSmartArmingRuleAttribute(String header, String attribute)
    {
        for (Element rule : children(child(account, "sarl")))
        {
            if (rule.getAttribute("h").equals(header))
            {
                return rule.getAttribute(attribute);
            }
        }
        return null;
    }

    /** A dashboard element that is no list reports a new value ("tsd", "cpo": the solar output now): for tests. */
    public void setDashboardAttribute(String element, String attribute, String value)
    {
        child(dashboard, element).setAttribute(attribute, value);
    }

    boolean checkCredentials(String login, String password)
    {
        return account.getAttribute("login").equalsIgnoreCase(String.valueOf(login).trim())
            && account.getAttribute("password").equals(password);
    }

    boolean checkPassword(String password)
    {
        return account.getAttribute("password").equals(password);
    }

    boolean checkUserCode(String userCode)
    {
        return account.getAttribute("userCode").equals(userCode);
    }

    /** A new session: its session token (the seamless login token is made once per login). */
    String openSession()
    {
        String token = UUID.randomUUID().toString();
        sessionTokens.add(token);
        return token;
    }

    String newSeamlessLoginToken()
    {
        String token = UUID.randomUUID().toString();
        seamlessLoginTokens.add(token);
        return token;
    }

    /** The device elements of one dashboard list ("loil", "lil", ...). */
    List<Element> devices(String listName)
    {
        Element list = child(dashboard, listName);
        return list == null ? new ArrayList<>() : children(list);
    }

    Element device(String listName, String idAttribute, String id)
    {
        for (Element device : devices(listName))
        {
            if (device.getAttribute(idAttribute).equals(id))
            {
                return device;
            }
        }
        return null;
    }

    /** One reader ("ri") of the account's door list ("rlr") or intercom panel list ("bmxrlr"), or null. */
    Element reader(String listName, String id)
    {
        for (Element reader : children(child(child(account, listName), "ril")))
        {
            if (reader.getAttribute("id").equals(id))
            {
                return reader;
            }
        }
        return null;
    }

    /** Keeps a copy of a changed device, named as the poll answer names it, for the next poll. */
    void commandCompleted(String pollListName, String pollItemName, Element device)
    {
        completedCommands.computeIfAbsent(pollListName, k -> new ArrayList<>()).add(copy(device, pollItemName));
    }

    void addEvent(String description, Element device, String idAttribute, String nameAttribute, int deviceType)
    {
        Element event = doc.createElement("ehi");
        event.setAttribute("eda", gmtDate(new Date()));
        event.setAttribute("etid", "0");
        event.setAttribute("es", "");
        event.setAttribute("ed", description);
        event.setAttribute("did", device.getAttribute(idAttribute));
        event.setAttribute("dd", device.getAttribute(nameAttribute));
        event.setAttribute("ec", "");
        event.setAttribute("dt", Integer.toString(deviceType));
        event.setAttribute("ei", Long.toString(mNextEventId++));
        history.insertBefore(event, history.getFirstChild());
    }

    /** Adds (id "0") or replaces a central-station contact from the "CSContact" element the app sends. */
    String saveContact(String xml)
    {
        Element sent;
        try
        {
            sent = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        }
        catch (ParserConfigurationException | SAXException | IOException | NullPointerException e)
        {
            return "Contact cannot be read";
        }
        Element contacts = child(account, "gcscl");
        Element contact = (Element) doc.importNode(sent, true);
        if ("0".equals(contact.getAttribute("id")) || contact.getAttribute("id").isEmpty())
        {
            contact.setAttribute("id", Long.toString(mNextEventId++));
            contacts.appendChild(contact);
            return null;
        }
        for (Element old : children(contacts))
        {
            if ("CSContact".equals(old.getTagName()) && old.getAttribute("id").equals(contact.getAttribute("id")))
            {
                contacts.replaceChild(contact, old);
                return null;
            }
        }
        return "Unknown contact " + contact.getAttribute("id");
    }

    /** A deep copy under another element name. */
    Element copy(Element element, String name)
    {
        Element copy = (Element) element.cloneNode(true);
        return name == null || name.equals(copy.getTagName()) ? copy : (Element) doc.renameNode(copy, null, name);
    }

    static Element child(Element parent, String name)
    {
        for (Element element : children(parent))
        {
            if (element.getTagName().equals(name))
            {
                return element;
            }
        }
        return null;
    }

    static List<Element> children(Element parent)
    {
        List<Element> list = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
        {
            if (node instanceof Element)
            {
                list.add((Element) node);
            }
        }
        return list;
    }

    private static void dropText(Element element)
    {
        Node node = element.getFirstChild();
        while (node != null)
        {
            Node next = node.getNextSibling();
            if (node instanceof Element)
            {
                dropText((Element) node);
            }
            else
            {
                element.removeChild(node);
            }
            node = next;
        }
    }

    /** The server's date form: GMT, yyyy-MM-ddTHH:mm:ss */
    static String gmtDate(Date date)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    static Date parseGmtDate(String text, Date fallback)
    {
        try
        {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.parse(text);
        }
        catch (Exception e)
        {
            return fallback;
        }
    }

    /** The element as XML text; attribute and child order as held. */
    static void write(StringBuilder out, Element element)
    {
        out.append('<').append(element.getTagName());
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++)
        {
            Node attribute = attributes.item(i);
            out.append(' ').append(attribute.getNodeName()).append("=\"").append(escape(attribute.getNodeValue())).append('"');
        }
        List<Element> children = children(element);
        if (children.isEmpty())
        {
            // a value held as text (the data file holds none; answers may)
            String text = element.getTextContent();
            out.append(text.isEmpty() ? "/>" : ">" + escape(text) + "</" + element.getTagName() + ">");
            return;
        }
        out.append('>');
        for (Element child : children)
        {
            write(out, child);
        }
        out.append("</").append(element.getTagName()).append('>');
    }

    static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** An attribute of one saved clip ("schi", by event id) as the server holds it now, or null: for tests. */
    public String getClipAttribute(String eventId, String attribute)
    {
        for (Element clip : children(child(child(account, "schr"), "sch")))
        {
            if (clip.getAttribute("eid").equals(eventId))
            {
                return clip.getAttribute(attribute);
            }
        }
        return null;
    }

    // area signin: the login's state as the sign-in jobs read it ("signin" in the data file), and its opt-ins
    /** The login lost its access to its systems: requests with its session answer token status 2. */
    volatile boolean accessRevoked;
    /** The service is down: requests answer HTTP 503 and the off-site check reports this message (null: up). */
    volatile String outageMessage;

    private Element signin()
    {
        return child(account, "signin");
    }

    /** For tests, before the login: the account's setup is (not) finished; the login names its page. */
    public void requireAccountSetup(boolean required)
    {
        signin().setAttribute("asu", required ? "/web/AccountSetup" : "");
    }

    /** For tests, before the login: this app version is (not) too old (cvs 2); the login names where the new one is. */
    public void requireNewerAppVersion(boolean required)
    {
        signin().setAttribute("cvs", required ? "2" : "0");
    }

    /** For tests, after the login: the user's access to the system is taken away (false: given back). */
    public void revokeAccess(boolean revoked)
    {
        accessRevoked = revoked;
    }

    /** For tests: the service is down (message) or up again (null). */
    public void reportOutage(String message)
    {
        outageMessage = message;
    }

    /** For tests, before the login: the engagement state the login reports ("ms": 1 migrate, 3 new user setup). */
    public void setEngagementState(int state)
    {
        signin().setAttribute("ms", Integer.toString(state));
    }

    /** For tests, before the login: the Community Watch status the login reports ("cwesr"). */
    public void setCommunityWatchStatus(int status)
    {
        signin().setAttribute("cwesr", Integer.toString(status));
    }

    /** For tests, before the login: this phone's login is the account's Ambient care receiver ("acrme") with this registration status (0: none). */
    public void makeAmbientCareReceiver(int registrationStatus)
    {
        Element acr = child(signin(), "acr");
        acr.setAttribute("rid", registrationStatus == 0 ? "-1" : child(child(account, "acrl"), "acrme").getAttribute("rid"));
        acr.setAttribute("acrr", Integer.toString(registrationStatus));
    }

    /** For tests: the Ambient care receiver with this id ("acr" rid) has no day of steps yet (its "sthl" empty). */
    public void clearAmbientStepsHistory(String receiverId)
    {
        for (Element receiver : children(child(child(account, "acrl"), "acrs")))
        {
            if (receiver.getAttribute("rid").equals(receiverId))
            {
                Element history = child(receiver, "sthl");
                while (history.getFirstChild() != null)
                {
                    history.removeChild(history.getFirstChild());
                }
            }
        }
    }

    /** For tests, before the login: the login reaches a group of systems ("Demo Offices", id 9001) with its own menu. */
    public void addSystemGroup(boolean added)
    {
        child(account, "systemgroups").setAttribute("on", Boolean.toString(added));
    }

    /** An attribute of the login's sign-in state as the server holds it now ("ms", "cwesr"): for tests. */
    public String getSigninAttribute(String attribute)
    {
        return signin().getAttribute(attribute);
    }

    /**
     * An attribute of the account-level data as the server holds it now, the element named by its path from the
     * account ("geo/gd", "gdp"), or null: for tests.
     */
    public String getDataAttribute(String path, String attribute)
    {
        Element element = account;
        for (String name : path.split("/"))
        {
            element = element == null ? null : child(element, name);
        }
        return element == null ? null : element.getAttribute(attribute);
    }

    /** An attribute of the account-level data, the element named as for getDataAttribute, takes a new value: for tests. */
    public void setDataAttribute(String path, String attribute, String value)
    {
        Element element = account;
        for (String name : path.split("/"))
        {
            element = child(element, name);
        }
        element.setAttribute(attribute, value);
    }

    /** An account-level list, the element named as for getDataAttribute ("acrl/elgl", "gdr/cl"), loses all its entries: for tests. */
    public void clearDataList(String path)
    {
        Element element = account;
        for (String name : path.split("/"))
        {
            element = child(element, name);
        }
        while (element.getFirstChild() != null)
        {
            element.removeChild(element.getFirstChild());
        }
    }

    /** A thermostat setting's value ("tsci" v) as the server holds it now, or null: for tests. */
    public String getThermostatSetting(String deviceId, String settingId)
    {
        for (Element settings : children(account))
        {
            if (settings.getTagName().equals("gtsr") && settings.getAttribute("did").equals(deviceId))
            {
                for (Element item : children(child(settings, "tscl")))
                {
                    if (item.getAttribute("id").equals(settingId))
                    {
                        return item.getAttribute("v");
                    }
                }
            }
        }
        return null;
    }

    /** The schedule of a thermostat and temperature mode as the server holds it now ("day,end,setpoint,type"): for tests. */
    public List<String> getThermostatSchedule(String deviceId, String temperatureMode)
    {
        List<String> transitions = new ArrayList<>();
        for (Element schedule : children(child(account, "tschl")))
        {
            if (schedule.getAttribute("did").equals(deviceId) && schedule.getAttribute("tm").equals(temperatureMode))
            {
                for (Element t : children(schedule))
                {
                    transitions.add(t.getAttribute("d") + "," + t.getAttribute("e") + "," + t.getAttribute("sp") + "," + t.getAttribute("st"));
                }
            }
        }
        return transitions;
    }

    /** An attribute of an audio source ("asi" by "rsi") of a controller as the server holds it now, or null: for tests. */
    public String getAudioSourceAttribute(String controllerId, String remoteSourceId, String attribute)
    {
        Element controller = device("acl", "did", controllerId);
        for (Element source : controller == null ? new ArrayList<Element>() : children(child(controller, "asl")))
        {
            if (source.getAttribute("rsi").equals(remoteSourceId))
            {
                return source.getAttribute(attribute);
            }
        }
        return null;
    }

    /** An audio zone ("azi" by "did") of a controller reports a new value ("p" false: it is off): for tests. */
    public void setAudioZoneAttribute(String controllerId, String zoneId, String attribute, String value)
    {
        for (Element zone : children(child(device("acl", "did", controllerId), "azl")))
        {
            if (zone.getAttribute("did").equals(zoneId))
            {
                zone.setAttribute(attribute, value);
            }
        }
    }

    /** An attribute of an irrigation zone ("z" by "zid") of a controller as the server holds it now, or null: for tests. */
    public String getIrrigationZoneAttribute(String controllerId, String zoneId, String attribute)
    {
        Element controller = device("icl", "id", controllerId);
        for (Element zone : controller == null ? new ArrayList<Element>() : children(child(controller, "zl")))
        {
            if (zone.getAttribute("zid").equals(zoneId))
            {
                return zone.getAttribute(attribute);
            }
        }
        return null;
    }

    /** An attribute of one item of an account-level list ("iqdpl", "pid", "kids", "ip"), or null: for tests. */
    public String getAccountItemAttribute(String listName, String idAttribute, String id, String attribute)
    {
        for (Element item : children(child(account, listName)))
        {
            if (item.getAttribute(idAttribute).equals(id))
            {
                return item.getAttribute(attribute);
            }
        }
        return null;
    }

    /** The descriptions of the history's events, newest first: for tests. */
    public List<String> getEventDescriptions()
    {
        List<String> descriptions = new ArrayList<>();
        for (Element event : children(history))
        {
            descriptions.add(event.getAttribute("ed"));
        }
        return descriptions;
    }

    /**
     * For tests, before the login: the system's panic buttons are standalone panic devices. The dashboard shows
     * them on their own card ("usp", card 40) and the messages of the panics they raised ("spml"/"panicmsg").
     */
    public void useStandalonePanic()
    {
        dashboard.setAttribute("usp", "true");
        Element card = doc.createElement("dcli");
        card.setAttribute("ct", "40");
        card.setAttribute("is", "true");
        card.setAttribute("iue", "true");
        child(dashboard, "dclio").appendChild(card);
        String[] messages = {"Police panic from the Bedroom Pendant", "Medical panic from the Kitchen Pendant"};
        for (int i = 0; i < messages.length; i++)
        {
            Element message = doc.createElement("panicmsg");
            message.setAttribute("cmdid", Integer.toString(9001 + i));
            message.setAttribute("pmsg", messages[i]);
            child(dashboard, "spml").appendChild(message);
        }
    }

    /** For tests, before the login: the dashboard asks for the review dialog ("rtan" 1) until the user answered it. */
    public void askForAppReview()
    {
        dashboard.setAttribute("rtan", "1");
    }

    /** The dashboard as it was when a test asked for the next command to time out, and the newest event then. */
    private Element mBeforeTimeOut;
    private org.w3c.dom.Node mNewestEventBeforeTimeOut;

    /**
     * For tests, after the login: the panel does not answer the next command. The poll reports it timed out, the
     * devices keep their state, and the command waits as pending ("ccs" 1) in the history until it is cancelled.
     */
    public void timeOutNextCommand()
    {
        mBeforeTimeOut = (Element) dashboard.cloneNode(true);
        mNewestEventBeforeTimeOut = history.getFirstChild();
    }

    boolean commandsTimeOut()
    {
        return mBeforeTimeOut != null;
    }

    /**
     * The timed-out poll item ("toac", ...) for a completed one: the device it copies gets back its state from
     * before the command, a partition shows the pending command, and the command's events wait as pending.
     */
    Element timedOut(Element item)
    {
        for (org.w3c.dom.Node event = history.getFirstChild(); event != null && event != mNewestEventBeforeTimeOut; event = event.getNextSibling())
        {
            // a command ("C") that waits at the server
            ((Element) event).setAttribute("es", "C");
            ((Element) event).setAttribute("ccs", "1");
        }
        mNewestEventBeforeTimeOut = history.getFirstChild();
        for (Element list : children(dashboard))
        {
            List<Element> devices = children(list);
            for (int i = 0; i < devices.size(); i++)
            {
                if (sameAttributes(devices.get(i), item))
                {
                    Element before = children(child(mBeforeTimeOut, list.getTagName())).get(i);
                    NamedNodeMap attributes = before.getAttributes();
                    for (int a = 0; a < attributes.getLength(); a++)
                    {
                        devices.get(i).setAttribute(attributes.item(a).getNodeName(), attributes.item(a).getNodeValue());
                    }
                    if (devices.get(i).hasAttribute("ccs"))
                    {
                        devices.get(i).setAttribute("ccs", "1");
                    }
                    return copy(devices.get(i), "to" + item.getTagName().substring(1));
                }
            }
        }
        return copy(item, "to" + item.getTagName().substring(1));
    }

    private static boolean sameAttributes(Element a, Element b)
    {
        if (a.getAttributes().getLength() != b.getAttributes().getLength())
        {
            return false;
        }
        for (int i = 0; i < a.getAttributes().getLength(); i++)
        {
            Node attribute = a.getAttributes().item(i);
            if (!attribute.getNodeValue().equals(b.getAttribute(attribute.getNodeName())))
            {
                return false;
            }
        }
        return true;
    }

    /** The next commands are answered again (the poll that reported the timed-out one has run). */
    void commandsAnswerAgain()
    {
        mBeforeTimeOut = null;
    }

    /** An attribute of an account-level element ("odci", "aodc") as the server holds it now: for tests. */
    public String getAccountAttribute(String element, String attribute)
    {
        return child(account, element).getAttribute(attribute);
    }

    /** An attribute of the history event with this id ("ei") as the server holds it now, or null: for tests. */
    public String getEventAttribute(String eventId, String attribute)
    {
        for (Element event : children(history))
        {
            if (event.getAttribute("ei").equals(eventId))
            {
                return event.getAttribute(attribute);
            }
        }
        return null;
    }

    /** Sets an attribute of the history event with this id ("ei"): for tests. */
    public void setEventAttribute(String eventId, String attribute, String value)
    {
        for (Element event : children(history))
        {
            if (event.getAttribute("ei").equals(eventId))
            {
                event.setAttribute(attribute, value);
            }
        }
    }

    /**
     * For tests, before the login: the system also has an OpenEye camera (stream protocol "sp" 5) that streams through
     * GetOpenEyeStreamProperties from its relay ("ve") and direct ("de") endpoints on channel "ch".
     */
    public void addOpenEyeCamera()
    {
        Element camera = doc.createElement("cli");
        String[][] attributes = {{"did", "72"}, {"uid", "2001"}, {"ma", "001122334466"}, {"desc", "Porch OpenEye"}, {"sp", "5"},
            {"ve", "oesp://127.0.0.1/openeye/72/relay"}, {"de", "oesp://127.0.0.1/openeye/72/direct"}, {"ch", "3"},
            {"en", "true"}, {"utc", "false"}};
        for (String[] attribute : attributes)
        {
            camera.setAttribute(attribute[0], attribute[1]);
        }
        child(dashboard, "cl").appendChild(camera);
    }

    /** A setting of one doorbell camera ("gcdsr" by did) as the server holds it now, or null: for tests. */
    public String getDoorbellSetting(String deviceId, String attribute)
    {
        for (Element settings : children(child(account, "gcdsl")))
        {
            if (settings.getAttribute("did").equals(deviceId))
            {
                return settings.getAttribute(attribute);
            }
        }
        return null;
    }

    /** The value ("csk") of a device setting (by "uid") as the server holds it now, or null: for tests. */
    public String getDeviceSettingValue(String uniqueSettingId)
    {
        for (Element list : children(child(account, "devicesettings")))
        {
            for (Element setting : children(list))
            {
                if (setting.getAttribute("uid").equals(uniqueSettingId))
                {
                    return setting.getAttribute("csk");
                }
            }
        }
        return null;
    }

    /** For tests, before the login: a second scene, "Away" (id 102, locking the front door), after "Good Night". */
    public void addSecondScene()
    {
        Element scene = doc.createElement("actn");
        scene.setAttribute("id", "102");
        scene.setAttribute("n", "Away");
        scene.setAttribute("img", "");
        scene.setAttribute("c", "0");
        scene.setAttribute("t", "0");
        Element lock = doc.createElement("lali");
        lock.setAttribute("did", "31");
        lock.setAttribute("dn", "Front Door Lock");
        lock.setAttribute("ds", "2");
        scene.appendChild(doc.createElement("lal")).appendChild(lock);
        child(dashboard, "actns").appendChild(scene);
    }

    /** An attribute of one recording schedule ("rsl/rli" by sid) as the server holds it now, or null: for tests. */
    public String getRecordingSchedule(String scheduleId, String attribute)
    {
        for (Element schedule : children(child(account, "rsl")))
        {
            if (schedule.getAttribute("sid").equals(scheduleId))
            {
                return schedule.getAttribute(attribute);
            }
        }
        return null;
    }

    /**
     * For tests, before the login: the demo user is the account's Ambient care receiver ("acrme"): the login reports
     * its id with no registration step left to take (status 0, so no wizard) and the user gets the care-receiving
     * permission (1472).
     */
    public void makeAmbientCareReceiverOfAccount()
    {
        Element self = child(child(account, "acrl"), "acrme");
        makeAmbientCareReceiver(0);
        child(signin(), "acr").setAttribute("rid", self.getAttribute("rid"));
        Element permission = doc.createElement("p");
        permission.setAttribute("pid", "1472");
        permission.setAttribute("pv", "2");
        child(permissions, "pil").appendChild(permission);
    }

    /**
     * For tests, before the login: a second doorbell, "Back Doorbell" (did 76), that streams over SIP ("sp" 2) and talks
     * both ways at once ("sfd"): its call answers with a SIP endpoint and its talk button opens the talk channel.
     */
    public void addSipDoorbell()
    {
        Element doorbell = copy(child(child(child(account, "gdclr"), "dcl"), "cli"), null);
        doorbell.setAttribute("did", "76");
        doorbell.setAttribute("ma", "001122334478");
        doorbell.setAttribute("desc", "Back Doorbell");
        doorbell.setAttribute("vre", "sip:127.0.0.1:5060");
        doorbell.setAttribute("sp", "2");
        doorbell.setAttribute("sfd", "true");
        child(child(account, "gdclr"), "dcl").appendChild(doorbell);
    }

    /** An attribute of one doorbell camera ("gdclr/dcl/cli" by did) as the server holds it now, or null: for tests. */
    public String getDoorbellAttribute(String deviceId, String attribute)
    {
        for (Element doorbell : children(child(child(account, "gdclr"), "dcl")))
        {
            if (doorbell.getAttribute("did").equals(deviceId))
            {
                return doorbell.getAttribute(attribute);
            }
        }
        return null;
    }

    /** For tests, before the login: the intercom account is not linked yet, so the account has no intercom panels. */
    public void unlinkIntercom()
    {
        Element panels = child(child(account, "bmxrlr"), "ril");
        while (panels.getFirstChild() != null)
        {
            panels.removeChild(panels.getFirstChild());
        }
    }

    /** Test opt-in: a camera waiting to be set up is in reach, its local HTTP API on port of 127.0.0.1 (GetCameraInstallationInfo lists it). */
    public void cameraAtAccessPoint(int port)
    {
        child(account, "cinfl").setAttribute("pp", Integer.toString(port));
    }
}
