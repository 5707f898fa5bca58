package standin.server;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in's answers for the climate and home-system jobs (thermostat settings, schedules and remote temperature
 * sensors, solar history, audio, irrigation, cars and wellness), computed from the demo account and applied to it.
 */
final class ClimateAnswers
{
    private final DemoAccount account;

    ClimateAnswers(DemoAccount account)
    {
        this.account = account;
    }

    /** The account-level element with this name whose attribute has this value, or null. */
    private Element held(String name, String attribute, String value)
    {
        for (Element element : DemoAccount.children(account.account))
        {
            if (element.getTagName().equals(name) && element.getAttribute(attribute).equals(value))
            {
                return element;
            }
        }
        return null;
    }

    private static void copyInto(Element from, Element root, DemoAccount account)
    {
        for (int i = 0; i < from.getAttributes().getLength(); i++)
        {
            root.setAttribute(from.getAttributes().item(i).getNodeName(), from.getAttributes().item(i).getNodeValue());
        }
        for (Element part : DemoAccount.children(from))
        {
            root.appendChild(account.copy(part, null));
        }
    }

    /** GetThermostatSettings ("gtsr"): the settings the account holds for the thermostat DeviceId. */
    String thermostatSettings(Map<String, String> form, Element root)
    {
        Element settings = held("gtsr", "did", form.getOrDefault("DeviceId", ""));
        if (settings == null)
        {
            return "Unknown thermostat " + form.get("DeviceId");
        }
        copyInto(settings, root, account);
        return null;
    }

    /**
     * SetThermostatSettings: SettingsXml's "tsci" values (id, v), combo logic ("cl"), fan-on control ("efoc"), humidity
     * control when sent (HumidityControlEnabled, HumidifySetpoint, DehumidifySetpoint as "hc", "hs", "ds") and the
     * remote sensors the thermostat follows.
     */
    String setThermostatSettings(Map<String, String> form)
    {
        Element settings = held("gtsr", "did", form.getOrDefault("DeviceId", ""));
        Element thermostat = account.device("tl", "did", form.getOrDefault("DeviceId", ""));
        if (settings == null || thermostat == null)
        {
            return "Unknown thermostat " + form.get("DeviceId");
        }
        Matcher sent = Pattern.compile("<tsci id=\"(\\d+)\" v=\"([^\"]*)\"").matcher(form.getOrDefault("SettingsXml", ""));
        while (sent.find())
        {
            for (Element item : DemoAccount.children(DemoAccount.child(settings, "tscl")))
            {
                if (item.getAttribute("id").equals(sent.group(1)))
                {
                    item.setAttribute("v", sent.group(2));
                }
            }
        }
        settings.setAttribute("cl", form.getOrDefault("ComboLogic", settings.getAttribute("cl")));
        settings.setAttribute("efoc", form.getOrDefault("EnableFanOnControl", settings.getAttribute("efoc")));
        settings.setAttribute("hc", form.getOrDefault("HumidityControlEnabled", settings.getAttribute("hc")));
        settings.setAttribute("hs", form.getOrDefault("HumidifySetpoint", settings.getAttribute("hs")));
        settings.setAttribute("ds", form.getOrDefault("DehumidifySetpoint", settings.getAttribute("ds")));
        if (!form.getOrDefault("RemoteTemperatureSensorIds", "").isEmpty())
        {
            thermostat.setAttribute("rtsid", form.get("RemoteTemperatureSensorIds"));
        }
        return null;
    }

