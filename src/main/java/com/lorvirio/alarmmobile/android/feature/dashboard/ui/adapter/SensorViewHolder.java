/*
 * Binds one sensor's status to a list row: the name, a tinted glyph, the primary status text, a
 * secondary line for bypass states, and an optional checkbox for edit mode. The long constructor
 * sets checkbox and status visibility once and then binds. onBind never changes those two
 * visibilities, so a holder built with the short constructor keeps the layout's own. Selection
 * flows one way: a row tap or itemClickedListener toggles the checkbox, and the checkbox listener
 * copies the state into the presentable and notifies the click listener.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.SensorStatusPresentable;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.MasterButtonClickListener;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

public class SensorViewHolder
    extends BaseRecyclableItemViewHolder<SensorStatusPresentable, OnRecyclerViewClickListener<SensorStatusPresentable>>
    implements MasterButtonClickListener {

    private AlarmTextView mSensorNameText;
    private AlarmTextView mSensorStatusTextPrimary;
    private AlarmTextView mSensorStatusTextSecondary;
    private ImageView mSensorIcon;
    private CheckBox mCheckBox;

    public SensorViewHolder(View itemView) {
        super(itemView);
        mSensorNameText = (AlarmTextView) itemView.findViewById(R.id.sensor_name);
        mSensorStatusTextPrimary = (AlarmTextView) itemView.findViewById(R.id.sensor_status_primary);
        mSensorStatusTextSecondary = (AlarmTextView) itemView.findViewById(R.id.sensor_status_secondary);
        mSensorIcon = (ImageView) itemView.findViewById(R.id.sensor_glyph);
        mCheckBox = (CheckBox) itemView.findViewById(R.id.sensor_check_box);
    }

    public SensorViewHolder(View itemView, SensorStatusPresentable item,
                            final boolean isEditMode, final boolean showStatus,
                            OnRecyclerViewClickListener<SensorStatusPresentable> onClick) {
        this(itemView);
        mCheckBox.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        mSensorStatusTextPrimary.setVisibility(showStatus ? View.VISIBLE : View.GONE);
        onBind(item, onClick);
    }

    @Override
    public void onBind(final SensorStatusPresentable item, final OnRecyclerViewClickListener<SensorStatusPresentable> onClick) {
        final SensorStatusPresentable sensorPresentable = item;

        itemView.setContentDescription(sensorPresentable.getContentDescription());

        mSensorNameText.setText(sensorPresentable.getPrimaryText());
        // The presentable's single colour resource drives the name, the glyph tint and both status
        // texts.
        mSensorNameText.setTextColor(ContextCompat.getColor(itemView.getContext(), sensorPresentable.getColor()));
        mSensorIcon.setImageResource(sensorPresentable.getGlyphResId());
        BaseBrandingUtils.setImageViewTint(mSensorIcon, ContextCompat.getColor(itemView.getContext(), sensorPresentable.getColor()));

        mSensorStatusTextPrimary.setText(sensorPresentable.getPrimaryDeviceStatusText());
        mSensorStatusTextPrimary.setTextColor(ContextCompat.getColor(itemView.getContext(), sensorPresentable.getColor()));

        // Status value 3 gets an enabled, bold primary text; any other value gets a disabled text
        // in the normal style.
        if (sensorPresentable.getDeviceStatus() == 3) {
            mSensorStatusTextPrimary.setEnabled(true);
            mSensorStatusTextPrimary.setTypeface(mSensorStatusTextPrimary.getTypeface(), Typeface.BOLD);
        } else {
            // Typeface.create with NORMAL resets the style, so a row reused after a status-3 item
            // loses its bold.
            mSensorStatusTextPrimary.setTypeface(Typeface.create(mSensorStatusTextPrimary.getTypeface(), Typeface.NORMAL));
            mSensorStatusTextPrimary.setEnabled(false);
        }

        // The old listener is removed before the checked state is set. Otherwise restoring this
        // item's state on a recycled row would report a click for the row's previous item.
        mCheckBox.setOnCheckedChangeListener(null);
        mCheckBox.setChecked(sensorPresentable.isChecked());

        if (onClick != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // A row tap only flips the checkbox; the checkbox listener below updates the
                    // item and sends the notification.
                    mCheckBox.setChecked(!mCheckBox.isChecked());
                }
            });

            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton checkBoxView, boolean isChecked) {
                    item.setChecked(mCheckBox.isChecked());
                    onClick.onItemClicked(item);
                }
            });
        }

        mSensorStatusTextSecondary.setTextColor(ContextCompat.getColor(itemView.getContext(), sensorPresentable.getColor()));

        // Bypass polling takes precedence over unbypass polling. With neither, the secondary line
        // shows its text only if the sensor is bypassed.
        if (sensorPresentable.isPollingForBypass()) {
            startPollingForBypass();
        } else if (sensorPresentable.isPollingForUnbypass()) {
            startPollingForUnbypass();
        } else {
            clearPolling(sensorPresentable.isSensorBypassed(), sensorPresentable.getSecondaryDeviceStatusText());
        }
    }

    private void startPollingForBypass() {
        mSensorStatusTextSecondary.setVisibility(View.VISIBLE);
        mSensorStatusTextSecondary.setText(R.string.bypassing_text);
    }

    private void startPollingForUnbypass() {
        // During an unbypass poll the secondary line is hidden rather than showing a progress
        // text.
        mSensorStatusTextSecondary.setVisibility(View.GONE);
    }

    /**
     * Also callable from outside onBind to settle a row's secondary line without a full rebind.
     * For a sensor that is not bypassed, the line is hidden and secondaryText is ignored.
     */
    public void clearPolling(boolean isSensorBypassed, final String secondaryText) {
        if (isSensorBypassed) {
            mSensorStatusTextSecondary.setVisibility(View.VISIBLE);
            mSensorStatusTextSecondary.setText(secondaryText);
        } else {
            mSensorStatusTextSecondary.setVisibility(View.GONE);
        }
    }

    /**
     * If the state changes, setting the checkbox here fires the checked-change listener when one
     * is attached. That listener updates the item and notifies the click listener just as a tap
     * would.
     */
    @Override
    public void itemClickedListener(boolean isChecked) {
        // When item view is clicked, update checkbox.
        mCheckBox.setChecked(isChecked);
    }
}
