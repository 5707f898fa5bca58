package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse;
import com.lorvirio.alarmmobile.android.feature.lights.businessobject.LightGroupTypeEnum;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Web service response holding a list of lights.
 */
public class GetLightsListResponse extends BaseResponse {

    public static int NUMBER_OF_SPECIAL_GROUPS = 3;

    private ArrayList<LightItem> mLightItems;
    private ArrayList<LightGroupItem> mLightGroupItems;

    /**
     * Both maps are null until the matching setter runs. The id lookups below assume a constructor
     * or setter has run first.
     */
    private HashMap<Integer, LightItem> mLightsMapKeyedOnId;
    private HashMap<Integer, LightGroupItem> mLightGroupsMapKeyedOnId;

    private LightGroupItem mDashboardLightGroupItem;
    private LightGroupItem mFeatureScreenLightGroupItem;
    private LightGroupItem mWearableLightGroupItem;

    public GetLightsListResponse() {

    }

    public GetLightsListResponse(GetDashboardResponse response) {
        setTokenStatus(response.getTokenStatus());
        setLightItems(response.getLightItems());
        setLightGroupItems(response.getLightGroupItems());
    }

    public GetLightsListResponse(GetDoorbellAssociatedItemsResponse response) {
        setTokenStatus(response.getTokenStatus());
        setLightItems(response.getLightItemList());
        setLightGroupItems(response.getLightGroupItemList());
    }

    /**
     * Get list of lights.
     *
     * @return List of lights.
     */
    public ArrayList<LightItem> getLightsList() {
        // A null list reads as a new empty list that is not stored, so adding to the returned list
        // has no effect on this response.
        return mLightItems == null ? new ArrayList<LightItem>() : mLightItems;
    }

    /**
     * Get list of light groups.
     *
     * @return List of groups.
     */
    public ArrayList<LightGroupItem> getLightGroupsList() {
        return mLightGroupItems == null ? new ArrayList<LightGroupItem>() : mLightGroupItems;
    }

    /**
     * Get a light using a given id.
     *
     * @param lightId Id to match against.
     * @return Light matching ID or null.
     */
    public LightItem getLightItemFromId(int lightId) {
        // Returns null for an id that is not in the list.
        return mLightsMapKeyedOnId.get(lightId);
    }

    /**
     * Gets the list of lights matching the Ids in the given list.
     *
     * @param ids List of ID's to match.
     * @return Matching lights or empty list.
     */
    public ArrayList<LightItem> getLightsFromIds(ArrayList<Integer> ids) {
        return getLightsFromMap(mLightsMapKeyedOnId, ids);
    }

    /**
     * Gets a list of all available lights that match any of the given types.
     *
     * @param types List of subtypes to filter by.
     * @return List of lights that are a subtype in the given list..
     */
    public ArrayList<LightItem> getLightsOfTypes(ArrayList<Integer> types) {

        ArrayList<LightItem> lights = new ArrayList<>();

        // The result follows the order of the light list. The break adds a light at most once,
        // even when its subtype appears several times in types.
        for (LightItem item : getLightsList()) {
            for (Integer subType : types) {
                if (item.getLightSubType() == subType) {
                    lights.add(item);
                    break;
                }
            }
        }

        return lights;
    }

    /**
     * Parses list of ID's for lights using the given map and list of ids.
     *
     * @param map     An {@link HashMap}<{@link Integer}, {@link LightItem}> to used to parse light ID's.
     * @param itemIds An {@link ArrayList} of id's to parse.
     * @return Array list of lights or empty list.
     */
    private ArrayList<LightItem> getLightsFromMap(HashMap<Integer, LightItem> map, ArrayList<Integer> itemIds) {
        ArrayList<LightItem> lights = new ArrayList<>();

        // Ids with no match are skipped. A repeated id gives a repeated entry. Output order
        // follows itemIds.
        for (Integer id : itemIds) {
            LightItem item = map.get(id);
            if (item != null) {
                lights.add(item);
            }
        }

        return lights;
    }

    /**
     * Gets the light group matching id.
     *
     * @param groupId Id of group to match.
     * @return Light group or null.
     */
    public LightGroupItem getLightGroupItemFromId(int groupId) {
        return mLightGroupsMapKeyedOnId.get(groupId);
    }

    /**
     * Gets the list of light groups matching given Ids.
     *
     * @param ids List of IDs to match.
     * @return List of light groups.
     */
    public ArrayList<LightGroupItem> getLightGroupsFromIds(ArrayList<Integer> ids) {
        return getLightGroupsFromMap(mLightGroupsMapKeyedOnId, ids);
    }

    /**
     * Parses list of ID's for light groups using the given map and list of ids.
     *
     * @param map     An {@link HashMap}<{@link Integer}, {@link LightGroupItem}> used to parse light group ID's.
     * @param itemIds An {@link ArrayList} of id's to parse.
     * @return Array list of light groups or empty list.
     */
    private ArrayList<LightGroupItem> getLightGroupsFromMap(HashMap<Integer, LightGroupItem> map, ArrayList<Integer> itemIds) {
        ArrayList<LightGroupItem> groups = new ArrayList<>();

        for (Integer id : itemIds) {
            LightGroupItem item = map.get(id);
            if (item != null) {
                groups.add(item);
            }
        }

        return groups;
    }

