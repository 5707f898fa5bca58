/*
 * Carries a security system list reply: the panel type plus the partitions' arming state items,
 * sensor status items and trouble items, either parsed directly or converted from a dashboard or
 * doorbell associated items reply. Setting a non-empty arming item list also rebuilds a device-id
 * map that getArmingStateItemFromDeviceId reads. process runs the base processing, then hands the
 * sensor items to a GetSensorStatusItemListResponse for their own processing. The typed equals
 * overload compares the panel type and all three lists element by element, in order.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.response;

import com.lorvirio.alarmmobile.android.feature.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem;
import com.lorvirio.alarmmobile.android.util.ListUtils;
import com.lorvirio.alarmmobile.android.util.ModelManager;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.AlarmItem;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem;

import java.util.ArrayList;
import java.util.HashMap;

public class GetSecuritySystemListResponse extends BaseResponse
{
    private int mPanelType;
    private ArrayList<ArmingStateItem> mArmingStateItems;
    private ArrayList<SensorStatusItem> mSensorStatusItems;
    private ArrayList<TroubleItem> mTroubleItems;
    /**
     * Maps device id to item; only parseArmingStateItems builds it, so it stays null until a
     * non-empty arming list has been set.
     */
    private HashMap<Integer, ArmingStateItem> mArmingStateItemsMap;

    public GetSecuritySystemListResponse()
    {
    }

    /**
     * Builds a security system list response from the dashboard response.
     */
    public GetSecuritySystemListResponse(GetDashboardResponse dashboardResponse)
    {
        this.setTokenStatus(dashboardResponse.getTokenStatus());
        this.setPanelType(dashboardResponse.getPanelType());
        // Goes through the setter rather than the field so that the device-id map is built as
        // well.
        this.setArmingStateItems(dashboardResponse.getArmingStateItems());
        this.setSensorStatusItems(dashboardResponse.getSensorStatusItems());
        this.setTroubleItems(dashboardResponse.getTroubleItems());
    }

    /**
     * Builds a security system list response from the doorbell associated items response,
     * with empty sensor and trouble lists.
     */
    public GetSecuritySystemListResponse(GetDoorbellAssociatedItemsResponse doorbellAssociatedItemsResponse)
    {
        this.setTokenStatus(doorbellAssociatedItemsResponse.getTokenStatus());
        this.setPanelType(doorbellAssociatedItemsResponse.getPanelType());
        this.setArmingStateItems(doorbellAssociatedItemsResponse.getArmingStateItemList());
        this.setSensorStatusItems(new ArrayList<>());
        this.setTroubleItems(new ArrayList<>());
    }

    public int getPanelType()
    {
        return mPanelType;
    }

    public ArrayList<ArmingStateItem> getArmingStateItems()
    {
        return mArmingStateItems;
    }

    @Deprecated
    public ArrayList<SensorStatusItem> getSensorStatusItems()
    {
        return mSensorStatusItems;
    }

    public void setPanelType(int panelType)
    {
        this.mPanelType = panelType;
    }

    public void setArmingStateItems(ArrayList<ArmingStateItem> armingStateItems)
    {
        this.mArmingStateItems = armingStateItems;
        // A null or empty list leaves the map as it was; it is neither cleared nor rebuilt.
        if (mArmingStateItems != null && mArmingStateItems.size() > 0)
            parseArmingStateItems();
    }

    public void setSensorStatusItems(ArrayList<SensorStatusItem> sensorStatusItems)
    {
        this.mSensorStatusItems = sensorStatusItems;
    }

    public ArmingStateItem getArmingStateItemFromDeviceId(int deviceId)
    {
        // Returns null when no item has that id; the map must already exist, which takes at least
        // one earlier call to setArmingStateItems with a non-empty list.
        return this.mArmingStateItemsMap.get(deviceId);
    }

    private void parseArmingStateItems()
    {
        mArmingStateItemsMap = new HashMap<>();
        for (ArmingStateItem item : mArmingStateItems)
        {
            // When device ids repeat, the later item replaces the earlier one in the map, while
            // the list keeps both.
            mArmingStateItemsMap.put(item.getDeviceId(), item);
        }
    }

    public ArrayList<TroubleItem> getTroubleItems()
    {
        return mTroubleItems;
    }

    public void setTroubleItems(ArrayList<TroubleItem> troubleItems)
    {
        this.mTroubleItems = troubleItems;
    }

    /**
     * An overload, not an override of Object.equals: it is chosen only when the argument's static
     * type is GetSecuritySystemListResponse.
     */
    public boolean equals(GetSecuritySystemListResponse response)
    {
        if (response == null)
            return false;
        if (this == response)
            return true;
        // Sizes are checked first so the loops below can index both lists safely; all three lists
        // must be non-null on both sides. Order matters, so the same items in a different order
        // count as unequal.
        if (this.getPanelType() != response.getPanelType() ||
                this.getArmingStateItems().size() != response.getArmingStateItems().size() ||
                this.getSensorStatusItems().size() != response.getSensorStatusItems().size() ||
                this.getTroubleItems().size() != response.getTroubleItems().size())
            return false;
        for (int i = 0, size = this.getArmingStateItems().size(); i < size; i++)
        {
            if (!this.getArmingStateItems().get(i).equals(response.getArmingStateItems().get(i)))
                return false;
        }
        for (int i = 0, size = this.getSensorStatusItems().size(); i < size; i++)
        {
            if (!this.getSensorStatusItems().get(i).equals(response.getSensorStatusItems().get(i)))
                return false;
        }
        for (int i = 0, size = this.getTroubleItems().size(); i < size; i++)
        {
            if (!this.getTroubleItems().get(i).equals(response.getTroubleItems().get(i)))
                return false;
        }
        return true;
    }

    @Override
    public void process(AlarmApplication app, ModelManager mm, IMultiSystemAccessManager msam)
    {
        // The base processing runs before the sensor items are passed on.
        super.process(app, mm, msam);
        // A null sensor list is replaced by an empty one, so the sensor response always receives a
        // list.
        GetSensorStatusItemListResponse sensorResponse = new GetSensorStatusItemListResponse(this.mSensorStatusItems == null ? new ArrayList<>() : this.mSensorStatusItems);
        sensorResponse.process(app, mm, msam);
    }

    public ArrayList<AlarmItem> getAllAlarmItemsForPartitions()
    {
        ArrayList<AlarmItem> alarmItemList = new ArrayList<>();

        // Alarms are collected in partition order, and partitions with a null or empty alarm list
        // add nothing; mArmingStateItems must be set.
        for(ArmingStateItem armingItem : mArmingStateItems)
        {
            if (!ListUtils.isNullOrEmpty(armingItem.getAlarmItems()))
            {
                alarmItemList.addAll(armingItem.getAlarmItems());
            }
        }
        return alarmItemList;
    }
}
