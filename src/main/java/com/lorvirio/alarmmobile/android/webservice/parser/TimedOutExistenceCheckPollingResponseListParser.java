/*
 * Parses a list of timed-out existence-check polling responses under a caller-chosen element name,
 * creating a new TimedOutExistenceCheckPollingResponseParser for each list element.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.TimedOutExistenceCheckPollingResponse;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TimedOutExistenceCheckPollingResponseListParser
        extends ArrayListParser<TimedOutExistenceCheckPollingResponse>
{

    /**
     * Set only by the constructor and returned unchanged by getListElementName; there is no
     * default name.
     */
    private String mListElementName;

    public TimedOutExistenceCheckPollingResponseListParser(String listElementName)
    {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName()
    {
        return mListElementName;
    }

    @Override
    protected TimedOutExistenceCheckPollingResponse doParseListElement(XmlPullParser pullParser)
            throws XmlPullParserException, IOException
    {
        // A new parser per element means no parser instance is shared between entries.
        TimedOutExistenceCheckPollingResponseParser timedOutExistenceCheckPollingResponseParser = new TimedOutExistenceCheckPollingResponseParser();
        return timedOutExistenceCheckPollingResponseParser.parse(pullParser);
    }


}
