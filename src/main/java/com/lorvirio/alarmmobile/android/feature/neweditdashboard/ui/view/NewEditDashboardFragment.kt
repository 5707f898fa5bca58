/*
 * Runs a screen where the user reorders dashboard cards and moves them between a shown and a
 * hidden section, passing every change to a presenter. createAdapters builds an AddRemoveDelegate,
 * a CompositeAdapter and a drag ItemTouchHelper; setUpRecyclerView then attaches them to the bound
 * RecyclerView, so createAdapters must run first or the lateinit fields throw. The presenter fills
 * the list through updateAdapterList and toggles the save action through showButtonsFromMenu and
 * hideButtonsFromMenu. Card toggles and reorders return through onCardAddedOrRemoved and
 * onItemsChanged. The binding exists only between onCreateView and onDestroyView.
 */
package com.lorvirio.alarmmobile.android.feature.neweditdashboard.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorvirio.alarmmobile.android.adapter.addremove.AddRemoveDelegate
import com.lorvirio.alarmmobile.android.adapter.addremove.HeadingAdapterDelegate
import com.lorvirio.alarmmobile.android.adapter.addremove.MovableItemAdapterDelegate
import com.lorvirio.alarmmobile.android.adapter.addremove.TitleAdapterDelegate
import com.lorvirio.alarmmobile.android.adapter.addremove.model.AddRemoveModel
import com.lorvirio.alarmmobile.android.adapter.addremove.model.HeadingItemModel
import com.lorvirio.alarmmobile.android.adapter.addremove.model.TitleItemModel
import com.lorvirio.alarmmobile.android.adapter.composite.CompositeAdapter
import com.lorvirio.alarmmobile.android.databinding.NewEditDashboardFragmentBinding
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.neweditdashboard.client.NewEditDashboardClient
import com.lorvirio.alarmmobile.android.feature.neweditdashboard.presenter.NewEditDashboardPresenter
import com.lorvirio.alarmmobile.android.feature.neweditdashboard.presenter.NewEditDashboardPresenterImpl
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.view.AlarmItemTouchHelperCallback

open class NewEditDashboardFragment : AlarmMvpFragment<NewEditDashboardClient, NewEditDashboardView, NewEditDashboardPresenter>(), NewEditDashboardView {

    /**
     * These three are assigned in createAdapters, and any read before that throws.
     */
    private lateinit var addRemoveDelegate: AddRemoveDelegate
    private lateinit var compositeAdapter: CompositeAdapter;
    private lateinit var dashboardCardTouchHelper: ItemTouchHelper

    /**
     * Assigned in onCreateOptionsMenu; onPrepareOptionsMenu relies on that having run.
     */
    private lateinit var mSaveButton: MenuItem

    private var newEditDashboardBinding: NewEditDashboardFragmentBinding? = null;
    /**
     * Holds whether the save action should be visible, so the choice survives until the menu is
     * next prepared; it starts hidden.
     */
    private var showSaveButton: Boolean = false


    companion object {
        @JvmStatic
        fun newInstance(): NewEditDashboardFragment {
            return NewEditDashboardFragment()
        }
    }


    // *****************
    // *****************
    // ** Override Methods **
    // ***********************

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment's container adds the returned view itself.
        val binding = NewEditDashboardFragmentBinding.inflate(inflater, container, false);
        newEditDashboardBinding = binding;

