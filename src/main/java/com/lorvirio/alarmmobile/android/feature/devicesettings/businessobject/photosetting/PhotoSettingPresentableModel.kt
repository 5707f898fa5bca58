package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting

/**
 * toDelete is private, so nothing outside this class can read the ids queued for deletion.
 */
class PhotoSettingPresentableModel(val showStandaloneAsClickableRow: Boolean,
                                   val documentImages: ArrayList<DocumentPhotoUriFile>,
                                   val isEditable: Boolean,
                                   val shouldShowRequiredFieldWarning: Boolean,
                                   val toDownload: ArrayList<Long>,
                                   private val toDelete: ArrayList<Long>) {}
