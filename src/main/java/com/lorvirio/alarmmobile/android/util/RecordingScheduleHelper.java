/*
 * Fills a schedules layout with one row per recording schedule item. Each row shows the item's
 * descriptions, a configure button when the item has a web view target, an at-home label, and a
 * switch that sends an enable or disable request for that schedule. getRecordingScheduleView finds
 * the target layout inside the given parent and calls addViewToLayout for each item in list order.
 * Rows are appended, so any existing children stay. The switch updates the item's enabled flag
 * before queuing the request, and the request listener receives a bundle holding the requested
 * state.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.EnableDisableRecordingScheduleRequest;
import com.lorvirio.alarmmobile.android.webservice.response.RecordingsListItem;

import java.util.List;

public class RecordingScheduleHelper
{

    /**
     * An empty list adds nothing; parentLayout must contain a view with id
     * recording_schedules_layout to receive the rows.
     */
    public static void getRecordingScheduleView(Context context, ViewGroup parentLayout, List<RecordingsListItem> recordingsListItems,
                                                ConfigureButtonClickListener webViewLauncher)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout schedulesLayout = (LinearLayout) parentLayout.findViewById(R.id.recording_schedules_layout);

        for (RecordingsListItem item : recordingsListItems)
        {
            addViewToLayout(schedulesLayout, item, inflater, webViewLauncher);
        }
    }

    /**
     * Adds a new view to the parent layout.
     *
     * @param parentView - The parent layout.
     * @param item       - The item that the created view should display.
     * @param inflater
     * @param webViewLauncher
     */
    private static void addViewToLayout(LinearLayout parentView, final RecordingsListItem item,
                                        LayoutInflater inflater, final ConfigureButtonClickListener webViewLauncher)
    {
        // Inflated without attaching so the parent's layout params apply; the row is added only
        // after every binding and listener is set.
        View recordingItemView = inflater.inflate(R.layout.recordings_list_item, parentView, false);

        TextView summary = (TextView) recordingItemView.findViewById(R.id.recordings_list_item_desc);
        TextView schedule = (TextView) recordingItemView.findViewById(R.id.recordings_list_item_schedule_desc);
        Button configureBtn = (AlarmButton) recordingItemView.findViewById(R.id.recordings_list_item_configure_button);
        TextView atHomeTv = (TextView) recordingItemView.findViewById(R.id.recordings_list_item_at_home);
        Switch toggleSw = (Switch) recordingItemView.findViewById(R.id.recordings_list_item_toggle_switch);

        summary.setText(item.getRecordingDescription());
        schedule.setText(item.getScheduleDescription());

        // Removed with GONE when the item's web view id is NOT_SET, so it takes no space; the
        // at-home label instead uses INVISIBLE and keeps its space.
        configureBtn.setVisibility(item.getWebViewItemEnumId() == WebViewItemEnum.NOT_SET.getValue() ? View.GONE
                : View.VISIBLE);
        atHomeTv.setVisibility(item.isException() ? View.VISIBLE : View.INVISIBLE);

        // Set before the change listener is attached, so the initial state does not send a
        // request.
        toggleSw.setChecked(item.isEnabled());


        configureBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // With a null launcher the button still shows for items that have a target, but
                // clicks do nothing.
                if (webViewLauncher != null)
                {
                    webViewLauncher.onConfigureButtonClick(item.getWebViewItemEnumId());
                }
            }
        });

        toggleSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // These defaults are sent for any item that is not type 0 or has no cameras.
                int channel = -1;
                String macAddress = "";

                // type 0 items take the channel and MAC address of their first camera
                if (item.getType() == 0 && item.getCameraList().size() > 0)
                {
                    // e.g. a type 0 item whose first camera is on channel 3 sends channel 3 and
                    // that camera's MAC address.
                    channel = item.getCameraList().get(0).getChannel();
                    macAddress = item.getCameraList().get(0).getMacAddress();
                }

                // The local item changes right away, before any server reply.
                item.setEnabled(isChecked);

                EnableDisableRecordingScheduleRequest enableDisableRecordingSchedulesRequest =
                        new EnableDisableRecordingScheduleRequest(AlarmMobile.getApplicationInstance().getSelectedCustomerId(),
                                item.getScheduleId(), channel, item.getType(), isChecked, macAddress);

                // The bundle tells the listener which state was requested.
                enableDisableRecordingSchedulesRequest.setListener(
                        new BaseModelRequestListener<>(enableDisableRecordingSchedulesRequest, AlarmMobile.getApplicationInstance(),
                                createEnableDisableRecordingSchedulesBundle(isChecked)));

                AlarmMobile.getApplicationInstance().getRequestProcessor().queueRequest(enableDisableRecordingSchedulesRequest);

            }
        });

        parentView.addView(recordingItemView);

    }

    private static Bundle createEnableDisableRecordingSchedulesBundle(boolean isRequestEnable)
    {

        Bundle bundle = new Bundle();

        // EXTRA_ENABLE holds the switch's new checked state.
        bundle.putBoolean("EXTRA_ENABLE", isRequestEnable);
        return bundle;
    }

    /**
     * Receives the item's web view id when its configure button is clicked.
     */
    public interface ConfigureButtonClickListener
    {
        void onConfigureButtonClick(int webViewItemEnumId);
    }
}
