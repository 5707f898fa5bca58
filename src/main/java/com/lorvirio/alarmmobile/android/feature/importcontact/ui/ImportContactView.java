/*
 * Contract for the dialog that offers a picked contact's phone numbers and emails, with items
 * supplied through the base recyclable-items dialog view. The presenter sets the subtitle from
 * whether the contact has a phone and its full name, and toggles the progress bar, the dialog and
 * its buttons. It then hands over the collected info model.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.ui;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogView;
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ImportContactInfoModel;
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactInfoItem;
import com.lorvirio.alarmmobile.android.feature.importcontact.presenter.ImportContactPresenter;

/**
 * Dialog that lists a picked contact's phone numbers and emails to choose from.
 */
public interface ImportContactView extends BaseRecyclableItemsDialogView<ImportContactPresenter, ContactInfoItem> {

    void updateSubtitleText(boolean hasPhone, String userFullName);

    void hideProgressBar();

    void showDialogView();

    void showDialogButtons();

    void hideDialogButtons();

    void setCollectedContactInfo(ImportContactInfoModel collectedContactInfo);
}
