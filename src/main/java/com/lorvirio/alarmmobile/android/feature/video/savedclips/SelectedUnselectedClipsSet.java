/*
 * Tracks which saved clips the user has selected, across four NotifierSets: protected,
 * unprotected, donation and nest items. Numeric clip ids go into the protected or unprotected set,
 * chosen by a flag, and always into the donation set as well, while nest items keep their string
 * id in a set of their own. Each set reports to this object when it turns empty or non-empty, and
 * both callbacks ask the owner's listener to redraw its menu, whatever the set id.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips;

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsType;
import com.lorvirio.alarmmobile.android.util.NotifierSet;

import java.util.HashSet;

public class SelectedUnselectedClipsSet implements NotifierSet.OnSetStateChangedListener
{
    private final OnSetStateChangedListener mOnSetStateChangedListener;

    private final NotifierSet<Long> mSelectedProtectedItemSet;
    private final NotifierSet<Long> mSelectedUnprotectedItemSet;
    private final NotifierSet<Long> mSelectedItemsForDonation;
    private final NotifierSet<String> mSelectedNestItems;

    public interface OnSetStateChangedListener
    {
        void invalidateMenuOptions();
    }


    @Override
    public void onSetChangedToEmpty(int id)
    {
        mOnSetStateChangedListener.invalidateMenuOptions();
    }


    @Override
    public void onSetChangedToNonEmpty(int id)
    {
        mOnSetStateChangedListener.invalidateMenuOptions();
    }


    public SelectedUnselectedClipsSet(final OnSetStateChangedListener onSetStateChangedListener)
    {
        // Ids 0 to 3 tell the sets apart in the callbacks, but both callbacks ignore them.
        mSelectedProtectedItemSet = new NotifierSet<>(this, 0);
        mSelectedUnprotectedItemSet = new NotifierSet<>(this, 1);
        mSelectedItemsForDonation = new NotifierSet<>(this, 2);
        mSelectedNestItems = new NotifierSet<>(this, 3);

        mOnSetStateChangedListener = onSetStateChangedListener;
    }


    public NotifierSet<Long> getSelectedItemsForDonation()
    {
        return mSelectedItemsForDonation;
    }


    public NotifierSet<Long> getSelectedProtectedItemSet()
    {
        return mSelectedProtectedItemSet;
    }


    public NotifierSet<Long> getSelectedUnprotectedItemSet()
    {
        return mSelectedUnprotectedItemSet;
    }


    public HashSet<Long> getSelectedClips()
    {
        // The union drops duplicates: after add("7", true, ...) the protected and donation sets
        // both hold 7, yet the result is {7} and the count is 1. Nest items are left out, so
        // isEmpty can be false while the count is 0.
        HashSet<Long> mAllSelectedClips = new HashSet<>();

        mAllSelectedClips.addAll(mSelectedItemsForDonation.getWrappedSet());
        mAllSelectedClips.addAll(mSelectedProtectedItemSet.getWrappedSet());
        mAllSelectedClips.addAll(mSelectedUnprotectedItemSet.getWrappedSet());

        return mAllSelectedClips;
    }


    public int getNumSelectedClips()
    {
        return getSelectedClips().size();
    }


    public boolean containsClip(String itemId)
    {
        // Nest ids are checked first because they may not be numeric.
        if (mSelectedNestItems.contains(itemId))
            return true;

        long itemIdLong;

        try
        {
            // A non-numeric id that is not in the nest set cannot be in the numeric sets, so a
            // parse failure returns false instead of throwing.
            itemIdLong = Long.parseLong(itemId);
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
            return false;
        }

        return mSelectedUnprotectedItemSet.contains(itemIdLong) || mSelectedProtectedItemSet.contains(itemIdLong) || mSelectedItemsForDonation.contains(itemIdLong);
    }


    public void clear()
    {
        mSelectedUnprotectedItemSet.clear();
        mSelectedProtectedItemSet.clear();
        mSelectedItemsForDonation.clear();
        mSelectedNestItems.clear();
    }


    public boolean isEmpty()
    {
        return mSelectedProtectedItemSet.isEmpty() && mSelectedUnprotectedItemSet.isEmpty() && mSelectedItemsForDonation.isEmpty() && mSelectedNestItems.isEmpty();
    }


    public boolean isEmptyProtectedSet()
    {
        return mSelectedProtectedItemSet.isEmpty();
    }


    public boolean isEmptyUnprotectedSet()
    {
        return mSelectedUnprotectedItemSet.isEmpty();
    }


    public boolean isEmptyDonatedSet()
    {
        return mSelectedItemsForDonation.isEmpty();
    }

    public boolean isEmptyNestSet()
    {
        return mSelectedNestItems.isEmpty();
    }

    /**
     * Ids for types other than NEST_CLIP_ITEM must parse as a long, or Long.parseLong throws
     * NumberFormatException and nothing is added.
     */
    public void add(String itemId, boolean isProtected, SavedClipsType savedItemType)
    {
        if (savedItemType == SavedClipsType.NEST_CLIP_ITEM)
        {
            mSelectedNestItems.add(itemId);
        }
        else
        {
            long itemIdLong = Long.parseLong(itemId);

            NotifierSet<Long> protectedSet;

            if (isProtected)
            {
                protectedSet = getSelectedProtectedItemSet();
            }
            else
            {
                protectedSet = getSelectedUnprotectedItemSet();
            }

            NotifierSet<Long> donatedSet = getSelectedItemsForDonation();

            if (!protectedSet.contains(itemIdLong))
            {
                protectedSet.add(itemIdLong);
            }

            if (!donatedSet.contains(itemIdLong))
            {
                donatedSet.add(itemIdLong);
            }
        }
    }


    /**
     * Only the set chosen by isProtected is touched, so the flag has to match the one passed to
     * add, or the id stays in the other set while it leaves the donation set.
     */
    public void remove(String itemId, boolean isProtected, SavedClipsType savedItemType)
    {
        if (savedItemType == SavedClipsType.NEST_CLIP_ITEM)
        {
            mSelectedNestItems.remove(itemId);
        }
        else
        {
            long itemIdLong = Long.parseLong(itemId);

            NotifierSet<Long> protectedSet;

            if (isProtected)
            {
                protectedSet = getSelectedProtectedItemSet();
            }
            else
            {
                protectedSet = getSelectedUnprotectedItemSet();
            }

            NotifierSet<Long> donatedSet = getSelectedItemsForDonation();

            if (protectedSet.contains(itemIdLong))
            {
                protectedSet.remove(itemIdLong);
            }

            if (donatedSet.contains(itemIdLong))
            {
                donatedSet.remove(itemIdLong);
            }
        }
    }
}
