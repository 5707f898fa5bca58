/*
 * Supplies a card footer made of two separately inflated views: a header and a content view
 * holding a sensor status list. The constructor inflates both and finds the list, after which
 * updateUi can push sensors and arming states into it at any time. The card gets the two views
 * from getHeader and getContent to place them itself. The footer always reports that it can open
 * and does nothing when its header is activated or deactivated or when it opens.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.SensorStatusPresentable;
import com.lorvirio.alarmmobile.android.feature.security.view.SensorStatusView;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.moni.R;

import java.util.ArrayList;

public class SensorsCardFooter implements CardFooter
{
    private LinearLayout mCardFooterHeader;
    private LinearLayout mCardFooterContent;

    private SensorStatusView mSensorsStatusView;

    public SensorsCardFooter(final Context context, final ViewGroup parent)
    {
        final LayoutInflater inflater = LayoutInflater.from(context);

        // The header is inflated against the parent only to get its layout params and is not
        // attached (false); the content is inflated with no parent, so the layout_ attributes on
        // its root element are not applied.
        mCardFooterHeader = (LinearLayout) inflater.inflate(R.layout.card_sensors_footer_header_layout, parent, false);
        mCardFooterContent = (LinearLayout) inflater.inflate(R.layout.card_sensors_footer_content_layout, null);

        // The status list lives inside the content layout, so updateUi only works while that
        // layout contains this id.
        mSensorsStatusView = mCardFooterContent.findViewById(R.id.footer_content_list);
    }

    public void updateUi(ArrayList<SensorStatusPresentable> mSensors, ArrayList<ArmingStateItem> armingStateItems)
    {
        // The third argument is always passed as null from this footer.
        mSensorsStatusView.setSensorsUI(mSensors, armingStateItems, null);
    }

    @Override
    public View getHeader()
    {
        return mCardFooterHeader;
    }

    @Override
    public View getContent()
    {
        return mCardFooterContent;
    }

    @Override
    public boolean canOpen()
    {
        return true;
    }

    @Override
    public void activateHeader()
    {

    }

    @Override
    public void deactivateHeader()
    {

    }

    @Override
    public void onOpen()
    {

    }
}
