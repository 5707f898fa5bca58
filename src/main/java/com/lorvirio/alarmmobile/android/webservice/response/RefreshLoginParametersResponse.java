/*
 * Holds the result of refreshing login parameters: legal-agreement state, the default customer id,
 * customer permissions, login info, an account setup URL, user engagement state, push geo devices,
 * new-user-setup data, enterprise properties and care-receiver data. Instances start empty from
 * the no-argument constructor and are filled through setters. Callers then read the values through
 * getters. process adds no logic of its own: it passes the application, model manager and
 * multi-system access manager straight to BaseResponse.process. Object fields are null and int
 * fields are 0 until set, except the care-receiver register status.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverData;
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.EnterpriseProperties;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.PushGeoDevice;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupData;
import com.lorvirio.alarmmobile.android.util.ModelManager;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

import java.util.ArrayList;

public class RefreshLoginParametersResponse extends BaseResponse {
    private boolean mHasAcceptedLegalAgreements;
    /**
     * Has a setter but no getter in this class.
     */
    private boolean mChallengeCodeRequired;
    private String mLegalAgreementMessage;
    private String mInsufficientServicePlanMessage;
    /**
     * Stays 0 until setDefaultCustomerId is called, so a getter result of 0 can also mean the
     * value was never set.
     */
    private int mDefaultCustomerId;
    /**
     * Stored and returned by reference; a null passed to the setter is returned as null.
     */
    private ArrayList<CustomerPermissionItem> mCustomerPermissions;
    private String mAccountSetupUrl;
    private CustomerLoginInfo mCustomerLoginInfo;
    private UserEngagementStateEnum mUserEngagementStateEnum;
    private ArrayList<PushGeoDevice> mPushGeoDevices;
    private NewUserSetupData mNewUserSetupData;
    private EnterpriseProperties mEnterpriseProperties;
    /**
     * Starts at 1 rather than the int default of 0, and no setter in this class changes it.
     */
    private int mCareReceiverRegisterStatus = 1;
    private int mCWEngagementStatus;
    private AmbientCareReceiverData mAmbientCareReceiverData;

    /**
     * The empty constructor lets a parser create the object first and fill each field through its
     * setter afterwards.
     */
    public RefreshLoginParametersResponse() {
    }

    public boolean hasAcceptedLegalAgreements() {
        return mHasAcceptedLegalAgreements;
    }

    public int getDefaultCustomerId() {
        return mDefaultCustomerId;
    }

    /**
     * Returns the stored list itself, so changes made by a caller alter this response's state.
     */
    public ArrayList<CustomerPermissionItem> getCustomerPermissions() {
        return mCustomerPermissions;
    }

    public CustomerLoginInfo getCustomerLoginInfo() {
        return mCustomerLoginInfo;
    }

    public String getAccountSetupUrl() {
        return this.mAccountSetupUrl;
    }

    public void setHasAcceptedLegalAgreements(boolean hasAcceptedLegalAgreements) {
        this.mHasAcceptedLegalAgreements = hasAcceptedLegalAgreements;
    }

    public void setChallengeCodeRequired(boolean challengeCodeRequired) {
        this.mChallengeCodeRequired = challengeCodeRequired;
    }

    public void setLegalAgreementMessage(String message) {
        this.mLegalAgreementMessage = message;
    }

    public void setInsufficientServicePlanMessage(String message) {
        this.mInsufficientServicePlanMessage = message;
    }

    public void setDefaultCustomerId(int defaultCustomerId) {
        this.mDefaultCustomerId = defaultCustomerId;
    }

    public void setCustomerPermissions(ArrayList<CustomerPermissionItem> customerPermissions) {
        this.mCustomerPermissions = customerPermissions;
    }

    public void setAccountSetupUrl(String setupUrl) {
        this.mAccountSetupUrl = setupUrl;
    }

    public void setCustomerLoginInfo(CustomerLoginInfo loginInfo) {
        this.mCustomerLoginInfo = loginInfo;
    }

    public UserEngagementStateEnum getUserEngagementStateEnum() {
        return mUserEngagementStateEnum;
    }

    public void setUserEngagementStateEnum(UserEngagementStateEnum userEngagementStateEnum) {
        this.mUserEngagementStateEnum = userEngagementStateEnum;
    }

    public ArrayList<PushGeoDevice> getPushGeoDevices() {
        return mPushGeoDevices;
    }

    public void setPushGeoDevices(ArrayList<PushGeoDevice> pushGeoDevices) {
        this.mPushGeoDevices = pushGeoDevices;
    }

    public NewUserSetupData getNewUserSetupData() {
        return mNewUserSetupData;
    }

    public void setNewUserSetupData(NewUserSetupData newUserSetupData) {
        this.mNewUserSetupData = newUserSetupData;
    }

    public EnterpriseProperties getEnterpriseProperties() {
        return mEnterpriseProperties;
    }

    public void setEnterpriseProperties(EnterpriseProperties enterpriseProperties) {
        this.mEnterpriseProperties = enterpriseProperties;
    }

    public int getCWEngagementStatus() {
        return this.mCWEngagementStatus;
    }

    public void setCWEngagementStatus(int cwEngagementStatus) {
        this.mCWEngagementStatus = cwEngagementStatus;
    }

    public AmbientCareReceiverData getAmbientCareReceiverData() {
        return mAmbientCareReceiverData;
    }

    public void setAmbientCareReceiverData(AmbientCareReceiverData ambientCareReceiverData) {
        this.mAmbientCareReceiverData = ambientCareReceiverData;
    }

    /**
     * Overrides process only to call the BaseResponse version with the same three arguments, so
     * the behavior is exactly the base class's.
     */
    @Override
	public void process(AlarmApplication application, ModelManager modelManager, IMultiSystemAccessManager multiSystemAccessManager) {
		super.process(application, modelManager, multiSystemAccessManager);
	}
}
