/*
 * Holds one light group from a web service reply: an id, a name, a type, and the ids of the lights
 * and nested groups it contains. Both id-list setters swap a null argument for an empty list. That
 * lets shouldShowAllOnOff, equals and hashCode call size and equals on the lists without null
 * checks. Ordering compares names only, while equality compares all five fields.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.response;

import com.lorvirio.alarmmobile.android.feature.lights.businessobject.LightGroupTypeEnum;

import java.util.ArrayList;

/**
 * A group of lights and of other light groups. Groups sort by name.
 */
public class LightGroupItem implements Comparable<LightGroupItem> {

    private int mGroupId;
    private String mGroupName = "";
    /**
     * Until setGroupType runs, a group counts as a user group.
     */
    private LightGroupTypeEnum mGroupType = LightGroupTypeEnum.USER_GROUP;
    private ArrayList<Integer> mLightIds = new ArrayList<>();
    private ArrayList<Integer> mLightGroupIds = new ArrayList<>();

    public LightGroupItem() {
    }

    public int getGroupId() {
        return mGroupId;
    }

    public void setGroupId(int groupId) {
        mGroupId = groupId;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    public LightGroupTypeEnum getGroupType() {
        return mGroupType;
    }

    public void setGroupType(int groupType) {
        // The reply carries the type as a raw integer, and LightGroupTypeEnum.fromInt turns it
        // into the enum value stored here.
        mGroupType = LightGroupTypeEnum.fromInt(groupType);
    }

    public ArrayList<Integer> getLightIds() {
        return mLightIds;
    }

    public void setLightIds(ArrayList<Integer> lightIds) {
        // A null argument becomes a fresh empty list. A non-null list is kept by reference, so
        // later changes made by the caller show through getLightIds.
        mLightIds = lightIds == null ? new ArrayList<Integer>() : lightIds;
    }

    public ArrayList<Integer> getLightGroupIds() {
        return mLightGroupIds;
    }

    public void setLightGroupIds(ArrayList<Integer> lightGroupIds) {
        // Follows the same null rule as setLightIds.
        mLightGroupIds = lightGroupIds == null ? new ArrayList<Integer>() : lightGroupIds;
    }

    /**
     * "All on" / "all off" is offered only for a group of more than one light or group.
     */
    public boolean shouldShowAllOnOff() {
        // Counts lights and nested groups together. One light plus one nested group gives 2, so
        // the option shows. A group holding a single light gives 1, so it does not.
        return mLightIds.size() + mLightGroupIds.size() > 1;
    }

    @Override
    public int compareTo(LightGroupItem other) {
        // The comparison ignores case, so "Kitchen" and "kitchen" sort as equal, while equals
        // still tells them apart.
        return mGroupName.compareToIgnoreCase(other.mGroupName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LightGroupItem that = (LightGroupItem) o;
        return mGroupId == that.mGroupId && mGroupName.equals(that.mGroupName) && mGroupType == that.mGroupType
                && mLightIds.equals(that.mLightIds) && mLightGroupIds.equals(that.mLightGroupIds);
    }

    @Override
    public int hashCode() {
        // Only the id, the name and the light ids feed the hash. This still agrees with equals,
        // because equal groups share those three fields.
        int result = mGroupId;
        result = 31 * result + mGroupName.hashCode();
        result = 31 * result + mLightIds.hashCode();
        return result;
    }
}
