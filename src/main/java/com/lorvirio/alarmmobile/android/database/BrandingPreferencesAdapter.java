/*
 * Implements BrandingAdapter on one private SharedPreferences file, with one key per value,
 * through the put, get and remove helpers of BasePreferencesAdapter. Colours are stored as ints
 * and read back as -1 when absent. Logos become Base64 text on write and are decoded on read. The
 * footer state is stored as its int value. All methods share only the preference file, so a value
 * stays until it is overwritten or, for logos, cleared.
 */
package com.lorvirio.alarmmobile.android.database;

import android.content.Context;
import android.util.Base64;

import com.lorvirio.alarmmobile.android.webservice.response.PoweredByFooterState;
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter;

/**
 * Keeps the dealer branding in its own preference file; logos are stored as Base64 text.
 */
public class BrandingPreferencesAdapter extends BasePreferencesAdapter implements BrandingAdapter {

    /**
     * The name of the preference file. Changing it leaves any previously saved branding behind in
     * the file with the old name.
     */
    private static final String PREFERENCES_NAME = "BRANDING_PREFERENCES";
    /**
     * These strings are the stored key names; renaming one makes the values already saved under
     * the old key unreachable.
     */
    private static final String BRANDING_PRIMARY_COLOR = "BRANDING_PRIMARY_COLOR";
    private static final String BRANDING_PRIMARY_COLOR_DARK = "BRANDING_PRIMARY_COLOR_DARK";
    private static final String BRANDING_PRIMARY_COLOR_HIGH_CONTRAST = "BRANDING_PRIMARY_COLOR_HIGH_CONTRAST";
    private static final String BRANDING_PRIMARY_COLOR_DARK_HIGH_CONTRAST = "BRANDING_PRIMARY_COLOR_DARK_HIGH_CONTRAST";
    private static final String BRANDING_ACCENT_COLOR = "BRANDING_ACCENT_COLOR";
    private static final String BRANDING_ACCENT_COLOR_DARK = "BRANDING_ACCENT_COLOR_DARK";
    private static final String BRANDING_ACCENT_COLOR_HIGH_CONTRAST = "BRANDING_ACCENT_COLOR_HIGH_CONTRAST";
    private static final String BRANDING_ACCENT_COLOR_DARK_HIGH_CONTRAST = "BRANDING_ACCENT_COLOR_DARK_HIGH_CONTRAST";
    private static final String BRANDING_ACTION_COLOR = "BRANDING_ACTION_COLOR";
    private static final String BRANDING_ACTION_COLOR_DARK = "BRANDING_ACTION_COLOR_DARK";
    private static final String BRANDING_ACTION_COLOR_HIGH_CONTRAST = "BRANDING_ACTION_COLOR_HIGH_CONTRAST";
    private static final String BRANDING_ACTION_COLOR_DARK_HIGH_CONTRAST = "BRANDING_ACTION_COLOR_DARK_HIGH_CONTRAST";
    private static final String BRANDING_TOOLBAR_TEXT_COLOR = "BRANDING_TOOLBAR_TEXT_COLOR";
    private static final String BRANDING_LOGIN_LOGO = "BRANDING_LOGIN_LOGO";
    private static final String BRANDING_HEADER_LOGO = "BRANDING_HEADER_LOGO";
    private static final String BRANDING_HEADER_LOGO_DARK = "BRANDING_HEADER_LOGO_DARK";
    private static final String BRANDING_FOOTER_LOGO = "BRANDING_FOOTER_LOGO";
    private static final String BRANDING_DEALER_ID = "BRANDING_DEALER_ID";
    private static final String BRANDING_DEALER_NAME = "BRANDING_DEALER_NAME";
    private static final String BRANDING_HASH_CODE = "BRANDING_HASH_CODE";
    private static final String BRANDING_INSUFFICIENT_SERVICE_PLAN_MESSAGE = "BRANDING_INSUFFICIENT_SERVICE_PLAN_MESSAGE";
    private static final String BRANDING_LEGAL_AGREEMENTS_MESSAGE = "BRANDING_LEGAL_AGREEMENTS_MESSAGE";
    private static final String BRANDING_POWERED_BY_FOOTER_STATE = "BRANDING_POWERED_BY_FOOTER_STATE";
    private static final String BRANDING_IS_COMMERCIAL = "BRANDING_IS_COMMERCIAL";

