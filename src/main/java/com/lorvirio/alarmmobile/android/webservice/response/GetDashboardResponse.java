/*
 * Gathers the results of one dashboard load into a single mutable object, then pushes them into
 * the app's model. Callers fill the per-feature lists, texts and flags through the setters.
 * process then runs the base processing and hands this same object to a fixed sequence of feature
 * response objects, each built around it and run with the same application, model manager and
 * multi-system access manager. The thermostat, water valve and system reminder steps also inspect
 * the lists after processing, and queue follow-up requests or polling when devices have pending
 * update commands. Those steps iterate stored lists, so the setters must run before process.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse;
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientDeviceItem;
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetCareReceiversListResponse;
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.android.feature.businesshour.webservice.response.GetBusinessHourEventHistoryResponse;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.GetCancelVerifyAlarmResponse;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse;
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.DailySummaryActivityLevelEnum;
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.DashboardTileItem;
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.GetDashboardTileSettingsResponse;
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse;
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem;
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse;
import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse;
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse;
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response.GetSevereWeatherAlertResponse;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem;
import com.lorvirio.alarmmobile.android.feature.solar.businessobject.SolarCardUiPermutationEnum;
import com.lorvirio.alarmmobile.android.feature.solar.businessobject.SolarEfficiencyRatingEnum;
import com.lorvirio.alarmmobile.android.feature.solar.webservices.response.TodaySolarProductionData;
import com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices.StandalonePanicMessageItem;
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem;
import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.GetSwitchesListResponse;
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.listener.TransitionSystemReminderStateRequestListener;
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem;
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.TransitionSystemReminderStateResponse;
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem;
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.response.GetTasksResponse;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.listener.TemperatureSensorsRequestListener;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener.ThermostatsListRequestListener;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem;
import com.lorvirio.alarmmobile.android.feature.water.permission.WaterReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.water.webservice.listener.GetWaterListRequestListener;
import com.lorvirio.alarmmobile.android.feature.water.webservice.request.GetWaterListRequest;
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse;
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.SumpPumpItem;
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem;
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterSensorItem;
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessBehaviorItem;
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessBehaviorResponse;
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterDeviceListResponse;
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterWifiNetworksListResponse;
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterItem;
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiNetworkItem;
import com.lorvirio.alarmmobile.android.util.ModelManager;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Every list and flag is a plain field with no default. A collection that was never set stays
 * null, and its getter returns null. Getters hand out the stored reference and setters keep the
 * caller's list, so changes made on either side are seen by the other. Nothing in this class
 * copies, checks or trims the values it is given.
 */
public class GetDashboardResponse extends BaseResponse {

    /**
     * The router and wifi network lists are typed as List rather than ArrayList and lack the m
     * prefix. They are read and written only through setIqRouterItems, getIqRouterItems,
     * setWifiNetworkItems and getWifiNetworkItems.
     */
    private List<IQRouterItem> iqRouterItems;
    private List<IQRouterWifiNetworkItem> wifiNetworkItems;

