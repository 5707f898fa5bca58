/*
 * Fills a two-slot ButtonResourceCollection with CommandControlResTuple entries built from the
 * given context's resources. Both slots use gray_40 for two colour entries and text_primary for
 * another. They differ in their glyphs, their lights colour, their label and the number 0 or 1
 * each tuple holds, which matches its slot.
 */
package com.lorvirio.alarmmobile.android.feature.lights.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.util.collection.ButtonResourceCollection;

/**
 * Button resources for the two light group commands, by slot: 0 all off, 1 all on.
 */
public class LightGroupButtonResourcesCollection extends ButtonResourceCollection
{
    /**
     * Resolves every colour and label once with this context. The tuples get the resulting values,
     * so a later configuration change needs a new collection.
     */
    public LightGroupButtonResourcesCollection(Context context) {
        // Sized for the two slots, 0 and 1, filled below.
        super(2);

        // All off.
        putResTuple(0, new CommandControlResTuple(
                R.drawable.icn_light_off,
                R.drawable.icn_light_off_hd_alias,
                ContextCompat.getColor(context, R.color.lights_off),
                ContextCompat.getColor(context, R.color.gray_40),
                context.getResources().getString(R.string.off),
                0,
                ContextCompat.getColor(context, R.color.text_primary),
                ContextCompat.getColor(context, R.color.gray_40)
        ));
        // All on.
        putResTuple(1, new CommandControlResTuple(
                R.drawable.icn_light_on,
                R.drawable.icn_light_on_hd_alias,
                ContextCompat.getColor(context, R.color.lights_on),
                ContextCompat.getColor(context, R.color.gray_40),
                context.getResources().getString(R.string.on),
                1,
                ContextCompat.getColor(context, R.color.text_primary),
                ContextCompat.getColor(context, R.color.gray_40)
        ));
    }
}
