package com.lorvirio.alarmmobile.android.menu.view;

/**
 * The part of the menu screen that shows the selected system: its name on the system selector
 * button and the list that drops down from it.
 */
public interface SystemDescriptionView {

    void updateCustomerAccountName(String systemName);

    /**
     * A null listener leaves the button without an action.
     */
    void setOnSystemSelectorClickListener(OnSystemSelectorClickListener listener);

    void hideCustomerButtonGlyph();

    void hideCustomerList(boolean animate);

    void hideCustomerListIfTableLandscape();

    boolean isTabletLandscapeMode();

    void setupBottomNavForCustomerChanged();

    void setSelectedRow(int selectedRow);

    void toggleEnabled(boolean enabled);

    void onDrawerClosed();
}