    /**
     * Two separate reader lists of the same element type, set independently. A reader placed in
     * one list is not added to the other, and getReaderItems never returns the entries of
     * mButterflyMXReaderItems.
     */
    private ArrayList<ReaderItem> mReaderItems;
    private ArrayList<ReaderItem> mButterflyMXReaderItems;
    private ArrayList<AlarmItem> mAlarmItems;
    private ArrayList<TroubleItem> mTroubleItems;
    /**
     * Kept as a raw int code. This class gives its values no meaning; setPanelType and
     * getPanelType only store and return it.
     */
    private int mPanelType;
    private ArrayList<ArmingStateItem> mArmingStateItems;
    private ArrayList<SensorStatusItem> mSensorStatusItems;
    private ArrayList<LockItem> mLockItems;
    private ArrayList<GarageDoorItem> mGarageDoorItems;
    private ArrayList<GateItem> mGateItems;
    private ArrayList<LightItem> mLightItems;
    private ArrayList<LightGroupItem> mLightGroupItems;
    private ArrayList<SwitchItem> mSwitchItems;
    private ArrayList<ActionSet> mActionSets;
    private ArrayList<ThermostatItem> mThermostatItems;
    /**
     * Shares its element type with mSBTemperatureMonitorItems but is a separate list.
     * processThermostatList scans only this one for sensors with a sent update command, so sensors
     * stored in the other list never trigger a follow-up request there.
     */
    private ArrayList<RemoteTemperatureSensorItem> mRemoteTemperatureSensorItems;
    private ArrayList<RemoteTemperatureSensorItem> mSBTemperatureMonitorItems;
    private ArrayList<NoiseSensorItem> mNoiseMonitors;
    private ArrayList<CameraListItem> mCameraItems;
    /**
     * Camera groups use the List interface while the camera lists beside them use ArrayList, so
     * setCameraGroupItems accepts any List implementation.
     */
    private List<CameraGroupItem> mCameraGroupItems;
    private ArrayList<ImageSensorCameraItem> mImageSensorCameraItems;
    /**
     * Image upload history uses EventHistoryItem, the same element type as the most recent and
     * business hour event lists. Each is held in its own field, so entries never mix between them.
     */
    private ArrayList<EventHistoryItem> mLastImageUploads;
    private ArrayList<DashboardCardListItem> mDashboardCardList;
    private ArrayList<CarItem> mCarItems;
    private ArrayList<WaterMeterValveItem> mWaterMeterValveItems;
    private ArrayList<WaterSensorItem> mWaterSensorItems;
    private ArrayList<SumpPumpItem> mSumpPumpItems;
    private ArrayList<ShadeItem> mShadeItems;
    private ArrayList<WellnessBehaviorItem> mBehaviorList;
    private ArrayList<EventHistoryItem> mMostRecentEventHistoryItems;
    private ArrayList<CameraListItem> mDoorbellCameraItems;
    /**
     * The raw date string and its parsed Date sit side by side. setMostRecentBehaviorDate is the
     * only code here that writes either, so they change together when it is used.
     */
    private String mMostRecentBehaviorDate;
    private Date mMostRecentBehaviorDateParsed;
    /**
     * Distance units, like the business hour filter type and the upsell and event message ids, are
     * stored as plain ints and passed through unchanged.
     */
    private int mDistanceUnits;
    private DoorbellRecoveryInfo mDoorbellRecoveryInfo;

    private String mContactUsText;
    /**
     * An int rather than a boolean. shouldPromptToRateApp returns it as is, so callers decide how
     * to read its value.
     */
    private int mShouldPromptToRateApp;

    private boolean mHasIrrigationAccessToken;
    private ArrayList<IrrigationControllerItem> mIrrigationControllerItems;
    private ArrayList<EventHistoryItem> mBusinessHourEventHistoryItems;
    private int mBusinessHourEventFilterType;
    private ArrayList<PanicItem> mPanicItems;
    private boolean mUseStandalonePanic;
    private ArrayList<AudioControllerItem> mAudioControllerItems;
    private String mGreeting;
    private ArrayList<StandalonePanicMessageItem> mStandalonePanicMessages;
    /**
     * Holds a nested response of the same type that process builds and runs. The setter and getter
     * for this field only store and return the reference.
     */
    private GetWeatherForecastSummariesResponse mGetWeatherForecastSummariesResponse;
    private boolean mHasSearchRadius;
    /**
     * Tile settings are kept apart from mDashboardCardList, in their own DashboardTileItem list
     * with its own setter and getter.
     */
    private ArrayList<DashboardTileItem> mDashboardTileSettingsList;
    private SolarCardUiPermutationEnum mSolarCardUiToShow;
    private SolarEfficiencyRatingEnum mSolarEfficiencyRating;
    private String mConnectSolarAccountExplainerText;
    private ArrayList<TaskItem> mTaskItems;

    private boolean mShouldShowTroubleBeepsRow;
    private ArrayList<SystemReminderItem> mSystemReminderItems;
    private DailySummaryActivityLevelEnum mDSActivityLevel;
    private TodaySolarProductionData mTodaySolarProductionData;

    private CancelableAlarm mCancelableAlarm;
    private List<AmbientCareReceiverItem> mAmbientCareReceiverItems;
    private List<AmbientDeviceItem> mUnassociatedAmbientDevices;
    private boolean mShowRemoteTempSensorMobileAppCard;

    private int mUpsellOfferId;
    private int mEventMessageId;

    private GetSevereWeatherAlertResponse mSevereWeatherAlertResponse;

    public ArrayList<ReaderItem> getReaderItems() {
        return mReaderItems;
    }

    public void setReaderItems(ArrayList<ReaderItem> readers) {
        this.mReaderItems = readers;
    }

    public ArrayList<ReaderItem> getButterflyMXReaderItems() { return mButterflyMXReaderItems; }

    public void setButterflyMXReaderItems(ArrayList<ReaderItem> readers) {
        this.mButterflyMXReaderItems = readers;
    }

    public void setContactUsText(String contactUsText) {
        mContactUsText = contactUsText;
    }

    public String getContactUsText(){ return mContactUsText; }

