package com.lorvirio.alarmmobile.android.util.collection;

import androidx.collection.SparseArrayCompat;

import com.lorvirio.alarmmobile.android.moni.R;

/**
 * Classes that extend this one allow us to assign string, drawable, etc.,
 * resource IDs to certain items based on a unique attribute (i.e. a state, a
 * sensor type). This class does not allow for multiple resource IDs to be
 * associated with the same attribute. The tuple stored under the default key
 * is provided in the case the unique attribute is missing.
 */
public class BaseResourcesCollection<T extends ResTuple> {

    /**
     * Marks a resource ID that is not defined.
     */
    protected static final int RES_ID_UNDEFINED = ResTuple.getRES_ID_UNDEFINED();

    // The ID used to get a description for accessibility.
    public final int mAccessibilityInstructionRes;

    // This corresponds to the int value of specific object items (i.e., the int value of a device's state) and
    // associates it with its corresponding res IDs.
    private final SparseArrayCompat<T> mResources;

    /**
     * Creates the collection with an empty accessibility instruction.
     *
     * @param aNumItems
     *            the initial capacity of the collection
     */
    public BaseResourcesCollection(int aNumItems) {
        this(aNumItems, R.string.empty_string);
    }

    public BaseResourcesCollection(int aNumItems, int aAccessibilityInstructionRes) {
        // The count is only an initial capacity. The array grows as putResTuple adds more keys.
        mResources = new SparseArrayCompat<>(aNumItems);
        mAccessibilityInstructionRes = aAccessibilityInstructionRes;
    }

    /**
     * @param aItemType
     *            The item type, like state or device type, used to return the
     *            associated tuple of resources.
     * @return The resource tuple for the parameter item type. If the resources
     *         do not exist for the item type, the default ResTuple will be
     *         returned.
     */
    public T getResTuple(int aItemType) {
        // If no tuple is stored for the item type, the tuple under the default key is returned
        // instead. If that key was never put either, the result is null. The fallback lookup runs
        // on every call, even when the item type is found.
        return mResources.get(aItemType, mResources.get(getDefaultResTupleKey()));
    }

    /**
     * Call this in your constructor of your class to associate each resource ID
     * with a key.
     * 
     * @param aKey
     *            the key to associate with the resource tuple
     * @param aResTuple
     *            the res tuple to associate with the key
     */
    protected final void putResTuple(int aKey, T aResTuple) {
        // Putting an existing key replaces its tuple, so the last put for a key wins and each key
        // holds exactly one tuple.
        mResources.put(aKey, aResTuple);
    }

    @SuppressWarnings("SameReturnValue")
    protected int getDefaultResTupleKey() {
        // A tuple put under key 0 doubles as the fallback for unknown item types. Override this to
        // make another key the fallback.
        return 0;
    }

}
