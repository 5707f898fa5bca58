/*
 * Reads a dashboard web-service reply rooted at a "gdr" element into one GetDashboardResponse.
 * doParse builds the empty response and hands it to the inherited parseResponse together with this
 * class's two hooks. parseAttributes fills scalar settings from the root element's attributes.
 * parseInnerNode sends each known child element to a feature-specific parser and stores the
 * returned list or object on the response. Each parser is created fresh for its element, so no
 * parsing state is shared between elements.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser.AmbientCareReceiverListParser;
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser.AmbientDevicesListParser;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.parser.AudioControllerItemListParser;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser.CancelableAlarmParser;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.parser.CarItemListParser;
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.DailySummaryActivityLevelEnum;
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.parsers.DashboardTileListParser;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.parser.GarageDoorItemListParser;
import com.lorvirio.alarmmobile.android.feature.gates.webservice.parser.GateItemListParser;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser.ImageSensorCameraItemListParser;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser.ImageSensorEventHistoryItemListParser;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.parser.LightItemListParser;
import com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.parser.NoiseMonitorListParser;
import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.ArmingStateItemListParser;
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.parser.GetSWADataResponseParser;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.parser.ShadesListParser;
import com.lorvirio.alarmmobile.android.feature.solar.businessobject.SolarCardUiPermutationEnum;
import com.lorvirio.alarmmobile.android.feature.solar.businessobject.SolarEfficiencyRatingEnum;
import com.lorvirio.alarmmobile.android.feature.solar.webservices.parser.TodaySolarProductionDataParser;
import com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices.PanicMessagesListParser;
import com.lorvirio.alarmmobile.android.feature.switches.webservices.parser.SwitchItemListParser;
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.parser.SystemReminderItemListParser;
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.parser.TaskItemListParser;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.parser.RemoteTemperatureSensorItemListParser;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.parser.TroubleItemListParser;
import com.lorvirio.alarmmobile.android.feature.water.webservice.parser.SumpPumpItemListParser;
import com.lorvirio.alarmmobile.android.feature.water.webservice.parser.WaterMeterValveItemListParser;
import com.lorvirio.alarmmobile.android.feature.water.webservice.parser.WaterSensorItemListParser;
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.parser.WellnessBehaviorItemListParser;
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser.IQRouterDeviceListParser;
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser.IQRouterWifiNetworkListParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DashboardResponseParser extends BaseResponseParser<GetDashboardResponse> {

    @Override
    protected GetDashboardResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetDashboardResponse response = new GetDashboardResponse();
        // "gdr" is the root element name handed to parseResponse; the other response parsers here
        // pass their own root names ("dbr", "dlr", "gdclr") in the same way.
        parseResponse("gdr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetDashboardResponse response, XmlPullParser parser) {
        // The base class reads its shared attributes first, and the dashboard-specific fields are
        // layered on top of them.
        super.parseAttributes(response, parser);
        // XmlPullParser.getAttributeValue returns null for a missing attribute, and
        // Boolean.parseBoolean(null) gives false, so an absent "hsr" reads as false rather than
        // failing.
        response.setHasSearchRadius(Boolean.parseBoolean(parser.getAttributeValue(null, "hsr")));
        // "pt", "rtan", "du", "uoi" and "emi" go straight through Integer.parseInt, so each must
        // be present and numeric. A missing attribute gives null, and parseInt(null) throws
        // NumberFormatException.
        response.setPanelType(Integer.parseInt(parser.getAttributeValue(null, "pt")));
        response.setShouldPromptToRateApp(Integer.parseInt(parser.getAttributeValue(null, "rtan")));
        response.setContactUsText(parser.getAttributeValue(null, "cus"));
        response.setDistanceUnits(Integer.parseInt(parser.getAttributeValue(null, "du")));
        response.setUpsellOfferId(Integer.parseInt(parser.getAttributeValue(null, "uoi")));
        response.setEventMessageId(Integer.parseInt(parser.getAttributeValue(null, "emi")));
        // From here on, most values are read through getBoolean, getInteger or getString, which
        // take an explicit fallback value instead of calling parseInt directly.
        response.setShouldShowTroubleBeepsRow(getBoolean(parser, "sstbr", false));
        response.setHasIrrigationAccessToken(getBoolean(parser, "hiat", false));
        // "mrbd" is stored as the raw attribute string with no fallback, so it stays null when
        // absent.
        response.setMostRecentBehaviorDate(parser.getAttributeValue(null, "mrbd"));
        response.setGreeting(getString(parser, "gr", ""));
        response.setShowRemoteTempSensorMobileAppCard(getBoolean(parser, "srtsmac", false));
        // -1 is the fallback handed to getInteger for the event filter type.
        response.setBusinessHourEventFilterType(getInteger(parser, "eft", -1));
        // The integer read for "dsal", with 0 as the fallback, is converted through
        // DailySummaryActivityLevelEnum.valueOf before it is stored.
        response.setDSActivityLevel(DailySummaryActivityLevelEnum.valueOf(getInteger(parser, "dsal", 0)));
        response.setUseStandalonePanic(getBoolean(parser, "usp", false));
        // The fallback passed to getInteger comes from TODAY_SOLAR_PRODUCTION_DATA.getValue()
        // rather than from a literal, and fromInt then turns the integer into a
        // SolarCardUiPermutationEnum.
        response.setSolarCardUiToShow(SolarCardUiPermutationEnum.fromInt(getInteger(parser, "scui", SolarCardUiPermutationEnum.TODAY_SOLAR_PRODUCTION_DATA.getValue())));
        response.setConnectSolarAccountExplainerText(getString(parser, "csaet", ""));
        // The same pattern applies to the efficiency rating, with UNKNOWN's own value used as the
        // fallback before the fromInt conversion.
        response.setSolarEfficiencyRating(SolarEfficiencyRatingEnum.fromInt(getInteger(parser, "ser", SolarEfficiencyRatingEnum.UNKNOWN.getValue())));
    }

    @Override
    protected void parseInnerNode(String nodeName, GetDashboardResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        // Child element names are matched exactly and case-sensitively. If an element appears more
        // than once, its setter is called again with the result of the later parse.
        switch (nodeName) {
            case "mrehil":
                // A generic ListParser is used here, given the item element name "mrehi" and an
                // EventHistoryItemParser for each entry.
                response.setMostRecentEventHistoryItems(new ListParser<>("mrehi", new EventHistoryItemParser()).parse(parser));
                break;
            case "tl":
                response.setThermostatItems(new ThermostatItemListParser().parse(parser));
                break;
            case "til":
                response.setTroubleItems(new TroubleItemListParser().parse(parser));
                break;
            case "lil":
                response.setLightItems(new LightItemListParser().parse(parser));
                break;
            case "sil":
                response.setShadeItems(new ShadesListParser().parse(parser));
                break;
            case "swil":
                response.setSwitchItems(new SwitchItemListParser().parse(parser));
                break;
            case "ocbsl":
                response.setSensorStatusItems(new SensorStatusItemListParser().parse(parser));
                break;
            case "cl":
                // Cameras under "cl" use the list parser's no-argument constructor.
                response.setCameraItems(new CameraListItemListParser().parse(parser));
                break;
            case "docl":
                // The same CameraListItemListParser class also handles doorbell cameras, but is
                // told that their items are named "docli".
                response.setDoorbellCameraItems(new CameraListItemListParser("docli").parse(parser));
                break;
            case "ail":
                response.setAlarmItems(new AlarmItemListParser().parse(parser));
                break;
            case "dri":
                response.setDoorbellRecoveryInfo(new DoorbellRecoveryInfoParser().parse(parser));
                break;
            case "bmxril":
                // ReaderItemListParser is shared by "bmxril" and "ril", and the two results are
                // stored in separate fields.
                response.setButterflyMXReaderItems(new ReaderItemListParser().parse(parser));
                break;
            case "panicl":
                response.setPanicItems(new PanicItemListParser().parse(parser));
                break;
            case "ril":
                response.setReaderItems(new ReaderItemListParser().parse(parser));
                break;
            case "loil":
                // The lock list parser receives its item element name, "loi", here.
                // DoorbellCameraListResponseParser uses "lli" instead.
                response.setLockItems(new LockItemListParser("loi").parse(parser));
                break;
            case "asil":
                response.setArmingStateItems(new ArmingStateItemListParser().parse(parser));
                break;
            case "gil":
                response.setLightGroupItems(new LightGroupItemListParser().parse(parser));
                break;
            case "cal":
                response.setCarItems(new CarItemListParser().parse(parser));
                break;
            case "gdil":
                response.setGarageDoorItems(new GarageDoorItemListParser().parse(parser));
                break;
            case "CameraGroups":
                response.setCameraGroupItems(new CameraGroupListParser().parse(parser));
                break;
            case "cai":
                response.setCancelableAlarm(new CancelableAlarmParser().parse(parser));
                break;
            case "sr":
                response.setSystemReminderItems(new SystemReminderItemListParser().parse(parser));
                break;
            case "wbl":
                response.setBehaviorList(new WellnessBehaviorItemListParser().parse(parser));
                break;
            case "spml":
                response.setStandalonePanicMessages(new PanicMessagesListParser().parse(parser));
                break;
            case "iscil":
                response.setImageSensorCameraItems(new ImageSensorCameraItemListParser().parse(parser));
                break;
            case "lius":
                response.setLastImageUploads(new ImageSensorEventHistoryItemListParser().parse(parser));
                break;
            case "advcs":
                response.setUnassociatedAmbientDevices(new AmbientDevicesListParser().parse(parser));
                break;
            case "acrs":
                response.setAmbientCareReceiverItems(new AmbientCareReceiverListParser().parse(parser));
                break;
            case "icl":
                response.setIrrigationControllerItems(new IrrigationControllerItemListParser().parse(parser));
                break;
            case "wvl":
                response.setWaterMeterValveItems(new WaterMeterValveItemListParser().parse(parser));
                break;
            case "gail":
                response.setGateItems(new GateItemListParser().parse(parser));
                break;
            case "rtsl":
                // Remote temperature sensors use the default item name of
                // RemoteTemperatureSensorItemListParser.
                response.setRemoteTemperatureSensorItems(new RemoteTemperatureSensorItemListParser().parse(parser));
                break;
            case "spl":
                response.setSumpPumpsItems(new SumpPumpItemListParser().parse(parser));
                break;
            case "sbtml":
                // The same parser class is reused with item name "sbtms" for the "sbtml" monitor
                // list.
                response.setSBTemperatureMonitorItems(new RemoteTemperatureSensorItemListParser("sbtms").parse(parser));
                break;
            case "wsl":
                response.setWaterSensorsItems(new WaterSensorItemListParser().parse(parser));
                break;
            case "nsl":
                response.setNoiseMonitors(new NoiseMonitorListParser().parse(parser));
                break;
            case "acl":
                response.setAudioControllerItems(new AudioControllerItemListParser().parse(parser));
                break;
            case "tsd":
                response.setTodaySolarData(new TodaySolarProductionDataParser().parse(parser));
                break;
            case "cehil":
                response.setBusinessHourEventHistoryItems(new EventHistoryItemListParser().parse(parser));
                break;
            case "actns":
                response.setActionSets(new ActionSetListParser().parse(parser));
                break;
            case "tskl":
                response.setTaskItemsList(new TaskItemListParser().parse(parser));
                break;
            case "iqrs":
                response.setIqRouterItems(new IQRouterDeviceListParser().parse(parser));
                break;
            case "iqwns":
                response.setWifiNetworkItems(new IQRouterWifiNetworkListParser().parse(parser));
                break;
            case "gswar":
                // Nested response elements such as "gswar" and "gwfsr" are read by their own
                // response parsers and stored as whole objects, not as lists.
                response.setSevereWeatherAlertResponse(new GetSWADataResponseParser().parse(parser));
                break;
            case "gwfsr":
                response.setGetWeatherForecastSummariesResponse(new GetWeatherForecastSummariesResponseParser().parse(parser));
                break;
            case "dtlio":
                response.setDashboardTileSettingsList(new DashboardTileListParser().parse(parser));
                break;
            case "dclio":
                response.setDashboardCardSettingsList(new DashboardCardListParser().parse(parser));
                break;
            // Any element not listed above is passed to the base class, so elements common to all
            // responses are still handled.
            default:
                super.parseInnerNode(nodeName, response, parser);
                break;
        }
    }
}