    /**
     * Named like a yes or no query, but it returns the stored int unchanged and does not turn it
     * into a boolean.
     */
    public int shouldPromptToRateApp(){ return mShouldPromptToRateApp; }

    public void setShouldPromptToRateApp(int prompt){
        mShouldPromptToRateApp = prompt;
    }

    /**
     * Returns alarm items associated with the item model.
     */
    public ArrayList<AlarmItem> getAlarmItems() {
        return mAlarmItems;
    }

    /**
     * Returns trouble items associated with the item model.
     */
    public ArrayList<TroubleItem> getTroubleItems() {
        return mTroubleItems;
    }

    /**
     * Returns the item model's panel type.
     */
    public int getPanelType() {
        return mPanelType;
    }

    /**
     * Returns arm state items associated with the item model.
     */
    public ArrayList<ArmingStateItem> getArmingStateItems() {
        return mArmingStateItems;
    }

    /**
     * Returns sensor status items associated with the item model.
     */
    public ArrayList<SensorStatusItem> getSensorStatusItems() {
        return mSensorStatusItems;
    }

    public ArrayList<LockItem> getLockItems() {
        return mLockItems;
    }

    public ArrayList<GarageDoorItem> getGarageDoorItems() {
        return mGarageDoorItems;
    }

    public ArrayList<GateItem> getGateItems() {
        return mGateItems;
    }

    public ArrayList<LightItem> getLightItems() {
        return mLightItems;
    }

    public ArrayList<LightGroupItem> getLightGroupItems() {
        return mLightGroupItems;
    }

    public ArrayList<SwitchItem> getSwitchItems() {
        return mSwitchItems;
    }

    public ArrayList<ThermostatItem> getThermostatItems() {
        return mThermostatItems;
    }

    public ArrayList<RemoteTemperatureSensorItem> getRemoteTemperatureSensorItems() {
        return this.mRemoteTemperatureSensorItems;
    }

    /**
     * Returns the separately stored SB monitor list, not the remote sensor list, even though both
     * hold RemoteTemperatureSensorItem entries.
     */
    public ArrayList<RemoteTemperatureSensorItem> getSBTemperatureMonitorItems() {
        return this.mSBTemperatureMonitorItems;
    }

    /**
     * The setter comes before its getter here, but both touch only mNoiseMonitors. No other method
     * in this class reads it.
     */
    public void setNoiseMonitors(ArrayList<NoiseSensorItem> noiseMonitors) {
        this.mNoiseMonitors = noiseMonitors;
    }
    public ArrayList<NoiseSensorItem> getNoiseMonitors() {
        return this.mNoiseMonitors;
    }

    public ArrayList<CameraListItem> getCameraItems() {
        return mCameraItems;
    }

    public List<CameraGroupItem> getCameraGroupItems() {
        return mCameraGroupItems;
    }

    public ArrayList<ImageSensorCameraItem> getImageSensorCameraItems() { return mImageSensorCameraItems;}

    public ArrayList<EventHistoryItem> getLastImageUploads() { return mLastImageUploads;}

    /**
     * Returns the same list that setDashboardCardSettingsList stores, under a shorter name.
     */
    public ArrayList<DashboardCardListItem> getDashboardCardSettings() {
        return mDashboardCardList;
    }

    public ArrayList<CarItem> getCarItems() {
        return mCarItems;
    }

    public ArrayList<WaterMeterValveItem> getWaterMeterValveItems() { return mWaterMeterValveItems; }

    public ArrayList<WaterSensorItem> getWaterSensorItems() {
        return mWaterSensorItems;
    }

    public ArrayList<SumpPumpItem> getSumpPumpItems() {
        return mSumpPumpItems;
    }

    public ArrayList<ShadeItem> getShadeItems() {
        return mShadeItems;
    }

    public ArrayList<WellnessBehaviorItem> getBehaviorList() {
        return mBehaviorList;
    }

    public ArrayList<EventHistoryItem> getMostRecentEventHistoryItems() {
        return mMostRecentEventHistoryItems;
    }

    /**
     * Returns the unparsed string as it was given, not the Date that setMostRecentBehaviorDate
     * derives from it.
     */
    public String getMostRecentBehaviorDate() {
        return mMostRecentBehaviorDate;
    }

    public ArrayList<ActionSet> getActionSets() {
        return mActionSets;
    }

    public int getDistanceUnits() {
        return mDistanceUnits;
    }

    public boolean isHasIrrigationAccessToken() {
        return mHasIrrigationAccessToken;
    }

    public ArrayList<IrrigationControllerItem> getIrrigationControllerItems() {
        return mIrrigationControllerItems;
    }

