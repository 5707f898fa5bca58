package com.lorvirio.alarmmobile.android.feature.audio.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.ActionAudioZone;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * The audio zone actions of a scene, read back from the attributes ActionAudioZone.serialize
 * writes: did, dn, ds, v (volume), usi (source id), cdid (controller), ufid (favorite id).
 */
public class ActionAudioZoneListParser extends ArrayListParser<ActionAudioZone> {
    private final String mListElementName;

    public ActionAudioZoneListParser(String listElementName) {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected ActionAudioZone doParseListElement(XmlPullParser parser) {
        ActionAudioZone action = new ActionAudioZone();
        action.setDeviceId(getInteger(parser, "did", 0));
        action.setDeviceName(getString(parser, "dn", ""));
        action.setDesiredOpenCloseStatus(getInteger(parser, "ds", 0));
        action.setZoneVolume(getInteger(parser, "v", 0));
        action.setUniqueSourceId(getString(parser, "usi", ""));
        action.setControllerDeviceId(getInteger(parser, "cdid", 0));
        action.setUniqueFavoriteId(getString(parser, "ufid", ""));
        return action;
    }
}
