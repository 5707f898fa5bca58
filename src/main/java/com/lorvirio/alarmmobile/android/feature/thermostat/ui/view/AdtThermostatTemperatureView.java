/*
 * Inflates the thermostat temperature display layout into this LinearLayout and keeps references
 * to its auto-mode container, the two set-temperature labels of the auto-mode pair, and the single
 * set-temperature label with its degree sign. All lookups happen once in the constructor, so the
 * fields hold their views only after construction.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.moni.R;

/**
 * Handles the thermostat temperature display.
 */
public class AdtThermostatTemperatureView extends LinearLayout {

    private LinearLayout mAutoModeDisplay;

    private TextView mPrimarySetTemp;
    private TextView mSecondarySetTemp;

    private FrameLayout mSingleTemperatureDisplay;
    private TextView mSingleSetTemp;
    private TextView mSingleTempDegree;

    public AdtThermostatTemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        final View inflatedView = inflate(context, R.layout.thermostat_presentable_temperature_display, this);

        mAutoModeDisplay = (LinearLayout) inflatedView.findViewById(R.id.auto_mode_layout);

        // The primary and secondary sections reuse the same child ids, so each search starts from
        // its own section view to reach the matching set_temperature label.
        mPrimarySetTemp = inflatedView.findViewById(R.id.primary_temperature).findViewById(R.id.set_temperature);
        mSecondarySetTemp = inflatedView.findViewById(R.id.secondary_temperature).findViewById(R.id.set_temperature);

        mSingleTemperatureDisplay = (FrameLayout) inflatedView.findViewById(R.id.single_temperature);
        mSingleSetTemp = mSingleTemperatureDisplay.findViewById(R.id.set_temperature);
        // Sizes are in scaled pixels, so both labels follow the user's font scale.
        mSingleSetTemp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mSingleTempDegree = mSingleTemperatureDisplay.findViewById(R.id.temperature_degree);
        mSingleTempDegree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    }
}
