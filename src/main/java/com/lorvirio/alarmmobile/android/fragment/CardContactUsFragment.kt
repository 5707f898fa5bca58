/*
 * Renders the contact us card. shouldRefreshCard takes the cached GetDashboardResponse and keeps
 * it in mLastResponse. doRefreshCard then sets the text, logo and click handler through the view
 * binding, which lives from init until onDestroyView. A click opens a web view for EMBER_HELP
 * titled with the support string.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.graphics.BitmapFactory
import android.view.View
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.databinding.CardContactUsBinding
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.util.setTint
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class CardContactUsFragment : AlarmCardFragment() {
    /**
     * Set only when shouldRefreshCard finds a cached response, and reset to null in init.
     */
    private var mLastResponse: GetDashboardResponse? = null
    private var viewBinding: CardContactUsBinding? = null

    override fun getContentLayoutResource(): Int {
        return R.layout.card_contact_us
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }

    override fun canRefresh(): Boolean {
        return true
    }

    override fun init(content: View) {
        mLastResponse = null
        viewBinding = CardContactUsBinding.bind(content)
    }

    override fun shouldRefreshCard(): Boolean {
        val lastResponse = getCachedResponse(GetDashboardResponse::class.java)
        // With nothing cached, no refresh is requested and mLastResponse keeps its previous value.
        if (lastResponse == null) {
            return false
        } else {
            mLastResponse = lastResponse
            return true
        }
    }

    override fun doRefreshCard() {
        val binding = viewBinding
        if (binding != null) {
            // Without a response the text is left as it was, but the logo and click handler are
            // still set.
            if (mLastResponse != null) {
                // A null or empty contactUsText falls back to the contact_us_text_on_card string.
                binding.cardContactUsText.text = if (mLastResponse!!.contactUsText.isNullOrEmpty()) {
                    getString(R.string.contact_us_text_on_card)
                } else {
                    mLastResponse!!.contactUsText
                }
            }

            // Only the light theme shows the branding login logo. In the dark theme, or when no
            // logo bytes exist, the icon gets a gray_80 tint instead.
            if (!Utils.isDarkThemeActive(resources)) {
                val logoBytes = alarmApplication.brandingManager.loginLogo
                if (logoBytes != null) {
                    // decodeByteArray returns null for bytes it cannot decode, in which case
                    // setImageBitmap clears the image.
                    val bmp = BitmapFactory.decodeByteArray(logoBytes, 0, logoBytes.size)
                        binding.logoContactUs.setImageBitmap(bmp)
                } else {
                    binding.logoContactUs.setTint(R.color.gray_80)
                }
            }
            else {
                binding.logoContactUs.setTint(R.color.gray_80)
            }

            // Each refresh replaces the previous listener, so clicks never stack.
            binding.parentContactusLayout.setOnClickListener {
                startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.EMBER_HELP, R.string.menu_support), true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding means the destroyed views are no longer held; after this,
        // doRefreshCard does nothing.
        this.viewBinding = null
    }

    override fun generateDashboardCard(): ContactUsDashboardCard {
        return ContactUsDashboardCard()
    }
}