    public ArrayList<EventHistoryItem> getBusinessHourEventHistoryItems() {
        return mBusinessHourEventHistoryItems;
    }

    public ArrayList<SystemReminderItem> getSystemReminderItems() {
        return mSystemReminderItems;
    }

    /**
     * Setters keep the list object passed in. Passing null clears the field, and later changes to
     * the caller's list show through the getter.
     */
    public void setAlarmItems(final ArrayList<AlarmItem> alarmItems) {
        mAlarmItems = alarmItems;
    }

    public void setTroubleItems(final ArrayList<TroubleItem> troubleItems) {
        mTroubleItems = troubleItems;
    }

    public void setHasSearchRadius(final boolean hasSearchRadius) {
        mHasSearchRadius = hasSearchRadius;
    }

    public void setPanelType(final int panelType) {
        mPanelType = panelType;
    }

    public void setArmingStateItems(final ArrayList<ArmingStateItem> armingStateItems) {
        mArmingStateItems = armingStateItems;
    }

    public void setSensorStatusItems(final ArrayList<SensorStatusItem> sensorStatusItems) {
        mSensorStatusItems = sensorStatusItems;
    }

    public void setLockItems(final ArrayList<LockItem> lockItems) {
        mLockItems = lockItems;
    }

    public void setGarageDoorItems(final ArrayList<GarageDoorItem> garageDoorItems) {
        mGarageDoorItems = garageDoorItems;
    }

    public void setGateItems(final ArrayList<GateItem> gateItems) {
        mGateItems = gateItems;
    }

    public void setLightItems(final ArrayList<LightItem> lightItems) {
        mLightItems = lightItems;
    }

    public void setLightGroupItems(final ArrayList<LightGroupItem> lightGroupItems) {
        mLightGroupItems = lightGroupItems;
    }

    public void setSwitchItems(final ArrayList<SwitchItem> switchItems) {
        mSwitchItems = switchItems;
    }

    public void setActionSets(final ArrayList<ActionSet> actionSets) {
        mActionSets = actionSets;
    }

    public void setThermostatItems(final ArrayList<ThermostatItem> thermostatItems) {
        mThermostatItems = thermostatItems;
    }

    public void setRemoteTemperatureSensorItems(final ArrayList<RemoteTemperatureSensorItem> remoteTemperatureSensorItems) {
        this.mRemoteTemperatureSensorItems = remoteTemperatureSensorItems;
    }

    public void setSBTemperatureMonitorItems(final ArrayList<RemoteTemperatureSensorItem> sbTemperatureMonitorItems) {
        this.mSBTemperatureMonitorItems = sbTemperatureMonitorItems;
    }

    public void setCameraItems(final ArrayList<CameraListItem> cameraItems) {
        mCameraItems = cameraItems;
    }

    public void setCameraGroupItems(final List<CameraGroupItem> cameraGroupItems) {
        mCameraGroupItems = cameraGroupItems;
    }

    public void setImageSensorCameraItems(final ArrayList<ImageSensorCameraItem> imageSensorCameraItems) {
        mImageSensorCameraItems = imageSensorCameraItems;
    }

    public void setLastImageUploads(final ArrayList<EventHistoryItem> lastImageUploads) { mLastImageUploads = lastImageUploads;}

    public void setCarItems(final ArrayList<CarItem> carItems) {
        mCarItems = carItems;
    }

    public void setWaterMeterValveItems(final ArrayList<WaterMeterValveItem> waterMeterValveItems) { mWaterMeterValveItems = waterMeterValveItems; }

    /**
     * Writes mWaterSensorItems even though its name uses the plural Sensors. getWaterSensorItems
     * reads the same field, and setSumpPumpsItems works the same way for mSumpPumpItems.
     */
    public void setWaterSensorsItems(final ArrayList<WaterSensorItem> waterSensorsItems) {
        mWaterSensorItems = waterSensorsItems;
    }

    public void setSumpPumpsItems(final ArrayList<SumpPumpItem> sumpPumpsItems) {
        mSumpPumpItems = sumpPumpsItems;
    }

    public void setShadeItems(final ArrayList<ShadeItem> shadeItems) {
        mShadeItems = shadeItems;
    }

    public void setDashboardCardSettingsList(final ArrayList<DashboardCardListItem> dashboardCardList) {
        mDashboardCardList = dashboardCardList;
    }

    public void setBehaviorList(final ArrayList<WellnessBehaviorItem> newList) {
        mBehaviorList = newList;
    }

    public void setMostRecentEventHistoryItems(final ArrayList<EventHistoryItem> newList) {
        mMostRecentEventHistoryItems = newList;
    }

