package com.lorvirio.alarmmobile.android.util;

import java.io.Serializable;

/**
 * Hands an item from one screen to the next through the PresenterCache. Only the mailbox name
 * travels in bundles; the item waits in the cache until the receiver takes it out, once.
 */
public class PresenterMailboxDelegate<I> implements Serializable {

    private static final String MAILBOX_PREFIX = "MAILBOX_";

    private final String mMailboxName;

    public PresenterMailboxDelegate(String mailboxName) {
        mMailboxName = mailboxName;
    }

    public String getMailboxName() {
        return mMailboxName;
    }

    public void putMailboxItem(PresenterCache cache, I mailboxItem) {
        cache.cache(MAILBOX_PREFIX + mMailboxName, mailboxItem);
    }

    /**
     * Returns the waiting item, or null when there is none, and empties the mailbox.
     */
    @SuppressWarnings("unchecked")
    public I takeMailboxItem(PresenterCache cache) {
        return (I) cache.remove(MAILBOX_PREFIX + mMailboxName);
    }
}
