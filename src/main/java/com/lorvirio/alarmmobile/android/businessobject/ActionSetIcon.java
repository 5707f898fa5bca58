package com.lorvirio.alarmmobile.android.businessobject;

/**
 * An icon a scene can have: its drawable, its selection state (1 selected) and the glyph name
 * the server stores for it.
 */
public class ActionSetIcon {

    private final int mIcon;
    private int mState;
    private final String mName;

    public ActionSetIcon(int icon, int state, String name) {
        mIcon = icon;
        mState = state;
        mName = name;
    }

    public int getIcon() {
        return mIcon;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public String getName() {
        return mName;
    }
}
