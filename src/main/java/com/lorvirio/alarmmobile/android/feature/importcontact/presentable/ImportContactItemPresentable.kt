/*
 * Wraps one ContactInfoItem as a clickable list row for the import dialog, adding nothing to its
 * base class.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.presentable

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ClickableRecyclableListItemPresentable
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactInfoItem

class ImportContactItemPresentable(contactInfoItem: ContactInfoItem) :
    ClickableRecyclableListItemPresentable<ContactInfoItem>(contactInfoItem)
