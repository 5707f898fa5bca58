/*
 * Carries a dealer's branding settings parsed from a JSON web service response and, in process,
 * copies them into the application's branding manager. Logo fields arrive as hex strings. Each
 * logo is decoded with BaseStringUtils.fromHex and stored, or the stored logo is cleared when the
 * field is null or empty. Colours, messages, dealer id, hash code, footer state and the commercial
 * flag are passed on unchanged. Nothing reaches the manager unless foundNewBranding is true.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.util.ModelManager
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetDealerBrandingResponse : BaseResponse() {

    @Json(name = "AndroidLoginLogo")
    var androidLoginLogo: String? = null

    @Json(name = "ApplicationLogo")
    var applicationLogo: String? = null

    @Json(name = "ApplicationLogoDark")
    var applicationLogoDark: String? = null

    @Json(name = "AndroidFooterLogo")
    var androidFooterLogo: String? = null

    /**
     * Declared lateinit, so process throws UninitializedPropertyAccessException if
     * foundNewBranding is true and this field was never assigned. The same holds for
     * insufficientServicePlanMessage.
     */
    @Json(name = "LegalAgreementsMessage")
    lateinit var legalAgreementsMessage: String

    @Json(name = "ApplicationIcon")
    var applicationIcon: String? = null

    @Json(name = "ApplicationLogoBackgroundColor")
    var applicationLogoBackgroundColor: Int = 0

    @Json(name = "ApplicationLogoBottomBorderColor")
    var applicationLogoBottomBorderColor: Int = 0

    @Json(name = "PrimaryColor")
    var primaryColor: Int = 0

    @Json(name = "PrimaryColorDark")
    var primaryColorDark: Int = 0

    @Json(name = "PrimaryColorHighContrast")
    var primaryColorHighContrast: Int = 0

    @Json(name = "PrimaryColorDarkHighContrast")
    var primaryColorDarkHighContrast: Int = 0

    @Json(name = "AccentColor")
    var accentColor: Int = 0

    @Json(name = "AccentColorDark")
    var accentColorDark: Int = 0

    @Json(name = "AccentColorHighContrast")
    var accentColorHighContrast: Int = 0

    @Json(name = "AccentColorDarkHighContrast")
    var accentColorDarkHighContrast: Int = 0

    @Json(name = "ActionColor")
    var actionColor: Int = 0

    @Json(name = "ActionColorDark")
    var actionColorDark: Int = 0

    @Json(name = "ActionColorHighContrast")
    var actionColorHighContrast: Int = 0

    @Json(name = "ActionColorDarkHighContrast")
    var actionColorDarkHighContrast: Int = 0

    @Json(name = "ToolbarTextColor")
    var toolbarTextColor: Int = 0

    @Json(name = "HashCode")
    var hashCode: Int = 0

    @Json(name = "FoundNewBranding")
    var foundNewBranding: Boolean = false

    @Json(name = "DealerId")
    var dealerId: Int = 0

    @Json(name = "DealerName")
    lateinit var dealerName: String

    @Json(name = "ApplicationRibbonName")
    lateinit var applicationRibbonName: String

    @Json(name = "InsufficientServicePlanMessage")
    lateinit var insufficientServicePlanMessage: String

    /**
     * Holds the raw number from JSON. If the key is absent, it keeps DEFAULT's value.
     */
    @Json(name = "PoweredByFooterState")
    var poweredByFooterStateValue = PoweredByFooterState.DEFAULT.value

    /**
     * This property has no backing field, so it takes no part in JSON mapping. Reads convert
     * poweredByFooterStateValue through PoweredByFooterState.fromInt, and writes store state.value
     * back into it.
     */
    var poweredByFooterState: PoweredByFooterState
        get() = PoweredByFooterState.fromInt(poweredByFooterStateValue)
        set(state) {
            poweredByFooterStateValue = state.value
        }

    @Json(name = "IsCommercial")
    var isCommercial: Boolean = false

    /**
     * Overrides the base caching check so this response is never marked for caching.
     */
    override fun shouldCacheResponse(): Boolean = false

    override fun process(application: AlarmApplication?, modelManager: ModelManager, manager: IMultiSystemAccessManager?) {
        // Base processing runs first, before any branding is applied.
        super.process(application, modelManager, manager)

        // The !! throws a NullPointerException when application is null, even when
        // foundNewBranding is false and nothing would be written.
        val brandingManager = application!!.brandingManager
        // When the flag is false, every parsed field is ignored and the manager keeps its current
        // branding.
        if (foundNewBranding) {
            // isNullOrEmpty treats a missing key and an empty string the same way, as a request to
            // clear. The following !! cannot fail because null was already excluded. The same
            // pattern repeats for the header, dark header and footer logos.
            if (androidLoginLogo.isNullOrEmpty()) brandingManager.clearLoginLogo()
            else brandingManager.setLoginLogo(BaseStringUtils.fromHex(androidLoginLogo!!))

            if (applicationLogo.isNullOrEmpty()) brandingManager.clearHeaderLogo()
            else brandingManager.setHeaderLogo(BaseStringUtils.fromHex(applicationLogo!!))

            if (applicationLogoDark.isNullOrEmpty()) brandingManager.clearHeaderLogoDark()
            else brandingManager.setHeaderLogoDark(BaseStringUtils.fromHex(applicationLogoDark!!))

            if (androidFooterLogo.isNullOrEmpty()) brandingManager.clearFooterLogo()
            else brandingManager.setFooterLogo(BaseStringUtils.fromHex(androidFooterLogo!!))

            // This reads a lateinit property, so the message must have been set by parsing.
            brandingManager.setLegalAgreementsMessage(legalAgreementsMessage)
            brandingManager.setInsufficientServicePlanMessage(insufficientServicePlanMessage)
            brandingManager.setDealerId(dealerId)

            // Colours are passed as the plain Ints received, and a field missing from the JSON
            // arrives here as 0.
            brandingManager.setPrimaryColor(primaryColor)
            brandingManager.setPrimaryColorDark(primaryColorDark)
            brandingManager.setPrimaryColorHighContrast(primaryColorHighContrast)
            brandingManager.setPrimaryColorDarkHighContrast(primaryColorDarkHighContrast)

            brandingManager.setAccentColor(accentColor)
            brandingManager.setAccentColorDark(accentColorDark)
            brandingManager.setAccentColorHighContrast(accentColorHighContrast)
            brandingManager.setAccentColorDarkHighContrast(accentColorDarkHighContrast)

            brandingManager.setActionColor(actionColor)
            brandingManager.setActionColorDark(actionColorDark)
            brandingManager.setActionColorHighContrast(actionColorHighContrast)
            brandingManager.setActionColorDarkHighContrast(actionColorDarkHighContrast)

            brandingManager.setToolbarTextColor(toolbarTextColor)

            brandingManager.setHashCode(hashCode)
            // The enum is produced by the getter above, which converts the stored integer.
            brandingManager.setPoweredByFooterState(poweredByFooterState)
            brandingManager.setIsCommercial(isCommercial)
        }
    }

    companion object
}
