/*
 * Shows a list of titles either as a swipeable pill (a view pager over a tinted background) or as
 * a dropdown spinner, and reports the chosen index to an OnEventListener. Starting a drag widens
 * the background to full width. Once the pager has been idle for 200 ms, the overlay is hidden,
 * the background shrinks to the current page's text width, and any pending page change is
 * committed through selected(). Tapping a page posts a delayed spinner click that opens the
 * dropdown. A window focus observer then collapses the pill once focus comes back. setElements
 * wires the pager, the spinner and the listeners, so it has to run before the view can be used.
 */
package com.lorvirio.alarmmobile.android.view.spinnerswipeview

import android.content.ContentResolver
import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowId
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.adapter.BrandedSpinnerAdapter
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.isSamsungAccessibilityServiceEnabled
import com.lorvirio.alarmmobile.android.view.AlarmRTLViewPager
import com.lorvirio.alarmmobile.android.view.SameSelectionBrandedSpinner
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

class SpinnerSwipeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SwipeAdapterDelegate, AlarmRTLViewPager.OnTouchEventInterceptListener {

    /**
     * Titles shared by the pager, which reads them through the delegate methods, and by the
     * spinner adapter. They are replaced only by setElements.
     */
    private var elements: List<String> = ArrayList()
    private var expanded = false
    /**
     * There are two handlers so that clearing every callback here, which happens when a scroll
     * starts, never cancels a pending spinner click.
     */
    private val stopScrollingHandler = Handler(context.mainLooper)
    private val spinnerHandler = Handler(context.mainLooper)
    /**
     * True only from a posted spinner click until a selection is committed or focus returns with
     * the selection unchanged. While it is false, spinner selections in swipe mode just collapse
     * the pill.
     */
    private var isUserActionOnSpinner = false
    private var isSwipeEnabled = true
    private var listener: OnEventListener? = null
    /**
     * A page change waiting to be committed once the pager has been idle for 200 ms. It is null
     * when the settled page equals the adapter's selectedItem.
     */
    private var onSelectedRunnable: Runnable? = null
    private var supportsSwipe = true
    private lateinit var constraintLayout: ConstraintLayout
    private lateinit var background: ImageView
    private lateinit var viewPager: AlarmRTLViewPager
    private lateinit var spinner: SameSelectionBrandedSpinner
    private lateinit var viewPagerAdapter: SwipeViewPagerAdapter

    /**
     * Sets the page margin to the view's own width, so neighbouring pages lie a full width apart.
     * It keeps firing on each layout until the width is positive, then removes itself.
     */
    private val onGlobalLayoutListener = object: ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewPager.pageMargin = width

            collapse()

            if (width > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    private var onPageChangeListener: ViewPager.OnPageChangeListener? = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, v: Float, i1: Int) {
            //unused
        }

        override fun onPageSelected(position: Int) {
            // Swiping back to the already-selected page clears any pending selection instead of
            // committing it again.
            onSelectedRunnable = if (viewPagerAdapter.selectedItem != position) {
                Runnable { selected(position, true) }
            } else {
                null
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager.SCROLL_STATE_IDLE -> onStateIdle()
                // Cancels the pending idle runnable, so a new drag within 200 ms of settling does
                // not collapse or commit mid-gesture.
                ViewPager.SCROLL_STATE_DRAGGING   -> {
                    if (isSwipeEnabled && !expanded) {
                        expand()
                    }
                    listener?.showOverlay()
                    stopScrollingHandler.removeCallbacksAndMessages(null)
                }
                else -> {
                    listener?.showOverlay()
                    stopScrollingHandler.removeCallbacksAndMessages(null)
                }
            }
        }

