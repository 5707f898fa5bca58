/*
 * Binds one row of the temperature list, for either a remote temperature sensor or a thermostat,
 * into views found once in the constructor. Each update call sets the start indent and the name,
 * then picks one of three looks: offline for a malfunction, warning, or default. Outside the
 * offline case it also fills humidity and temperature. Both update paths end by starting or
 * clearing the polling pulse and building the accessibility description from the text already
 * written. The holder passes itself as a HumidityView to the adapter it builds and implements the
 * humidity show and hide methods at the end.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.adapter.HumidityViewAdapter;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.wrapper.ProgressPulseAnimationWrapper;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

/**
 * This class wraps the layout for a remote temperature sensor that can appear on
 * the thermostat card and thermostat card footer.  It is meant to be a managed
 * child or recycler view.
 */
public class TemperatureSensorViewHolder extends RecyclerView.ViewHolder implements HumidityView {

    private final LinearLayout mView;

    private final TextView mDeviceDescription;
    private final ImageView mDeviceGlyph;
    private final TextView mHumidity;
    private final TextView mTemperature;
    private final TextView mOfflineDescription;
    private final ImageView mHumidityGlyph;

    /**
     * Passed straight to setMarginStart, which takes pixels, so the indent is 24 px regardless of
     * screen density.
     */
    private final int INDENTED_START_MARGIN = 24;

    /**
     * One pulse wrapper per holder, so a pulse started on this row's views is cleared by this same
     * row's next update.
     */
    private final ProgressPulseAnimationWrapper mProgressPulseAnimation;

    public TemperatureSensorViewHolder(@NonNull LinearLayout itemView) {
        super(itemView);
        mView = itemView;
        mDeviceGlyph = itemView.findViewById(R.id.rts_glyph);
        mDeviceDescription = itemView.findViewById(R.id.rts_name);
        mHumidityGlyph = itemView.findViewById(R.id.rts_humidity_glyph);
        mHumidity = itemView.findViewById(R.id.rts_humidity);
        mTemperature = itemView.findViewById(R.id.rts_temp);
        mOfflineDescription = itemView.findViewById(R.id.rts_offline);
        mProgressPulseAnimation = new ProgressPulseAnimationWrapper();
    }

    /**
     * A holder can be rebound to a different item, so each branch rewrites the glyph image, tint,
     * text color and visibility it relies on instead of assuming a fresh layout.
     */
    public void update(@NonNull RemoteTemperatureSensorItem remoteTemperatureSensorItem, boolean isSelected, boolean isPairedRemoteTemperatureSensor) {
        // The indent is applied only when the caller asks for paired sensors and the sensor is
        // paired; otherwise the margin is reset to 0.
        if (isPairedRemoteTemperatureSensor && remoteTemperatureSensorItem.isPaired()) {
            setupIndentedMargin(INDENTED_START_MARGIN);
        } else {
            setupIndentedMargin(0);
        }

        mDeviceDescription.setText(remoteTemperatureSensorItem.getName());

        if (remoteTemperatureSensorItem.isInMalfunction()) {
            showOfflineLayout();
        } else {

            // Warning and default differ only in glyph and colors; the default glyph image is set
            // here because showDefaultLayout only tints it.
            if (ThermostatUtils.shouldShowWarning(remoteTemperatureSensorItem)) {
                showWarningLayout();
            } else {
                mDeviceGlyph.setImageResource(R.drawable.icn_remote_temperature);
                showDefaultLayout(isSelected);
            }

            setupHumidityDescription(remoteTemperatureSensorItem.getSupportsHumidityDisplay(),
                    remoteTemperatureSensorItem.getHumidity());

            // This call also hides the offline label and shows the temperature, which undoes an
            // earlier offline layout when the row is rebound to a working device.
            setupTemperatureDescription(ThermostatUtils.shouldShowTemperature(remoteTemperatureSensorItem),
                    remoteTemperatureSensorItem.getCurrentTempConverted(), remoteTemperatureSensorItem.getStepValue());

        }

        setupPolling(remoteTemperatureSensorItem.getUpdateCommandWasSent());
        // Runs after all text is set, because the description is built from the current contents
        // of the name, humidity and temperature labels.
        setupContentDescription(remoteTemperatureSensorItem.getSupportsHumidityDisplay(), remoteTemperatureSensorItem.isInMalfunction());

    }

    public void update(@NonNull ThermostatItem thermostatItem, boolean isSelected) {

        setupIndentedMargin(0);

        mDeviceDescription.setText(thermostatItem.getName());

        if (thermostatItem.isInMalfunction()) {
            showOfflineLayout();
        } else {

            mDeviceGlyph.setImageResource(R.drawable.icn_thermostat);

            showDefaultLayout(isSelected);

            setupHumidityDescription(thermostatItem.humidityDisplayValueSupported(),
                    thermostatItem.getHumidityDisplayValue());

            // Inside this branch the malfunction check is already false, so the flag is true and
            // the formatted temperature is shown rather than the double dash.
            setupTemperatureDescription(!thermostatItem.isInMalfunction(),
                    thermostatItem.getCurrentTemperature(), thermostatItem.getTemperatureStepValue());

        }

        setupPolling(thermostatItem.getUpdateCommandWasSent());
        setupContentDescription(thermostatItem.humidityDisplayValueSupported(), thermostatItem.isInMalfunction());

    }