    /**
     * Checks to see recently set dashboard LightGroupItem has any data, like lights.
     *
     * @see {@link #getDashboardLightGroupItem()}
     */
    public boolean doesDashboardLightGroupItemHaveData() {

        // True only when a dashboard group was found and it holds at least one light id or one
        // subgroup id.
        return mDashboardLightGroupItem != null &&
                (mDashboardLightGroupItem.getLightIds().size() > 0 || mDashboardLightGroupItem.getLightGroupIds().size() > 0);
    }

    /**
     * Gets the item used for the Dashboard.
     */
    public LightGroupItem getDashboardLightGroupItem() {
        return mDashboardLightGroupItem;
    }

    /**
     * Gets the item used for the Feature Screen
     */
    public LightGroupItem getFeatureScreenLightGroupItem() {
        return mFeatureScreenLightGroupItem;
    }

    /**
     * Sets the list of light items from a light list response.
     *
     * @param lightItems List of lights.
     */
    public void setLightItems(ArrayList<LightItem> lightItems) {
        // The map is rebuilt on every set, so it always matches the current list. Passing null
        // leaves an empty map.
        mLightItems = lightItems;
        parseLightItems();
    }

    /**
     * Sets the list of light groups from a light list response.
     *
     * @param lightGroupItems List of light groups.
     */
    public void setLightGroupItems(ArrayList<LightGroupItem> lightGroupItems) {
        mLightGroupItems = lightGroupItems;
        // Sorts the caller's list in place, using the natural ordering of LightGroupItem. A null
        // list throws here before the map is rebuilt.
        Collections.sort(mLightGroupItems);
        parseLightGroupItems();
    }

    public boolean showAllOnOffForLightGroup(int id) {
        LightGroupItem item =  mLightGroupsMapKeyedOnId.get(id);
        return item != null && item.shouldShowAllOnOff();
    }

    /**
     * After lights are set, parse into map with keys.
     */
    private void parseLightItems() {
        final ArrayList<LightItem> lightsList = getLightsList();

        mLightsMapKeyedOnId = new HashMap<>();
        // An empty list still leaves an empty map rather than null, so lookups return null instead
        // of throwing.
        if (lightsList.size() <= 0) {
            return;
        }

        for (final LightItem item : lightsList) {
            // If two lights share an id, the later one in the list replaces the earlier.
            mLightsMapKeyedOnId.put(item.getLightId(), item);
        }
    }

    private void parseLightGroupItems() {
        final ArrayList<LightGroupItem> lightGroupsList = getLightGroupsList();

        mLightGroupsMapKeyedOnId = new HashMap<>();
        mDashboardLightGroupItem = null;
        mFeatureScreenLightGroupItem = null;
        mWearableLightGroupItem = null;
        if (lightGroupsList.size() <= 0) {
            return;
        }

        for (LightGroupItem item : lightGroupsList) {
            mLightGroupsMapKeyedOnId.put(item.getGroupId(), item);

            // The list was sorted first, so if several groups share a special type, the last one
            // in sorted order is kept.
            if (item.getGroupType() == LightGroupTypeEnum.DASHBOARD) {
                mDashboardLightGroupItem = item;
            } else if (item.getGroupType() == LightGroupTypeEnum.FEATURE_SCREEN) {
                mFeatureScreenLightGroupItem = item;
            } else if (item.getGroupType() == LightGroupTypeEnum.WEARABLE) {
                mWearableLightGroupItem = item;
            }
        }
    }

    /**
     * The derived maps and special groups are compared too, even though they follow from the two
     * lists.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetLightsListResponse response = (GetLightsListResponse) o;

        if (mLightItems != null ? !mLightItems.equals(response.mLightItems) : response.mLightItems != null)
            return false;
        if (mLightGroupItems != null ? !mLightGroupItems.equals(response.mLightGroupItems) : response.mLightGroupItems != null)
            return false;
        if (mLightsMapKeyedOnId != null ? !mLightsMapKeyedOnId.equals(response.mLightsMapKeyedOnId) : response.mLightsMapKeyedOnId != null)
            return false;
        if (mLightGroupsMapKeyedOnId != null ? !mLightGroupsMapKeyedOnId.equals(response.mLightGroupsMapKeyedOnId) : response.mLightGroupsMapKeyedOnId != null)
            return false;
        if (mDashboardLightGroupItem != null ? !mDashboardLightGroupItem.equals(response.mDashboardLightGroupItem) : response.mDashboardLightGroupItem != null)
            return false;
        if (mFeatureScreenLightGroupItem != null ? !mFeatureScreenLightGroupItem.equals(response.mFeatureScreenLightGroupItem) : response.mFeatureScreenLightGroupItem != null)
            return false;
        return mWearableLightGroupItem != null ? mWearableLightGroupItem.equals(response.mWearableLightGroupItem) : response.mWearableLightGroupItem == null;

    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over the same seven fields as equals. A null field
        // contributes 0.
        int result = mLightItems != null ? mLightItems.hashCode() : 0;
        result = 31 * result + (mLightGroupItems != null ? mLightGroupItems.hashCode() : 0);
        result = 31 * result + (mLightsMapKeyedOnId != null ? mLightsMapKeyedOnId.hashCode() : 0);
        result = 31 * result + (mLightGroupsMapKeyedOnId != null ? mLightGroupsMapKeyedOnId.hashCode() : 0);
        result = 31 * result + (mDashboardLightGroupItem != null ? mDashboardLightGroupItem.hashCode() : 0);
        result = 31 * result + (mFeatureScreenLightGroupItem != null ? mFeatureScreenLightGroupItem.hashCode() : 0);
        result = 31 * result + (mWearableLightGroupItem != null ? mWearableLightGroupItem.hashCode() : 0);
        return result;
    }
}
