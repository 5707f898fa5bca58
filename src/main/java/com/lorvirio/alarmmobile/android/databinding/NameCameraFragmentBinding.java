/*
 * Binds the name_camera_fragment layout, whose ScrollView root holds a naming container, a
 * no-connection container with numbered step texts and a retry button, and two included
 * sub-layouts. Plain children are stored as typed views. Each included sub-layout is found as a
 * View and passed to its own binding class's bind, so the matching field holds a nested binding
 * object, not a view. inflate builds the tree detached and hands it to bind, which checks every
 * child in a fixed order and throws on the first one missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class NameCameraFragmentBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView errorImage;

    @NonNull
    public final AlarmTextView lookLikeUnableConnectText;

    /**
     * Holds a nested binding for the included header, not a View. Its inner views are reached
     * through this object, and its getRoot gives the included view itself.
     */
    @NonNull
    public final CameraInstallationsHeaderBinding nameCameraInstallationsHeaderView;

    /**
     * Also a nested binding, for the included name card, built from the included root found during
     * bind.
     */
    @NonNull
    public final CameraNameCardBinding nameCameraNameCardView;

    @NonNull
    public final LinearLayout nameCameraViewContainer;

    @NonNull
    public final AlarmTextView noCameraConnectionStep1;

    @NonNull
    public final AlarmTextView noCameraConnectionStep2;

    @NonNull
    public final AlarmTextView noCameraConnectionStep3;

    @NonNull
    public final AlarmTextView noCameraConnectionStep4;

    @NonNull
    public final AlarmButton noConnectionRetryButton;

    @NonNull
    public final ConstraintLayout noConnectionViewContainer;

    private NameCameraFragmentBinding(@NonNull ScrollView rootView,
            @NonNull ImageView errorImage, @NonNull AlarmTextView lookLikeUnableConnectText,
            @NonNull CameraInstallationsHeaderBinding nameCameraInstallationsHeaderView,
            @NonNull CameraNameCardBinding nameCameraNameCardView,
            @NonNull LinearLayout nameCameraViewContainer,
            @NonNull AlarmTextView noCameraConnectionStep1,
            @NonNull AlarmTextView noCameraConnectionStep2,
            @NonNull AlarmTextView noCameraConnectionStep3,
            @NonNull AlarmTextView noCameraConnectionStep4,
            @NonNull AlarmButton noConnectionRetryButton,
            @NonNull ConstraintLayout noConnectionViewContainer) {
        this.rootView = rootView;
        this.errorImage = errorImage;
        this.lookLikeUnableConnectText = lookLikeUnableConnectText;
        this.nameCameraInstallationsHeaderView = nameCameraInstallationsHeaderView;
        this.nameCameraNameCardView = nameCameraNameCardView;
        this.nameCameraViewContainer = nameCameraViewContainer;
        this.noCameraConnectionStep1 = noCameraConnectionStep1;
        this.noCameraConnectionStep2 = noCameraConnectionStep2;
        this.noCameraConnectionStep3 = noCameraConnectionStep3;
        this.noCameraConnectionStep4 = noCameraConnectionStep4;
        this.noConnectionRetryButton = noConnectionRetryButton;
        this.noConnectionViewContainer = noConnectionViewContainer;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static NameCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, but the returned root stays the inflated ScrollView.
        // The addView below needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.name_camera_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NameCameraFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this block with id set to the child that failed. Lookups
        // after that point never run.
        missingId: {
            id = R.id.error_image;
            ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
            if (errorImage == null) {
                break missingId;
            }

            id = R.id.look_like_unable_connect_text;
            AlarmTextView lookLikeUnableConnectText = ViewBindings.findChildViewById(rootView, id);
            if (lookLikeUnableConnectText == null) {
                break missingId;
            }

            id = R.id.name_camera_installations_header_view;
            // Looked up as a plain View because only its own binding class knows the views inside
            // it. A null here means the include itself is absent from the layout.
            View nameCameraInstallationsHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (nameCameraInstallationsHeaderView == null) {
                break missingId;
            }
            // The nested bind runs as soon as the include is found, before any of the later
            // lookups in this method. The local keeps an underscore prefix so it does not clash
            // with the View found just above.
            CameraInstallationsHeaderBinding _nameCameraInstallationsHeaderView = CameraInstallationsHeaderBinding.bind(nameCameraInstallationsHeaderView);

            id = R.id.name_camera_name_card_view;
            View nameCameraNameCardView = ViewBindings.findChildViewById(rootView, id);
            if (nameCameraNameCardView == null) {
                break missingId;
            }
            // The same pattern as the header: the found card root is wrapped by
            // CameraNameCardBinding.bind, and the result, not the view, goes to the constructor.
            CameraNameCardBinding _nameCameraNameCardView = CameraNameCardBinding.bind(nameCameraNameCardView);

            id = R.id.name_camera_view_container;
            LinearLayout nameCameraViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (nameCameraViewContainer == null) {
                break missingId;
            }

            // The four step texts are checked from step1 to step4. If several are absent, the
            // message names the lowest-numbered one.
            id = R.id.no_camera_connection_step1;
            AlarmTextView noCameraConnectionStep1 = ViewBindings.findChildViewById(rootView, id);
            if (noCameraConnectionStep1 == null) {
                break missingId;
            }

            id = R.id.no_camera_connection_step2;
            AlarmTextView noCameraConnectionStep2 = ViewBindings.findChildViewById(rootView, id);
            if (noCameraConnectionStep2 == null) {
                break missingId;
            }

            id = R.id.no_camera_connection_step3;
            AlarmTextView noCameraConnectionStep3 = ViewBindings.findChildViewById(rootView, id);
            if (noCameraConnectionStep3 == null) {
                break missingId;
            }

            id = R.id.no_camera_connection_step4;
            AlarmTextView noCameraConnectionStep4 = ViewBindings.findChildViewById(rootView, id);
            if (noCameraConnectionStep4 == null) {
                break missingId;
            }

            id = R.id.no_connection_retry_button;
            AlarmButton noConnectionRetryButton = ViewBindings.findChildViewById(rootView, id);
            if (noConnectionRetryButton == null) {
                break missingId;
            }

            id = R.id.no_connection_view_container;
            ConstraintLayout noConnectionViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (noConnectionViewContainer == null) {
                break missingId;
            }

            // The root is cast to ScrollView only after every lookup and both nested binds
            // succeed. A root of another type throws ClassCastException here.
            return new NameCameraFragmentBinding((ScrollView) rootView, errorImage,
                    lookLikeUnableConnectText, _nameCameraInstallationsHeaderView,
                    _nameCameraNameCardView, nameCameraViewContainer, noCameraConnectionStep1,
                    noCameraConnectionStep2, noCameraConnectionStep3, noCameraConnectionStep4,
                    noConnectionRetryButton, noConnectionViewContainer);
        }
        // Reached only by a break. The id of the first missing child, whether a plain view or an
        // include root, is expanded to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
