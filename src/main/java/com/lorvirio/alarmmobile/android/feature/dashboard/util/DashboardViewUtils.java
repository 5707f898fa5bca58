package com.lorvirio.alarmmobile.android.feature.dashboard.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment;
import com.lorvirio.alarmmobile.android.fragment.DashboardCard;

/**
 * Utility methods to use in the Fragments located in MainDashboardFragment.
 */

public class DashboardViewUtils {

    /**
     * Builder method to add the child dashboard fragments into the main dashboard depending
     * if the base for that card is available or not.
     * @param cardKey card type used in the top level fragment.
     * @param inflater the inflater used to inflate the root of the top level
     * @param container the destination parent layout of the root of the top level fragment.
     * @param fragmentManager used to find the child fragment to transact with when
     *                        the fragment found is null (the fragment has not been created).
     *
     * @return true when the base for the card has access to it.
     */
    public static boolean addCardToLayoutIfShould(DashboardCard cardKey, LayoutInflater inflater,
                                           ViewGroup container,
                                           FragmentManager fragmentManager) {

        // Starts false, so a null cardKey never adds a card.
        boolean shouldAddCard = false;

        if (cardKey != null) {
            MultiSystemAccessManager accessManager = new MultiSystemAccessManager();

            // The card is added only when its permissions checker passes for the current system.
            shouldAddCard = accessManager.hasSufficientPermissions(cardKey.getPermissionsChecker());

        }

        // Delegates so both overloads share one add path.
        return addCardToLayoutIfShould(cardKey, inflater, container, fragmentManager, shouldAddCard);

    }

    /**
     * This method adds the card fragment into the fragment especified by the nullable cardKey. When
     * the boolean parameter is set to false, will not build the card.
     *
     * This is needed when we like to evaluate the security in different way that it is provided
     * for the permissions checker.
     * @param cardKey card type used in the top level fragment.
     * @param inflater the inflater used to inflate the root of the top level
     * @param container the destination parent layout of the root of the top level fragment.
     * @param fragmentManager used to find the child fragment to transact with when
     *                        the fragment found is null (the fragment has not been created).
     * @param shouldAddCard if the system that we are checking should get access to the card
     *
     * @return true when the base for the card has access to it.
     */
    public static boolean addCardToLayoutIfShould(DashboardCard cardKey, LayoutInflater inflater,
                                             ViewGroup container,
                                             FragmentManager fragmentManager, boolean shouldAddCard){
        // When false, nothing is inflated or transacted. When true, cardKey, fragmentManager and
        // container must be non-null.
        if (shouldAddCard){
            // An existing fragment with the card's tag is reused rather than creating a second
            // instance.
            AlarmCardFragment cardFragment = (AlarmCardFragment) fragmentManager.findFragmentByTag(cardKey.getTag());
            boolean cardFragmentFound = cardFragment != null;

            if (!cardFragmentFound)
            {
                // The fragment has not been created yet. Need to create and transact
                cardFragment = cardKey.provideFragment();
            }
            // The card view is inflated and attached for both new and reused fragments.
            View cardView = cardFragment.inflate(inflater, container);
            container.addView(cardView);

            // Only a newly created fragment is committed, so an existing one is never replaced
            // with itself. commit() is asynchronous; the fragment lands in getContainerId once the
            // transaction runs.
            if (!cardFragmentFound)
            {
                fragmentManager.beginTransaction().replace(cardKey.getContainerId(),cardFragment, cardKey.getTag()).commit();
            }
        }
        return shouldAddCard;
    }
}
