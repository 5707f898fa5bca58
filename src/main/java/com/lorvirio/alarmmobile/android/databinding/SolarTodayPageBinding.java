/*
 * Binds the solar today page layout to typed fields. inflate builds R.layout.solar_today_page and
 * hands its root to bind. bind looks up fourteen descendants by id and stores them, with the root,
 * in public final fields, so callers reach each widget without further lookups. The root must be
 * an AlarmSwipeRefreshLayout, and the swipeRefreshLayout field holds that same object. The solar
 * content include is wrapped in its own SolarContentLayoutBinding. bind throws instead of
 * returning when any id is missing, so a binding it returns has every field set.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.solar.ui.views.SunriseSunsetView;
import com.lorvirio.alarmmobile.android.feature.solar.ui.views.TwoValueView;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class SolarTodayPageBinding implements ViewBinding {
    /**
     * Root of the page, returned by getRoot. It is the same object as swipeRefreshLayout.
     */
    @NonNull
    private final AlarmSwipeRefreshLayout rootView;

    @NonNull
    public final AlarmTextView currentTimeOfDayText;

    @NonNull
    public final AlarmTextView currentTitle;

    @NonNull
    public final TwoValueView currentTwoValueView;

    @NonNull
    public final Guideline middleVerticalLine;

    @NonNull
    public final LinearLayout pageContainerLinearLayout;

    @NonNull
    public final ScrollView pageContainerScrollView;

    /**
     * Holds the nested binding for the included solar content, not the raw view. bind builds it
     * from the view with id solar_content_layout.
     */
    @NonNull
    public final SolarContentLayoutBinding solarContentLayout;

    @NonNull
    public final ImageView solarWeatherIcon;

    @NonNull
    public final SunriseSunsetView sunriseSunsetView;

    /**
     * bind casts the root to fill this field instead of searching for a child, so there is no
     * separate id lookup for it.
     */
    @NonNull
    public final AlarmSwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final View weatherBottomHorizontalDivider;

    @NonNull
    public final AlarmTextView weatherCondition;

    @NonNull
    public final ConstraintLayout weatherContainerConstraintLayout;

    @NonNull
    public final ImageView weatherImage;

    @NonNull
    public final AlarmTextView weatherTitle;

    /**
     * Private, so instances come only from bind, which has already checked that each view exists.
     * The constructor only stores the references.
     */
    private SolarTodayPageBinding(@NonNull AlarmSwipeRefreshLayout rootView,
            @NonNull AlarmTextView currentTimeOfDayText, @NonNull AlarmTextView currentTitle,
            @NonNull TwoValueView currentTwoValueView, @NonNull Guideline middleVerticalLine,
            @NonNull LinearLayout pageContainerLinearLayout,
            @NonNull ScrollView pageContainerScrollView,
            @NonNull SolarContentLayoutBinding solarContentLayout,
            @NonNull ImageView solarWeatherIcon, @NonNull SunriseSunsetView sunriseSunsetView,
            @NonNull AlarmSwipeRefreshLayout swipeRefreshLayout,
            @NonNull View weatherBottomHorizontalDivider, @NonNull AlarmTextView weatherCondition,
            @NonNull ConstraintLayout weatherContainerConstraintLayout,
            @NonNull ImageView weatherImage, @NonNull AlarmTextView weatherTitle) {
        this.rootView = rootView;
        this.currentTimeOfDayText = currentTimeOfDayText;
        this.currentTitle = currentTitle;
        this.currentTwoValueView = currentTwoValueView;
        this.middleVerticalLine = middleVerticalLine;
        this.pageContainerLinearLayout = pageContainerLinearLayout;
        this.pageContainerScrollView = pageContainerScrollView;
        this.solarContentLayout = solarContentLayout;
        this.solarWeatherIcon = solarWeatherIcon;
        this.sunriseSunsetView = sunriseSunsetView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.weatherBottomHorizontalDivider = weatherBottomHorizontalDivider;
        this.weatherCondition = weatherCondition;
        this.weatherContainerConstraintLayout = weatherContainerConstraintLayout;
        this.weatherImage = weatherImage;
        this.weatherTitle = weatherTitle;
    }

    /**
     * Narrows the ViewBinding return type, so callers get the swipe-refresh layout without
     * casting.
     */
    @Override
    @NonNull
    public AlarmSwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach. Without a parent, the inflater does not apply the root's
     * layout params from the XML.
     */
    @NonNull
    public static SolarTodayPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SolarTodayPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params that suit
        // parent, while attaching is left to the next step.
        View root = inflater.inflate(R.layout.solar_today_page, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a lookup fails the exception is thrown with the view
        // already added to parent.
        return bind(root);
    }

    /**
     * Works on any inflated tree whose root is an AlarmSwipeRefreshLayout. Because the lookups run
     * in this fixed order, when several views are absent the message names the one looked up
     * earliest. For example, if both current_title and weather_title are missing, it names
     * current_title.
     */
    @NonNull
    public static SolarTodayPageBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // A successful run returns from inside the block. Only a break reaches the code after it,
        // and at that point id still holds the id that was not found.
        missingId: {
            id = R.id.current_time_of_day_text;
            // findChildViewById searches the descendants of rootView and returns null when no view
            // has the id. The result is cast to the declared type at this call, so a view of
            // another class under this id throws ClassCastException.
            AlarmTextView currentTimeOfDayText = ViewBindings.findChildViewById(rootView, id);
            if (currentTimeOfDayText == null) {
                break missingId;
            }

            id = R.id.current_title;
            AlarmTextView currentTitle = ViewBindings.findChildViewById(rootView, id);
            if (currentTitle == null) {
                break missingId;
            }

            id = R.id.current_two_value_view;
            TwoValueView currentTwoValueView = ViewBindings.findChildViewById(rootView, id);
            if (currentTwoValueView == null) {
                break missingId;
            }

            id = R.id.middleVerticalLine;
            Guideline middleVerticalLine = ViewBindings.findChildViewById(rootView, id);
            if (middleVerticalLine == null) {
                break missingId;
            }

            id = R.id.page_container_linear_layout;
            LinearLayout pageContainerLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (pageContainerLinearLayout == null) {
                break missingId;
            }

            id = R.id.page_container_scroll_view;
            ScrollView pageContainerScrollView = ViewBindings.findChildViewById(rootView, id);
            if (pageContainerScrollView == null) {
                break missingId;
            }

            id = R.id.solar_content_layout;
            View solarContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (solarContentLayout == null) {
                break missingId;
            }
            // The nested bind receives the included view itself as its root, so the ids inside the
            // include are resolved relative to that view.
            SolarContentLayoutBinding binding_solarContentLayout = SolarContentLayoutBinding.bind(solarContentLayout);

            id = R.id.solar_weather_icon;
            ImageView solarWeatherIcon = ViewBindings.findChildViewById(rootView, id);
            if (solarWeatherIcon == null) {
                break missingId;
            }

            id = R.id.sunrise_sunset_view;
            SunriseSunsetView sunriseSunsetView = ViewBindings.findChildViewById(rootView, id);
            if (sunriseSunsetView == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the layout's root is of another type. That
            // happens after the first nine lookups have succeeded.
            AlarmSwipeRefreshLayout swipeRefreshLayout = (AlarmSwipeRefreshLayout) rootView;

            id = R.id.weather_bottom_horizontal_divider;
            View weatherBottomHorizontalDivider = ViewBindings.findChildViewById(rootView, id);
            if (weatherBottomHorizontalDivider == null) {
                break missingId;
            }

            id = R.id.weather_condition;
            AlarmTextView weatherCondition = ViewBindings.findChildViewById(rootView, id);
            if (weatherCondition == null) {
                break missingId;
            }

            id = R.id.weather_container_constraint_layout;
            ConstraintLayout weatherContainerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (weatherContainerConstraintLayout == null) {
                break missingId;
            }

            id = R.id.weather_image;
            ImageView weatherImage = ViewBindings.findChildViewById(rootView, id);
            if (weatherImage == null) {
                break missingId;
            }

            id = R.id.weather_title;
            AlarmTextView weatherTitle = ViewBindings.findChildViewById(rootView, id);
            if (weatherTitle == null) {
                break missingId;
            }

            // The root is cast again for the rootView field, so rootView and swipeRefreshLayout
            // refer to one object.
            return new SolarTodayPageBinding((AlarmSwipeRefreshLayout) rootView,
                    currentTimeOfDayText, currentTitle, currentTwoValueView, middleVerticalLine,
                    pageContainerLinearLayout, pageContainerScrollView, binding_solarContentLayout,
                    solarWeatherIcon, sunriseSunsetView, swipeRefreshLayout,
                    weatherBottomHorizontalDivider, weatherCondition,
                    weatherContainerConstraintLayout, weatherImage, weatherTitle);
        }
        // getResourceName turns the numeric id into its full package:type/entry name. For example,
        // if only current_title is absent, id equals R.id.current_title and the message ends with
        // id/current_title.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here surfaces a missing required view at bind time rather than as a null field
        // used later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
