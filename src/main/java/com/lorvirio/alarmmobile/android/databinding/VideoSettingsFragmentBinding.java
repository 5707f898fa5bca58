/*
 * Binds the video settings screen layout to typed, final fields, so callers reach each row, glyph,
 * divider and container without their own id lookups. Callers either call inflate, which inflates
 * the layout and then hands the root to bind, or call bind directly on a view already inflated
 * from that layout. bind looks up every required id beneath the root in a fixed order and fails
 * fast on the first absent one, so a returned binding always has all of its view fields set. The
 * one nested entry, the nest settings divider, is held as its own binding object rather than as a
 * raw View.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;

/**
 * Instances come only from bind, directly or through inflate, since the constructor is private, so
 * every instance has already passed bind's checks for all required views.
 */
@SuppressWarnings("all")
public final class VideoSettingsFragmentBinding implements ViewBinding {
    /**
     * Top of the inflated hierarchy, kept private and handed out through getRoot; bind casts the
     * passed root to ScrollView, so the layout's outermost element must be a ScrollView or bind
     * throws ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout addCameraButton;

    @NonNull
    public final View addCameraButtonDivider;

    @NonNull
    public final View autoplaySeparatorLine;

    @NonNull
    public final ImageView autoplayVideoButtonGlyph;

    @NonNull
    public final LinearLayout communityWatchSettingsButton;

    @NonNull
    public final ImageView communityWatchSettingsButtonGlyph;

    @NonNull
    public final View communityWatchSettingsDivider;

    @NonNull
    public final LinearLayout nestSettingsButton;

    /**
     * Unlike the other fields, this holds a binding built from the view found under the nest
     * settings divider id, not the View itself, so code that needs that view goes through this
     * object.
     */
    @NonNull
    public final HorizontalDividerLineBinding nestSettingsButtonDivider;

    @NonNull
    public final ImageView nestSettingsButtonGlyph;

    @NonNull
    public final ImageView videoSettingsAddCameraAddIcon;

    @NonNull
    public final BrandedProgressBar videoSettingsAddCameraProgressBar;

    @NonNull
    public final LinearLayout videoSettingsAutoplay;

    @NonNull
    public final LinearLayout videoSettingsCalibrateCamerasButton;

    @NonNull
    public final ImageView videoSettingsCalibrateCamerasButtonGlyph;

    @NonNull
    public final View videoSettingsCalibrateCamerasDivider;

    @NonNull
    public final LinearLayout videoSettingsCalibrateCamerasLayout;

    @NonNull
    public final LinearLayout videoSettingsCameraGroups;

    @NonNull
    public final View videoSettingsCameraGroupsDivider;

    @NonNull
    public final ImageView videoSettingsCameraGroupsIcon;

    @NonNull
    public final LinearLayout videoSettingsCameraSpeakerButton;

    @NonNull
    public final ImageView videoSettingsCameraSpeakerButtonGlyph;

    @NonNull
    public final View videoSettingsCameraSpeakerDivider;

    @NonNull
    public final LinearLayout videoSettingsCameraSpeakerLayout;

    @NonNull
    public final LinearLayout videoSettingsPrivacyZonesButton;

    @NonNull
    public final ImageView videoSettingsPrivacyZonesButtonGlyph;

    @NonNull
    public final View videoSettingsPrivacyZonesDivider;

    @NonNull
    public final LinearLayout videoSettingsPrivacyZonesLayout;

    @NonNull
    public final LinearLayout videoSettingsResolutionButton;

    @NonNull
    public final ImageView videoSettingsResolutionButtonGlyph;

    @NonNull
    public final LinearLayout videoSettingsResolutionLayout;

    @NonNull
    public final LinearLayout videoSettingsSchedulesButton;

    @NonNull
    public final ImageView videoSettingsSchedulesButtonGlyph;

    @NonNull
    public final View videoSettingsVideoResolutionDivider;

