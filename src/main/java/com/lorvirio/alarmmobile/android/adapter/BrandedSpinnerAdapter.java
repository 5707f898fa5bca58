/*
 * Builds on ArrayAdapter's default text rows and only recolours the drop-down rows. The row at the
 * spinner's selected position takes the accent colour and every other row is black. The second
 * constructor takes the accent colour from the application's branding manager and uses one layout
 * for both the closed and open views.
 */
package com.lorvirio.alarmmobile.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

import java.util.List;

/**
 * A spinner of texts whose open list shows the selected entry in the dealer's accent colour.
 */
public class BrandedSpinnerAdapter extends ArrayAdapter<String> {

    private final int mAccentColor;
    /**
     * The spinner is kept so its selected position can be read each time a drop-down row is drawn.
     */
    private final Spinner mSpinner;

    public BrandedSpinnerAdapter(int accentColor, Spinner spinner, int layoutResId, int dropDownLayoutResId, List<String> items) {
        super(spinner.getContext(), layoutResId, items);
        mAccentColor = accentColor;
        mSpinner = spinner;
        setDropDownViewResource(dropDownLayoutResId);
    }

    public BrandedSpinnerAdapter(AlarmApplication alarmApplication, Spinner spinner, List<String> items) {
        this(alarmApplication.getBrandingManager().getAccentColor(), spinner,
                R.layout.camera_spinner_item, R.layout.camera_spinner_item, items);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // Only a TextView row is coloured; a row with another root view is returned as it is.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (position == mSpinner.getSelectedItemPosition()) {
                text.setTextColor(mAccentColor);
            } else {
                // Rows are reused, so a row that was previously the selected one has to be set
                // back to black here rather than keep the accent colour.
                text.setTextColor(getContext().getResources().getColor(android.R.color.black, null));
            }
        }
        return view;
    }
}
