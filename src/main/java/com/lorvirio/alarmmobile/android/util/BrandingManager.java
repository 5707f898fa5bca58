/*
 * Resolves app colors, logos and texts from dealer branding held by a BrandingAdapter, and falls
 * back to color resources when a dealer value is absent. A stored color counts as absent when it
 * equals -1, and present colors are ORed with 0xFF000000 to force full opacity. When the dark
 * theme is active, dark variants or resource colors are preferred, by rules that differ per color.
 * Setters and clear methods pass straight through to the adapter. Nothing is cached here, so every
 * getter reads the adapter at call time.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.database.BrandingAdapter;
import com.lorvirio.alarmmobile.android.database.BrandingPreferencesAdapter;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.response.PoweredByFooterState;

public class BrandingManager {
    private final Context mContext;
    private final BrandingAdapter mBrandingAdapter;

    public BrandingManager(Context context) {
        mContext = context;
        // mContext is also used to read color resources and to check the current theme.
        mBrandingAdapter = new BrandingPreferencesAdapter(context);
    }

    //Checks if a custom color is used or default
    public boolean hasCustomBrandingColor() {
        // This compares the resolved color, not the stored one. It is false exactly when
        // getBrandingColor returns 0xFFFFFFFF, as for an opaque-white resource fallback or for a
        // stored 0x00FFFFFF, which the OR turns into -1.
        return getBrandingColor() != -1;
    }

    //Checks if dealer has uploaded any branding
    private boolean haveDealerBrandingPrimaryColor() {
        // -1 has all 32 bits set, so a stored opaque white 0xFFFFFFFF reads as no branding.
        return mBrandingAdapter.getPrimaryColor() != -1;
    }

    private boolean haveDealerBrandingPrimaryColorDark() {
        return mBrandingAdapter.getPrimaryColorDark() != -1;
    }

    private boolean haveDealerBrandingAccentColor() {
        return mBrandingAdapter.getAccentColor() != -1;
    }

    private boolean haveDealerBrandingAccentColorDark() {
        return mBrandingAdapter.getAccentColorDark() != -1;
    }

    private boolean haveDealerBrandingActionColor() {

        return mBrandingAdapter.getActionColor() != -1;
    }

    private boolean haveDealerBrandingActionColorDark() {
        return mBrandingAdapter.getActionColorDark() != -1;
    }

    private boolean haveDealerToolbarTextColor() {
        return mBrandingAdapter.getToolbarTextColor() != -1;
    }

    //Gets dealer branding primary color
    private int getDealerBrandingPrimaryColor() {
        // The OR keeps the stored RGB and forces alpha to 255, so a stored 0x3366CC gives
        // 0xFF3366CC and any stored alpha byte is dropped.
        return 0xFF000000 | mBrandingAdapter.getPrimaryColor();
    }

    private int getDealerBrandingPrimaryColorDark() {
        return 0xFF000000 | mBrandingAdapter.getPrimaryColorDark();
    }

    private int getDealerBrandingAccentColor() {
        return 0xFF000000 | mBrandingAdapter.getAccentColor();
    }

    private int getDealerBrandingAccentColorDark() {
        return 0xFF000000 | mBrandingAdapter.getAccentColorDark();
    }

    private int getDealerBrandingActionColor() {
        return 0xFF000000 | mBrandingAdapter.getActionColor();
    }

    private int getDealerBrandingActionColorDark() {
        return 0xFF000000 | mBrandingAdapter.getActionColorDark();
    }


    //Gets refresh color derived from the branding color
    public int getRefreshColor() {
        // With a dealer primary color, the second argument is BrandingUtils.unsetColor instead of
        // the pull-to-refresh resource color.
        return BrandingUtils.getDarkerOrLighterColor(getBrandingColor(),
                haveDealerBrandingPrimaryColor() ? BrandingUtils.unsetColor : getPullToRefreshColorFromResources(),
                true);
    }

    public int getNotificationBarColor() {
        return getToolbarColor();
    }

    //Returns dark or regular dealer branding color, or default primary color if not available
    public int getBrandingColor() {
        // The dark variant wins in the dark theme even when no regular primary color is stored.
        // Without a dark variant, the regular dealer color comes before the resource color.
        if (Utils.isDarkThemeActive(mContext.getResources()) && haveDealerBrandingPrimaryColorDark()) {
            return getDealerBrandingPrimaryColorDark();
        }
        return haveDealerBrandingPrimaryColor() ? getDealerBrandingPrimaryColor() : getCustomAppPrimaryColor();
    }

    public int getAccentColor() {
        if (haveDealerBrandingAccentColor()) {
            // Unlike getBrandingColor, a dark accent is considered only when a regular accent is
            // stored; a dark accent alone falls back to the resource color.
            return Utils.isDarkThemeActive(mContext.getResources()) && haveDealerBrandingAccentColorDark() ? getDealerBrandingAccentColorDark() : getDealerBrandingAccentColor();
        }
        return getCustomAppAccentColor();
    }

    public int getActionColor() {
        if (haveDealerBrandingActionColor()) {
            // This follows the same rule as getAccentColor: the dark action color is used only
            // when a regular one is stored.
            return Utils.isDarkThemeActive(mContext.getResources()) && haveDealerBrandingActionColorDark() ? getDealerBrandingActionColorDark() : getDealerBrandingActionColor();
        }
        return getCustomAppActionColor();
    }

    public int getActionButtonColor() {
        if (haveDealerBrandingActionColor()) {
            // The theme and the dark action color are ignored, so a stored action color is
            // returned in both themes.
            return getDealerBrandingActionColor();
        }
        return getCustomAppActionButtonColor();
    }

    //Returns Toolbar Branding color or default toolbar color defined in the resources
    //if dark theme is active the toolbar color defined in the resources will be used
    public int getToolbarColor() {
        if (haveDealerBrandingPrimaryColor()) {
            // In the light theme getBrandingColor skips its dark branch and returns the opaque
            // dealer primary. In the dark theme, and whenever no dealer primary exists, the
            // toolbar uses R.color.toolbar_color.
            return Utils.isDarkThemeActive(mContext.getResources()) ? ContextCompat.getColor(mContext, R.color.toolbar_color) : getBrandingColor();
        } else {
            return getToolBarColorFromResources();
        }
    }
    public int getSpinnerSwipeColor() {
        // This passes false where getRefreshColor passes true, and uses the toolbar highlight
        // resource as the second color.
        return BrandingUtils.getDarkerOrLighterColor(getToolbarColor(), getToolbarHighlightColor(),false);
    }

    //Returns Custom App Primary Color defined in the resources
    private int getCustomAppPrimaryColor() {
        return ContextCompat.getColor(mContext, R.color.branding_primary);
    }

    private int getCustomAppAccentColor() {
        return ContextCompat.getColor(mContext, R.color.branding_accent);
    }

    //Returns Custom App Action Color defined in the resources
    private int getCustomAppActionColor() {
        return ContextCompat.getColor(mContext, R.color.branding_action);
    }

    //Returns Custom App Action Button Color defined in the resources
    private int getCustomAppActionButtonColor() {
        return ContextCompat.getColor(mContext, R.color.branding_action_button);
    }


    private int getToolbarHighlightColor() {
        return ContextCompat.getColor(mContext, R.color.branding_toolbar_highlight);
    }

    /**
     * Gets the pull to refresh color from theme defined in resources
     *
     * @return Returns pull to refresh from theme
     */
    private int getPullToRefreshColorFromResources() {
        return ContextCompat.getColor(mContext, R.color.pull_to_refresh_color);
    }

    /**
     * Gets the toolbar color from theme defined in resources
     *
     * @return Returns toolbar color from theme
     */
    private int getToolBarColorFromResources() {
        return ContextCompat.getColor(mContext, R.color.toolbar_color);
    }


    /**
     * Returns the custom user defined toolbar text color, else the default action bar icon color is returned
     *
     * @return Returns custom user branding color or default action bar color
     */
    public int getToolbarTextColor() {
        //If we are on dark mode, return the default
        return haveDealerToolbarTextColor() && !Utils.isDarkThemeActive(mContext.getResources()) ? 0xFF000000 | mBrandingAdapter.getToolbarTextColor() : ContextCompat.getColor(mContext, R.color.action_bar_icon_color) ;
    }

    public String getDealerName() {
        return mBrandingAdapter.getDealerName();
    }

    public boolean hasHeaderLogo() {
        // Only null means no logo; a stored empty array still counts as one.
        return mBrandingAdapter.getHeaderLogo() != null;
    }

    public boolean hasHeaderLogoDark() {
        return mBrandingAdapter.getHeaderLogoDark() != null;
    }

    public byte[] getHeaderLogo() {
        // The dark logo is used only in the dark theme and only when stored. Otherwise the regular
        // logo is returned, which may be null.
        if (Utils.isDarkThemeActive(mContext.getResources()) && hasHeaderLogoDark()) {
            return mBrandingAdapter.getHeaderLogoDark();
        }
        return mBrandingAdapter.getHeaderLogo();
    }

    public byte[] getFooterLogo() {
        return mBrandingAdapter.getFooterLogo();
    }

    public byte[] getLoginLogo() {
        return mBrandingAdapter.getLoginLogo();
    }

    public int getHashCode() {
        return mBrandingAdapter.getHashCode();
    }

    public String getInsufficientServicePlanMessage() { return mBrandingAdapter.getInsufficientServicePlanMessage(); }

    public String getLegalAgreementsMessage() { return mBrandingAdapter.getLegalAgreementsMessage(); }

    public PoweredByFooterState getPoweredByFooterState() {
        return mBrandingAdapter.getPoweredByFooterState();
    }

    public void setDealerId(int id) {
        mBrandingAdapter.setDealerId(id);
    }

    /**
     * Colors are stored as given. The getters above treat -1 as unset and add full alpha on read,
     * so a plain RGB value is enough.
     */
    public void setPrimaryColor(int color) {
        mBrandingAdapter.setPrimaryColor(color);
    }

    public void setPrimaryColorDark(int color) {
        mBrandingAdapter.setPrimaryColorDark(color);
    }

    public void setPrimaryColorHighContrast(int color) {
        mBrandingAdapter.setPrimaryColorHighContrast(color);
    }

    public void setPrimaryColorDarkHighContrast(int color) {
        mBrandingAdapter.setPrimaryColorDarkHighContrast(color);
    }

    public void setAccentColor(int color) {
        mBrandingAdapter.setAccentColor(color);
    }

    public void setAccentColorDark(int color) {
        mBrandingAdapter.setAccentColorDark(color);
    }

    public void setAccentColorHighContrast(int color) {
        mBrandingAdapter.setAccentColorHighContrast(color);
    }

    public void setAccentColorDarkHighContrast(int color) {
        mBrandingAdapter.setAccentColorDarkHighContrast(color);
    }

    public void setActionColor(int color) {
        mBrandingAdapter.setActionColor(color);
    }

    public void setActionColorDark(int color) {
        mBrandingAdapter.setActionColorDark(color);
    }

    public void setActionColorHighContrast(int color) {
        mBrandingAdapter.setActionColorHighContrast(color);
    }

    public void setActionColorDarkHighContrast(int color) {
        mBrandingAdapter.setActionColorDarkHighContrast(color);
    }

    public void setLoginLogo(byte[] logo) {
        mBrandingAdapter.setLoginLogo(logo);
    }

    public void setHeaderLogo(byte[] logo) {
        mBrandingAdapter.setHeaderLogo(logo);
    }

    public void setHeaderLogoDark(byte[] logo) {
        mBrandingAdapter.setHeaderLogoDark(logo);
    }

    public void setFooterLogo(byte[] logo) {
        mBrandingAdapter.setFooterLogo(logo);
    }

    public void setHashCode(int hashcode) {
        // The value is stored and returned as given; nothing in this class derives it from the
        // branding values.
        mBrandingAdapter.setHashCode(hashcode);
    }

    public void setInsufficientServicePlanMessage(String value) {
        mBrandingAdapter.setInsufficientServicePlanMessage(value);
    }

    public void setLegalAgreementsMessage(String value) {
        mBrandingAdapter.setLegalAgreementsMessage(value);
    }

    public void setToolbarTextColor(int color) {
        mBrandingAdapter.setToolbarTextColor(color);
    }

    public void setPoweredByFooterState(PoweredByFooterState poweredByFooterState) {
        mBrandingAdapter.setPoweredByFooterState(poweredByFooterState);
    }

    public void setIsCommercial(boolean commercial) {
        mBrandingAdapter.setIsCommercial(commercial);
    }

    public void clearLoginLogo() {
        mBrandingAdapter.clearLoginLogo();
    }

    public void clearHeaderLogo() {
        mBrandingAdapter.clearHeaderLogo();
    }

    /**
     * After this, getHeaderLogo in the dark theme returns the regular logo whenever the adapter
     * reports the dark one as null.
     */
    public void clearHeaderLogoDark() {
        mBrandingAdapter.clearHeaderLogoDark();
    }

    public void clearFooterLogo() {
        mBrandingAdapter.clearFooterLogo();
    }

}