    /**
     * Updates the string and its parsed Date in one call, so the two stay consistent as long as no
     * other code writes the parsed field.
     */
    public void setMostRecentBehaviorDate(final String newDate) {
        mMostRecentBehaviorDate = newDate;
        // Parsing goes through BaseStringUtils.parseGmtXmlDate on every call, including when
        // newDate is null or malformed. Whatever that method returns in those cases is stored as
        // the parsed Date.
        mMostRecentBehaviorDateParsed = BaseStringUtils.parseGmtXmlDate(newDate);
    }

    public void setDistanceUnits(int distanceUnits) {
        mDistanceUnits = distanceUnits;
    }

    public ArrayList<CameraListItem> getDoorbellCameraItems() {
        return mDoorbellCameraItems;
    }

    /**
     * The parameter has the same name as the field, so the this qualifier is what makes the
     * assignment reach the field. Without it, the parameter would be assigned to itself and the
     * field would stay unchanged. The same holds for the setters below that name parameters after
     * fields.
     */
    public void setDoorbellCameraItems(ArrayList<CameraListItem> mDoorbellCameraItems) {
        this.mDoorbellCameraItems = mDoorbellCameraItems;
    }

    public int getUpsellOfferId() {
        return mUpsellOfferId;
    }

    public void setUpsellOfferId(int mUpsellOfferId) {
        this.mUpsellOfferId = mUpsellOfferId;
    }

    public int getEventMessageId() {
        return mEventMessageId;
    }

    public void setEventMessageId(int mEventMessageId) {
        this.mEventMessageId = mEventMessageId;
    }

    public void setHasIrrigationAccessToken(boolean mHasIrrigationAccessToken) {
        this.mHasIrrigationAccessToken = mHasIrrigationAccessToken;
    }

    public void setIrrigationControllerItems(ArrayList<IrrigationControllerItem> mIrrigationControllerItems) {
        this.mIrrigationControllerItems = mIrrigationControllerItems;
    }

    public boolean getShouldShowTroubleBeepsRow() {
        return mShouldShowTroubleBeepsRow;
    }

    public void setShouldShowTroubleBeepsRow(boolean shouldShowTroubleBeepsRow) {
        this.mShouldShowTroubleBeepsRow = shouldShowTroubleBeepsRow;
    }

    public void setBusinessHourEventHistoryItems(ArrayList<EventHistoryItem> mBusinessHourEventHistoryItems) {
        this.mBusinessHourEventHistoryItems = mBusinessHourEventHistoryItems;
    }

    public ArrayList<PanicItem> getPanicItems() {
        return mPanicItems;
    }

    public void setPanicItems(ArrayList<PanicItem> mPanicItems) {
        this.mPanicItems = mPanicItems;
    }

    public boolean getUseStandalonePanic() {
        return mUseStandalonePanic;
    }

    public void setUseStandalonePanic(boolean mUseStandalonePanic) {
        this.mUseStandalonePanic = mUseStandalonePanic;
    }

    public ArrayList<AudioControllerItem> getAudioControllerItems() {
        return mAudioControllerItems;
    }

    public void setAudioControllerItems(ArrayList<AudioControllerItem> mAudioControllerItems) {
        this.mAudioControllerItems = mAudioControllerItems;
    }

    public void setGreeting(final String greeting) {
        mGreeting = greeting;
    }

    public CancelableAlarm getCancelableAlarm() {
        return mCancelableAlarm;
    }

    public void setCancelableAlarm(final CancelableAlarm cancelableAlarm) {
        mCancelableAlarm = cancelableAlarm;
    }

    public ArrayList<StandalonePanicMessageItem> getStandalonePanicMessages() {
        return mStandalonePanicMessages;
    }

    public void setStandalonePanicMessages(final ArrayList<StandalonePanicMessageItem> standalonePanicMessages) {
        this.mStandalonePanicMessages = standalonePanicMessages;
    }

    /**
     * The getter repeats Get because the field's type is itself named
     * GetWeatherForecastSummariesResponse.
     */
    public GetWeatherForecastSummariesResponse getGetWeatherForecastSummariesResponse() {
        return mGetWeatherForecastSummariesResponse;
    }

    public void setGetWeatherForecastSummariesResponse(final GetWeatherForecastSummariesResponse weatherForecastSummariesResponse) {
        mGetWeatherForecastSummariesResponse = weatherForecastSummariesResponse;
    }

    /**
     * A query-style name for a plain getter of the remote temperature sensor card flag, which
     * stays false until set.
     */
    public boolean showRemoteTempSensorMobileAppCard() {
        return mShowRemoteTempSensorMobileAppCard;
    }

