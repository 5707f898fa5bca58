/*
 * Reads the app-link action reply into a GetAppLinkActionResponse. doParse makes the response and
 * has the base parser handle the "galar" root. The parseAttributes override adds this reply's two
 * fields after the common ones.
 */
package com.lorvirio.alarmmobile.android.feature.auth.applinks.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.auth.applinks.webservice.response.GetAppLinkActionResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the "galar" reply: the code of the screen to open ("atl") and the page URL ("u").
 */
public class GetAppLinkActionResponseParser extends BaseResponseParser<GetAppLinkActionResponse>
{
   @Override
   protected GetAppLinkActionResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
   {
      GetAppLinkActionResponse response = new GetAppLinkActionResponse();
      parseResponse("galar", response, parser);
      return response;
   }

   @Override
   protected void parseAttributes(GetAppLinkActionResponse response, XmlPullParser parser)
   {
      super.parseAttributes(response, parser);
      // A missing "atl" gives -1, the same as the field's default, meaning no native screen. A
      // missing "u" gives an empty URL from this default.
      response.setActivityToLaunch(getInteger(parser, "atl", -1));
      response.setUrl(getString(parser, "u", ""));
   }
}
