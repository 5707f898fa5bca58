/*
 * Checks location and activity-recognition permission state per Android version, builds the
 * geo-services dialogs tagged with request codes, and routes their results and permission-request
 * results to a LocationRequestPresenter. A caller shows a dialog built here, and when it closes,
 * onDialogFinished maps its request code and result code to one presenter call. Runtime permission
 * results go through onRequestPermissionResult or onRequestBackgroundLocationPermissionResult. The
 * only shared state is a pair of flags in the default SharedPreferences that record whether
 * permissions were already requested. shouldShowSettingsDialog writes these flags as a side
 * effect.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings

import androidx.annotation.RequiresPermission
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenter
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.DialogFactoryKt.buildPreciseLocationRationaleDialog
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

import java.util.function.Consumer

object LocationRequestFragmentHelper {

    /**
     * onDialogFinished tells dialogs apart only by these request codes, so each must stay
     * distinct. DialogConfirmResultCode is the only result treated as confirm, and any other
     * result counts as cancel. The two preference keys keep the Android 10+ request flag apart
     * from the earlier-version flag.
     */
    private object Constants {
        const val EnableGeoServicesDialogRequestCode = 1005
        const val WrongPermissionDialogRequestCode = 1007
        const val WrongPermissionGoToSettingsDialogRequestCode = 1008
        const val RequestAccessLocationPermissionDialogRequestCode = 1009
        const val PreciseLocationRequestRationaleDialogRequestCode = 1011
        const val DialogConfirmResultCode = 1
        const val HaveRequestedPermissionAndroid10 = "HAVE_REQUESTED_PERMISSION_ANDROID_10"
        const val HaveRequestedPermissionsPreAndroid10 = "HAVE_REQUESTED_PERMISSION_PRE_ANDROID_10"
    }

    fun userHasGrantedFineLocationPermission(context: Context) =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

    /**
     * Before Android 10 this check always returns true, and userHasGrantedActivityPermission
     * follows the same rule.
     */
    fun userHasGrantedBackgroundLocationPermission(context: Context) =
        !BaseVersionUtils.isVersionAtLeast10() ||
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

    /**
     * Needs both fine and background location, so before Android 10 it reduces to the
     * fine-location check.
     */
    @JvmStatic
    fun userHasGrantedLocationPermission(context: Context) =
        userHasGrantedFineLocationPermission(context) && userHasGrantedBackgroundLocationPermission(context)

    @JvmStatic
    fun userHasGrantedActivityPermission(context: Context) =
        !BaseVersionUtils.isVersionAtLeast10() ||
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) ==
                PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun getBackgroundLocationPermission() = Manifest.permission.ACCESS_BACKGROUND_LOCATION

    // Returns whether the permissions were requested before and marks them as requested from now on
    fun haveRequestedRequiredPermissions(context: Context, sharedPrefKey: String): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val haveRequestedPermission = prefs.getBoolean(sharedPrefKey, false)

        // This is not a pure query. The first call for a key returns false and stores true, so
        // every later call with that key returns true.
        if(!haveRequestedPermission) {
            val editor = prefs.edit()
            editor.putBoolean(sharedPrefKey, true)
            editor.apply()
        }

        return haveRequestedPermission
    }

    /**
     * On Android 10+ this is true only when background location and activity recognition are each
     * either rationale-eligible or already granted. shouldShowRequestPermissionRationale is false
     * both before any request and after a permanent denial, which is why shouldShowSettingsDialog
     * pairs it with the stored request flag.
     */
    @JvmStatic
    fun canPromptUserAgain(alarmActivity: BaseAlarmFragmentActivity) =
        if (BaseVersionUtils.isVersionAtLeast10()) {
            (ActivityCompat.shouldShowRequestPermissionRationale(alarmActivity, getBackgroundLocationPermission())
                    || userHasGrantedLocationPermission(alarmActivity.applicationContext))
                    && (ActivityCompat.shouldShowRequestPermissionRationale(alarmActivity, Manifest.permission.ACTIVITY_RECOGNITION)
                    || userHasGrantedActivityPermission(alarmActivity.applicationContext))
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(alarmActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                    || userHasGrantedLocationPermission(alarmActivity.applicationContext)
        }

    @JvmStatic
    fun shouldShowSettingsDialog(alarmActivity: BaseAlarmFragmentActivity) : Boolean {

        val sharedPreferencesKey = if (BaseVersionUtils.isVersionAtLeast10()) {
            Constants.HaveRequestedPermissionAndroid10
        } else {
            Constants.HaveRequestedPermissionsPreAndroid10
        }

        // The && short-circuits, so the first call only marks the flag and returns false without
        // evaluating canPromptUserAgain. Later calls return !canPromptUserAgain.
        return haveRequestedRequiredPermissions(alarmActivity, sharedPreferencesKey) &&
                !canPromptUserAgain(alarmActivity)
    }

    @JvmStatic
    fun getGoToAndroidSettingsIntent(context: Context): Intent {
        // Opens this app's details screen in system settings, using a package URI built from the
        // context's package name.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri: Uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        return intent
    }

    @JvmStatic
    fun getEnableGeoServicesDialog(listener: DialogListener, context: Context, notificationTypesList: List<GeoServicesFeature>): AlarmDialogFragmentNew =
            DialogFactory.buildGeoServicesLocationRequestDialogFragment(
                    listener,
                    Constants.EnableGeoServicesDialogRequestCode,
                    context,
                    true,
                    "EXTRA_TURN_ON",
                    notificationTypesList
            )

    @JvmStatic
    fun getWrongPermissionDialog(
        listener: DialogListener,
        context: Context,
        enableGeoservicesRequested: Boolean,
    ): AlarmDialogFragmentNew {
        val fineLocationPermissionMissing = !userHasGrantedFineLocationPermission(context)
        val backgroundLocationPermissionMissing = !userHasGrantedBackgroundLocationPermission(context)
        val locationPermissionMissing = !userHasGrantedLocationPermission(context)
        val activityPermissionMissing = !userHasGrantedActivityPermission(context)
        val shouldPromptUser = shouldPromptUser(
                enableGeoservicesRequested,
                locationPermissionMissing,
                activityPermissionMissing
        )

        // The request code decides which confirm action onDialogFinished triggers later. Example:
        // on Android 11 with geo-services requested, fine and activity granted but background
        // missing, shouldPromptUser is false, so RequestAccessLocationPermissionDialogRequestCode
        // is chosen.
        return DialogFactory.buildGeoServicesWrongPermissionDialogFragment(
                listener,
                getWrongPermissionDialogRequestCode(
                        context,
                        shouldPromptUser,
                        activityPermissionMissing
                ),
                context,
                shouldPromptUser,
                backgroundLocationPermissionMissing,
                fineLocationPermissionMissing,
                activityPermissionMissing
        )
    }

    @JvmStatic
    fun onDialogFinished(
        requestCode: Int,
        resultCode: Int,
        alarmActivity: BaseAlarmFragmentActivity,
        presenter: LocationRequestPresenter,
    ) {
        // Every non-confirm result from the last four dialog types calls
        // wrongPermissionsDialogCancelClicked. An unknown request code matches no branch and calls
        // nothing.
        when {
            requestCode == Constants.EnableGeoServicesDialogRequestCode -> {
                when (resultCode) {
                    Constants.DialogConfirmResultCode -> {
                        // Because shouldShowSettingsDialog runs here, confirming this dialog is
                        // what marks permissions as requested. The first confirmation therefore
                        // always passes false.
                        presenter.enableGeoServicesDialogConfirmClicked(
                                shouldShowSettingsDialog(alarmActivity)
                        )
                    }
                    else -> {
                        presenter.enableGeoServicesDialogCancelClicked()
                    }
                }
            }
            requestCode == Constants.WrongPermissionDialogRequestCode -> {
                when (resultCode) {
                    Constants.DialogConfirmResultCode -> {
                        presenter.wrongPermissionsDialogConfirmClicked()
                    }
                    else -> {
                        presenter.wrongPermissionsDialogCancelClicked()
                    }
                }
            }
            requestCode == Constants.WrongPermissionGoToSettingsDialogRequestCode -> {
                when (resultCode) {
                    Constants.DialogConfirmResultCode -> {
                        presenter.wrongPermissionsDialogGoToSettingsClicked()
                    }
                    else -> {
                        presenter.wrongPermissionsDialogCancelClicked()
                    }
                }
            }
            requestCode == Constants.RequestAccessLocationPermissionDialogRequestCode -> {
                when (resultCode) {
                    Constants.DialogConfirmResultCode -> {
                        // On Android 11+, when a rationale can still be shown for background
                        // location, the presenter's location-settings path is used; otherwise the
                        // app-settings path.
                        if (BaseVersionUtils.isVersionAtLeast11() &&
                                alarmActivity.shouldShowRequestPermissionRationale(getBackgroundLocationPermission())
                        ) {
                            presenter.wrongPermissionsDialogGoToLocationSettingsClicked()
                        } else {
                            presenter.wrongPermissionsDialogGoToSettingsClicked()
                        }
                    }
                    else -> {
                        presenter.wrongPermissionsDialogCancelClicked()
                    }
                }
            }
            requestCode == Constants.PreciseLocationRequestRationaleDialogRequestCode -> {
                when (resultCode) {
                    Constants.DialogConfirmResultCode -> {
                        presenter.preciseLocationPermissionDialogUnderstood()
                    }
                    else -> {
                        presenter.wrongPermissionsDialogCancelClicked()
                    }

                }
            }
        }
    }

    @JvmStatic
    fun getRequiredPermissions(): Array<String> {
        return when {
            BaseVersionUtils.isVersionAtLeast12() -> arrayOf(
                Manifest.permission.ACTIVITY_RECOGNITION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            BaseVersionUtils.isVersionAtLeast11() -> arrayOf(
                Manifest.permission.ACTIVITY_RECOGNITION,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
            BaseVersionUtils.isVersionAtLeast10() -> arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION
            )
            else ->  arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    @JvmStatic
    fun onRequestPermissionResult(
        permissions: Array<out String>,
        grantResults: IntArray,
        presenter: LocationRequestPresenter,
    ) {
        // zip stops at the shorter array. A permission that is not in the result maps to null,
        // which compares as not granted.
        val grantResultsMap = permissions.zip(grantResults.toTypedArray()).toMap()
        val fineLocationPermissionGranted = grantResultsMap[Manifest.permission.ACCESS_FINE_LOCATION] == PackageManager.PERMISSION_GRANTED

        var backgroundLocationPermissionGranted = false
        // Background location counts only if fine location is granted. Before Android 10, fine
        // location alone implies it.
        if (fineLocationPermissionGranted) {
            backgroundLocationPermissionGranted = if (BaseVersionUtils.isVersionAtLeast10()) {
                grantResultsMap[
                        getBackgroundLocationPermission()
                ] == PackageManager.PERMISSION_GRANTED
            } else {
                true
            }
        }

        var activityRecognitionPermissionGranted = true

        if (BaseVersionUtils.isVersionAtLeast10()) {
            activityRecognitionPermissionGranted = grantResultsMap[Manifest.permission.ACTIVITY_RECOGNITION] ==
            PackageManager.PERMISSION_GRANTED

            // On Android 11+, fine plus activity granted always leads to
            // backgroundLocationPermissionMissing, because background was not part of the request.
            // Example: on Android 12 with all three permissions granted,
            // backgroundLocationPermissionMissing is called. On Android 12 with only coarse and
            // activity granted, fine is false, so background is false and deny is called. On
            // Android 10, allow needs fine, background and activity.
            if (
                BaseVersionUtils.isVersionAtLeast11() &&
                fineLocationPermissionGranted &&
                activityRecognitionPermissionGranted
            ) {
                presenter.backgroundLocationPermissionMissing()
            } else if (
                backgroundLocationPermissionGranted &&
                activityRecognitionPermissionGranted
            ) {
                presenter.locationPermissionDialogAllowClicked()
            } else {
                presenter.locationPermissionDialogDenyClicked()
            }
        } else {
            if (backgroundLocationPermissionGranted) {
                presenter.locationPermissionDialogAllowClicked()
            } else {
                presenter.locationPermissionDialogDenyClicked()
            }
        }
    }

    @JvmStatic
    fun onRequestBackgroundLocationPermissionResult(
        context: Context?,
        presenter: LocationRequestPresenter,
    ) {
        // Reads the live permission state instead of result arrays. A null context counts as
        // denied.
        if (context != null && userHasGrantedLocationPermission(context)
            && userHasGrantedActivityPermission(context)) {
            presenter.locationPermissionDialogAllowClicked()
        } else {
            presenter.locationPermissionDialogDenyClicked()
        }
    }

    @JvmStatic
    @RequiresPermission(anyOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
    fun requestLocation(
        activity: Activity?,
        locationManager: LocationManager,
        provider: String,
        locationListener: LocationListener,
        consumer: Consumer<Location>,
    ) {
        // Continues with full location permission or coarse permission alone. Otherwise it returns
        // silently, and neither the consumer nor the listener is ever called.
        if (activity != null && (userHasGrantedLocationPermission(activity) || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED)) {
            if (BaseVersionUtils.isVersionAtLeast11()) {
                // Passes no cancellation signal and delivers the single result to the consumer on
                // the activity's main executor.
                locationManager.getCurrentLocation(provider, null, activity.mainExecutor, consumer)
            } else {
                // Below Android 11 the result goes to locationListener instead, and the consumer
                // is unused.
                locationManager.requestSingleUpdate(
                        provider,
                        locationListener,
                        null
                )
            }
        }
    }

    /**
     * Always false when geo-services were not requested; otherwise always true below Android 11.
     * On 11+ it is true when location permissions are all granted or activity recognition is
     * missing. Example: Android 11, location missing, activity granted gives false.
     */
    private fun shouldPromptUser(
            enableGeoservicesRequested: Boolean,
            locationPermissionMissing: Boolean,
            activityPermissionMissing: Boolean
    ) = enableGeoservicesRequested && (!BaseVersionUtils.isVersionAtLeast11() || !locationPermissionMissing || activityPermissionMissing)

    /**
     * Checked in order: prompting wins first. On 11+ with fine and activity granted it picks the
     * access-location dialog; otherwise the go-to-settings dialog.
     */
    private fun getWrongPermissionDialogRequestCode(
        context: Context,
        shouldPromptUser: Boolean,
        activityPermissionMissing: Boolean
    ) = when {
        shouldPromptUser -> {
            Constants.WrongPermissionDialogRequestCode
        }
        (BaseVersionUtils.isVersionAtLeast11() &&
        userHasGrantedFineLocationPermission(context) &&
                !activityPermissionMissing) -> {
            Constants.RequestAccessLocationPermissionDialogRequestCode
        }
        else -> {
            Constants.WrongPermissionGoToSettingsDialogRequestCode
        }
    }

    /**
     * Both overloads share the precise-location request code, so results reach the same
     * onDialogFinished branch. This overload uses the default body string.
     */
    @JvmStatic
    fun getPreciseLocationRationaleDialog(listener: DialogListener) =
        buildPreciseLocationRationaleDialog(
            listener,
            Constants.PreciseLocationRequestRationaleDialogRequestCode,
            R.string.select_precise_location_dialog_body
        )

    @JvmStatic
    fun getPreciseLocationRationaleDialog(listener: DialogListener, bodyToShow: Int) =
        buildPreciseLocationRationaleDialog(
            listener,
            Constants.PreciseLocationRequestRationaleDialogRequestCode,
            bodyToShow
        )
}
