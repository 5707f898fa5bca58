package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

/**
 * A launcher shortcut the user made: what it opens or commands, for which customer.
 */
public interface ShortcutDetails extends Parcelable {

    String getId();

    String getName();

    int getType();

    int getCustomerId();

    boolean isConfigurable();

    int getIconResId(boolean useShortcutIcon);

    ShortcutDetails copy();

    /**
     * The intent the launcher sends when the shortcut is tapped.
     */
    Intent getShortcutIntent(Context context);
}
