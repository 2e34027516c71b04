/*
 * Shows a list of radio options from a ModalRadioComponent and turns a tap into commands.
 * onViewCreated runs the init events, fills the title and subtitle, and hands the options to
 * RadioOptionAdapter. The adapter reports taps back through optionSelected, which sends the
 * option's click events, wrapped in a DismissCommand, to the command invoker.
 */
package gr.bribenor.com.clickdelivery.bottomsheet.radio

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import com.bribenor.domain.model.command.DismissCommand
import com.bribenor.domain.model.component.ModalRadioComponent
import com.bribenor.domain.model.component.RadioOptionComponent
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.components.helper.CommandInvoker
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet2

/**
 * Neither the component nor the command invoker can be kept in arguments, so a sheet that the
 * system recreates gets the default nulls, and onViewCreated then dismisses it.
 */
class RadioBottomSheet(
    private val component: ModalRadioComponent? = null,
    private val commandInvoker: CommandInvoker? = null
) : BaseBottomSheet2(fullScreenOnInit = false), RadioOptionListener {

    /**
     * Every child of the component is cast to RadioOptionComponent on first use, so a child of any
     * other type throws there; a null component or child list gives null and no rows.
     */
    private val options: List<RadioOptionComponent>? by lazy {
        component?.componentList?.map {
            (it as RadioOptionComponent)
        }
    }

    private val adapter: RadioOptionAdapter by lazy { RadioOptionAdapter(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (component == null) {
            onSafeDismiss()
            return
        }
        commandInvoker?.executeCommands(component.events?.init)
        this.view?.findViewById<TextView>(ViewIds.title)?.text = component.title
        this.view?.findViewById<TextView>(ViewIds.subtitle)?.text = component.subtitle
        this.view?.findViewById<RecyclerView>(ViewIds.recyclerView)?.layoutManager = LinearLayoutManager(context)
        // A zero change duration makes a rebound row switch state at once instead of cross-fading.
        this.view?.findViewById<RecyclerView>(ViewIds.recyclerView)?.itemAnimator?.changeDuration = 0
        this.view?.findViewById<RecyclerView>(ViewIds.recyclerView)?.adapter = adapter
        options?.let { adapter.setNotOptional(it.toMutableList()) }
    }

    /**
     * The selection shown in the list is not changed here; only the commands are sent, and nothing
     * happens if no invoker was given.
     */
    override fun optionSelected(option: RadioOptionComponent) {
        //trigger options click command
        commandInvoker?.executeCommands(listOf(DismissCommand(option.events?.click, null)))
    }

    override fun getChildLayout(): Int {
        return R.layout.fragment_radio_bottom_sheet
    }

    override fun getToolbarView(): Int {
        return R.layout.toolbar_base_bottom_sheet
    }

}