    /**
     * SetThermostatTemperatureSensors: the sensors ("a;b", the thermostat by its own id) the thermostat follows; the
     * temperature it goes by ("fat") becomes their average, or its own reading ("ct") when none is chosen.
     */
    String setTemperatureSensors(Map<String, String> form)
    {
        Element thermostat = account.device("tl", "did", form.getOrDefault("DeviceId", ""));
        if (thermostat == null)
        {
            return "Unknown thermostat " + form.get("DeviceId");
        }
        thermostat.setAttribute("rtsid", form.getOrDefault("SensorIds", ""));
        double sum = 0;
        int count = 0;
        for (String id : ids(form.get("SensorIds")))
        {
            Element sensor = account.device("rtsl", "did", id);
            if (sensor != null || id.equals(thermostat.getAttribute("did")))
            {
                sum += Double.parseDouble(sensor != null ? sensor.getAttribute("temp") : thermostat.getAttribute("ct"));
                count++;
            }
        }
        thermostat.setAttribute("fat", count > 0 ? Double.toString(sum / count) : thermostat.getAttribute("ct"));
        account.commandCompleted("ctcl", "ctc", thermostat);
        return null;
    }

    /** The schedule ("tsch") the account holds for a thermostat and temperature mode, or null. */
    private Element schedule(String deviceId, String temperatureMode)
    {
        for (Element schedule : DemoAccount.children(DemoAccount.child(account.account, "tschl")))
        {
            if (schedule.getAttribute("did").equals(deviceId) && schedule.getAttribute("tm").equals(temperatureMode))
            {
                return schedule;
            }
        }
        return null;
    }

    /**
     * GetThermostatSchedules (JSON): the schedule in force for DeviceId and TemperatureMode, and the templates the user
     * may start from, built from the schedule's own away, home and sleep set points.
     */
    String thermostatSchedules(Map<String, String> form)
    {
        Element schedule = schedule(form.getOrDefault("DeviceId", ""), form.getOrDefault("TemperatureMode", ""));
        if (schedule == null)
        {
            return ",\"Success\":\"false\"";
        }
        double[] setpoints = new double[4];
        for (Element transition : DemoAccount.children(schedule))
        {
            setpoints[Integer.parseInt(transition.getAttribute("st"))] = Double.parseDouble(transition.getAttribute("sp"));
        }
        StringBuilder out = new StringBuilder(",\"DeviceId\":").append(schedule.getAttribute("did"))
            .append(",\"ValidThermostat\":true,\"IsTwoDay\":").append(schedule.getAttribute("itd"))
            .append(",\"TemperatureMode\":").append(schedule.getAttribute("tm"));
        // templates: sleep until 6:00, then home (two set points) or home, away from 8:00 to 17:00, home (four)
        int[][] twoSetpoints = {{360, 3}, {1320, 2}, {1440, 3}};
        int[][] fourSetpoints = {{360, 3}, {480, 2}, {1020, 1}, {1320, 2}, {1440, 3}};
        String[] names = {"TwoDayTwoSetpoint", "TwoDayFourSetpoint", "SevenDayTwoSetpoint", "SevenDayFourSetpoint"};
        for (int i = 0; i < names.length; i++)
        {
            out.append(",\"ThermostatScheduleTemplate").append(names[i]).append("\":[");
            String separator = "";
            for (int day = 0; day < (i < 2 ? 2 : 7); day++)
            {
                for (int[] box : i % 2 == 0 ? twoSetpoints : fourSetpoints)
                {
                    out.append(separator);
                    transition(out, day, box[0], setpoints[box[1]], box[1]);
                    separator = ",";
                }
            }
            out.append(']');
        }
        out.append(",\"ThermostatScheduleTransitionsList\":[");
        String separator = "";
        for (Element transition : DemoAccount.children(schedule))
        {
            out.append(separator);
            transition(out, Integer.parseInt(transition.getAttribute("d")), Integer.parseInt(transition.getAttribute("e")),
                Double.parseDouble(transition.getAttribute("sp")), Integer.parseInt(transition.getAttribute("st")));
            separator = ",";
        }
        return out.append(']').toString();
    }

    private static void transition(StringBuilder out, int day, int end, double setpoint, int type)
    {
        out.append("{\"DayOfWeek\":").append(day).append(",\"EndTime\":").append(end)
            .append(",\"SetpointConvertedDecimal\":").append(setpoint).append(",\"SetpointType\":").append(type)
            .append(",\"ComboLogic\":0}");
    }

