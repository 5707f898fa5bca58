/*
 * Shows outage circles once two independent async results exist: the map from getMapAsync and the
 * radii from a queued request. Either can arrive first. Each stores its result and calls
 * drawRadii, which returns until both are there. The request's answer reaches doHandleUpdate
 * through isUpdateRelevant, and doRequestFinished hides the loading view. onDestroyView clears and
 * drops the map so a late answer draws nothing.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.webservice.request.GetPowerOutageRadiiRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetPowerOutageRadiiResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PowerOutageRadius;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;

import java.util.ArrayList;

/**
 * Shows the power outage areas reported around the system as circles on a map, opened from an AC
 * power trouble or its push notification.
 */
public class PowerOutageMapFragment extends AlarmFragment implements OnMapReadyCallback
{
    /**
     * Approximate metres in one degree of latitude, used to turn a radius in metres into degrees.
     */
    private static final double METERS_PER_DEGREE_LATITUDE = 111320d;

    /**
     * Null until onMapReady and again after onDestroyView.
     */
    private GoogleMap mMap;
    private View mMapContainer;
    private View mLoadingView;
    private View mNoOutagesText;
    /**
     * Null until the answer arrives.
     */
    private ArrayList<PowerOutageRadius> mRadii;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.power_outage_map_fragment, container, false);
        mMapContainer = view.findViewById(R.id.power_outage_map_container);
        mLoadingView = view.findViewById(R.id.power_outage_map_loading_view);
        mNoOutagesText = view.findViewById(R.id.power_outage_map_no_outages_text);

        final SupportMapFragment mapFragment = new SupportMapFragment();
        // The map lives in a child fragment inside the container. getMapAsync later calls
        // onMapReady with the map.
        getChildFragmentManager().beginTransaction().replace(R.id.power_outage_map_container, mapFragment).commit();
        mapFragment.getMapAsync(this);

        // Queued in the same pass as the map request, so the answer may come before or after the
        // map is ready.
        queueBaseModelRequest(new GetPowerOutageRadiiRequest(getSelectedCustomerId()));
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        mMap = googleMap;
        if (Utils.isDarkThemeActive(getResources()))
        {
            // Loads a night map style when the app's dark theme is active.
            mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.night_theme_google_map));
        }
        mMap.getUiSettings().setMapToolbarEnabled(false);
        drawRadii();
    }

    @Override
    public boolean isUpdateRelevant(String tag)
    {
        return GetPowerOutageRadiiRequest.class.getCanonicalName().equals(tag);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle responseExtras)
    {
        if (response instanceof GetPowerOutageRadiiResponse)
        {
            mRadii = ((GetPowerOutageRadiiResponse)response).getRadiusList();
            // An empty list shows the no-outages text. drawRadii then only clears the map.
            mNoOutagesText.setVisibility(mRadii.isEmpty() ? View.VISIBLE : View.GONE);
            drawRadii();
        }
    }

    @Override
    public void doRequestFinished(Bundle responseExtras)
    {
        super.doRequestFinished(responseExtras);
        // mLoadingView is null only if the view was never created.
        if (mLoadingView != null)
        {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Draws each outage area and fits the camera around all of them. Does nothing until both the map and the
     * areas are there.
     */
    private void drawRadii()
    {
        if (mMap == null || mRadii == null)
        {
            return;
        }
        // Removes earlier circles so a second call does not draw them twice.
        mMap.clear();
        if (mRadii.isEmpty())
        {
            return;
        }

        // The fill reuses the stroke's red, green and blue with alpha 64 out of 255, roughly a
        // quarter opaque.
        final int color = ContextCompat.getColor(getContext(), R.color.alert_orange);
        final LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (PowerOutageRadius radius : mRadii)
        {
            final LatLng center = new LatLng(radius.getLatitude(), radius.getLongitude());
            mMap.addCircle(new CircleOptions()
                                   .center(center)
                                   .radius(radius.getRadiusMeters())
                                   .strokeColor(color)
                                   .strokeWidth(getResources().getDimension(R.dimen.power_outage_map_circle_stroke_width))
                                   .fillColor(Color.argb(64, Color.red(color), Color.green(color), Color.blue(color))));

            // The north, south, east and west edges of the circle, so the whole area is in view.
            final double latitudeOffset = radius.getRadiusMeters() / METERS_PER_DEGREE_LATITUDE;
            // Worked example: a 5566 m radius gives about 0.05° of latitude. At latitude 60°, cos
            // is 0.5, so the longitude offset is about 0.1°. The 0.01 floor keeps the divisor from
            // reaching zero near the poles.
            final double longitudeOffset = latitudeOffset / Math.max(Math.cos(Math.toRadians(radius.getLatitude())), 0.01d);
            // These two opposite corners of the circle's bounding box are enough for the builder
            // to cover the whole circle.
            bounds.include(new LatLng(radius.getLatitude() + latitudeOffset, radius.getLongitude() + longitudeOffset));
            bounds.include(new LatLng(radius.getLatitude() - latitudeOffset, radius.getLongitude() - longitudeOffset));
        }

        final int padding = getResources().getDimensionPixelSize(R.dimen.power_outage_map_padding);
        // newLatLngBounds with an explicit width and height needs the container's real size.
        // Before layout that size is 0, so the fallback centres the view on the areas at zoom 10.
        if (mMapContainer.getWidth() > 0 && mMapContainer.getHeight() > 0)
        {
            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), mMapContainer.getWidth(),
                                                                mMapContainer.getHeight(), padding));
        }
        else
        {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(bounds.build().getCenter(), 10f));
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (mMap != null)
        {
            mMap.clear();
            // Nulled so drawRadii returns early when the answer arrives after the view is gone.
            mMap = null;
        }
    }

    @Override
    public int getTitleResource()
    {
        return R.string.power_outage_map_title;
    }

    @Override
    public boolean hasTitle()
    {
        return true;
    }

    @Override
    public boolean showBackArrow()
    {
        return true;
    }
}