    public void setShowRemoteTempSensorMobileAppCard(
            final boolean mShowRemoteTempSensorMobileAppCard) {
        this.mShowRemoteTempSensorMobileAppCard = mShowRemoteTempSensorMobileAppCard;
    }
    public void setSystemReminderItems(final ArrayList<SystemReminderItem> systemReminderItems) {
        this.mSystemReminderItems = systemReminderItems;
    }

    public DoorbellRecoveryInfo getDoorbellRecoveryInfo() {
        return mDoorbellRecoveryInfo;
    }

    public void setDoorbellRecoveryInfo(final DoorbellRecoveryInfo doorbellRecoveryInfo) {
        mDoorbellRecoveryInfo = doorbellRecoveryInfo;
    }

    public int getBusinessHourEventFilterType() {
        return mBusinessHourEventFilterType;
    }

    public void setBusinessHourEventFilterType(int mBusinessHourEventFilterType) {
        this.mBusinessHourEventFilterType = mBusinessHourEventFilterType;
    }

    public void setDSActivityLevel(final DailySummaryActivityLevelEnum DSActivityLevel) {
        this.mDSActivityLevel = DSActivityLevel;
    }
    public DailySummaryActivityLevelEnum getDSActivityLevel() {
        return mDSActivityLevel;
    }

    public void setDashboardTileSettingsList(final ArrayList<DashboardTileItem> dashboardTileSettingsList) {
        this.mDashboardTileSettingsList = dashboardTileSettingsList;
    }
    public ArrayList<DashboardTileItem> getDashboardTileSettingsList() {
        return mDashboardTileSettingsList;
    }

    public SolarCardUiPermutationEnum getSolarCardUiToShow() {
        return mSolarCardUiToShow;
    }

    public void setSolarCardUiToShow(final SolarCardUiPermutationEnum solarCardUiToShow) {
        this.mSolarCardUiToShow = solarCardUiToShow;
    }

    /**
     * getTodaySolarData and setTodaySolarData both work on mTodaySolarProductionData despite the
     * shorter names.
     */
    public TodaySolarProductionData getTodaySolarData() {
        return mTodaySolarProductionData;
    }

    public void setSolarEfficiencyRating(final SolarEfficiencyRatingEnum rating) {
        this.mSolarEfficiencyRating = rating;
    }

    public SolarEfficiencyRatingEnum getSolarEfficiencyRating() { return mSolarEfficiencyRating; }

    public String getConnectSolarAccountExplainerText() {
        return mConnectSolarAccountExplainerText;
    }

    public void setConnectSolarAccountExplainerText(String mConnectSolarAccountExplainerText) {
        this.mConnectSolarAccountExplainerText = mConnectSolarAccountExplainerText;
    }

    public void setTodaySolarData(final TodaySolarProductionData solarData) {
        this.mTodaySolarProductionData = solarData;
    }

    public void setTaskItemsList(final ArrayList<TaskItem> tasks) { mTaskItems = tasks; }
    public ArrayList<TaskItem> getTaskItemsList() { return mTaskItems; }

    /**
     * Ambient care receiver and device lists are typed as List, so any List implementation can be
     * stored here.
     */
    public List<AmbientCareReceiverItem> getAmbientCareReceiverItems() {
        return mAmbientCareReceiverItems;
    }

    public void setAmbientCareReceiverItems(final List<AmbientCareReceiverItem> careReceiverItemList) {
        mAmbientCareReceiverItems = careReceiverItemList;
    }

    public List<AmbientDeviceItem> getUnassociatedAmbientDevices() {
        return mUnassociatedAmbientDevices;
    }

    public void setUnassociatedAmbientDevices(List<AmbientDeviceItem> mUnassociatedAmbientDevices) {
        this.mUnassociatedAmbientDevices = mUnassociatedAmbientDevices;
    }

    public GetSevereWeatherAlertResponse getSevereWeatherAlertResponse() {
        return mSevereWeatherAlertResponse;
    }

    public void setSevereWeatherAlertResponse(
            GetSevereWeatherAlertResponse mSevereWeatherAlertResponse) {
        this.mSevereWeatherAlertResponse = mSevereWeatherAlertResponse;
    }

    public List<IQRouterItem> getIqRouterItems() {
        return iqRouterItems;
    }

    public void setIqRouterItems(List<IQRouterItem> iqRouterItems) {
        this.iqRouterItems = iqRouterItems;
    }

    public List<IQRouterWifiNetworkItem> getWifiNetworkItems() {
        return wifiNetworkItems;
    }

