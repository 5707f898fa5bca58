/*
 * Builds and presents scenes. A new scene starts with the default color, and color picker
 * positions map to scene colors, falling back to the default. The edited scene goes back to the
 * editor as a fragment result under a fixed request key. Each row builder turns one part of a
 * scene (partitions, device actions, thermostats or audio zones) into a list of horizontal rows
 * made in code by createRow, with the device name on the left and a state text on the right. Most
 * state texts come from the ItemResourceUtils resource collections, looked up by state number, and
 * a state without an entry shows as an empty text.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.lorvirio.alarmmobile.android.businessobject.DeviceTypeEnumForActions;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.ActionAudioZone;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.android.util.collection.ResTuple;
import com.lorvirio.alarmmobile.android.webservice.parser.ActionSetColorEnum;
import com.lorvirio.alarmmobile.android.webservice.response.ActionLight;
import com.lorvirio.alarmmobile.android.webservice.response.ActionPartition;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.android.webservice.response.ActionThermostat;
import com.lorvirio.alarmmobile.android.webservice.response.SimpleAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Scene (action set) helpers: a new scene, its colors, the rows that list what the scene does to
 * each device, and handing an edited scene back to the scene editor.
 */
public final class ActionsUtils {

    /**
     * The editor must listen under this request key and read the scene under this bundle key, so
     * both sides need the same strings.
     */
    private static final String ACTION_SET_REQUEST_KEY = "ACTION_SET_REQUEST_KEY";
    private static final String EXTRA_ACTION_SET = "EXTRA_ACTION_SET";

    private ActionsUtils() {
    }

    /**
     * An empty scene with the default color, for the editor to fill.
     */
    public static ActionSet createNewActionSet() {
        ActionSet actionSet = new ActionSet();
        actionSet.setActionSetColorEnum(ActionSetColorEnum.DEFAULT);
        return actionSet;
    }

    /**
     * The scene color at a position of the color picker; an unknown position gives the default.
     */
    public static ActionSetColorEnum getActionSetColorEnumByPosition(int position) {
        // fromIndex returns null for a position with no color, e.g. -1 or a position past the last
        // color.
        ActionSetColorEnum colorEnum = ActionSetColorEnum.fromIndex(position);
        return colorEnum != null ? colorEnum : ActionSetColorEnum.DEFAULT;
    }

    public static int getActionSetColorFromPosition(Context context, int position) {
        // Returns the resolved color int, not the resource id, ready to set on a view.
        return ContextCompat.getColor(context, getActionSetColorEnumByPosition(position).getColorResId());
    }

    /**
     * Hands the edited scene back to the scene editor, which listens for it in the same fragment
     * manager.
     */
    public static void setActionSetResult(FragmentManager fragmentManager, ActionSet actionSet) {
        Bundle result = new Bundle();
        // putParcelable requires the scene to be Parcelable.
        result.putParcelable(EXTRA_ACTION_SET, actionSet);
        fragmentManager.setFragmentResult(ACTION_SET_REQUEST_KEY, result);
    }

    public static ArrayList<View> getSecurityRows(ActionSet actionSet, boolean isEditable, Context context) {
        ArrayList<View> rows = new ArrayList<>();
        // The arming resources are looked up once and shared by every partition row.
        BaseResourcesCollection<?> resources = ItemResourceUtils.getArmingResources(context);
        for (ActionPartition partition : actionSet.getActionPartitions()) {
            // An arming state that the resources do not list gives an empty state text, not an
            // error.
            rows.add(createRow(context, partition.getDeviceName(), stateText(resources, partition.getArmingState()), isEditable));
        }
        return rows;
    }

    /**
     * One row per device action, with the state the scene puts the device in.
     */
    public static ArrayList<View> getDeviceRows(List<? extends SimpleAction> actions, boolean isEditable, Context context) {
        ArrayList<View> rows = new ArrayList<>();
        for (SimpleAction action : actions) {
            String state;
            if (action instanceof ActionLight) {
                ActionLight light = (ActionLight) action;
                // Any level above 0 counts as on and is shown with its percentage, e.g. level 40
                // gives the on text followed by " 40%"; a level of 0 or below shows the off text.
                state = light.getLightLevel() > 0
                        ? context.getString(R.string.on) + " " + light.getLightLevel() + "%"
                        : context.getString(R.string.off);
            } else {
                // Actions that are not lights read their open/close state through the resources of
                // their device type; a type with no resources gets an empty state.
                state = stateText(getResources(context, action.getDeviceType()), action.getDesiredOpenCloseStatus());
            }
            rows.add(createRow(context, action.getDeviceName(), state, isEditable));
        }
        return rows;
    }