    /**
     * Only bind calls this, passing the found views in parameter order; many parameters share a
     * type (View, ImageView, LinearLayout), so swapping two arguments would still compile but wire
     * fields to the wrong views, and the argument list in bind must track this list exactly.
     */
    private VideoSettingsFragmentBinding(@NonNull ScrollView rootView, @NonNull LinearLayout addCameraButton,
            @NonNull View addCameraButtonDivider, @NonNull View autoplaySeparatorLine,
            @NonNull ImageView autoplayVideoButtonGlyph, @NonNull LinearLayout communityWatchSettingsButton,
            @NonNull ImageView communityWatchSettingsButtonGlyph, @NonNull View communityWatchSettingsDivider,
            @NonNull LinearLayout nestSettingsButton, @NonNull HorizontalDividerLineBinding nestSettingsButtonDivider,
            @NonNull ImageView nestSettingsButtonGlyph, @NonNull ImageView videoSettingsAddCameraAddIcon,
            @NonNull BrandedProgressBar videoSettingsAddCameraProgressBar,
            @NonNull LinearLayout videoSettingsAutoplay,
            @NonNull LinearLayout videoSettingsCalibrateCamerasButton,
            @NonNull ImageView videoSettingsCalibrateCamerasButtonGlyph,
            @NonNull View videoSettingsCalibrateCamerasDivider,
            @NonNull LinearLayout videoSettingsCalibrateCamerasLayout,
            @NonNull LinearLayout videoSettingsCameraGroups, @NonNull View videoSettingsCameraGroupsDivider,
            @NonNull ImageView videoSettingsCameraGroupsIcon,
            @NonNull LinearLayout videoSettingsCameraSpeakerButton,
            @NonNull ImageView videoSettingsCameraSpeakerButtonGlyph,
            @NonNull View videoSettingsCameraSpeakerDivider,
            @NonNull LinearLayout videoSettingsCameraSpeakerLayout,
            @NonNull LinearLayout videoSettingsPrivacyZonesButton,
            @NonNull ImageView videoSettingsPrivacyZonesButtonGlyph,
            @NonNull View videoSettingsPrivacyZonesDivider,
            @NonNull LinearLayout videoSettingsPrivacyZonesLayout,
            @NonNull LinearLayout videoSettingsResolutionButton,
            @NonNull ImageView videoSettingsResolutionButtonGlyph,
            @NonNull LinearLayout videoSettingsResolutionLayout,
            @NonNull LinearLayout videoSettingsSchedulesButton,
            @NonNull ImageView videoSettingsSchedulesButtonGlyph,
            @NonNull View videoSettingsVideoResolutionDivider) {
        // Plain assignments with no checks of their own; the non-null guarantee on every field
        // rests on bind having rejected each null lookup before calling here.
        this.rootView = rootView;
        this.addCameraButton = addCameraButton;
        this.addCameraButtonDivider = addCameraButtonDivider;
        this.autoplaySeparatorLine = autoplaySeparatorLine;
        this.autoplayVideoButtonGlyph = autoplayVideoButtonGlyph;
        this.communityWatchSettingsButton = communityWatchSettingsButton;
        this.communityWatchSettingsButtonGlyph = communityWatchSettingsButtonGlyph;
        this.communityWatchSettingsDivider = communityWatchSettingsDivider;
        this.nestSettingsButton = nestSettingsButton;
        this.nestSettingsButtonDivider = nestSettingsButtonDivider;
        this.nestSettingsButtonGlyph = nestSettingsButtonGlyph;
        this.videoSettingsAddCameraAddIcon = videoSettingsAddCameraAddIcon;
        this.videoSettingsAddCameraProgressBar = videoSettingsAddCameraProgressBar;
        this.videoSettingsAutoplay = videoSettingsAutoplay;
        this.videoSettingsCalibrateCamerasButton = videoSettingsCalibrateCamerasButton;
        this.videoSettingsCalibrateCamerasButtonGlyph = videoSettingsCalibrateCamerasButtonGlyph;
        this.videoSettingsCalibrateCamerasDivider = videoSettingsCalibrateCamerasDivider;
        this.videoSettingsCalibrateCamerasLayout = videoSettingsCalibrateCamerasLayout;
        this.videoSettingsCameraGroups = videoSettingsCameraGroups;
        this.videoSettingsCameraGroupsDivider = videoSettingsCameraGroupsDivider;
        this.videoSettingsCameraGroupsIcon = videoSettingsCameraGroupsIcon;
        this.videoSettingsCameraSpeakerButton = videoSettingsCameraSpeakerButton;
        this.videoSettingsCameraSpeakerButtonGlyph = videoSettingsCameraSpeakerButtonGlyph;
        this.videoSettingsCameraSpeakerDivider = videoSettingsCameraSpeakerDivider;
        this.videoSettingsCameraSpeakerLayout = videoSettingsCameraSpeakerLayout;
        this.videoSettingsPrivacyZonesButton = videoSettingsPrivacyZonesButton;
        this.videoSettingsPrivacyZonesButtonGlyph = videoSettingsPrivacyZonesButtonGlyph;
        this.videoSettingsPrivacyZonesDivider = videoSettingsPrivacyZonesDivider;
        this.videoSettingsPrivacyZonesLayout = videoSettingsPrivacyZonesLayout;
        this.videoSettingsResolutionButton = videoSettingsResolutionButton;
        this.videoSettingsResolutionButtonGlyph = videoSettingsResolutionButtonGlyph;
        this.videoSettingsResolutionLayout = videoSettingsResolutionLayout;
        this.videoSettingsSchedulesButton = videoSettingsSchedulesButton;
        this.videoSettingsSchedulesButtonGlyph = videoSettingsSchedulesButtonGlyph;
        this.videoSettingsVideoResolutionDivider = videoSettingsVideoResolutionDivider;
    }