    public void setWifiNetworkItems(List<IQRouterWifiNetworkItem> wifiNetworkItems) {
        this.wifiNetworkItems = wifiNetworkItems;
    }

    @Override
    public void process(AlarmApplication app, ModelManager manager, IMultiSystemAccessManager msaManager) {
        // The superclass step runs before every feature step, so whatever BaseResponse.process
        // does with the shared app, model and access manager is done before they run.
        super.process(app, manager, msaManager);

        // Each feature step wraps this object in its own response type and processes it at once,
        // one after another on the calling thread. No step is guarded, so one that throws stops
        // every step after it. A new step added lower in the list is skipped whenever an earlier
        // one fails.
        new GetCurrentStatusNewResponse(this).process(app, manager, msaManager);
        new GetSecuritySystemListResponse(this).process(app, manager, msaManager);
        new GetSensorStatusItemListResponse(this).process(app, manager, msaManager);
        new GetLocksListResponse(this).process(app, manager, msaManager);
        new GetGarageDoorsListResponse(this).process(app, manager, msaManager);
        new GetLightsListResponse(this).process(app, manager, msaManager);
        new GetGatesListResponse(this).process(app, manager, msaManager);
        // Three steps go through private helpers instead of a direct wrapper. Besides processing,
        // they look at the resulting device or reminder lists and may queue extra work through the
        // app.
        processThermostatList(app, manager, msaManager);
        processWaterMeterValvesList(app, manager, msaManager);
        processSystemReminders(app, manager, msaManager);
        new GetCameraListResponse(this).process(app, manager, msaManager);
        new GetDoorbellCameraListResponse(this).process(app, manager, msaManager);
        new GetImageSensorCameraListResponse(this).process(app, manager, msaManager);
        new GetDashboardCardSettingsResponse(this).process(app, manager, msaManager);
        new GetWellnessBehaviorResponse(this).process(app, manager, msaManager);
        new GetActionSetsResponse(this).process(app, manager, msaManager);
        new GetCarsListResponse(this).process(app, manager, msaManager);
        new GetIrrigationDetailsResponse(this).process(app, manager, msaManager);
        new GetReadersListResponse(this).process(app, manager, msaManager);
        new GetBusinessHourEventHistoryResponse(this).process(app, manager, msaManager);
        new PanicItemListResponse(this).process(app, manager, msaManager);
        new GetAudioControllersResponse(this).process(app, manager, msaManager);
        new GetCancelVerifyAlarmResponse(this).process(app, manager, msaManager);
        // Builds a fresh forecast summaries response around this object. It is a new instance, not
        // the one held in mGetWeatherForecastSummariesResponse.
        new GetWeatherForecastSummariesResponse(this).process(app, manager, msaManager);
        new GetDashboardTileSettingsResponse(this).process(app, manager, msaManager);
        new GetShadesListResponse(this).process(app, manager, msaManager);
        new GetTasksResponse(this).process(app, manager, msaManager);
        new GetButterflyMXReadersListResponse(this).process(app, manager, msaManager);
        new GetCareReceiversListResponse(this).process(app, manager, msaManager);
        new GetSwitchesListResponse(this).process(app, manager, msaManager);
        new GetSevereWeatherAlertResponse(this).process(app, manager, msaManager);
        new GetIQRouterDeviceListResponse(this).process(app, manager, msaManager);
        new GetIQRouterWifiNetworksListResponse(this).process(app, manager, msaManager);
    }

