/*
 * Builds the ChangeSourcePlayState command for one controller and reads its "csppr" reply into a
 * BaseCommandResponse. Unlike the zone-based commands, it addresses sources by their string ids,
 * and the play state goes as the enum's numeric value.
 */
package com.lorvirio.alarmmobile.android.feature.audio.webservice.request;

import android.text.TextUtils;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.SourcePlayStateEnum;
import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Plays, pauses or skips sources of one audio controller, named by their remote source ids.
 */
public class ChangeSourcePlayStateRequest extends BaseAudioCommandRequest<BaseCommandResponse> {

    public ChangeSourcePlayStateRequest(int customerId, int controllerDeviceId, ArrayList<String> remoteSourceIds, SourcePlayStateEnum playState,
                                        boolean showPopup) {
        super(customerId, showPopup);
        setPostData("ControllerDeviceId", Integer.toString(controllerDeviceId));
        // TextUtils.join gives "a,b" for two ids and an empty string for an empty list. A null
        // list throws here, as it is not checked.
        setPostData("RemoteSourceIds", TextUtils.join(",", remoteSourceIds));
        // The enum's getValue number is sent, not its name; a null playState throws here.
        setPostData("PlayState", Integer.toString(playState.getValue()));
    }

    @Override
    protected String getAction() {
        return "ChangeSourcePlayState";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new CommandResponseParser<>("csppr", new BaseCommandResponse()).parse(parser);
    }
}
