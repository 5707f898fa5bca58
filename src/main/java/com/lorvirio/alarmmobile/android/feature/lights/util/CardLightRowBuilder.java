/*
 * Builds the same group lists as BasicLightRowBuilder, but creates light rows without the list
 * layout and, for lights that support color control, makes the glyph frame open a color options
 * fragment. That fragment gets the light through the shared LightManager singleton, which this
 * builder also clears each time it redraws the list.
 */
package com.lorvirio.alarmmobile.android.feature.lights.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightRequestSender;
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper.LightViewItem;
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper.LightViewItemWrapper;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.fragment.LightColorOptionsFragment;
import com.lorvirio.alarmmobile.android.manager.LightManager;
import com.lorvirio.alarmmobile.android.moni.R;

import java.util.ArrayList;

public class CardLightRowBuilder extends BasicLightRowBuilder {

    @Override
    protected LightViewItem buildLightViewItem(LinearLayout listLayout, LightRequestSender listener, Context context, LightItem light, int customerId, boolean canSendCommand) {
        // Uses the LightViewItem constructor that takes no parent layout.
        LightViewItem lightViewItem = new LightViewItem(listener, context, light, customerId, canSendCommand);
        if (light.supportsColorControl()) {
            View colorWheelButton = lightViewItem.getRow().findViewById(R.id.light_row_light_glyph_frame);
            // The color button is enabled only when canSendCommand is true, and the same flag goes
            // on to the color fragment in its bundle.
            colorWheelButton.setEnabled(canSendCommand);
            colorWheelButton.setOnClickListener(view -> executeColorButtonClick(light, canSendCommand, listener));
        }

        return lightViewItem;
    }

    private void executeColorButtonClick(LightItem light, boolean canSendCommand, LightRequestSender listener) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_CAN_SEND_COMMAND", canSendCommand);
        bundle.putString("EXTRA_LOCATION", "Dashboard");

        // The shared manager is cleared and then initialized with the tapped light before the
        // fragment is created, so it is set to this light when the color screen starts.
        LightManager.getInstance();
        LightManager.clear();
        LightManager lightManager = LightManager.getInstance();
        lightManager.init(light);

        LightColorOptionsFragment lightColorOptionsFragment = new LightColorOptionsFragment();
        lightColorOptionsFragment.setArguments(bundle);

        // Showing the fragment is left to the sender.
        listener.startNewColorFragment(lightColorOptionsFragment);
    }

    @Override
    public void updateUI(LinearLayout listLayout, ArrayList<LightViewItemWrapper> lightViews, Context context) {
        // The manager is cleared on every list rebuild, after the rows are attached, the same
        // reset that executeColorButtonClick performs before initializing it.
        super.updateUI(listLayout, lightViews, context);
        LightManager.getInstance();
        LightManager.clear();
    }
}
