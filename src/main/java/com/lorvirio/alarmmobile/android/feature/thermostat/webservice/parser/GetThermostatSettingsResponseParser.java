/*
 * Turns the XML answer to the thermostat settings request into a GetThermostatSettingsResponse.
 * The base parseResponse walks the "gtsr" root, and the two overrides fill the single
 * ThermostatSettingsItem the response holds: the root's attributes become its scalar settings, and
 * a "tscl" child becomes its configuration list. Each "tsci" entry in that list is read by the
 * nested item parser from its attributes alone.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatSettingsConfigurationItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatSettingsItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSettingsResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;
import com.lorvirio.alarmmobile.android.webservice.parser.ListParser;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Root "gtsr" with the thermostat's settings on it (did, tu, sldl, cl, efoc, hc, hs, ds, sdm, shm,
 * shc, uad, minds, maxds, minhs, maxhs, hse, dse) and its configurable values under "tscl" (items
 * "tsci": id, rw, v, min, max, step).
 */
public class GetThermostatSettingsResponseParser extends BaseResponseParser<GetThermostatSettingsResponse> {

    @Override
    protected GetThermostatSettingsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetThermostatSettingsResponse response = new GetThermostatSettingsResponse();
        // Starts with an empty list so a reply without a "tscl" node still leaves a non-null
        // configuration list; parseInnerNode replaces it when the node appears.
        response.getThermostatSettingsItem().setThermostatSettingsConfigurationList(new java.util.ArrayList<>());
        parseResponse("gtsr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetThermostatSettingsResponse response, XmlPullParser parser) {
        // Lets the base class read its own attributes before the thermostat settings are read.
        super.parseAttributes(response, parser);
        ThermostatSettingsItem item = response.getThermostatSettingsItem();
        // A missing attribute takes the default given here, 0 or false for most fields, so an
        // absent flag reads as unsupported or disabled.
        item.setDeviceId(getInteger(parser, "did", 0));
        item.setTemperatureUnits(getInteger(parser, "tu", 0));
        item.setSupportsLocalDisplayLocking(getBoolean(parser, "sldl", false));
        item.setComboLogic(getInteger(parser, "cl", 0));
        item.setEnableFanOnControl(getInteger(parser, "efoc", 0));
        item.setHumidityControlEnabled(getBoolean(parser, "hc", false));
        item.setHumidifySetpoint(getInteger(parser, "hs", 0));
        item.setDehumidifySetpoint(getInteger(parser, "ds", 0));
        item.setSupportsDehumidifierMode(getBoolean(parser, "sdm", false));
        item.setSupportsHumidifierMode(getBoolean(parser, "shm", false));
        item.setSupportsHumidityControl(getBoolean(parser, "shc", false));
        item.setUsesAcDehumidifier(getBoolean(parser, "uad", false));
        item.setMinDehumidifySetpoint(getInteger(parser, "minds", 0));
        // Humidity set point bounds default to a 0 to 100 range, e.g. a reply with neither "minds"
        // nor "maxds" gives a dehumidify range of 0 to 100 rather than 0 to 0.
        item.setMaxDehumidifySetpoint(getInteger(parser, "maxds", 100));
        item.setMinHumidifySetpoint(getInteger(parser, "minhs", 0));
        item.setMaxHumidifySetpoint(getInteger(parser, "maxhs", 100));
        item.setHumidifySetpointEnabled(getBoolean(parser, "hse", false));
        item.setDehumidifySetpointEnabled(getBoolean(parser, "dse", false));
    }

    @Override
    protected void parseInnerNode(String name, GetThermostatSettingsResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        // A second "tscl" node would replace, not extend, the earlier list; any other child is
        // left to the base class.
        if ("tscl".equals(name)) {
            response.getThermostatSettingsItem().setThermostatSettingsConfigurationList(
                    new ListParser<>("tsci", new ConfigurationItemParser()).parse(parser));
        } else {
            super.parseInnerNode(name, response, parser);
        }
    }

    /**
     * Numbers are read as doubles and narrowed to float, e.g. v="72.5" becomes 72.5f.
     */
    private static class ConfigurationItemParser extends BaseParser<ThermostatSettingsConfigurationItem> {
        @Override
        protected ThermostatSettingsConfigurationItem doParse(XmlPullParser parser) {
            ThermostatSettingsConfigurationItem item = new ThermostatSettingsConfigurationItem();
            item.setSettingID(getInteger(parser, "id", 0));
            item.setReadWrite(getInteger(parser, "rw", 0));
            item.setSelectedValue(getDouble(parser, "v", 0).floatValue());
            item.setMinValue(getDouble(parser, "min", 0).floatValue());
            item.setMaxValue(getDouble(parser, "max", 0).floatValue());
            // The step defaults to 1 rather than 0, so a missing step never yields a zero
            // increment.
            item.setStepIncrementValue(getDouble(parser, "step", 1).floatValue());
            return item;
        }
    }
}
