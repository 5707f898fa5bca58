/*
 * Fills a LinearLayout with one row per child of a given light group taken from a
 * GetLightsListResponse, and returns how many rows it added. Child groups are placed first, then
 * single lights, each built through an overridable factory method so a subclass can change the row
 * type. updateUI then replaces the layout's contents with these rows, each followed by a divider.
 */
package com.lorvirio.alarmmobile.android.feature.lights.util;

import android.content.Context;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightRequestSender;
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper.BaseLightGroupViewItem;
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper.CardLightGroupViewItem;
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper.LightViewItem;
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper.LightViewItemWrapper;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.util.ListUtils;
import com.lorvirio.alarmmobile.android.util.ViewUtils;
import com.lorvirio.alarmmobile.android.webservice.response.GetLightsListResponse;

import java.util.ArrayList;

public class BasicLightRowBuilder {

    public int buildLightsList(LinearLayout listLayout, int groupId, GetLightsListResponse groupResponse, LightRequestSender listener, Context context, int customerId, boolean canSendCommand) {
        ArrayList<LightViewItemWrapper> lightViewItemWrappers = new ArrayList<>();

        // On any of these early returns the layout is not touched, so earlier rows stay on screen
        // while 0 is returned.
        if (listLayout == null || groupResponse == null) {
            return 0;
        }

        LightGroupItem lightListItem = groupResponse.getLightGroupItemFromId(groupId);
        // The group is skipped only when both its light ids and its sub-group ids are null or
        // empty; one non-empty list is enough to go on.
        if (lightListItem == null || (ListUtils.isNullOrEmpty(lightListItem.getLightIds()) && ListUtils.isNullOrEmpty(lightListItem.getLightGroupIds()))) {
            return 0;
        }
        ArrayList<LightItem> lights = groupResponse.getLightsFromIds(lightListItem.getLightIds());
        ArrayList<LightGroupItem> lightGroups = groupResponse.getLightGroupsFromIds(lightListItem.getLightGroupIds());

        //Group light items
        for (LightGroupItem item : lightGroups) {
            lightViewItemWrappers.add(buildLightGroupViewItem(listLayout, listener, context, item, customerId, canSendCommand));
        }

        //Add in single light items
        for (LightItem item : lights) {
            lightViewItemWrappers.add(buildLightViewItem(listLayout, listener, context, item, customerId, canSendCommand));
        }

        // Example: a group with 2 sub-groups and 3 lights gives 5 rows, so the layout ends with 10
        // children, rows and dividers alternating, and 5 is returned.
        updateUI(listLayout, lightViewItemWrappers, context);

        return lightViewItemWrappers.size();
    }

    /**
     * Default light row, inflated against the list layout as its parent.
     */
    protected LightViewItem buildLightViewItem(LinearLayout listLayout, LightRequestSender listener, Context context, LightItem light, int customerId, boolean canSendCommand) {
        return new LightViewItem(listener, context, listLayout, light, customerId, canSendCommand);
    }

    protected BaseLightGroupViewItem buildLightGroupViewItem(LinearLayout listLayout, LightRequestSender listener, Context context, LightGroupItem group, int customerId, boolean canSendCommand) {
        return new CardLightGroupViewItem(listener, context, listLayout, group, customerId, canSendCommand);
    }

    /**
     * Removes all existing children first, then appends each row with a divider after it,
     * including after the last row.
     */
    public void updateUI(LinearLayout listLayout, ArrayList<LightViewItemWrapper> lightViews, Context context) {
        listLayout.removeAllViews();
        for (LightViewItemWrapper wrapper : lightViews) {
            listLayout.addView(wrapper.getRow());
            listLayout.addView(ViewUtils.createDivider(context));
        }
    }
}
