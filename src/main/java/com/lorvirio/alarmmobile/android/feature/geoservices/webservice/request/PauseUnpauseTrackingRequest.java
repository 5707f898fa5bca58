/*
 * Builds the PauseUnpauseTracking call that sets whether tracking is paused for a customer,
 * authenticated with username, password and device id. Because this is not a token request, the
 * customer id is posted explicitly.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.PauseUnpauseTrackingResponseParser;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.PauseUnpauseTrackingResponse;
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig;
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper;
import com.lorvirio.alarmmobile.geoservices.request.BaseGeoFenceRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PauseUnpauseTrackingRequest extends BaseGeoFenceRequest<PauseUnpauseTrackingResponse>
{
    public PauseUnpauseTrackingRequest(String username, String password, String lastDeviceID, int customerId, boolean pause)
    {
        super(username, password, lastDeviceID);
        setPostData("CustomerId", Integer.toString(customerId));
        // Boolean.toString posts "true" to pause and "false" to unpause.
        setPostData("Pause", Boolean.toString(pause));
    }

    @Override
    protected PauseUnpauseTrackingResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new PauseUnpauseTrackingResponseParser().parse(parser);
    }

    @Override
    protected BuildConfigHelper getBuildConfigHelper()
    {
        // Gives the base class an AlarmBuildConfig, as the other username-authenticated requests
        // in this package do.
        return new AlarmBuildConfig();
    }


    @Override
    protected String getAction()
    {
        return "PauseUnpauseTracking";
    }

}
