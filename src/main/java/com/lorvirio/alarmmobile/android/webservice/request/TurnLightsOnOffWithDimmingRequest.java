/*
 * Builds one request that carries both single-light and light-group commands. The constructor
 * flattens each list into its own string field, using SingleLightCommandWithDimming.serialize for
 * lights and groupId and level for groups. The reply is read as a plain command response.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightGroupCommand;
import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sends light commands: single lights ("LightCommands", each "id,level,on,color,format,kelvin",
 * separated by ";") and light groups ("GroupCommands", each "groupId,level", separated by ";").
 * The lights' new state comes by polling.
 */
public class TurnLightsOnOffWithDimmingRequest extends BaseTokenRequest<BaseCommandResponse>
{
    public TurnLightsOnOffWithDimmingRequest(int customerId, ArrayList<SingleLightCommandWithDimming> lightCommands,
                                             ArrayList<LightGroupCommand> groupCommands)
    {
        super(customerId);
        StringBuilder lights = new StringBuilder();
        // The length check puts ";" only between entries. For example, two lights give
        // "3,100,true,,0,0;4,0,false,FF0000,1,50", where the empty slot is a null colour that
        // serialize turned into "".
        for (SingleLightCommandWithDimming command : lightCommands)
        {
            if (lights.length() > 0)
            {
                lights.append(';');
            }
            lights.append(command.serialize());
        }
        StringBuilder groups = new StringBuilder();
        // Each group entry is built here rather than by a serialize method. Group 2 at level 50
        // becomes "2,50".
        for (LightGroupCommand command : groupCommands)
        {
            if (groups.length() > 0)
            {
                groups.append(';');
            }
            groups.append(command.getGroupId()).append(',').append(command.getLevel());
        }
        // Both fields are always posted, so an empty list sends "" rather than omitting the key.
        setPostData("LightCommands", lights.toString());
        setPostData("GroupCommands", groups.toString());
    }

    @Override
    protected String getAction()
    {
        return "TurnLightsOnOffWithDimming";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A bare BaseCommandResponse is filled under the root tag "tlowdr".
        return new CommandResponseParser<>("tlowdr", new BaseCommandResponse()).parse(parser);
    }
}
