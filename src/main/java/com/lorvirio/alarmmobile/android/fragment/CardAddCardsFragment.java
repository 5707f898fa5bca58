/*
 * Dashboard card that prompts the user to add cards, reusing the no-cards layout with the
 * add-cards title. Its visibility is worked out again on every refresh, after the parent's refresh
 * has run.
 */
package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.moni.R;

public class CardAddCardsFragment extends CardNoCardsFragment
{
    @Override
    protected int getContentLayoutResource()
    {
        return R.layout.card_no_cards_fragment;
    }


    @Override
    protected DashboardCard generateDashboardCard()
    {
        return new AddCardsDashboardCard();
    }

    @Override
    protected boolean usesCardOverlay()
    {
        return false;
    }

    @Override
    protected int getCardDescriptionTextId()
    {
        return R.string.add_cards_title;
    }

    @Override
    public void doRefresh()
    {
        // The parent refresh runs first, so the toggle below has the final say on whether this
        // card is visible.
        super.doRefresh();

        // show only when editable cards exist but no card is shown
        if (doEditableCardsExist() && noCardsShown())
        {
            toggleCard(true);
        }
        else
        {
            toggleCard(false);
        }
    }

    @Override
    public boolean canRefresh()
    {
        return true;
    }
}
