/*
 * Builds the GetAllFences call, authenticated with username, password and device id, and can also
 * send the device's current location. GetAllFencesResponseParser turns the reply into a
 * GetAllFencesResponse holding the fence list. getBuildConfigHelper gives the base class an
 * AlarmBuildConfig.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request;

import android.location.Location;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.GetAllFencesResponseParser;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesResponse;
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig;
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper;
import com.lorvirio.alarmmobile.geoservices.request.BaseGeoFenceRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetAllFencesRequest extends BaseGeoFenceRequest<GetAllFencesResponse>
{
    /**
     * This constructor sends no location fields.
     */
    public GetAllFencesRequest(String username, String password, String lastDeviceID)
    {
        super(username, password, lastDeviceID);
    }

    public GetAllFencesRequest(String username, String password, String lastDeviceID, Location currentLocation){
        super(username, password, lastDeviceID);
        // A null location leaves out all three location fields, so the request matches the one
        // built by the three-argument constructor.
        if(currentLocation != null){
            setPostData("Latitude", Double.toString(currentLocation.getLatitude()));
            setPostData("Longitude", Double.toString(currentLocation.getLongitude()));
            // getAccuracy returns a float in meters, which is widened to double before posting,
            // for example 20.0f posts as "20.0".
            setPostData("LocationPrecision", Double.toString(currentLocation.getAccuracy()));
        }
    }

    @Override
    protected GetAllFencesResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new GetAllFencesResponseParser().parse(parser);
    }

    @Override
    protected BuildConfigHelper getBuildConfigHelper()
    {
        return new AlarmBuildConfig();
    }

    @Override
    protected String getAction()
    {
            return "GetAllFences";
    }
}
