/*
 * Shows a care receiver's feeling status as three tappable images (good, ok, bad) and acts as the
 * view for its presenter. init looks up the images and the emergency message, and each tap calls
 * the presenter and then sends an accessibility-focus event on that image. The presenter reports
 * back through the updateFeelingState methods. Each of these goes through setSelected, which
 * repaints all three images so that at most one stays highlighted, and shows the emergency message
 * only when bad is chosen. A card refresh first runs the base refresh and then asks the presenter
 * to reload.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment

import android.graphics.Typeface
import android.view.View
import android.view.accessibility.AccessibilityEvent
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.AmbientCareReceiverFeelingCardPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.AmbientCareReceiverFeelingCardPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.dashboard.AmbientDataShareDialogHelper
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.AmbientCareReceiverFeelingCardView
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientFeelingViewUtil
import com.lorvirio.alarmmobile.android.feature.ambient.core.widgets.AmbientFeelingImageView
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpCardFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.view.AlarmTextView

class AmbientCareReceiverFeelingCardFragment :
    AlarmMvpCardFragment<AlarmNoClient, AmbientCareReceiverFeelingCardView, AmbientCareReceiverFeelingCardPresenter>(),
    AmbientCareReceiverFeelingCardView {
    /**
     * Used only by showDataShareTurnedOffDialog, which passes this fragment in.
     */
    private val dashboardHelper: AmbientDataShareDialogHelper = AmbientDataShareDialogHelper()
    /**
     * These four views are assigned in init, so any update call made before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var feelingGoodImage: AmbientFeelingImageView
    private lateinit var feelingOkImage: AmbientFeelingImageView
    private lateinit var feelingBadImage: AmbientFeelingImageView
    private lateinit var emergencyMessage: AlarmTextView

    override fun shouldRefreshCard(): Boolean {
        return true
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }

    override fun getContentLayoutResource(): Int {
        return R.layout.ambient_care_receiver_feeling_card
    }

    public override fun createPresenter(): AmbientCareReceiverFeelingCardPresenterImpl {
        return AmbientCareReceiverFeelingCardPresenterImpl(getAlarmApplication())
    }

    override fun generateDashboardCard(): AmbientCareReceiverFeelingDashboardCard {
        return AmbientCareReceiverFeelingDashboardCard()
    }

    override fun shouldShowHeaderArrow(): Boolean {
        return false
    }

    override fun init(content: View) {
        feelingGoodImage = content.findViewById(R.id.feeling_good_image)
        feelingOkImage = content.findViewById(R.id.feeling_ok_image)
        feelingBadImage = content.findViewById(R.id.feeling_bad_image)
        emergencyMessage = content.findViewById(R.id.emergency_message)
        // The presenter is notified first, and only then is the accessibility-focused event sent
        // on the same image.
        feelingGoodImage.setOnClickListener(View.OnClickListener {
            // The double bang throws a NullPointerException if a tap arrives while no presenter is
            // attached.
            presenter!!.feelingGoodClicked()
            feelingGoodImage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        })
        feelingOkImage.setOnClickListener(View.OnClickListener {
            presenter!!.feelingOkClicked()
            feelingOkImage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        })
        feelingBadImage.setOnClickListener(View.OnClickListener {
            presenter!!.feelingBadClicked()
            feelingBadImage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        })
    }

    /**
     * For example, updateFeelingStateOk("Mon", "Monday") highlights the ok image with status 2 and
     * clears good (3) and bad (1). It also hides the emergency message.
     */
    override fun updateFeelingStateGood(updateDate: String, updateDateAccessibility: String) {
        setSelected(feelingGoodImage, updateDate, updateDateAccessibility)
    }

    override fun updateFeelingStateOk(updateDate: String, updateDateAccessibility: String) {
        setSelected(feelingOkImage, updateDate, updateDateAccessibility)
    }

    override fun updateFeelingStateBad(updateDate: String, updateDateAccessibility: String) {
        setSelected(feelingBadImage, updateDate, updateDateAccessibility)
    }

    /**
     * A null view matches none of the three images, so every image is cleared and the emergency
     * message is hidden.
     */
    override fun updateFeelingStatusNotSet() {
        setSelected(null, null, null)
    }

    override fun setCardVisibility(visible: Boolean) {
        toggleCard(visible)
    }

    override fun showDataShareTurnedOffDialog() {
        dashboardHelper.showDialog(this)
    }

    /**
     * A null view is ignored. Otherwise the header's content description is set to the dashboard
     * card's title text, and the call throws if no dashboard card has been set.
     */
    override fun setHeaderTalkBackActionDescription(view: View?) {
        if (view != null) {
            val headerText: String = getString(mDashboardCard!!.getCardTitleResource())
            view.setContentDescription(headerText)
        }
    }

    // Feeling status values: 3 = good, 2 = ok, 1 = bad
    private fun setSelected(
        view: AmbientFeelingImageView?,
        updateDate: String?,
        updateDateAccessibility: String?
    ) {
        // True only when the bad image is the chosen one. The same flag drives the bad image's
        // highlight and the emergency message, so the two always agree.
        val activateEmergencyMessage: Boolean = feelingBadImage == view
        // All three images are rewritten on every call, which is what clears a previous selection.
        updateSelection(
            feelingGoodImage,
            feelingGoodImage == view,
            updateDate,
            3,
            updateDateAccessibility
        )
        updateSelection(
            feelingOkImage,
            feelingOkImage == view,
            updateDate,
            2,
            updateDateAccessibility
        )
        updateSelection(
            feelingBadImage,
            activateEmergencyMessage,
            updateDate,
            1,
            updateDateAccessibility
        )
        emergencyMessage.setVisibilityVisibleOrGone(activateEmergencyMessage)
    }

    private fun updateSelection(
        view: AmbientFeelingImageView,
        isSelected: Boolean,
        updateDate: String?,
        status: Int,
        updateDateAccessibility: String?
    ) {
        // A null status text becomes an empty string, so the format calls below never receive null
        // for the label.
        val feelingStatusText: String = AmbientFeelingViewUtil.getFeelingStatusText(view.getContext(), status) ?: ""
        // Selected: the date line becomes the template filled with label and date, and the
        // description uses the spoken date.
        if (isSelected) {
            view.setHighlightStatus(status, Typeface.DEFAULT_BOLD)
            view.setLastUpdatedDate(
                getString(
                    R.string.ambient_feeling_selected_template,
                    feelingStatusText, updateDate
                )
            )
            view.setContentDescription(
                getString(
                    R.string.ambient_feeling_selected_content_description,
                    feelingStatusText,
                    updateDateAccessibility
                )
            )
        } else {
            view.setContentDescription(
                getString(
                    R.string.ambient_feeling_not_selected_content_description,
                    feelingStatusText
                )
            )
            // 0 clears the highlight
            view.setHighlightStatus(0, Typeface.DEFAULT_BOLD)
            // Unselected images show only their label here, which replaces any date left from an
            // earlier selection.
            view.setLastUpdatedDate(feelingStatusText)
        }
    }

    /**
     * The base refresh runs before the presenter reloads.
     */
    override fun doRefreshCard() {
        super.doRefreshCard()
        presenter!!.doRefreshCalled()
    }
}
