/*
 * Shows a dialog listing new features, each with a title, a description and a gray-tinted glyph,
 * under a title built from a format string and a fixed literal. onCreateDialog builds a
 * MaterialDialog around a ListView that WhatsNewAdapter fills from
 * BrandingUtils.getWhatsNewItemList. Its only button reports result 1 through sendResult.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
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
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.BrandingUtils;
import com.lorvirio.alarmmobile.android.util.WhatsNewFeatureItem;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

import java.util.List;

public class WhatsNewDialogFragment extends AlarmDialogFragmentNew {
    /**
     * Always cancelable; this factory takes the listener tag directly rather than a listener.
     */
    public static WhatsNewDialogFragment newInstance(String tag, int requestCode) {
        WhatsNewDialogFragment dialogFragment = new WhatsNewDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("cancelable", true);
        arguments.putString("tag", tag);
        arguments.putInt("request_code", requestCode);
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        // The host activity must be a MainActivity, because the cast is how the branding action
        // colour for the positive button is reached; any other host throws a ClassCastException.
        builder
                .customView(getCustomView(), false)
                .positiveColor(((MainActivity) getActivity()).getApplicationInstance().getBrandingManager()
                        .getActionColor())
                .positiveText(R.string.okay)
                .onPositive((dialog, which) -> sendResult(1))
                .title(getTitle());

        return builder.build();
    }

    private View getCustomView() {
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.whats_new_dialog, null);

        ListView listView = customView.findViewById(R.id.whats_new_dialog_item_list);

        WhatsNewAdapter whatsNewAdapter = new WhatsNewAdapter(BrandingUtils.getWhatsNewItemList(getResources()));

        listView.setAdapter(whatsNewAdapter);
        // A transparent selector and cache colour hint keep rows from showing a pressed highlight;
        // no click handling is attached to them.
        listView.setSelector(new ColorDrawable(0));
        listView.setCacheColorHint(0);

        return customView;
    }

    protected String getTitle() {
        // The literal fills the format string's placeholder, so changing the shown title means
        // editing this literal.
        return String.format(getString(R.string.whats_new_in_title), "4.21.17");
    }

    private class WhatsNewAdapter extends BaseAdapter {
        private LayoutInflater inflater = LayoutInflater.from(WhatsNewDialogFragment.this.getActivity());
        private List<WhatsNewFeatureItem> whatsNewItemList;

        public WhatsNewAdapter(List<WhatsNewFeatureItem> whatsNewItemList) {
            this.whatsNewItemList = whatsNewItemList;
        }

        @Override
        public int getCount() {
            return whatsNewItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return whatsNewItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; title, entry, image and tint are all overwritten below.
            convertView = convertView == null ?
                    inflater.inflate(R.layout.whats_new_item, null)
                    : convertView;

            TextView title = convertView.findViewById(R.id.whats_new_item_title);
            TextView entry = convertView.findViewById(R.id.whats_new_item_entry);
            ImageView icon = convertView.findViewById(R.id.whats_new_item_glyph);

            title.setText(whatsNewItemList.get(position).title);
            entry.setText(whatsNewItemList.get(position).description);
            icon.setImageResource(whatsNewItemList.get(position).icon);
            BaseBrandingUtils.setImageViewTint(icon, ContextCompat.getColor(
                    WhatsNewDialogFragment.this.requireContext(), R.color.gray_80));

            return convertView;
        }
    }
}
