/*
 * Shows a bottom-sheet dialog whose content and behaviour come from an ActionSheetPresenter kept
 * in the process-wide PresenterCache, so that an instance recreated by the system can pick up the
 * same presenter. getCustomView attaches the presenter and renders an ActionSheetView from its
 * title, page models, adapter delegates and start page. The presenter then drives the sheet
 * through refresh, updateButtons and dismissDelayed. Lifecycle callbacks keep the two in step: the
 * view is detached in onDestroyView, and the presenter is destroyed and uncached in onDestroy only
 * when no state save came before it. onDismiss reports RESULT_CANCELED through sendResult.
 */
package com.lorvirio.alarmmobile.android.feature.actionsheet.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.android.feature.actionsheet.listener.OnInterceptTouchEventListener
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetViewModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.presenter.ActionSheetPresenter
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmBottomSheetDialogFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.util.PresenterCache
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ActionSheet<C : AlarmClient> : AlarmBottomSheetDialogFragment, BaseActionSheetView<C> {

    /**
     * Set by onSaveInstanceState and cleared by onResume, so onDestroy can tell a teardown that
     * will be followed by recreation from a real close.
     */
    private var isDestroyedBySystem = false

    private var actionSheetView: ActionSheetView? = null

    private val presenterCache = PresenterCache.getInstance()

    override fun getViewContext(): Context?
        = context

    override fun getTargetFragmentTag(): String? {
        val arguments = arguments
        return arguments?.getString("TARGET_FRAGMENT")
    }

    override fun getRequestCode(): Int {
        val arguments = arguments
        // The fallback of 1 applies only when the fragment has no arguments; a Bundle that lacks
        // the key yields 0 from getInt.
        return arguments?.getInt("REQUEST_CODE") ?: 1
    }

    /**
     * Every ActionSheet instance has the same key, because the simple name ignores the type
     * parameter, so all sheets share one slot in the cache.
     */
    override fun getPresenterKey(): String
        = this::class.java.simpleName

    val presenter: ActionSheetPresenter<C>?

    constructor() : this(null)

    /**
     * Without a presenter (e.g. when recreated by the system) the cached one is reused. A sheet
     * recreated after its process was killed finds none and closes itself in onCreate.
     */
    constructor(actionSheetPresenter: ActionSheetPresenter<C>?) {
        if (actionSheetPresenter != null) {
            this.presenter = actionSheetPresenter
            // Caching lets the presenter outlive this instance, so a recreated fragment built
            // through the no-argument constructor finds it under the same key.
            presenterCache.cache(presenterKey, actionSheetPresenter)
        } else {
            // The presenter stored under the same key by an earlier instance, or null when the cache
            // was emptied since (a new process).
            this.presenter = presenterCache.get(presenterKey) as ActionSheetPresenter<C>?
        }
    }

    override fun createPresenter(): ActionSheetPresenter<C>? = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no presenter there is nothing to show.
        if (presenter == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun getCustomView(): View? {
        val presenter = presenter ?: return null
        // The presenter is attached here and detached in onDestroyView, so it only talks to the
        // sheet while the sheet's view exists.
        presenter.attachView(this, null)
        val view = ActionSheetView(requireContext())
        actionSheetView = view

        view.render(ActionSheetViewModel(
                titleRes = presenter.getActionSheetTitle(),
                listener = HeaderOnClickListener(),
                actionSheetModels = presenter.getActionSheetModels(),
                adapterDelegates = presenter.getAdapterDelegates(),
                initialPageIndex = presenter.getInitialPageIndex(),
                hidePoweredByIcon = presenter.shouldHidePoweredByIcon()
        ))

        return view
    }

    override fun getViewMetricLocation(): String? {
        return null
    }

    override fun <T : BaseTokenRequest<*>> onNoConnection(request: T) {
    }

    override fun onResume() {
        super.onResume()
        // Reaching onResume means an earlier state save did not end this fragment, so a later
        // onDestroy counts as a real close.
        isDestroyedBySystem = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isDestroyedBySystem = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        sendResult(Activity.RESULT_CANCELED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // For example, on rotation onSaveInstanceState sets the flag and this cleanup is skipped,
        // so the new instance still reads the presenter from the cache; on a user dismiss the
        // presenter is destroyed and its cache entry dropped.
        if (!isDestroyedBySystem) {
            presenter?.onDestroy()
            presenterCache.remove(presenterKey)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.detachView()
        actionSheetView = null
    }

    override fun prepareIntent(intent: Intent) {
        // The presenter prepares the intent only while a view exists, and it receives the current
        // page converted to Int.
        actionSheetView?.getCurrentPageIndex()?.toInt()?.let {
            presenter?.prepareIntent(intent, it)
        }
    }

    override fun setBottomSheet(bottomSheetLayout: FrameLayout?, bottomSheetDialog: BottomSheetDialog?, behavior: BottomSheetBehavior<View>?) {
        super.setBottomSheet(bottomSheetLayout, bottomSheetDialog, behavior)
        // With skipCollapsed set, hiding an expanded sheet goes straight to hidden and does not
        // stop at the collapsed height.
        behavior?.skipCollapsed = true
    }

    override fun getTheme(): Int {
        return R.style.NoShapeBottomSheetDialog
    }

    override fun startNewFragment(fragment: AlarmFragment, addToBackStack: Boolean) {
        // The fragment is dropped silently when the sheet is detached or when its host is not a
        // BaseAlarmFragmentActivity.
        if (isAdded) {
            (activity as? BaseAlarmFragmentActivity)?.attachFragment(fragment, addToBackStack, true)
        }
    }

    /**
     * With no view the sheet closes at once. Otherwise it closes after a delay, and any touch on
     * the sheet cancels the pending close and removes the listener, so a user who interacts keeps
     * the sheet open.
     */
    override fun dismissDelayed() {
        val context = context ?: return

        val view = actionSheetView
        if (view == null) {
            dismiss()
        } else {
            val handler = Handler(context.mainLooper)
            // By then the sheet may be gone (the screen was recreated) or its state saved (the app
            // went to the background), where a plain dismiss() throws.
            val runnable = Runnable { if (isAdded) dismissAllowingStateLoss() }
            // For example, a sheet with 3 pages waits 2000 ms and a sheet with 1 page waits 500
            // ms.
            handler.postDelayed(runnable, if (view.getPageCount() > 1) 2000L else 500L)
            view.setOnInterceptTouchEventListener(object : OnInterceptTouchEventListener {
                override fun onInterceptTouchEvent(event: MotionEvent) {
                    handler.removeCallbacks(runnable)
                    view.setOnInterceptTouchEventListener(null)
                }
            })
        }
    }

    override fun refresh(actionSheetModels: List<ActionSheetModel>) {
        actionSheetView?.refresh(actionSheetModels)
    }

    override fun updateButtons(actionSheetButtons: List<ActionSheetButtonModel>) {
        actionSheetView?.updateButtons(actionSheetButtons)
    }

    inner class HeaderOnClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // The header launches the presenter's fragment onto the back stack and then closes the
            // sheet, even when there is no presenter.
            presenter?.let { startNewFragment(it.getFragmentToLaunch(), true) }
            dismiss()
        }
    }

    companion object {

        fun newInstance(actionSheetPresenter: ActionSheetPresenter<*>, args: Bundle?): ActionSheet<*> {
            // The cast only satisfies the compiler; generics are erased, so the client type is not
            // checked at runtime.
            val actionSheet = ActionSheet(actionSheetPresenter as ActionSheetPresenter<AlarmClient>)
            actionSheet.arguments = args
            return actionSheet
        }
    }
}
