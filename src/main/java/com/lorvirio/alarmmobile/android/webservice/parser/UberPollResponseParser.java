/*
 * Turns the XML body of a poll reply, rooted at an "up" element, into one UberPollResponse that
 * lists which queued device commands have completed and which have timed out. doParse creates the
 * response and hands it to the base class's parseResponse with the root name. The two overridden
 * hooks then fill it: parseAttributes reads the root's flags after the base attributes, and
 * parseInnerNode maps each known child list element to a dedicated list parser and setter. Every
 * list parser is built with the name of the repeated item element inside its list, and any child
 * name not matched goes to the base class.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.audio.webservice.parser.AudioControllerItemListParser;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser.CancelableAlarmListParser;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.parser.CarItemListParser;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.parser.GarageDoorItemListParser;
import com.lorvirio.alarmmobile.android.feature.gates.webservice.parser.GateItemListParser;
import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.ArmingStateItemListParser;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.parser.ShadesListParser;
import com.lorvirio.alarmmobile.android.feature.switches.webservices.parser.SwitchItemListParser;
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.parser.SystemReminderItemListParser;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.parser.RemoteTemperatureSensorItemListParser;
import com.lorvirio.alarmmobile.android.feature.water.webservice.parser.WaterMeterValveItemListParser;
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser.IQRouterPollingDeviceListParser;
import com.lorvirio.alarmmobile.android.webservice.response.UberPollResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for {@link UberPollResponse}.
 */
public class UberPollResponseParser extends BaseResponseParser<UberPollResponse> {

