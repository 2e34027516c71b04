/*
 * Shows a bottom sheet built from one ModalInfoComponent, with a Lottie or image header, a title,
 * a description and one button. onViewCreated checks for content, runs the init events through the
 * parent callbacks, fills the views and wires the button so that a click runs the click events and
 * then calls onSafeDismiss. setParentCallbacks must be called before onViewCreated for the init
 * events to run, and onDetach drops the callbacks again. Views are looked up on each access, so
 * they read as null whenever the fragment has no view.
 */
package gr.bribenor.com.clickdelivery.bottomsheet.info

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.donesi.smart.R
import com.bribenor.domain.model.component.ModalInfoComponent
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet2
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.components.helper.ParentCallbacks
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.image.loadImage

class InfoDrawerBottomSheet(private val component: ModalInfoComponent) : BaseBottomSheet2(showHandle = true, fullScreenOnInit = false), BaseBottomSheet2.BottomSheetListener {

    private var parentCallbacks: ParentCallbacks? = null

    /**
     * Lets the sheet be built with no arguments, as the platform does when it recreates a
     * fragment; such a sheet gets a component with an empty first field and null for the rest.
     */
    constructor() : this(ModalInfoComponent("", null, null, null, null, null, null, null))

    private val titleTextView: AppCompatTextView?
        get() = view?.findViewById<AppCompatTextView>(ViewIds.titleTextView)

    private val descriptionTextView: AppCompatTextView?
        get() = view?.findViewById<AppCompatTextView>(ViewIds.descriptionTextView)

    private val button: ButtonCenterFullWidthView?
        get() = view?.findViewById<ButtonCenterFullWidthView>(ViewIds.button)

    private val lottieAnimationView: LottieAnimationView?
        get() = view?.findViewById<LottieAnimationView>(ViewIds.lottieAnimationView)


    /**
     * Blank counts as missing here, so a title made only of spaces hides its view even though the
     * emptiness check in onViewCreated lets it through.
     */
    private fun setTextOrHide(textView: TextView, text: String?) {
        if (text.isNullOrBlank()) {
            textView.isVisible = false
        } else {
            textView.isVisible = true
            textView.text = text
        }
    }

    override fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) {}

    override fun setBottomViewEndY(endY: Int) {}

    override fun updateScrollBehavior(scrollUp: Boolean) {}

    override fun onDetach() {
        super.onDetach()
        parentCallbacks = null
    }

    /**
     * isInvisible keeps the title's space in the layout while hiding it, so the content does not
     * shift when full-screen mode toggles.
     */
    override fun onFullScreenModeChange(fullscreen: Boolean) {
        titleTextView?.isInvisible = fullscreen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = component.title
        val subtitle = component.subtitle
        val lottieUrl = component.lottieUrl
        val imageUrl = component.imageUrl
        // With nothing to show, the sheet calls onSafeDismiss before any event runs or any view is
        // filled; a field made only of spaces still counts as content here.
        if (title.isNullOrEmpty() && subtitle.isNullOrEmpty() && lottieUrl.isNullOrEmpty() && imageUrl.isNullOrEmpty()) {
            onSafeDismiss()
            return
        }
        parentCallbacks?.commandInvoker?.executeCommands(component.events?.init)

        //in case of image url load it as lottie
        if (!lottieUrl.isNullOrBlank()) {
            lottieAnimationView?.loadImage(lottieUrl, R.drawable.ic_item_placeholder)
        } else if (!imageUrl.isNullOrBlank()) {
            lottieAnimationView?.loadImage(imageUrl, R.drawable.ic_item_placeholder)
        } else {
            lottieAnimationView?.isVisible = false
        }

        setToolbarTitle(title ?: "")
        titleTextView?.let { setTextOrHide(it, title) }
        descriptionTextView?.let { setTextOrHide(it, subtitle) }
        button?.let {
            component.buttonLabel?.run {
                it.setButtonTextValue(this)
            }
            // The click events are sent before the sheet asks to dismiss.
            it.singleClick().subscribe {
                parentCallbacks?.commandInvoker?.executeCommands(component.events?.click)
                onSafeDismiss()
            }
        }

        // The listener is registered last, so no listener call can reach this sheet before the
        // views above are filled; only onFullScreenModeChange has a body.
        setBottomSheetListener(this)
    }

    fun setParentCallbacks(parentCallbacks: ParentCallbacks) {
        this.parentCallbacks = parentCallbacks
    }

    override fun getChildLayout(): Int {
        return R.layout.layout_info_drawer_bottom_sheet
    }

    override fun getToolbarView(): Int {
        return R.layout.toolbar_base_bottom_sheet
    }
}