    /** SetThermostatSchedules: the sent transitions (JSON) become the schedule of DeviceId and TemperatureMode. */
    String setThermostatSchedules(Map<String, String> form)
    {
        Element schedule = schedule(form.getOrDefault("DeviceId", ""), form.getOrDefault("TemperatureMode", ""));
        if (schedule == null)
        {
            return "Unknown thermostat schedule";
        }
        Matcher sent = Pattern.compile("\\{[^{}]*\\}").matcher(form.getOrDefault("ThermostatScheduleTransitionsList", ""));
        List<Element> transitions = new ArrayList<>();
        java.util.Set<String> days = new java.util.HashSet<>();
        while (sent.find())
        {
            Element transition = account.doc.createElement("t");
            transition.setAttribute("d", jsonNumber(sent.group(), "DayOfWeek"));
            transition.setAttribute("e", jsonNumber(sent.group(), "EndTime"));
            transition.setAttribute("sp", jsonNumber(sent.group(), "SetpointConvertedDecimal"));
            transition.setAttribute("st", jsonNumber(sent.group(), "SetpointType"));
            days.add(transition.getAttribute("d"));
            transitions.add(transition);
        }
        if (transitions.isEmpty())
        {
            return "No schedule sent";
        }
        for (Element old : DemoAccount.children(schedule))
        {
            schedule.removeChild(old);
        }
        transitions.forEach(schedule::appendChild);
        schedule.setAttribute("itd", Boolean.toString(days.size() <= 2));
        return null;
    }

    private static String jsonNumber(String object, String key)
    {
        Matcher value = Pattern.compile("\"" + key + "\":(-?[0-9.]+)").matcher(object);
        return value.find() ? value.group(1) : "0";
    }

    /**
     * GetSolarData's other tabs: yesterday ("yss"), the past month ("pmss") and the past twelve months ("pyss") from
     * the account's solar history, each ending at the start of today (GMT), and today's weather ("sw").
     */
    void solarHistory(Element root)
    {
        Element history = DemoAccount.child(account.account, "gsdh");
        java.util.Calendar today = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT"));
        today.set(java.util.Calendar.HOUR_OF_DAY, 0);
        today.set(java.util.Calendar.MINUTE, 0);
        today.set(java.util.Calendar.SECOND, 0);
        long end = today.getTimeInMillis();
        Element weather = account.copy(DemoAccount.child(history, "sw"), null);
        long sunrise = end + Long.parseLong(weather.getAttribute("sr")) * 3600000L;
        long sunset = end + Long.parseLong(weather.getAttribute("ss")) * 3600000L;
        weather.setAttribute("sr", isoDate(sunrise));
        weather.setAttribute("ss", isoDate(sunset));
        root.appendChild(weather);
        String[][] periods = {{"yss", "24"}, {"pmss", "720"}, {"pyss", "8760"}};
        for (String[] period : periods)
        {
            long hours = Long.parseLong(period[1]);
            Element summary = account.doc.createElement(period[0]);
            Element held = DemoAccount.child(history, period[0]);
            for (int i = 0; i < held.getAttributes().getLength(); i++)
            {
                summary.setAttribute(held.getAttributes().item(i).getNodeName(), held.getAttributes().item(i).getNodeValue());
            }
            // yesterday's graph runs from its sunrise to its sunset (a day before today's), the others over the period
            boolean yesterday = "yss".equals(period[0]);
            summary.setAttribute("gll", isoDate(yesterday ? sunrise - 86400000L : end - hours * 3600000L));
            summary.setAttribute("glm", isoDate(end - hours * 1800000L));
            summary.setAttribute("glr", isoDate(yesterday ? sunset - 86400000L : end));
            Element points = account.doc.createElement("dpl");
            for (Element point : DemoAccount.children(held))
            {
                Element dp = account.doc.createElement("dp");
                dp.setAttribute("x", isoDate(end - Long.parseLong(point.getAttribute("h")) * 3600000L));
                dp.setAttribute("y", point.getAttribute("y"));
                points.appendChild(dp);
            }
            summary.appendChild(points);
            root.appendChild(summary);
        }
    }