    /**
     * Builds a fresh response on every call, so nothing carries over between parses; the instance
     * is filled in place by the hooks below and then returned.
     */
    @Override
    protected UberPollResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        UberPollResponse result = new UberPollResponse();
        // Passes the root element name "up" together with the response that the base class's
        // parsing should fill.
        parseResponse("up", result, xpp);
        return result;
    }

    /**
     * Reads the two flags on the root element; the super call comes first so the base response
     * attributes are applied before these.
     */
    @Override
    protected void parseAttributes(final UberPollResponse response, final XmlPullParser xpp) {
        super.parseAttributes(response, xpp);

        // Boolean.parseBoolean returns true only for "true" in any letter case, so a missing
        // attribute (null) or other text such as "1" gives false.
        String tmp = xpp.getAttributeValue(null, "hpc");
        response.setHasPendingCommands(Boolean.parseBoolean(tmp));

        // Same rule as above: for example ssrp="TRUE" gives true, while ssrp="yes" or no ssrp
        // attribute gives false.
        tmp = xpp.getAttributeValue(null, "ssrp");
        response.setShouldShowReviewPrompt(Boolean.parseBoolean(tmp));
    }

    /**
     * Dispatches one child of the root by its element name; each case builds a new list parser
     * named after the item element repeated inside that list, and stores the parsed list on the
     * response through the matching setter.
     */
    @Override
    protected void parseInnerNode(final String nodeName, final UberPollResponse response, final XmlPullParser xpp) throws IOException, XmlPullParserException {

        // Cases beginning with "c" feed the setCompleted setters and cases beginning with "to"
        // feed the setTimedOut setters. Most list names are the item name plus a trailing "l",
        // e.g. list "cacl" holds "cac" items. The few exceptions are noted where they occur, so
        // take names from the wire format rather than deriving them.
        switch (nodeName) {

            //region ParseInnerNode cases
            case "cacl":
                // Arming state items are also used for the clear-alarms-for-partition lists below,
                // so a change to ArmingStateItemListParser affects both kinds of list.
                response.setCompletedArmingCommands(
                        new ArmingStateItemListParser("cac").parse(xpp));
                break;

            case "cafcl":
                // AudioControllerItemListParser serves several audio command lists in this switch;
                // only the item element name passed to it differs between them.
                response.setCompletedActivateFavoriteCommands(
                        new AudioControllerItemListParser("cafc").parse(xpp));
                break;

            case "cborcl":
                // Reader items back three completed lists here: buzz-open, plain reader commands
                // and the ButterflyMX buzz-open list further down.
                response.setCompletedBuzzOpenReaderCommands(
                        new ReaderItemListParser("cborc").parse(xpp));
                break;

            case "cbscl":
                // Bypass results are read as sensor status items rather than with a
                // bypass-specific parser.
                response.setCompletedBypassSensorCommands(
                        new SensorStatusItemListParser("cbsc").parse(xpp));
                break;

            case "ccvacl":
                response.setCompletedCancelVerifyAlarmCommands(
                        new CancelableAlarmListParser("ccvac").parse(xpp));
                break;

            case "ccascl":
                response.setCompletedChangeAudioSourceCommands(
                        new AudioControllerItemListParser("ccasc").parse(xpp));
                break;

            case "ccafpcl":
                response.setCompletedClearAlarmsForPartitionCommands(
                        new ArmingStateItemListParser("ccafpc").parse(xpp));
                break;

            case "cgacl":
                response.setCompletedGateCommands(
                        new GateItemListParser("cgac").parse(xpp));
                break;

            case "cgcl":
                response.setCompletedGarageCommands(
                        new GarageDoorItemListParser("cgc").parse(xpp));
                break;

            case "ciaiccl":
                // Every completed irrigation list in this group (initialize-all, rain delay, start
                // schedule, stop watering, turn on/off, turn on zones) is read with
                // IrrigationControllerItemListParser.
                response.setCompletedInitializeAllIrrigationControllersCommands(
                        new IrrigationControllerItemListParser("ciaicc").parse(xpp));
                break;

            case "ciauccl":
                response.setCompletedInitializeAudioControllerCommands(
                        new AudioControllerItemListParser("ciaucc").parse(xpp));
                break;

            case "ciqr":
                // Exception to the naming pattern: the list element is "ciqr" with no trailing
                // "l", while its items are "ciqrc".
                response.setCompletedIqRouterCommands(
                        new IQRouterPollingDeviceListParser("ciqrc").parse(xpp));
                break;

            case "clccl":
                response.setCompletedLocateCarCommands(
                        new CarItemListParser("clcc").parse(xpp));
                break;

            case "clcl":
                response.setCompletedLockCommands(
                        new LockItemListParser("clc").parse(xpp));
                break;

            case "cmuzcl":
                response.setCompletedMuteUnmuteZoneCommands(
                        new AudioControllerItemListParser("cmuzc").parse(xpp));
                break;

            case "cppascl":
                response.setCompletedPlayPauseAudioSourceCommands(
                        new AudioControllerItemListParser("cppasc").parse(xpp));
                break;

            case "crcl":
                response.setCompletedReaderCommands(
                        new ReaderItemListParser("crc").parse(xpp));
                break;

            case "crauccl":
                response.setCompletedRefreshAudioControllerCommands(
                        new AudioControllerItemListParser("craucc").parse(xpp));
                break;

            case "crtsl":
                // Another exception: the list "crtsl" holds "crtsc" items, so the item name is not
                // the list name minus its last letter.
                response.setCompletedRemoteTemperatureSensorItemCommands(
                        new RemoteTemperatureSensorItemListParser("crtsc").parse(xpp));
                break;

            case "csirdcl":
                response.setCompletedSetIrrigationRainDelayCommands(
                        new IrrigationControllerItemListParser("csirdc").parse(xpp));
                break;

            case "cscl":
                response.setCompletedShadeCommands(
                        new ShadesListParser("csc").parse(xpp));
                break;

            case "cspaccl":
                response.setCompletedShortPollingAudioControllerCommands(
                        new AudioControllerItemListParser("cspacc").parse(xpp));
                break;

            case "csiscl":
                response.setCompletedStartIrrigationScheduleCommands(
                        new IrrigationControllerItemListParser("csisc").parse(xpp));
                break;

            case "csiwcl":
                response.setCompletedStopIrrigationWateringCommands(
                        new IrrigationControllerItemListParser("csiwc").parse(xpp));
                break;

            case "cswcl":
                response.setCompletedSwitchesCommands(
                        new SwitchItemListParser("cswc").parse(xpp));
                break;

            case "csrcl":
                response.setCompletedSystemReminderCommands(
                        new SystemReminderItemListParser("csrc").parse(xpp));
                break;

            case "ctatucl":
                // Ambient temperature updates and thermostat commands share
                // ThermostatItemListParser and differ only in element names.
                response.setCompletedThermostatAmbientTempUpdateCommands(
                        new ThermostatItemListParser("ctatuc").parse(xpp));
                break;

            case "ctcl":
                response.setCompletedThermostatCommands(
                        new ThermostatItemListParser("ctc").parse(xpp));
                break;

            case "ctooiccl":
                response.setCompletedTurnOnOffIrrigationControllerCommands(
                        new IrrigationControllerItemListParser("ctooicc").parse(xpp));
                break;

            case "ctoizcl":
                response.setCompletedTurnOnIrrigationZonesCommands(
                        new IrrigationControllerItemListParser("ctoizc").parse(xpp));
                break;

            case "cvzcl":
                response.setCompletedVolumeZoneCommands(
                        new AudioControllerItemListParser("cvzc").parse(xpp));
                break;

            case "cwuucl":
                // Water usage updates and water commands are both read as water meter valve items.
                response.setCompletedWaterUsageUpdateCommands(
                        new WaterMeterValveItemListParser("cwuuc").parse(xpp));
                break;

            case "cwcl":
                response.setCompletedWaterCommands(
                        new WaterMeterValveItemListParser("cwc").parse(xpp));
                break;

            case "cbobmxrcl":
                response.setCompletedButterflyMXBuzzOpenReaderCommands(
                        new ReaderItemListParser("cbobmxrc").parse(xpp));
                break;

            case "toacl":
                // From here the timed-out lists mirror the completed ones, usually with "to" in
                // place of the leading "c" and the same item parser, apart from the cases noted
                // below; a new command type normally needs a case in both groups.
                response.setTimedOutArmingCommands(
                        new ArmingStateItemListParser("toac").parse(xpp));
                break;

            case "toafcl":
                response.setTimedOutActivateFavoriteCommands(
                        new AudioControllerItemListParser("toafc").parse(xpp));
                break;

            case "toborcl":
                response.setTimedOutBuzzOpenReaderCommands(
                        new ReaderItemListParser("toborc").parse(xpp));
                break;

            case "tobscl":
                response.setTimedOutBypassSensorCommands(
                        new SensorStatusItemListParser("tobsc").parse(xpp));
                break;

            case "tocvacl":
                response.setTimedOutCancelVerifyAlarmCommands(
                        new CancelableAlarmListParser("tocvac").parse(xpp));
                break;

            case "tocascl":
                response.setTimedOutChangeAudioSourceCommands(
                        new AudioControllerItemListParser("tocasc").parse(xpp));
                break;

            case "tocafpcl":
                response.setTimedOutClearAlarmsForPartitionCommands(
                        new ArmingStateItemListParser("tocafpc").parse(xpp));
                break;

            case "togacl":
                response.setTimedOutGateCommands(
                        new GateItemListParser("togac").parse(xpp));
                break;

            case "togcl":
                response.setTimedOutGarageCommands(
                        new GarageDoorItemListParser("togc").parse(xpp));
                break;

            //Note: The timed out existence check polling response responds to initialize all irrigation controllers command that timed out.
            case "toiaiccl":
                // Unlike its completed counterpart "ciaiccl", which uses
                // IrrigationControllerItemListParser, this list is read with
                // TimedOutExistenceCheckPollingResponseListParser and stored through an
                // existence-check setter.
                response.setTimedOutIrrigationExistenceCheckPollingResponses(
                        new TimedOutExistenceCheckPollingResponseListParser("toiaicc").parse(xpp));
                break;

            //Note: The timed out existence check polling response responds to initialize audio controller command that timed out.
            case "toiauccl":
                // Also read with the existence-check parser instead of
                // AudioControllerItemListParser, which the completed "ciauccl" list uses, though
                // this setter keeps the command-style name.
                response.setTimedOutInitializeAudioControllerCommands(
                        new TimedOutExistenceCheckPollingResponseListParser("toiaucc").parse(xpp));
                break;

            case "toiqr":
                // Mirrors "ciqr": the list name has no trailing "l" and its items are named
                // "toiqrc".
                response.setTimedOutIqRouterCommands(
                        new IQRouterPollingDeviceListParser("toiqrc").parse(xpp));
                break;

            case "tolccl":
                response.setTimedOutLocateCarCommands(
                        new CarItemListParser("tolcc").parse(xpp));
                break;

            case "tolcl":
                response.setTimedOutLockCommands(
                        new LockItemListParser("tolc").parse(xpp));
                break;

            case "tomuzcl":
                response.setTimedOutMuteUnmuteZoneCommands(
                        new AudioControllerItemListParser("tomuzc").parse(xpp));
                break;

            case "toppascl":
                response.setTimedOutPlayPauseAudioSourceCommands(
                        new AudioControllerItemListParser("toppasc").parse(xpp));
                break;

            case "torcl":
                response.setTimedOutReaderCommands(
                        new ReaderItemListParser("torc").parse(xpp));
                break;

            case "torauccl":
                response.setTimedOutRefreshAudioControllerCommands(
                        new AudioControllerItemListParser("toraucc").parse(xpp));
                break;

            case "trtsl":
                // The prefix here is "t", not "to": list "trtsl" holds "trtsc" items, mirroring
                // "crtsl".
                response.setTimedOutRemoteTemperatureSensorItemCommands(
                        new RemoteTemperatureSensorItemListParser("trtsc").parse(xpp));
                break;

            case "tosirdcl":
                response.setTimedOutSetIrrigationRainDelayCommands(
                        new IrrigationControllerItemListParser("tosirdc").parse(xpp));
                break;

            case "toscl":
                response.setTimedOutShadeCommands(
                        new ShadesListParser("tosc").parse(xpp));
                break;

            case "tospaccl":
                response.setTimedOutShortPollingAudioControllerCommands(
                        new AudioControllerItemListParser("tospacc").parse(xpp));
                break;

            case "tosiscl":
                response.setTimedOutStartIrrigationScheduleCommands(
                        new IrrigationControllerItemListParser("tosisc").parse(xpp));
                break;

            case "tosiwcl":
                response.setTimedOutStopIrrigationWateringCommands(
                        new IrrigationControllerItemListParser("tosiwc").parse(xpp));
                break;

            case "toswcl":
                response.setTimedOutSwitchesCommands(
                        new SwitchItemListParser("toswc").parse(xpp));
                break;

            case "tosrcl":
                response.setTimedOutSystemReminderCommands(
                        new SystemReminderItemListParser("tosrc").parse(xpp));
                break;

            case "totatucl":
                response.setTimedOutThermostatAmbientTempUpdateCommands(
                        new ThermostatItemListParser("totatuc").parse(xpp));
                break;

            case "totcl":
                response.setTimedOutThermostatCommands(
                        new ThermostatItemListParser("totc").parse(xpp));
                break;

            case "totooiccl":
                response.setTimedOutTurnOnOffIrrigationControllerCommands(
                        new IrrigationControllerItemListParser("totooicc").parse(xpp));
                break;

            case "totoizcl":
                response.setTimedOutTurnOnIrrigationZonesCommands(
                        new IrrigationControllerItemListParser("totoizc").parse(xpp));
                break;

            case "tovzcl":
                response.setTimedOutVolumeZoneCommands(
                        new AudioControllerItemListParser("tovzc").parse(xpp));
                break;

            case "towuucl":
                response.setTimedOutWaterUsageUpdateCommands(
                        new WaterMeterValveItemListParser("towuuc").parse(xpp));
                break;

            case "towcl":
                response.setTimedOutWaterCommands(
                        new WaterMeterValveItemListParser("towc").parse(xpp));
                break;

            case "tobobmxrcl":
                response.setTimedOutButterflyMXBuzzOpenReaderCommands(
                        new ReaderItemListParser("tobobmxrc").parse(xpp));
                break;
            //endregion ParserInnerNode cases
            default:
                // Any name not matched above, including a case label that is misspelt, is passed
                // to the base class instead of reaching one of these setters.
                super.parseInnerNode(nodeName, response, xpp);
                break;
        }
    }
}
