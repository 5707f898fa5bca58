package com.lorvirio.alarmmobile.android.util.collection;

import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;

/**
 * The look of a device's command buttons, one CommandControlResTuple per button slot.
 */
public abstract class ButtonResourceCollection extends BaseResourcesCollection<CommandControlResTuple> {

    /**
     * @param numberOfButtons the number of button slots
     */
    public ButtonResourceCollection(int numberOfButtons) {
        super(numberOfButtons);
    }
}
