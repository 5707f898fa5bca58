/*
 * Shows a help dialog that lists sump pump states, each with a title, a description and a
 * colour-tinted glyph. newInstance stores an okay button id, a fixed title id, the listener tag
 * and the request code. onCreateDialog inflates a ListView and fills it from three parallel
 * resource arrays through SumpPumpHelpAdapter, then lets the parent set up the buttons and title
 * from the arguments.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

public class SumpPumpHelpDialogFragment extends AlarmDialogFragmentNew {

    /**
     * @param dialogListener The object to receive callback events.
     * @param requestCode Identifier for the request this dialog is displaying.
     * @return New instance of a SumpPumpHelpDialogFragment
     */
    public static SumpPumpHelpDialogFragment newInstance(DialogListener dialogListener,
                                                            int requestCode) {
        SumpPumpHelpDialogFragment sumpPumpHelpDialogFragment = new SumpPumpHelpDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.okay);
        arguments.putString("tag", dialogListener.getListenerTag());
        arguments.putInt("title_resource_id", R.string.water_sump_pump_help);
        arguments.putInt("request_code", requestCode);

        sumpPumpHelpDialogFragment.setArguments(arguments);
        return sumpPumpHelpDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        Bundle arguments = getArguments();

        // wrapInScrollView is false because the ListView scrolls on its own.
        builder.customView(getCustomView(), false);

        initButtons(arguments, builder);
        setTitle(arguments, builder);

        return builder.build();
    }

    private View getCustomView() {
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.sump_pump_help_dialog, null);

        ListView listView = customView.findViewById(R.id.sump_pump_help_dialog_item_list);

        // The three arrays are read by the same position. The titles array sets the row count, so
        // the descriptions and glyph arrays must have at least as many entries as the titles
        // array.
        SumpPumpHelpAdapter sumpPumpHelpAdapter = new SumpPumpHelpAdapter(
                getResources().getStringArray(R.array.water_sump_pump_titles),
                getResources().getStringArray(R.array.water_sump_pump_descriptions),
                Utils.typedArrayToResourceIdArray(R.array.sump_pump_help_glyphs, getResources())
        );

        listView.setAdapter(sumpPumpHelpAdapter);
        return customView;
    }

    /**
     * Builds each row from the three arrays at that position and reuses the what's-new row layout.
     */
    private class SumpPumpHelpAdapter extends BaseAdapter {
        private LayoutInflater mmInflater;
        private String[] mmTitles;
        private String[] mmEntries;
        private int[] mmGlyphs;

        /**
         * Positions of the states in the resource arrays; getView colours each glyph by these, so
         * the order of the arrays must match them.
         */
        private final int SUMP_PUMP_CRITICAL_MALFUNCTION = 0;
        private final int SUMP_PUMP_CRITICAL_IDLE = 1;
        private final int SUMP_PUMP_POSSIBLE_ISSUE = 2;
        private final int SUMP_PUMP_NORMAL = 3;
        private final int SUMP_PUMP_IDLE = 4;

        public SumpPumpHelpAdapter(String[] titles, String[] entries, int[] glyphs) {
            mmInflater = LayoutInflater.from(SumpPumpHelpDialogFragment.this.getActivity());
            mmTitles = titles;
            mmEntries = entries;
            mmGlyphs = glyphs;
        }

        @Override
        public int getCount() {
            // The row count comes from the titles alone.
            return mmTitles.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        // Grab the layout elements and set their values to the appropriate strings
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is; title, entry, image and tint are all overwritten
            // below, so nothing from its old position remains.
            convertView = convertView == null ?
                    mmInflater.inflate(R.layout.whats_new_item, null)
                    : convertView;
            TextView title = convertView.findViewById(R.id.whats_new_item_title);
            TextView entry = convertView.findViewById(R.id.whats_new_item_entry);
            ImageView icon = convertView.findViewById(R.id.whats_new_item_glyph);
            int colorResourceId;

            // Positions 0 and 1 share the critical colour. For example, position 2 gets the
            // possible-issue colour, and any position past 4 falls back to the normal colour.
            switch (position) {
                case SUMP_PUMP_CRITICAL_MALFUNCTION:
                case SUMP_PUMP_CRITICAL_IDLE:
                    colorResourceId = R.color.sump_pump_critical;
                    break;
                case SUMP_PUMP_POSSIBLE_ISSUE:
                    colorResourceId = R.color.sump_pump_possible_issue;
                    break;
                case SUMP_PUMP_NORMAL:
                    colorResourceId = R.color.sump_pump_normal;
                    break;
                case SUMP_PUMP_IDLE:
                    colorResourceId = R.color.sump_pump_idle;
                    break;
                default:
                    colorResourceId = R.color.sump_pump_normal;
                    break;
            }

            title.setText(mmTitles[position]);
            entry.setText(mmEntries[position]);
            icon.setImageResource(mmGlyphs[position]);
            // The tint is applied after the image is set. The colour is resolved through
            // requireContext, which throws if the fragment is no longer attached.
            BaseBrandingUtils.setImageViewTint(icon, ContextCompat.getColor(
                    SumpPumpHelpDialogFragment.this.requireContext(), colorResourceId));

            return convertView;
        }

    }
}
