/*
 * Builds the tiles of the devices card from the last dashboard card-settings response.
 * shouldRefreshCard records a new response. doRefreshCalled then decides whether the card is
 * visible and, if so, rebuilds the tiles through getTiles. getTiles keeps only the cards that are
 * user-editable and unselected and whose fragment is permitted, has data, has a tile icon and has
 * a fragment to launch. onDestroyView forgets the response, so the next one counts as new.
 */
package com.lorvirio.alarmmobile.android.feature.devicescard.presenter

import com.lorvirio.alarmmobile.android.feature.devicescard.ui.view.CardDevicesView
import com.lorvirio.alarmmobile.android.feature.devicescard.ui.view.CardTile
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse

class CardDevicesPresenterImpl(
    private val application: AlarmApplication,
    private val msaManager: IMultiSystemAccessManager? = MultiSystemAccessManager()
    ) : AlarmPresenterImpl<CardDevicesView, AlarmNoClient>(application, msaManager),
    CardDevicesPresenter {

    /**
     * Set only by shouldRefreshCard and compared with != (equals), not by identity.
     */
    private var lastResponse: GetDashboardCardSettingsResponse? = null
    var tileList = ArrayList<CardTile>()
        private set

    override fun createClient(): AlarmNoClient? {
        return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun shouldRefreshCard(lastResponse: GetDashboardCardSettingsResponse?): Boolean {
        // A null response never replaces the stored one, and an equal response returns false, so
        // delivering the same settings again does not refresh.
        if (lastResponse != null && lastResponse != this.lastResponse) {
            this.lastResponse = lastResponse
            return true
        }
        return false
    }

    private fun shouldShowCard(lastResponse: GetDashboardCardSettingsResponse?): Boolean {
        val list = lastResponse
            ?.dashboardCardSettingsList
            ?.let { getTiles(it) }

        return !list.isNullOrEmpty()
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        // This builds the tile list once just to test for emptiness, and updateUI then builds it
        // again.
        val shouldShowCard = shouldShowCard(lastResponse)
        if (shouldShowCard) {
            updateUI()
        }
        // Runs in both branches, so a response that yields no tiles hides the card.
        view?.showCard(shouldShowCard)
    }

    private fun updateUI() {
        // The view is cleared before the tiles are re-added, so repeated refreshes do not
        // duplicate tiles.
        view?.removeAllTiles()
        lastResponse?.let {
            tileList.clear()
            tileList.addAll(getTiles(it.dashboardCardSettingsList))
        }
        // The order comes from CardTile's own comparison, not necessarily from the card index.
        tileList.sort()
        // Passes a copy, so later clear() calls on tileList do not change the list the view holds.
        view?.addTiles(tileList.toMutableList())
    }

    fun getTiles(cards: List<DashboardCardListItem>): ArrayList<CardTile> {
        val tiles = ArrayList<CardTile>()
        for (card in cards) {
            // indexOf returns the first equal card, so duplicates share an index. For cards [A, B,
            // A], the indices are 0, 1 and 0.
            addCardIfCanTile(cards.indexOf(card), card, tiles)
        }
        return tiles
    }

    private fun addCardIfCanTile(
        index: Int,
        card: DashboardCardListItem,
        tiles: MutableList<CardTile>
    ) {
        // Non-editable cards are dropped before any fragment lookup.
        if(!card.isUserEditable) return

        val cardType = card.cardType
        // A card type with no registered fragment is skipped silently.
        val dashboardCard = application.getDashboardCardFragment(cardType) ?: return
        val fragToLaunch = dashboardCard.getFragmentToLaunch()
        if (canShowCard(dashboardCard) && cardCanTile(card) && fragToLaunch != null) {
            tiles.add(
                CardTile(
                    dashboardCard.getCardTileIcon(),
                    dashboardCard.getCardTitleResource(),
                    fragToLaunch,
                    index
                )
            )
        }
    }

    private fun canShowCard(dashboardCardFragment: ReorderableCard): Boolean {
        // A null msaManager makes this false, so no card can tile without it.
        return msaManager?.hasSufficientPermissions(dashboardCardFragment.getPermissionsChecker()) == true
                && dashboardCardFragment.cardHasData(
            application.getCachedResponse(dashboardCardFragment.getCardDataClass())
        )
                && dashboardCardFragment.shouldShowCard(application)
    }

    private fun cardCanTile(card: DashboardCardListItem): Boolean {
        // An icon of -1 means the card has no tile icon. Selected cards are also excluded.
        return (application.getDashboardCardFragment(card.cardType).getCardTileIcon() != -1
                && !card.isSelected)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing this lets the same response trigger a refresh again after the view is
        // recreated.
        lastResponse = null
    }
}
