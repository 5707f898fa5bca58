/*
 * Fills one caregiver card's user-info binding from an AmbientCardItem and builds the dialog shown
 * when a care receiver has turned data sharing off. updateSingleUserCard is the entry point. It
 * chooses a branch from the item's inviteStatus, and each branch calls some of the private helpers
 * for the status ring, the status text and the profile photo. The flag badge is then refreshed for
 * every card. Several helpers set a property on both sides of their condition, such as visibility
 * or the colour filter, so a recycled binding does not keep an earlier card's look. The caller may
 * pass a map keyed by careReceiverId that holds loaded photos across binds; passing null turns
 * that caching off.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.databinding.AmbientCardCareGiverUserInfoBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.InitialDrawable
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ScreenUtils
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.view.AlarmTextView
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.util.Locale

object AmbientCareGiverViewHelper {

    /**
     * The work is split by inviteStatus, but the nickname and the flag badge are written for every
     * status.
     */
    fun updateSingleUserCard(
        userInfoViewBinding: AmbientCardCareGiverUserInfoBinding,
        ambientCardItem: AmbientCardItem,
        drawableCache: MutableMap<Int, Drawable?>?
    ) {
        val context = userInfoViewBinding.root.context
        with(userInfoViewBinding) {
            careReceiverNickname.text = ambientCardItem.nickName
            // Status 2 gets the full status ring, description and photo. Status 1 gets a default
            // gray ring, the photo and a fixed setup-not-completed message. Status 3 takes the
            // unassociated-device layout. Any other value gets a gray ring and an empty
            // description and leaves the photo untouched.
            when (ambientCardItem.inviteStatus) {
                2 -> {
                    updateIssuesStatus(wellnessStatusIndicator, ambientCardItem.issuesStatus)
                    updateWellnessStatusDescription(context, wellnessStatusTitle, wellnessStatusDescription, ambientCardItem)
                    updateProfilePhoto(context, profilePhoto, ambientCardItem, drawableCache)
                }
                1 -> {
                    updateIssuesStatus(wellnessStatusIndicator)
                    updateProfilePhoto(context, profilePhoto, ambientCardItem, drawableCache)
                    wellnessStatusDescription.text = context.getString(R.string.ambient_care_receiver_setup_not_completed)
                }
                3 -> {
                    // Unassociated device
                    updateUnassociatedDevice(this, ambientCardItem, context)
                }
                else -> {
                    updateIssuesStatus(wellnessStatusIndicator)
                    wellnessStatusDescription.text = ""
                }
            }
            // This runs after the when for every inviteStatus, so the badge always matches
            // flagIndicator and issuesStatus even when the branch above skipped the photo and
            // description.
            updateWellnessFlagIndicator(
                wellnessFlagIndicator,
                wellnessIndicatorFlagsCount,
                ambientCardItem.flagIndicator,
                ambientCardItem.issuesStatus
            )
        }
    }

    /**
     * Builds the add-recipient placeholder: the status-4 ring colour, a gray background, and the
     * add icon inset by 24dp on every side.
     */
    private fun updateUnassociatedDevice(
        binding: AmbientCardCareGiverUserInfoBinding,
        item: AmbientCardItem,
        context: Context
    ) {
        with(binding) {
            updateIssuesStatus(wellnessStatusIndicator, 4)
            profilePhoto.setBackgroundResource(R.color.gray_20)
            profilePhoto.setImageResource(R.drawable.icn_add)
            profilePhoto.setPadding(
                ScreenUtils.dpToPixels(24f),
                ScreenUtils.dpToPixels(24f),
                ScreenUtils.dpToPixels(24f),
                ScreenUtils.dpToPixels(24f)
            )

            // The text and its colour are set only when the description is shown; the colour is
            // gray for read-only items and the accent colour otherwise.
            if (item.showStatusDescription) {
                wellnessStatusDescription.run {
                    setText(R.string.ambient_add_care_recipient)
                    setTextColor(
                        ContextCompat.getColor(context, if (item.isReadOnly) R.color.gray_60 else R.color.branding_accent)
                    )
                }
            }
            // Visibility is applied whatever the flag is, so a description left from an earlier
            // bind is hidden when showStatusDescription is false.
            wellnessStatusDescription.setVisibilityVisibleOrGone(item.showStatusDescription)
        }
    }

    /**
     * Loads the bold circle border, tints it by status and sets it as the view's background.
     * Statuses 1 to 4 give green, yellow, red and gray_60. Null, the default 0 and any other value
     * give the ambient gray, so updateIssuesStatus(view) alone draws a gray ring.
     */
    private fun updateIssuesStatus(
        view: View?,
        status: Int? = 0
    ) {
        view?.run {
            val drawable = ContextCompat.getDrawable(context, R.drawable.ambient_circle_border_bold)
            @ColorRes val colorRes = when (status) {
                1 -> R.color.ambient_circle_green_color
                2 -> R.color.ambient_circle_yellow_color
                3 -> R.color.ambient_circle_red_color
                4 -> R.color.gray_60
                else -> R.color.ambient_circle_gray_color
            }

            drawable?.setTint(ContextCompat.getColor(context, colorRes))
            background = drawable
        }
    }

    /**
     * Shows one icon when exactly one bit of issuesFlags is set, and a numeric count when several
     * are set. For example, flags 0b1010 give a bitCount of 2, so the count reads "2" and the
     * image is shown. Flags 32 give a count of 1, so the single-issue icon is used and the count
     * is hidden. With no bits set, both views are hidden.
     */
    private fun updateWellnessFlagIndicator(
        imageView: ImageView?,
        countTextView: AlarmTextView?,
        issuesFlags: Int,
        issuesStatusCode: Int,
    ) {
        val numberOfSetFlags = Integer.bitCount(issuesFlags)
        if (numberOfSetFlags > 0) {
            if (numberOfSetFlags == 1) {
                updateFlagIndicatorForSingleIssue(imageView, issuesFlags)
                countTextView?.visibility = View.GONE
            } else {
                countTextView?.run {
                    text = numberOfSetFlags.toString()
                    visibility = View.VISIBLE
                }
                imageView?.visibility = View.VISIBLE
            }
            // Precedence goes status 4 first (gray), then flags exactly equal to 1 (orange), then
            // everything else (red). So flags 3 with status 2 get red, while flags 1 with status 4
            // get gray.
            @DrawableRes val backgroundResource = when {
                issuesStatusCode == 4 -> {
                    R.drawable.ambient_gray_circle_background
                }
                issuesFlags == 1 -> {
                    R.drawable.ambient_orange_circle_background
                }
                else -> {
                    R.drawable.ambient_red_circle_background
                }
            }
            imageView?.setBackgroundResource(backgroundResource)
        } else {
            countTextView?.visibility = View.GONE
            imageView?.visibility = View.GONE
        }
    }

    /**
     * Takes the raw flag value, which is expected to have one bit set, and maps it to an icon.
     * Flags 1 and 2 share the location icon, and any value not listed hides the image view instead
     * of showing a stale icon.
     */
    private fun updateFlagIndicatorForSingleIssue(
        imageView: ImageView?,
        issuesFlags: Int,
    ) {
        @DrawableRes val issuesFlagDrawable: Int = when (issuesFlags) {
            1,
            2 -> R.drawable.icn_location
            8 -> R.drawable.icn_wellness_feeling_bad
            16 -> R.drawable.icn_wellness_activity
            32 -> R.drawable.icn_battery_10_percent
            64 -> R.drawable.icn_wellness_fall
            128 -> R.drawable.icn_medical_panic
            else -> -1
        }

        imageView?.run {
            if (issuesFlagDrawable != -1) {
                setImageDrawable(ContextCompat.getDrawable(context, issuesFlagDrawable))
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * When shouldShowNoDevices is set, the title is shown and the description reads the
     * contact-provider message in italic red. Otherwise the title is hidden and the description is
     * gray and normal. Its text is empty for issuesStatus 4, the last activity description when
     * shouldShowDetailInfo is set, and the data-sharing-off message in all other cases.
     */
    private fun updateWellnessStatusDescription(
        context: Context,
        wellnessStatusTitle: AlarmTextView,
        wellnessStatusDescription: AlarmTextView,
        ambientCardItem: AmbientCardItem,
    ) {
        var textType = Typeface.NORMAL
        val textColor = when {
            ambientCardItem.shouldShowNoDevices -> {
                wellnessStatusTitle.visibility = View.VISIBLE
                wellnessStatusDescription.text = context.getString(R.string.ambient_contact_security_provider)
                textType = Typeface.ITALIC
                R.color.adc_accent_red
            }
            else -> {
                wellnessStatusTitle.visibility = View.GONE
                wellnessStatusDescription.text =
                    when {
                        ambientCardItem.issuesStatus == 4 -> {
                            // Don't set any text for unassociated device
                            ""
                        }
                        ambientCardItem.shouldShowDetailInfo -> {
                            ambientCardItem.lastActivityDescription
                        }
                        else -> {
                            context.getString(R.string.ambient_data_sharing_turned_off)
                        }
                    }
                R.color.gray_60
            }
        }
        wellnessStatusDescription.setTextColor(ContextCompat.getColor(context, textColor))
        // Typeface.create keeps the current family and applies the chosen style, so a card that
        // leaves the no-devices state loses its italic.
        wellnessStatusDescription.typeface = Typeface.create(wellnessStatusDescription.typeface, textType)
    }

    /**
     * Shows the remote photo with Glide when there is a URL, and otherwise shows the placeholder
     * drawable directly. Either way, it then applies or clears a grayscale filter depending on
     * whether issuesStatus is 4.
     */
    private fun updateProfilePhoto(
        context: Context,
        profilePhoto: ImageView,
        ambientCardItem: AmbientCardItem,
        drawableCache: MutableMap<Int, Drawable?>?,
    ) {
        // A cached drawable for this careReceiverId, which is the last photo Glide loaded, is
        // preferred as the placeholder. Without one, the placeholder is a new drawable showing the
        // nickname's initial.
        val initialDrawable = drawableCache?.get(ambientCardItem.careReceiverId) ?: textDrawable(
            context,
            ambientCardItem.nickName
        )
        if (ambientCardItem.profilePhotoUrl.isNotEmpty()) {
            Glide.with(context)
                .load(ambientCardItem.profilePhotoUrl)
                .placeholder(initialDrawable)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Stores the loaded photo so the next bind of the same receiver uses it as
                        // the placeholder. Returning false lets Glide go on and set the resource
                        // on the ImageView.
                        drawableCache?.put(ambientCardItem.careReceiverId, resource)
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves failure handling to Glide, so the placeholder set
                        // above is what remains visible.
                        return false
                    }
                })
                .into(profilePhoto)
        } else {
            // Make sure to clear the ImageView when the URL is empty or the previous image will remain.
            Glide.with(context).clear(profilePhoto)
            profilePhoto.setImageDrawable(initialDrawable)
        }

        // A saturation of 0 turns the photo gray for status 4. Other statuses clear the filter, so
        // a recycled view does not stay gray.
        if (ambientCardItem.issuesStatus == 4) {
            profilePhoto.colorFilter = ColorMatrix().apply {
                setSaturation(0f)
            }.let {
                ColorMatrixColorFilter(it)
            }
        } else {
            profilePhoto.colorFilter = null
        }
    }

    /**
     * Uppercases the first character using the default locale, so "anna" becomes "A". An empty
     * nickname passes an empty string to InitialDrawable.
     */
    private fun textDrawable(context: Context, initial: String): InitialDrawable {
        val initialLetter = if (initial.isNotEmpty()) initial.first().uppercase(Locale.getDefault()) else ""
        return InitialDrawable(context, initialLetter)
    }

    /**
     * Builds a dialog with a single close button, the data-sharing-off title, and a message
     * formatted with the receiver's nickname. The builder's result is cast to
     * AlarmDialogFragmentNew.
     */
    fun getDataSharingTurnedOffDialog(
        context: Context,
        listener: DialogListener,
        careReceiverNickname: String
    ): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, 0)
            .positiveButton(R.string.close)
            .title(R.string.ambient_data_sharing_turned_off)
            .message(context.getString(R.string.ambient_care_receiver_data_sharing_turned_off, careReceiverNickname))
            .build() as AlarmDialogFragmentNew
    }
}
