/*
 * Shows an image-blending screen for a seasonal overlay. onCreate reads a parcelled
 * SeasonalOverlayData from the launching intent, splits its paths into two lists, builds an
 * ImageBlenderConfig and attaches an ImageBlenderFragment over the cached frame image. The
 * activity finishes at once if the extras, the data, both path lists or the frame uri path are
 * missing. After that it serves as the fragment's listener. Selections, downloads and shares are
 * logged with the last selected path; downloaded files are media-scanned and offered in a
 * snackbar, and shareable images go to a chooser. The last selection is saved under "Image Path"
 * and passed back to the fragment on recreation.
 */
package com.lorvirio.alarmmobile.android.feature.seasonaloverlay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lorvirio.alarmmobile.android.activity.BaseActivity;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.BrandingManager;
import com.lorvirio.alarmmobile.android.util.BrandingUtils;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.FileUtils;
import com.lorvirio.alarmmobile.android.util.IntentUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.graphicblender.image.ImageBlenderConfig;
import com.lorvirio.alarmmobile.graphicblender.image.ImageBlenderError;
import com.lorvirio.alarmmobile.graphicblender.image.ImageBlenderFragment;
import com.lorvirio.alarmmobile.graphicblender.image.ImageBlenderListener;
import com.lorvirio.alarmmobile.graphicblender.image.model.OverlayData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SeasonalOverlayActivity extends BaseActivity implements ImageBlenderListener {
    /**
     * Set by onImageSelect and restored in onCreate from saved state. It is passed to the fragment
     * as the initial selection and sent in analytics, where null becomes an empty string.
     */
    private String mLastSelectedSantaPath;
    /**
     * Filled only in onCreate; the share callback later reads the share title and body from it.
     */
    private SeasonalOverlayData mData;

    private CoordinatorLayout mSeasonalOverlayCoordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seasonal_overlay_activity);
        setFinishOnTouchOutside(false);

        mSeasonalOverlayCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.seasonal_overlay_container);

        // Restored before the fragment is built so a recreated screen reopens with the previous
        // selection; the key must match onSaveInstanceState.
        if (savedInstanceState != null) {
            mLastSelectedSantaPath = savedInstanceState.getString("Image Path");
        }

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // The key must match the one written by newIntent.
            mData = bundle.getParcelable("SEASONAL_OVERLAY_DATA");

            if (mData == null) {
                BaseLogger.w("No seasonal mData passed to the activity");
                finish();
                return;
            }

            // The same BrandingManager colours the window here and supplies the menu icon tint in
            // the config below.
            BrandingManager brandingManager = getAlarmApplication().getBrandingManager();
            applyBrandingToWindow(brandingManager, mData);

            List<String> santaImages = new ArrayList<>();
            List<String> shadowImages = new ArrayList<>();
            fillListsWithPaths(santaImages, shadowImages, mData);

            // Finishes only when both lists are empty; paths in either list alone are enough to
            // continue.
            if (santaImages.isEmpty() && shadowImages.isEmpty()) {
                BaseLogger.w("Empty stamp image list");
                finish();
                return;
            }

            OverlayData templateData = new OverlayData(santaImages, shadowImages);
            // The cache folder may be null when no cache directory is available. The scale
            // constraints are 10% of the first frame-size entry and 20 times the second, truncated
            // by the int cast: a frame size of {1000, 800} gives 100 and 16000.
            ImageBlenderConfig config = new ImageBlenderConfig.Builder()
                    .shareDialogTitle(mData.getShareTitle())
                    .shareDialogMessage(mData.getShareBody())
                    .watermarkDrawableResId(R.drawable.seasonal_overlay_watermark)
                    .downloadFolderPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                    .cacheFolderPath(getShareCacheDir())
                    .hintText(mData.getSeasonalOverlayBody())
                    .overlayData(templateData)
                    .shareIconResId(R.drawable.icn_share)
                    .downloadIconResId(R.drawable.icn_download)
                    .menuIconTintColorResId(brandingManager.getToolbarTextColor())
                    .imageScaleConstraints((int) (mData.getFrameSize()[0] * 0.1F),
                            (int) (mData.getFrameSize()[1] * 20.0F))
                    .build();

            Uri imageUri = mData.getCachedFrameUri();

            // A uri without a path is rejected as well, because imagePath below must be a file
            // path for the fragment.
            if (imageUri == null || imageUri.getPath() == null) {
                BaseLogger.w("No uri was set for the background image");
                finish();
                return;
            }

            String imagePath = imageUri.getPath();
            // On a first launch mLastSelectedSantaPath is still null, so the fragment gets no
            // prior selection.
            attachFragment(R.id.frame_layout,  ImageBlenderFragment.newInstance(mLastSelectedSantaPath, imagePath, config),
                    false, true, "SEASONAL_OVERLAY_FRAGMENT");
        } else {
            BaseLogger.w("Nothing sent to overlay screen");
            finish();
        }
    }

    /**
     * Returns null when FileUtils yields no directory, and that null goes straight into the
     * config's cache folder path.
     */
    private String getShareCacheDir() {
        File dir = FileUtils.getCacheDir(this, "SeasonalOverlayCache");
        return dir != null ? dir.getAbsolutePath() : null;
    }

    // Paths come in pairs: even indices fill the first list, odd indices the second.
    private void fillListsWithPaths(final List<String> santaImages, final List<String> shadowImages, final SeasonalOverlayData data) {
        final ArrayList<String> imagePaths = data.getSeasonalOverlayPaths();

        if (imagePaths != null) {
            final int totalCount = imagePaths.size();
            int counter = 0;

            // Steps two entries at a time and checks each entry for null or empty on its own. For
            // ["a", "", "c"] the first list gets a and c, and the second list gets nothing. A null
            // path list leaves both lists empty, so onCreate then finishes.
            while (counter < totalCount) {
                if (!BaseStringUtils.isNullOrEmpty(imagePaths.get(counter))) {
                    santaImages.add(imagePaths.get(counter));
                }

                if (counter + 1 < totalCount) {
                    if (!BaseStringUtils.isNullOrEmpty(imagePaths.get(counter + 1))) {
                        shadowImages.add(imagePaths.get(counter + 1));
                    }
                }

                counter += 2;
            }
        }
    }

    /**
     * Installs the toolbar as the support action bar. The title and window branding are applied
     * only when that action bar exists. The toolbar colour is passed for both of the last two
     * branding arguments.
     */
    private void applyBrandingToWindow(BrandingManager brandingManager, SeasonalOverlayData data) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(data.getSeasonalOverlayTitle());

            BrandingUtils.brandWindow(this, getWindow(), actionBar, getResources(),
                    brandingManager.getNotificationBarColor(), brandingManager.getToolbarColor(),
                    brandingManager.getToolbarColor());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The key must match the one read back in onCreate.
        bundle.putString("Image Path", mLastSelectedSantaPath);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up or home closes the screen outright instead of navigating to a parent activity.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onImageDownload(String path) {
        final File downloadedFile = new File(path);
        // The media scan broadcast lets other apps see the saved file; the snackbar's action then
        // opens that same file in a viewer.
        sendBroadcast(FileUtils.getMediaScanIntent(downloadedFile));

        showSnackbar(R.string.image_download, R.string.view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = SeasonalOverlayActivity.this;
                activity.startActivity(FileUtils.getViewFileIntent(activity, downloadedFile));
            }
        });
    }

    @Override
    public CoordinatorLayout getSnackbarContainer() {
        // Null until onCreate has looked up the container.
        return mSeasonalOverlayCoordinatorLayout;
    }

    @Override
    public void onDownloadTap() {
        // Logs only the tap; the file itself arrives later through onImageDownload.
        logAction("Santa Downloaded");
    }

    @Override
    public void onShareTap() {
        logAction("Santa Shared");
    }

    @Override
    public void onShareableImagePathReady(String imagePath) {
        final File temp = new File(imagePath);

        // The share intent carries the data's share title as the subject and its share body as the
        // text, wrapped in a chooser.
        Intent intent = FileUtils.getShareFileIntent(this, temp);
        intent.putExtra(Intent.EXTRA_SUBJECT, mData.getShareTitle());
        intent.putExtra(Intent.EXTRA_TEXT, mData.getShareBody());
        startActivity(Intent.createChooser(intent, getString(R.string.image_sensor_share_with)));
    }

    @Override
    public void onImageSelect(String imagePath) {
        // The path is stored before logging so the analytics event carries the new selection.
        mLastSelectedSantaPath = imagePath;
        logAction("Santa Selected");
    }

    private void logAction(String action) {
        ADCAnalyticsUtilsActions.feature("Seasonal Overlay",
                "Feature Screen",
                action,
                createAdditionalAnalyticsParameters());
    }

    @Override
    public void onError(ImageBlenderError error) {
        // Errors from the blender are only logged; the screen stays open.
        BaseLogger.e(error.getMessage());
    }

    @Override
    public void onStoragePermissionDenial() {
        BaseLogger.w("Storage permission denied");
        // Request code 1001 ties this dialog to the check in onDialogFinished.
        showFragmentDialog(DialogFactory.buildGoToPermissionSettingsDialogFragment(this,
                1001,
                R.string.image_sensor_need_storage_permission));
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            // Only result code 1 opens the app settings; any other result closes the dialog with
            // no further action.
            if (resultCode == 1) {
                startActivity(IntentUtils.createOpenSettingsIntent(this));
            }
        }
    }

    @Override
    public String getListenerTag() {
        return getClass().getCanonicalName();
    }

    /**
     * Counterpart of onCreate: the extra key here is the one onCreate reads.
     */
    public static Intent newIntent(Context context, SeasonalOverlayData data) {
        final Intent intent = new Intent(context, SeasonalOverlayActivity.class);
        intent.putExtra("SEASONAL_OVERLAY_DATA", data);
        return intent;
    }

    private HashMap<String, String> createAdditionalAnalyticsParameters() {
        final HashMap<String, String> additionalParams = new HashMap<>();

        // A missing selection is reported as an empty string, never null.
        additionalParams.put("Image Path", mLastSelectedSantaPath != null ?
                mLastSelectedSantaPath : "");

        return additionalParams;
    }
}
