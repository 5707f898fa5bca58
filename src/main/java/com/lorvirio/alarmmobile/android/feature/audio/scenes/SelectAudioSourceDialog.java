/*
 * Shows a single-choice list of sources and favorites built from AudioScenesAdapterItem objects.
 * newInstance turns each item into a label and then stores the items themselves in the dialog
 * arguments. When the user confirms, sendResult maps the chosen row index back to its item before
 * the base class delivers the result.
 */
package com.lorvirio.alarmmobile.android.feature.audio.scenes;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioScenesAdapterItem;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;

import java.util.ArrayList;

/**
 * Picks the source or favorite a scene plays. The chosen item comes back (result 1) in the
 * "extra_args" under "SELECTED_SOURCE_OR_FAVORITE".
 */
public class SelectAudioSourceDialog extends AlarmDialogFragmentNew {

    /**
     * Keys for values newInstance adds to the arguments bundle that the builder creates.
     */
    private static final String ARG_SCENES_ITEMS = "scenes_adapter_items";
    private static final String ARG_LOCATION = "location";

    /**
     * Labels and stored items share one order, so a row index picks the matching item.
     */
    public static SelectAudioSourceDialog newInstance(String location, ArrayList<AudioScenesAdapterItem> items, String listenerTag, int requestCode) {
        ArrayList<String> names = new ArrayList<>();
        for (AudioScenesAdapterItem item : items) {
            // A controller name is appended only when present; for example "Kitchen" with
            // controller "Main" becomes "Kitchen (Main)", and with a null or empty controller it
            // stays "Kitchen".
            names.add(item.getControllerName() == null || item.getControllerName().isEmpty()
                    ? item.getItem().getName() : item.getItem().getName() + " (" + item.getControllerName() + ")");
        }
        SelectAudioSourceDialog dialog = (SelectAudioSourceDialog) new AlarmDialogFragmentNew.Builder(listenerTag, requestCode) {
            @Override
            protected AlarmDialogFragmentNew createDialogFragment() {
                return new SelectAudioSourceDialog();
            }
        }
                .title(R.string.audio_select_source)
                .singleChoiceItems(names)
                .negativeButton(R.string.cancel)
                .extraArgs(new Bundle())
                .build();
        // Added after build() so they go into the same arguments bundle that sendResult reads
        // back.
        dialog.getArguments().putParcelableArrayList(ARG_SCENES_ITEMS, items);
        dialog.getArguments().putString(ARG_LOCATION, location);
        return dialog;
    }

    @Override
    protected void sendResult(int resultCode) {
        Bundle args = getArguments();
        if (args != null && resultCode == RESULT_POSITIVE) {
            ArrayList<AudioScenesAdapterItem> items = args.getParcelableArrayList(ARG_SCENES_ITEMS);
            // -1 stands for no row chosen and fails the range check below.
            int selected = args.getInt(ARG_SELECTED_SINGLE_CHOICE_ITEM, -1);
            Bundle extraArgs = args.getBundle(ARG_EXTRA_ARGS);
            // Out-of-range indexes and missing bundles leave extraArgs without the item.
            if (items != null && extraArgs != null && selected >= 0 && selected < items.size()) {
                extraArgs.putParcelable("SELECTED_SOURCE_OR_FAVORITE", items.get(selected).getItem());
            }
        }
        // Called for every result code, so a cancel is still reported, just without a chosen item.
        super.sendResult(resultCode);
    }
}
