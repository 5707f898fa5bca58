/*
 * Binds a dialog layout with a title, description, short terms, a comment field and thumbs-up and
 * thumbs-down controls. inflate builds R.layout.submit_donations_clips_dialog and passes its
 * LinearLayout root to bind. bind looks up eight views by id and holds them, with the root, in
 * public final fields. Each thumb appears twice, as an ImageView field and as a separate
 * FrameLayout button field with its own id, so both must exist in the layout. bind throws instead
 * of returning when any id is missing, so a binding it returns has every field non-null.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BrandedEditText;

public final class SubmitDonationsClipsDialogBinding implements ViewBinding {
    /**
     * The LinearLayout root, cast from the view passed to bind. It is not one of the eight
     * looked-up views.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BrandedEditText submitDonationClipsDialogComments;

    @NonNull
    public final TextView submitDonationClipsDialogDesc;

    @NonNull
    public final TextView submitDonationClipsDialogShortTerms;

    @NonNull
    public final ImageView submitDonationClipsDialogThumbsDown;

    @NonNull
    public final FrameLayout submitDonationClipsDialogThumbsDownButton;

    @NonNull
    public final ImageView submitDonationClipsDialogThumbsUp;

    @NonNull
    public final FrameLayout submitDonationClipsDialogThumbsUpButton;

    @NonNull
    public final TextView submitDonationClipsDialogTitle;

    /**
     * Private, so instances come only from bind, after all eight lookups have succeeded.
     */
    private SubmitDonationsClipsDialogBinding(@NonNull LinearLayout rootView,
            @NonNull BrandedEditText submitDonationClipsDialogComments,
            @NonNull TextView submitDonationClipsDialogDesc,
            @NonNull TextView submitDonationClipsDialogShortTerms,
            @NonNull ImageView submitDonationClipsDialogThumbsDown,
            @NonNull FrameLayout submitDonationClipsDialogThumbsDownButton,
            @NonNull ImageView submitDonationClipsDialogThumbsUp,
            @NonNull FrameLayout submitDonationClipsDialogThumbsUpButton,
            @NonNull TextView submitDonationClipsDialogTitle) {
        this.rootView = rootView;
        this.submitDonationClipsDialogComments = submitDonationClipsDialogComments;
        this.submitDonationClipsDialogDesc = submitDonationClipsDialogDesc;
        this.submitDonationClipsDialogShortTerms = submitDonationClipsDialogShortTerms;
        this.submitDonationClipsDialogThumbsDown = submitDonationClipsDialogThumbsDown;
        this.submitDonationClipsDialogThumbsDownButton = submitDonationClipsDialogThumbsDownButton;
        this.submitDonationClipsDialogThumbsUp = submitDonationClipsDialogThumbsUp;
        this.submitDonationClipsDialogThumbsUpButton = submitDonationClipsDialogThumbsUpButton;
        this.submitDonationClipsDialogTitle = submitDonationClipsDialogTitle;
    }

    /**
     * Narrows the return type to LinearLayout, so callers use the root without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach. Without a parent, the inflater does not apply the root's
     * layout params from the XML.
     */
    @NonNull
    public static SubmitDonationsClipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubmitDonationsClipsDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater build layout params for
        // that parent. Attaching happens separately below.
        View root = inflater.inflate(R.layout.submit_donations_clips_dialog, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups follow field order: comments, description, short terms, thumbs-down image,
     * thumbs-down button, thumbs-up image, thumbs-up button, title. For example, if the two
     * thumbs-up views are both missing, the thumbs-up image id is reported because it comes first.
     */
    @NonNull
    public static SubmitDonationsClipsDialogBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.submit_donation_clips_dialog_comments;
            // The result is typed as BrandedEditText at this call, so a view of another class
            // under this id throws ClassCastException here.
            BrandedEditText submitDonationClipsDialogComments = ViewBindings.findChildViewById(rootView, id);
            if (submitDonationClipsDialogComments == null) {
                break missingId;
            }

            id = R.id.submit_donation_clips_dialog_desc;
            TextView submitDonationClipsDialogDesc = ViewBindings.findChildViewById(rootView, id);
            if (submitDonationClipsDialogDesc == null) {
                break missingId;
            }

            id = R.id.submit_donation_clips_dialog_short_terms;
            TextView submitDonationClipsDialogShortTerms = ViewBindings.findChildViewById(rootView, id);
            if (submitDonationClipsDialogShortTerms == null) {
                break missingId;
            }

            id = R.id.submit_donation_clips_dialog_thumbs_down;
            ImageView submitDonationClipsDialogThumbsDown = ViewBindings.findChildViewById(rootView, id);
            if (submitDonationClipsDialogThumbsDown == null) {
                break missingId;
            }

            id = R.id.submit_donation_clips_dialog_thumbs_down_button;
            // A FrameLayout is required under this id. A view of another class throws
            // ClassCastException rather than taking the missing-view path.
            FrameLayout submitDonationClipsDialogThumbsDownButton = ViewBindings.findChildViewById(rootView, id);
            if (submitDonationClipsDialogThumbsDownButton == null) {
                break missingId;
            }

            id = R.id.submit_donation_clips_dialog_thumbs_up;
            ImageView submitDonationClipsDialogThumbsUp = ViewBindings.findChildViewById(rootView, id);
            if (submitDonationClipsDialogThumbsUp == null) {
                break missingId;
            }

            id = R.id.submit_donation_clips_dialog_thumbs_up_button;
            FrameLayout submitDonationClipsDialogThumbsUpButton = ViewBindings.findChildViewById(rootView, id);
            if (submitDonationClipsDialogThumbsUpButton == null) {
                break missingId;
            }

            id = R.id.submit_donation_clips_dialog_title;
            TextView submitDonationClipsDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (submitDonationClipsDialogTitle == null) {
                break missingId;
            }

            // The root cast to LinearLayout runs only after every lookup succeeds, so a missing
            // view is reported before a wrong root type.
            return new SubmitDonationsClipsDialogBinding((LinearLayout) rootView,
                    submitDonationClipsDialogComments, submitDonationClipsDialogDesc,
                    submitDonationClipsDialogShortTerms, submitDonationClipsDialogThumbsDown,
                    submitDonationClipsDialogThumbsDownButton, submitDonationClipsDialogThumbsUp,
                    submitDonationClipsDialogThumbsUpButton, submitDonationClipsDialogTitle);
        }
        // After a break, id holds the id that failed. For example, if only
        // submit_donation_clips_dialog_title is absent, the first seven steps pass and the message
        // ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
