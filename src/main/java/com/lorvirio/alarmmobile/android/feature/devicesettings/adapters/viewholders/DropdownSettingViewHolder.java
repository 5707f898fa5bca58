/*
 * Shows a dropdown setting as a title with the current choice beneath it, plus a hidden Spinner
 * that opens when the row is tapped. updateContents rebuilds the adapter from the presentable's
 * items and selects the item whose key equals the current value. It attaches the shared listener
 * only when the user may click. The listener and updateContents share mPosition, and a selection
 * callback for the recorded position is ignored. Only a real change reaches the presenter, after
 * which the spinner is hidden again and the caption refreshed.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.DropdownSettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSettingItemRow;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSettingSpinner;
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.List;

/**
 * View holder that provides the view for a dropdown setting.
 */
public class DropdownSettingViewHolder extends BaseItemViewHolder<DropdownSettingPresentable> {
    private LinearLayout mDropdownLinearLayout;
    private FrameLayout mDropdownMainLayout;
    private DropdownSettingSpinner mSpinner;
    private TextView mDropdownTitleText;
    private TextView mCurrentSelection;
    private DropdownItemSelectedListener mItemSelectedListener;
    /**
     * Index of the last item known to be selected; onItemSelected compares against it to drop
     * callbacks that repeat it, such as one for the selection made during binding.
     */
    private int mPosition;

    public DropdownSettingViewHolder(SettingsFrameworkPresenter presenter, LinearLayout itemView) {
        super(presenter, itemView);
        mDropdownLinearLayout = itemView.findViewById(R.id.dropdown_linear_layout);
        mDropdownMainLayout = itemView.findViewById(R.id.dropdown_layout);
        mSpinner = itemView.findViewById(R.id.dropdown);
        mDropdownTitleText = itemView.findViewById(R.id.dropdown_title);
        mCurrentSelection = itemView.findViewById(R.id.dropdown_current_value);
        mItemSelectedListener = new DropdownItemSelectedListener();
        // The spinner is only made visible when the row is tapped; performClick then opens its
        // popup. It is hidden again once a choice, or no choice, is reported.
        mDropdownLinearLayout.setOnClickListener(v -> {
            mSpinner.setVisibility(View.VISIBLE);
            mSpinner.performClick();
        });
    }

