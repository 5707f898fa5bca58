/*
 * Extension helpers that change how screen readers announce and act on views, plus helpers for
 * card tags, spoken text and the image sensor pager. Most of them install a new
 * AccessibilityDelegateCompat through ViewCompat.setAccessibilityDelegate, which replaces the
 * view's current delegate. As a result, only the last such call on a given view takes effect. The
 * two pager functions pause the AutoPagingViewPagerOverlay and lock its play/pause control while
 * accessibility is in use. The tag pair builds the same tag from a card id, so a view tagged by
 * one can be found again by the other.
 */
package com.lorvirio.alarmmobile.android.util

import android.content.ContentResolver
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.AutoPagingViewPagerOverlay
import java.util.Locale

/**
 * Either neighbour may be null and is then skipped. The order is applied each time node info is
 * built, so it follows the views passed here rather than their later layout.
 */
fun View.setTraversalOrder(traversalBeforeView: View?, traversalAfterView: View?) {
	ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
		override fun onInitializeAccessibilityNodeInfo(
			host: View,
			accessibilityNodeInfoCompat: AccessibilityNodeInfoCompat
		) {
			super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfoCompat)
			traversalBeforeView?.let { accessibilityNodeInfoCompat.setTraversalBefore(it) }
			traversalAfterView?.let { accessibilityNodeInfoCompat.setTraversalAfter(it) }
		}
	})
}

/**
 * Sets the description first, then installs the click-label delegate, which replaces any delegate
 * set earlier on this view.
 */
fun View.setTalkBackActionDescription(contentDescription: CharSequence, actionDescription: CharSequence) {
	this.contentDescription = contentDescription
	setTalkBackActionDescription(actionDescription)
}

/**
 * Labels the standard click action. For example, "open menu" is read as the action for a plain
 * tap.
 */
fun View.setTalkBackActionDescription(actionDescription: CharSequence) {
	setTalkBackActionDescription(actionDescription, AccessibilityNodeInfo.ACTION_CLICK)
}

fun View.setTalkBackActionDescription(actionDescription: CharSequence, actionId: Int) {
	ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
		override fun onInitializeAccessibilityNodeInfo(
			host: View,
			accessibilityNodeInfoCompat: AccessibilityNodeInfoCompat
		) {
			// The default node state is filled in first, and the custom labelled action is added
			// on top of it.
			super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfoCompat)
			accessibilityNodeInfoCompat.addAction(AccessibilityActionCompat(actionId, actionDescription))
		}
	})
}

/**
 * Ex: " " will set the text to nothing.
 * "Toggle" will set the text to say "Toggle button".
 */
fun View.setTalkBackRole(role: CharSequence) {
	ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
		override fun onInitializeAccessibilityNodeInfo(v: View?, info: AccessibilityNodeInfoCompat?) {
			super.onInitializeAccessibilityNodeInfo(v, info)
			// Both the role description and the class name get the same text. A null node info is
			// ignored.
			info?.roleDescription = role
			info?.className = role
		}
	})
}

/** Remove the click label. Ex: Toggle.  */
fun View.removeTalkBackActionDescription() {
	ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
		override fun onInitializeAccessibilityNodeInfo(
			host: View,
			accessibilityNodeInfoCompat: AccessibilityNodeInfoCompat
		) {
			super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfoCompat)
			accessibilityNodeInfoCompat.addAction(AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK, ""))
		}
	})
}

fun View.removeTalkBackEventText() {
	ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
		// Does not call super, so the view's default event text is not filled in, and only a blank
		// entry is added.
		override fun onPopulateAccessibilityEvent(host: View?, event: AccessibilityEvent?) {
			event?.text?.add("")
		}
	})
}

/**
 * Reacts only when touch exploration is on. It locks the control and pauses a playing pager, but
 * nothing here unlocks it later.
 */
fun disableImageSensorAnimation(
	accessibilityManager: AccessibilityManager,
	customerViewPager: AutoPagingViewPagerOverlay
) {
	if (accessibilityManager.isTouchExplorationEnabled) {
		customerViewPager.disablePlayPause()

		// 1 = playing
		if (customerViewPager.playPauseStatus == 1) {
			customerViewPager.playPauseOnClick()
		}
	}
}

