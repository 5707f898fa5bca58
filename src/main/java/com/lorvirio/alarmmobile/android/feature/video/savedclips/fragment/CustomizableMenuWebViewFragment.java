/*
 * Opens an EmberWebViewFragment configured through its argument bundle and adds one button to its
 * options menu. newInstance fills the argument keys with fixed values: an empty specific id, a
 * title resource of -1, a back arrow, no results sent on finish, reloading allowed and empty
 * request extras. It adds the caller's page, title, menu title and portrait lock, and stores the
 * button description as a parcelable. initOptionsMenu lets the base class build its menu first,
 * then adds the button from that parcelable.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import com.lorvirio.alarmmobile.android.businessobject.ParcelableMenuItem;
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;

/**
 * A web page (such as the clip donation terms) with one extra menu button, e.g. "Agree". Pressing
 * it closes the page with the result MENU_ITEM = true for the screen below.
 */
public class CustomizableMenuWebViewFragment extends EmberWebViewFragment {

    private static final String EXTRA_MENU_ITEM = "EXTRA_MENU_ITEM";

    /**
     * @param menuItem the extra button, or null for none
     */
    public static CustomizableMenuWebViewFragment newInstance(int menuTitleResId, String titleString, ParcelableMenuItem menuItem,
                                                              WebViewItemEnum webViewItem, boolean locksToPortrait) {
        CustomizableMenuWebViewFragment fragment = new CustomizableMenuWebViewFragment();
        Bundle args = new Bundle();
        args.putInt("WEB_VIEW_URL_ENUM", webViewItem.getValue());
        args.putString("SPECIFIC_ID", "");
        args.putInt("TITLE_RES_ID", -1);
        args.putString("TITLE_STRING", titleString);
        args.putInt("MENU_TITLE_RES_ID", menuTitleResId);
        args.putBoolean("SHOW_BACK_ARROW", true);
        args.putBoolean("SEND_RESULTS_ON_FINISH", false);
        args.putBoolean("LOCKS_TO_PORTRAIT", locksToPortrait);
        args.putBoolean("CAN_RELOAD_URL", true);
        args.putString("WEB_VIEW_REQUEST_EXTRAS", "");
        args.putParcelable(EXTRA_MENU_ITEM, menuItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initOptionsMenu(Menu menu, MenuInflater inflater) {
        super.initOptionsMenu(menu, inflater);

        // The arguments are null when the fragment was not made through newInstance; then, as with
        // a null item, no button is added.
        ParcelableMenuItem menuItem = getArguments() != null ? getArguments().getParcelable(EXTRA_MENU_ITEM) : null;
        if (menuItem == null) {
            return;
        }
        initializeMenuGlyphButton(menu, menuItem.getId(), menuItem.getName(), menuItem.getContentDescription(),
                menuItem.getGlyph(), menuItem.getShowAsAction(), v -> {
                    Bundle result = new Bundle();
                    result.putBoolean("MENU_ITEM", true);
                    setFragmentResults(result);
                    finishFragment();
                });
    }
}
