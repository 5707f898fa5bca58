/*
 * Tracks the new-user-setup wizard as a page stack that starts at WELCOME_PAGE. Callers record the
 * user's choices and device capabilities through the setters and then call goToNextPage. That
 * method looks only at the page on top and at the flags as they are at that moment, and pushes the
 * next page. Every branch eventually reaches pushFinalPages, which ends the flow on
 * ADD_DEVICE_PAGE or SUMMARY_PAGE. setIsFromAppSettingMigration replaces the welcome page and
 * forces the secondary flow, so it has to run before any later setIsPrimaryFlow(true) would undo
 * it.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject;

import com.lorvirio.alarmmobile.android.businessobject.WizardFlowController;

/**
 * Keeps track of the user's selections for each page in the new user setup flow.
 * It's also used to determine what the next page transition should be.
 */
public class NewUserSetupFlowController extends WizardFlowController<NewUserSetupPageEnum>
{
    private boolean mHasAcceptedPushNotifications;

    private boolean mHasAcceptedGeoServices;

    private boolean mHasAcceptedArmingReminders;

    private boolean mHasNotificationSubscriptions;

    private boolean mHasMobileLocationPermission;

    /**
     * Read only when leaving the push-notification page, to decide whether the arming reminder
     * page is offered.
     */
    private boolean mHasArmingRemindersOrSupervision;

    /**
     * Gates both the arming reminder page and the advanced geo-fence page.
     */
    private boolean mIsPrimaryFlow;

    private boolean mHasGooglePlayServices;

    /**
     * Chooses which page ends the flow in pushFinalPages.
     */
    private boolean mShouldShowAddDevicePage;

    /**
     * Checked after the arming reminder, geo permission and advanced geo-fence pages, always
     * before the notification subscription page.
     */
    private boolean mShowProtectingPrivacyPage;

    public NewUserSetupFlowController()
    {
        mPageStack.push(NewUserSetupPageEnum.WELCOME_PAGE);
    }

    /**
     * Helper method used to push the next page onto the stack based on the user's selections.
     */
    public void goToNextPage()
    {
        // The decision depends only on the top page and the current flags, so flags must be set
        // before this call to take effect.
        switch (mPageStack.peek())
        {
            case WELCOME_PAGE:
                pushPage(NewUserSetupPageEnum.PUSH_NOTIFICATION_PAGE);
                break;

            case PUSH_NOTIFICATION_PAGE:
                // Example: with location permission, primary flow, push accepted and reminders
                // available, the next page is GEO_FENCE_ARMING_REMINDER. If any of the last three
                // is false, the next page is GEO_DEVICE_PERMISSION_PAGE instead.
                if (mHasMobileLocationPermission)
                {
                    // The arming reminder page is only shown in the primary flow, after push notifications
                    // were accepted and when arming reminders or supervision are available.
                    if (mIsPrimaryFlow && mHasAcceptedPushNotifications
                            && mHasArmingRemindersOrSupervision)
                        pushPage(NewUserSetupPageEnum.GEO_FENCE_ARMING_REMINDER);
                    else
                    {
                        pushPage(NewUserSetupPageEnum.GEO_DEVICE_PERMISSION_PAGE);
                    }
                }
                else if (mHasAcceptedPushNotifications && mHasNotificationSubscriptions)
                {
                    pushPage(NewUserSetupPageEnum.NOTIFICATION_SUBSCRIPTION);
                }
                else
                {
                    pushFinalPages();
                }
                break;

            case GEO_FENCE_ARMING_REMINDER:
                // goToNextPage pushes this page only when push notifications were accepted at the
                // push step. That is why the subscription branch below checks only
                // mHasNotificationSubscriptions.
                if (mHasAcceptedArmingReminders)
                {
                    pushPage(NewUserSetupPageEnum.GEO_DEVICE_PERMISSION_PAGE);
                }
                else if (mShowProtectingPrivacyPage)
                {
                    pushPage(NewUserSetupPageEnum.PROTECTING_PRIVACY_PAGE);
                }
                else if (mHasNotificationSubscriptions)
                {
                    pushPage(NewUserSetupPageEnum.NOTIFICATION_SUBSCRIPTION);
                }
                else
                {
                    pushFinalPages();
                }
                break;

            case GEO_DEVICE_PERMISSION_PAGE:
                // The advanced page needs all three flags. A migration user has mIsPrimaryFlow
                // forced false, so they never see it.
                if (mHasAcceptedGeoServices && mIsPrimaryFlow && mHasGooglePlayServices)
                {
                    pushPage(NewUserSetupPageEnum.ADVANCED_GEO_FENCE_PAGE);
                }
                else if (mShowProtectingPrivacyPage)
                {
                    pushPage(NewUserSetupPageEnum.PROTECTING_PRIVACY_PAGE);
                }
                else if (mHasAcceptedPushNotifications && mHasNotificationSubscriptions)
                {
                    pushPage(NewUserSetupPageEnum.NOTIFICATION_SUBSCRIPTION);
                }
                else
                {
                    pushFinalPages();
                }
                break;

            case ADVANCED_GEO_FENCE_PAGE:
                if (mShowProtectingPrivacyPage)
                {
                    pushPage(NewUserSetupPageEnum.PROTECTING_PRIVACY_PAGE);
                }
                else if (mHasAcceptedPushNotifications && mHasNotificationSubscriptions)
                {
                    pushPage(NewUserSetupPageEnum.NOTIFICATION_SUBSCRIPTION);
                }
                else
                {
                    pushFinalPages();
                }
                break;

            case PROTECTING_PRIVACY_PAGE:
                if (mHasAcceptedPushNotifications && mHasNotificationSubscriptions)
                {
                    pushPage(NewUserSetupPageEnum.NOTIFICATION_SUBSCRIPTION);
                }
                else
                {
                    pushFinalPages();
                }
                break;

            case NOTIFICATION_SUBSCRIPTION:
                pushFinalPages();
                break;

            // Every page not listed above, such as ADD_DEVICE_PAGE, leads to SUMMARY_PAGE; calling
            // this while on SUMMARY_PAGE pushes another SUMMARY_PAGE.
            default:
                pushPage(NewUserSetupPageEnum.SUMMARY_PAGE);
                break;
        }
    }

