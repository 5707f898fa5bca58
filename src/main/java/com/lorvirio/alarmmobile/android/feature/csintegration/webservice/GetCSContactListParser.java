/*
 * Fills a GetCSContactListResponse from the contact list answer, with parseResponse given the root
 * name "gcscl". parseAttributes reads the limits and flags from the root, and parseInnerNode
 * handles each child element in document order. A "CSContact" element appends a new contact with
 * an empty phone list, and each later "pn" element is added to the last contact appended, so a
 * phone number belongs to whichever contact came before it. "spt" elements fill the phone type
 * table, and any other name goes to the base parser. Missing attributes fall back to 0, false or
 * "".
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.webservice;

import com.lorvirio.alarmmobile.android.businessobject.CSContact;
import com.lorvirio.alarmmobile.android.businessobject.CSContactPhoneNumber;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseCentralStationResponseParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Parses the "gcscl" answer. Root: "mina"/"maxa" contacts allowed, "mine"/"maxe" enhanced call
 * verification contacts, "maxp" phone numbers per contact, "secv" supports enhanced call
 * verification, "cedp" can edit/delete passcodes. Children: "CSContact" elements (as
 * CSContact.serialize writes them, phone numbers "pn" with "n" number, "t" type, "tl" label inside
 * "pns") and "spt" supported phone types ("t" type, "d" description).
 */
public class GetCSContactListParser extends BaseCentralStationResponseParser<GetCSContactListResponse>
{
    @Override
    protected GetCSContactListResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        GetCSContactListResponse response = new GetCSContactListResponse();
        parseResponse("gcscl", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetCSContactListResponse response, XmlPullParser parser)
    {
        // The base class reads its attributes before the contact limits are read.
        super.parseAttributes(response, parser);
        response.setMinAllowedNumOfEmergencyContacts(getInteger(parser, "mina", 0));
        response.setMaxAllowedNumOfEmergencyContacts(getInteger(parser, "maxa", 0));
        response.setMinNumberOfEnhancedCallVerificationContacts(getInteger(parser, "mine", 0));
        response.setMaxNumberOfEnhancedCallVerificationContacts(getInteger(parser, "maxe", 0));
        response.setMaxAllowedNumOfPhoneNumbersPerContact(getInteger(parser, "maxp", 0));
        response.setSupportsEnhancedCallVerificationContacts(getBoolean(parser, "secv", false));
        response.setCanEditDeletePasscodeForContacts(getBoolean(parser, "cedp", false));
    }

    @Override
    protected void parseInnerNode(String name, GetCSContactListResponse response, XmlPullParser parser)
        throws IOException, XmlPullParserException
    {
        switch (name)
        {
            case "CSContact":
                CSContact contact = new CSContact();
                // The id is kept as a string, "0" when missing.
                contact.setContactId(getString(parser, "id", "0"));
                contact.setFirstName(getString(parser, "fn", ""));
                contact.setLastName(getString(parser, "ln", ""));
                contact.setOrder(getInteger(parser, "o", 0));
                contact.setContactRoleValue(getInteger(parser, "ccrv", 0));
                contact.setIsForEnhancedCallVerification(getBoolean(parser, "ifecv", false));
                contact.setPasscodeHasBeenSet(getBoolean(parser, "ps", false));
                contact.setPasscode(getString(parser, "pc", ""));
                // A fresh list, so the "pn" elements that follow have somewhere to go.
                contact.setPhoneNumbers(new ArrayList<CSContactPhoneNumber>());
                response.getContacts().add(contact);
                break;
            case "pn":
                // A "pn" that comes before any "CSContact" is dropped instead of reaching get(-1).
                if (!response.getContacts().isEmpty())
                {
                    CSContactPhoneNumber phoneNumber = new CSContactPhoneNumber();
                    phoneNumber.setPhoneNumber(getString(parser, "n", ""));
                    phoneNumber.setPhoneNumberType(getInteger(parser, "t", 0));
                    phoneNumber.setPhoneNumberTypeLabel(getString(parser, "tl", ""));
                    // For example, with contacts A then B, a "pn" after B's element goes to B.
                    response.getContacts().get(response.getContacts().size() - 1).getPhoneNumbers().add(phoneNumber);
                }
                break;
            case "spt":
                // If the same type appears twice, the later description is kept, because
                // SparseArray.put replaces.
                response.addSupportedPhoneNumberType(getInteger(parser, "t", 0), getString(parser, "d", ""));
                break;
            default:
                super.parseInnerNode(name, response, parser);
                break;
        }
    }
}
