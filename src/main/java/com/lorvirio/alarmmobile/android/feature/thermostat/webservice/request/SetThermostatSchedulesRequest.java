/*
 * Builds the SetThermostatSchedules call. The constructor stores the temperature mode and the
 * transition list as post values, getAction names the server action, and doParseXml reads the
 * command reply into a SetThermostatSchedulesResponse. All post data is fixed when the object is
 * built.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatScheduleTransitionItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.SetThermostatSchedulesResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest;
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Saves a thermostat's schedule for one temperature mode: the day transitions as JSON, in the form
 * GetThermostatSchedules answers them.
 */
public class SetThermostatSchedulesRequest extends BaseDeviceIdTokenRequest<SetThermostatSchedulesResponse> {

    public SetThermostatSchedulesRequest(int customerId, int deviceId, int temperatureMode, List<ThermostatScheduleTransitionItem> transitions) {
        super(customerId, deviceId);
        setPostData("TemperatureMode", Integer.toString(temperatureMode));
        // Moshi needs the full List<ThermostatScheduleTransitionItem> type to choose an adapter,
        // because the element type is erased at runtime. An empty list is sent as "[]".
        setPostData("ThermostatScheduleTransitionsList", JSONParser.INSTANCE.getMoshi()
                .<List<ThermostatScheduleTransitionItem>>adapter(Types.newParameterizedType(List.class, ThermostatScheduleTransitionItem.class))
                .toJson(transitions));
    }

    @Override
    protected String getAction() {
        return "SetThermostatSchedules";
    }

    @Override
    protected SetThermostatSchedulesResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Reads the command reply found under the "stscr" element.
        return new CommandResponseParser<>("stscr", new SetThermostatSchedulesResponse()).parse(parser);
    }
}
