/*
 * Builds a list parser for partition actions under an item element chosen by the caller. Each item
 * gets the simple action fields through SimpleActionParser, then its arming values.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.ActionPartition;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Collects partition actions: the simple action attributes and "as" arming state, "ao" arming
 * options.
 */
public class ActionPartitionListParser extends ListParser<ActionPartition>
{
    public ActionPartitionListParser(String listElementName)
    {
        super(listElementName, new BaseParser<ActionPartition>()
        {
            @Override
            protected ActionPartition doParse(XmlPullParser parser)
            {
                ActionPartition action = new ActionPartition();
                SimpleActionParser.parseSimpleAction(action, parser);
                // Both arming attributes default to 0 when absent, so an item without them cannot
                // be told apart from one that sent 0.
                action.setArmingState(getInteger(parser, "as", 0));
                action.setArmingOptions(getInteger(parser, "ao", 0));
                return action;
            }
        });
    }
}
