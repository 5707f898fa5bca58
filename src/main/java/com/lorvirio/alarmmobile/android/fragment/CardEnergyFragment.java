/*
 * Shows the energy dashboard card: a tappable header and content that logs an analytics event and
 * opens the card's fragment. It holds no data, so every refresh is a no-op.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.view.View;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;

public class CardEnergyFragment extends AlarmCardFragment
{
    @Override
    protected int getContentLayoutResource()
    {
        return R.layout.card_energy_fragment;
    }

    @Override
    protected DashboardCard generateDashboardCard()
    {
        return new EnergyDashboardCard();
    }

    @Override
    protected boolean shouldRefreshCard()
    {
        return true;
    }

    @Override
    protected void init(View layout)
    {
        // Makes header and content one TalkBack node and hides the main header layer, so the
        // header is not announced twice.
        if (mHeaderAndContentLayout != null)
        {
            mHeaderAndContentLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

            setHeaderTalkBackActionDescription(mHeaderAndContentLayout);

            mMainHeaderLayer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                ADCAnalyticsUtilsActions.feature("Energy", "Dashboard", "View Energy Usage Data");
                // Opens whatever fragment the energy dashboard card supplies.
                startNewFragment(mDashboardCard.getFragmentToLaunch(), true);
            }
        });
    }

    /**
     * Nothing to redraw; the card's content is static.
     */
    @Override
    protected void doRefreshCard()
    {

    }

    @Override
    public boolean canRefresh()
    {
        return true;
    }

    @Override
    protected boolean usesCardOverlay()
    {
        return false;
    }
}
