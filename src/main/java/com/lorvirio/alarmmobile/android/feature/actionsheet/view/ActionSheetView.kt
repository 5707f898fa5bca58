/*
 * A ConstraintLayout that inflates an action sheet (handle, header, powered-by icon and a
 * ViewPager2 of pages) and fills it from an ActionSheetViewModel. render must run first, because
 * it builds the pager adapter that refresh, getPageCount and updateButtons depend on; before that
 * those calls do nothing or return 0. Whenever a page is selected or the pages are refreshed, the
 * pager's height is re-measured to fit that page, capped so the whole sheet fits the visible
 * window frame. Touch interception is reported to an optional listener before the default handling
 * runs.
 */
package com.lorvirio.alarmmobile.android.feature.actionsheet.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lorvirio.alarmmobile.android.adapter.composite.AdapterDelegate
import com.lorvirio.alarmmobile.android.databinding.BaseActionSheetBinding
import com.lorvirio.alarmmobile.android.databinding.BaseActionSheetPageBinding
import com.lorvirio.alarmmobile.android.feature.actionsheet.ActionSheetPagerAdapter
import com.lorvirio.alarmmobile.android.feature.actionsheet.listener.OnInterceptTouchEventListener
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetViewModel
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ScreenUtils
import com.google.android.material.tabs.TabLayoutMediator

