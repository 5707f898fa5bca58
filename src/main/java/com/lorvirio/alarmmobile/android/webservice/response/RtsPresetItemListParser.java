/*
 * Parses a list of RtsPresetItem entries from XML. It uses the element name "rtspi", and hands
 * each element to a new RtsPresetItemParser, building on the ArrayListParser base.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RtsPresetItemListParser extends ArrayListParser<RtsPresetItem> {
	private String listElementName = "rtspi";

	@Override
	protected RtsPresetItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
		// Creates a new RtsPresetItemParser for every element, so no parser state carries over
		// between items.
		return (new RtsPresetItemParser().parse(parser));
	}

	@Override
	protected String getListElementName() {
		return listElementName;
	}
}
