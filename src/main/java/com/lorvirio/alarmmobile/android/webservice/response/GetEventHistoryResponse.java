/*
 * Holds the event history list, and bases equality and hash on that list alone, leaving out the
 * token status.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Answer to GetEventHistory: the events of the system, newest first.
 */
public class GetEventHistoryResponse extends BaseResponse
{
    private ArrayList<EventHistoryItem> mHistoryItems = new ArrayList<>();

    public ArrayList<EventHistoryItem> getHistoryItems()
    {
        return mHistoryItems;
    }

    public void setHistoryItems(ArrayList<EventHistoryItem> historyItems)
    {
        mHistoryItems = historyItems;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // The getClass check means a subclass instance is never equal to this class.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        // ArrayList equality compares the items in order using their own equals, so the same
        // events in another order are not equal.
        return Objects.equals(mHistoryItems, ((GetEventHistoryResponse) o).mHistoryItems);
    }

    @Override
    public int hashCode()
    {
        // Objects.hashCode gives 0 for a null list.
        return Objects.hashCode(mHistoryItems);
    }
}
