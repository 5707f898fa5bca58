/*
 * Binds one ProfilePresentable into a profile row and handles its pause/resume button. Each bind
 * rebuilds a ProfilePresentableViewAdapter from the profile and draws the initials, name, paused
 * count and pause icon from it. The row click and the button both report to the
 * WifiCardClickListener that bind saved. One pulse animation per holder marks polling and makes
 * the row unclickable while it runs.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.view.holder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.WifiProfileLayoutBinding
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.ProfilePresentable
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.WifiCardClickListener
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.profiles.ProfilePresentableViewAdapter
import com.lorvirio.alarmmobile.android.util.ProgressPulseAnimation
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import kotlin.properties.Delegates

class ProfilesListViewHolder(private val viewBinding: WifiProfileLayoutBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    private var listener: WifiCardClickListener by Delegates.notNull()

    private val context: Context = viewBinding.root.context

    /**
     * Created once per holder on the root view and reused across binds and recycling.
     */
    private val pollAnimation: ProgressPulseAnimation = ProgressPulseAnimation(viewBinding.root)

    fun bind(profile: ProfilePresentable, profileListener: WifiCardClickListener) {

        listener = profileListener

        setProfileView(viewBinding, context, profile)
    }

    private fun setProfileView(viewBinding: WifiProfileLayoutBinding, context: Context, profile: ProfilePresentable) {

        // Built anew on every call, including the redraw after a button click, so the displayed
        // values come from the profile as it stands at that moment.
        val profileAdapter = ProfilePresentableViewAdapter(context, profile)

        with(viewBinding) {

            root.setVisibilityVisibleOrGone(true)

            root.setOnClickListener { listener.onProfileClicked() }

            buttonProfilePauseResume.setOnClickListener {

                // The listener gets the state from before the toggle. For example, an unpaused
                // profile sends isPaused false, and then the adapter flips to paused.
                listener.onPauseProfileClicked(profileAdapter.profileId, profileAdapter.isPaused)

                profileAdapter.updatePausedState(!profileAdapter.isPaused)

                // Starts the pulse at once and stops the clicked button from taking clicks before
                // the redraw below.
                startPollingAnimation(it)

                // Call update to refresh ui
                setProfileView(this, context, profile)
            }

            pausedIndicator.setVisibility(if (profileAdapter.isPaused) View.VISIBLE else View.GONE)

            with(profileThumbnail) {

                text = profileAdapter.initials

                setTextColor(profileAdapter.initialsColor)

                background = context.getDrawable(profileAdapter.initialsCircleColor)
            }

            with(profileName) {

                text = profileAdapter.profileName

                setTextColor(profileAdapter.profileNameColor)
            }

            with(pausedTextView) {

                text = profileAdapter.numPausedText

                setTextColor(profileAdapter.numPausedColor)
            }

            with(buttonProfilePauseResume) {

                background = context.getDrawable(profileAdapter.pauseIcon)

                background.setTint(profileAdapter.pauseIconColor)
            }

            // Ties the row's clickability to the adapter's polling flag. Polling starts the pulse
            // and blocks clicks; otherwise the pulse stops and clicks are allowed again.
            updateAnimation(root, profileAdapter.isPolling)
        }
    }

    private fun updateAnimation(view: View, isPolling: Boolean) {

        if (isPolling) {

            startPollingAnimation(view)

        } else {

            clearPollingAnimation(view)
        }
    }

    private fun startPollingAnimation(view: View) {

        pollAnimation.start()

        view.isClickable = false
    }

    private fun clearPollingAnimation(view: View) {

        pollAnimation.stop(false)

        view.isClickable = true
    }
}
