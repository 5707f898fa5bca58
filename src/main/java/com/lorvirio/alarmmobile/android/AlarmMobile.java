/*
 * Builds the app's shared services when the process starts, then acts as the hub between the
 * network layer, the model cache and UI listeners. onCreate runs in a fixed order: Firebase setup
 * comes before super.onCreate, then logging and crash reporting, then the session preferences are
 * created and restored before anything reads them, and only after that are the request processor,
 * the model and polling managers, and location tracking built. Responses go from the request
 * processor into cacheResponse and the ModelManager. Session-level events are re-posted to the
 * main thread and fanned out to a snapshot of the registered AlarmDelegates, while geofence
 * results reach GeoFenceDelegates filtered by the REQUEST_CLASS bundle key. clearSession tears
 * down per-login state, and a foreground-activity counter with a delayed check marks the task as
 * backgrounded and deletes .mov files.
 */
package com.lorvirio.alarmmobile.android;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.collection.ArraySet;

import com.lorvirio.alarmmobile.android.analytics.FirebaseAnalyticsLogger;
import com.lorvirio.alarmmobile.android.database.BaseSessionInfoRestorationManager;
import com.lorvirio.alarmmobile.android.database.CameraPreferencesAdapter;
import com.lorvirio.alarmmobile.android.database.LocalCameraSettingsManager;
import com.lorvirio.alarmmobile.android.database.LocalePreferencesAdapter;
import com.lorvirio.alarmmobile.android.database.SessionInfoAdapter;
import com.lorvirio.alarmmobile.android.database.SessionInfoPreferencesAdapter;
import com.lorvirio.alarmmobile.android.database.SessionInfoRestorationManager;
import com.lorvirio.alarmmobile.android.database.SessionRestorationFailureListener;
import com.lorvirio.alarmmobile.android.database.TvSessionInfoRestorationManager;
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryFiltersPreferencesAdapter;
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider;
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager;
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.permissions.AmbientCareReceiverPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverData;
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverPermissions;
import com.lorvirio.alarmmobile.android.feature.analytics.businessobject.ThirdPartyAnalyticsAuthStatusEnum;
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.database.CallerIDSharedPreferences;
import com.lorvirio.alarmmobile.android.feature.commandtimeout.util.LocalPollingTimeoutNotification;
import com.lorvirio.alarmmobile.android.feature.geoservices.service.LocationService;
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.FenceCrossedRequest;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetAllFencesRequest;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.database.ShortcutPreferencesAdapter;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.NfcState;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsSettingsRepository;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.MobileCredentialsSettingsRepositoryProvider;
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidNfcStateDetector;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.AlarmRingtoneManager;
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.ApptentiveClient;
import com.lorvirio.alarmmobile.android.feature.optional.wavelynx.WaveLynxServicesManager;
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleManagerDependencyProvider;
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager;
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager;
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManagerDependencyProvider;
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard;
import com.lorvirio.alarmmobile.android.manager.UberPollingManager;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.tv.util.TvPreferencesHelper;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig;
import com.lorvirio.alarmmobile.android.util.AlarmException;
import com.lorvirio.alarmmobile.android.util.AlarmLogger;
import com.lorvirio.alarmmobile.android.util.AlarmLoggerWrapper;
import com.lorvirio.alarmmobile.android.util.BrandingManager;
import com.lorvirio.alarmmobile.android.util.CrashReporter;
import com.lorvirio.alarmmobile.android.util.EnergyUsageImageDownloader;
import com.lorvirio.alarmmobile.android.util.ImageLoader;
import com.lorvirio.alarmmobile.android.util.ImageUrl;
import com.lorvirio.alarmmobile.android.util.LeakUtils;
import com.lorvirio.alarmmobile.android.util.ModelManager;
import com.lorvirio.alarmmobile.android.util.ModelManagerListener;
import com.lorvirio.alarmmobile.android.util.PresenterCache;
import com.lorvirio.alarmmobile.android.util.PushNotificationManager;
import com.lorvirio.alarmmobile.android.util.UberPollingAnalyticsManager;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.VersionUtils;
import com.lorvirio.alarmmobile.android.util.compositelogger.CompositeAnalyticsLoggerHelper;
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils;
import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmDelegate;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseLoginRequestListener;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.listener.ModelDelegate;
import com.lorvirio.alarmmobile.android.webservice.listener.SeamlessLoginRequestListener;
import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilder;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SendTwoFactorCodeResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SubmitTwoFactorChallengeCodeResponse;
import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem;
import com.lorvirio.alarmmobile.android.websocket.SocketSessionInitializer;
import com.lorvirio.alarmmobile.core.AlarmLifeCycleHandler;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.client.RequestProcessorClient;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.geoservices.GeoServicesClient;
import com.lorvirio.alarmmobile.geoservices.GeofenceManager;
import com.lorvirio.alarmmobile.geoservices.database.GeoServicesAdapter;
import com.lorvirio.alarmmobile.geoservices.listener.GeoFenceDelegate;
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.FirebasePerformance;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.java.truelicense.obfuscate.ObfuscatedString;

import optional.ApptentiveClientImpl;
import optional.WaveLynxServicesManagerImpl;

/**
 * Plays four parts at once: the process Application, the app-wide AlarmApplication facade, the
 * client the request processor calls back into, and the client the geofencing code calls back
 * into. It also receives the results of session restoration.
 */
public class AlarmMobile extends Application implements AlarmApplication, RequestProcessorClient, GeoServicesClient, SessionRestorationFailureListener {
    /**
     * Set in onCreate, so getApplicationInstance and getContext return null, or fail, if used
     * before the platform has called onCreate.
     */
    private static AlarmMobile sApplicationInstance;
    /**
     * Reset to false on each process start by the constructor, and only read or written through
     * the wasUserWarned and setUserWarned accessor pair.
     */
    private boolean mUserWarnedAboutGooglePlayService;

