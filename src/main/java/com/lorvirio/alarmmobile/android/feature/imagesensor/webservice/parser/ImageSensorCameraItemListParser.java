package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Image sensors, one per "isci" element: did, d (name), spn (peek in now), spm (peek in at next
 * motion), siu (upload on request).
 */
public class ImageSensorCameraItemListParser extends ArrayListParser<ImageSensorCameraItem> {

    @Override
    protected String getListElementName() {
        return "isci";
    }

    @Override
    protected ImageSensorCameraItem doParseListElement(XmlPullParser parser) {
        ImageSensorCameraItem item = new ImageSensorCameraItem();
        item.setDeviceId(getInteger(parser, "did", 0));
        item.setDescription(getString(parser, "d", ""));
        item.setSupportsPeekInNow(getBoolean(parser, "spn", false));
        item.setSupportsPeekInMotion(getBoolean(parser, "spm", false));
        item.setSupportsImageUpload(getBoolean(parser, "siu", false));
        return item;
    }
}
