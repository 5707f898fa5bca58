/*
 * Holds one installation step as plain fields: the request (server, port, URI, payload with its
 * variables, and method) and the response types that count as valid or as errors, plus the strings
 * an answer is split on. The four lists start empty. The setters store the caller's list itself
 * and the getters return the live list, so a change made through either side shows in this object.
 * Only the request type is translated when read; every other value comes back exactly as stored.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.businessobject.RequestTypeEnum;

import java.util.ArrayList;

/**
 * One step of a wireless camera installation: the request to send to the camera and the answers to expect.
 */
public class WirelessCameraInstallCommand
{
    private ArrayList<Integer> mValidResponseTypes = new ArrayList<>();
    private ArrayList<Integer> mErrorResponseTypes = new ArrayList<>();
    private ArrayList<String> mSplitOn = new ArrayList<>();
    private ArrayList<WirelessCameraInstallPayloadVariable> mPayloadVariables = new ArrayList<>();
    private int mCommandType;
    /**
     * Kept as the raw number that came in; getRequestType maps it only when read, so 1 gives POST
     * while 0, 2 or any other value gives GET.
     */
    private int mRequestType;
    /**
     * Null until set, like the URI, payload and port; unlike the lists, these strings have no
     * empty default.
     */
    private String mServer;
    private String mUri;
    private String mPayload;
    private int mCommandId;
    /**
     * A string, unlike the numeric ids, and it is neither parsed nor checked here.
     */
    private String mPort;
    /**
     * Held as a plain number; this class does not check it against any command id.
     */
    private int mJumpTo;
    private int mCommandAction;

    public ArrayList<Integer> getValidResponseTypes()
    {
        return mValidResponseTypes;
    }

    public void setValidResponseTypes(ArrayList<Integer> value)
    {
        mValidResponseTypes = value;
    }

    public ArrayList<Integer> getErrorResponseTypes()
    {
        return mErrorResponseTypes;
    }

    public void setErrorResponseTypes(ArrayList<Integer> value)
    {
        mErrorResponseTypes = value;
    }

    public ArrayList<String> getSplitOn()
    {
        return mSplitOn;
    }

    public void setSplitOn(ArrayList<String> value)
    {
        mSplitOn = value;
    }

    public ArrayList<WirelessCameraInstallPayloadVariable> getPayloadVariables()
    {
        return mPayloadVariables;
    }

    public void setPayloadVariables(ArrayList<WirelessCameraInstallPayloadVariable> value)
    {
        mPayloadVariables = value;
    }

    public int getCommandType()
    {
        return mCommandType;
    }

    public void setCommandType(int value)
    {
        mCommandType = value;
    }

    /**
     * The HTTP method of the command: 1 POST, anything else GET.
     */
    public RequestTypeEnum getRequestType()
    {
        return mRequestType == 1 ? RequestTypeEnum.POST : RequestTypeEnum.GET;
    }

    public void setRequestType(int value)
    {
        mRequestType = value;
    }

    public String getServer()
    {
        return mServer;
    }

    public void setServer(String value)
    {
        mServer = value;
    }

    public String getUri()
    {
        return mUri;
    }

    public void setUri(String value)
    {
        mUri = value;
    }

    public String getPayload()
    {
        return mPayload;
    }

    public void setPayload(String value)
    {
        mPayload = value;
    }

    public int getCommandId()
    {
        return mCommandId;
    }

    public void setCommandId(int value)
    {
        mCommandId = value;
    }

    public String getPort()
    {
        return mPort;
    }

    public void setPort(String value)
    {
        mPort = value;
    }

    public int getJumpTo()
    {
        return mJumpTo;
    }

    public void setJumpTo(int value)
    {
        mJumpTo = value;
    }

    public int getCommandAction()
    {
        return mCommandAction;
    }

    public void setCommandAction(int value)
    {
        mCommandAction = value;
    }
}
