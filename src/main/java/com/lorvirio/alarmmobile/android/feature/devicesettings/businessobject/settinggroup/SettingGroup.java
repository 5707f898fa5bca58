/*
 * Mutable data holder for one group of device settings. It records which device the group belongs
 * to, links to child groups and child settings through string ids, and carries display text, an
 * ordering weight, and document and category values. The editable flag and the backend reference
 * id together decide two opposite permissions: adding settings to the group, or editing the group.
 * The update time comes in as a string and is stored as a parsed Date. equals and hashCode compare
 * the same fields one by one, so two separately loaded instances with equal content match.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup;

import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class SettingGroup
{
    private String mUniqueMobileGroupId;
    private int mDeviceId;
    /**
     * Setters and getters pass the list reference straight through, so changing the list from
     * outside also changes this group's equals and hashCode results.
     */
    private ArrayList<String> mUniqueChildGroupIds;
    private ArrayList<String> mUniqueChildSettingIds;
    private boolean mChildrenOnSameLevel;
    private String mGroupTitle;
    private String mGroupDescription;
    private Date mUpdatedAtUtc;
    private String mGroupName;
    private int mWeight;
    private boolean mEditable;
    private int mDocumentType;
    /**
     * Read together with mEditable by allowAddToGroup and canEdit. A long field starts at 0, not
     * -1, so a group whose setter was never called counts as already having a backend reference.
     */
    private long mBackendReferenceId;
    private boolean mShouldShowWarning;
    private String mDocumentTypeDescription;
    private String mCategoryValue;
    private int mCategoryId;

    public String getUniqueMobileGroupId()
    {
        return mUniqueMobileGroupId;
    }

    public void setUniqueMobileGroupId(String uniqueMobileGroupId)
    {
        mUniqueMobileGroupId = uniqueMobileGroupId;
    }

    public int getDeviceId()
    {
        return mDeviceId;
    }

    public void setDeviceId(int deviceId)
    {
        this.mDeviceId = deviceId;
    }

    public ArrayList<String> getUniqueChildGroupIds()
    {
        return mUniqueChildGroupIds;
    }

    public void setUniqueChildGroupIds(ArrayList<String> uniqueChildGroupIds)
    {
        mUniqueChildGroupIds = uniqueChildGroupIds;
    }

    public ArrayList<String> getUniqueChildSettingIds()
    {
        return mUniqueChildSettingIds;
    }

    public void setUniqueChildSettingIds(ArrayList<String> uniqueChildSettingIds)
    {
        mUniqueChildSettingIds = uniqueChildSettingIds;
    }

    public boolean hasChildrenOnSameLevel()
    {
        return mChildrenOnSameLevel;
    }

    public void setChildrenOnSameLevel(boolean childrenOnSameLevel)
    {
        mChildrenOnSameLevel = childrenOnSameLevel;
    }

    public String getCategoryValue()
    {
        return mCategoryValue;
    }

    public void setCategoryValue(String categoryValue)
    {
        mCategoryValue = categoryValue;
    }

    public Date getUpdatedAtUtc()
    {
        return mUpdatedAtUtc;
    }

    /**
     * Takes the raw string and stores a Date, so the getter and setter have different types. Both
     * null and "" become a null date. Any other value is handed to parseGmtXmlDate.
     */
    public void setUpdatedAtUtc(String updatedAtUtc)
    {
        mUpdatedAtUtc = BaseStringUtils.isNullOrEmpty(updatedAtUtc) ? null : BaseStringUtils.parseGmtXmlDate(updatedAtUtc);
    }

    public String getGroupTitle()
    {
        return mGroupTitle;
    }

    public void setGroupTitle(String groupTitle)
    {
        mGroupTitle = groupTitle;
    }

    public String getGroupDescription()
    {
        return mGroupDescription;
    }

    public void setGroupDescription(String groupDescription)
    {
        mGroupDescription = groupDescription;
    }

    public String getGroupName()
    {
        return mGroupName;
    }

    public void setGroupName(String groupName)
    {
        mGroupName = groupName;
    }

    public int getWeight()
    {
        return mWeight;
    }

    public void setWeight(int weight)
    {
        mWeight = weight;
    }

    /**
     * This is the opposite of canEdit for editable groups. With editable=true and reference -1
     * this returns true and canEdit returns false. With reference 0 the two results swap. With
     * editable=false both return false.
     */
    public boolean allowAddToGroup()
    {
        // Settings can be added only to an editable group that has no backend reference id yet (-1).
        return mEditable && mBackendReferenceId == -1;
    }

    public void setEditable(boolean editable)
    {
        mEditable = editable;
    }

    public int getDocumentType()
    {
        return mDocumentType;
    }

    public void setDocumentType(int documentType)
    {
        mDocumentType = documentType;
    }

    public long getBackendReferenceId()
    {
        return mBackendReferenceId;
    }

    /**
     * The value -1 is what moves the group from the editable state into the add-to-group state.
     * See allowAddToGroup and canEdit.
     */
    public void setBackendReferenceId(long backendReferenceId)
    {
        mBackendReferenceId = backendReferenceId;
    }

    public boolean shouldShowWarning()
    {
        return mShouldShowWarning;
    }

    public void setShouldShowWarning(boolean shouldShowWarning)
    {
        mShouldShowWarning = shouldShowWarning;
    }

    public String getDocumentTypeDescription()
    {
        return mDocumentTypeDescription;
    }

    public void setDocumentTypeDescription(String documentTypeDescription)
    {
        mDocumentTypeDescription = documentTypeDescription;
    }

    public int getCategoryId()
    {
        return mCategoryId;
    }

    public void setCategoryId(int categoryId)
    {
        mCategoryId = categoryId;
    }

    /**
     * True for every reference id other than -1, including the default 0 of a group that was never
     * assigned one.
     */
    public boolean canEdit()
    {
        return mEditable && mBackendReferenceId != -1;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Compares exact runtime classes rather than using instanceof, so a subclass instance
        // never equals a plain SettingGroup. This keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        SettingGroup that = (SettingGroup) o;
        // Objects.equals on the primitive fields boxes them first and gives the same result as ==.
        // The child id lists are compared element by element, so order matters: ["a","b"] does not
        // equal ["b","a"]. Dates are compared by their millisecond value.
        return mDeviceId == that.mDeviceId &&
                mWeight == that.mWeight &&
                Objects.equals(mUniqueMobileGroupId, that.mUniqueMobileGroupId) &&
                Objects.equals(mUniqueChildGroupIds, that.mUniqueChildGroupIds) &&
                Objects.equals(mUniqueChildSettingIds, that.mUniqueChildSettingIds) &&
                Objects.equals(mGroupTitle, that.mGroupTitle) &&
                Objects.equals(mGroupDescription, that.mGroupDescription) &&
                Objects.equals(mUpdatedAtUtc, that.mUpdatedAtUtc) &&
                Objects.equals(mGroupName, that.mGroupName) &&
                Objects.equals(mEditable, that.mEditable) &&
                Objects.equals(mDocumentType, that.mDocumentType) &&
                Objects.equals(mBackendReferenceId, that.mBackendReferenceId) &&
                Objects.equals(mShouldShowWarning, that.mShouldShowWarning) &&
                Objects.equals(mDocumentTypeDescription, that.mDocumentTypeDescription) &&
                Objects.equals(mCategoryValue, that.mCategoryValue) &&
                Objects.equals(mChildrenOnSameLevel, that.mChildrenOnSameLevel);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same fields that equals compares, so equal groups always produce equal hash
        // codes.
        return Objects.hash(mUniqueMobileGroupId,
                mDeviceId,
                mUniqueChildGroupIds,
                mUniqueChildSettingIds,
                mGroupTitle,
                mGroupDescription,
                mUpdatedAtUtc,
                mGroupName,
                mWeight,
                mEditable,
                mDocumentType,
                mBackendReferenceId,
                mShouldShowWarning,
                mDocumentTypeDescription,
                mChildrenOnSameLevel,
                mCategoryValue);
    }
}
