/*
 * Posts six values for the UpdateRingtoneSettings action: for each of the three sound groups, a
 * name and its ClientCustomPushSoundTypeEnum code as decimal text. The answer is read as a plain
 * command response under the "urtsr" root, and UpdateRingtoneSettingsRequestListener, which takes
 * this request, acts on whether it succeeded.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.request;

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.ClientCustomPushSoundTypeEnum;
import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Tells the server which sounds this device plays for alarm, silent alarm and other pushes: the
 * sound's name and whether the user picked it.
 */
public class UpdateRingtoneSettingsRequest extends BaseTokenRequest<BaseCommandResponse>
{
    /**
     * Each type argument is dereferenced for its code, so none of the three may be null; the names
     * are posted as given.
     */
    public UpdateRingtoneSettingsRequest(int customerId,
                                         String alarmRingtoneName, ClientCustomPushSoundTypeEnum alarmRingtoneType,
                                         String silentAlarmRingtoneName, ClientCustomPushSoundTypeEnum silentAlarmRingtoneType,
                                         String nonAlarmRingtoneName, ClientCustomPushSoundTypeEnum nonAlarmRingtoneType)
    {
        super(customerId);
        setPostData("AlarmRingtoneName", alarmRingtoneName);
        // The enum's own server code is sent, not its ordinal: USER_SELECTED posts "2" and
        // USE_DEFAULT_SETTING posts "1".
        setPostData("AlarmRingtoneType", Integer.toString(alarmRingtoneType.getValue()));
        setPostData("SilentAlarmRingtoneName", silentAlarmRingtoneName);
        setPostData("SilentAlarmRingtoneType", Integer.toString(silentAlarmRingtoneType.getValue()));
        setPostData("NonAlarmRingtoneName", nonAlarmRingtoneName);
        setPostData("NonAlarmRingtoneType", Integer.toString(nonAlarmRingtoneType.getValue()));
    }

    @Override
    protected String getAction()
    {
        return "UpdateRingtoneSettings";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A new BaseCommandResponse is filled from the "urtsr" element; its isSuccess is what the
        // listener checks.
        return new CommandResponseParser<>("urtsr", new BaseCommandResponse()).parse(parser);
    }
}