fun changeAnimationWhenAccessibilityIsToggled(
	accessibilityManager: AccessibilityManager,
	customViewPager: AutoPagingViewPagerOverlay
): AccessibilityManager.AccessibilityStateChangeListener {

	val accessibilityStateChangeListener = AccessibilityManager.AccessibilityStateChangeListener {
		// True means accessibility was just turned on. Each branch toggles only when the status
		// matches, so a repeated event does not flip playback back.
		if (it) {
			// 1 = playing
			if (customViewPager.playPauseStatus == 1) {
				customViewPager.playPauseOnClick()
			}

			// The pager is toggled while its control is still enabled, and only afterwards is the
			// control locked.
			customViewPager.disablePlayPause()
		} else {
			// 0 = paused
			if (customViewPager.playPauseStatus == 0) {
				customViewPager.playPauseOnClick()
			}

			customViewPager.enablePlayPause()
		}
	}

	// The manager keeps this listener, and through it the pager, until the caller removes the
	// returned listener.
	accessibilityManager.addAccessibilityStateChangeListener(accessibilityStateChangeListener)

	return accessibilityStateChangeListener
}

fun View.setAccessibilityViewPagerTag(cardId: Int) {
	// Overwrites any existing tag. For example, card 7 gets "TAG_CARD_ACCESS_7".
	this.tag = "TAG_CARD_ACCESS_$cardId"
}

fun View.findViewWithAccessibilityTag(cardId: Int): View? {
	// Searches this view and its descendants for an equal string tag, and returns null when none
	// matches.
	return this.findViewWithTag("TAG_CARD_ACCESS_$cardId")
}

fun View.removeClickTalkBackDescription() {
	ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
		// Does not call super. Clickability is cleared the first time an event is populated and
		// stays off afterward.
		override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent?) {
			host.isClickable = false
			host.isLongClickable = false
		}
	})
}

fun SpannableStringBuilder.appendWithSpace(text: CharSequence) {
	// Always leaves a trailing space: appending "a" then "b" gives "a b ".
	this.append(text).append(" ")
}

// Checks whether any enabled accessibility service comes from Samsung
fun ContentResolver.isSamsungAccessibilityServiceEnabled() : Boolean {
	// Null when the setting has never been written, which gives false.
	val enabledServices: String? =
		Settings.Secure.getString(this, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
	// A fixed locale keeps the lowercasing stable in every device language. The match is a
	// substring search over the whole service list.
	return enabledServices != null && enabledServices.lowercase(Locale.US).contains("samsung")
}

fun View.updateAccessibilityDelegate(
	clickText: String?,
	clickAction: ((View, Int, Bundle?) -> Unit)?,
	longClickText: String?,
	longClickAction: ((View, Int, Bundle?) -> Unit)?,
	ignoreContentDescriptionChange: Boolean,
	ignoreContainerItemLocationDescription: Boolean
) {
	ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
		override fun onInitializeAccessibilityNodeInfo(
			host: View,
			accessibilityNodeInfoCompat: AccessibilityNodeInfoCompat
		) {
			super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfoCompat)
			// Each label is added only when its text is non-null; a null text leaves that action
			// with its default announcement.
			if (clickText != null) {
				AccessibilityActionCompat(
					AccessibilityNodeInfo.ACTION_CLICK ,
					clickText
				).let { accessibilityNodeInfoCompat.addAction(it) }
			}

			if (longClickText != null) {
				AccessibilityActionCompat(
					AccessibilityNodeInfo.ACTION_LONG_CLICK,
					longClickText
				).let { accessibilityNodeInfoCompat.addAction(it) }
			}
		}

		override fun performAccessibilityAction(view: View, action: Int, args: Bundle?): Boolean {
			// Returns true only when a matching callback exists. Otherwise the default handling
			// runs, so a click label with a null clickAction still performs the normal click.
			if (action == AccessibilityNodeInfo.ACTION_CLICK) {
				if (clickAction != null) {
					clickAction(view, action, args)
					return true
				}
			} else if (action == AccessibilityNodeInfo.ACTION_LONG_CLICK) {
				if (longClickAction != null) {
					longClickAction(view, action, args)
					return true
				}
			}

			return super.performAccessibilityAction(view, action, args)
		}

		override fun sendAccessibilityEventUnchecked(host: View?, event: AccessibilityEvent?) {
			// Compares for exact equality, so an event that also carries other change flags is
			// still sent.
			if (ignoreContentDescriptionChange && event?.contentChangeTypes == AccessibilityEvent.CONTENT_CHANGE_TYPE_CONTENT_DESCRIPTION ) {
				return
			}

			super.sendAccessibilityEventUnchecked(host, event)
		}

		override fun onRequestSendAccessibilityEvent(
			host: ViewGroup?,
			child: View?,
			event: AccessibilityEvent?
		): Boolean {
			// Returns true without consulting the default handling for events bubbling up from
			// children.
			if (ignoreContainerItemLocationDescription) {
				return true
			}

			return super.onRequestSendAccessibilityEvent(host, child, event)
		}
	})
}
