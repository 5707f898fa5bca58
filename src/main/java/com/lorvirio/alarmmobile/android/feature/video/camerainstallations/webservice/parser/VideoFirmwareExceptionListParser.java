/*
 * Reads firmware versions, one VideoFirmwareException per element, each holding its fv attribute.
 * The element name comes from the constructor, so one parser serves any list whose items carry fv;
 * fei in the example is one such name.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoFirmwareException;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Firmware versions that cannot be installed: <fel><fei fv="..."/></fel>.
 */
public class VideoFirmwareExceptionListParser extends ArrayListParser<VideoFirmwareException> {
    private final String mListElementName;

    /**
     * The name is the item element, not the list element: pass fei, not fel.
     */
    public VideoFirmwareExceptionListParser(String listElementName) {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected VideoFirmwareException doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        VideoFirmwareException exception = new VideoFirmwareException();
        exception.setFirmwareVersion(getString(parser, "fv", ""));
        return exception;
    }
}
