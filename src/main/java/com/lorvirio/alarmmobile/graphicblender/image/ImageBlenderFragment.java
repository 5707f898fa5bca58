/*
 * Reads the picture path, the selected overlay and an ImageBlenderConfig from its arguments, and
 * builds its view tree in code. The shadow and overlay views always move and scale together.
 * Overlays given as web addresses are downloaded on one background thread into the cache folder
 * under hashed names, and decode reads them from there through localPath. Saving composes the
 * views' on-screen placement onto a full-size copy of the picture in blend, then writes the JPEG
 * on that background thread. Results and errors reach the host's ImageBlenderListener on the main
 * thread.
 */
package com.lorvirio.alarmmobile.graphicblender.image;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.lorvirio.alarmmobile.graphicblender.image.model.OverlayData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a picture with one of the configured overlay images on it. The user picks the overlay from
 * the strip at the bottom, drags it and pinches it to size; the menu saves the blended picture to
 * the download folder or to the cache folder for sharing.
 */
public class ImageBlenderFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_SELECTED_OVERLAY_PATH = "ARG_SELECTED_OVERLAY_PATH";
    private static final String ARG_IMAGE_PATH = "ARG_IMAGE_PATH";
    private static final String ARG_CONFIG = "ARG_CONFIG";
    /**
     * The menu IDs also serve as the order, so share sits before download.
     */
    private static final int MENU_SHARE = 1;
    private static final int MENU_DOWNLOAD = 2;
    /**
     * Matched in onRequestPermissionsResult to resume a download that was waiting for permission.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 7001;
    /**
     * Converted with the screen density; at density 2.0 this gives 144 px.
     */
    private static final int THUMBNAIL_SIZE_DP = 72;

    /**
     * A single thread runs downloads and saves one at a time, in submission order; onDestroy shuts
     * it down.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Background work posts here because views and listener calls must run on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private ImageBlenderConfig mConfig;
    private ImageBlenderListener mListener;
    private String mImagePath;
    /**
     * -1 means no overlay is shown.
     */
    private int mSelectedIndex = -1;

    private ImageView mBackgroundView;
    private ImageView mShadowView;
    private ImageView mOverlayView;
    private LinearLayout mThumbnails;

    public static ImageBlenderFragment newInstance(String selectedOverlayPath, String imagePath, ImageBlenderConfig config) {
        ImageBlenderFragment fragment = new ImageBlenderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SELECTED_OVERLAY_PATH, selectedOverlayPath);
        args.putString(ARG_IMAGE_PATH, imagePath);
        args.putParcelable(ARG_CONFIG, config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ImageBlenderListener) {
            // The listener is set only when the host implements it; every call to it is guarded by
            // a null check.
            mListener = (ImageBlenderListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = requireArguments();
        mImagePath = args.getString(ARG_IMAGE_PATH);
        mConfig = args.getParcelable(ARG_CONFIG);
        if (mConfig == null) {
            // A missing config falls back to the default, so the rest of the fragment never sees a
            // null config.
            mConfig = ImageBlenderConfig.DEFAULT_INSTANCE;
        }
        // indexOf compares with equals; for paths [a, b], an argument of "c" or null gives -1,
        // which then falls to 0. With no overlays at all, -1 is kept.
        mSelectedIndex = getOverlayPaths().indexOf(args.getString(ARG_SELECTED_OVERLAY_PATH));
        if (mSelectedIndex < 0 && !getOverlayPaths().isEmpty()) {
            mSelectedIndex = 0;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout canvas = new FrameLayout(context);
        // Clips an overlay dragged past the picture area.
        canvas.setClipChildren(true);
        // A height of 0 with weight 1 gives the canvas all the height the strip leaves.
        root.addView(canvas, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        mBackgroundView = new ImageView(context);
        mBackgroundView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        canvas.addView(mBackgroundView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mShadowView = new ImageView(context);
        mOverlayView = new ImageView(context);
        // The shadow is added first, so it draws beneath the overlay. Both are centred and wrap
        // their bitmaps, and FIT_XY stretches each drawable to its view.
        for (ImageView view : new ImageView[]{mShadowView, mOverlayView}) {
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            canvas.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // Only the overlay receives touches; the listener moves and scales both views.
        mOverlayView.setOnTouchListener(new OverlayTouchListener(context));

        HorizontalScrollView strip = new HorizontalScrollView(context);
        LinearLayout thumbnails = mThumbnails = new LinearLayout(context);
        strip.addView(thumbnails);
        root.addView(strip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Converts dp to px, for example 72 × 3.0 = 216 px.
        int size = (int) (THUMBNAIL_SIZE_DP * getResources().getDisplayMetrics().density);
        List<String> overlays = getOverlayPaths();
        for (int i = 0; i < overlays.size(); i++) {
            // A final copy that the click lambda can capture.
            final int index = i;
            ImageView thumbnail = new ImageView(context);
            thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The padding is one eighth of the size on each side, for example 18 px when the size
            // is 144.
            thumbnail.setPadding(size / 8, size / 8, size / 8, size / 8);
            // A web overlay has no local file until it is downloaded, so its thumbnail stays blank
            // until the refresh after downloading.
            thumbnail.setImageBitmap(decode(overlays.get(i), size));
            thumbnail.setOnClickListener(v -> {
                selectOverlay(index);
                if (mListener != null) {
                    mListener.onImageSelect(getOverlayPaths().get(index));
                }
            });
            thumbnails.addView(thumbnail, new LinearLayout.LayoutParams(size, size));
        }

        // The background is sampled so its longer side stays below twice 2048.
        mBackgroundView.setImageBitmap(decode(mImagePath, 2048));
        // Called before downloading, so overlays that are already local show at once.
        selectOverlay(mSelectedIndex);
        downloadOverlays();
        return root;
    }

    /**
     * Overlays and shadows given by their web address are fetched, with the configured request
     * headers, into the cache folder; the strip and the picture then show them.
     */
    private void downloadOverlays() {
        // For each index the list holds the overlay path and then its shadow path; 2 overlays give
        // 4 entries.
        final List<String> addresses = new ArrayList<>();
        for (int i = 0; i < getOverlayPaths().size(); i++) {
            addresses.add(getOverlayPaths().get(i));
            addresses.add(mConfig.getOverlayData().getShadowImagePath(i));
        }
        mExecutor.execute(() -> {
            for (String address : addresses) {
                File file = new File(localPath(address));
                // Local paths and files already downloaded are skipped, so each web image is
                // fetched once for each cache folder.
                if (address == null || !address.startsWith("http") || file.exists()) {
                    continue;
                }
                try {
                    // openConnection does not connect yet, so the headers set below still go out
                    // with the request that getInputStream sends.
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    for (Map.Entry<String, String> header : mConfig.getHttpImageRequestHeaders().entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    //noinspection ResultOfMethodCallIgnored
                    file.getParentFile().mkdirs();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                        for (int read; (read = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, read);
                        }
                    }
                } catch (IOException e) {
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                    // Each failed address is reported on its own, and the loop goes on with the
                    // rest.
                    mMainHandler.post(() -> notifyError(new ImageBlenderError("Could not load " + address, e)));
                }
            }
            // A single refresh runs after all addresses have been handled.
            mMainHandler.post(() -> {
                // If the view is already gone, nothing is refreshed.
                if (getView() == null) {
                    return;
                }
                int size = (int) (THUMBNAIL_SIZE_DP * getResources().getDisplayMetrics().density);
                // Children were added in overlay order, so child i shows overlay i.
                for (int i = 0; i < mThumbnails.getChildCount(); i++) {
                    ((ImageView) mThumbnails.getChildAt(i)).setImageBitmap(decode(getOverlayPaths().get(i), size));
                }
                // Records whether an overlay was visible before the refresh, along with its
                // position and scale, because selectOverlay resets both.
                boolean shown = mOverlayView.getDrawable() != null && mOverlayView.getDrawable().getIntrinsicHeight() > 0;
                float x = mOverlayView.getTranslationX();
                float y = mOverlayView.getTranslationY();
                float scale = mOverlayView.getScaleX();
                // Reloads the selected overlay now that its file exists.
                selectOverlay(mSelectedIndex);
                if (shown) {
                    for (ImageView view : new ImageView[]{mShadowView, mOverlayView}) {
                        view.setTranslationX(x);
                        view.setTranslationY(y);
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                }
            });
        });
    }

    /**
     * The file an image is read from: a web address stands for its copy in the cache folder.
     */
    private String localPath(String path) {
        // Any path starting with "http" maps to the cache folder under "overlay_" plus the hex of
        // its hashCode; other paths are returned unchanged.
        return path != null && path.startsWith("http")
                ? new File(mConfig.getCacheFolderPath(), "overlay_" + Integer.toHexString(path.hashCode())).getAbsolutePath() : path;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String hint = mConfig.getHintText();
        // The hint shows only when the host supplies a container and the hint text is non-empty.
        if (mListener != null && mListener.getSnackbarContainer() != null && hint != null && !hint.isEmpty()) {
            Snackbar.make(mListener.getSnackbarContainer(), hint, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        // Interrupts a running download or save and drops any that are queued.
        mExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        addMenuItem(menu, MENU_SHARE, mConfig.getShareIconResId());
        addMenuItem(menu, MENU_DOWNLOAD, mConfig.getDownloadIconResId());
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void addMenuItem(Menu menu, int itemId, int iconResId) {
        MenuItem item = menu.add(Menu.NONE, itemId, itemId, "");
        // Always shown in the bar, since the items have an empty title.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // A resource ID of 0 means the item has no icon.
        if (iconResId != 0) {
            Drawable icon = ContextCompat.getDrawable(requireContext(), iconResId);
            if (icon != null && mConfig.getMenuIconTintColorResId() != 0) {
                // mutate gives this item its own drawable state, so the tint does not reach other
                // uses of the same icon.
                icon = icon.mutate();
                icon.setTint(getTintColor(mConfig.getMenuIconTintColorResId()));
            }
            item.setIcon(icon);
        }
    }

    /**
     * The tint is a color resource; a plain color value is taken as it is.
     */
    private int getTintColor(int colorResId) {
        try {
            return ContextCompat.getColor(requireContext(), colorResId);
        } catch (Resources.NotFoundException e) {
            return colorResId;
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == MENU_SHARE) {
            if (mListener != null) {
                mListener.onShareTap();
            }
            // Sharing writes to the cache folder, which needs no permission; the host is told of
            // the tap before the save starts.
            saveBlendedImage(mConfig.getCacheFolderPath(), false);
            return true;
        } else if (item.getItemId() == MENU_DOWNLOAD) {
            if (mListener != null) {
                mListener.onDownloadTap();
            }
            // Without permission the save waits for onRequestPermissionsResult, which starts it if
            // the permission is granted.
            if (hasStoragePermission()) {
                saveBlendedImage(mConfig.getDownloadFolderPath(), true);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // An empty result array, as from a cancelled request, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveBlendedImage(mConfig.getDownloadFolderPath(), true);
            } else if (mListener != null) {
                mListener.onStoragePermissionDenial();
            }
        }
    }

    private boolean hasStoragePermission() {
        // Public folders are written without a permission from Android 10 on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The paths are read from the config on every call.
     */
    private List<String> getOverlayPaths() {
        OverlayData overlayData = mConfig.getOverlayData();
        return overlayData.getOverlayImagePaths();
    }

    /**
     * Shows the overlay at {@code index} centred on the picture, scaled to fit the configured
     * height bounds.
     */
    private void selectOverlay(int index) {
        // Recorded before the range check, so a cleared selection keeps its index.
        mSelectedIndex = index;
        if (index < 0 || index >= getOverlayPaths().size()) {
            mOverlayView.setImageDrawable(null);
            mShadowView.setImageDrawable(null);
            return;
        }
        // Overlays are sampled toward 1024 px, and a shadow is decoded only when one is
        // configured.
        Bitmap overlay = decode(getOverlayPaths().get(index), 1024);
        String shadowPath = mConfig.getOverlayData().getShadowImagePath(index);
        mOverlayView.setImageBitmap(overlay);
        mShadowView.setImageBitmap(shadowPath != null ? decode(shadowPath, 1024) : null);
        float scale = 1f;
        if (overlay != null) {
            // Only one bound applies, and a bound of 0 is ignored. With a minimum of 300 and a 150
            // px overlay the scale is 2.0; with a maximum of 600 and a 1200 px overlay it is 0.5.
            if (mConfig.getScaleMinHeight() > 0 && overlay.getHeight() < mConfig.getScaleMinHeight()) {
                scale = (float) mConfig.getScaleMinHeight() / overlay.getHeight();
            } else if (mConfig.getScaleMaxHeight() > 0 && overlay.getHeight() > mConfig.getScaleMaxHeight()) {
                scale = (float) mConfig.getScaleMaxHeight() / overlay.getHeight();
            }
        }
        // Both views return to the centre with the same scale, discarding any earlier drag or
        // pinch.
        for (ImageView view : new ImageView[]{mShadowView, mOverlayView}) {
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    private void saveBlendedImage(String folderPath, boolean download) {
        // The picture is decoded again rather than taken from the view, and is sampled like the
        // background view.
        final Bitmap background = decode(mImagePath, 2048);
        // A missing folder is reported through the same error as an unreadable picture.
        if (background == null || folderPath == null) {
            notifyError(new ImageBlenderError("Could not read the image " + mImagePath));
            return;
        }
        // Blending runs on the main thread because it reads the views' geometry; only compressing
        // and writing go to the background.
        final Bitmap blended = blend(background);
        // Named by the current time in milliseconds, so successive saves get different names.
        final File file = new File(folderPath, "blended_" + System.currentTimeMillis() + ".jpg");
        mExecutor.execute(() -> {
            try {
                //noinspection ResultOfMethodCallIgnored
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    blended.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                // A download result goes to onImageDownload and a share result to
                // onShareableImagePathReady.
                mMainHandler.post(() -> {
                    if (mListener != null) {
                        if (download) {
                            mListener.onImageDownload(file.getAbsolutePath());
                        } else {
                            mListener.onShareableImagePathReady(file.getAbsolutePath());
                        }
                    }
                });
            } catch (IOException e) {
                mMainHandler.post(() -> notifyError(new ImageBlenderError("Could not write " + file.getAbsolutePath(), e)));
            }
        });
    }

    /**
     * Draws the shadow, the overlay and the watermark on a copy of the picture, mapping the
     * overlay's place on screen to the picture's pixels.
     */
    Bitmap blend(Bitmap background) {
        // A mutable ARGB_8888 copy is made because Canvas needs a mutable bitmap and the decoded
        // one is left untouched.
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);

        Matrix viewToImage = new Matrix();
        if (mBackgroundView.getDrawable() != null) {
            // Mapping the drawable's bounds through the image matrix gives where FIT_CENTER placed
            // the picture in the view. FILL then stretches that rectangle onto the whole result; a
            // 1080×810 area on screen and a 2048×1536 result give a factor of about 1.9.
            RectF shown = new RectF(0, 0, mBackgroundView.getDrawable().getIntrinsicWidth(), mBackgroundView.getDrawable().getIntrinsicHeight());
            mBackgroundView.getImageMatrix().mapRect(shown);
            viewToImage.setRectToRect(shown, new RectF(0, 0, result.getWidth(), result.getHeight()), Matrix.ScaleToFit.FILL);
        }
        // The shadow is drawn before the overlay, matching the order on screen.
        for (ImageView view : new ImageView[]{mShadowView, mOverlayView}) {
            Drawable drawable = view.getDrawable();
            // A view that has not been laid out has width 0 and is skipped.
            if (drawable == null || view.getWidth() == 0) {
                continue;
            }
            Matrix matrix = new Matrix();
            // The matrix is built in steps: the FIT_XY stretch to the view size, then the view's
            // translation and scale about its pivot, then its position in the frame, then picture
            // pixels. The background view fills the same frame at 0,0, so these coordinates share
            // its space.
            matrix.setScale((float) view.getWidth() / drawable.getIntrinsicWidth(), (float) view.getHeight() / drawable.getIntrinsicHeight());
            matrix.postConcat(view.getMatrix());
            matrix.postTranslate(view.getLeft(), view.getTop());
            matrix.postConcat(viewToImage);
            canvas.save();
            canvas.concat(matrix);
            // Bounds are set at intrinsic size; the matrix does all the scaling.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            canvas.restore();
        }

        Drawable watermark = null;
        // A watermark path takes precedence over a watermark drawable resource.
        if (mConfig.getWatermarkImagePath() != null) {
            Bitmap bitmap = decode(mConfig.getWatermarkImagePath(), 512);
            if (bitmap != null) {
                watermark = new android.graphics.drawable.BitmapDrawable(getResources(), bitmap);
            }
        } else if (mConfig.getWatermarkDrawableResId() != 0) {
            watermark = ContextCompat.getDrawable(requireContext(), mConfig.getWatermarkDrawableResId());
        }
        // A positive intrinsic width avoids dividing by zero; drawables without a size report -1.
        if (watermark != null && watermark.getIntrinsicWidth() > 0) {
            // The watermark is a fifth of the width, keeps its aspect ratio and sits a fortieth of
            // the width from the bottom-right corner. For a 2000×1500 result and a 400×100
            // watermark, the bounds run from 1550,1350 to 1950,1450.
            int width = result.getWidth() / 5;
            int height = width * watermark.getIntrinsicHeight() / watermark.getIntrinsicWidth();
            int margin = result.getWidth() / 40;
            watermark.setBounds(result.getWidth() - width - margin, result.getHeight() - height - margin,
                    result.getWidth() - margin, result.getHeight() - margin);
            watermark.draw(canvas);
        }
        return result;
    }

    private void notifyError(ImageBlenderError error) {
        if (mListener != null) {
            mListener.onError(error);
        }
    }

    /**
     * Reads an image file (a downloaded one for a web address), sampled down so that no side is
     * much larger than {@code maxSide}.
     */
    private Bitmap decode(String path, int maxSide) {
        // A null path gives a null bitmap.
        if (path == null) {
            return null;
        }
        path = localPath(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the size. For an unreadable file the size is -1, so the loop
        // does not run and the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample is doubled while half the longer side is still at least maxSide. For 5000 px
        // and 1024 the sample goes 2 and then 4, giving 1250 px, so a side can end up just under
        // twice maxSide.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Drags the overlay (its shadow follows) and pinches it to size.
     */
    private class OverlayTouchListener implements View.OnTouchListener {
        private final ScaleGestureDetector mScaleDetector;
        /**
         * Raw screen coordinates of the previous event, used to compute each drag step.
         */
        private float mLastX;
        private float mLastY;

        OverlayTouchListener(Context context) {
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // The factor multiplies the current scale. At scale 1.0 with a factor of 1.1,
                    // a 200 px overlay is checked at 220 px against the height bounds.
                    float scale = mOverlayView.getScaleX() * detector.getScaleFactor();
                    Drawable drawable = mOverlayView.getDrawable();
                    if (drawable != null) {
                        float height = drawable.getIntrinsicHeight() * scale;
                        // The scale is clamped so the drawn height stays within the configured
                        // bounds.
                        if (mConfig.getScaleMinHeight() > 0 && height < mConfig.getScaleMinHeight()) {
                            scale = (float) mConfig.getScaleMinHeight() / drawable.getIntrinsicHeight();
                        } else if (mConfig.getScaleMaxHeight() > 0 && height > mConfig.getScaleMaxHeight()) {
                            scale = (float) mConfig.getScaleMaxHeight() / drawable.getIntrinsicHeight();
                        }
                    }
                    for (ImageView view : new ImageView[]{mShadowView, mOverlayView}) {
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    return true;
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The scale detector sees every event before drag handling.
            mScaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are used because the view itself moves, so coordinates
                    // relative to the view would shift with each drag.
                    mLastX = event.getRawX();
                    mLastY = event.getRawY();
                    // Returning true for the down event keeps the rest of the gesture coming to
                    // this listener.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // The overlay moves only under a single finger when no pinch is in progress.
                    if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                        float dx = event.getRawX() - mLastX;
                        float dy = event.getRawY() - mLastY;
                        for (ImageView view : new ImageView[]{mShadowView, mOverlayView}) {
                            view.setTranslationX(view.getTranslationX() + dx);
                            view.setTranslationY(view.getTranslationY() + dy);
                        }
                    }
                    // Updated even during a pinch, so the first drag step afterwards does not
                    // jump.
                    mLastX = event.getRawX();
                    mLastY = event.getRawY();
                    return true;
                default:
                    // Every other event is consumed as well.
                    return true;
            }
        }
    }
}
