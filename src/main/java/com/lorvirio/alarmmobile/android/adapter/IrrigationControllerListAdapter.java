/*
 * Draws both the closed spinner view and its drop-down rows through one bind method. It inflates
 * the given layout only when no row can be reused and writes each controller's name into the
 * controller_name_text view.
 */
package com.lorvirio.alarmmobile.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationControllerItem;

import java.util.List;

/**
 * The irrigation controllers of the irrigation card's spinner, by name, in the toolbar text colour.
 */
public class IrrigationControllerListAdapter extends ArrayAdapter<IrrigationControllerItem> {

    private final int mLayoutResId;
    private final int mTextColor;

    public IrrigationControllerListAdapter(Context context, int layoutResId, List<IrrigationControllerItem> items, int textColor) {
        super(context, layoutResId, items);
        mLayoutResId = layoutResId;
        mTextColor = textColor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent);
    }

    private View bind(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the layout, so inflation happens only for new rows.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(mLayoutResId, parent, false);
        TextView name = view.findViewById(R.id.controller_name_text);
        IrrigationControllerItem item = getItem(position);
        // A layout without that text view, or a null item, leaves the row unfilled, but the row is
        // still returned.
        if (name != null && item != null) {
            name.setText(item.getName());
            // Setting the top byte to 0xFF makes the colour opaque, so a colour given without
            // alpha still shows; for example, 0x336699 becomes 0xFF336699.
            name.setTextColor(0xFF000000 | mTextColor);
        }
        return view;
    }
}
