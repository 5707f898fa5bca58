/*
 * Holds every item list the associated-items reply can carry, plus the panel type, and shares them
 * with the rest of the app. The parser fills the lists through the setters; light groups are not
 * in the reply and are copied from the cached lights-list response instead. process then wraps
 * this object in each per-type list response (lights, garage doors, readers, locks, security
 * systems, ButterflyMX readers) and runs their own process. One reply can thus update the same
 * model data that the separate list calls would.
 */
package com.lorvirio.alarmmobile.android.feature.doorbell.webservice.response;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse;
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse;
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.util.ModelManager;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetLightsListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse;

import java.util.ArrayList;

public class GetDoorbellAssociatedItemsResponse extends BaseResponse
{
    /**
     * Each list stays null until its tag appears in the reply and the parser sets it.
     */
    private ArrayList<LightItem> mLightItemList;
    private ArrayList<LightGroupItem> mLightGroupItemList;
    private ArrayList<GarageDoorItem> mGarageDoorItemList;
    private ArrayList<LockItem> mLockItemList;
    private ArrayList<ReaderItem> mReaderItemList;
    private ArrayList<ArmingStateItem> mArmingStateItemList;
    private ArrayList<ReaderItem> mButterflyMXReaderItemList;
    /**
     * Stays 0 when the reply has no "pt" attribute.
     */
    private int mPanelType;

    public ArrayList<LightItem> getLightItemList()
    {
        return mLightItemList;
    }

    public void setLightItemList(ArrayList<LightItem> lightItemList)
    {
        mLightItemList = lightItemList;
    }

    /**
     * When no groups were set, a new empty list is returned and not stored, so items added to it
     * are lost.
     */
    public ArrayList<LightGroupItem> getLightGroupItemList()
    {
        if (mLightGroupItemList == null)
        {
            return new ArrayList<>();
        }
        return mLightGroupItemList;
    }

    public void setLightGroupItemList(ArrayList<LightGroupItem> lightGroupItemList)
    {
        mLightGroupItemList = lightGroupItemList;
    }

    /**
     * Unlike the light group and arming state getters, this and the other plain list getters
     * return null when the reply had no matching tag.
     */
    public ArrayList<GarageDoorItem> getGarageDoorItemList()
    {
        return mGarageDoorItemList;
    }

    public void setGarageDoorItemList(ArrayList<GarageDoorItem> garageDoorItemList)
    {
        mGarageDoorItemList = garageDoorItemList;
    }

    public ArrayList<ReaderItem> getReaderItemList()
    {
        return mReaderItemList;
    }

    public void setReaderItemList(ArrayList<ReaderItem> readerItemList)
    {
        mReaderItemList = readerItemList;
    }

    public ArrayList<LockItem> getLockItemList()
    {
        return mLockItemList;
    }

    public void setLockItemList(ArrayList<LockItem> lockItemList)
    {
        mLockItemList = lockItemList;
    }

    /**
     * Like the light group getter, an unset list yields a fresh empty list that is not kept on
     * this object.
     */
    public ArrayList<ArmingStateItem> getArmingStateItemList()
    {
        if (mArmingStateItemList == null)
        {
            return new ArrayList<>();
        }
        return mArmingStateItemList;
    }

    public void setArmingStateItemList(ArrayList<ArmingStateItem> armingStateItemList)
    {
        mArmingStateItemList = armingStateItemList;
    }

    public int getPanelType()
    {
        return mPanelType;
    }

    public void setPanelType(int panelType)
    {
        this.mPanelType = panelType;
    }

    public ArrayList<ReaderItem> getButterflyMXReaderItemList()
    {
        return mButterflyMXReaderItemList;
    }

    public void setButterflyMXReaderItemList(ArrayList<ReaderItem> butterflyMXReaderItemList)
    {
        mButterflyMXReaderItemList = butterflyMXReaderItemList;
    }

    @Override
    public void process(AlarmApplication alarmApplication, ModelManager model, IMultiSystemAccessManager msaManager)
    {
        // The base response is processed first, and the per-type responses follow.
        super.process(alarmApplication, model, msaManager);

        // The groups are filled before GetLightsListResponse is built from this object, so the
        // group list is already in place when that response reads it.
        setLightGroupItems(model);
        // Each wrapper is built from this object and processed at once; none of them is kept
        // afterwards.
        new GetLightsListResponse(this).process(alarmApplication, model, msaManager);
        new GetGarageDoorsListResponse(this).process(alarmApplication, model, msaManager);
        new GetReadersListResponse(this).process(alarmApplication, model, msaManager);
        new GetLocksListResponse(this).process(alarmApplication, model, msaManager);
        new GetSecuritySystemListResponse(this).process(alarmApplication, model, msaManager);
        new GetButterflyMXReadersListResponse(this).process(alarmApplication, model, msaManager);
    }

    /**
     * Copies the light groups from the cached lights-list response. If there is no cached
     * response, an empty list is stored.
     */
    private void setLightGroupItems(ModelManager model)
    {
        GetLightsListResponse lightsListResponse = model.getCachedResponse(GetLightsListResponse.class);
        ArrayList<LightGroupItem> lightGroupList = new ArrayList<>();

        if (lightsListResponse != null)
        {
            // Stores whatever list getLightGroupsList returns; the code does not copy it.
            lightGroupList = lightsListResponse.getLightGroupsList();
        }
        setLightGroupItemList(lightGroupList);
    }
}
