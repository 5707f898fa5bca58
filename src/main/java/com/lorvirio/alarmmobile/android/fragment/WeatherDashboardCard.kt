/*
 * Describes the weather dashboard card. It shows CardWeatherFragment, reads
 * GetWeatherForecastSummariesResponse and needs no permissions. It also overrides shouldShowCard
 * so the card is shown whatever the application state.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.NoPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.util.CollectionUtils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetWeatherForecastSummariesResponse

class WeatherDashboardCard: ReorderableCard {

    /**
     * Data exists only for a forecast summaries response whose forecast list is non-null and
     * non-empty. Any other type, or a null response, gives false.
     */
    override fun <T : BaseResponse?> cardHasData(response: T): Boolean =
            response is GetWeatherForecastSummariesResponse && !CollectionUtils.isNullOrEmpty(response.forecasts)


    /**
     * NoPermissionsChecker is used, so access to this card does not depend on any permission.
     */
    override fun getPermissionsChecker(): PermissionsChecker = NoPermissionsChecker()

    override fun provideFragment(): AlarmCardFragment = CardWeatherFragment()

    //Weather cards should always show
    override fun shouldShowCard(alarmApplication: AlarmApplication): Boolean = true

    /**
     * canonicalName is null for local or anonymous classes, in which case the tag is an empty
     * string.
     */
    override fun getTag(): String = CardWeatherFragment::class.java.canonicalName ?: ""

    override fun getCardTitleResource(): Int = R.string.weather_card_title

    override fun getContainerId(): Int = 2113929221

    override fun getContainerParentId(): Int = 2097152005

    override fun getCardDataClass(): Class<out BaseResponse>? = GetWeatherForecastSummariesResponse::class.java

    override fun getCardTileIcon(): Int = R.drawable.icn_w_cloud_sun

    override fun getCardTypeEnum(): Int = 5


}
