package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.TwoFactorResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.SubmitTwoFactorChallengeCodeResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sends the two-factor code the user typed. With trustDevice set, the server remembers this device
 * (by its model name) and asks no code from it again.
 */
public class SubmitTwoFactorChallengeCodeRequest extends BaseTokenRequest<SubmitTwoFactorChallengeCodeResponse>
{
    public SubmitTwoFactorChallengeCodeRequest(int customerId, String challengeCode, boolean trustDevice, String deviceName)
    {
        super(customerId);
        setPostData("ChallengeCode", challengeCode);
        setPostData("TrustDevice", Boolean.toString(trustDevice));
        setPostData("DeviceName", deviceName == null ? "" : deviceName);
    }

    /**
     * Runs at once on its own thread: while a two-factor check is in progress the queue is paused
     * and queued requests are deferred.
     */
    @Override
    public boolean isSynchronous()
    {
        return true;
    }

    @Override
    protected String getAction()
    {
        return "SubmitTwoFactorChallengeCode";
    }

    @Override
    protected SubmitTwoFactorChallengeCodeResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new TwoFactorResponseParser<>("stfccr", new SubmitTwoFactorChallengeCodeResponse()).parse(parser);
    }
}
