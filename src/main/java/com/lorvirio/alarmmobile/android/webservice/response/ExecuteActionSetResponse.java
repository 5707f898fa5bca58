/*
 * Holds what a command answer reports as sent when an action set ran, sorted by device kind, on
 * top of what BaseCommandResponse carries. Each of the ten lists starts as an empty ArrayList, so
 * a reader gets an empty list rather than null until a setter replaces it. Getters return the held
 * list itself, so changes made through a returned list show in this object, and setters swap the
 * reference without copying.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.ActionAudioZone;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.request.SingleShadeCommand;
import java.util.ArrayList;

/**
 * Answer to ExecuteActionSet: the actions sent, per kind of device.
 */
public class ExecuteActionSetResponse extends BaseCommandResponse
{
    /**
     * Locks, access-control doors, garages, gates and water devices all use SimpleAction;
     * partitions, thermostats, shades, audio zones and lights each use their own element type.
     */
    private ArrayList<SimpleAction> mLockActionsSent = new ArrayList<>();
    private ArrayList<SimpleAction> mAccessControlDoorsSent = new ArrayList<>();
    private ArrayList<SimpleAction> mGarageActionsSent = new ArrayList<>();
    private ArrayList<SimpleAction> mGateActionsSent = new ArrayList<>();
    private ArrayList<SimpleAction> mWaterActionsSent = new ArrayList<>();
    private ArrayList<ActionPartition> mPartitionActionsSent = new ArrayList<>();
    private ArrayList<ActionThermostat> mThermostatActionsSent = new ArrayList<>();
    /**
     * Shade entries are typed as SingleShadeCommand, a type from the shades request package rather
     * than a response type.
     */
    private ArrayList<SingleShadeCommand> mShadeActionsSent = new ArrayList<>();
    /**
     * Audio zone entries use a type from the audio feature's response package rather than this
     * one.
     */
    private ArrayList<ActionAudioZone> mAudioZoneActionsSent = new ArrayList<>();
    private ArrayList<ActionLight> mLightActionsSent = new ArrayList<>();

    public ArrayList<SimpleAction> getLockActionsSent()
    {
        return mLockActionsSent;
    }

    /**
     * Like every setter here, this stores the given list as is; passing null replaces the empty
     * default, and the getter then returns null.
     */
    public void setLockActionsSent(ArrayList<SimpleAction> value)
    {
        mLockActionsSent = value;
    }

    public ArrayList<SimpleAction> getAccessControlDoorsSent()
    {
        return mAccessControlDoorsSent;
    }

    public void setAccessControlDoorsSent(ArrayList<SimpleAction> value)
    {
        mAccessControlDoorsSent = value;
    }

    public ArrayList<SimpleAction> getGarageActionsSent()
    {
        return mGarageActionsSent;
    }

    public void setGarageActionsSent(ArrayList<SimpleAction> value)
    {
        mGarageActionsSent = value;
    }

    public ArrayList<SimpleAction> getGateActionsSent()
    {
        return mGateActionsSent;
    }

    public void setGateActionsSent(ArrayList<SimpleAction> value)
    {
        mGateActionsSent = value;
    }

    public ArrayList<SimpleAction> getWaterActionsSent()
    {
        return mWaterActionsSent;
    }

    public void setWaterActionsSent(ArrayList<SimpleAction> value)
    {
        mWaterActionsSent = value;
    }

    public ArrayList<ActionPartition> getPartitionActionsSent()
    {
        return mPartitionActionsSent;
    }

    public void setPartitionActionsSent(ArrayList<ActionPartition> value)
    {
        mPartitionActionsSent = value;
    }

    public ArrayList<ActionThermostat> getThermostatActionsSent()
    {
        return mThermostatActionsSent;
    }

    public void setThermostatActionsSent(ArrayList<ActionThermostat> value)
    {
        mThermostatActionsSent = value;
    }

    public ArrayList<SingleShadeCommand> getShadeActionsSent()
    {
        return mShadeActionsSent;
    }

    public void setShadeActionsSent(ArrayList<SingleShadeCommand> value)
    {
        mShadeActionsSent = value;
    }

    public ArrayList<ActionAudioZone> getAudioZoneActionsSent()
    {
        return mAudioZoneActionsSent;
    }

    public void setAudioZoneActionsSent(ArrayList<ActionAudioZone> value)
    {
        mAudioZoneActionsSent = value;
    }

    public ArrayList<ActionLight> getLightActionsSent()
    {
        return mLightActionsSent;
    }

    public void setLightActionsSent(ArrayList<ActionLight> value)
    {
        mLightActionsSent = value;
    }
}