    /** The form of the solar answer's dates: ISO, GMT. */
    private static String isoDate(long millis)
    {
        return DemoAccount.gmtDate(new java.util.Date(millis)) + "Z";
    }

    /** One part ("azl" zones "azi", "asl" sources "asi", "afl" favorites "afi") of an audio controller, by attribute. */
    private static List<Element> audioParts(Element controller, String list, String attribute, List<String> values)
    {
        List<Element> parts = new ArrayList<>();
        for (Element part : DemoAccount.children(DemoAccount.child(controller, list)))
        {
            if (values == null || values.contains(part.getAttribute(attribute)))
            {
                parts.add(part);
            }
        }
        return parts;
    }

    private static List<String> ids(String text)
    {
        List<String> ids = new ArrayList<>();
        for (String id : (text == null ? "" : text).split("[,;]"))
        {
            if (!id.trim().isEmpty())
            {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /**
     * The audio commands on the controller ControllerDeviceId ("acl"/"aci"): each changes its zones or sources and
     * reports the controller on the next poll under the command's list.
     */
    String audio(String action, Map<String, String> form)
    {
        if ("InitializeAllAudioControllers".equals(action))
        {
            for (Element controller : account.devices("acl"))
            {
                account.commandCompleted("ciauccl", "ciaucc", controller);
            }
            return null;
        }
        Element controller = account.device("acl", "did", form.getOrDefault("ControllerDeviceId", ""));
        if (controller == null)
        {
            return "Unknown audio controller " + form.get("ControllerDeviceId");
        }
        List<String> zones = ids(form.get("ZoneDeviceIds"));
        switch (action)
        {
            case "ChangeSourcePlayState":
                // PlayState 0 pauses, 1 plays; next and previous keep it playing
                for (Element source : audioParts(controller, "asl", "rsi", ids(form.get("RemoteSourceIds"))))
                {
                    source.setAttribute("ip", Boolean.toString(!"0".equals(form.get("PlayState"))));
                }
                account.commandCompleted("cppascl", "cppasc", controller);
                return null;
            case "ChangeAudioSource":
                for (Element zone : audioParts(controller, "azl", "did", zones))
                {
                    zone.setAttribute("p", "true");
                    zone.setAttribute("rsi", form.getOrDefault("RemoteSourceId", ""));
                }
                account.commandCompleted("ccascl", "ccasc", controller);
                return null;
            case "AdjustAudioVolume":
                List<String> volumes = ids(form.get("Volumes"));
                for (int i = 0; i < zones.size() && i < volumes.size(); i++)
                {
                    for (Element zone : audioParts(controller, "azl", "did", java.util.Collections.singletonList(zones.get(i))))
                    {
                        zone.setAttribute("v", volumes.get(i));
                    }
                }
                account.commandCompleted("cvzcl", "cvzc", controller);
                return null;
            case "MuteAudioZones":
                for (Element zone : audioParts(controller, "azl", "did", ids(form.get("ZoneDeviceIdsToMute"))))
                {
                    zone.setAttribute("m", "true");
                }
                for (Element zone : audioParts(controller, "azl", "did", ids(form.get("ZoneDeviceIdsToUnmute"))))
                {
                    zone.setAttribute("m", "false");
                }
                account.commandCompleted("cmuzcl", "cmuzc", controller);
                return null;
            default:
                // ActivateFavorite: the favorite plays in the zones given on its source (named by its "d"), the others stop
                String source = "";
                for (Element favorite : audioParts(controller, "afl", "uid", null))
                {
                    boolean chosen = favorite.getAttribute("uid").equals(form.get("FavoriteId"));
                    favorite.setAttribute("ip", Boolean.toString(chosen));
                    if (chosen)
                    {
                        for (Element played : audioParts(controller, "asl", "n", java.util.Collections.singletonList(favorite.getAttribute("d"))))
                        {
                            played.setAttribute("ip", "true");
                            played.setAttribute("dt1", favorite.getAttribute("n"));
                            source = played.getAttribute("rsi");
                        }
                    }
                }
                for (Element zone : audioParts(controller, "azl", "did", zones))
                {
                    zone.setAttribute("p", "true");
                    zone.setAttribute("rsi", source.isEmpty() ? zone.getAttribute("rsi") : source);
                }
                account.commandCompleted("cafcl", "cafc", controller);
                return null;
        }
    }

    /**
     * The irrigation commands on the controller ControllerDeviceId ("icl"/"ici"): zones "z" (icw watering, wbt/wet
     * begin and end, lwd its length in seconds, Durations in minutes), "zts" the zone to show (the first set
     * watering), schedules "s" (iscw watering), "cs" status, rain delay "rde"/"rdet"; the controller is reported on
     * the next poll under the command's list.
     */
    String irrigation(String action, Map<String, String> form)
    {
        String now = DemoAccount.gmtDate(new java.util.Date());
        if ("InitializeAllIrrigationControllers".equals(action))
        {
            for (Element controller : account.devices("icl"))
            {
                account.commandCompleted("ciaiccl", "ciaicc", controller);
            }
            return null;
        }
        Element controller = account.device("icl", "id", form.getOrDefault("ControllerDeviceId", ""));
        if (controller == null)
        {
            return "Unknown irrigation controller " + form.get("ControllerDeviceId");
        }
        List<Element> zones = DemoAccount.children(DemoAccount.child(controller, "zl"));
        List<Element> schedules = DemoAccount.children(DemoAccount.child(controller, "sl"));
        switch (action)
        {
            case "StopIrrigationWatering":
                for (Element zone : zones)
                {
                    if ("true".equals(zone.getAttribute("icw")))
                    {
                        zone.setAttribute("icw", "false");
                        zone.setAttribute("wet", now);
                    }
                }
                schedules.forEach(schedule -> schedule.setAttribute("iscw", "false"));
                account.commandCompleted("csiwcl", "csiwc", controller);
                return null;
            case "TurnOnIrrigationZones":
                List<String> on = ids(form.get("ZoneIds"));
                List<String> durations = ids(form.get("Durations"));
                for (String id : on)
                {
                    if (zones.stream().noneMatch(zone -> zone.getAttribute("zid").equals(id)))
                    {
                        return "Unknown irrigation zone " + id;
                    }
                }
                for (Element zone : zones)
                {
                    int index = on.indexOf(zone.getAttribute("zid"));
                    if (index >= 0)
                    {
                        zone.setAttribute("icw", "true");
                        zone.setAttribute("wbt", now);
                        zone.setAttribute("lwd", index < durations.size()
                            ? Integer.toString(Integer.parseInt(durations.get(index)) * 60) : zone.getAttribute("lwd"));
                    }
                }
                controller.setAttribute("zts", on.isEmpty() ? controller.getAttribute("zts") : on.get(0));
                account.commandCompleted("ctoizcl", "ctoizc", controller);
                return null;
            case "StartIrrigationSchedule":
                if (schedules.stream().noneMatch(schedule -> schedule.getAttribute("sid").equals(form.get("ScheduleId"))))
                {
                    return "Unknown irrigation schedule " + form.get("ScheduleId");
                }
                for (Element schedule : schedules)
                {
                    schedule.setAttribute("iscw", Boolean.toString(schedule.getAttribute("sid").equals(form.get("ScheduleId"))));
                }
                zones.get(0).setAttribute("icw", "true");
                zones.get(0).setAttribute("wbt", now);
                controller.setAttribute("zts", zones.get(0).getAttribute("zid"));
                account.commandCompleted("csiscl", "csisc", controller);
                return null;
            case "TurnOnOffIrrigationController":
                controller.setAttribute("cs", form.getOrDefault("DesiredState", controller.getAttribute("cs")));
                account.commandCompleted("ctooiccl", "ctooicc", controller);
                return null;
            default:
                // SetIrrigationRainDelay: RainDelayDuration days from now; 0 ends the delay
                long days = Long.parseLong(form.getOrDefault("RainDelayDuration", "0"));
                controller.setAttribute("rde", Boolean.toString(days > 0));
                controller.setAttribute("rdet", days > 0 ? DemoAccount.gmtDate(new java.util.Date(System.currentTimeMillis() + days * 86400000L)) : "");
                account.commandCompleted("csirdcl", "csirdc", controller);
                return null;
        }
    }

    /** The car trips the account holds for one car ("cartrips"/"car" by "did"), newest first. */
    private List<Element> trips(String carId)
    {
        for (Element car : DemoAccount.children(DemoAccount.child(account.account, "cartrips")))
        {
            if (car.getAttribute("did").equals(carId))
            {
                return DemoAccount.children(car);
            }
        }
        return new ArrayList<>();
    }

    /** GetAllTrips ("gatr"): the trips ("tl"/"ti") of the car DeviceId, without their routes. */
    void allTrips(Map<String, String> form, Element root)
    {
        Element list = account.doc.createElement("tl");
        for (Element trip : trips(form.getOrDefault("DeviceId", "")))
        {
            Element copy = account.copy(trip, null);
            copy.removeChild(DemoAccount.child(copy, "r"));
            list.appendChild(copy);
        }
        root.appendChild(list);
    }

    /** GetTripRoute ("gtrr"): the route points ("r"/"cli") of the trip TripId. */
    String tripRoute(Map<String, String> form, Element root)
    {
        for (Element car : DemoAccount.children(DemoAccount.child(account.account, "cartrips")))
        {
            for (Element trip : DemoAccount.children(car))
            {
                if (trip.getAttribute("tid").equals(form.get("TripId")))
                {
                    root.appendChild(account.copy(DemoAccount.child(trip, "r"), null));
                    return null;
                }
            }
        }
        return "Unknown trip " + form.get("TripId");
    }

    /** LocateCar: the car DeviceId reports where it is now (its last known location, dated now) on the next poll. */
    String locateCar(Map<String, String> form)
    {
        Element car = account.device("cal", "did", form.getOrDefault("DeviceId", ""));
        if (car == null)
        {
            return "Unknown car " + form.get("DeviceId");
        }
        DemoAccount.child(car, "lkl").setAttribute("ld", DemoAccount.gmtDate(new java.util.Date()));
        account.commandCompleted("clccl", "clcc", car);
        return null;
    }

    /**
     * GetWellnessActivity ("gwar"): the room sensors' activity ("wail") of the day Date (GMT), from the account's days
     * before today ("wad" "d"); GetWellnessBehavior ("gwbr"): the learned behaviors ("wbl"), the newest value yesterday's.
     */
    void wellness(String action, Map<String, String> form, Element root)
    {
        Element wellness = DemoAccount.child(account.account, "wellness");
        long day = 86400000L;
        long today = System.currentTimeMillis() / day;
        if ("GetWellnessBehavior".equals(action))
        {
            root.setAttribute("mrbd", DemoAccount.gmtDate(new java.util.Date((today - 1) * day)));
            root.appendChild(account.copy(DemoAccount.child(wellness, "wbl"), null));
            return;
        }
        long asked = DemoAccount.parseGmtDate(form.getOrDefault("Date", ""), new java.util.Date()).getTime() / day;
        Element list = account.doc.createElement("wail");
        for (Element activity : DemoAccount.children(wellness))
        {
            if ("wad".equals(activity.getTagName()) && Long.parseLong(activity.getAttribute("d")) == today - asked)
            {
                for (Element item : DemoAccount.children(activity))
                {
                    list.appendChild(account.copy(item, null));
                }
            }
        }
        root.appendChild(list);
    }
}
