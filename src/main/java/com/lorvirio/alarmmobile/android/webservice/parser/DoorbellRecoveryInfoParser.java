package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the "dri" doorbell recovery info: "sri" show, "mh"/"ms" message header and summary, "im"
 * initial message, "anm" advanced network message, "cswnh"/"cswns" same-network header and
 * summary, "rnieh"/"rnies" network-info error header and summary, "ssid", "bssid", "sec".
 */
public class DoorbellRecoveryInfoParser extends BaseParser<DoorbellRecoveryInfo>
{
    @Override
    protected DoorbellRecoveryInfo doParse(XmlPullParser parser)
    {
        DoorbellRecoveryInfo info = new DoorbellRecoveryInfo();
        info.setShowRecoveryInfo(getBoolean(parser, "sri", false));
        info.setMessageHeader(getString(parser, "mh", ""));
        info.setMessageSummary(getString(parser, "ms", ""));
        info.setInitialMessage(getString(parser, "im", ""));
        info.setAdvancedNetworkMessage(getString(parser, "anm", ""));
        info.setConnectToSameWifiNetworkHeader(getString(parser, "cswnh", ""));
        info.setConnectToSameWifiNetworkSummary(getString(parser, "cswns", ""));
        info.setRetrievingNetworkInfoErrorHeader(getString(parser, "rnieh", ""));
        info.setRetrievingNetworkInfoErrorSummary(getString(parser, "rnies", ""));
        info.setSsid(getString(parser, "ssid", ""));
        info.setBssid(getString(parser, "bssid", ""));
        info.setSecurity(getString(parser, "sec", ""));
        return info;
    }
}
