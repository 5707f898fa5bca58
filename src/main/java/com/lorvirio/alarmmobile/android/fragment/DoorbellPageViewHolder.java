/*
 * Binds one doorbell camera to a pager page, showing its live-frame thumbnail and a start glyph
 * that asks the listener to open the stream. The listener, expected to be the hosting fragment,
 * decides on streaming permission each time a page is bound; without permission, the glyph and
 * preview are hidden and a notice is shown instead. The holder remembers the last bound MAC
 * address and whether a thumbnail was already loaded, so rebinding the same camera does not
 * download the image again.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;

class DoorbellPageViewHolder extends RecyclerView.ViewHolder {

    private final DoorbellListener mDoorbellListener;

    /**
     * Normalized so it is never null; a camera with a null MAC is stored as an empty string.
     */
    private String mLastMacAddress = "";
    /**
     * True once a thumbnail request has been started for the current MAC; it is reset when the MAC
     * changes or when the camera has no thumbnail URL.
     */
    private boolean mHaveShownImage = false;
    private ImageView mDoorbellGlyph;
    private final RelativeLayout mDoorbellGlyphContainer;
    private ImageView mDoorbellPreviewImage;

    private TextView mNoPermissionTextView;

    /**
     * The implementation must also be a Fragment, because the image load casts it to Fragment to
     * tie the download to that fragment.
     */
    public interface DoorbellListener {
        void startDoorbellStreamActivity();

        boolean hasStreamingPermission();
    }

    DoorbellPageViewHolder(View view, DoorbellListener listener) {
        super(view);
        mDoorbellListener = listener;

        mDoorbellPreviewImage = (ImageView) view.findViewById(R.id.video_card_camera_frame);
        mNoPermissionTextView = view.findViewById(R.id.video_no_live_video_permissions_text_view);
        mDoorbellGlyphContainer = (RelativeLayout) view.findViewById(R.id.video_card_camera_start_layout);
        mDoorbellGlyph = view.findViewById(R.id.video_card_camera_start_glyph);
        // The tap goes to the listener rather than being handled here, so the holder needs no
        // knowledge of which camera is selected.
        mDoorbellGlyph.setOnClickListener(v -> mDoorbellListener.startDoorbellStreamActivity());
    }

    void showCameraPreviewDefault(CameraListItem camera) {
        if (mDoorbellListener.hasStreamingPermission()) {
            // Example: a holder last bound to camera A and recycled for camera B sees a new MAC,
            // clears the flag and loads B's thumbnail, instead of keeping A's image.
            if (!mLastMacAddress.equals(camera.getMacAddress())) {
                mLastMacAddress = camera.getMacAddress() == null ? "" : camera.getMacAddress();
                mHaveShownImage = false;
            }

            if (camera.hasLiveVideoFrameThumbnailUrl()) {
                if (!mHaveShownImage) {
                    // The placeholder shows until the download finishes, and the result is
                    // cross-faded and darkened into the preview view.
                    AlarmMobile.getApplicationInstance().getUrlBuilder()
                            .getLiveVideoFrameUrl(camera.getLiveVideoFrameThumbnailUrl())
                            .downloadDrawableWith((Fragment) mDoorbellListener)
                            .placeholder(R.drawable.video_card_default_camera_preview_darken)
                            .crossFade().darken().into(mDoorbellPreviewImage);
                    mHaveShownImage = true;
                }
            } else {
                mDoorbellPreviewImage.setImageResource(R.drawable.video_card_default_camera_preview_darken);
                // Clearing the flag lets a thumbnail URL that appears on a later bind for the same
                // camera still be loaded.
                mHaveShownImage = false;
            }

            mDoorbellGlyph.setContentDescription(itemView.getResources().getString(R.string.accessibility_doorbell_card_camera_name,
                    camera.getCameraDescription()));
        } else {
            // Without permission the content description is not updated and no image is requested.
            showInsufficientStreamingPermissions();
        }
    }

    private void showInsufficientStreamingPermissions() {
        mDoorbellGlyphContainer.setVisibility(View.GONE);
        mNoPermissionTextView.setVisibility(View.VISIBLE);
        mDoorbellPreviewImage.setVisibility(View.INVISIBLE);
    }
}