    /**
     * One row per thermostat: its mode and the setpoints the mode uses.
     */
    public static ArrayList<View> getThermostatRows(ActionSet actionSet, boolean isEditable, Context context) {
        ArrayList<View> rows = new ArrayList<>();
        BaseResourcesCollection<?> resources = ItemResourceUtils.getThermostatResources(context);
        for (ActionThermostat thermostat : actionSet.getActionThermostats()) {
            // Both setpoints are always shown, e.g. heat 68 and cool 74 give "<mode> 68° / 74°".
            String state = stateText(resources, thermostat.getTemperatureMode())
                    + " " + thermostat.getHeatSetpoint() + "° / " + thermostat.getCoolSetpoint() + "°";
            // trim removes the leading space left when the mode has no text, so the row then reads
            // "68° / 74°".
            rows.add(createRow(context, thermostat.getDeviceName(), state.trim(), isEditable));
        }
        return rows;
    }

    /**
     * One row per audio zone, with its volume. Each row's id is the zone id and its tag the zone's
     * unique id, which the editor opens the zone with.
     */
    public static ArrayList<View> getAudioZoneRows(ActionSet actionSet, boolean isEditable, Context context) {
        ArrayList<View> rows = new ArrayList<>();
        for (ActionAudioZone zone : actionSet.getActionAudioZones()) {
            // Status 0 shows the off text; any other status shows the on text with the volume,
            // e.g. volume 30 gives the on text then " 30%".
            String state = zone.getDesiredOpenCloseStatus() == 0
                    ? context.getString(R.string.off)
                    : context.getString(R.string.on) + " " + zone.getZoneVolume() + "%";
            View row = createRow(context, zone.getDeviceName(), state, isEditable);
            row.setId(zone.getDeviceId());
            row.setTag(zone.getUniqueId());
            rows.add(row);
        }
        return rows;
    }

    /**
     * Maps each supported device type to its resource collection; a null type or any other type
     * gives null, which stateText turns into an empty text.
     */
    private static BaseResourcesCollection<?> getResources(Context context, DeviceTypeEnumForActions deviceType) {
        if (deviceType == null) {
            return null;
        }
        switch (deviceType) {
            case LOCKS:
                return ItemResourceUtils.getLockResources(context);
            case GARAGE_DOOR:
                return ItemResourceUtils.getGarageResources(context);
            case GATE:
                return ItemResourceUtils.getGateResources(context);
            case SHADES:
                return ItemResourceUtils.getShadeResources(context);
            case WATER:
                return ItemResourceUtils.getWaterMeterValveResources(context);
            case ACCESS_CONTROL_DOOR:
                return ItemResourceUtils.getReaderResources(context);
            default:
                return null;
        }
    }

    private static String stateText(BaseResourcesCollection<?> resources, int state) {
        // Null resources and a state number with no tuple both end in "".
        ResTuple tuple = resources == null ? null : resources.getResTuple(state);
        return tuple == null ? "" : tuple.getStr();
    }

    private static View createRow(Context context, String deviceName, String state, boolean isEditable) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // 12 dp are converted to pixels for the screen; the vertical padding is half of that, 6
        // dp.
        int padding = ScreenUtils.dpToPixels(12);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        TextView name = new TextView(context);
        name.setText(deviceName);
        // Width 0 with weight 1 lets the name take all the space the state text leaves, which
        // pushes the state to the right end.
        row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView stateView = new TextView(context);
        stateView.setText(state);
        row.addView(stateView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Rows of a scene that cannot be edited are not clickable.
        row.setClickable(isEditable);
        // Screen readers read the name and state together, e.g. "Front Door Locked".
        row.setContentDescription(deviceName + " " + state);
        return row;
    }
}
