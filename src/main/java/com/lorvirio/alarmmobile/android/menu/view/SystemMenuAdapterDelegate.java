package com.lorvirio.alarmmobile.android.menu.view;

import com.lorvirio.alarmmobile.android.feature.enterprise.presenter.SystemGroupMenuClickListener;

import java.util.List;
import java.util.Locale;

/**
 * Supplies the rows of the system list to its adapter, filters them for the search box and
 * handles the taps on units and group summaries.
 */
public interface SystemMenuAdapterDelegate extends SystemGroupMenuClickListener {

    int getItemCountSystemMenu();

    void onBindViewHolderSystemMenu(SystemMenuItemView holder, int position);

    /**
     * Runs on the filter's worker thread.
     */
    List<SystemMenuItem> performFiltering(CharSequence constraint, Locale locale);

    void publishResults(CharSequence constraint, List<SystemMenuItem> filterResults);

    void onGroupSummaryClicked(SystemMenuView view, int groupId);
}
