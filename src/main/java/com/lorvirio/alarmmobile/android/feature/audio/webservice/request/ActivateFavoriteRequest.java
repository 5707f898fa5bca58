/*
 * Builds the POST form for the ActivateFavorite command and reads its "afr" reply into a plain
 * BaseCommandResponse. The constructor sets all three fields, so the request is complete once
 * built. getAction supplies the server action name, and doParseXml supplies the reply's root name.
 */
package com.lorvirio.alarmmobile.android.feature.audio.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Plays a favorite of one audio controller in the given zones.
 */
public class ActivateFavoriteRequest extends BaseAudioCommandRequest<BaseCommandResponse> {

    public ActivateFavoriteRequest(int customerId, int controllerDeviceId, String favoriteUniqueId, ArrayList<Integer> zoneDeviceIds, boolean showPopup) {
        super(customerId, showPopup);
        setPostData("ControllerDeviceId", Integer.toString(controllerDeviceId));
        // A null favorite id is posted as an empty string rather than left out.
        setPostData("FavoriteId", favoriteUniqueId == null ? "" : favoriteUniqueId);
        // All zone ids travel in this one field, joined by buildIntegerList.
        setPostData("ZoneDeviceIds", BaseStringUtils.buildIntegerList(zoneDeviceIds));
    }

    @Override
    protected String getAction() {
        return "ActivateFavorite";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new CommandResponseParser<>("afr", new BaseCommandResponse()).parse(parser);
    }
}
