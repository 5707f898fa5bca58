/*
 * Supplies energy usage graphs to an EnergyUsageView, reading a recent copy from a disk cache when
 * one exists and otherwise queueing a web request whose result returns through the ModelDelegate
 * callbacks. displayImage is the entry point: it drops any request still pending for the same
 * ImageView, tries getCachedResponse, and on a miss tags the ImageView with the queued request and
 * shows the progress bar. Responses arrive in handleUpdate, which posts decoding and the view
 * update to the UI thread, while doRequestFinished hides the progress bar. Every callback works on
 * the view last passed to displayImage.
 */
package com.lorvirio.alarmmobile.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.EnergyUsageView;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.listener.ModelDelegate;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.EnergyUsageImageRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetEnergyUsageImageResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

import java.io.File;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Downloads bitmaps of energy usage data from a web server, and uses a simple disk cache to
 * avoid re-downloading.
 */
public class EnergyUsageImageDownloader implements ModelDelegate {
	/**
	 * Holds the delegate registry; this instance adds itself in the constructor so request results
	 * reach the callbacks below.
	 */
	private  AlarmApplication mApplication;
	private Context mContext;

	private File mCacheDir;
	/**
	 * Latest view given to displayImage; the callbacks update and hide the progress bar in this
	 * one view only.
	 */
	private EnergyUsageView mEnergyUsageView;
    /**
     * ImageViews whose request is still queued, each tagged with that request so it can be
     * cancelled.
     */
    private ArrayList<ImageView> mImageViewsWithPendingRequests;
    /**
     * Static, so the last decoded bitmap is shared by every instance.
     */
    private static Bitmap sBitmap;
    private IRequestProcessor mRequestProcessor;

	public EnergyUsageImageDownloader(Context context,IRequestProcessor requestProcessor) {
		mContext = context;
		mRequestProcessor = requestProcessor;
        mImageViewsWithPendingRequests = new ArrayList<>();
        // The Context passed in must be the AlarmMobile application object, or this cast throws.
        mApplication = (AlarmMobile)context;
        mApplication.addModelDelegate(this);

        // Store images in cache.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            BaseLogger.i("EnergyUsageImageDownloader will use external storage");
            // External storage gets its own subdirectory, whereas the fallback is the app cache
            // directory itself, so clearCache there deletes every top-level file in it.
            mCacheDir = new File(mContext.getExternalCacheDir(), "EnergyUsageImageCache");
        } else {
            BaseLogger.i("EnergyUsageImageDownloader will use application cache directory");
            mCacheDir = mContext.getCacheDir();
        }

