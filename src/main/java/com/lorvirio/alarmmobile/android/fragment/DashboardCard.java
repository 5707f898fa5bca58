package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

/**
 * Describes one dashboard card: where its fragment is placed, how it is created and what it opens.
 */
public interface DashboardCard {

    /**
     * The user facing name of this service.
     */
    int getCardTitleResource();

    /**
     * The view ID corresponding to this service's dashboard fragment.
     */
    int getContainerId();

    /**
     * The view ID corresponding to the parent section of this item.
     */
    int getContainerParentId();

    /**
     * Create and return the fragment for this card.
     */
    AlarmCardFragment provideFragment();

    /**
     * The tag to use when adding this fragment.
     */
    String getTag();

    /**
     * The fragment to launch when requested.
     */
    default AlarmFragment getFragmentToLaunch() {
        return null;
    }

    PermissionsChecker getPermissionsChecker();

    /**
     * This determines whether the card should be displayed.
     *
     * @param alarmApplication The application object to be used for checking things.
     */
    default boolean shouldShowCard(AlarmApplication alarmApplication) {
        // Shown by default; implementations override this to hide the card based on app state.
        return true;
    }

    /**
     * Container ids of the fixed dashboard cards.
     */
    static int[] getFixedCardContainerIds() {
        // Some entries are literal ids rather than R.id references; they are compared with
        // container ids exactly as written.
        return new int[]{
                R.id.containerEmberIcon, 2113929223, R.id.containerIcdGenie,
                R.id.containerLightingPoint, R.id.containerMonivcr, R.id.containerVideoCamera,
                2113929234
        };
    }
}
