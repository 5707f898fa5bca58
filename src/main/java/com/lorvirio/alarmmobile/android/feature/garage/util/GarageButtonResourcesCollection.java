/*
 * Fills a two-slot ButtonResourceCollection with the resources of the garage commands: slot 0
 * holds the open button and slot 1 the close button. Each slot carries its icons, colours, label
 * and a number. The slot keys match the control ids GarageButtonsAdapter asks for.
 */
package com.lorvirio.alarmmobile.android.feature.garage.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.util.collection.ButtonResourceCollection;

/**
 * Button resources for the two garage door commands, by slot: 0 open, 1 close.
 */
public class GarageButtonResourcesCollection extends ButtonResourceCollection
{
    /**
     * Every colour and label is resolved from the context here, once. The stored tuples therefore
     * hold plain values tied to the context used at construction.
     */
    public GarageButtonResourcesCollection(Context context) {
        // The 2 given to the base constructor equals the number of slots filled below.
        super(2);

        // Open.
        putResTuple(0, new CommandControlResTuple(
                R.drawable.icn_garage_open,
                R.drawable.icn_garage_open_hd_alias,
                ContextCompat.getColor(context, R.color.garage_open),
                ContextCompat.getColor(context, R.color.garage_disabled_color),
                context.getResources().getString(R.string.open),
                0,
                ContextCompat.getColor(context, R.color.garage_button_open_text_color),
                ContextCompat.getColor(context, R.color.garage_button_disabled_text_color)
        ));
        // Closed.
        putResTuple(1, new CommandControlResTuple(
                R.drawable.icn_garage_closed,
                R.drawable.icn_garage_closed_hd_alias,
                ContextCompat.getColor(context, R.color.garage_closed),
                ContextCompat.getColor(context, R.color.garage_disabled_color),
                context.getResources().getString(R.string.close),
                2,
                ContextCompat.getColor(context, R.color.garage_button_closed_text_color),
                ContextCompat.getColor(context, R.color.garage_button_disabled_text_color)
        ));
    }
}