    /**
     * Returns the same ScrollView instance on every call, typed more narrowly than the View that
     * ViewBinding declares, so callers can use ScrollView methods without a cast.
     */
    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates the video settings layout and binds it in one step; when attachToParent is true,
     * parent must be non-null, because the attach step calls addView on it.
     */
    @NonNull
    public static VideoSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false: with true, LayoutInflater returns the parent
        // rather than the new layout root, and bind needs the root itself. Passing parent still
        // lets the inflater build layout params that suit that parent.
        View root = inflater.inflate(R.layout.video_settings_fragment, parent, false);
        if (attachToParent) {
            // Attaching here, after inflation, keeps root pointing at the layout root for bind; a
            // null parent with attachToParent true throws NullPointerException on this call.
            parent.addView(root);
        }
        // Every path through inflate ends in bind, so a layout missing a required id fails here
        // with the same exception bind throws.
        return bind(root);
    }

    /**
     * Builds a binding from an already-inflated hierarchy: each required id is searched among
     * rootView's descendants via ViewBindings.findChildViewById, which does not match rootView
     * itself, and the first absent id aborts with an exception naming it. Nothing is cached; each
     * call does a fresh set of lookups and returns a new object.
     */
    @NonNull
    public static VideoSettingsFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The labeled block lets every failed lookup jump to one shared error path: id is assigned
        // just before each lookup, so when break runs it still holds the id that was not found.
        // The block can only be left by a break or by the return at its end, so the code after it
        // runs only on failure.
        missingId: {
            // Lookups run in a fixed order and stop at the first miss, so only one missing id is
            // reported per call: if both add_camera_button and nest_settings_button were absent,
            // the error would name add_camera_button, and only after that is present would a later
            // call report nest_settings_button.
            id = R.id.add_camera_button;
            // The generic result is cast to the declared local type at assignment, so a view under
            // this id of an unrelated class raises ClassCastException rather than being treated as
            // missing.
            LinearLayout addCameraButton = ViewBindings.findChildViewById(rootView, id);
            if (addCameraButton == null) {
                break missingId;
            }
            id = R.id.add_camera_button_divider;
            View addCameraButtonDivider = ViewBindings.findChildViewById(rootView, id);
            if (addCameraButtonDivider == null) {
                break missingId;
            }
            id = R.id.autoplay_separator_line;
            View autoplaySeparatorLine = ViewBindings.findChildViewById(rootView, id);
            if (autoplaySeparatorLine == null) {
                break missingId;
            }
            id = R.id.autoplay_video_button_glyph;
            ImageView autoplayVideoButtonGlyph = ViewBindings.findChildViewById(rootView, id);
            if (autoplayVideoButtonGlyph == null) {
                break missingId;
            }
            id = R.id.community_watch_settings_button;
            LinearLayout communityWatchSettingsButton = ViewBindings.findChildViewById(rootView, id);
            if (communityWatchSettingsButton == null) {
                break missingId;
            }
            id = R.id.community_watch_settings_button_glyph;
            ImageView communityWatchSettingsButtonGlyph = ViewBindings.findChildViewById(rootView, id);
            if (communityWatchSettingsButtonGlyph == null) {
                break missingId;
            }
            id = R.id.community_watch_settings_divider;
            View communityWatchSettingsDivider = ViewBindings.findChildViewById(rootView, id);
            if (communityWatchSettingsDivider == null) {
                break missingId;
            }
            id = R.id.nest_settings_button;
            LinearLayout nestSettingsButton = ViewBindings.findChildViewById(rootView, id);
            if (nestSettingsButton == null) {
                break missingId;
            }
            // This id is looked up as a plain View and then wrapped, because the field it feeds
            // holds a HorizontalDividerLineBinding rather than the view itself.
            id = R.id.nest_settings_button_divider;
            View nestSettingsButtonDivider = ViewBindings.findChildViewById(rootView, id);
            HorizontalDividerLineBinding binding_nestSettingsButtonDivider;
            if (nestSettingsButtonDivider != null) {
                // Runs only after a non-null lookup, so the nested bind never receives null; any
                // exception it throws propagates out of this bind unchanged.
                binding_nestSettingsButtonDivider = HorizontalDividerLineBinding.bind(nestSettingsButtonDivider);
            }
            else {
                // The if/else form differs from the other checks, but a missing divider still
                // breaks out with id holding nest_settings_button_divider, producing the same
                // error as any other miss.
                break missingId;
            }
            id = R.id.nest_settings_button_glyph;
            ImageView nestSettingsButtonGlyph = ViewBindings.findChildViewById(rootView, id);
            if (nestSettingsButtonGlyph == null) {
                break missingId;
            }
            id = R.id.video_settings_add_camera_add_icon;
            ImageView videoSettingsAddCameraAddIcon = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsAddCameraAddIcon == null) {
                break missingId;
            }
            id = R.id.video_settings_add_camera_progress_bar;
            BrandedProgressBar videoSettingsAddCameraProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsAddCameraProgressBar == null) {
                break missingId;
            }
            id = R.id.video_settings_autoplay;
            LinearLayout videoSettingsAutoplay = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsAutoplay == null) {
                break missingId;
            }
            id = R.id.video_settings_calibrate_cameras_button;
            LinearLayout videoSettingsCalibrateCamerasButton = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsCalibrateCamerasButton == null) {
                break missingId;
            }
            id = R.id.video_settings_calibrate_cameras_button_glyph;
            ImageView videoSettingsCalibrateCamerasButtonGlyph = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsCalibrateCamerasButtonGlyph == null) {
                break missingId;
            }
            id = R.id.video_settings_calibrate_cameras_divider;
            View videoSettingsCalibrateCamerasDivider = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsCalibrateCamerasDivider == null) {
                break missingId;
            }
            id = R.id.video_settings_calibrate_cameras_layout;
            LinearLayout videoSettingsCalibrateCamerasLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsCalibrateCamerasLayout == null) {
                break missingId;
            }
            id = R.id.video_settings_camera_groups;
            LinearLayout videoSettingsCameraGroups = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsCameraGroups == null) {
                break missingId;
            }
            id = R.id.video_settings_camera_groups_divider;
            View videoSettingsCameraGroupsDivider = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsCameraGroupsDivider == null) {
                break missingId;
            }
            id = R.id.video_settings_camera_groups_icon;
            ImageView videoSettingsCameraGroupsIcon = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsCameraGroupsIcon == null) {
                break missingId;
            }
            id = R.id.video_settings_camera_speaker_button;
            LinearLayout videoSettingsCameraSpeakerButton = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsCameraSpeakerButton == null) {
                break missingId;
            }
            id = R.id.video_settings_camera_speaker_button_glyph;
            ImageView videoSettingsCameraSpeakerButtonGlyph = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsCameraSpeakerButtonGlyph == null) {
                break missingId;
            }
            id = R.id.video_settings_camera_speaker_divider;
            View videoSettingsCameraSpeakerDivider = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsCameraSpeakerDivider == null) {
                break missingId;
            }
            id = R.id.video_settings_camera_speaker_layout;
            LinearLayout videoSettingsCameraSpeakerLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsCameraSpeakerLayout == null) {
                break missingId;
            }
            id = R.id.video_settings_privacy_zones_button;
            LinearLayout videoSettingsPrivacyZonesButton = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsPrivacyZonesButton == null) {
                break missingId;
            }
            id = R.id.video_settings_privacy_zones_button_glyph;
            ImageView videoSettingsPrivacyZonesButtonGlyph = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsPrivacyZonesButtonGlyph == null) {
                break missingId;
            }
            id = R.id.video_settings_privacy_zones_divider;
            View videoSettingsPrivacyZonesDivider = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsPrivacyZonesDivider == null) {
                break missingId;
            }
            id = R.id.video_settings_privacy_zones_layout;
            LinearLayout videoSettingsPrivacyZonesLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsPrivacyZonesLayout == null) {
                break missingId;
            }
            id = R.id.video_settings_resolution_button;
            LinearLayout videoSettingsResolutionButton = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsResolutionButton == null) {
                break missingId;
            }
            id = R.id.video_settings_resolution_button_glyph;
            ImageView videoSettingsResolutionButtonGlyph = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsResolutionButtonGlyph == null) {
                break missingId;
            }
            id = R.id.video_settings_resolution_layout;
            LinearLayout videoSettingsResolutionLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsResolutionLayout == null) {
                break missingId;
            }
            id = R.id.video_settings_schedules_button;
            LinearLayout videoSettingsSchedulesButton = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsSchedulesButton == null) {
                break missingId;
            }
            id = R.id.video_settings_schedules_button_glyph;
            ImageView videoSettingsSchedulesButtonGlyph = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsSchedulesButtonGlyph == null) {
                break missingId;
            }
            // Last required id; once it passes, every local handed to the constructor below is
            // known to be non-null.
            id = R.id.video_settings_video_resolution_divider;
            View videoSettingsVideoResolutionDivider = ViewBindings.findChildViewById(rootView, id);
            if (videoSettingsVideoResolutionDivider == null) {
                break missingId;
            }

            // The root is cast to ScrollView only after all lookups succeed, so a missing child id
            // is reported before a wrong root type would surface as ClassCastException.
            return new VideoSettingsFragmentBinding((ScrollView) rootView, addCameraButton,
                    addCameraButtonDivider, autoplaySeparatorLine, autoplayVideoButtonGlyph,
                    communityWatchSettingsButton, communityWatchSettingsButtonGlyph,
                    communityWatchSettingsDivider, nestSettingsButton,
                    binding_nestSettingsButtonDivider, nestSettingsButtonGlyph,
                    videoSettingsAddCameraAddIcon, videoSettingsAddCameraProgressBar,
                    videoSettingsAutoplay, videoSettingsCalibrateCamerasButton,
                    videoSettingsCalibrateCamerasButtonGlyph, videoSettingsCalibrateCamerasDivider,
                    videoSettingsCalibrateCamerasLayout, videoSettingsCameraGroups,
                    videoSettingsCameraGroupsDivider, videoSettingsCameraGroupsIcon,
                    videoSettingsCameraSpeakerButton, videoSettingsCameraSpeakerButtonGlyph,
                    videoSettingsCameraSpeakerDivider, videoSettingsCameraSpeakerLayout,
                    videoSettingsPrivacyZonesButton, videoSettingsPrivacyZonesButtonGlyph,
                    videoSettingsPrivacyZonesDivider, videoSettingsPrivacyZonesLayout,
                    videoSettingsResolutionButton, videoSettingsResolutionButtonGlyph,
                    videoSettingsResolutionLayout, videoSettingsSchedulesButton,
                    videoSettingsSchedulesButtonGlyph, videoSettingsVideoResolutionDivider);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name in package:type/entry form, so the message names the layout id rather than
        // an opaque integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, in line with the non-null contract on the fields: a
        // hierarchy lacking the add camera button fails with a message ending in
        // id/add_camera_button.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
