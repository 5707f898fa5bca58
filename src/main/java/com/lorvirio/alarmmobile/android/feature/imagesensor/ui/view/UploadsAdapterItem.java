/*
 * Turns one EventHistoryItem into the values an uploads list row shows: formatted time, parsed
 * date, description, a glyph resource, a row type from 1 to 5, and whether the row can be tapped.
 * Everything is computed once in the constructor using the application context, and the getters
 * only return the stored results.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view;

import android.content.Context;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;

import java.util.Date;

public class UploadsAdapterItem {

    // region Member Variables
    private final EventHistoryItem mEventHistoryItem;
    private String mEventTimeParsed;
    private Date mEventDateParsed;
    private String mEventDescription;
    private int mGlyph;
    private int mType;
    private boolean mIsClickable;
    // endregion

    public UploadsAdapterItem(EventHistoryItem eventHistoryItem, boolean isHeader, boolean allowOldUpload, boolean allowUpload) {
        mEventHistoryItem = eventHistoryItem;

        initialize(eventHistoryItem, isHeader, allowOldUpload, allowUpload);
    }

    private void initialize(EventHistoryItem eventHistoryItem, boolean isHeader, boolean allowOldUpload, boolean allowUpload) {
        // Uses the application context, so an item can be built without an Activity.
        Context context = AlarmMobile.getApplicationInstance().getContext();
        mEventTimeParsed = StringUtils.getHistoryTimeFormatted(context, eventHistoryItem.getEventDateParsed().getTime());
        mEventDateParsed = eventHistoryItem.getEventDateParsed();
        mEventDescription = eventHistoryItem.getEventDescription();
        mIsClickable = false;
        // These defaults remain for types 1, 4 and 5, for deleted type-2 rows and for unavailable
        // type-3 rows: a placeholder glyph and no tap.
        mGlyph = R.drawable.color_picker_pointer_gone;

        // Checked in order, first match wins: header, event type 99, source "I" without a pending
        // upload, source "I" with one, then anything else. A header is type 1 whatever the event
        // holds.
        if (isHeader) {
            mType = 1;
        } else if (eventHistoryItem.getEventTypeId() == 99) {
            mType = 2;
            if (!mEventHistoryItem.isDeleted()) {
                mGlyph = R.drawable.icn_search;
                // Tappable only when the event is not deleted and the caller allows it.
                mIsClickable = allowOldUpload;
            }
        } else if (eventHistoryItem.getEventSource() != null && eventHistoryItem.getEventSource().equals("I") && !mEventHistoryItem.getHasPendingUpload()) {
            mType = 3; //Item image sensor event with no pending uploads
            if (mEventHistoryItem.isAvailable()) {
                mGlyph = R.drawable.icn_upload;
                // Needs both an available event and the caller's permission.
                mIsClickable = allowUpload;
            } else {
                // Appends the localized label in parentheses; with a label of Unavailable, "Door
                // opened" becomes "Door opened (Unavailable)".
                mEventDescription = mEventDescription.concat(" (" + context.getResources().getString(R.string.unavailable) + ")");
            }
        } else if (eventHistoryItem.getEventSource() != null && eventHistoryItem.getEventSource().equals("I") && mEventHistoryItem.getHasPendingUpload()) {
            mType = 4; //Item is an image sensor event with upload pending
        } else {
            mType = 5; //Catch-all
        }
    }

    public EventHistoryItem getEventHistoryItem() {
        return mEventHistoryItem;
    }

    public Date getEventDate() {
        return mEventDateParsed;
    }

    public String getEventTime() {
        return mEventTimeParsed;
    }

    public String getEventDescription() {
        return mEventDescription;
    }

    public int getType() {
        return mType;
    }

    public int getGlyph() {
        return mGlyph;
    }

    public boolean isClickable() {
        return mIsClickable;
    }
}
