/*
 * Read and write access to the stored dealer branding. Each colour has four variants (plain, dark,
 * high contrast, and dark high contrast) for the primary, accent and action roles, plus a single
 * toolbar text colour. Each logo is a byte array with its own clear method, so a logo can be
 * removed instead of overwritten.
 */
package com.lorvirio.alarmmobile.android.database;

import com.lorvirio.alarmmobile.android.webservice.response.PoweredByFooterState;

/**
 * The dealer branding the login delivers: colours (-1 when the dealer sets none), logos, texts.
 */
public interface BrandingAdapter {

    int getPrimaryColor();
    void setPrimaryColor(int color);

    int getPrimaryColorDark();
    void setPrimaryColorDark(int color);

    int getPrimaryColorHighContrast();
    void setPrimaryColorHighContrast(int color);

    int getPrimaryColorDarkHighContrast();
    void setPrimaryColorDarkHighContrast(int color);

    int getAccentColor();
    void setAccentColor(int color);

    int getAccentColorDark();
    void setAccentColorDark(int color);

    int getAccentColorHighContrast();
    void setAccentColorHighContrast(int color);

    int getAccentColorDarkHighContrast();
    void setAccentColorDarkHighContrast(int color);

    int getActionColor();
    void setActionColor(int color);

    int getActionColorDark();
    void setActionColorDark(int color);

    int getActionColorHighContrast();
    void setActionColorHighContrast(int color);

    int getActionColorDarkHighContrast();
    void setActionColorDarkHighContrast(int color);

    int getToolbarTextColor();
    void setToolbarTextColor(int color);

    byte[] getLoginLogo();
    void setLoginLogo(byte[] logo);
    void clearLoginLogo();

    byte[] getHeaderLogo();
    void setHeaderLogo(byte[] logo);
    void clearHeaderLogo();

    byte[] getHeaderLogoDark();
    void setHeaderLogoDark(byte[] logo);
    void clearHeaderLogoDark();

    byte[] getFooterLogo();
    void setFooterLogo(byte[] logo);
    void clearFooterLogo();

    /**
     * No getter is declared for the dealer id or for the commercial flag, and no setter is
     * declared for the dealer name.
     */
    void setDealerId(int dealerId);

    String getDealerName();

    int getHashCode();

    void setHashCode(int hashCode);

    String getInsufficientServicePlanMessage();

    void setInsufficientServicePlanMessage(String message);

    String getLegalAgreementsMessage();

    void setLegalAgreementsMessage(String message);

    /**
     * The footer state is passed as the enum, not as a raw int, so each implementation handles the
     * conversion itself.
     */
    PoweredByFooterState getPoweredByFooterState();

    void setPoweredByFooterState(PoweredByFooterState poweredByFooterState);

    void setIsCommercial(boolean isCommercial);
}
