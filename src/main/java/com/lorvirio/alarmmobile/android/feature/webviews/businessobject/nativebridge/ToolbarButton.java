/*
 * Holds one button description parsed from a JSON object sent by the page: its text, description,
 * icon, action path and type string, plus a pending-promise flag. A click listener is attached
 * afterwards by the code that builds the toolbar or dialog. The type helpers compare the type
 * against the fixed strings "add", "cancel", "back" and "confirm".
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge;

import android.view.View;

import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import org.json.JSONObject;

public class ToolbarButton {

    private String mText;

    private String mDescription;

    private String mIcon;

    private String mActionPath;

    private String mType;

    private View.OnClickListener mOnClickListener;

    private boolean mIsPromisePending;

    /**
     * optString turns a missing key into an empty string, and optBoolean turns a missing key into
     * false. A button with no "type" key therefore matches none of the type helpers.
     */
    public ToolbarButton(JSONObject obj) {
        mText = obj.optString("text");
        mDescription = obj.optString("description");
        mIcon = obj.optString("icon");
        mActionPath = obj.optString("actionPath");
        mType = obj.optString("type");
        mIsPromisePending = obj.optBoolean("isPromisePending");
    }

    public String getText() {
        return mText;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getActionPath() {
        return mActionPath;
    }

    /**
     * Maps a null or empty type to "", so the equals calls in the type helpers cannot throw.
     */
    private String getType() {
        return (BaseStringUtils.isNullOrEmpty(mType)) ? "" : mType;
    }

    public boolean isPromisePending() {
        return mIsPromisePending;
    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * The comparison is exact and case-sensitive, so "Add" or " add" is not an add button.
     */
    public boolean isAddType() {
        return getType().equals("add");
    }

    public boolean isCancelType() {
        return getType().equals("cancel");
    }

    public boolean isBackType() {
        return getType().equals("back");
    }

    public boolean isConfirmType() {
        return getType().equals("confirm");
    }

    /**
     * Prints only whether a listener is present, not the listener object itself, and prints the
     * type as normalised by getType.
     */
    @Override
    public String toString() {
        return String.format("ToolbarButton {text = %1$s, description = %2$s, icon = %3$s, actionPath = %4$s, type = %5$s, clickListener = %6$s, isPromisePending = %7$s}",
                mText,
                mDescription,
                mIcon,
                mActionPath,
                getType(),
                (mOnClickListener == null) ? "null" : "present",
                mIsPromisePending);
    }
}
