/*
 * Builds a RefreshLoginParametersResponse, the result of a session refresh, from an "rlpr"
 * element. doParse hands the empty response and that root name to the inherited parseResponse.
 * parseAttributes adds customer and engagement attributes on top of the base ones. parseInnerNode
 * routes each known child element to its own sub-parser and stores the result on the response, and
 * child names not matched here fall through to the base class.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.parser.AmbientCareReceiverDataParser;
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.parser.EnterprisePropertiesParser;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.webservice.parser.NewUserSetupDataParser;
import com.lorvirio.alarmmobile.android.webservice.response.RefreshLoginParametersResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the response for an request for refreshing the session.
 */
public class RefreshLoginParametersResponseParser extends BaseResponseParser<RefreshLoginParametersResponse>
{
    @Override
    protected RefreshLoginParametersResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        RefreshLoginParametersResponse response = new RefreshLoginParametersResponse();
        parseResponse("rlpr", response, parser);

        return response;
    }

    @Override
    protected void parseAttributes(RefreshLoginParametersResponse obj, XmlPullParser parser)
    {
        // Base attributes are read first; the calls below add only those specific to this
        // response.
        super.parseAttributes(obj, parser);

        // Customer attributes
        obj.setHasAcceptedLegalAgreements(getBoolean(parser, "hala", false));
        obj.setChallengeCodeRequired(getBoolean(parser, "ccr", false));
        obj.setLegalAgreementMessage(getString(parser, "lam", ""));
        obj.setInsufficientServicePlanMessage(getString(parser, "ispm", ""));
        obj.setDefaultCustomerId(getInteger(parser, "dcid", -1));
        obj.setAccountSetupUrl(getString(parser, "asu", ""));

        // The raw "ms" integer, with 0 passed as the getter's third argument, is converted by
        // UserEngagementStateEnum.fromInt before it is stored.
        obj.setUserEngagementStateEnum(UserEngagementStateEnum.fromInt(getInteger(parser, "ms", 0)));
        // Kept as a plain integer; 2 is the third argument passed to the getter here.
        obj.setCWEngagementStatus(getInteger(parser, "cwesr", 2));
    }

    @Override
    protected void parseInnerNode(String nodeName, RefreshLoginParametersResponse obj, XmlPullParser parser) throws IOException, XmlPullParserException
    {
        // Each recognised child name gets a new sub-parser whose result goes straight to the
        // matching setter, so a repeated element calls that setter again. Any unrecognised name,
        // including elements this class does not know, is left to the base class.
        switch(nodeName)
        {
            case "pgdl":
                obj.setPushGeoDevices(new PushGeoDeviceItemListParser().parse(parser));
                break;
            case "cli":
                obj.setCustomerLoginInfo(new CustomerLoginInfoParser().parse(parser));
                break;
            case "cpl":
                obj.setCustomerPermissions(new CustomerPermissionItemListParser().parse(parser));
                break;
            case "acr":
                obj.setAmbientCareReceiverData(new AmbientCareReceiverDataParser().parse(parser));
                break;
            case "ep":
                obj.setEnterpriseProperties(new EnterprisePropertiesParser().parse(parser));
                break;
            case "nusd":
                obj.setNewUserSetupData(new NewUserSetupDataParser().parse(parser));
                break;
            default:
                super.parseInnerNode(nodeName, obj, parser);
                break;
        }
    }
}