        private fun onStateIdle() {
            // When settling ends, hiding, collapsing and committing are deferred by 200 ms. Any
            // new drag or settle clears this callback before it runs.
            stopScrollingHandler.postDelayed({
                hideOverlay()
                collapse()
                onSelectedRunnable?.run()
            }, 200)
        }
    }

    /**
     * This observer is registered on the spinner's window after a programmatic click. When that
     * window regains focus with the selection unchanged, the user-action flag is reset. It then
     * unregisters itself, so it fires once per click.
     */
    private var onMainWindowFocusChangeObserver = object: WindowId.FocusObserver() {
        override fun onFocusLost(p0: WindowId?) {
            //unused
        }

        override fun onFocusGained(p0: WindowId?) {
            if (spinner.selectedItemPosition == viewPagerAdapter.selectedItem) {
                isUserActionOnSpinner = false
            }
            collapse()
            spinner.windowId?.unregisterFocusObserver(this)
        }
    }

    /**
     * The flag is set before performClick, so the spinner selection that follows is treated as a
     * user choice and committed.
     */
    private var spinnerClickRunnable = Runnable {
        isUserActionOnSpinner = true
        spinner.performClick()
        val spinnerWindowId = spinner.windowId
        spinnerWindowId?.registerFocusObserver(onMainWindowFocusChangeObserver)
    }

    interface OnEventListener {
        fun onTap()
        fun showOverlay()
        fun hideOverlay()
        fun onItemSelected(position: Int, isSwipeSelection: Boolean, confirmationDialogAlreadyShown: Boolean)
        fun isSpinnerDisabled(): Boolean
    }

    companion object {}

    /**
     * The background must be looked up before setColorBackground tints it, and the pager before
     * the adapter is built. The layout listener is registered last.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_spinner_swipe_view, this)
        constraintLayout = view.findViewById(R.id.constraint_layout_pill)
        background = view.findViewById(R.id.background)
        setColorBackground(AlarmMobile.getApplicationInstance().brandingManager.spinnerSwipeColor)
        viewPager = view.findViewById(R.id.view_pager)
        spinner = view.findViewById(R.id.spinner_drop)

        viewPagerAdapter = SwipeViewPagerAdapter(viewPager, this)
        viewPager.adapter = viewPagerAdapter
        viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    /**
     * Acts only when the content-resolver check passes. On API 28–29 it sends an
     * accessibility-focused event and a focus action right away. On API 26–27 it sends a plain
     * focus event after 500 ms. Other versions do nothing.
     */
    private fun sendFocusForSamsungAccessibilityOnOS8Through10(contentResolver: ContentResolver) {
        val isSamsungAccessibilityServiceEnabled = contentResolver.isSamsungAccessibilityServiceEnabled()
        if(isSamsungAccessibilityServiceEnabled) {
            val versionPPlus = BaseVersionUtils.isVersionAtLeastPie() && !BaseVersionUtils.isVersionAtLeast11()
            val versionOMR1 = BaseVersionUtils.isVersionOreo() || BaseVersionUtils.isVersionOreoMr1()
            when {
                versionPPlus -> {
                    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                    performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                }

                versionOMR1 -> {
                    Handler(Looper.getMainLooper()).postDelayed({ sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }, 500)
                }
            }
        }
    }

    override fun onInterceptTouchEvent() {
        //noop
    }

    override fun getItemsCount() = elements.size

    override fun getItemTitle(position: Int) = elements[position]

    /**
     * Expands first in every case. If the listener reports the spinner as disabled, only onTap is
     * sent. Otherwise the click is re-posted, so several taps within 350 ms open the dropdown
     * once.
     */
    override fun onItemClick() {
        expand()
        listener?.let {
            if (it.isSpinnerDisabled()) {
                it.onTap()
                return
            }
        }
        spinnerHandler.removeCallbacks(spinnerClickRunnable)
        spinnerHandler.postDelayed(spinnerClickRunnable, 350)
    }

    /**
     * The first notifyDataSetChanged updates the page count before setCurrentItem. Page listeners
     * are cleared around the jump, so the programmatic move causes no expand or pending selection.
     */
    fun setElements(alarmApplication: AlarmApplication, list: List<String>, position: Int) {
        this.elements = list

        viewPagerAdapter.notifyDataSetChanged()

        viewPager.clearOnPageChangeListeners()
        viewPager.setCurrentItem(position, false)
        viewPagerAdapter.selectedItem = position
        viewPagerAdapter.notifyDataSetChanged()
        onPageChangeListener?.let { viewPager.addOnPageChangeListener(it) }
        val adapter = BrandedSpinnerAdapter(alarmApplication, spinner, list)
        spinner.adapter = adapter

        spinner.setSelection(position, false)

        if (isSwipeEnabled) {
            viewPager.enableSwipe()
        } else {
            viewPager.disableSwipe()
        }

        viewPager.setOnTouchEventInterceptListener(this)

        // With titles and swipe support, the whole view is announced with the current title and
        // reacts to a click only while accessibility-focused. An empty list in swipe mode leaves
        // the previous settings as they are.
        if (!this.elements.isEmpty() && supportsSwipe) {
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
            contentDescription =
                    resources.getString(R.string.accessibility_switch_system, this.elements[viewPager.currentItem])
            setOnClickListener {
                if (isAccessibilityFocused) {
                    onItemClick()
                }
            }
        } else if (!supportsSwipe) {
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

            setOnClickListener(null)
        }

        spinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {
                collapse()
            }

            // In swipe mode, only picks made after spinnerClickRunnable are committed. In
            // non-swipe mode every selection is committed and the first child's text gets the
            // toolbar colour.
            override fun onItemSelected(parent: AdapterView<*>?, p1: View?, position: Int, id: Long) {
                if (supportsSwipe) {
                    if (isUserActionOnSpinner) {
                        selected(position, false)
                    } else {
                        collapse()
                    }
                } else {
                    selected(position, false)

                    (parent?.getChildAt(0) as? TextView)?.let { textView ->
                        textView.setTextColor(alarmApplication.brandingManager.toolbarTextColor)
                    }
                }

                sendFocusForSamsungAccessibilityOnOS8Through10(context.contentResolver)
            }
        }
    }

    fun setListener(listener: OnEventListener?) {
        this.listener = listener
    }

    /**
     * The swipe flag is stored first, so the call below enables or disables paging to match.
     */
    fun setElements(alarmApplication: AlarmApplication, list: List<String>, position: Int, isSwipeEnabled: Boolean) {
        this.isSwipeEnabled = isSwipeEnabled
        setElements(alarmApplication, list, position)
    }

    fun removeListeners() {
        listener = null
        viewPager.clearOnPageChangeListeners()
        viewPager.setOnTouchEventInterceptListener(null)
        setOnClickListener(null)
        spinner.onItemSelectedListener = null
        viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    /**
     * Replaces only the spinner's adapter. Elements, pager pages and the item listener are left
     * untouched.
     */
    fun setAdapter(adapter: ArrayAdapter<Any>) {
        spinner.adapter = adapter
    }

    fun hideOverlay() {
        listener?.hideOverlay()
    }

    /**
     * In swipe mode it records the position in the adapter, syncs the spinner to the pager's
     * current page and clears the user flag and pending runnable. isSwipeSelection follows
     * supportsSwipe alone, not the source of the pick.
     */
    fun selected(position: Int, confirmationDialogAlreadyShown: Boolean) {
        val isSwipeSelection = if (supportsSwipe) {
            viewPagerAdapter.setSelectedItemPosition(position)
            listener?.hideOverlay()
            isUserActionOnSpinner = false
            spinner.setSelection(viewPager.currentItem)
            onSelectedRunnable = null
            true
        } else {
            false
        }

        listener?.onItemSelected(position, isSwipeSelection, confirmationDialogAlreadyShown)
    }

    /**
     * Animates the background width to the container's measured width over 150 ms, using a clone
     * of the current constraints.
     */
    fun expand() {
        val set = ConstraintSet()
        set.clone(constraintLayout)

        val transition = AutoTransition()
        transition.duration = 150

        TransitionManager.beginDelayedTransition(constraintLayout, transition)
        set.constrainWidth(background.id, constraintLayout.measuredWidth)
        set.applyTo(constraintLayout)

        expanded = true
    }

    fun collapse() {
        val transition = AutoTransition()
        transition.duration = 150

        val set = ConstraintSet()
        set.clone(constraintLayout)

        // Uses the text width of the current page. The adapter keeps the last positive width,
        // which is 0 until a page has been measured.
        val measuredWidth = viewPagerAdapter.getMeasuredWidth()

        TransitionManager.beginDelayedTransition(constraintLayout, transition)
        set.constrainWidth(background.id, measuredWidth)
        set.applyTo(constraintLayout)

        expanded = false
    }

    /**
     * In swipe mode the spinner is INVISIBLE rather than GONE, so it keeps its layout space.
     * Accessibility settings only change on the next setElements.
     */
    fun setSupportsSwipe(supportsSwipe: Boolean) {
        if (supportsSwipe) {
            background.visibility = VISIBLE
            viewPager.visibility = VISIBLE
            spinner.visibility = INVISIBLE
        } else {
            background.visibility = GONE
            viewPager.visibility = GONE
            spinner.visibility = VISIBLE
        }

        this.supportsSwipe = supportsSwipe
    }

    fun setSwipeEnabled(isSwipeEnabled: Boolean) {
        this.isSwipeEnabled = isSwipeEnabled

        if (isSwipeEnabled) {
            viewPager.enableSwipe()
        } else {
            viewPager.disableSwipe()
        }
    }

    fun setColorBackground(color: Int) {
        background.backgroundTintList = ColorStateList.valueOf(color)
    }

    /**
     * Applies the same page margin as the first-layout listener, for use after the width changes.
     */
    fun setMargin() { viewPager.pageMargin = width }
}