    /**
     * This is the shared ending of every branch: one final page is pushed, chosen by
     * mShouldShowAddDevicePage.
     */
    private void pushFinalPages()
    {
        if (mShouldShowAddDevicePage)
        {
            pushPage(NewUserSetupPageEnum.ADD_DEVICE_PAGE);
        }
        else
        {
            pushPage(NewUserSetupPageEnum.SUMMARY_PAGE);
        }
    }

    /**
     * The setters only store values; nothing is recomputed until the next goToNextPage.
     */
    public void setHasAcceptedArmingReminders(boolean mHasAcceptedArmingReminders)
    {
        this.mHasAcceptedArmingReminders = mHasAcceptedArmingReminders;
    }

    public boolean hasAcceptedArmingReminders()
    {
        return mHasAcceptedArmingReminders;
    }

    public void setHasAcceptedPushNotifications(boolean hasAcceptedPushNotifications)
    {
        this.mHasAcceptedPushNotifications = hasAcceptedPushNotifications;
    }

    public void setHasAcceptedGeoServices(boolean hasAcceptedGeoServices)
    {
        this.mHasAcceptedGeoServices = hasAcceptedGeoServices;
    }

    public void setHasNotificationSubscriptions(boolean hasNotificationSubscriptions)
    {
        this.mHasNotificationSubscriptions = hasNotificationSubscriptions;
    }

    public void setHasMobileLocationPermission(boolean hasMobileLocationPermission)
    {
        this.mHasMobileLocationPermission = hasMobileLocationPermission;
    }

    public void setHasArmingRemindersOrSupervision(boolean hasArmingRemindersOrSupervision)
    {
        this.mHasArmingRemindersOrSupervision = hasArmingRemindersOrSupervision;
    }

    public void setHasGooglePlayServices(boolean hasGooglePlayServices)
    {
        this.mHasGooglePlayServices = hasGooglePlayServices;
    }

    public void setIsPrimaryFlow(boolean isPrimaryFlow)
    {
        mIsPrimaryFlow = isPrimaryFlow;
    }

    public void setIsFromAppSettingMigration(boolean isMigration)
    {
        // Passing false changes nothing, so it does not restore the primary flow.
        if (isMigration)
        {
            //User coming from app setting migration should be a secondary flow.
            mIsPrimaryFlow = false;

            //User coming from app setting migration shouldn't see the welcome message.
            if (mPageStack.peek() == NewUserSetupPageEnum.WELCOME_PAGE)
            {
                popPage();
                mPageStack.push(NewUserSetupPageEnum.PUSH_NOTIFICATION_PAGE);
            }
        }
    }

    public void setShouldShowAddDevicePage(boolean showAddDevicePage)
    {
        mShouldShowAddDevicePage = showAddDevicePage;
    }

    public void setShowProtectingPrivacyPage(boolean showProtectingPrivacy)
    {
        mShowProtectingPrivacyPage = showProtectingPrivacy;
    }
}