    @Override
    public void updateContents(DropdownSettingPresentable mmSetting) {
        // One listener instance serves every bind, so the presentable is swapped in here before
        // any new selection callback can reach it.
        mItemSelectedListener.mmSetting = mmSetting;
        mDropdownMainLayout.setVisibility(View.VISIBLE);

        if (mmSetting.hasPermissionToClick()) {
            // A fresh adapter is built on every bind and keeps a reference to this item list.
            DropdownAdapter adapter = new DropdownAdapter(mmSetting.getDropdownSettingItems());
            mSpinner.setAdapter(adapter);

            // Keeps the spinner's default selection after setAdapter when no item key matches the
            // current value. The loop does not break, so with duplicate keys the last match wins.
            mPosition = mSpinner.getSelectedItemPosition();
            for (int i = 0; i < mmSetting.getDropdownSettingItems().size(); i++) {
                if (mmSetting.getDropdownSettingItems().get(i).getKey().equals(mmSetting.getCurrentValue())) {
                    mPosition = i;
                    mSpinner.setSelection(i, false);
                }
            }

            mSpinner.setEnabled(true);
            ViewExtensionsKt.setEnabledAndAlpha(mDropdownLinearLayout, true);
            mSpinner.setOnItemSelectedListener(mItemSelectedListener);
        } else {
            // Without permission the listener is removed, so selection callbacks do nothing, and
            // the row is disabled through setEnabledAndAlpha.
            mSpinner.setEnabled(false);
            mSpinner.setOnItemSelectedListener(null);
            ViewExtensionsKt.setEnabledAndAlpha(mDropdownLinearLayout, false);
        }

        mSpinner.setBackground(null);
        mDropdownTitleText.setText(mmSetting.getName());

        // The accessibility text comes from a resource string formatted with the setting name and
        // replaces the plain title for screen readers.
        mDropdownTitleText.setContentDescription(
                mDropdownTitleText.getContext().getString(R.string.accessibility_dropdown_menu, mmSetting.getName()));

        updateCurrentSelectionOnUI(mmSetting);
        mDropdownMainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Updates the current setting under the title on the UI.
     */
    private void updateCurrentSelectionOnUI(DropdownSettingPresentable mmSetting) {
        // Both strings start empty and are filled from the item whose key equals the current
        // value; the loop does not stop, so with duplicate keys the last match wins. When nothing
        // matches, or the matched text is null or empty, each falls back to the select-an-option
        // string. For example, a current value of "3" with no item keyed "3" shows that prompt.
        String currentSelectionText = "";
        String currentSelectionDescription = "";
        for (DropdownSettingItemRow row : mmSetting.getDropdownSettingItems()) {
            if (row.getKey().equals(mmSetting.getCurrentValue())) {
                currentSelectionText = row.getDescriptionToShowWhenRowSelected();
                currentSelectionDescription = mCurrentSelection.getContext().getString(
                        R.string.accessibility_dropdown_item_selected, row.getDropdownItemText());
            }
        }
        mCurrentSelection.setText(BaseStringUtils.isNullOrEmpty(currentSelectionText)
                ? itemView.getContext().getResources().getString(R.string.setting_select_an_option)
                : currentSelectionText);
        mCurrentSelection.setContentDescription(BaseStringUtils.isNullOrEmpty(currentSelectionDescription)
                ? itemView.getContext().getResources().getString(R.string.setting_select_an_option)
                : currentSelectionDescription);
    }

    /**
     * Listener that reports the item selected in the dropdown spinner to the presenter.
     */
    public class DropdownItemSelectedListener implements AdapterView.OnItemSelectedListener {
        private DropdownSettingPresentable mmSetting;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Ignores a repeat of the recorded position, which covers the callback for the bound
            // selection and a user picking the same item again.
            if (mPosition == position){
                return;
            }
            // The position is used as an index into the bound presentable's item list, the list
            // the adapter was also built from.
            DropdownSettingItemRow dropdownSettingItemRow = mmSetting.getDropdownSettingItems().get(position);
            mPresenter.onDropdownItemSelected(dropdownSettingItemRow, mmSetting.getUniqueMobileSettingId());
            // The position is recorded after reporting, so a later callback for this item is
            // ignored; the caption is then redrawn from the presentable's current value.
            mPosition = position;
            mSpinner.setVisibility(View.GONE);
            updateCurrentSelectionOnUI(mmSetting);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            mSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Supplies the spinner's rows; since getDropDownView is not overridden, BaseAdapter uses
     * getView for the popup rows as well.
     */
    private class DropdownAdapter extends BaseAdapter {
        private List<DropdownSettingItemRow> mmDropdownSettingItemRows;

        DropdownAdapter(List<DropdownSettingItemRow> dropdownSettingItemRows) {
            mmDropdownSettingItemRows = dropdownSettingItemRows;
        }

        @Override
        public int getCount() {
            return mmDropdownSettingItemRows.size();
        }

        @Override
        public DropdownSettingItemRow getItem(int position) {
            return mmDropdownSettingItemRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new view is inflated from the platform's simple dropdown item
            // layout and its ViewHolder is stored in the tag. A reused view gets its holder back
            // from the tag instead of another findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        android.R.layout.simple_spinner_dropdown_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Set the view with view items.
            DropdownSettingItemRow dropdownSettingItemRow = getItem(position);
            viewHolder.mmDescription.setText(dropdownSettingItemRow.getDropdownItemText());
            // The spoken action is set on every bind, reused views included.
            AccessibilityExtensionsKt.setTalkBackActionDescription(
                    viewHolder.mmDescription,
                    convertView.getContext().getString(R.string.accessibility_dropdown_select));
            return convertView;
        }

        /**
         * Holds the text view of a dropdown row.
         */
        private class ViewHolder {
            TextView mmDescription;

            ViewHolder(View itemView) {
                mmDescription = itemView.findViewById(android.R.id.text1);
            }
        }
    }
}
