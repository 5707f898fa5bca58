/*
 * Binds the mobile_credentials_badge layout, which has a ConstraintLayout root holding a card,
 * text views, a login button, a group and two optional constraint helpers. inflate always builds
 * the view tree detached and then hands it to bind. bind resolves every child once and either
 * returns a fully populated object or throws on the first required view it cannot find. The
 * barrier and guideline fields are the only ones that can be null; every other field is non-null
 * when bind returns.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class MobileCredentialsBadgeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView badgeBackground;

    /**
     * Can be null, because bind stores whatever the lookup returned without checking it. Callers
     * must test this field before using it.
     */
    @Nullable
    public final Barrier badgeTopBarrier;

    @NonNull
    public final CardView credentialsBadgeCard;

    @NonNull
    public final AlarmTextView credentialsInitials;

    @NonNull
    public final ActionButton credentialsLoginButton;

    @NonNull
    public final AlarmTextView credentialsName;

    @NonNull
    public final AlarmTextView credentialsNeedHelp;

    @NonNull
    public final AlarmTextView credentialsPosition;

    @NonNull
    public final AlarmTextView credentialsSubtitle;

    @NonNull
    public final AlarmTextView credentialsTitle;

    /**
     * Nullable for the same reason as badgeTopBarrier: bind passes through the lookup result
     * unchecked.
     */
    @Nullable
    public final Guideline guidelineCenter;

    @NonNull
    public final Group loginGroup;

    @NonNull
    public final AlarmTextView loginInfo;

    private MobileCredentialsBadgeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView badgeBackground, @Nullable Barrier badgeTopBarrier,
            @NonNull CardView credentialsBadgeCard, @NonNull AlarmTextView credentialsInitials,
            @NonNull ActionButton credentialsLoginButton, @NonNull AlarmTextView credentialsName,
            @NonNull AlarmTextView credentialsNeedHelp,
            @NonNull AlarmTextView credentialsPosition,
            @NonNull AlarmTextView credentialsSubtitle,
            @NonNull AlarmTextView credentialsTitle, @Nullable Guideline guidelineCenter,
            @NonNull Group loginGroup, @NonNull AlarmTextView loginInfo) {
        this.rootView = rootView;
        this.badgeBackground = badgeBackground;
        this.badgeTopBarrier = badgeTopBarrier;
        this.credentialsBadgeCard = credentialsBadgeCard;
        this.credentialsInitials = credentialsInitials;
        this.credentialsLoginButton = credentialsLoginButton;
        this.credentialsName = credentialsName;
        this.credentialsNeedHelp = credentialsNeedHelp;
        this.credentialsPosition = credentialsPosition;
        this.credentialsSubtitle = credentialsSubtitle;
        this.credentialsTitle = credentialsTitle;
        this.guidelineCenter = guidelineCenter;
        this.loginGroup = loginGroup;
        this.loginInfo = loginInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MobileCredentialsBadgeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated against the parent for its layout params but is not attached there,
        // so bind receives the layout's own root. The addView below attaches it only when asked,
        // and that path needs a non-null parent.
        View root = inflater.inflate(R.layout.mobile_credentials_badge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MobileCredentialsBadgeBinding bind(@NonNull View rootView) {
        // The labeled block acts as a single exit for every missing view. Each required lookup
        // sets id first, and any break jumps to the throw after the block with id still naming the
        // view that failed.
        int id;
        missingId: {
            id = R.id.badge_background;
            // findChildViewById searches the views below rootView, not rootView itself. It returns
            // null when nothing matches or when the root is not a ViewGroup, and in this binding
            // that null is treated as missing.
            ImageView badgeBackground = ViewBindings.findChildViewById(rootView, id);
            if (badgeBackground == null) {
                break missingId;
            }

            // Optional view: may be absent in some layout variants
            Barrier badgeTopBarrier = ViewBindings.findChildViewById(rootView, R.id.badge_top_barrier);

            // The optional lookups pass their ids directly and leave id untouched, so a failure
            // here is never reported under the barrier's or the guideline's name.
            id = R.id.credentials_badge_card;
            CardView credentialsBadgeCard = ViewBindings.findChildViewById(rootView, id);
            if (credentialsBadgeCard == null) {
                break missingId;
            }

            id = R.id.credentials_initials;
            AlarmTextView credentialsInitials = ViewBindings.findChildViewById(rootView, id);
            if (credentialsInitials == null) {
                break missingId;
            }

            id = R.id.credentials_login_button;
            ActionButton credentialsLoginButton = ViewBindings.findChildViewById(rootView, id);
            if (credentialsLoginButton == null) {
                break missingId;
            }

            id = R.id.credentials_name;
            AlarmTextView credentialsName = ViewBindings.findChildViewById(rootView, id);
            if (credentialsName == null) {
                break missingId;
            }

            id = R.id.credentials_need_help;
            AlarmTextView credentialsNeedHelp = ViewBindings.findChildViewById(rootView, id);
            if (credentialsNeedHelp == null) {
                break missingId;
            }

            id = R.id.credentials_position;
            AlarmTextView credentialsPosition = ViewBindings.findChildViewById(rootView, id);
            if (credentialsPosition == null) {
                break missingId;
            }

            id = R.id.credentials_subtitle;
            AlarmTextView credentialsSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (credentialsSubtitle == null) {
                break missingId;
            }

            id = R.id.credentials_title;
            AlarmTextView credentialsTitle = ViewBindings.findChildViewById(rootView, id);
            if (credentialsTitle == null) {
                break missingId;
            }

            // Optional view: may be absent in some layout variants
            Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, R.id.guidelineCenter);

            // This is a ConstraintLayout Group, a helper that changes the visibility of the views
            // it references. Unlike the barrier and the guideline, it is required.
            id = R.id.login_group;
            Group loginGroup = ViewBindings.findChildViewById(rootView, id);
            if (loginGroup == null) {
                break missingId;
            }

            id = R.id.login_info;
            AlarmTextView loginInfo = ViewBindings.findChildViewById(rootView, id);
            if (loginInfo == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after every required lookup has passed. A
            // root of another type therefore throws ClassCastException instead of the missing-view
            // exception.
            return new MobileCredentialsBadgeBinding((ConstraintLayout) rootView, badgeBackground,
                    badgeTopBarrier, credentialsBadgeCard, credentialsInitials,
                    credentialsLoginButton, credentialsName, credentialsNeedHelp,
                    credentialsPosition, credentialsSubtitle, credentialsTitle, guidelineCenter,
                    loginGroup, loginInfo);
        }
        // Reached only by a break. id then holds the first required view that was not found,
        // expanded to its full resource name for the message, for example a layout missing
        // credentials_name produces a message naming that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
