/*
 * Parses the seamless login response rooted at "slnr" into a SeamlessLoginNewResponse, building on
 * the shared login response parsing of its base class. Child elements are routed by name to
 * dedicated parsers, one per response section. Both hooks defer to the base class for anything
 * they do not handle themselves.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.automaticcallerid.webservices.parser.CallerIDPhoneMappingListParser;
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.parser.EnterprisePropertiesParser;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.webservice.parser.NewUserSetupDataParser;
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SeamlessLoginNewResponseParser
    extends BaseLoginResponseParser<SeamlessLoginNewResponse>
{
    @Override
    protected SeamlessLoginNewResponse doParse(XmlPullParser pullParser)
        throws XmlPullParserException, IOException
    {
        SeamlessLoginNewResponse response = new SeamlessLoginNewResponse();

        parseResponse("slnr", response, pullParser);

        return response;
    }

    @Override
    protected void parseInnerNode(String nodeName, SeamlessLoginNewResponse response, XmlPullParser pullParser)
        throws IOException, XmlPullParserException
    {
        // Each known child name is parsed by a fresh parser instance and stored on the response,
        // and every other name is handed to the base class.
        switch (nodeName)
        {
            case "ep":
                response.setEnterpriseProperties((new EnterprisePropertiesParser()).parse(pullParser));
                break;

            case "cli":
                response.setCustomerLoginInfo((new CustomerLoginInfoParser()).parse(pullParser));
                break;

            case "cpl":
                response.setCustomerPermissions((new CustomerPermissionItemListParser()).parse(pullParser));
                break;

            case "nusd":
                response.setNewUserSetupData((new NewUserSetupDataParser()).parse(pullParser));
                break;

            case "pgdl":
                response.setPushGeoDevices((new PushGeoDeviceItemListParser()).parse(pullParser));
                break;

            case "cidma":
                response.setCallerIDPhoneMapping(new CallerIDPhoneMappingListParser().parse(pullParser));
                break;

            default:
                super.parseInnerNode(nodeName, response, pullParser);
        }
    }

    @Override
    protected void parseAttributes(SeamlessLoginNewResponse response, final XmlPullParser pullParser)
    {
        // The base class reads its attributes first. "dcid" then falls back to -1, and "asu" to
        // null, so a missing account setup URL stays null rather than empty.
        super.parseAttributes(response, pullParser);

        response.setDefaultCustomerId(getInteger(pullParser, "dcid", -1));
        response.setAccountSetupUrl(getAttributeValue(pullParser, null, "asu", null));
    }
}
