package com.lorvirio.alarmmobile.android.util;

import android.os.Parcelable;

/**
 * A row of a single-choice dialog: its texts, an optional icon with its color, and the value the
 * dialog hands back when the row is picked.
 */
public interface SingleChoiceItem extends Parcelable {

    String getText();

    String getSubtext();

    /**
     * A drawable resource, or null for no icon.
     */
    Integer getIcon();

    /**
     * A color resource for the icon, or null for its own colors.
     */
    Integer getIconColor();

    Parcelable getValue();
}
