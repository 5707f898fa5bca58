/*
 * Builds the ordered list of menu entries from integer array resources. generateMenuIds reads the
 * design's ID array and splices dealer item IDs in after their paired preceding IDs.
 * buildFeatureMenuItems then hands a map from ID to item to FeatureMenuItemsAction and picks
 * entries out of that map in the generated order, appending a footer entry when needed. Colors and
 * view type are read from the theme once, at construction, and every click lambda built here calls
 * into listener.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.content.Context
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.feature.auth.permission.MobileWebServicesWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.webservice.response.PoweredByFooterState

/**
 * Menu builder to convert menu resource IDs into a [FeatureMenuItem].
 * Forwards clicks to a [FeatureMenuItemClickListener] and caches styling values from [MenuTheme]
 */
class FeatureMenuBuilder(
    internal val context: Context,
    internal val listener: FeatureMenuItemClickListener,
    menuTheme: MenuTheme,
    private val menuDesign: MenuDesign,
    private val poweredByFooterState: PoweredByFooterState
) {

    /**
     * Read once from the theme when the builder is created, so theme changes made later are not
     * picked up by this builder.
     */
    internal val iconColor = menuTheme.iconColorRes
    internal val textColor = menuTheme.textColorRes
    internal val menuItemViewType = menuTheme.menuItemViewType

    /**
     * Generates the actual IDs of the menu items to process.
     * This takes into consideration whether dealer grouping is active, and if so, inserts the
     * corresponding dealer menu item IDs after each menu item that should be grouped, as defined in the arrays.
     */
    private fun generateMenuIds(): List<Int> {
        // The design array gives the base order, and the two dealer arrays are matched by index:
        // the dealer item at index i follows the preceding ID at index i.
        val designMenuItemIds = context.resources.getIntArray(menuDesign.menuItems)
        val dealerMenuItemIds = context.resources.getIntArray(R.array.dealer_menu_items)
        val dealerMenuPrecedingIds = context.resources.getIntArray(R.array.menu_items_before_dealer_items)

        // Dealer IDs are inserted only when both arrays are non-empty and of equal length, so
        // every preceding index has a partner; otherwise the design order is returned unchanged.
        val shouldAddDealerItems = dealerMenuItemIds.isNotEmpty() && dealerMenuItemIds.size == dealerMenuPrecedingIds.size

        val parsedItems = mutableListOf<Int>()
        // -1 means nothing has been added yet, and the lastId >= 0 check stops negative IDs from
        // ever triggering an insertion.
        var lastId = -1

        designMenuItemIds.forEach {
            // Example: design [A, B, C], preceding [B], dealer [D] gives [A, B, D, C]. The loop
            // repeats so that a dealer ID that is itself a preceding ID gets its own dealer item;
            // indexOf uses the first match when an ID is listed twice.
            while (parsedItems.isNotEmpty() && lastId >= 0 && shouldAddDealerItems && dealerMenuPrecedingIds.contains(lastId)) {
                lastId = dealerMenuItemIds[dealerMenuPrecedingIds.indexOf(lastId)]
                parsedItems.add(lastId)
            }

            parsedItems.add(it)
            lastId = it
        }

        // Repeats the insertion after the last design ID, which the loop above never revisits; for
        // design [A, B] with the same arrays, the result is [A, B, D].
        while (parsedItems.isNotEmpty() && lastId >= 0 && shouldAddDealerItems && dealerMenuPrecedingIds.contains(lastId)) {
            lastId = dealerMenuItemIds[dealerMenuPrecedingIds.indexOf(lastId)]
            parsedItems.add(lastId)
        }

        return parsedItems
    }

    private fun addDebugFeatureMenuItems(menuItems: MutableList<FeatureMenuItem>){
    }

    internal fun buildHomeMenuItem(permissions: PermissionsManager, isEnterprise: Boolean): FeatureMenuItem {
        val permissionsChecker = MobileWebServicesWritePermissionChecker()

        // With write permission and a theme view type of 0, the home item switches to view type 2
        // and gets a cog accessory that opens home settings; in every other case it keeps the
        // theme view type and has no accessory.
        val (menuItemViewType, accessoryIconRes) = if (permissionsChecker.hasSufficientPermissions(permissions) && menuItemViewType == 0) {
            2 to SecondaryMenuItem(R.drawable.icn_cog, iconColor, callback = { listener.homeSettingsMenuClicked() })
        } else {
            menuItemViewType to null
        }

        // Enterprise accounts get a different home icon; the title stays the same.
        val iconRes = if (isEnterprise) R.drawable.icn_enterprise_open else R.drawable.icn_feature_home

        return FeatureMenuItem(
            titleRes = R.string.menu_alternate_home,
            titleText = context.resources.getString(R.string.menu_alternate_home),
            iconRes = iconRes,
            iconColor = iconColor,
            textColor = textColor,
            menuItemViewType = menuItemViewType,
            secondaryMenuItem = accessoryIconRes,
            onItemClicked = { listener.homeMenuClicked() }
        )
    }

    private fun addPoweredByAlarmBranding(menuItems: MutableList<FeatureMenuItem>) {
        // A footer entry is appended only when bottom navigation is active and the footer state
        // allows it, and it is given no click handler.
        if (Utils.isBottomNavActive() && Utils.shouldShowPoweredByFooter(poweredByFooterState)) {
            menuItems.add(
                FeatureMenuItem(
                    -1,
                    "",
                    -1,
                    -1,
                    -1,
                    5,
                    onItemClicked = null
                )
            )
        }
    }

    /**
     * Convert a list of menu item IDs to a list of [FeatureMenuItem].
     */
    fun buildFeatureMenuItems(): List<FeatureMenuItem> {
        val getInt: (Int) -> Int = { resourceId: Int -> context.resources.getInteger(resourceId) }
        val getString: (Int) -> String = { resourceId: Int -> context.resources.getString(resourceId) }
        val parsedMenuIds = generateMenuIds()


        // Keyed by menu item ID, so the lookup below selects and orders entries regardless of the
        // order in which the map was filled.
        val menuItems = hashMapOf<Int, FeatureMenuItem>()

        val msaManager = MultiSystemAccessManager()
        // The map, this builder and the resource lookups are passed to FeatureMenuItemsAction,
        // which runs through execWithPermissionsManager.
        msaManager.execWithPermissionsManager(FeatureMenuItemsAction(menuItems, getInt, this, msaManager, getString))

        // IDs with no entry in the map are dropped, and an ID listed twice yields the same item
        // twice.
        val retValMut = parsedMenuIds.mapNotNull { id -> menuItems[id] }.toMutableList()
        addDebugFeatureMenuItems(retValMut)
        // Runs last, so any footer entry always ends up at the bottom of the list.
        addPoweredByAlarmBranding(retValMut)

        return retValMut
    }
}
