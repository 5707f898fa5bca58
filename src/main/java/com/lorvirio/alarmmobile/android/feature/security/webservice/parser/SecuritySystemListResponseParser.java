/*
 * Reads a security system list response rooted at "sslr" into a GetSecuritySystemListResponse.
 * parseResponse in the base class walks the root element, calling back here for attributes and
 * child nodes. This class adds the panel type and routes three child lists to their own parsers:
 * sensor statuses, arming states and trouble items. Any other child name goes back to the base
 * class.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.parser.TroubleItemListParser;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;
import com.lorvirio.alarmmobile.android.webservice.parser.SensorStatusItemListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for GetSecuritySystemListResponse objects.
 */
public class SecuritySystemListResponseParser extends BaseResponseParser<GetSecuritySystemListResponse>
{

  @Override
  protected GetSecuritySystemListResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
  {
      GetSecuritySystemListResponse response = new GetSecuritySystemListResponse();

      parseResponse("sslr", response, parser);

      return response;
  }

  @Override
  protected void parseAttributes(GetSecuritySystemListResponse dest, XmlPullParser parser)
  {
      // The base attributes are read first, and the panel type is added afterwards.
      super.parseAttributes(dest, parser);

      // The panel type attribute is required; if it is missing, Integer.parseInt throws
      // NumberFormatException and the whole response fails to parse.
      dest.setPanelType(Integer.parseInt(parser.getAttributeValue(null, "pt")));
  }

    @Override
    protected void parseInnerNode(String name, GetSecuritySystemListResponse dest, XmlPullParser parser) throws IOException, XmlPullParserException
    {
        switch (name)
        {
            case "ocbsl":
            {
                dest.setSensorStatusItems((new SensorStatusItemListParser()).parse(parser));
                break;
            }
            case "asl":
            {
                // The default constructor is used here, so arming state entries are expected under
                // "asi".
                dest.setArmingStateItems((new ArmingStateItemListParser()).parse(parser));
                break;
            }
            case "til":
            {
                dest.setTroubleItems((new TroubleItemListParser()).parse(parser));
                break;
            }
            default:
                // Child names not handled above are left to the base parser.
                super.parseInnerNode(name, dest, parser);
        }
    }

}
