/*
 * Builds the token-authenticated SendArmingCommandForPartitions call, which asks the service to
 * put the given partitions into one arming state, and parses the reply with
 * SendArmingCommandForPartitionsResponseParser. The two shorter constructors pass defaults into
 * the full one, so every post field is always set whichever constructor is used.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.request;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils;
import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.SendArmingCommandForPartitionsResponseParser;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.SendArmingCommandForPartitionsResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SendArmingCommandForPartitionsRequest extends BaseTokenRequest<SendArmingCommandForPartitionsResponse>
{
    public SendArmingCommandForPartitionsRequest(int listenerId, ArrayList<Integer> partitionIds, ArmingStateEnum armingState)
    {
        // Defaults to no arming options and empty strings for both the bypass and unbypass sensor
        // lists.
        this(listenerId, partitionIds, armingState, new HashSet<>(), "", "");
    }

    public SendArmingCommandForPartitionsRequest(int listenerId, ArrayList<Integer> partitionIds,
            ArmingStateEnum armingState, Set<ArmingOptionEnum> armingOptions)
    {
        this(listenerId, partitionIds, armingState, armingOptions, "", "");
    }

    /**
     * The two sensor strings are posted exactly as given, with no formatting or checking here.
     */
    public SendArmingCommandForPartitionsRequest(int listenerId, ArrayList<Integer> partitionIds,
            ArmingStateEnum armingState, Set<ArmingOptionEnum> armingOptions, String sensorsToBypass,
            String sensorsToUnbypass)
    {
        super(listenerId);
        // All partition ids are joined into a single field by BaseStringUtils.buildIntegerList.
        setPostData("Partitions", BaseStringUtils.buildIntegerList(partitionIds));
        // The state is posted as its integer value, e.g. a state whose getValue() is 2 goes as
        // "2"; armingState must be non-null.
        setPostData("ArmingState", Integer.toString(armingState.getValue()));
        // Always "true", so the service is asked to add the command to its pending commands.
        setPostData("AddToPendingCommands", Boolean.toString(true));
        // ArmingUtils turns the option set into one string; with the shorter constructors the set
        // is empty.
        setPostData("ArmingOptions", ArmingUtils.serializeArmingOptionsToString(armingOptions));
        setPostData("SensorsToBypassList", sensorsToBypass);
        setPostData("SensorsToUnbypassList", sensorsToUnbypass);
    }

    @Override
    protected SendArmingCommandForPartitionsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException,
            IOException
    {
        return new SendArmingCommandForPartitionsResponseParser().parse(parser);
    }

    @Override
    protected String getAction()
    {
        return "SendArmingCommandForPartitions";
    }
}
