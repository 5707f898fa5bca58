package com.lorvirio.alarmmobile.android.feature.video.settings

/**
 * Enum class containing dialog request codes
 */
enum class NestSettingsDialogEnum (val requestCode: Int) {
    OTHER_LOGIN_ACCESS(51),
    ADD_GOOGLE_DEVICE(52),
    UNLINK_GOOGLE_ACCOUNT(53),
    CAMERA_PERMISSIONS(54),
    DEVICE_SETTINGS(55),
    SIGN_OUT(56);

    companion object {
        /**
         * Request codes must stay unique, because associateBy keeps only the last constant for a
         * repeated code.
         */
        private val enumMap : Map<Int, NestSettingsDialogEnum> = values().associateBy { it.requestCode }

        /**
         * Gets a NestSettingsDialogEnum from its request code
         */
        fun fromRequestCode(requestCode: Int) : NestSettingsDialogEnum {
            // An unknown code throws IllegalArgumentException rather than returning null.
            return enumMap[requestCode] ?: throw IllegalArgumentException()
        }
    }
}
