/*
 * Picks the next migration wizard page from the chosen device type, the privacy page flag and
 * whether any permission was accepted. The setters record these choices, and goToNextPage reads
 * the top of the inherited page stack and pushes the page that follows it. Each setter must
 * therefore run before the step that reads its value.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject;

import com.lorvirio.alarmmobile.android.businessobject.WizardFlowController;

public class AppSettingsMigrationFlowController extends WizardFlowController<AppSettingMigrationPageEnum>
{
    private boolean mShowProtectingPrivacyPage;
    private AppSettingsMigrationDeviceTypeEnum mSelectedDeviceType;
    private boolean mAcceptedAtLeastOnePermission;

    public AppSettingsMigrationFlowController()
    {
        // Seeding the start page gives the first goToNextPage a page to peek at.
        mPageStack.push(AppSettingMigrationPageEnum.MIGRATION_START_PAGE);
        mAcceptedAtLeastOnePermission = false;
    }

    public void goToNextPage()
    {
        AppSettingMigrationPageEnum currentPage = mPageStack.peek();
        switch (currentPage)
        {
            case MIGRATION_START_PAGE:
                pushPage(AppSettingMigrationPageEnum.MIGRATION_SELECT_DEVICE_PAGE);
                break;

            case MIGRATION_SELECT_DEVICE_PAGE:
                // A null or NOT_SET type is treated like push here and goes to the push
                // notification page.
                AppSettingMigrationPageEnum nextPage = mSelectedDeviceType == AppSettingsMigrationDeviceTypeEnum.GEO_DEVICE ? AppSettingMigrationPageEnum.GEO_DEVICE_PERMISSION_PAGE : AppSettingMigrationPageEnum.PUSH_NOTIFICATION_PAGE;
                pushPage(nextPage);
                break;

            case PUSH_NOTIFICATION_PAGE:
                // PUSH_AND_GEO_DEVICE skips privacy here so that it is shown once, after the geo
                // permission page.
                if (mShowProtectingPrivacyPage && mSelectedDeviceType != AppSettingsMigrationDeviceTypeEnum.PUSH_AND_GEO_DEVICE)
                    pushPage(AppSettingMigrationPageEnum.PROTECTING_PRIVACY_PAGE);
                else
                {
                    // Only a push device finishes from here; PUSH_AND_GEO_DEVICE, NOT_SET or an
                    // unset type continue to the geo permission page.
                    if (mSelectedDeviceType == AppSettingsMigrationDeviceTypeEnum.PUSH_DEVICE && mAcceptedAtLeastOnePermission)
                        pushPage(AppSettingMigrationPageEnum.MIGRATION_REMOVE_DEVICE_PAGE);
                    else if (mSelectedDeviceType == AppSettingsMigrationDeviceTypeEnum.PUSH_DEVICE)
                        pushPage(AppSettingMigrationPageEnum.SUMMARY_PAGE);
                    else
                        pushPage(AppSettingMigrationPageEnum.GEO_DEVICE_PERMISSION_PAGE);
                }
                break;

            case GEO_DEVICE_PERMISSION_PAGE:
                if (mShowProtectingPrivacyPage)
                    pushPage(AppSettingMigrationPageEnum.PROTECTING_PRIVACY_PAGE);
                else
                    pushPage(mAcceptedAtLeastOnePermission ? AppSettingMigrationPageEnum.MIGRATION_REMOVE_DEVICE_PAGE : AppSettingMigrationPageEnum.SUMMARY_PAGE);
                break;

            case PROTECTING_PRIVACY_PAGE:
                pushPage(mAcceptedAtLeastOnePermission ? AppSettingMigrationPageEnum.MIGRATION_REMOVE_DEVICE_PAGE : AppSettingMigrationPageEnum.SUMMARY_PAGE);
                break;

            // SUMMARY_PAGE and NOT_SET have no case, so calling goToNextPage on the summary page
            // pushes nothing.
            case MIGRATION_REMOVE_DEVICE_PAGE:
                pushPage(AppSettingMigrationPageEnum.SUMMARY_PAGE);
                break;
        }
    }

    public void setShowProtectingPrivacyPage(boolean showProtectingPrivacyPage)
    {
        mShowProtectingPrivacyPage = showProtectingPrivacyPage;
    }

    public void setSelectedDeviceType(AppSettingsMigrationDeviceTypeEnum selectedDeviceType)
    {
        mSelectedDeviceType = selectedDeviceType;
    }

    public void setAcceptedPermission(boolean acceptedPermission)
    {
        // ORs in the new answer, so a later denial never clears an earlier acceptance: true then
        // false stays true.
        mAcceptedAtLeastOnePermission = mAcceptedAtLeastOnePermission || acceptedPermission;
    }
}