    /**
     * Processes the thermostat part of the response, then may queue up to two
     * ThermostatsListRequests for the selected customer. The first is queued when any thermostat
     * reports a sent update command. The second is queued when any remote temperature sensor does.
     * Both require the thermostat read permission.
     */
    private void processThermostatList(AlarmApplication app, ModelManager manager, IMultiSystemAccessManager msaManager) {

        // Process the response
        new GetThermostatsListResponse(this).process(app, manager, msaManager);

        // Check if an update command was sent for any of the thermostats
        boolean thermostatsUpdated = false;
        // Stops at the first thermostat whose update command was sent, since one is enough to
        // trigger a refresh. An empty list leaves the flag false. A null thermostat list would
        // throw here, so it must be set before process runs.
        for (ThermostatItem item : getThermostatItems()) {
            if (item.getUpdateCommandWasSent()) {
                thermostatsUpdated = true;
                break;
            }
        }

        // The permission is checked once and the result is reused by both follow-up checks below,
        // so the checker runs a single time per call.
        boolean hasSufficientThermostatPermissions = msaManager.hasSufficientPermissions(new ThermostatsReadPermissionChecker());
        if (hasSufficientThermostatPermissions && thermostatsUpdated) {
            // Request the thermostat list again
            int customerId = msaManager.getSelectedCustomerId();
            // This request and the sensor request below differ in their two boolean arguments and
            // their listeners. Here the listener gets the request, the app and the label
            // Dashboard. The request goes onto the app's request processor queue rather than
            // running inline.
            ThermostatsListRequest request = new ThermostatsListRequest(customerId, true, true);
            request.setListener(new ThermostatsListRequestListener(request, app, "Dashboard"));
            app.getRequestProcessor().queueRequest(request);
        }

        // The sensor check depends only on the permission, not on thermostatsUpdated. Sensor
        // refreshes can be queued even when no thermostat had a pending command, and both requests
        // can be queued in the same call.
        if (hasSufficientThermostatPermissions) {
            final ArrayList<Integer> remoteTempSensorIdsToUpdate = new ArrayList<>();

            // Collects the device ids of sensors whose update command was sent, in list order. For
            // example, sensors 5, 9 and 12, where only 9 and 12 report a sent command, give the
            // list [9, 12]. A null sensor list would throw here.
            for (RemoteTemperatureSensorItem remoteTempSensorItem : getRemoteTemperatureSensorItems()) {
                if (remoteTempSensorItem.getUpdateCommandWasSent()) {
                    remoteTempSensorIdsToUpdate.add(remoteTempSensorItem.getDeviceId());
                }
            }

            // With no pending sensors, nothing is queued. Otherwise the collected ids are handed
            // to TemperatureSensorsRequestListener together with the request and the app.
            if (remoteTempSensorIdsToUpdate.size() > 0) {
                // Request updates for remote temperature sensors with a sent update command
                int customerId = msaManager.getSelectedCustomerId();
                ThermostatsListRequest request = new ThermostatsListRequest(customerId, false, false);
                request.setListener(new TemperatureSensorsRequestListener(request, app, remoteTempSensorIdsToUpdate));
                app.getRequestProcessor().queueRequest(request);
            }
        }

    }

    /**
     * Processes the water part of the response. When the user may read water devices and at least
     * one valve has a sent update command, it queues one GetWaterListRequest for the selected
     * customer.
     */
    private void processWaterMeterValvesList(AlarmApplication app, ModelManager manager, IMultiSystemAccessManager msaManager) {
        // Process the response
        new GetWaterListResponse(this).process(app, manager, msaManager);

        // The permission check comes after the response is processed, so water data is applied
        // even without permission. Only the follow-up request is skipped.
        boolean hasSufficientWaterDevicePermissions = msaManager.hasSufficientPermissions(new WaterReadPermissionChecker());

        if (!hasSufficientWaterDevicePermissions) {
            return;
        }

        // Create list of IDs to check
        ArrayList<Integer> waterValvesToUpdate = new ArrayList<>(
                CollectionsKt.map(
                        CollectionsKt.filter(getWaterMeterValveItems(), WaterMeterValveItem::getUpdateCommandWasSent),
                        WaterMeterValveItem::getId)
        );

        // The list above keeps only valves whose update command was sent and maps them to their
        // ids, in order. For example, valves 3, 4 and 7 with commands sent for 4 and 7 give [4,
        // 7], so a request is queued. If none were sent, the list is empty and the method returns
        // here.
        if (waterValvesToUpdate.size() == 0) {
            // No need to make any request
            return;
        }

        // One request covers every collected valve. Its listener receives the request, the app,
        // the id list and the Dashboard label, and the request is queued on the app's request
        // processor.
        GetWaterListRequest r = new GetWaterListRequest(msaManager.getSelectedCustomerId());
        r.setListener(new GetWaterListRequestListener(r, app, waterValvesToUpdate, "Dashboard"));
        app.getRequestProcessor().queueRequest(r);

    }

    /**
     * Acts only when a system reminder list is present. It processes the reminder state transition
     * step and then starts polling for reminder updates with those same items.
     */
    private void processSystemReminders(AlarmApplication app, ModelManager manager, IMultiSystemAccessManager msaManager) {

        ArrayList<SystemReminderItem> items = getSystemReminderItems();
        // A null list skips both steps, while an empty but non-null list still runs them. Unlike
        // the thermostat and water steps, no permission check is made before polling.
        if (items != null) {

            // Process the transition state response
            new TransitionSystemReminderStateResponse(this).process(app, manager, msaManager);

            // Poll for System Reminder updates
            TransitionSystemReminderStateRequestListener.Companion.pollSystemReminders(app, items, -1L);
        }
    }
}