    /**
     * Fixed to 783 in onCreate rather than read from the package manager; getVersionCode returns
     * it.
     */
    private int mVersionCode;
    private String mVersionName;
    /**
     * Queue that sends web requests; setRequestProcessor replaces it together with the energy
     * usage downloader, so both always share one processor.
     */
    private IRequestProcessor mRequestProcessor;
    /**
     * Holds cached responses and the ModelDelegate listeners; most model notification methods
     * below only forward to it.
     */
    private ModelManager mModelManager;
    private UberPollingManager mUberPollingManager;
    private SessionInfoAdapter mSessionInfoAdapter;
    /**
     * Listeners for session-wide events; as a HashSet, registering the same delegate twice keeps
     * one entry. It is changed only on the main thread, where addAlarmDelegate and
     * removeAlarmDelegate assert they run, and is read only inside runnables posted to that same
     * thread.
     */
    private Set<AlarmDelegate> mAlarmDelegates;
    /**
     * Kept free of duplicates by the contains check in addGeoFenceDelegate, so registration order
     * decides notification order.
     */
    private ArrayList<GeoFenceDelegate> mGeoFenceDelegates;
    /**
     * Dashboard card fragments in insertion order; getDashboardCardFragment returns the first one
     * with a matching type.
     */
    private List<ReorderableCard> mDashboardCards;
    private IMultiSystemAccessManager mMsaManager;
    private BrandingManager mBrandingManager;
    private LocalCameraSettingsManager mLocalCameraSettingsManager;
    private LocalePreferencesAdapter mLocalePreferencesAdapter;
    private ShortcutPreferencesAdapter mShortcutPreferencesAdapter;
    private AlarmRingtoneManager mAlarmRingtoneManager;
    /**
     * Starts false and is set back to false by addActivity; only checkIfBackground sets it to
     * true, and only once the foreground count is still zero when the delayed check runs.
     */
    private boolean mTaskInBackground;
    private boolean mSleeping;
    /**
     * While true, shouldDeferRequest returns true. notifyChallengeCodeRequired sets it, and it is
     * cleared by a Tfa response with status 0 or by clearSession.
     */
    private boolean mTfaInProgress;
    /**
     * -1 is the value onCreate uses to mean that no Tfa customer is set.
     */
    private int mTfaCustomerId;
    private String mTfaInstructions;
    private boolean mCanRequestNewTfaCode;
    private boolean mCustomerChanged;
    private boolean mShowGreeting;
    /**
     * Changed only by addActivity and removeActivity, with no clamping, so the two calls must be
     * paired. An extra removeActivity leaves it at -1, and the == 0 test in checkIfBackground then
     * fails until another addActivity brings it back.
     */
    private int mForegroundActivities;
    /**
     * Created lazily by getCallerIdSharedPrefs, which clearSession also goes through, so read it
     * only via that getter.
     */
    private CallerIDSharedPreferences mCallerIdSharedPrefs;
    /**
     * Created lazily by its getter on first use; clearSession reaches it through the getter as
     * well.
     */
    private SavedFiltersProvider mActivityHistoryFiltersPreferencesAdapter;

    /**
     * Rebuilt on every setRequestProcessor call and cleared in onTerminate and clearSession.
     */
    private EnergyUsageImageDownloader mEnergyUsageImageDownloader;
    /**
     * True only while the GeofenceManager path is running. False covers both "nothing running" and
     * "legacy LocationService running", which is why stopLocationService stops the LocationService
     * whenever this is false.
     */
    private boolean mGeofencingServiceStarted;
    /**
     * Created in onCreate; receives the poll list each time polling times out.
     */
    private LocalPollingTimeoutNotification mLocalPollingTimeoutNotification;

    /**
     * Built in the constructor because it needs no Context; its methods only reach the outer
     * instance when they are called.
     */
    private UrlBuilder mUrlBuilder;

    /**
     * Null until setSeamlessLoginRequestListener is called, which is why clearSession checks it
     * before use.
     */
    private SeamlessLoginRequestListener mSeamlessLoginRequestListener = null;

    /**
     * Bound to the main looper, so posts from any thread run on the main thread. It drives the
     * delegate fan-outs, the debounced background check and the post, postDelayed and
     * removeCallbacks passthroughs.
     */
    private final Handler mUiThreadHandler = new Handler(Looper.getMainLooper());

    private long mCurrentCancelVerifyAlarmCountdownTime;
    /**
     * Created in onCreate before session restoration, so it exists by the time restoration or any
     * TV code reads it.
     */
    private TvPreferencesHelper mTvPreferencesHelper;
    /**
     * Stays null unless enableMobileCredentialNfcServiceIfNeeded finds every one of its conditions
     * met.
     */
    private WaveLynxServicesManager waveLynxServicesManager;

    /**
     * Sets only fields that need no Context; anything that needs the Application context waits
     * until onCreate.
     */
    public AlarmMobile() {
        super();
        mShowGreeting = false;
        mGeofencingServiceStarted = false;
        mUrlBuilder = new UrlBuilderImpl();
        mUserWarnedAboutGooglePlayService = false;
    }

    /**
     * Chooses the TV or the regular restoration manager by device type and runs it, passing this
     * both as the context holder and as the outcome listener. The cast holds because onCreate
     * creates mSessionInfoAdapter as a SessionInfoPreferencesAdapter just before calling here, and
     * getContext only works because sApplicationInstance was set a line earlier.
     */
    private void attemptToRestoreSessionInfoPreferences() {
        BaseSessionInfoRestorationManager sessionInfoRestorationManager;

        if (BaseVersionUtils.isTvDevice(getContext())) {
            sessionInfoRestorationManager = new TvSessionInfoRestorationManager(this, this, (SessionInfoPreferencesAdapter) mSessionInfoAdapter);
        } else {
            sessionInfoRestorationManager = new SessionInfoRestorationManager(this, this, (SessionInfoPreferencesAdapter) mSessionInfoAdapter);
        }

        sessionInfoRestorationManager.attemptToRestoreSessionInfoPreferences();
    }

