/*
 * Declares the application-wide services that views and request listeners reach through one
 * object: request processing, session handling, response caching, polling, delegates for models,
 * geofences and alarms, and accessors for preferences and managers. It extends MVPHandler, so
 * implementations take on that role as well. getCachedResponse is keyed by a response Class and
 * returns that class's type, and one overload also takes the paired request. The notify methods
 * are where request outcomes reach the UI layer; BaseTokenRequestListener routes token-status
 * outcomes to several of them and then calls doRequestFinished.
 */
package com.lorvirio.alarmmobile.android.webservice.listener;

import android.content.Context;
import android.os.Bundle;

import com.lorvirio.alarmmobile.android.database.LocalCameraSettingsManager;
import com.lorvirio.alarmmobile.android.database.SessionInfoAdapter;
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider;
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.database.CallerIDSharedPreferences;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.AlarmRingtoneManager;
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager;
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager;
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard;
import com.lorvirio.alarmmobile.android.manager.UberPollingManager;
import com.lorvirio.alarmmobile.android.tv.util.TvPreferencesHelper;
import com.lorvirio.alarmmobile.android.util.BrandingManager;
import com.lorvirio.alarmmobile.android.util.MVPHandler;
import com.lorvirio.alarmmobile.android.util.ModelManagerListener;
import com.lorvirio.alarmmobile.android.util.PushNotificationManager;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SendTwoFactorCodeResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SubmitTwoFactorChallengeCodeResponse;
import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.geoservices.listener.GeoFenceDelegate;
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse;

import java.util.ArrayList;

/**
 * Defines methods required by the ui
 */
public interface AlarmApplication extends MVPHandler
{

    /**
     * BaseTokenRequestListener's default doRequestFinished calls this after token statuses 0 to 3
     * and after a failed request.
     */
    void doRequestFinished();

    void doRequestFinished(Bundle extras);

    boolean startLocationService();

    void startStopAmbientService();

    <T extends BaseResponse> T getCachedResponse(Class<T> responseClass);

    <T extends BaseResponse, U extends BaseResponse, V extends BaseTokenRequest<U>> T getCachedResponse(Class<T> cacheKey, V pairedRequest);

    <T extends BaseResponse> void cacheResponse(T response);

    boolean isTablet();

    /**
     * Request listeners use this processor to set the session token after a seamless login, to
     * requeue a request at the front and to clear the queue.
     */
    IRequestProcessor getRequestProcessor();

    /**
     * Receives the estimated restoration time, which BaseTokenRequestListener.notifyOutageReported
     * forwards unchanged.
     */
    void notifyOutageReported(String outageEndTimeDisplayValue);

    void notifyTwoFactorResponseStatus(SubmitTwoFactorChallengeCodeResponse twoFactorChallengeCodeResponse, String publicComputerLabel, int customerId, boolean trustDevice);

    void notifyTwoFactorCodeResponseStatus(SendTwoFactorCodeResponse twoFactorCodeResponse, boolean isCompleted);

    void notifyAccountSetup(SeamlessLoginNewResponse seamlessLoginNewResponse);

    /**
     * The listener's default hook calls this right after clearSession, for token status 1 and for
     * status 3 when the login result is neither 0 nor 9.
     */
    void notifySessionExpired();

    void notifyInsufficientPermissions();

    /**
     * Reached for status 0 when the seamless login response is missing, and for status 3 without a
     * seamless login.
     */
    void notifyServerError();

    void setShowGreeting(boolean showGreeting);

    /**
     * Reached when a seamless login reports client version status 2; in that case the subclass's
     * notifyTokenValid is not called.
     */
    void notifyVersionTooOld(String newVersionDownloadUrl);

    /**
     * After this call, the listener requeues its request at the front of the queue.
     */
    void notifyChallengeCodeRequired(int customerId, String instructionsText, boolean allowsCodeResend);

    /**
     * Called for token status 1, for status 2 without enterprise group support, and for a status 3
     * login result other than 0 or 9.
     */
    void clearSession();

    <T extends BaseTokenRequest> void notifyUnexpectedError(T tBaseTokenRequest);

    boolean isTaskInBackground();

    SessionInfoAdapter getSessionInfoAdapter();

    PushNotificationManager getPushManager();

    /**
     * TurnOnIrrigationZonesRequestListener starts controller polling through this manager.
     */
    UberPollingManager getUberPollingManager();

    BrandingManager getBrandingManager();

    void notifyPollingStarted(Bundle bundle);

    <T extends BaseResponse> void notifyUberPollingSucceeded(T response, Bundle bundle);

    <T extends BaseResponse> void notifyUberPollingTimedOut(T response, Bundle bundle, ArrayList<? super UberPollItem> pollItems);

    SavedFiltersProvider getActivityHistoryFiltersPreferencesAdapter();

    int getSelectedCustomerId();

    GoogleSignInManager getGoogleSignInManager();

    TvPreferencesHelper getTvPreferencesHelper();

    String getTvAccountName();

    void addModelDelegate(ModelDelegate modelDelegate);

    void removeModelDelegate(ModelDelegate modelDelegate);

    boolean wasUserWarnedAboutGooglePlayServices();

    void setUserWarnedAboutGooglePlayServices(boolean userWarnedAboutGooglePlayServices);

    <T extends BaseResponse> boolean shouldRefreshCachedResponse(Class<T> aClass);

    <T extends BaseResponse> void invalidateCachedResponse(Class<T> aClass);

    <T extends BaseResponse> void clearCachedResponse(Class<T> aClass);

    <T extends BaseResponse> void notifyModelDelegates(T response, Bundle extras);

    UrlBuilder getUrlBuilder();

    int getVersionCode();

    <T extends BaseGeoFenceResponse> void notifyGeoFenceDelegateAuthenticationFailure(T response, Bundle bundle);

    <T extends BaseGeoFenceResponse> void notifyGeoFenceDelegateSuccess(T response, Bundle bundle);

    void notifyGeoFenceHttpRequestFailed(Bundle extras);

    void addGeoFenceDelegate(GeoFenceDelegate geoFenceDelegate);

    void removeGeoFenceDelegate(GeoFenceDelegate geoFenceDelegate);

    void addReorderableCard(ReorderableCard reorderableCard);

    void clearReorderableCards();

    ReorderableCard getDashboardCardFragment(int cardId);

    LocalCameraSettingsManager getLocalCameraSettingsManager();

    Context getContext();

    NestPropertiesManager getNestPropertiesManager();

    <T extends BaseLoginRequestListener> void setSeamlessLoginRequestListener(T seamlessLoginRequestListener);

    boolean hasCustomerChanged();

    void setCustomerChanged(boolean customerChanged);

    AlarmRingtoneManager getAlarmRingtoneManager();

    CallerIDSharedPreferences getCallerIdSharedPrefs();

    void addAlarmDelegate(AlarmDelegate delegate);

    void removeAlarmDelegate(AlarmDelegate delegate);

    void isUpdateRelevant(String modelName, ModelManagerListener delegate);

    void updateFirebaseToken(FirebaseTokenAction action);

    /**
     * A functional interface, so updateFirebaseToken accepts a lambda or method reference that
     * takes the token string.
     */
    @FunctionalInterface
    interface FirebaseTokenAction {
        void doAction(String token);
    }
}
