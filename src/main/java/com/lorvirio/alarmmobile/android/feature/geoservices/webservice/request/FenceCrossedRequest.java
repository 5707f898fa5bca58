/*
 * Builds the FenceCrossed call that reports a fence crossing. It is authenticated with username,
 * password and device id instead of a customer token. The crossing time goes to the base class,
 * and getFenceCrossingTimestampKey supplies CrossingTimeUtc as the key name for it. This class
 * posts the direction, fence id, crossing position and location precision.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.FenceCrossedResponseParser;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.FenceCrossedResponse;
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig;
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper;
import com.lorvirio.alarmmobile.geoservices.request.BaseFenceCrossedRequest;

import java.io.IOException;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FenceCrossedRequest extends BaseFenceCrossedRequest<FenceCrossedResponse> {
    public FenceCrossedRequest(String username, String password, String lastDeviceID, long fenceId, int direction, double latitudeAtCrossing, double longitudeAtCrossing, double locationPrecisionAtCrossingMeters, Date timestampWhenCrossed){
        super(username, password, lastDeviceID, timestampWhenCrossed);

        // Direction is posted as a raw integer, and its range is not checked here.
        setPostData("Direction", Integer.toString(direction));
        setPostData("FenceId", Long.toString(fenceId));
        setPostData("LatitudeAtCrossing", Double.toString(latitudeAtCrossing));
        setPostData("LongitudeAtCrossing", Double.toString(longitudeAtCrossing));
        // The precision is posted as given, for example 12.5 becomes "12.5".
        setPostData("LocationPrecisionAtCrossingMeters", Double.toString(locationPrecisionAtCrossingMeters));
    }

    @Override
    protected FenceCrossedResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new FenceCrossedResponseParser().parse(parser);
    }

    @Override
    protected BuildConfigHelper getBuildConfigHelper() {
        // Returns a new AlarmBuildConfig on each call.
        return new AlarmBuildConfig();
    }

    @Override
    protected String getAction() {
        return "FenceCrossed";
    }

    @Override
    protected String getFenceCrossingTimestampKey() {
        return "CrossingTimeUtc";
    }
}
