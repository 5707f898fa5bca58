package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum;
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads one sensor: "did" id, "cid", "dn" name, "dt" type, "ds" status, "pdid" partition, "pdst"/"sdst"
 * primary and secondary status text, "sb" supports bypass, "isb" bypassed, "sib" immediate
 * bypassing, "iss" security sensor, "ifs" flex sensor, "ocsam" open/closed with SAM enabled,
 * "dr" device roles (ids separated by ";").
 */
public class SensorStatusItemParser extends BaseParser<SensorStatusItem>
{
    @Override
    protected SensorStatusItem doParse(XmlPullParser parser)
    {
        SensorStatusItem item = new SensorStatusItem();
        item.setDeviceId(getInteger(parser, "did", 0));
        item.setCustomerId(getInteger(parser, "cid", 0));
        item.setDeviceName(getString(parser, "dn", ""));
        item.setDeviceType(getInteger(parser, "dt", 0));
        item.setDeviceStatus(getInteger(parser, "ds", 0));
        item.setPartitionDeviceId(getInteger(parser, "pdid", 0));
        item.setPrimaryDeviceStatusText(getString(parser, "pdst", ""));
        item.setSecondaryDeviceStatusText(getString(parser, "sdst", ""));
        item.setSupportsBypass(getBoolean(parser, "sb", false));
        item.setIsSensorBypassed(getBoolean(parser, "isb", false));
        item.setSensorSupportsImmediateBypassing(getBoolean(parser, "sib", false));
        item.setIsSecuritySensor(getBoolean(parser, "iss", false));
        item.setIsFlexSensor(getBoolean(parser, "ifs", false));
        item.setIsOpenClosedAndSAMEnabledSensor(getBoolean(parser, "ocsam", false));
        item.setDeviceRoles(DeviceRoleEnum.parseDeviceRoles(getString(parser, "dr", "")));
        return item;
    }
}
