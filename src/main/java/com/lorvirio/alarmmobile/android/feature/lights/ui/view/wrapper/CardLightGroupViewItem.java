/*
 * Extends the group row with a visible arrow and makes both the name and the arrow open a
 * LightGroupDialogFragment for the group. The dialog receives the group id under "EXTRA_DEVICE_ID"
 * and is shown with the tag "LIGHT_GROUP_DIALOG" through the activity's support fragment manager.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightGroupDialogFragment;
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightRequestSender;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;

/**
 * Group row of the lights card and screen: tapping the name opens the group's lights in a dialog.
 */
public class CardLightGroupViewItem extends BaseLightGroupViewItem {

    public CardLightGroupViewItem(LightRequestSender lightRequestSender, Context context, ViewGroup parent, LightGroupItem group, int customerId, boolean canSendCommand) {
        super(lightRequestSender, context, parent, group, customerId, canSendCommand);
        if (mLightGroupArrow != null) {
            mLightGroupArrow.setVisibility(View.VISIBLE);
        }
        // One listener is shared by both views, so tapping either one opens the same dialog.
        View.OnClickListener openGroup = v -> showGroupDialog();
        if (mLightName != null) {
            mLightName.setOnClickListener(openGroup);
        }
        if (mLightGroupArrow != null) {
            mLightGroupArrow.setOnClickListener(openGroup);
        }
    }

    private void showGroupDialog() {
        // Without a FragmentActivity there is no support fragment manager to show the dialog on,
        // so the tap does nothing.
        if (!(mContext instanceof FragmentActivity)) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt("EXTRA_DEVICE_ID", mGroup.getGroupId());
        LightGroupDialogFragment dialog = new LightGroupDialogFragment();
        dialog.setArguments(args);
        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "LIGHT_GROUP_DIALOG");
    }
}
