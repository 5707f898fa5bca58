// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: only the
// members the app calls, written from its callers. Turns an axis value into its label text.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public abstract class ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("#.#");

    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