    @Override
    public void onCreate() {
        // Runs first, ahead of super.onCreate and ahead of the push notification and Firebase
        // analytics initialisers further down this method.
        initializeFirebaseInstance();

        super.onCreate();
        // Crash reporting and logging are started before the remaining steps, so failures in those
        // steps can be reported and logged.
        CrashReporter.init(this);
        AlarmLogger.init();
        BaseLogger.i("------------------------------- Application com.lorvirio.alarmmobile.android.moni --------------------------------");

        AlarmVideoLogger.init(new AlarmLoggerWrapper());

        // Must stay ahead of attemptToRestoreSessionInfoPreferences and RequestProcessorFactory,
        // since both call getContext, which reads this static field.
        sApplicationInstance = this;
        mSessionInfoAdapter = new SessionInfoPreferencesAdapter(this);
        mTvPreferencesHelper = new TvPreferencesHelper(this);
        // Restoration runs right after the adapter is created and before any step below reads the
        // installation id, the Tfa id or the geofence password from it.
        attemptToRestoreSessionInfoPreferences();

        CrashReporter.initExtraProperties(this);

        // The holder is local and is not kept after onCreate; init receives this Application.
        final AppInstanceHolder appInstanceHolder = new AppInstanceHolder();
        appInstanceHolder.init(this);

        LeakUtils.setupLeakDetection(false);

        PushNotificationManager.init(this);
        ADCAnalyticsUtils.init(this);

        FirebaseAnalyticsLogger.INSTANCE.init(this);
        // The Msa manager must exist before clearSession, restoreShortcuts,
        // startStopAmbientService and getSelectedCustomerId can use it.
        mMsaManager = new MultiSystemAccessManager();
        // Version code and name are fixed literals here.
        mVersionCode = 783;
        mVersionName = "4.21.17";
        setUncaughtExceptionHandler();
        mAlarmDelegates = new HashSet<>();
        mGeoFenceDelegates = new ArrayList<>();
        mDashboardCards = new ArrayList<>();
        // setModelManager must stay ahead of setupApptentive further down, because that method
        // calls addModelDelegate, which forwards to mModelManager.
        setModelManager(new ModelManager(this, new ArraySet<>()));
        setUberPollingManager(new UberPollingManager(this));
        // The async processor targets the configured server URL; setRequestProcessor also creates
        // the energy image downloader that onTerminate and clearSession later clear.
        setRequestProcessor(new RequestProcessorFactory(getContext(), AlarmMobileSettings.getServerUrl(), this).buildAsyncRequestProcessor());

        GoogleSignInManager.INSTANCE.init(this, new GoogleManagerDependencyProvider());
        NestPropertiesManager.INSTANCE.init(this, new NestPropertiesManagerDependencyProvider());

        mLocalePreferencesAdapter = new LocalePreferencesAdapter(this);
        mShortcutPreferencesAdapter = new ShortcutPreferencesAdapter(this);
        mBrandingManager = new BrandingManager(this);
        mLocalCameraSettingsManager = new LocalCameraSettingsManager(new CameraPreferencesAdapter(this));

        setupApptentive();

        // Generate an arbitrary installation UID if it needs one
        if (mSessionInfoAdapter.getInstallationUid().equals("")) {
            // The backup manager is told the data changed only when a new installation id is
            // created; the new Tfa id below does not trigger a backup notification.
            mSessionInfoAdapter.setInstallationUid(UUID.randomUUID().toString());
            BackupManager backupManager = new BackupManager(this);
            backupManager.dataChanged();
        }

        // Generate an arbitrary TfaUid if it needs one
        if (mSessionInfoAdapter.getTfaUid().equals("")) {
            // As with the installation id, an empty stored value counts as missing, so an id is
            // created once and then kept. clearSession does not clear either id.
            mSessionInfoAdapter.setTfaUid(UUID.randomUUID().toString());
        }

        // Placed after the session adapter exists, because startLocationService reads the geofence
        // password through getGeoServicesAdapter; its boolean result is ignored here.
        startLocationService();

        // Clear the selected thermostat and dashboard position
        mSessionInfoAdapter.clearSelectedThermostat();
        mSessionInfoAdapter.clearDashboardPosition();

        // Tfa state starts cleared, with -1 as the customer id and an empty instruction string; a
        // new code may be requested until a challenge says otherwise.
        mSleeping = false;
        mTfaInProgress = false;
        mTfaCustomerId = -1;
        mTfaInstructions = "";
        mCanRequestNewTfaCode = true;
        mForegroundActivities = 0;

        mLocalPollingTimeoutNotification = new LocalPollingTimeoutNotification(this);

        // From here on, AlarmLifeCycleHandler receives every activity lifecycle event in the
        // process.
        registerActivityLifecycleCallbacks(new AlarmLifeCycleHandler());

        setupTheme();
        // Runs last; any exception inside it is caught and logged, so a failure here does not stop
        // startup.
        enableMobileCredentialNfcServiceIfNeeded();
    }

