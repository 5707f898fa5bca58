/*
 * Builds the "SetThermostatMode" command. The constructor stores the mode values and both set
 * points and writes them all as post data, the getters return the stored values, and the reply is
 * read as a generic command response rooted at "stmr".
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sets a thermostat's temperature mode, schedule (programming) mode and set points. The new state
 * comes by polling. With one set point (heat, cool or aux heat mode) it goes in both slots.
 */
public class SetThermostatModeRequest extends BaseDeviceIdTokenRequest<BaseCommandResponse> {
    /**
     * Copies of the posted values, read back through the getters.
     */
    private final int mTemperatureMode;
    private final int mProgrammingMode;
    private final double mAcSetBack;
    private final double mHeaterSetBack;

    public SetThermostatModeRequest(int customerId, int deviceId, int temperatureMode, int programmingMode, double setpoint, boolean sendSetpoints) {
        // For example, a set point of 68 posts "68.0" as both CoolSetpoint and HeatSetpoint.
        this(customerId, deviceId, temperatureMode, programmingMode, setpoint, setpoint, sendSetpoints);
    }

    public SetThermostatModeRequest(int customerId, int deviceId, int temperatureMode, int programmingMode, double acSetBack, double heaterSetBack,
                                    boolean sendSetpoints) {
        super(customerId, deviceId);
        mTemperatureMode = temperatureMode;
        mProgrammingMode = programmingMode;
        mAcSetBack = acSetBack;
        mHeaterSetBack = heaterSetBack;
        setPostData("TemperatureMode", Integer.toString(temperatureMode));
        setPostData("ProgrammingMode", Integer.toString(programmingMode));
        // Locale.US keeps the decimal separator a dot whatever the device locale, and %.1f rounds
        // to one decimal, e.g. 71.74 is posted as "71.7".
        setPostData("CoolSetpoint", String.format(Locale.US, "%.1f", acSetBack));
        setPostData("HeatSetpoint", String.format(Locale.US, "%.1f", heaterSetBack));
        // The set point fields are posted whatever sendSetpoints is; only this flag carries that
        // choice.
        setPostData("SendSetpoints", Boolean.toString(sendSetpoints));
    }

    public int getTemperatureMode() {
        return mTemperatureMode;
    }

    public int getProgrammingMode() {
        return mProgrammingMode;
    }

    public double getAcSetBack() {
        return mAcSetBack;
    }

    public double getHeaterSetBack() {
        return mHeaterSetBack;
    }

    @Override
    protected String getAction() {
        return "SetThermostatMode";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new CommandResponseParser<>("stmr", new BaseCommandResponse()).parse(parser);
    }
}
