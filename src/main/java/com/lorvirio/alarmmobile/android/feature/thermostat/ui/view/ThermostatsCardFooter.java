/*
 * Builds the thermostat card footer from a header view and a content view, both inflated once in
 * the constructor; updateUi rebuilds the content list from scratch on each call. The list shows a
 * temperatures title and a divider, then each thermostat row followed by rows for the sensors
 * paired to it. If any unpaired sensors exist, an unpaired-sensors section follows. Each row is a
 * fresh TemperatureSensorViewHolder whose itemView is added to the list.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ViewUtils;
import com.lorvirio.alarmmobile.android.view.BaseCardFooter;
import com.lorvirio.alarmmobile.android.view.CardFooter;

import java.util.ArrayList;

public class ThermostatsCardFooter extends BaseCardFooter implements CardFooter {

    private final Context mContext;
    private final LinearLayout mCardFooterHeader;
    private final LinearLayout mCardFooterContent;
    private final LinearLayout mFooterContentList;


    /**
     * This class wraps the layout for the footer that can appear on the thermostat card.
     * It is meant to be the child view of the card footer tab.
     *
     * @param context The context to base the header view in.
     */
    public ThermostatsCardFooter(final Context context, final ViewGroup container) {
        // The header is inflated against the container so its layout params are resolved, but it
        // is not attached; the content is inflated with no parent, so its root layout params from
        // XML are not applied.
        mContext = context;

        final LayoutInflater lf = LayoutInflater.from(context);
        mCardFooterHeader = (LinearLayout) lf.inflate(R.layout.card_footer_tab_rotating_arrow_layout, container, false);
        mCardFooterContent = (LinearLayout) lf.inflate(R.layout.card_thermostats_footer_content_layout, null);
        mFooterContentList = mCardFooterContent.findViewById(R.id.footer_content_list);
    }

    /**
     * The second list is scanned for both sections: sensors whose paired device id equals a
     * thermostat id go under that thermostat, and those with id -1 go in the unpaired section. A
     * sensor with any other paired id matches no thermostat and appears in neither section.
     * Clearing first keeps repeated calls from stacking duplicate rows.
     */
    public void updateUi(ArrayList<ThermostatItem> thermostats, ArrayList<RemoteTemperatureSensorItem> unpairedRemoteTemperatureSensors) {
        mFooterContentList.removeAllViews();

        mFooterContentList.addView(createFooterSectionTitle(R.string.temperatures));
        mFooterContentList.addView(createDivider());

        for (ThermostatItem thermostat : thermostats) {

            mFooterContentList.addView(getThermostatRtsView(thermostat));

            for (RemoteTemperatureSensorItem remoteTemperatureSensor : unpairedRemoteTemperatureSensors) {
                if (remoteTemperatureSensor.getPairedDeviceId() == thermostat.getId()) {
                    // A paired sensor is shown active when its device id is in its thermostat's
                    // list of selected sensor ids.
                    boolean isRtsActive = thermostat.getSelectedRemoteTemperatureSensorIdsList().contains(remoteTemperatureSensor.getDeviceId());
                    mFooterContentList.addView(getRtsView(remoteTemperatureSensor, isRtsActive));
                }
            }

        }

        boolean firstUnpaired = true;
        for (RemoteTemperatureSensorItem remoteTemperatureSensor : unpairedRemoteTemperatureSensors) {
            if (remoteTemperatureSensor.getPairedDeviceId() == -1) {
                // The section title is added once, just before the first sensor with no paired
                // device, and is omitted when there is none.
                if (firstUnpaired) {
                    mFooterContentList.addView(createFooterSectionTitle(R.string.unpaired_remote_temp_sensors));
                    firstUnpaired = false;
                }

                mFooterContentList.addView(getRtsView(remoteTemperatureSensor,false));
            }
        }

    }

    private View getThermostatRtsView(ThermostatItem thermostat) {
        final TemperatureSensorViewHolder mRemoteTemperatureSensorViewHolder = new TemperatureSensorViewHolder(
            (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.remote_temperature_sensor_view_holder, mFooterContentList, false)
        );

        // The thermostat row is shown selected when the thermostat's own id appears in its list of
        // selected sensor ids.
        mRemoteTemperatureSensorViewHolder.update(thermostat, thermostat.getSelectedRemoteTemperatureSensorIdsList().contains(thermostat.getId()));

        return mRemoteTemperatureSensorViewHolder.itemView;
    }

    private View getRtsView(RemoteTemperatureSensorItem remoteTemperatureSensor, boolean isActive) {
        final TemperatureSensorViewHolder mRemoteTemperatureSensorViewHolder = new TemperatureSensorViewHolder(
                (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.remote_temperature_sensor_view_holder, mFooterContentList, false)
        );

        // Passing true requests the indent, which the holder applies only when the sensor itself
        // reports being paired, so unpaired sensors stay flush.
        mRemoteTemperatureSensorViewHolder.update(remoteTemperatureSensor, isActive, true);

        return mRemoteTemperatureSensorViewHolder.itemView;
    }

    private View createFooterSectionTitle(int stringId) {
        final View titleView = LayoutInflater.from(mContext).inflate(R.layout.card_thermostats_footer_section_title_layout, mFooterContentList, false);
        TextView headerTitle = titleView.findViewById(R.id.header_description);
        headerTitle.setText(stringId);
        return titleView;
    }

    private View createDivider() {
        return ViewUtils.createDivider(mContext);
    }

    @Override
    public View getHeader() {
        return mCardFooterHeader;
    }

    @Override
    public View getContent() {
        return mCardFooterContent;
    }

    @Override
    public void activateHeader() {

    }

    @Override
    public void deactivateHeader() {

    }

    /**
     * The footer can always be opened; onOpen then notifies the listener held by the base class,
     * if one is set.
     */
    @Override
    public boolean canOpen() {
        return true;
    }

    @Override
    public void onOpen() {
        if (mCardFooterListener != null) {
            mCardFooterListener.onFooterOpen();
        }
    }

    public void setFooterHeaderContentDescription(String description) {
        mCardFooterHeader.setContentDescription(description);
    }
}
