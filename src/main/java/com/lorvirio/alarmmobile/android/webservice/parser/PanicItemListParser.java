/*
 * Builds the list of panic items, with each "pi" element read by the anonymous parser below into
 * one PanicItem.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.businessobject.PanicTypeEnum;
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Collects the "pi" panic buttons: "pcid" panic class, "pd" description, "pt" panic type.
 */
public class PanicItemListParser extends ListParser<PanicItem>
{
    public PanicItemListParser()
    {
        super("pi", new BaseParser<PanicItem>()
        {
            @Override
            protected PanicItem doParse(XmlPullParser parser)
            {
                PanicItem item = new PanicItem();
                item.setPanicClassId(getInteger(parser, "pcid", 0));
                item.setPanicDescription(getString(parser, "pd", ""));
                // The numeric "pt" is turned into an enum by PanicTypeEnum.fromPanicTypeId, with 0
                // given as the fallback id, so the item stores the enum rather than the raw
                // number.
                item.setPanicTypeEnum(PanicTypeEnum.fromPanicTypeId(getInteger(parser, "pt", 0)));
                return item;
            }
        });
    }
}
