/*
 * Checks ArrayListParser on a small XML document. A dl list holds two d items, one of them with
 * nested content, plus an unrelated other element, and a sibling follows the list. NameListParser
 * passes each d element to NameParser, which reads the attributes and uses defaults for any that
 * are missing.
 */
package com.lorvirio.alarmmobile.core.webservice.parser;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A list parser reads only its own items, skips the rest, and hands the parser back on the list's
 * end tag, so the response parser around it carries on with the next element.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArrayListParserTest {

    private static class NameParser extends BaseParser<String> {
        @Override
        protected String doParse(XmlPullParser parser) {
            // Missing attributes fall back to the given defaults. The second item, with no id or
            // on, therefore reads as -1 and false, while on="1" reads as true.
            return getString(parser, "n", "") + ":" + getInteger(parser, "id", -1) + ":" + getBoolean(parser, "on", false);
        }
    }

    private static class NameListParser extends ArrayListParser<String> {
        @Override
        protected String getListElementName() {
            return "d";
        }

        @Override
        protected String doParseListElement(XmlPullParser parser) throws org.xmlpull.v1.XmlPullParserException, java.io.IOException {
            return new NameParser().parse(parser);
        }
    }

    @Test
    public void listItemsAreReadAndTheParserEndsOnTheListEndTag() throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(
                "<r><dl><d n=\"Front\" id=\"7\" on=\"1\"><x/></d><other/><d n=\"Back\"/></dl><after v=\"2\"/></r>"));
        // Two nextTag calls move from the document start onto r and then onto dl, where the list
        // parser must begin.
        parser.nextTag();
        parser.nextTag();

        ArrayList<String> items = new NameListParser().parse(parser);

        assertEquals(Arrays.asList("Front:7:true", "Back:-1:false"), items);
        // Ending on the dl end tag lets the caller's next nextTag land on the after sibling, as
        // the last lines check.
        assertEquals(XmlPullParser.END_TAG, parser.getEventType());
        assertEquals("dl", parser.getName());
        parser.nextTag();
        assertEquals("after", parser.getName());
    }
}
