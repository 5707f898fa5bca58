/*
 * Supplies a dialog fragment base whose arguments carry the branding action and accent colors,
 * read from the application's branding manager at the moment setArguments or a Builder constructor
 * runs. Because setArguments is final, every subclass that sets a non-null bundle gets both color
 * keys added on top of what it stored. The Builder passes the same two colors to the core builder
 * instead. Helper methods give subclasses the hosting activity's application object and a
 * permission check.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.activity.BaseActivity;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;

/**
 * A dialog fragment that adds the branding action and accent colors to its arguments.
 * Subclasses store response information in the extra_args key of the arguments bundle.
 */
public class AlarmDialogFragmentNew extends BaseAlarmDialogFragment {

    /**
     * Final so subclasses cannot skip the color injection; a null bundle is passed to the
     * superclass unchanged, without colors.
     */
    @Override
    public final void setArguments(Bundle args) {
        if (args != null) {
            args.putInt(
                    "action_color",
                    AlarmMobile
                            .getApplicationInstance()
                            .getBrandingManager()
                            .getActionColor());
            args.putInt(
                    "accent_color",
                    AlarmMobile
                            .getApplicationInstance()
                            .getBrandingManager()
                            .getAccentColor());
        }
        super.setArguments(args);
    }

    /**
     * Casts the host activity, so the fragment must be attached to a BaseActivity or this throws
     * ClassCastException; before attachment getActivity() is null and the call throws
     * NullPointerException.
     */
    protected AlarmApplication getAlarmApplication() {
        return ((BaseActivity) getActivity()).getAlarmApplication();
    }

    /**
     * Delegates to a new MultiSystemAccessManager on each call; no manager is kept between calls.
     */
    public boolean hasSufficientPermissions(PermissionsChecker checker) {
        return new MultiSystemAccessManager().hasSufficientPermissions(checker);
    }

    /**
     * A Builder for creating dialog fragments. Use this builder to construct with either
     * a request code or a custom tag.
     */
    public static class Builder extends BaseAlarmDialogFragment.Builder<AlarmDialogFragmentNew.Builder, AlarmDialogFragmentNew> {

        /**
         * Reads both colors at construction time and hands them, with the listener and request
         * code, to the core builder.
         */
        public Builder(DialogListener dialogListener, int requestCode) {
            super(dialogListener,
                  requestCode,
                  AlarmMobile
                          .getApplicationInstance()
                          .getBrandingManager()
                          .getActionColor(),

                  AlarmMobile
                          .getApplicationInstance()
                          .getBrandingManager()
                          .getAccentColor());
        }

        public Builder(String tag, int requestCode) {
            super(tag, requestCode,
                  AlarmMobile
                          .getApplicationInstance()
                          .getBrandingManager()
                          .getActionColor(),
                  AlarmMobile
                          .getApplicationInstance()
                          .getBrandingManager()
                          .getAccentColor());
        }

        @Override
        protected AlarmDialogFragmentNew createDialogFragment() {
            return new AlarmDialogFragmentNew();
        }
    }
}