        return binding?.root;
    }

    override fun showButtonsFromMenu() {
        // The flag is set before super, so it is already current if the base class rebuilds the
        // menu.
        showSaveButton = true;
        super.showButtonsFromMenu()
    }

    override fun hideButtonsFromMenu() {
        showSaveButton = false;
        super.hideButtonsFromMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        mSaveButton = initializeMenuGlyphButton(menu, 1,
                R.string.save,
                R.string.save,
                R.drawable.icn_check, 2) {
            // Tapping save logs an analytics event, then hands the save to the presenter.
            ADCAnalyticsUtilsActions.feature("Home", "Edit Dashboard String", "Done")
            presenter.onSaveClicked()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Applies whatever flag the presenter last set through showButtonsFromMenu or
        // hideButtonsFromMenu.
        mSaveButton.setVisible(showSaveButton);
    }

    override fun createAdapters() {
        // The drag lambda reads dashboardCardTouchHelper only when a drag starts, so assigning it
        // later in this method is enough.
        val movableItemAdapterDelegate = MovableItemAdapterDelegate(
            R.string.accessibility_show_card,
            R.string.accessibility_hide_card,
            { item -> onCardAddedOrRemoved(item)},
            { holder ->  dashboardCardTouchHelper.startDrag(holder)}
        )

        // Both headings are passed in this order: shown cards first, then hidden cards.
        addRemoveDelegate = AddRemoveDelegate.Builder()
            .setTitle(TitleItemModel(R.string.configure_dashboard))
            .setHeadings(
                HeadingItemModel(R.string.dashboard_cards),
                HeadingItemModel(R.string.hidden_cards)
            )
            .build()

        // Reorders reported by the adapter go to the presenter through onItemsChanged.
        compositeAdapter = CompositeAdapter.Builder()
            .add(movableItemAdapterDelegate)
            .add(HeadingAdapterDelegate())
            .add(TitleAdapterDelegate())
            .useAddRemoveDelegate(addRemoveDelegate!!)
            .setItemsChangedCallback { items -> onItemsChanged(items) }
            .build()

        // The touch callback works on the same delegate the adapter uses, so a drag moves items in
        // the list the adapter shows.
        val callback = AlarmItemTouchHelperCallback(addRemoveDelegate)
        dashboardCardTouchHelper = ItemTouchHelper(callback);

    }

    override fun setUpRecyclerView() {
        // After onDestroyView the binding is null, and these safe calls then do nothing.
        newEditDashboardBinding?.recyclerViewDashboardCards?.layoutManager = LinearLayoutManager(getContext())
        newEditDashboardBinding?.recyclerViewDashboardCards?.setAdapter(compositeAdapter)

        dashboardCardTouchHelper?.attachToRecyclerView(newEditDashboardBinding?.recyclerViewDashboardCards)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after its view is destroyed.
        newEditDashboardBinding = null
    }

    // *****************
    // *****************
    // ** List Manipulation **
    // ***********************

    override fun updateAdapterList(combinedList: List<Any>) {
        // A fresh mutable copy is passed, so the delegate's edits never touch the presenter's
        // list.
        addRemoveDelegate.updateHeadings(combinedList.toMutableList());
    }

    // *****************
    // *****************
    // ** Presenter **
    // ***********************

    override fun createPresenter(): NewEditDashboardPresenterImpl {
        val alarmApplication = alarmApplication
        // Each call builds a new MultiSystemAccessManager for the presenter.
        val multiSystemAccessManager = MultiSystemAccessManager()
        return NewEditDashboardPresenterImpl(alarmApplication, multiSystemAccessManager);
    }


    // *****************
    // *****************
    // ** Events **
    // ***********************

    internal fun onCardAddedOrRemoved(objectId : AddRemoveModel){
        // The delegate is passed along so the presenter can work on the current list.
        presenter.onCardAddedOrRemoved(objectId, addRemoveDelegate)
    }

    internal fun onItemsChanged(items: List<Any>){
        presenter.onItemsChanged(items);
    }

    // *****************
    // *****************
    // ** Overrides - AlarmMvpView **
    // ***********************

    override fun showLoadingBar() {
        // These overrides only defer to the base class.
        super.showLoadingBar();
    }

    override fun hideLoadingBar() {
        super.hideLoadingBar()
    }

    override fun hideProgressIndicator() {
        super.hideProgressIndicator()
    }


    /**
     * These values set the screen title, the menu title, the back arrow and loading-bar use for
     * the base class.
     */
    override fun getMenuTitleResource(): Int {
        return R.string.menu_app_settings;
    }

    override fun getTitleResource(): Int {
        return R.string.settings_edit_home_screen;
    }

    override fun hasTitle(): Boolean {
        return true;
    }

    override fun showBackArrow(): Boolean {
        return true;
    }

    override fun usesLoadingBar(): Boolean {
        return true;
    }
}
