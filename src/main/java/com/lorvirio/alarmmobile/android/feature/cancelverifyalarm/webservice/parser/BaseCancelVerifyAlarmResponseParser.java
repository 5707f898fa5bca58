package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.BaseCancelVerifyResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This is shared by cancel/verify response parsers. It handles the "cai" node and passes every
 * other node to the base parser.
 */
public abstract class BaseCancelVerifyAlarmResponseParser<T extends BaseCancelVerifyResponse> extends BaseResponseParser<T> {
    @Override
    protected void parseInnerNode(String nodeName, T response, XmlPullParser parser) throws IOException, XmlPullParserException {
        switch (nodeName) {
            case "cai":
                // A fresh parser is used for each node. A repeated "cai" node overwrites the alarm
                // set earlier.
                response.setCancelableAlarm(new CancelableAlarmParser().doParse(parser));
                break;
            default:
                // We didn't match any cases. Either there's a problem on the response or this parser hasn't
                // implemented it. Let the super class parse it.
                super.parseInnerNode(nodeName, response, parser);
                break;
        }
    }
}
