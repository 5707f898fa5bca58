package com.lorvirio.alarmmobile.graphicblender.image;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Implemented by the activity that hosts an {@link ImageBlenderFragment}.
 */
public interface ImageBlenderListener {

    /**
     * The user picked the overlay stored at {@code imagePath}.
     */
    void onImageSelect(String imagePath);

    void onDownloadTap();

    void onShareTap();

    /**
     * The blended image was saved to the download folder.
     */
    void onImageDownload(String path);

    /**
     * The blended image was saved to the cache folder, ready to be shared.
     */
    void onShareableImagePathReady(String imagePath);

    void onStoragePermissionDenial();

    void onError(ImageBlenderError error);

    /**
     * Where the blender shows its hint.
     */
    CoordinatorLayout getSnackbarContainer();
}