    /**
     * Resets the temperature color to primary, clearing red left by an earlier warning layout; a
     * selected row tints the glyph with the branding accent, otherwise with the primary icon
     * color.
     */
    private void showDefaultLayout(boolean isButtonSelected) {
        if (isButtonSelected) {
            BaseBrandingUtils.setImageViewTint(mDeviceGlyph, getColor(R.color.branding_accent));
        } else {
            BaseBrandingUtils.setImageViewTint(mDeviceGlyph, getColor(R.color.icon_primary));
        }
        mTemperature.setTextColor(getColor(R.color.text_primary));
    }

    private void showWarningLayout() {
        mDeviceGlyph.setImageResource(R.drawable.icn_warning);
        BaseBrandingUtils.setImageViewTint(mDeviceGlyph, getColor(R.color.adc_accent_red));
        mTemperature.setTextColor(getColor(R.color.adc_accent_red));
    }

    /**
     * Hides humidity and temperature and shows the offline label; malfunctioning items skip the
     * temperature setup, so these visibilities stay until a later non-offline update.
     */
    private void showOfflineLayout() {
        mOfflineDescription.setVisibility(View.VISIBLE);
        mHumidityGlyph.setVisibility(View.GONE);
        mHumidity.setVisibility(View.GONE);
        mTemperature.setVisibility(View.GONE);
        mDeviceGlyph.setImageResource(R.drawable.icn_warning);
        BaseBrandingUtils.setImageViewTint(mDeviceGlyph, getColor(R.color.alert_orange));
    }

    /**
     * If the glyph's layout params are not LinearLayout params, the cast throws; the error is
     * logged and the previous margin stays in place.
     */
    private void setupIndentedMargin(int indentedMargin) {
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDeviceGlyph.getLayoutParams();
            params.setMarginStart(indentedMargin);
            mDeviceGlyph.setLayoutParams(params);
        } catch (Exception e) {
            BaseLogger.e(e, "Unable to update margins for remote temperature sensor view holder");
        }
    }

    /**
     * Builds a new adapter on each call and passes it this holder as its HumidityView, together
     * with the support flag and the raw humidity value.
     */
    private void setupHumidityDescription(boolean supported, int humidityValue) {
        HumidityViewAdapter ambientHumidityDescriptionAdapter =
                new HumidityViewAdapter(this, itemView.getContext());

        ambientHumidityDescriptionAdapter.display(supported, humidityValue);

    }

    /**
     * When delay is true the temperature is formatted with the step value and inserted into the
     * degrees string; when false the double dash is inserted instead as a placeholder reading.
     */
    private void setupTemperatureDescription(boolean delay, double temperature, double minimumStepValue) {
        mOfflineDescription.setVisibility(View.GONE);
        mTemperature.setVisibility(View.VISIBLE);
        if (delay) {
            mTemperature.setText(String.format(getString(R.string.x_degrees), ThermostatUtils.formatSetpointWithStepValue(temperature, minimumStepValue)));
        } else {
            mTemperature.setText(String.format(getString(R.string.x_degrees), getString(R.string.double_dash)));
        }
    }

    /**
     * Pulses the humidity glyph, humidity, temperature and offline views while an update command
     * is pending; otherwise clears any pulse left from an earlier bind.
     */
    private void setupPolling(boolean showPolling) {
        if (showPolling) {
            mProgressPulseAnimation.startPolling(
                new View[]{mHumidityGlyph, mHumidity, mTemperature, mOfflineDescription});
        } else {
            mProgressPulseAnimation.clearPolling(true);
        }
    }

    /**
     * Offline takes precedence over humidity: a malfunctioning item gets only its name in the
     * offline description, whatever the humidity flag says.
     */
    private void setupContentDescription(boolean ambientHumidityDisplaySupported, boolean inMalfunction) {
        if (inMalfunction) {
            mView.setContentDescription(itemView.getContext().getResources().getString(R.string.accessibility_temperature_sensor_offline, mDeviceDescription.getText()));
        } else if (ambientHumidityDisplaySupported) {
            mView.setContentDescription(itemView.getContext().getResources()
                    .getString(R.string.temperature_sensor_humidity_and_temperature_content_description, mDeviceDescription.getText(), mHumidity.getText(), mTemperature.getText()));
        } else {
            mView.setContentDescription(itemView.getContext().getResources()
                    .getString(R.string.temperature_sensor_temperature_only_content_description, mDeviceDescription.getText(), mTemperature.getText()));
        }
    }

    private int getColor(int colorId) {
        return ContextCompat.getColor(itemView.getContext(), colorId);
    }

    private String getString(int stringId) {
        return itemView.getContext().getResources().getString(stringId);
    }

    @Override
    public void showHumidityGlyph() {
        mHumidityGlyph.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHumidityGlyph() {
        mHumidityGlyph.setVisibility(View.GONE);
    }

    @Override
    public void showHumidityValue(String humidityValue) {
        mHumidity.setVisibility(View.VISIBLE);
        mHumidity.setText(humidityValue);
    }

    @Override
    public void hideHumidityValue() {
        mHumidity.setVisibility(View.GONE);
    }
}
