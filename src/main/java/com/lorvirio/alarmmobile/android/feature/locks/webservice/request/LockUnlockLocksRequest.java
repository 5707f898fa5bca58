/*
 * Builds the token-authenticated "LockUnlockLocks" command, which asks for the listed locks to
 * move to a desired status. The reply is parsed with LockUnlockLocksResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.locks.webservice.request;

import com.lorvirio.alarmmobile.android.feature.locks.webservice.parser.LockUnlockLocksResponseParser;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.response.LockUnlockLocksResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Lock / Unlock command request.
 */
public class LockUnlockLocksRequest extends BaseTokenRequest<LockUnlockLocksResponse>
{
    public LockUnlockLocksRequest(int sessionId, ArrayList<Integer> locksList, int desiredStatus, boolean isOnDemandCode) {
        super(sessionId);

        // Lock ids are joined into one post value by BaseStringUtils.buildIntegerList.
        setPostData("LocksList", BaseStringUtils.buildIntegerList(locksList));
        setPostData("DesiredStatus", Integer.toString(desiredStatus));
        // The AddToPendingCommands field is filled from isOnDemandCode and written as "true" or
        // "false" by Boolean.toString.
        setPostData("AddToPendingCommands", Boolean.toString(isOnDemandCode));
    }

    @Override
    protected LockUnlockLocksResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new parser is made for each response, so parsing shares no state between requests.
        return new LockUnlockLocksResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "LockUnlockLocks";
    }
}
