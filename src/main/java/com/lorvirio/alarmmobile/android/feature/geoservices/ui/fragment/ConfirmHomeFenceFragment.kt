/*
 * Shows the confirmation screen for a geofence. The arguments written by newInstance hold the
 * fence id, a commercial flag, a starting latitude and longitude, and an address. The inflated
 * ConfirmHomeFenceCustomView does the map work. setData, from the ConfirmHomeFenceView interface,
 * gives that view the fence data, the location manager and a timeout Runnable. Location fixes that
 * arrive through LocationListener then move the map camera. Lifecycle events are forwarded to the
 * custom view while the binding exists, and the continue action goes to the presenter with a fence
 * name chosen by the commercial flag.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.databinding.LayoutFragmentConfirmHomeFenceBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.client.ConfirmHomeFenceClient
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.ConfirmHomeFencePresenter
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.ConfirmHomeFencePresenterImpl
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.google.android.gms.maps.model.LatLng

/**
 * One instance is the presenter's view, the LocationListener and the custom view's action
 * listener, so `this` is what LocationManager and the location helper receive.
 */
class ConfirmHomeFenceFragment :
        AlarmMvpFragment<ConfirmHomeFenceClient, ConfirmHomeFenceView, ConfirmHomeFencePresenter>(),
        ConfirmHomeFenceView,
        LocationListener,
        ConfirmHomeFenceCustomView.OnActionNeededListener {

    /**
     * Created in setData and cancelled in onLocationChanged, so a location fix that arrives before
     * setData has run would hit an uninitialized lateinit.
     */
    private lateinit var locateTimeoutRunnable: Runnable
    /**
     * Assigned in onViewCreated, and setData and removeLocationUpdatesAndRequestNewLocation both
     * use it, so neither may run before the view is created.
     */
    private lateinit var locationManager: LocationManager
    /**
     * Stays false until setData reads it from the arguments; continueButtonPressed relies on it to
     * pick the fence name.
     */
    private var isCommercial = false
    /**
     * Non-null only between onCreateView and onDestroyView, and every later use goes through a
     * safe call, so events after the view is gone do nothing.
     */
    private var layoutConfirmHomeFenceFragmentBinding: LayoutFragmentConfirmHomeFenceBinding? = null

    override fun showBackArrow() = false

    /**
     * A missing arguments bundle and a missing id both give -1L as the fence id for the presenter.
     */
    override fun createPresenter(): ConfirmHomeFencePresenter = ConfirmHomeFencePresenterImpl(alarmApplication, MultiSystemAccessManager(), arguments?.getLong(CONFIRM_HOME_FENCE_ID, -1L) ?: -1L)

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(inflater, viewGroup, bundle)
        layoutConfirmHomeFenceFragmentBinding = LayoutFragmentConfirmHomeFenceBinding.inflate(inflater, viewGroup, false)
        return layoutConfirmHomeFenceFragmentBinding?.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        locationManager = alarmActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    override fun clearToolbar() {
        activity?.let { (it as MainActivity).setToolbarInfo(null, false) }
    }

    override fun setData(latitude: Double, longitude: Double, radius: Double) {
        // Defaults to false, so a fragment built without these arguments acts as a home, not
        // business, fence.
        isCommercial = arguments?.getBoolean(CONFIRM_HOME_FENCE_IS_COMMERCIAL, false) ?: false

        layoutConfirmHomeFenceFragmentBinding?.let {
            // The values passed in go first, followed by the stored latitude and longitude (0.0
            // when absent), the address (null only when arguments is null) and the unit
            // preference.
            it.confirmHomeFence.setData(latitude,
                                        longitude,
                                        radius,
                                        isCommercial,
                                        arguments?.getDouble(CONFIRM_HOME_FENCE_LATITUDE, 0.0) ?: 0.0,
                                        arguments?.getDouble(CONFIRM_HOME_FENCE_LONGITUDE, 0.0) ?: 0.0,
                                        arguments?.getString(CONFIRM_HOME_FENCE_ADDRESS, ""),
                                        MultiSystemAccessManager().customerUsesMetricSystem())

            // Running it stops updates for this listener. The custom view gets it along with the
            // manager, and onLocationChanged cancels it through alarmApplication.
            locateTimeoutRunnable = Runnable { locationManager.removeUpdates(this) }
            it.confirmHomeFence.setupLocationManager(this, alarmApplication, locationManager, locateTimeoutRunnable)
            // An empty Bundle stands in when arguments is null, so map setup always gets a
            // non-null bundle.
            it.confirmHomeFence.setupMap(arguments ?: Bundle())
        }
    }

    /**
     * onPause, onStop, onDestroyView, onSaveInstanceState and onLowMemory each call the superclass
     * first, then forward to the custom view.
     */
    override fun onPause() {
        super.onPause()
        layoutConfirmHomeFenceFragmentBinding?.confirmHomeFence?.onPause()
    }

    override fun onStop() {
        super.onStop()
        layoutConfirmHomeFenceFragmentBinding?.confirmHomeFence?.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        layoutConfirmHomeFenceFragmentBinding?.confirmHomeFence?.onDestroyView()
        // Dropped after forwarding, so the view hierarchy is not held once the fragment's view is
        // destroyed.
        layoutConfirmHomeFenceFragmentBinding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        layoutConfirmHomeFenceFragmentBinding?.confirmHomeFence?.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        layoutConfirmHomeFenceFragmentBinding?.confirmHomeFence?.onLowMemory()
    }

    /**
     * Provider and status changes are ignored; only fixes matter here.
     */
    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    override fun onLocationChanged(location: Location) {
        // A fix cancels the pending timeout before the camera animates to it.
        alarmApplication.removeCallbacks(locateTimeoutRunnable)
        layoutConfirmHomeFenceFragmentBinding?.confirmHomeFence?.animateCameraLatLngTo(LatLng(location.latitude, location.longitude))
    }

    override fun hideKeyboard() {
        super.hideKeyboard()
    }

    override fun continueButtonPressed(latitude: Double, longitude: Double, radiusInMeters: Int) {
        // For example, a commercial fence gets R.string.my_business_fence and any other gets
        // R.string.home_fence; the resolved text, not the id, goes to the presenter.
        val radiusFenceName = if (isCommercial) R.string.my_business_fence else R.string.home_fence
        presenter.continueButtonPressed(latitude, getString(radiusFenceName), longitude, radiusInMeters)
    }

    override fun showRadiusOutsideRangeError(minRadiusInFT: Double, maxRadiusInFT: Double) {
        showFragmentDialog(DialogFactory.buildRadiusOutOfRangeDialog(context, this, 36, MultiSystemAccessManager().customerUsesMetricSystem(), minRadiusInFT, maxRadiusInFT))
    }

    override fun returnToGeoServices() {
        // Has no effect when the fragment is not attached, since activity is then null.
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun removeLocationUpdatesAndRequestNewLocation(provider: String) {
        // Current updates are removed before a new fix is requested on the given provider. A null
        // result from the helper is dropped, and a non-null one is handled like any other fix.
        locationManager.removeUpdates(this)
        LocationRequestFragmentHelper.requestLocation(activity, locationManager, provider, this) { if (it != null) onLocationChanged(it) }
    }

    companion object {
        private const val CONFIRM_HOME_FENCE_IS_COMMERCIAL = "CONFIRM_HOME_FENCE_IS_COMMERCIAL"
        private const val CONFIRM_HOME_FENCE_ID = "CONFIRM_HOME_FENCE_ID"
        private const val CONFIRM_HOME_FENCE_LATITUDE = "CONFIRM_HOME_FENCE_LATITUDE"
        private const val CONFIRM_HOME_FENCE_LONGITUDE = "CONFIRM_HOME_FENCE_LONGITUDE"
        private const val CONFIRM_HOME_FENCE_ADDRESS = "CONFIRM_HOME_FENCE_ADDRESS"

        /**
         * isHomeFence is stored as the fence id that createPresenter reads; address may be null.
         */
        fun newInstance(isCommercial: Boolean,
                        isHomeFence: Long,
                        latitude: Double,
                        longitude: Double,
                        address: String?) =
                    ConfirmHomeFenceFragment().apply {
                        // These keys are the ones read back in createPresenter and setData.
                        arguments = Bundle().apply {
                            putBoolean(CONFIRM_HOME_FENCE_IS_COMMERCIAL, isCommercial)
                            putLong(CONFIRM_HOME_FENCE_ID, isHomeFence)
                            putDouble(CONFIRM_HOME_FENCE_LATITUDE, latitude)
                            putDouble(CONFIRM_HOME_FENCE_LONGITUDE, longitude)
                            putString(CONFIRM_HOME_FENCE_ADDRESS, address)
                        }
                    }
    }
}