    public BrandingPreferencesAdapter(Context context) {
        // MODE_PRIVATE limits the file to this app.
        super(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
    }

    @Override
    public int getPrimaryColor() {
        // Returns -1 when the key was never written, which BrandingAdapter treats as no dealer
        // colour. Every colour getter below uses the same default.
        return getInt(BRANDING_PRIMARY_COLOR, -1);
    }

    @Override
    public void setPrimaryColor(int color) {
        // Stores the int as given, so writing -1 makes the colour read back as unset.
        putInt(BRANDING_PRIMARY_COLOR, color);
    }

    @Override
    public int getPrimaryColorDark() {
        return getInt(BRANDING_PRIMARY_COLOR_DARK, -1);
    }

    @Override
    public void setPrimaryColorDark(int color) {
        putInt(BRANDING_PRIMARY_COLOR_DARK, color);
    }

    @Override
    public int getPrimaryColorHighContrast() {
        return getInt(BRANDING_PRIMARY_COLOR_HIGH_CONTRAST, -1);
    }

    @Override
    public void setPrimaryColorHighContrast(int color) {
        putInt(BRANDING_PRIMARY_COLOR_HIGH_CONTRAST, color);
    }

    @Override
    public int getPrimaryColorDarkHighContrast() {
        return getInt(BRANDING_PRIMARY_COLOR_DARK_HIGH_CONTRAST, -1);
    }

    @Override
    public void setPrimaryColorDarkHighContrast(int color) {
        putInt(BRANDING_PRIMARY_COLOR_DARK_HIGH_CONTRAST, color);
    }

    @Override
    public int getAccentColor() {
        return getInt(BRANDING_ACCENT_COLOR, -1);
    }

    @Override
    public void setAccentColor(int color) {
        putInt(BRANDING_ACCENT_COLOR, color);
    }

    @Override
    public int getAccentColorDark() {
        return getInt(BRANDING_ACCENT_COLOR_DARK, -1);
    }

    @Override
    public void setAccentColorDark(int color) {
        putInt(BRANDING_ACCENT_COLOR_DARK, color);
    }

    @Override
    public int getAccentColorHighContrast() {
        return getInt(BRANDING_ACCENT_COLOR_HIGH_CONTRAST, -1);
    }

    @Override
    public void setAccentColorHighContrast(int color) {
        putInt(BRANDING_ACCENT_COLOR_HIGH_CONTRAST, color);
    }

    @Override
    public int getAccentColorDarkHighContrast() {
        return getInt(BRANDING_ACCENT_COLOR_DARK_HIGH_CONTRAST, -1);
    }

    @Override
    public void setAccentColorDarkHighContrast(int color) {
        putInt(BRANDING_ACCENT_COLOR_DARK_HIGH_CONTRAST, color);
    }

    @Override
    public int getActionColor() {
        return getInt(BRANDING_ACTION_COLOR, -1);
    }

    @Override
    public void setActionColor(int color) {
        putInt(BRANDING_ACTION_COLOR, color);
    }

    @Override
    public int getActionColorDark() {
        return getInt(BRANDING_ACTION_COLOR_DARK, -1);
    }

    @Override
    public void setActionColorDark(int color) {
        putInt(BRANDING_ACTION_COLOR_DARK, color);
    }

    @Override
    public int getActionColorHighContrast() {
        return getInt(BRANDING_ACTION_COLOR_HIGH_CONTRAST, -1);
    }

    @Override
    public void setActionColorHighContrast(int color) {
        putInt(BRANDING_ACTION_COLOR_HIGH_CONTRAST, color);
    }

    @Override
    public int getActionColorDarkHighContrast() {
        return getInt(BRANDING_ACTION_COLOR_DARK_HIGH_CONTRAST, -1);
    }

    @Override
    public void setActionColorDarkHighContrast(int color) {
        putInt(BRANDING_ACTION_COLOR_DARK_HIGH_CONTRAST, color);
    }

    @Override
    public int getToolbarTextColor() {
        // The toolbar text colour follows the same -1-when-unset rule but has only one variant.
        return getInt(BRANDING_TOOLBAR_TEXT_COLOR, -1);
    }

    @Override
    public void setToolbarTextColor(int color) {
        putInt(BRANDING_TOOLBAR_TEXT_COLOR, color);
    }

    @Override
    public byte[] getLoginLogo() {
        // The null default tells a missing logo apart from a stored one, so an absent logo is
        // returned as null rather than as empty bytes.
        String logo = getString(BRANDING_LOGIN_LOGO, null);
        // Decoding turns the stored Base64 text back into the bytes that were passed to
        // setLoginLogo.
        return logo == null ? null : Base64.decode(logo, Base64.DEFAULT);
    }

    @Override
    public void setLoginLogo(byte[] logo) {
        // NO_WRAP writes the Base64 as one line with no trailing newline. Base64 grows the data by
        // a third: every three bytes become four characters, so a 30000-byte logo takes 40000
        // characters in the preference file.
        putString(BRANDING_LOGIN_LOGO, Base64.encodeToString(logo, Base64.NO_WRAP));
    }

    @Override
    public void clearLoginLogo() {
        // Removing the key, instead of storing an empty string, makes getLoginLogo return null
        // again.
        remove(BRANDING_LOGIN_LOGO);
    }

    @Override
    public byte[] getHeaderLogo() {
        // Uses the same null-means-absent scheme as the login logo, under its own key.
        String logo = getString(BRANDING_HEADER_LOGO, null);
        return logo == null ? null : Base64.decode(logo, Base64.DEFAULT);
    }

    @Override
    public void setHeaderLogo(byte[] logo) {
        putString(BRANDING_HEADER_LOGO, Base64.encodeToString(logo, Base64.NO_WRAP));
    }

    @Override
    public void clearHeaderLogo() {
        remove(BRANDING_HEADER_LOGO);
    }

    @Override
    public byte[] getHeaderLogoDark() {
        String logo = getString(BRANDING_HEADER_LOGO_DARK, null);
        return logo == null ? null : Base64.decode(logo, Base64.DEFAULT);
    }

    @Override
    public void setHeaderLogoDark(byte[] logo) {
        // The light and dark header logos use separate keys, so setting one leaves the other
        // unchanged.
        putString(BRANDING_HEADER_LOGO_DARK, Base64.encodeToString(logo, Base64.NO_WRAP));
    }

    @Override
    public void clearHeaderLogoDark() {
        remove(BRANDING_HEADER_LOGO_DARK);
    }

    @Override
    public byte[] getFooterLogo() {
        String logo = getString(BRANDING_FOOTER_LOGO, null);
        return logo == null ? null : Base64.decode(logo, Base64.DEFAULT);
    }

    @Override
    public void setFooterLogo(byte[] logo) {
        putString(BRANDING_FOOTER_LOGO, Base64.encodeToString(logo, Base64.NO_WRAP));
    }

    @Override
    public void clearFooterLogo() {
        // Clearing the footer logo affects only its own key; the colours and the other logos stay.
        remove(BRANDING_FOOTER_LOGO);
    }

    @Override
    public void setDealerId(int dealerId) {
        // This value is only written here; the interface declares no getter for the dealer id.
        putInt(BRANDING_DEALER_ID, dealerId);
    }

    @Override
    public String getDealerName() {
        // Returns an empty string when the key is absent. No method of this class writes the
        // dealer-name key.
        return getString(BRANDING_DEALER_NAME, "");
    }

    @Override
    public int getHashCode() {
        // Returns 0 when no hash has been stored.
        return getInt(BRANDING_HASH_CODE, 0);
    }

    @Override
    public void setHashCode(int hashCode) {
        putInt(BRANDING_HASH_CODE, hashCode);
    }

    @Override
    public String getInsufficientServicePlanMessage() {
        // Both messages default to an empty string when absent.
        return getString(BRANDING_INSUFFICIENT_SERVICE_PLAN_MESSAGE, "");
    }

    @Override
    public void setInsufficientServicePlanMessage(String message) {
        putString(BRANDING_INSUFFICIENT_SERVICE_PLAN_MESSAGE, message);
    }

    @Override
    public String getLegalAgreementsMessage() {
        return getString(BRANDING_LEGAL_AGREEMENTS_MESSAGE, "");
    }

    @Override
    public void setLegalAgreementsMessage(String message) {
        putString(BRANDING_LEGAL_AGREEMENTS_MESSAGE, message);
    }

    @Override
    public PoweredByFooterState getPoweredByFooterState() {
        // Reads the stored int with the DEFAULT state's value as the fallback, then converts it
        // with Converter.fromInt. A key that was never written therefore gives whatever fromInt
        // returns for that default value.
        return PoweredByFooterState.Converter.fromInt(getInt(BRANDING_POWERED_BY_FOOTER_STATE, PoweredByFooterState.DEFAULT.getValue()));
    }

    @Override
    public void setPoweredByFooterState(PoweredByFooterState poweredByFooterState) {
        // The argument must not be null, because its getValue() is called. The int stored is the
        // one getPoweredByFooterState converts back.
        putInt(BRANDING_POWERED_BY_FOOTER_STATE, poweredByFooterState.getValue());
    }

    @Override
    public void setIsCommercial(boolean isCommercial) {
        // The flag is stored as a boolean, and this class has no getter for it.
        putBoolean(BRANDING_IS_COMMERCIAL, isCommercial);
    }
}
