package com.lorvirio.alarmmobile.android.feature.actionsheet.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.android.feature.actionsheet.listener.OnInterceptTouchEventListener
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetViewModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.presenter.ActionSheetPresenter
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.util.PresenterCache
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.dialog.AlarmDialogFragmentResultHandler

/**
 * The presenter is optional so that a dialog recreated by the system can take it back from
 * PresenterCache. Every instance uses one key, so a newer dialog replaces the cached entry. A
 * dialog recreated after its process was killed finds none and closes itself in onCreate.
 */
class ActionDialog<C : AlarmClient> internal constructor(
    actionSheetPresenter: ActionSheetPresenter<C>? = null
) :
    AppCompatDialogFragment(), BaseActionSheetView<C> {
    private val presenterCache: PresenterCache = PresenterCache.getInstance()
    private var isDestroyedBySystem = false
    private var actionSheetView: ActionSheetView? = null
    private val actionSheetPresenter: ActionSheetPresenter<C>?


    init {
        if (actionSheetPresenter != null) {
            this.actionSheetPresenter = actionSheetPresenter
            presenterCache.cache(getPresenterKey(), actionSheetPresenter)
        } else {
            // Null when the cache was emptied since the presenter was cached (a new process).
            @Suppress("UNCHECKED_CAST")
            this.actionSheetPresenter = presenterCache.get(getPresenterKey()) as ActionSheetPresenter<C>?
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no presenter there is nothing to show.
        if (actionSheetPresenter == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val actionSheetPresenter = actionSheetPresenter ?: return

        // Attach before calling the getters below, because presenter helpers such as the done
        // button model read the view context.
        actionSheetPresenter.attachView(this, null)

        val context: Context = requireContext()

        actionSheetView = ActionSheetView(context)

        val viewModel = ActionSheetViewModel (
            actionSheetPresenter.getActionSheetTitle(),
            HeaderOnClickListener(),
            actionSheetPresenter.getActionSheetModels(),
            actionSheetPresenter.getAdapterDelegates(),
            actionSheetPresenter.getInitialPageIndex(),
            actionSheetPresenter.shouldHidePoweredByIcon(),
            hideHandle = true
        )

        actionSheetView!!.render(viewModel)

        actionSheetView?.let { view ->
            dialog.setContentView(view)
        }
    }

    override fun getViewContext(): Context? {
        return context
    }

    override fun onResume() {
        super.onResume()
        val params = dialog?.window?.attributes
        params?.width = resources.getDimensionPixelSize(R.dimen.action_dialog_max_width)
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = params

        // Clearing the flag on resume means a dialog that saved state but lived on is later
        // destroyed as finished.
        isDestroyedBySystem = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // State was saved, so a destroy that follows is treated as system-driven and keeps the
        // presenter cached.
        isDestroyedBySystem = true
    }

    override fun onDestroyView() {
        super.onDestroyView()

        actionSheetPresenter?.detachView()

        actionSheetView = null
    }

    private fun sendResult(resultCode: Int) {
        val intent = Intent()

        // After onDestroyView the view is null, and the intent then carries no page index.
        actionSheetView?.getCurrentPageIndex()?.let {
            actionSheetPresenter?.prepareIntent(intent, it)
        }

        val requestCode = arguments?.getInt("REQUEST_CODE") ?: DEFAULT_REQUEST_CODE
        val targetFragmentName =
            arguments?.getString("TARGET_FRAGMENT")

        val alarmDialogFragmentResultHandler =
            AlarmDialogFragmentResultHandler(
                this,
                requestCode,
                targetFragmentName
            )

        alarmDialogFragmentResultHandler.sendResult(intent, resultCode)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Every dismissal, including the header tap and the delayed dismissal, reports
        // RESULT_CANCELED.
        sendResult(Activity.RESULT_CANCELED)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Getting destroyed by the system -- leave the presenter cached
        if (isDestroyedBySystem ) {
            return
        }

        // The presenter is torn down and uncached only on a final destroy, never on a
        // system-driven one.
        getPresenter()?.onDestroy()

        if (presenterCache.get(getPresenterKey()) === actionSheetPresenter) {
            presenterCache.remove(getPresenterKey())
        }
    }

    override fun startNewFragment(fragment: AlarmFragment, addToTaskStack: Boolean) {
        // Before attach or after detach there is no activity to host the fragment. A host that is
        // not a BaseAlarmFragmentActivity is skipped too.
        if (!isAdded) {
            return
        }

        (activity as? BaseAlarmFragmentActivity)?.attachFragment (fragment, addToTaskStack, true)
    }

    override fun <T : BaseTokenRequest<*>> onNoConnection(tokenRequest: T?) {}

    override fun getViewMetricLocation(): String? {
        return null
    }

    override fun dismissDelayed() {
        val context: Context = getContext() ?: return

        val actionSheetView: ActionSheetView? = actionSheetView


        // With no view there is nothing to touch, so the dialog is dismissed at once.
        if (actionSheetView == null) {
            dismiss()
            return
        }

        val handler = Handler(context.mainLooper)
        // By then the dialog may be gone (the screen was recreated) or its state saved (the app
        // went to the background), where a plain dismiss() throws.
        val runnable = Runnable { if (isAdded) dismissAllowingStateLoss() }

        // For example, a three-page sheet closes after 2000 ms and a one-page sheet after 500 ms.
        handler.postDelayed(
            runnable, if (actionSheetView.getPageCount() > 1) {
                DISMISS_DELAY_MILLIS_MULTI_PAGES.toLong()
            } else DISMISS_DELAY_MILLIS_SINGLE_PAGE.toLong()
        )

        // Cancel the dismissal if the user touches the action sheet.
        actionSheetView.setOnInterceptTouchEventListener(object : OnInterceptTouchEventListener {
            override fun onInterceptTouchEvent(event: MotionEvent) {
                // The first touch cancels the dismissal and unregisters itself, so later touches
                // have no effect.
                handler.removeCallbacks(runnable)
                actionSheetView.setOnInterceptTouchEventListener(null)
            }
        })
    }

    override fun refresh(actionSheetModels: List<ActionSheetModel>) {
        actionSheetView?.refresh(actionSheetModels)
    }

    override fun updateButtons(actionSheetButtons: List<ActionSheetButtonModel>) {
        actionSheetView?.updateButtons(actionSheetButtons)
    }

    /**
     * Get the key under which the presenter is cached.
     */
    override fun getPresenterKey(): String = ActionDialog::class.java.simpleName

    fun getPresenter(): ActionSheetPresenter<C>? {
        return actionSheetPresenter
    }

    /**
     * This returns the constructor or cache instance and never builds a new presenter.
     */
    override fun createPresenter(): ActionSheetPresenter<C>? {
        return actionSheetPresenter
    }

    inner class HeaderOnClickListener :
        View.OnClickListener {
        override fun onClick(v: View?) {
            // The fragment is launched before dismiss because startNewFragment does nothing once
            // the dialog is detached.
            actionSheetPresenter?.let { startNewFragment(it.getFragmentToLaunch(), true) }
            dismiss()
        }
    }

    companion object {
        /** The default RequestCode to use if the arguments do not include an override value. */
        private const val DEFAULT_REQUEST_CODE = 1

        /** Number of milliseconds before an action sheet with more than one page gets dismissed. */
        private const val DISMISS_DELAY_MILLIS_MULTI_PAGES = 2000

        /**
         * Number of milliseconds before an action sheet with only a single page gets dismissed.
         */
        private const val DISMISS_DELAY_MILLIS_SINGLE_PAGE = 500
        /**
         * Passing the presenter caches it. The args may carry REQUEST_CODE and TARGET_FRAGMENT for
         * the result.
         */
        fun <C : AlarmClient> newInstance(
            actionSheetPresenter: ActionSheetPresenter<C>,
            args: Bundle?
        ): ActionDialog<C> {
            return ActionDialog(actionSheetPresenter).apply {
                arguments = args
            }
        }
    }
}
