/*
 * Holds the state of one partition as read from a web-service reply: device id, name, current
 * arming state, the arming states it can move to with their valid and invalid options, bypass
 * entries, alarms, a cancelable command status and a smart arming model. Lookups pick the option
 * entry for a target state, and one variant rebuilds the valid-state list without a given option.
 * equals and hashCode cover the same nine fields, and the item moves between Android components as
 * a Parcelable whose write and read orders match. The MultiStateItem methods expose the partition
 * name, the inherited id and the arming state value.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionWithState;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateBypass;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithInvalidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithValidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.SmartArmingStateModel;
import com.lorvirio.alarmmobile.android.util.MultiStateItem;
import com.lorvirio.alarmmobile.android.webservice.response.AlarmItem;
import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ArmingStateItem extends UberPollItem implements Parcelable, MultiStateItem
{
    /**
     * Device id, which GetSecuritySystemListResponse uses as the key of its lookup map.
     */
    private int mDeviceId;

    private String mPartitionName;
    /**
     * Must be set before writeToParcel or getItemStatus, as both call getValue() on it.
     */
    private ArmingStateEnum mArmingState;
    private List<ArmingStateWithValidArmingOptions> mArmingStatesWithValidOptions;
    private List<ArmingStateWithInvalidArmingOptions> mArmingStatesWithInvalidOptions;
    private List<ArmingStateBypass> mArmingStateBypassList;
    private List<AlarmItem> mAlarmItems;
    /**
     * Must be set before writeToParcel, which calls getValue() on it.
     */
    private CancelableCommandStatusEnum mCommandStatus;
    private SmartArmingStateModel mSmartArmingStateModel;

    public int getDeviceId()
    {
        return mDeviceId;
    }

    public void setDeviceId(int mDeviceId)
    {
        this.mDeviceId = mDeviceId;
    }

    public List<ArmingStateWithValidArmingOptions> getArmingStatesWithValidOptions()
    {
        return mArmingStatesWithValidOptions;
    }

    /**
     * Returns copies of the valid arming states with the given arming option left out.
     */
    public List<ArmingStateWithValidArmingOptions> getArmingStatesWithValidOptions(
            ArmingOptionEnum armingOption)
    {
        // The outer list and each state object are new, but the kept ArmingOptionWithState entries
        // are the same objects as in the stored list, so changing one changes both; the stored
        // list itself is left as it is. The stored valid-state list must be set.
        ArrayList<ArmingStateWithValidArmingOptions> dedupedWithValidOptions = new ArrayList<>();
        for (ArmingStateWithValidArmingOptions option : mArmingStatesWithValidOptions)
        {
            ArmingStateWithValidArmingOptions dedupedState = new ArmingStateWithValidArmingOptions();
            dedupedState.setArmingState(option.getArmingState());

            ArrayList<ArmingOptionWithState> dedupedOtions = new ArrayList<>();
            for (ArmingOptionWithState armingOptionWithState : option.getArmingOptionsWithState())
            {
                // Example: a state with options [A, B] and armingOption A yields a copy holding
                // [B]; passing null keeps every entry whose enum is non-null. A state stays in the
                // result even when all its options are removed.
                if (armingOption != armingOptionWithState.getArmingOptionEnum())
                {
                    dedupedOtions.add(armingOptionWithState);
                }
            }
            dedupedState.setArmingOptionsWithState(dedupedOtions);
            dedupedWithValidOptions.add(dedupedState);
        }
        return dedupedWithValidOptions;
    }

    public void setArmingStatesWithValidOptions(List<ArmingStateWithValidArmingOptions> mArmingStatesWithValidOptions)
    {
        this.mArmingStatesWithValidOptions = mArmingStatesWithValidOptions;
    }

    public List<ArmingStateWithInvalidArmingOptions> getArmingStatesWithInvalidOptions()
    {
        return mArmingStatesWithInvalidOptions;
    }

    public void setArmingStatesWithInvalidOptions(
            List<ArmingStateWithInvalidArmingOptions> mArmingStatesWithInvalidOptions)
    {
        this.mArmingStatesWithInvalidOptions = mArmingStatesWithInvalidOptions;
    }

    public List<AlarmItem> getAlarmItems()
    {
        return mAlarmItems;
    }

    public void setAlarmItems(List<AlarmItem> mAlarmItems)
    {
        this.mAlarmItems = mAlarmItems;
    }

    public String getPartitionName()
    {
        return mPartitionName;
    }

    public ArmingStateEnum getArmingState()
    {
        return mArmingState;
    }

    public void setPartitionName(String mPartitionName)
    {
        this.mPartitionName = mPartitionName;
    }

    public void setArmingState(ArmingStateEnum mArmingState)
    {
        this.mArmingState = mArmingState;
    }

    public void setCommandStatus(CancelableCommandStatusEnum commandStatus)
    {
        this.mCommandStatus = commandStatus;
    }

    public void setSmartArmingStateModel(SmartArmingStateModel smartArmingStateModel)
    {
        this.mSmartArmingStateModel = smartArmingStateModel;
    }

    public ArmingStateWithValidArmingOptions getArmingStateWithValidOptions(
            ArmingStateEnum armingState)
    {
        // Linear scan that returns the first entry for the given state, or null when none matches;
        // the list must be set.
        for (ArmingStateWithValidArmingOptions option : mArmingStatesWithValidOptions)
        {
            if (armingState == option.getArmingState())
            {
                return option;
            }
        }
        return null;
    }

    public ArmingStateWithInvalidArmingOptions getArmingStateWithInvalidOptions(
            ArmingStateEnum armingState)
    {
        // Same lookup over the invalid-option list: the first match, or null.
        for (ArmingStateWithInvalidArmingOptions option : mArmingStatesWithInvalidOptions)
        {
            if (armingState == option.getArmingState())
            {
                return option;
            }
        }
        return null;
    }

    public CancelableCommandStatusEnum getCommandStatus()
    {
        return mCommandStatus;
    }

    public SmartArmingStateModel getSmartArmingStateModel()
    {
        return mSmartArmingStateModel;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // getClass rather than instanceof, so an instance of a subclass is never equal to a plain
        // ArmingStateItem.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        ArmingStateItem item = (ArmingStateItem) o;

        // Only fields declared in this class are compared; nothing inherited from UberPollItem,
        // such as getId(), takes part.
        if (mDeviceId != item.mDeviceId)
        {
            return false;
        }
        if (mPartitionName != null ? !mPartitionName.equals(item.mPartitionName) :
                item.mPartitionName != null)
        {
            return false;
        }
        if (mArmingState != item.mArmingState)
        {
            return false;
        }
        if (mArmingStatesWithValidOptions != null ? !mArmingStatesWithValidOptions.equals(
                item.mArmingStatesWithValidOptions) : item.mArmingStatesWithValidOptions != null)
        {
            return false;
        }
        if (mArmingStatesWithInvalidOptions != null ? !mArmingStatesWithInvalidOptions.equals(
                item.mArmingStatesWithInvalidOptions) :
                item.mArmingStatesWithInvalidOptions != null)
        {
            return false;
        }
        if (mAlarmItems != null ? !mAlarmItems.equals(item.mAlarmItems) : item.mAlarmItems != null)
        {
            return false;
        }
        if (mCommandStatus != item.mCommandStatus)
        {
            return false;
        }
        // Objects.equals gives the same null handling as the ternary checks above.
        if (!Objects.equals(mSmartArmingStateModel, item.mSmartArmingStateModel))
        {
            return false;
        }
        // The bypass list is compared last; list equality depends on each element type's own
        // equals.
        return mArmingStateBypassList != null ? mArmingStateBypassList.equals(item.mArmingStateBypassList)
                : item.mArmingStateBypassList == null;
    }

    @Override
    public int hashCode()
    {
        // Uses the same nine fields as equals, so equal items hash the same; each step multiplies
        // by 31 and adds one field's hash, with null counting as 0. E.g. device id 5 and a null
        // name give 31*5+0 = 155 after the second step.
        int result = mDeviceId;
        result = 31 * result + (mPartitionName != null ? mPartitionName.hashCode() : 0);
        result = 31 * result + (mArmingState != null ? mArmingState.hashCode() : 0);
        result = 31 * result + (mArmingStatesWithValidOptions != null ?
                mArmingStatesWithValidOptions.hashCode() : 0);
        result = 31 * result + (mArmingStatesWithInvalidOptions != null ?
                mArmingStatesWithInvalidOptions.hashCode() : 0);
        result = 31 * result + (mAlarmItems != null ? mAlarmItems.hashCode() : 0);
        result = 31 * result + (mArmingStateBypassList != null ? mArmingStateBypassList.hashCode() : 0);
        result = 31 * result + (mCommandStatus != null ? mCommandStatus.hashCode() : 0);
        result = 31 * result + (mSmartArmingStateModel != null ? mSmartArmingStateModel.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents()
    {
        // Nothing like a file descriptor is written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must match the Parcel constructor exactly, because a Parcel reads its
        // values back by position.
        dest.writeInt(this.mDeviceId);
        dest.writeString(this.mPartitionName);
        // Enums are written as their integer values and rebuilt with fromInt on read; a null
        // arming state or command status makes this line or the one for the command status throw.
        dest.writeInt(this.mArmingState.getValue());
        dest.writeTypedList(this.mArmingStatesWithValidOptions);
        dest.writeTypedList(this.mArmingStatesWithInvalidOptions);
        dest.writeTypedList(this.mArmingStateBypassList);
        // Alarm items are written untyped with writeList, so reading them back needs AlarmItem's
        // class loader.
        dest.writeList(this.mAlarmItems);
        dest.writeInt(this.mCommandStatus.getValue());
        dest.writeParcelable(this.mSmartArmingStateModel, flags);
    }

    public ArmingStateItem()
    {
    }

    /**
     * Used by CREATOR; reads the fields in the same order writeToParcel wrote them.
     */
    protected ArmingStateItem(Parcel in)
    {
        this.mDeviceId = in.readInt();
        this.mPartitionName = in.readString();
        this.mArmingState = ArmingStateEnum.fromInt(in.readInt());
        this.mArmingStatesWithValidOptions = in.createTypedArrayList(
                ArmingStateWithValidArmingOptions.CREATOR);
        this.mArmingStatesWithInvalidOptions = in.createTypedArrayList(
                ArmingStateWithInvalidArmingOptions.CREATOR);
        this.mArmingStateBypassList = in.createTypedArrayList(ArmingStateBypass.CREATOR);
        this.mAlarmItems = in.readArrayList(AlarmItem.class.getClassLoader());
        this.mCommandStatus = CancelableCommandStatusEnum.fromInt(in.readInt());
        this.mSmartArmingStateModel = in.readParcelable(SmartArmingStateModel.class.getClassLoader());
    }

    /**
     * getName and getItemName both give the partition name.
     */
    @Override
    public String getName()
    {
        return getPartitionName();
    }

    @Override
    public String getItemName()
    {
        return getPartitionName();
    }

    @Override
    public int getItemId()
    {
        // The id comes from the inherited getId(), not from mDeviceId.
        return getId();
    }

    @Override
    public int getItemStatus()
    {
        // The status is the arming state's integer value, so the state must be set.
        return getArmingState().getValue();
    }

    /**
     * Android uses this static CREATOR to rebuild items from a Parcel and to make typed arrays of
     * them.
     */
    public static final Creator<ArmingStateItem> CREATOR = new Creator<ArmingStateItem>()
    {
        @Override
        public ArmingStateItem createFromParcel(Parcel source)
        {
            return new ArmingStateItem(source);
        }

        @Override
        public ArmingStateItem[] newArray(int size)
        {
            return new ArmingStateItem[size];
        }
    };

    public List<ArmingStateBypass> getArmingStateBypassList()
    {
        return mArmingStateBypassList;
    }

    public void setArmingStateBypassList(List<ArmingStateBypass> mArmingStateBypassList)
    {
        this.mArmingStateBypassList = mArmingStateBypassList;
    }
}
