/*
 * Turns the lock/unlock reply into an empty LockUnlockLocksResponse. Only the common response
 * nodes are read, which the base parser handles under the root tag "lulr".
 */
package com.lorvirio.alarmmobile.android.feature.locks.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.locks.webservice.response.LockUnlockLocksResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LockUnlockLocksResponseParser extends BaseResponseParser<LockUnlockLocksResponse>
{
    @Override
    protected LockUnlockLocksResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // Created empty. parseResponse then fills only the base fields.
        final LockUnlockLocksResponse response = new LockUnlockLocksResponse();
        // Only the base nodes of the reply are read.
        parseResponse("lulr", response, parser);
        return response;
    }
}
