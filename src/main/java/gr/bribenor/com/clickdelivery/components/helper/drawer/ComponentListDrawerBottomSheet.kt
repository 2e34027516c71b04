/*
 * Bottom sheet that lists a component's child components and sends their commands to a parent. On
 * view creation it dismisses itself if there are no children. Otherwise it runs the init commands,
 * sets the title, wires the button to run the click commands and dismiss, and hands the children
 * to the presenter. The presenter answers through showComponents with the mapped models and
 * executeCommands for a clicked child. Every command goes through parentCallbacks' commandInvoker,
 * so setParentCallbacks must be called before the view is created for the init commands to run.
 */
package gr.bribenor.com.clickdelivery.components.helper.drawer

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import com.bribenor.domain.model.component.ComponentListDrawerBottomSheetComponent
import com.bribenor.domain.model.component.ResultStatus
import com.bribenor.domain.model.command.Command
import gr.bribenor.com.clickdelivery.App
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.di.component.DaggerComponentListDrawerBottomSheetComponent
import gr.bribenor.com.clickdelivery.di.factory.presenter.misc.ComponentsPresenterModule as ComponentListDrawerBottomSheetModule
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet2
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.MvpDialogFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.ComponentClickListener
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.ComponentsAdapter
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.components.helper.ParentCallbacks
import gr.bribenor.com.clickdelivery.view.extensions.showSnackBar
import gr.bribenor.com.clickdelivery.view.extensions.singleClick

class ComponentListDrawerBottomSheet(
    private val component: ComponentListDrawerBottomSheetComponent
) : MvpDialogFragment<ComponentListDrawerView, ComponentListDrawerPresenter>(), BaseBottomSheet2.BottomSheetListener, ComponentListDrawerView {

    /**
     * Uses a fixed component built from an empty string and nulls; if its componentList is null or
     * empty, onViewCreated dismisses the sheet straight away.
     */
    constructor() : this(ComponentListDrawerBottomSheetComponent("", null, null, null))

    override fun getToolbarView(): Int = R.layout.toolbar_base_bottom_sheet

    override fun getChildLayout(): Int = R.layout.layout_component_list_drawer_bottom_sheet

    /**
     * The sheet does nothing on full-screen changes, scroll-behaviour updates or dismiss answers.
     */
    override fun onFullScreenModeChange(isFullScreen: Boolean) {}

    override fun updateScrollBehavior(isFullScreen: Boolean) {}

    override fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) {}

    /**
     * Set by setParentCallbacks and cleared in onDetach. While it is null, init, button and child
     * commands are dropped without notice.
     */
    private var parentCallbacks: ParentCallbacks? = null

    /**
     * Created on first use in setupRecyclerView. Item clicks only pass the uuid to the presenter,
     * which throttles them and looks up the commands.
     */
    private val componentsAdapter: ComponentsAdapter by lazy {
        ComponentsAdapter(mutableListOf(), object : ComponentClickListener {
            override fun onClick(uuid: String) {
                presenter?.onComponentClicked(uuid)
            }
        })
    }

    /**
     * Runs the generated Dagger component with the app's application component and a new
     * ComponentsPresenterModule, imported here under the alias
     * ComponentListDrawerBottomSheetModule.
     */
    override fun injectDependencies() {
        DaggerComponentListDrawerBottomSheetComponent.builder()
            .applicationComponent(app?.component)
            .componentListDrawerBottomSheetModule(ComponentListDrawerBottomSheetModule())
            .build()
            .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no children, the sheet dismisses before any command runs or any view is wired.
        if (component.componentList.isNullOrEmpty()) {
            onSafeDismiss()
            return
        }

        // Init commands run on every view creation, before the title and list are set up.
        parentCallbacks?.commandInvoker?.executeCommands(component.events?.init)

        setToolbarTitle(component.title ?: "")

        // If no button is found there is no click action. A click runs the sheet component's own
        // click commands, not a child's, and then dismisses.
        requireView()
            .findViewById<ButtonCenterFullWidthView>(ViewIds.button)
            ?.let { buttonView ->
                buttonView.singleClick().subscribe {
                    parentCallbacks?.commandInvoker?.executeCommands(component.events?.click)
                    onSafeDismiss()
                }
            }

        // Registers this sheet so the base bottom sheet can call setBottomViewEndY and the other
        // listener methods.
        setBottomSheetListener(this)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {

        // Setup RecyclerView
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recycler_view_components)
        // Without the recycler view the presenter is never given the children, so the list stays
        // empty.
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = componentsAdapter

            // The presenter maps the children off the main thread and calls showComponents on the
            // main thread.
            presenter?.setupWithComponents(component.componentList)
        }
    }

    /**
     * Places the button so its bottom edge sits at yPos. For example, yPos 1200 with a button
     * height of 150 gives y = 1050. If the button is missing, nothing is moved.
     */
    override fun setBottomViewEndY(yPos: Int) {
        val buttonPos = (yPos - (requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.button)?.height
            ?: 0)).toFloat()
        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.button)?.y =
            buttonPos
        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.button)?.elevation = 5f
    }

    // region Parent Callbacks
    override fun onDetach() {
        super.onDetach()

        // After detach, commands from the presenter or the button no longer reach the old parent.
        parentCallbacks = null
    }

    /**
     * Used for holding a reference to the parent of the fragment and be able to propagate commands.
     *
     * @param[parentCallbacks] Parent reference holding.
     */
    fun setParentCallbacks(parentCallbacks: ParentCallbacks) {
        this.parentCallbacks = parentCallbacks
    }

    /**
     * Called by the presenter with the commands looked up for a clicked child.
     */
    override fun executeCommands(commands: List<Command>) {
        parentCallbacks?.commandInvoker?.executeCommands(commands)
    }

    /**
     * Hands the mapped models to the adapter; the presenter calls this on the main thread.
     */
    override fun showComponents(components: List<BaseDataModel>) {
        componentsAdapter.setComponents(components)
    }
    // endregion

    override fun showSnackBar(
        snackText: String,
        snackType: ResultStatus,
        errorCount: Int,
        reLoadingView: ViewGroup?,
        reactiveComponentIntValue: Int?,
        reactiveComponentId: Int?,
        reactiveComponentImageResourceId: Int,
        topCornersRadiusInPx: Int
    ) {
        // The snackbar is shown on the sheet's content layout with the button passed along.
        // Nothing is shown if the content layout is not found.
        requireView().findViewById<ConstraintLayout>(ViewIds.bottom_sheet_content)
            ?.let {
                it.showSnackBar(snackText, snackType, requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.button))
            }
    }
}
