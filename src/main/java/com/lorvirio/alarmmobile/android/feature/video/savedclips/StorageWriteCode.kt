package com.lorvirio.alarmmobile.android.feature.video.savedclips

/**
 * Result of writing a downloaded clip to internal storage or copying it to the gallery.
 * SUCCESS is 0, the code the gallery copy returns with the new Uri.
 */
enum class StorageWriteCode(val resultCode: Int) {
    SUCCESS(0),
    FILE_DOES_NOT_EXIST(1),
    IO_FNF_EXCEPTION(2),
    NPE(3),
    GALLERY_WRITE_FAILED(4),
    GALLERY_FILE_DOES_NOT_EXIST(5)
}
