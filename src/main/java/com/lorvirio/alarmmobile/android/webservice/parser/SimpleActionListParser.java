/*
 * Parses a list of simple actions whose element name is chosen by the caller, delegating each
 * element to a fresh SimpleActionParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.SimpleAction;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SimpleActionListParser
        extends ArrayListParser<SimpleAction>
{
	private String mListElementName;

    /**
     * This is the only constructor, so each instance needs an element name; it is stored as given
     * and later returned by getListElementName.
     */
    public SimpleActionListParser(String listElementName) {
        mListElementName = listElementName;
    }

    @Override
    protected SimpleAction doParseListElement(XmlPullParser pullParser)
        throws XmlPullParserException, IOException
    {
        SimpleAction simpleAction = (new SimpleActionParser()).parse(pullParser);
		
		return simpleAction;
    }

	@Override
	protected String getListElementName()
	{
		return mListElementName;
	}
}
