package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.feature.neweditdashboard.ui.view.NewEditDashboardFragment

/**
 * The home screen editor opened from the side menu layout: the same editor (reorder, hide and add
 * dashboard cards) as the bottom navigation layout's NewEditDashboardFragment.
 */
class EditDashboardFragment : NewEditDashboardFragment()