        if (!mCacheDir.exists()) {
            BaseLogger.i("Creating cache directory " + mCacheDir.getAbsolutePath());
            mCacheDir.mkdirs();
        }
	}

	public void displayImage(Activity activity, int reportType, int period, Calendar fromDate, Calendar toDate,
									 Calendar compareToDate, ImageView imageView, ProgressBar progressBar, EnergyUsageView energyUsageView) {

        // Drops any earlier request for this ImageView before a new one is built.
        clearPendingRequests(imageView);

        // Dates are sent in GMT form; getCachedResponse parses the end date back with the same GMT
        // format.
        final String fromDateStr = BaseStringUtils.getGmtDateFormatted(fromDate.getTime());
        final String toDateStr = BaseStringUtils.getGmtDateFormatted(toDate.getTime());
        final String compareFromDateStr = (compareToDate != null) ? BaseStringUtils.getGmtDateFormatted(compareToDate.getTime()) : null;

        // The request carries the device time zone's display name in US English, not its zone ID.
        String timeZoneIDStr = TimeZone.getDefault().getDisplayName(Locale.US);

        // Measured sizes are 0 before the view has been laid out, so the request then carries 0
        // for both.
        final EnergyUsageImageRequest request = new EnergyUsageImageRequest(reportType, period, imageView.getMeasuredHeight(),
                imageView.getMeasuredWidth(), timeZoneIDStr, fromDateStr, toDateStr, compareFromDateStr, mCacheDir, mContext);

        final GetEnergyUsageImageResponse energyUsageImageResponse = getCachedResponse(request);
        mEnergyUsageView = energyUsageView;
        // A cached response counts only with a legend and non-empty image bytes; otherwise a
        // network request is queued.
        if (energyUsageImageResponse != null && energyUsageImageResponse.getLegend() != null &&
                energyUsageImageResponse.getRawBytes().length != 0) {
            energyUsageView.updateGraphAndLegend(
                    BitmapFactory.decodeByteArray(energyUsageImageResponse.getRawBytes(), 0, energyUsageImageResponse.getRawBytes().length),
                    energyUsageImageResponse.getLegend());
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
        else {
            request.setCached(false);
            request.setListener(new BaseModelRequestListener<GetEnergyUsageImageResponse>(request,mApplication));
            // The tag holds the request so clearPendingRequests can find and cancel it later.
            imageView.setTag(request);
            mImageViewsWithPendingRequests.add(imageView);

            mRequestProcessor.queueRequest(request);

            if (progressBar != null) {
                // runOnUiThread runs the change at once when already on the UI thread and
                // otherwise posts it there.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
	}

    private GetEnergyUsageImageResponse getCachedResponse(EnergyUsageImageRequest energyUsageImageRequest) {
        File cacheFile = energyUsageImageRequest.getCacheFile();
        // lastModified is 0 for a missing file, so its date is the epoch and both freshness checks
        // normally fail, giving a miss.
        Date fileModifiedDate = new Date(cacheFile.lastModified());

        DateFormat gmtFormat = BaseStringUtils.GMT_DATE_FORMAT;
        Date levelEndDate;
        try {
            // An unparseable end date counts as a miss.
            levelEndDate = gmtFormat.parse(energyUsageImageRequest.getEndDate());
        } catch (ParseException e) {
            BaseLogger.e(e.getMessage());
            return null;
        }
        // Only use cached file if less than one hour old or if it was modified after the requested end date.
        if (fileModifiedDate.after(new Date((new Date()).getTime() - 3600000L)) ||
                fileModifiedDate.after(levelEndDate)) {
            // Example: a range ending yesterday with a file written this morning passes even if
            // the file is over an hour old, while a range ending tomorrow needs a file younger
            // than 3600000 ms, one hour.
            GetEnergyUsageImageResponse energyUsageImageResponse;
            try {
                FileInputStream fileInputStream = new FileInputStream(cacheFile);
                // Marked cached before extraction; any read or parse failure returns null and the
                // caller fetches again.
                energyUsageImageRequest.setCached(true);
                energyUsageImageResponse = energyUsageImageRequest.doExtractResponseDeprecated(fileInputStream);
            } catch (Exception e) {
                BaseLogger.e(e.getMessage());
                return null;
            }
            return energyUsageImageResponse;
        } else {
            return null;
        }
    }

    private void clearPendingRequests(ImageView imageView) {
        // Cancel any pending requests.
        BaseLogger.i("mImageViewsWithPendingRequests size=" + mImageViewsWithPendingRequests.size());
        // Views are matched by identity; after a removal i steps back so the element that shifted
        // into slot i is still checked.
        for (int i = 0; i < mImageViewsWithPendingRequests.size(); i++) {
            ImageView imageViewCheck = mImageViewsWithPendingRequests.get(i);
            if (imageViewCheck == imageView) {
                // The tag is the request stored by displayImage; clearing it leaves the view with
                // no reference to the cancelled request.
                EnergyUsageImageRequest request = (EnergyUsageImageRequest)imageViewCheck.getTag();
                imageViewCheck.setTag(null);
                BaseLogger.i("Canceling event=");
                request.cancel();
                mImageViewsWithPendingRequests.remove(i);
                i--;
            }
        }
    }

    public synchronized void clearCache() {
        // Forgets pending views without cancelling their requests, then deletes top-level files;
        // listFiles returns null if the directory is gone, hence the check.
        mImageViewsWithPendingRequests.clear();
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    @Override
    public boolean isUpdateRelevant(String requestClassCanonicalName) {
        // Only updates from EnergyUsageImageRequest are accepted, matched by canonical class name.
        return requestClassCanonicalName.equals(EnergyUsageImageRequest.class.getCanonicalName());
    }

    @Override
    public void handlePollingStarted(Bundle requestData) {
        // Starts the analytics timer that handleGetEnergyUsageImageResponse ends on token status
        // 0.
        ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling", "Energy", "Feature Screen",mContext);
    }

    @Override
    public <T extends BaseResponse> void uberPollingSucceeded(T response, Bundle requestData) {

    }

    @Override
    public <T extends BaseResponse> void uberPollingTimedOut(T response, Bundle requestData) {

    }

    @Override
    public void doRequestFinished(Bundle data) {
        // REQUEST_CLASS holds the canonical name of the finished request; other request types are
        // ignored.
        String justUpdatedRequestClass = data.getString("REQUEST_CLASS");
        if (justUpdatedRequestClass.equals(EnergyUsageImageRequest.class.getCanonicalName())) {
            doEnergyUsageImageRequestFinished();
        }
    }

    private void doEnergyUsageImageRequestFinished() {
        if (mEnergyUsageView != null) {
            final ProgressBar progressBar = (ProgressBar)mEnergyUsageView.findViewById(R.id.progress_bar);
            if (progressBar != null) {
                // post queues the hide on the progress bar's UI thread whatever thread finished
                // the request.
                progressBar.post(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    @Override
    public <T extends BaseTokenRequest> void handleNoConnection(T request) {

    }

    @Override
    public void onRetryDialogConfirmed(String requestClassCanonicalName) {

    }


    @Override
    public void onRetryDialogCanceled(String requestClassCanonicalName) {

    }

    @Override
    public <T extends BaseResponse> void handleUpdate(T response, Bundle requestData) {
        // Only image responses are handled, and with no view shown yet the response is dropped.
        if (response instanceof GetEnergyUsageImageResponse) {
            final GetEnergyUsageImageResponse imageResponse = (GetEnergyUsageImageResponse)response;
            if (mEnergyUsageView != null) {
                // Decoding and the view update run on the UI thread through post.
                mEnergyUsageView.post(new Runnable() {
                    @Override
                    public void run() {
                        handleGetEnergyUsageImageResponse(imageResponse);
                    }
                });
            }
        }
    }

    private void handleGetEnergyUsageImageResponse(GetEnergyUsageImageResponse getEnergyUsageImageResponse) {
        BaseLogger.i("Got image from web service");
        // Only a token status of 0 leads to decoding; any other value just hides the progress bar.
        if (getEnergyUsageImageResponse.getTokenStatus() == 0) {
            BaseLogger.i("Size in bytes=" + getEnergyUsageImageResponse.getRawBytes().length);
            // A null bitmap means the bytes could not be decoded, and the view keeps its previous
            // graph.
            sBitmap = BitmapFactory.decodeByteArray(getEnergyUsageImageResponse.getRawBytes(), 0, getEnergyUsageImageResponse.getRawBytes().length);
            if (sBitmap == null) {
                BaseLogger.e("Failed to decode byte array");
            }
            else {
                if (mEnergyUsageView != null) {
                    mEnergyUsageView.updateGraphAndLegend(sBitmap, getEnergyUsageImageResponse.getLegend());
                }
            }
            // Ends the analytics timer whether or not decoding worked.
            ADCAnalyticsUtilsActions.endTimeEventRefresh();
        }
        else {
            if (mEnergyUsageView != null) {
                final ProgressBar progressBar = (ProgressBar) mEnergyUsageView.findViewById(R.id.progress_bar);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }
}