class ActionSheetView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    companion object

    /**
     * The binding is inflated with attachToParent true, so the sheet layout becomes this view's
     * children as soon as it is constructed.
     */
    private val baseActionSheetBinding = BaseActionSheetBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until render runs setMainContent, and replaced on each later render.
     */
    private var actionSheetPagerAdapter: ActionSheetPagerAdapter? = null
    private var onInterceptTouchEventListener: OnInterceptTouchEventListener? = null

    /**
     * Each when block has a single branch that only hides its view. A later render with the flag
     * false does not make a hidden view visible again.
     */
    fun render(actionSheetViewModel: ActionSheetViewModel) {
        when {
            actionSheetViewModel.hideHandle -> baseActionSheetBinding.handle.visibility = View.GONE
        }
        when {
            actionSheetViewModel.hidePoweredByIcon -> baseActionSheetBinding.poweredByIcon.visibility = View.GONE
        }

        setHeader(actionSheetViewModel.titleRes,
                actionSheetViewModel.listener)
        setMainContent(
                actionSheetViewModel.actionSheetModels,
                actionSheetViewModel.adapterDelegates,
                actionSheetViewModel.initialPageIndex)
    }

    fun refresh(actionSheetModels: List<ActionSheetModel>) {
        actionSheetPagerAdapter?.refreshPages(actionSheetModels)
        // The current page is re-measured because refreshed content can change its height.
        updateViewPagerHeightForChild(baseActionSheetBinding.mainContent.viewPager.currentItem)
    }

    fun setOnInterceptTouchEventListener(onInterceptTouchEventListener: OnInterceptTouchEventListener?) {
        this.onInterceptTouchEventListener = onInterceptTouchEventListener
    }

    /**
     * The listener only observes the event. Its result is not used, and interception stays with
     * the ConstraintLayout default.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        onInterceptTouchEventListener?.onInterceptTouchEvent(event)

        return super.onInterceptTouchEvent(event)
    }

    private fun setHeader(@StringRes titleRes: Int, listener: View.OnClickListener?) {
        with(baseActionSheetBinding.header) {
            // A titleRes of -1 means no title: the header is hidden and no click listener is
            // attached.
            if (titleRes == -1) {
                root.visibility = View.GONE
            } else {
                title.setText(titleRes)
                root.setOnClickListener(listener)
            }
        }
    }

    /**
     * Example: with 3 models the item count is 3, so tabs are attached, the pager jumps to
     * initialPageIndex, and the paged background and 16dp margins are applied. With 1 model the
     * indicator is hidden and initialPageIndex is not applied.
     */
    private fun setMainContent(actionSheetModels: List<ActionSheetModel>, adapterDelegates: List<AdapterDelegate<out Any, *>>, initialPageIndex: Int) {
        actionSheetPagerAdapter = ActionSheetPagerAdapter(actionSheetModels, adapterDelegates)
        with(baseActionSheetBinding.mainContent) {
            val context = context ?: return
            viewPager.adapter = actionSheetPagerAdapter

            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    updateViewPagerHeightForChild(position)
                }
            })

            if ((actionSheetPagerAdapter?.itemCount ?: 0) > 1) {
                // Tab views are made non-clickable, so the indicator only shows the position and
                // does not change pages.
                TabLayoutMediator(viewPagerIndicator, viewPager) { tab, _ ->
                    tab.view.isClickable = false
                }.attach()

                // smoothScroll is false, so the pager jumps straight to the page without
                // animating.
                viewPager.setCurrentItem(initialPageIndex, false)

                root.background = ContextCompat.getDrawable(context, R.drawable.background_action_sheet_view_pager)
                root.layoutParams = (root.layoutParams as ConstraintLayout.LayoutParams).updateLayoutParams()
            } else {
                viewPagerIndicator.visibility = View.GONE
            }
        }
    }

    /**
     * Only page roots that are a ConstraintLayout are resized. If no view is laid out at that
     * position yet, findViewByPosition gives null and nothing happens. post defers the work until
     * after layout, so view.width is known.
     */
    private fun updateViewPagerHeightForChild(position: Int) {
        with(baseActionSheetBinding.mainContent) {
            viewPager.getRecyclerView()?.layoutManager?.findViewByPosition(position)?.let { view ->
                if (view is ConstraintLayout) {
                    view.post {
                        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
                        // An UNSPECIFIED height lets the page report the full height of its
                        // content.
                        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

                        view.measure(widthMeasureSpec, heightMeasureSpec)

                        // The cap subtracts the fixed parts from the usable height. Example:
                        // indicator 24 + margins 8+8, root margins 16+16, handle 20, header 56,
                        // icon 24 gives 172; on a 1800 px visible frame, maxHeight is 1628.
                        val maxHeight = (viewPagerIndicator.height +
                                ((viewPagerIndicator.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                                ((viewPagerIndicator.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) +
                                ((root.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) +
                                ((root.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                                baseActionSheetBinding.handle.height +
                                baseActionSheetBinding.header.root.height +
                                baseActionSheetBinding.poweredByIcon.height).let { topHeight ->
                                    context.getUsableScreenHeight() - topHeight
                                }

                        // A page taller than the cap is measured again at exactly the cap, so its
                        // content has to scroll inside that height.
                        if (view.measuredHeight > maxHeight) {
                            view.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY))
                        }

                        if (viewPager.layoutParams.height != view.measuredHeight) {
                            viewPager.layoutParams.height = view.measuredHeight
                            // Assigning layoutParams back to the pager requests a new layout, so
                            // the new height takes effect.
                            viewPager.layoutParams = viewPager.layoutParams
                        }

                        // This expects the page root to be a BaseActionSheetPageBinding layout;
                        // bind fails if its recyclerView child is missing.
                        BaseActionSheetPageBinding.bind(view).recyclerView.requestLayout()
                    }
                }
            }
        }
    }

    private fun ConstraintLayout.LayoutParams.updateLayoutParams(): ConstraintLayout.LayoutParams {
        return this.apply {
            // 16dp is converted to pixels and applied to all four sides.
            val margin = ScreenUtils.dpToPixels(16f)

            setMargins(margin, margin, margin, margin)
        }
    }

    private fun Context.getUsableScreenHeight(): Int {
        val frame = Rect()
        (this as? Activity)?.window?.decorView?.getWindowVisibleDisplayFrame(frame)
        return frame.bottom - frame.top
    }

    /**
     * Returns null when there is one page or fewer, which is the same case where no indicator is
     * shown.
     */
    fun getCurrentPageIndex(): Int? {
        return baseActionSheetBinding.mainContent.viewPager.let {
            if ((it.adapter?.itemCount ?: 0) > 1) it.currentItem else null
        }
    }

    fun getPageCount(): Int {
        return actionSheetPagerAdapter?.itemCount ?: 0
    }

    /**
     * Updates only the holder of the current page, and only if it is bound and is an
     * ActionSheetPagerPageViewHolder; otherwise the call does nothing.
     */
    fun updateButtons(actionSheetButtons: List<ActionSheetButtonModel>) {
        with(baseActionSheetBinding.mainContent.viewPager) {
            (getRecyclerView()?.findViewHolderForAdapterPosition(currentItem) as? ActionSheetPagerPageViewHolder)?.let { holder ->
                actionSheetPagerAdapter?.updateButtons(holder, actionSheetButtons)
            }
        }
    }

    /**
     * This relies on the pager's first child being its internal RecyclerView, and returns null if
     * it is not.
     */
    private fun ViewPager2.getRecyclerView(): RecyclerView? {
        return getChildAt(0) as? RecyclerView
    }
}
