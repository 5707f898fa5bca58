/*
 * Builds the ChangeAudioSource command, which names a controller, a remote source and the zones to
 * switch, and reads its "casr" reply into a BaseCommandResponse. All post fields are set in the
 * constructor. getAction and doParseXml only name the server action and the reply root.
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
 * Makes zones of one audio controller play a source.
 */
public class ChangeAudioSourceRequest extends BaseAudioCommandRequest<BaseCommandResponse> {

    public ChangeAudioSourceRequest(int customerId, int controllerDeviceId, String remoteSourceId, ArrayList<Integer> zoneDeviceIds, boolean showPopup) {
        super(customerId, showPopup);
        setPostData("ControllerDeviceId", Integer.toString(controllerDeviceId));
        // A null source id is posted as an empty string instead of being left out.
        setPostData("RemoteSourceId", remoteSourceId == null ? "" : remoteSourceId);
        setPostData("ZoneDeviceIds", BaseStringUtils.buildIntegerList(zoneDeviceIds));
    }

    @Override
    protected String getAction() {
        return "ChangeAudioSource";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new CommandResponseParser<>("casr", new BaseCommandResponse()).parse(parser);
    }
}
