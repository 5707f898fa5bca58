/*
 * Turns one thermostat element into a ThermostatItem. doParse walks tags from the starting element
 * to its matching end tag. The start tag bearing the configured item name supplies the flat
 * attributes through parseAttributes, and known child list elements are handed to their own list
 * parsers. The item name comes from the constructor and must match the element name the calling
 * list uses.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.PeakProtectSubscriptionStatusEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser.SmartScheduleTriggerListParser;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser.ThermostatEventTransparencyItemListParser;
import com.lorvirio.alarmmobile.android.webservice.response.RtsPresetItemListParser;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ThermostatItemParser
        extends BaseParser<ThermostatItem>
{

    /**
     * Element name whose start tag carries the thermostat attributes; any other start tag is
     * checked against the child-list names instead.
     */
    private String mListItemName;


    public ThermostatItemParser(String listItemName) {
        mListItemName = listItemName;
    }


    @Override
    protected ThermostatItem doParse(XmlPullParser pullParser) throws XmlPullParserException, IOException {

        ThermostatItem thermostatItem = new ThermostatItem();

        // Depth of the element the walk starts on; only an end tag back at this depth stops the
        // loop. For example, starting at depth 3, the end of a "cmpl" child at depth 4 keeps the
        // loop going, and the closing tag at depth 3 breaks it.
        int depth = pullParser.getDepth();

        while (true) {

            int eventType = pullParser.getEventType();

            if (eventType == XmlPullParser.START_TAG) {
                String currentNodeName = pullParser.getName();

                if (currentNodeName.equals(mListItemName)) {
                    parseAttributes(thermostatItem, pullParser);
                } else {
                    // Start tags matching none of these names are skipped without error. nextTag
                    // then descends into them, so their children are still checked against these
                    // cases.
                    switch(currentNodeName) {
                        case "crtspl":
                            // The cool and heat variants share a parser type and differ only in
                            // which setter receives the result; the same holds for the setpoint
                            // preset lists below.
                            thermostatItem.setCoolPresetRtsMap((new RtsPresetItemListParser()).parse(pullParser));
                            break;
                        case "hrtspl":
                            thermostatItem.setHeatPresetRtsMap((new RtsPresetItemListParser()).parse(pullParser));
                            break;
                        case "etl":
                            thermostatItem.setEventTransparencyList((new ThermostatEventTransparencyItemListParser()).parse(pullParser));
                            break;
                        case "cmpl":
                            thermostatItem.setCoolPresetSetpointMap((new SetpointPresetItemListParser()).parse(pullParser));
                            break;
                        case "hmpl":
                            thermostatItem.setHeatPresetSetpointMap((new SetpointPresetItemListParser()).parse(pullParser));
                            break;
                        case "sfml":
                            thermostatItem.setSupportedFanModeAndDurationList((new FanModeItemListParser()).parse(pullParser));
                            break;
                        case "sstl":
                            thermostatItem.setSmartScheduleTriggerList((new SmartScheduleTriggerListParser()).parse(pullParser));
                            break;
                    }
                }
            }
            else if (eventType == XmlPullParser.END_TAG) {
                if (pullParser.getDepth() == depth) {
                    break;
                }
            }

            // Advances to the next start or end tag; under the XmlPullParser contract, nextTag
            // throws if it meets non-whitespace text in between.
            pullParser.nextTag();
        }

        return thermostatItem;
    }


    /**
     * Attributes passed raw to Integer.parseInt or Double.parseDouble are required, because a
     * missing one comes back null and the parse throws. Raw Boolean.parseBoolean turns a missing
     * value into false. Later attributes go through the base helpers, which are given explicit
     * defaults.
     */
    protected void parseAttributes(ThermostatItem thermostatItem, XmlPullParser pullParser) {
        // Common
        thermostatItem.setId(Integer.parseInt(pullParser.getAttributeValue(null, "did")));
        thermostatItem.setCustomerId(Integer.parseInt(pullParser.getAttributeValue(null, "cid")));
        // String attributes read raw, such as "tn", "ctd" and the sensor id lists, stay null when
        // absent.
        thermostatItem.setThermostatName(pullParser.getAttributeValue(null, "tn"));

        thermostatItem.setAcSetBack(Double.parseDouble(pullParser.getAttributeValue(null, "asb")));
        thermostatItem.setHeaterSetBack(Double.parseDouble(pullParser.getAttributeValue(null, "hsb")));
        thermostatItem.setCurrentTemperature(Double.parseDouble(pullParser.getAttributeValue(null, "ct")));
        thermostatItem.setTempUnits(Integer.parseInt(pullParser.getAttributeValue(null, "tu")));
        thermostatItem.setCurrentTemperatureDate(pullParser.getAttributeValue(null, "ctd"));
        thermostatItem.setTemperatureMode(Integer.parseInt(pullParser.getAttributeValue(null, "tm")));
        thermostatItem.setProgrammingMode(Integer.parseInt(pullParser.getAttributeValue(null, "pm")));
        thermostatItem.setUpdateCommandWasSent(Boolean.parseBoolean(pullParser.getAttributeValue(null, "ucws")));
        thermostatItem.setHasPendingChange(Boolean.parseBoolean(pullParser.getAttributeValue(null, "hpc")));
        thermostatItem.setSupportsAutoMode(Boolean.parseBoolean(pullParser.getAttributeValue(null, "sam")));

        thermostatItem.setSupportsCoolMode(Boolean.parseBoolean(pullParser.getAttributeValue(null, "scm")));
        thermostatItem.setSupportsHeatMode(Boolean.parseBoolean(pullParser.getAttributeValue(null, "shm")));

        thermostatItem.setMinValidCoolTemp(Integer.parseInt(pullParser.getAttributeValue(null, "minvct")));
        thermostatItem.setMaxValidCoolTemp(Integer.parseInt(pullParser.getAttributeValue(null, "maxvct")));
        thermostatItem.setMinValidHeatTemp(Integer.parseInt(pullParser.getAttributeValue(null, "minvht")));
        thermostatItem.setMaxValidHeatTemp(Integer.parseInt(pullParser.getAttributeValue(null, "maxvht")));

        thermostatItem.setSupportsFanMode(Boolean.parseBoolean(pullParser.getAttributeValue(null, "sfm")));
        // "sfmi" and "sfdi" are stored as raw strings; no splitting happens here.
        thermostatItem.setSupportedFanModes(pullParser.getAttributeValue(null, "sfmi"));
        thermostatItem.setCurrentFanMode(Integer.parseInt(pullParser.getAttributeValue(null, "cfm")));
        thermostatItem.setSupportedFanDurations(pullParser.getAttributeValue(null, "sfdi"));
        thermostatItem.setSelectedRemoteTemperatureSensorIds(pullParser.getAttributeValue(null, "rtsid"));
        thermostatItem.setEligibleRemoteTemperatureSensorIds(pullParser.getAttributeValue(null, "esid"));
        thermostatItem.setSupportsSchedules(Boolean.parseBoolean(pullParser.getAttributeValue(null, "ss")));
        thermostatItem.setIsInMalfunction(Boolean.parseBoolean(pullParser.getAttributeValue(null, "mal")));
        thermostatItem.setNeedsSetup(Boolean.parseBoolean(pullParser.getAttributeValue(null, "ns")));
        thermostatItem.setSupportsAdvancedConfiguration(Boolean.parseBoolean(pullParser.getAttributeValue(null, "sac")));
        thermostatItem.setSupportsRemoteTempSensorPairing(Boolean.parseBoolean(pullParser.getAttributeValue(null, "srts")));
        thermostatItem.setForwardingAmbientTemperature(Double.parseDouble(pullParser.getAttributeValue(null, "fat")));
        // Unlike the lines above, "rtes" and "scsis" pass through the getAttributeValue helper
        // with a default before the standard parse call.
        thermostatItem.setRemoteTemperatureEnableStatus(Integer.parseInt(getAttributeValue(pullParser, null, "rtes", 0)));
        thermostatItem.setSupportsCustomSetpointInSchedules(Boolean.parseBoolean(getAttributeValue(pullParser, null, "scsis", false)));

        // Supported modes stay a string, with "0" as the default.
        thermostatItem.setSupportedModes(getAttributeValue(pullParser, null, "sm", "0"));

        // Both step values default to 1, and the humidity display value defaults to -1.
        thermostatItem.setSetpointStepValue(getDouble(pullParser, "sstep", 1d));
        thermostatItem.setTemperatureStepValue(getDouble(pullParser, "tstep", 1d));
        thermostatItem.setHumidityDisplayValueSupported(getBoolean(pullParser, "hdvs", false));
        thermostatItem.setHumidityDisplayValue(getInteger(pullParser, "hdv", -1));

        thermostatItem.setSupportsHvacAnalytics(getBoolean(pullParser, "sha", false));
        thermostatItem.setSupportsThirdPartySettings(getBoolean(pullParser, "stps", false));
        thermostatItem.setThirdPartySettingsUrlDesc(getString(pullParser, "tpsud", ""));
        thermostatItem.setThirdPartySettingsUrl(getString(pullParser, "tpsu", ""));

        // The "ppss" integer, falling back to the value of Unavailable, is converted to the enum
        // through the companion's fromInt.
        thermostatItem.setPeakProtectSubscriptionStatusEnum(PeakProtectSubscriptionStatusEnum.Companion.fromInt(getInteger(pullParser, "ppss", PeakProtectSubscriptionStatusEnum.Unavailable.getValue())));
        thermostatItem.setAutoSetpointBuffer(getDouble(pullParser, "aspb", 0.0));
    }
}