    private void setupTheme() {
        // Force light mode for all users
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Enables the NFC credential service only when the detected state is anything other than
     * NFC_NOT_SUPPORTED, the stored settings prefer NFC, and a credential is stored. Any exception
     * from detection, the repository or the service is logged and ignored.
     */
    private void enableMobileCredentialNfcServiceIfNeeded() {
        try {
            AndroidNfcStateDetector detector = new AndroidNfcStateDetector(this);
            NfcState nfcState = detector.detect();
            if (nfcState != NfcState.NFC_NOT_SUPPORTED) {
                MobileCredentialsSettingsRepositoryProvider repositoryProvider =
                        new MobileCredentialsSettingsRepositoryProvider(this);
                CredentialsSettingsRepository credentialsSettingsRepository = repositoryProvider.getCredentialsSettingsRepository();
                // Both conditions are needed: preferring NFC without a stored credential, or the
                // reverse, leaves the service off and the manager field null.
                if (credentialsSettingsRepository.preferNfc() && credentialsSettingsRepository.getCredential() != null) {
                    waveLynxServicesManager = new WaveLynxServicesManagerImpl(this);
                    waveLynxServicesManager.enableNfcService();
                    BaseLogger.d("Nfc Service is now enabled");
                }
            }
        } catch (Exception e) {
            BaseLogger.e(e, "Could not enable NFC Mobile Credential service");
        }
    }

    @Override
    public Context getContext() {
        // Goes through the static instance rather than this, so it works only after onCreate has
        // assigned sApplicationInstance.
        return AlarmMobile.getApplicationInstance().getApplicationContext();
    }

    /**
     * Empties the shared presenter cache when one exists; a null instance means there is nothing
     * to clear. clearSession calls it on logout.
     */
    public void clearPresenterCache() {

        PresenterCache presenterCache = PresenterCache.getInstance();

        if (presenterCache != null) {

            presenterCache.clear();
        }
    }

    @Override
    public void onTerminate() {
        // On real devices the platform does not call onTerminate, so these queue and cache clears
        // cannot be relied on when the process dies.
        mRequestProcessor.clearQueue();
        ImageLoader.clearCache(this);
        mEnergyUsageImageDownloader.clearCache();
        super.onTerminate();
    }

    /**
     * Returns true when some form of location tracking was started. That requires activity and
     * location permissions plus a stored geofence password; a running GeofenceManager is torn down
     * first so it is not set up twice. Example: with permissions granted, a password stored and
     * Play services out of date, LocationService is started, the flag stays false and the method
     * returns true. With no password it returns false, although a GeofenceManager that was running
     * has still been stopped.
     */
    @Override
    public boolean startLocationService() {
        if (LocationRequestFragmentHelper.userHasGrantedActivityPermission(this) && LocationRequestFragmentHelper.userHasGrantedLocationPermission(this)) {
            if (mGeofencingServiceStarted) {
                stopLocationService();
            }
            if (getGeoServicesAdapter().getGeoFencePassword() != null) {
                // Make sure Google Play Services are available
                if (BaseVersionUtils.playServicesUpToDate(this)) {
                    BaseLogger.i("Google Play services is available. Starting Geofencing service");
                    // The geofence path gets its own geo-sync request processor, separate from
                    // mRequestProcessor, so requests from it do not share the main queue and are
                    // not affected when clearSession empties that queue.
                    IRequestProcessor requestProcessor = new RequestProcessorFactory(getContext(), AlarmMobileSettings.getServerUrl(), this).buildGeoSyncRequestProcessor();
                    GeofenceManager.getInstance().init(this, requestProcessor);
                    mGeofencingServiceStarted = true;
                } else {
                    BaseLogger.i("Google Play services is not available. Starting legacy location service");
                    startService(new Intent(this, LocationService.class));
                    mGeofencingServiceStarted = false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the teardown from the flag: GeofenceManager.destroy when it is true, otherwise
     * stopService on LocationService, which also runs when nothing was started. The flag ends
     * false either way.
     */
    public void stopLocationService() {
        BaseLogger.i("Stopping location service");
        if (mGeofencingServiceStarted) {
            GeofenceManager.getInstance().destroy();
        } else {
            stopService(new Intent(this, LocationService.class));
        }
        mGeofencingServiceStarted = false;
    }

    @Override
    public IRequestProcessor getRequestProcessor() {
        return mRequestProcessor;
    }

    /**
     * Replacing the processor also replaces the energy usage downloader, so a downloader fetched
     * earlier from getEnergyUsageImageDownloader still uses the old processor.
     */
    public void setRequestProcessor(IRequestProcessor requestProcessor) {
        mRequestProcessor = requestProcessor;
        mEnergyUsageImageDownloader = new EnergyUsageImageDownloader(this, requestProcessor);
    }

    public void setModelManager(ModelManager modelManager) {
        mModelManager = modelManager;
    }

    public void setUberPollingManager(UberPollingManager uberPollingManager) {
        mUberPollingManager = uberPollingManager;
    }

    public EnergyUsageImageDownloader getEnergyUsageImageDownloader() {
        return mEnergyUsageImageDownloader;
    }

    /**
     * The token must be stored first, because restoreShortcuts does nothing while the stored token
     * is null or empty.
     */
    public void setSeamlessLoginTokenAndRestoreShortcuts(String token) {
        mSessionInfoAdapter.setSeamlessLoginToken(token);
        restoreShortcuts();
    }

    public SeamlessLoginRequestListener getSeamlessLoginRequestListener() {
        return mSeamlessLoginRequestListener;
    }

    @Override
    public int getVersionCode() {
        return mVersionCode;
    }

    @Override
    public SessionInfoAdapter getSessionInfoAdapter() {
        return mSessionInfoAdapter;
    }

    public LocalePreferencesAdapter getLocalePreferencesAdapter() {
        return mLocalePreferencesAdapter;
    }

    public ShortcutPreferencesAdapter getShortcutPreferencesAdapter() {
        return mShortcutPreferencesAdapter;
    }

    @Override
    public BrandingManager getBrandingManager() {
        return mBrandingManager;
    }

    @Override
    public LocalCameraSettingsManager getLocalCameraSettingsManager() {
        return mLocalCameraSettingsManager;
    }

    @Override
    public boolean isTaskInBackground() {
        return mTaskInBackground;
    }

    public boolean isSleeping() {
        return mSleeping;
    }

    public void setSleeping(boolean sleeping) {
        mSleeping = sleeping;
    }

    public boolean isTfaInProgress() {
        return mTfaInProgress;
    }

    public void setTfaInProgress(boolean tfaInProgress) {
        mTfaInProgress = tfaInProgress;
    }

    public int getTfaCustomerId() {
        return mTfaCustomerId;
    }

    public void setTfaCustomerId(int tfaCustomerId) {
        mTfaCustomerId = tfaCustomerId;
    }

    public String getTfaInstructions() {
        return mTfaInstructions;
    }

    public void setTfaInstructions(String tfaInstructions) {
        mTfaInstructions = tfaInstructions;
    }

    public boolean canRequestNewTfaCode() {
        return mCanRequestNewTfaCode;
    }

    public void setCanRequestNewTfaCode(boolean canRequestNewTfaCode) {
        mCanRequestNewTfaCode = canRequestNewTfaCode;
    }

    @Override
    public TvPreferencesHelper getTvPreferencesHelper() {
        return mTvPreferencesHelper;
    }

    /**
     * Nest properties are always cleared; the Google token is cleared only when an account is
     * signed in.
     */
    private void clearGoogleNestTokens() {
        NestPropertiesManager.INSTANCE.clearNestProperties();

        if(GoogleSignInManager.INSTANCE.isSignedIntoGoogleAccount()){
            GoogleSignInManager.INSTANCE.clearGoogleSignInToken();
        }
    }

    /**
     * Tears down all per-login state in one pass: ambient service, Google and Nest tokens, request
     * queue and session, image, presenter, factory and model caches, polling, Msa state, stored
     * login and passcode data, and launcher shortcuts. It then broadcasts a logout and resets Tfa,
     * filters, socket, analytics and performance collection. Installation and Tfa ids survive.
     */
    @Override
    public void clearSession() {
        BaseLogger.d("cleared session");

        AmbientManager.getInstance(this).stopAmbientService();

        clearGoogleNestTokens();

        // Empties the queue and the processor's session together; isUserLoggedIn reads its session
        // token from this same processor.
        mRequestProcessor.clearQueueAndSession();
        ImageLoader.clearCache(this);
        mEnergyUsageImageDownloader.clearCache();
        clearPresenterCache();
        PresentableFactoryUtils.clearFactorySingletonInstances();

        // With the seamless token gone, restoreShortcuts does nothing until
        // setSeamlessLoginTokenAndRestoreShortcuts stores a new one.
        mSessionInfoAdapter.clearSeamlessLoginToken();
        mSessionInfoAdapter.clearUnitDescription();
        mSessionInfoAdapter.clearPanelType();
        mSessionInfoAdapter.clearCustomerId();
        mSessionInfoAdapter.clearCarSelected();

        mModelManager.clearCache();
        mUberPollingManager.cancelPolling();
        mMsaManager.clear();

        mSessionInfoAdapter.clearPasscode();
        mSessionInfoAdapter.clearPasscodeAttempts();
        mSessionInfoAdapter.clearBiometricsEnabled();

        // Shortcuts are disabled only after the token is cleared, so nothing re-enables them until
        // a new login stores a token.
        disableShortcuts();
        sendLogOutBroadCast();

        // Only the in-progress flag, which drives shouldDeferRequest, is reset; the Tfa customer
        // id and instructions keep their last values.
        mTfaInProgress = false;

        if (mSeamlessLoginRequestListener != null) {
            mSeamlessLoginRequestListener.clearLastResponse();
        }

        ApptentiveClientImpl.INSTANCE.clearCustomPersonData();

        getCallerIdSharedPrefs().storeSavedContactUri("");
        getActivityHistoryFiltersPreferencesAdapter().clearDateRange();
        getActivityHistoryFiltersPreferencesAdapter().clearEventTypes();
        getActivityHistoryFiltersPreferencesAdapter().clearTabId();
        SocketSessionInitializer.getInstance().stop();

        ADCAnalyticsUtils.setDisableForLocation(ThirdPartyAnalyticsAuthStatusEnum.DISABLED_DUE_TO_NULL_OR_ERROR);

        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(false);
    }

    @Override
    public void onSessionRestorationAttempt() {
        BaseLogger.w("SessionInfoPreferences restoration attempt");
    }

    @Override
    public void onSessionRestorationSuccess() {
        BaseLogger.w("SessionInfoPreferences restoration succeeded");
    }

    /**
     * All three restoration outcomes are only logged, at warning level, so startup goes on with
     * whatever the adapter holds.
     */
    @Override
    public void onSessionRestorationFailure(Exception e) {
        BaseLogger.w(e, "SessionInfoPreferences restoration failed");
    }

    /**
     * Needs API level Nougat MR1 or higher, where ShortcutManager exists, plus a non-empty
     * seamless login token. It hands every customer id of the current session to the shortcut
     * adapter.
     */
    public void restoreShortcuts() {
        if (BaseVersionUtils.isVersionAtLeastNougatMr1()) {
            if (!BaseStringUtils.isNullOrEmpty(mSessionInfoAdapter.getSeamlessLoginToken())) {
                mShortcutPreferencesAdapter.restoreShortcuts(this, mMsaManager.getAllCustomerIdsForCurrentSession());
            }
        }
    }

    /**
     * Gathers the ids of both the dynamic and the pinned shortcuts and disables them in one call;
     * below Nougat MR1 it does nothing.
     */
    public void disableShortcuts() {
        if (BaseVersionUtils.isVersionAtLeastNougatMr1()) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            List<ShortcutInfo> shortcuts = new ArrayList<>();
            shortcuts.addAll(shortcutManager.getDynamicShortcuts());
            shortcuts.addAll(shortcutManager.getPinnedShortcuts());
            List<String> shortcutIds = new ArrayList<>();
            for (ShortcutInfo info : shortcuts) {
                shortcutIds.add(info.getId());
            }
            shortcutManager.disableShortcuts(shortcutIds);
        }
    }

    /**
     * An explicit intent aimed at UserAccountChangeReceiver with the logout action, so the
     * broadcast is delivered to that component.
     */
    private void sendLogOutBroadCast() {
        Intent intent = new Intent(getContext(), UserAccountChangeReceiver.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.lorvirio.alarmmobile.android.LOGGED_OUT");
        sendBroadcast(intent);
    }

    @Override
    public void addModelDelegate(ModelDelegate delegate) {
        mModelManager.addDelegate(delegate);
    }

    @Override
    public void removeModelDelegate(ModelDelegate delegate) {
        mModelManager.removeDelegate(delegate);
    }

    @Override
    public void notifyPollingStarted(Bundle bundle){
        mModelManager.notifyPollingStarted(bundle);
    }

    @Override
    public <T extends BaseResponse> void notifyModelDelegates(T response,
                                                              Bundle requestArgs) {
        // The response processes itself against the model manager before any ModelDelegate is told
        // about it.
        cacheResponse(response);
        mModelManager.notifyModelUpdated(response, requestArgs);
    }

    @Override
    public <T extends BaseResponse> void notifyUberPollingSucceeded(T response,
                                                                    Bundle requestArgs) {
        mModelManager.notifyUberPollingSucceeded(response, requestArgs);
    }

    @Override
    public <T extends BaseResponse> void notifyUberPollingTimedOut(T response,
                                                                   Bundle requestArgs, ArrayList<? super UberPollItem> pollList) {
        // Besides reaching the model delegates, the timeout hands the poll list to the local
        // timeout notification, which is its only route to that object.
        mModelManager.notifyUberPollingTimedOut(response, requestArgs);
        mLocalPollingTimeoutNotification.handleCommandTimeoutResponse(pollList);
    }

    public <T extends BaseTokenRequest> void notifyNoConnection(T request) {
        mModelManager.notifyNoConnection(request);
    }

    @Override
    public void doRequestFinished(Bundle bundle){
        mModelManager.doRequestFinished(bundle);
    }

    public void notifyOnRetryDialogCanceled(String className) {
        mModelManager.notifyOnRetryDialogCanceled(className);
    }

    public void notifyOnRetryDialogConfirmed(String className) {
        mModelManager.notifyOnRetryDialogConfirmed(className);
    }

    @Override
    public <T extends BaseResponse> void cacheResponse(T response) {
        // The response applies itself through its own process method. A new
        // MultiSystemAccessManager is created on every call, rather than passing mMsaManager.
        response.process(this, mModelManager, new MultiSystemAccessManager());
    }

    @Override
    public <T extends BaseResponse> T getCachedResponse(
            Class<T> responseClass) {
        return mModelManager.getCachedResponse(responseClass);
    }

    @Override
    public <T extends BaseResponse, U extends BaseResponse, V extends BaseTokenRequest<U>> T getCachedResponse(
            Class<T> responseClass, V request) {
        // On a hit, the cached object is returned and nothing is queued. On a miss, null is
        // returned at once and the request is queued, getting a BaseModelRequestListener if it has
        // none, so the result arrives later through the model delegates rather than as this return
        // value. Calling again before completion hands the request to queueRequest a second time.
        T response = getCachedResponse(responseClass);
        if (response == null) {

            if (request.getListener() == null) {
                BaseModelRequestListener<U> listener = new BaseModelRequestListener<U>(request, this);
                request.setListener(listener);
            }

            getRequestProcessor().queueRequest(request);
        }
        return response;
    }

    @Override
    public <T extends BaseResponse> void clearCachedResponse(
            Class<T> responseClass) {
        mModelManager.clearCachedResponse(responseClass);
    }

    @Override
    public <T extends BaseResponse> boolean shouldRefreshCachedResponse(
            Class<T> responseClass) {
        return mModelManager.shouldRefreshCachedResponse(responseClass);
    }

    @Override
    public <T extends BaseResponse> void invalidateCachedResponse(
            Class<T> responseClass) {
        mModelManager.invalidateCachedResponse(responseClass);
    }

    public void clearCache() {
        mModelManager.clearCache();
    }

    @Override
    public void isUpdateRelevant(String requestClass, ModelManagerListener listener) {
        mModelManager.isUpdateRelevant(requestClass, listener);
    }

    @Override
    public void addAlarmDelegate(AlarmDelegate delegate) {
        // The main-thread assertion keeps every change to the set on the thread where the posted
        // fan-out runnables iterate it.
        Utils.assertMainThread();
        mAlarmDelegates.add(delegate);
    }

    @Override
    public void removeAlarmDelegate(AlarmDelegate delegate) {
        Utils.assertMainThread();
        mAlarmDelegates.remove(delegate);
    }

    @Override
    public void notifySessionExpired() {
        // May be called from any thread; the fan-out is posted to the main thread. The set is
        // copied first, so a delegate that removes itself during its callback does not disturb the
        // iteration.
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<AlarmDelegate> delegates = new ArrayList<>();
                for (AlarmDelegate ad : mAlarmDelegates) {
                    delegates.add(ad);
                }
                for (AlarmDelegate a : delegates) {
                    a.notifySessionExpired();
                }
            }
        });
    }

    @Override
    public void notifyInsufficientPermissions() {
        // Same posted fan-out over a copy of the delegates; no state is changed here.
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<AlarmDelegate> delegates = new ArrayList<>();
                for (AlarmDelegate ad : mAlarmDelegates) {
                    delegates.add(ad);
                }
                for (AlarmDelegate a : delegates) {
                    a.notifyInsufficientPermissions();
                }
            }
        });
    }

    @Override
    public void notifyServerError() {
        // Posted fan-out over a copy; the notification carries no details about the error.
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<AlarmDelegate> delegates = new ArrayList<>();
                for (AlarmDelegate ad : mAlarmDelegates) {
                    delegates.add(ad);
                }
                for (AlarmDelegate a : delegates) {
                    a.notifyServerError();
                }
            }
        });
    }

    @Override
    public void notifyVersionTooOld(final String newVersionDownloadUrl) {
        // The download URL is captured as a final value and passed unchanged to each delegate on
        // the main thread.
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<AlarmDelegate> delegates = new ArrayList<>();
                for (AlarmDelegate ad : mAlarmDelegates) {
                    delegates.add(ad);
                }
                for (AlarmDelegate a : delegates) {
                    a.notifyVersionTooOld(newVersionDownloadUrl);
                }
            }
        });
    }

    @Override
    public <T extends BaseTokenRequest> void notifyUnexpectedError(final T request) {
        // The failed request is captured and handed to each delegate, so delegates can tell which
        // request failed.
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<AlarmDelegate> delegates = new ArrayList<>();
                for (AlarmDelegate ad : mAlarmDelegates) {
                    delegates.add(ad);
                }
                for (AlarmDelegate a : delegates) {
                    a.notifyUnexpectedError(request);
                }
            }
        });
    }

    @Override
    public void doRequestFinished(){
        // A no-argument overload that tells AlarmDelegates; the Bundle overload above goes to the
        // model manager instead.
        mUiThreadHandler.post(new Runnable(){
            @Override
            public void run() {
                ArrayList<AlarmDelegate> delegates = new ArrayList<>();
                for (AlarmDelegate ad : mAlarmDelegates) {
                    delegates.add(ad);
                }
                for(AlarmDelegate a : delegates) {
                    a.doRequestFinished();
                }
            }
        });
    }

    /**
     * Posted fan-out of the message over a copy; it does not touch the Tfa flags.
     */
    public void notifyTfaError(final String message) {
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<AlarmDelegate> delegates = new ArrayList<>();
                for (AlarmDelegate ad : mAlarmDelegates) {
                    delegates.add(ad);
                }
                for (AlarmDelegate a : delegates) {
                    a.notifyTfaError(message);
                }
            }
        });
    }

    @Override
    public void notifyChallengeCodeRequired(final int customerId, final String instructions, final boolean verificationNeeded) {
        // Tfa state is recorded synchronously, before posting, so shouldDeferRequest is already
        // true and the queue is paused before any delegate runs. verificationNeeded becomes the
        // can-request-new-code flag.
        setTfaCustomerId(customerId);
        setTfaInstructions(instructions);
        setTfaInProgress(true);
        setCanRequestNewTfaCode(verificationNeeded);

        mRequestProcessor.pauseQueueForTfa();

        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<AlarmDelegate> delegates = new ArrayList<>();
                for (AlarmDelegate ad : mAlarmDelegates) {
                    delegates.add(ad);
                }
                for (AlarmDelegate a : delegates) {
                    a.notifyChallengeCodeRequired(customerId, instructions, verificationNeeded);
                }
            }
        });

    }

    @Override
    public void notifyTwoFactorResponseStatus(final SubmitTwoFactorChallengeCodeResponse tfaResponse, final String instructions, final int customerId, final boolean verificationNeeded) {
        // Status 0 ends Tfa: the flag clears and the paused queue is restored. Any other status,
        // such as 1, leaves requests deferred. Delegates are told in every case.
        if (tfaResponse.getTwoFactorStatus() == 0) {
            setTfaInProgress(false);

            mRequestProcessor.restoreQueueFromTfa();
        }

        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<AlarmDelegate> delegates = new ArrayList<>();
                for (AlarmDelegate ad : mAlarmDelegates) {
                    delegates.add(ad);
                }
                for (AlarmDelegate a : delegates) {
                    a.notifyTwoFactorResponseStatus(tfaResponse, instructions, customerId, verificationNeeded);
                }
            }
        });

    }

    @Override
    public void notifyTwoFactorCodeResponseStatus(final SendTwoFactorCodeResponse tfaCodeResponse, final boolean seamless) {
        // Pure fan-out with no state change; the seamless flag is passed through unchanged.
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<AlarmDelegate> delegates = new ArrayList<>();
                for (AlarmDelegate ad : mAlarmDelegates) {
                    delegates.add(ad);
                }
                for (AlarmDelegate a : delegates) {
                    a.notifyTwoFactorCodeResponseStatus(tfaCodeResponse, seamless);
                }
            }
        });
    }

    @Override
    public void notifyAccountSetup(final SeamlessLoginNewResponse response) {
        // Delegates receive this as notifyAccountSetupRequired, the name their interface uses.
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<AlarmDelegate> delegates = new ArrayList<>();
                for (AlarmDelegate ad : mAlarmDelegates) {
                    delegates.add(ad);
                }
                for (AlarmDelegate a : delegates) {
                    a.notifyAccountSetupRequired(response);
                }
            }
        });
    }

    @Override
    public void notifyOutageReported(String message) {
        mUiThreadHandler.post(() -> {
            // Same snapshot pattern, built with the set's copy constructor instead of a loop.
            ArrayList<AlarmDelegate> delegates = new ArrayList<>(mAlarmDelegates);
            for (AlarmDelegate delegate : delegates) {
                delegate.notifyOutageReported(message);
            }
        });
    }

    @Override
    public void addGeoFenceDelegate(GeoFenceDelegate delegate) {
        // A delegate that is already present, as judged by equals, is ignored, so each one is
        // notified at most once per event.
        if (!mGeoFenceDelegates.contains(delegate)) {
            mGeoFenceDelegates.add(delegate);
        }
    }

    @Override
    public void removeGeoFenceDelegate(GeoFenceDelegate delegate) {
        mGeoFenceDelegates.remove(delegate);
    }

    @Override
    public <T extends BaseGeoFenceResponse> void notifyGeoFenceDelegateSuccess(T response, Bundle requestArgs) {
        // With null args nothing is delivered; otherwise each delegate decides relevance from the
        // REQUEST_CLASS string. This runs on the caller's thread over the live list, so a handler
        // must not add or remove geofence delegates.
        if (requestArgs != null) {
            for (GeoFenceDelegate delegate : mGeoFenceDelegates) {
                if (delegate.isGeoFenceUpdateRelevant(requestArgs.getString("REQUEST_CLASS"))) {
                    delegate.handleSuccess(response, requestArgs);
                }
            }
        }
    }

    @Override
    public <T extends BaseGeoFenceResponse> void notifyGeoFenceDelegateAuthenticationFailure(T response, Bundle requestArgs) {
        // requestArgs is read with no null check here, so callers must pass a bundle containing
        // REQUEST_CLASS.
        for (GeoFenceDelegate delegate : mGeoFenceDelegates) {
            if (delegate.isGeoFenceUpdateRelevant(requestArgs.getString("REQUEST_CLASS"))) {
                delegate.handleAuthenticationFailure(response, requestArgs);
            }
        }
    }

    @Override
    public void notifyGeoFenceHttpRequestFailed(Bundle requestArgs) {
        // Same precondition as the authentication path: a non-null bundle is required, and the
        // loop runs on the calling thread.
        for (GeoFenceDelegate delegate : mGeoFenceDelegates) {
            if (delegate.isGeoFenceUpdateRelevant(requestArgs.getString("REQUEST_CLASS"))) {
                delegate.handleHttpRequestFailed(requestArgs);
            }
        }
    }

    @Override
    public <T extends BaseLoginRequestListener> void setSeamlessLoginRequestListener(T loginRequestListener) {
        // Accepts any BaseLoginRequestListener but casts to SeamlessLoginRequestListener, so any
        // other listener type throws ClassCastException.
        mSeamlessLoginRequestListener = (SeamlessLoginRequestListener)loginRequestListener;
    }

    @Override
    public UberPollingManager getUberPollingManager() {
        return mUberPollingManager;
    }

    public long getCurrentCancelVerifyAlarmCountdownTime() {
        return mCurrentCancelVerifyAlarmCountdownTime;
    }

    public void setCurrentCancelVerifyAlarmCountdownTime(long currentCancelAlarmCountdownTime) {
        mCurrentCancelVerifyAlarmCountdownTime = currentCancelAlarmCountdownTime;
    }

    public void addActivity() { 
        // Foreground is marked at once, without waiting, while background is only declared after
        // the delayed check.
        mForegroundActivities++;
        mTaskInBackground = false;
    }
    
    /**
     * Debounces the background check: each call cancels any pending checkIfBackground and
     * schedules a new one 2000 ms out. Example: remove then add within 2 s leaves the count at 1
     * when the check runs, so the task is not marked as background.
     */
    public void removeActivity() {
        mForegroundActivities--;
        mUiThreadHandler.removeCallbacks(checkIfBackground);
        mUiThreadHandler.postDelayed(checkIfBackground, 2 * 1000);
    }

    /**
     * Changes the JVM default locale, updates the application resources with a new Configuration
     * holding only that locale, then saves the choice so it can be read back later.
     */
    public void setLocale(String language, String country) {
        Locale locale = new Locale(language, country);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        getLocalePreferencesAdapter().savePreferredLocale(language, country);
    }

    // ------------------ Dashboard Cards ------------------
    @Override
    public ReorderableCard getDashboardCardFragment(int cardType) {
        // Linear search; when two cards share a type the first one added wins, and null means no
        // match.
        for (int i = 0; i < mDashboardCards.size(); i++) {
            if (mDashboardCards.get(i).getCardTypeEnum() == cardType) {
                return mDashboardCards.get(i);
            }
        }
        return null;
    }

    @Override
    public void clearReorderableCards() {
        mDashboardCards.clear();
    }

    @Override
    public void addReorderableCard(ReorderableCard reorderableCard) {
        mDashboardCards.add(reorderableCard);
    }
    // ------------------ End Dashboard Cards ------------------

    public static AlarmMobile getApplicationInstance() {
        // Null until onCreate runs; getContext and isUserLoggedIn both go through it.
        return sApplicationInstance;
    }

    @Override
    public int getSelectedCustomerId() {
        // Read from the Msa manager on each call, so it follows whichever customer that manager
        // currently has selected.
        return mMsaManager.getSelectedCustomerId();
    }

    /**
     * Logged in means a non-empty session token in the request processor or a non-empty stored
     * seamless login token; either one alone is enough.
     */
    public boolean isUserLoggedIn() {
        String sessionToken = getApplicationInstance().getRequestProcessor().getSessionToken();
        String tokenLogin = getApplicationInstance().getSessionInfoAdapter().getSeamlessLoginToken();

        return !BaseStringUtils.isNullOrEmpty(sessionToken) || !BaseStringUtils.isNullOrEmpty(tokenLogin);
    }

    /**
     * FirebaseApp.getInstance throws IllegalStateException when no default app exists. Only in
     * that case are options built from BuildConfig values, each turned into a plain string by a
     * wrapper, and initializeApp called. A failure there is logged and startup continues without
     * FCM.
     */
    private void initializeFirebaseInstance() {
        try {
            FirebaseApp.getInstance();
            BaseLogger.i("Successfully got existing Firebase instance, device supports FCM notifications.");

        } catch (IllegalStateException e) {
            BaseLogger.i("Firebase hasn't been initialized yet. Attempting to initialize FirebaseApp for FCM." );

            FirebaseOptions options = new FirebaseOptions.Builder()
                    .setApiKey(new ObfuscatedString(BuildConfig.OBFUSCATED_GOOGLE_API_KEY).toString())
                    .setApplicationId(new ObfuscatedString(BuildConfig.OBFUSCATED_GOOGLE_APP_ID).toString())
                    .setDatabaseUrl(new ObfuscatedString(BuildConfig.OBFUSCATED_FIREBASE_DATABASE_URL).toString())
                    .setGcmSenderId(new ObfuscatedString(BuildConfig.OBFUSCATED_GCM_DEFAULT_SENDER_ID).toString())
                    .setProjectId(new ObfuscatedString(BuildConfig.OBFUSCATED_PROJECT_ID).toString())
                    .setStorageBucket(new ObfuscatedString(BuildConfig.OBFUSCATED_FIREBASE_STORAGE_URL).toString())
                    .build();

            try {
                FirebaseApp.initializeApp(this, options);

            } catch (Exception firebaseException) {
                BaseLogger.e(firebaseException,"FirebaseApp initialization failed with an exception. Notifications will not be received by FCM");
            }
        }
    }

    @Override
    public boolean hasCustomerChanged() {
        return mCustomerChanged;
    }

    @Override
    public void setCustomerChanged(boolean customerChanged) {
        mCustomerChanged = customerChanged;
    }

    @Override
    public void setShowGreeting(boolean showGreeting) {
        mShowGreeting = showGreeting;
    }

    @Override
    public boolean isTablet() {
        // Read from resources, so the answer follows the device configuration's resource
        // qualifiers rather than any stored setting.
        return getResources().getBoolean(R.bool.isTablet);
    }

    @Override
    public PushNotificationManager getPushManager() {
        return PushNotificationManager.getInstance();
    }

    @Override
    public CallerIDSharedPreferences getCallerIdSharedPrefs() {
        // Created once on first use and then reused; later calls return the same object.
        if (mCallerIdSharedPrefs == null) {
            mCallerIdSharedPrefs = new CallerIDSharedPreferences(this);
        }
        return mCallerIdSharedPrefs;
    }

    @Override
    public SavedFiltersProvider getActivityHistoryFiltersPreferencesAdapter() {

        if (mActivityHistoryFiltersPreferencesAdapter == null) {

            mActivityHistoryFiltersPreferencesAdapter = new ActivityHistoryFiltersPreferencesAdapter(this);
        }

        return mActivityHistoryFiltersPreferencesAdapter;
    }

    @Override
    public void startStopAmbientService() {
        // The single-argument lookup is used, so a cache miss queues no request and this method
        // does nothing.
        AmbientCareReceiverData careReceiverData = getCachedResponse(AmbientCareReceiverData.class);
        // Acts only when a cached care receiver exists with an id other than -1; otherwise a
        // running ambient service is left as it is.
        if (careReceiverData != null && careReceiverData.getAmbientCareReceiverId() != -1) {
            int careReceiverId = careReceiverData.getAmbientCareReceiverId();
            AmbientCareReceiverPermissions permissions = careReceiverData.getAmbientCareReceiverPermissions();
            // All three checks must pass to start: registration status 2, sufficient ambient
            // permissions from the Msa manager, and data sharing accepted. Failing any one of them
            // stops the service.
            if (careReceiverData.getDeviceRegistrationStatus() == 2
                    && mMsaManager.hasSufficientPermissions(new AmbientCareReceiverPermissionsChecker())
                    && permissions.getDataShareAccept()) {

                AmbientManager.getInstance(this).startAmbientService(getSelectedCustomerId(), careReceiverId, permissions);
            } else {
                AmbientManager.getInstance(this).stopAmbientService();
            }
        }
    }

    @Override
    public UrlBuilder getUrlBuilder() {
        return mUrlBuilder;
    }

    @Override
    public void updateFirebaseToken(final FirebaseTokenAction action) {
        // Asynchronous: the action runs later, in the completion listener, and receives null when
        // the task failed or returned no token. The null case is logged as an AlarmException
        // first, but the action is still called, so it must handle null.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {

                String token = task.isSuccessful() ? task.getResult() : null;

                if (token == null) {
                    try {
                        throw new AlarmException("Firebase token is null");

                    } catch (AlarmException e) {
                        BaseLogger.e(e, e.getMessage());
                    }
                }

                action.doAction(token);
        });
    }

    @Override
    public boolean post(Runnable runnable) {
        // Runs the runnable on the main thread; the result is the Handler's post result.
        return mUiThreadHandler.post(runnable);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        // Delay is in milliseconds and measured from now on the main looper.
        return mUiThreadHandler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        // Removes only pending posts of this exact runnable from the main-thread handler.
        mUiThreadHandler.removeCallbacks(runnable);
    }

    @Override
    public GeoServicesAdapter getGeoServicesAdapter(){
        // The session adapter doubles as the geo-services store; the cast assumes the adapter
        // built in onCreate implements GeoServicesAdapter.
        return (GeoServicesAdapter)mSessionInfoAdapter;
    }

    @Override
    public boolean wasUserWarnedAboutGooglePlayServices() {
        return mUserWarnedAboutGooglePlayService;
    }

    @Override
    public void setUserWarnedAboutGooglePlayServices(boolean warned) {
        mUserWarnedAboutGooglePlayService = warned;
    }

    @Override
    public AlarmRingtoneManager getAlarmRingtoneManager() {
        if (mAlarmRingtoneManager == null) {
            mAlarmRingtoneManager = new AlarmRingtoneManager(this, getContext());
        }
        return mAlarmRingtoneManager;
    }

    @Override
    public GoogleSignInManager getGoogleSignInManager() {
        return GoogleSignInManager.INSTANCE;
    }

    @Override
    public NestPropertiesManager getNestPropertiesManager() {
        return  NestPropertiesManager.INSTANCE;
    }

    @Override
    public boolean shouldDeferRequest() {
        // True for the whole Tfa window, from notifyChallengeCodeRequired until a status 0
        // response or clearSession.
        return mTfaInProgress;
    }

    @Override
    public BuildConfigHelper getBuildConfigHelper() {
        // A new AlarmBuildConfig on every call; callers that need it repeatedly should keep their
        // own reference.
        return new AlarmBuildConfig();
    }

    @Override
    public BaseRequest buildFenceCrossedRequest(long fenceId, int eventType, double latitude, double longitude, double accuracy, Date datetime) {

        // Authenticates with the device uid, the VersionUtils.getHaiku value and the stored
        // geofence password. startLocationService only starts tracking once that password is
        // non-null.
        return new FenceCrossedRequest(VersionUtils.getDeviceUid(this),
                                       VersionUtils.getHaiku(),
                                       getGeoServicesAdapter().getGeoFencePassword(),
                                       fenceId,
                                       eventType,
                                       latitude,
                                       longitude,
                                       accuracy,
                                       datetime);
    }

    @Override
    public BaseRequest buildFenceSyncRequest() {
        // Uses the same three credentials as the fence-crossed request, with no fence-specific
        // fields.
        return new GetAllFencesRequest(VersionUtils.getDeviceUid(this),
                                       VersionUtils.getHaiku(),
                                       getGeoServicesAdapter().getGeoFencePassword());
    }

    @Override
    public void onUpdate(BaseGeoFenceResponse response, Bundle requestArgs) {
        // Notify all GeoFenceDelegates
        notifyGeoFenceDelegateSuccess(response, requestArgs);

    }

    /**
     * Registers the client from ApptentiveClientImpl using two BuildConfig values, then gives
     * UberPollingAnalyticsManager its logger helper and subscribes it as a ModelDelegate. That
     * last step requires mModelManager to be set already.
     */
    private void setupApptentive() {
        ApptentiveClient apptentiveClient = ApptentiveClientImpl.INSTANCE;
        apptentiveClient.register(this,
                new ObfuscatedString(BuildConfig.OBFUSCATED_APPTENTIVE_KEY).toString(),
                new ObfuscatedString(BuildConfig.OBFUSCATED_APPTENTIVE_SIGNATURE).toString());

        UberPollingAnalyticsManager uberAnalyticsManager = UberPollingAnalyticsManager.INSTANCE;
        uberAnalyticsManager.setCompositeAnalyticsLoggerHelper(new CompositeAnalyticsLoggerHelper());
        addModelDelegate(uberAnalyticsManager);
    }

    @Override
    public String getTvAccountName() {

        // The account type is chosen by the isFireTv check; every other device uses the
        // "com.google" type.
        String accountType = BaseVersionUtils.isFireTv(this) ? "com.amazon.account" : "com.google";

        AccountManager accountManager = AccountManager.get(this);
        Account[] accounts = accountManager.getAccountsByType(accountType);
        // With no account of that type, an empty string is returned; otherwise the first account's
        // name is returned, even when several exist.
        if (accounts.length == 0) {
            return "";
        }

        return accounts[0].name;
    }

    public void onEnvironmentChanged() {
        // Only reports an AlarmException through AlarmLogger.r; it changes no state.
        AlarmLogger.r(new AlarmException("Invalid method usage"), "This method should only be called for debug builds!");
    }

    /**
     * Runs on the main thread 2 s after the last removeActivity. With no activity in the
     * foreground it marks the task backgrounded and deletes every .mov file directly inside the
     * app's files directory; subfolders are not searched and delete results are ignored. With any
     * activity in the foreground it does nothing.
     */
    private Runnable checkIfBackground = new Runnable() {
        public void run() {
        if (mForegroundActivities == 0) {
            mTaskInBackground = true;
            FilenameFilter movFilter = new FilenameFilter() {
                @Override
                public boolean accept(File file, String fileName) {
                    // The match is case sensitive, so "clip.mov" is deleted but "clip.MOV" is
                    // kept.
                    if (fileName != null && fileName.endsWith(".mov")) {
                        return true;
                    }
                    return false;
                }
            };

            File dir = new File(getFilesDir().getPath());
            if (dir.exists() && dir.isDirectory()) {
                File[] toDelete = dir.listFiles(movFilter);
                // listFiles returns null on an I/O error, in which case nothing is deleted.
                if (toDelete != null) {
                    for (File file : toDelete) {
                        file.delete();
                    }
                }
            }
        }
        }
    };

    private void setUncaughtExceptionHandler() {
    }

    /**
     * Forwards to ImageUrl's static builders. The sensor event and clip frame URLs pass the outer
     * AlarmMobile as context; the live frame URL needs only the token.
     */
    private class UrlBuilderImpl implements UrlBuilder {

        @Override
        public ImageUrl getImageSensorEventUrl(int customerId, long seqNo, int resolution, boolean isSmallImage) {
            return ImageUrl.getImageSensorEventUrl(AlarmMobile.this, customerId, seqNo, resolution, isSmallImage);
        }

        @Override
        public ImageUrl getVideoClipFrameUrl(int customerId, String clipId, boolean isSmallImage) {
            return ImageUrl.getVideoClipFrameUrl(AlarmMobile.this, customerId, clipId, isSmallImage);
        }

        @Override
        public ImageUrl getLiveVideoFrameUrl(String token) {
            return ImageUrl.getLiveVideoFrameUrl(token);
        }
    }
}
