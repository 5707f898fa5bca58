/*
 * Reads one care-receiver element into an AmbientCareReceiverItem by walking the pull parser from
 * the current element to its matching end tag. An acr element goes through parseAttributes, which
 * first runs the base response handling and then fills the identity, profile, invite, status and
 * step fields. The gfis, evts, dvcs and acp children are handed to the fences, events, devices and
 * permissions parsers, and their results are stored on the item. Tags with any other name are
 * passed over, and the single item is returned when the walk closes.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser.AmbientDevicesListParser
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser.AmbientEventsListParser
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser.AmbientFencesListParser
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class AmbientCareReceiverItemParser : BaseResponseParser<AmbientCareReceiverItem>() {

    companion object {
        // Attributes
        private val ATTR_CUSTOMER_ID = "cid"  // customer id
        private val ATTR_CARE_RECEIVER_ID = "rid"  // care receiver id
        private val ATTR_NICK = "nn" // nick name
        private val ATTR_USER_EMAIL = "ue" // email
        private val ATTR_USER_NAME = "un" // user name
        private val ATTR_USER_PPH = "url" // profile photo
        private val ATTR_LAST_ACTIVITY = "lad" // last activity description

        private val ATTR_FLAG_INDICATOR = "fi" // flag indicator
        private val ATTR_LAST_INVITE_UPDATE = "liu" // time stamp of last update invite
        private val ATTR_STATUS_INVITE = "ins"  // invite status
        private val ATTR_STATUS_ISSUES = "iss"  // issues status
        private val ATTR_STATUS_FEELING = "fls"  // feeling status

        private val ATTR_NUMBER_MOVING_AVERAGE_STEPS = "mas" // number_moving_average_steps

        private val ATTR_LAST_NO_RESPONSE = "nrs" // Indicates that there were no recent steps
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser): AmbientCareReceiverItem {
        val item = AmbientCareReceiverItem()

        // The depth of the element the parser stands on when doParse starts marks where the walk
        // ends, because an END_TAG reports the same depth as its START_TAG.
        val depth = parser.depth
        while (true) {
            var tag: String? = null
            if (parser.eventType == XmlPullParser.START_TAG) {
                tag = parser.name
                if (tag != null) {
                    // Names with no matching case fall through with no action, so unknown elements
                    // are not skipped as a block; nextTag steps into them one tag at a time.
                    when (tag) {
                        "acr" -> {
                            parseAttributes(item, parser)
                        }
                        "gfis" -> {
                            // Each child parser is given the same XmlPullParser, so nextTag below
                            // resumes from wherever that child parser leaves the cursor.
                            item.fences = AmbientFencesListParser().parse(parser)
                        }
                        "evts" -> {
                            item.events = AmbientEventsListParser().parse(parser)
                        }
                        "dvcs" -> {
                            item.devices = AmbientDevicesListParser().parse(parser)
                        }
                        "acp" -> {
                            item.ambientCareReceiverPermissions =
                                    AmbientCareReceiverPermissionsParser().parse(parser)
                        }
                    }
                }
            } else if (parser.eventType == XmlPullParser.END_TAG) {
                // Only the end tag at the starting depth returns. For example, when the walk
                // starts at depth 2, the closing tag of a gfis child at depth 3 keeps the loop
                // going, and the closing tag at depth 2 ends it.
                if (parser.depth == depth) {
                    return item
                }
            }

            // nextTag skips whitespace-only text and moves to the next start or end tag. Under the
            // XmlPullParser contract it throws XmlPullParserException on any other content, and
            // that exception propagates as declared on doParse.
            parser.nextTag()
        }
    }

    override fun parseAttributes(item: AmbientCareReceiverItem?, parser: XmlPullParser?) {
        // The base class's attribute handling runs before the care-receiver fields are assigned.
        // Every assignment below is skipped when item is null.
        super.parseAttributes(item, parser)

        item?.also { it.customerId = getInteger(parser, ATTR_CUSTOMER_ID, -1).toInt() }
        item?.also { it.careReceiverId = getInteger(parser, ATTR_CARE_RECEIVER_ID, -1).toInt() }

        item?.also { it.nickName = getString(parser, ATTR_NICK, "") }

        item?.also { it.userEmail = getString(parser, ATTR_USER_EMAIL, "") }
        item?.also { it.username = getString(parser, ATTR_USER_NAME, "") }
        item?.also { it.profilePhotoUrl = getString(parser, ATTR_USER_PPH, "") }
        item?.also { it.lastActivityDescription = getString(parser, ATTR_LAST_ACTIVITY, "") }

        // The flag, invite, issues and feeling statuses fall back to 0, while the two ids and the
        // moving-average steps use -1 and the text fields use an empty string.
        item?.also { it.flagIndicator = getInteger(parser, ATTR_FLAG_INDICATOR, 0).toInt() }
        item?.also {
            // The invite timestamp is read as text, parsed by parseGmtXmlDate and stored as the
            // Long time of the result.
            it.lastInviteUpdate = BaseStringUtils.parseGmtXmlDate(getString(parser, ATTR_LAST_INVITE_UPDATE, "")).time
        }
        item?.also { it.inviteStatus = getInteger(parser, ATTR_STATUS_INVITE, 0).toInt() }
        item?.also { it.issuesStatus = getInteger(parser, ATTR_STATUS_ISSUES, 0).toInt() }
        item?.also { it.feelingStatus = getInteger(parser, ATTR_STATUS_FEELING, 0).toInt() }

        item?.also { it.movingAverageSteps = getInteger(parser, ATTR_NUMBER_MOVING_AVERAGE_STEPS, -1).toInt() }

        // noRecentSteps is read from the nrs attribute, with false as the fallback.
        item?.also { it.noRecentSteps = getBoolean(parser, ATTR_LAST_NO_RESPONSE, false) }

    }
}
