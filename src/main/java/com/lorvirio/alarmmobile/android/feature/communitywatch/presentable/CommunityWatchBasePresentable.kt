package com.lorvirio.alarmmobile.android.feature.communitywatch.presentable

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.RecyclableListItemPresentable

/**
 * A row of the community watch camera lists.
 */
abstract class CommunityWatchBasePresentable : RecyclableListItemPresentable
