/*
 * Shows a bottom sheet with a title, a body text, a single button and either a static image or an
 * animation. The caller configures an already constructed instance through one of the
 * `newInstance` methods; these only store values in fields and return the same object.
 * `onViewCreated` restores those fields from saved state when the sheet is recreated, wires the
 * button, and then `setUpView` pushes the fields into the layout. `onSaveInstanceState` writes the
 * same six fields under the keys that `onViewCreated` reads back.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.view.extensions.visible

class GenericErrorDialog : BaseBottomSheet() {

    /**
     * `SUCCESS` picks the confirmation animation in `setImage`; `ERROR` picks the static error
     * drawable.
     */
    enum class State {
        SUCCESS, ERROR
    }

    /**
     * Each text can come from a resource id or a string. `setUpView` applies the resource first
     * and the string second, so a string wins when both are set.
     */
    private var bodyResource: Int? = null
    private var titleRsource: Int? = null

    private var body: String? = null
    private var title: String? = null

    private var imageResource: Int? = null
    /**
     * Defaults to `ERROR`. `newInstance(dataModel)` never changes it, so a sheet configured that
     * way shows the error drawable unless an image resource replaces it.
     */
    private var state: State = State.ERROR

    private fun setBody(resId: Int) {
        (requireView().findViewById<TextView>(ViewIds.dialogBody))?.text = getString(resId)
    }

    private fun setBody(text: String) {
        (requireView().findViewById<TextView>(ViewIds.dialogBody))?.text = text
    }

    private fun setTitle(resId: Int) {
        (requireView().findViewById<TextView>(ViewIds.dialogTitle))?.text = getString(resId)
    }

    private fun setTitle(text: String) {
        (requireView().findViewById<TextView>(ViewIds.dialogTitle))?.text = text
    }

    /**
     * Exactly one of the two image views ends up visible: the Lottie view for `SUCCESS`, the
     * `ImageView` for every other state.
     */
    private fun setImage() {
        if (state == State.SUCCESS) {
            (requireView().findViewById<LottieAnimationView>(ViewIds.genericBottomSheetAnimationView))?.setAnimation("order_confirmation.json")
            (requireView().findViewById<LottieAnimationView>(ViewIds.genericBottomSheetAnimationView))?.playAnimation()
            (requireView().findViewById<ImageView>(ViewIds.genericBottomSheetImage))?.visible(false)
            (requireView().findViewById<LottieAnimationView>(ViewIds.genericBottomSheetAnimationView))?.visible(
                true
            )
        } else {
            (requireView().findViewById<ImageView>(ViewIds.genericBottomSheetImage))?.setImageResource(
                R.drawable.ic_error_generic_160dp
            )
            (requireView().findViewById<ImageView>(ViewIds.genericBottomSheetImage))?.visible(true)
            (requireView().findViewById<LottieAnimationView>(ViewIds.genericBottomSheetAnimationView))?.visible(
                false
            )
        }
    }


    /**
     * Runs after `setImage()` in `setUpView`, so a custom image replaces the success animation
     * too: it shows the `ImageView` and hides the animation.
     */
    private fun setImage(resId: Int) {
        (requireView().findViewById<ImageView>(ViewIds.genericBottomSheetImage))?.setImageResource(
            resId
        )
        (requireView().findViewById<ImageView>(ViewIds.genericBottomSheetImage))?.visible(true)
        (requireView().findViewById<LottieAnimationView>(ViewIds.genericBottomSheetAnimationView))?.visible(
            false
        )
    }

    /**
     * Null fields are skipped and leave the layout's own text. For example,
     * `newInstance(titleResource, bodyResource)` sets only the resource fields, so only the two
     * resource branches run.
     */
    private fun setUpView() {
        bodyResource?.let { setBody(it) }
        body?.let { setBody(it) }
        titleRsource?.let { setTitle(it) }
        title?.let { setTitle(it) }
        setImage()
        imageResource?.let { setImage(it) }
    }

    /**
     * `title` defaults to a non-null value, so `setUpView` always writes it into the title view. A
     * null `body` leaves the body text as the layout has it.
     */
    fun newInstance(
        title: String = "",
        body: String?,
        state: State = State.ERROR
    ): GenericErrorDialog {
        this.body = body
        this.title = title
        this.state = state
        return this
    }

    fun newInstance(titleResource: Int, bodyResource: Int, state: State = State.ERROR): GenericErrorDialog {
        this.bodyResource = bodyResource
        this.titleRsource = titleResource
        this.state = state
        return this
    }

    /**
     * Copies all five values, but each `DialogData` constructor fills only one text pair, so the
     * other pair stays null and is skipped.
     */
    fun newInstance(dataModel: DialogData): GenericErrorDialog {
        this.title = dataModel.title
        this.body = dataModel.message
        this.titleRsource = dataModel.titleResource
        this.bodyResource = dataModel.messageResource
        this.imageResource = dataModel.imageResource

        return this
    }

    override fun getChildLayout(): Int {
        return R.layout.generic_drawer_dialog_error
    }

    /**
     * The nullable `Int` fields go in as `Serializable`, so a missing resource is saved as null
     * and read back as null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("generic_error_title", title)
        outState.putString("generic_error_body", body)
        outState.putString("generic_error_state", state.name)
        outState.putSerializable("generic_error_title_res", titleRsource)
        outState.putSerializable("generic_error_body_res", bodyResource)
        outState.putSerializable("generic_error_image_res", imageResource)
    }

    //dialog_btn
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only runs on recreation. The restored values overwrite whatever a `newInstance` call set
        // on this new instance.
        savedInstanceState?.let {
            title = it.getString("generic_error_title")
            body = it.getString("generic_error_body")
            // If the key is absent, the current `state` (by default `ERROR`) is kept.
            state = State.valueOf(it.getString("generic_error_state") ?: state.name)
            titleRsource = it.getSerializable("generic_error_title_res") as Int?
            bodyResource = it.getSerializable("generic_error_body_res") as Int?
            imageResource = it.getSerializable("generic_error_image_res") as Int?
        }
        (requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.dialogBtn))?.setOnClickListener {
            // The single button always dismisses the sheet with an `ACCEPT` answer.
            onSafeDismiss(ConfirmationAnswer.ACCEPT)
        }
        // Must run after the restore block so that the recreated sheet renders the restored
        // values.
        setUpView()
    }

    /**
     * Holds either two text resource ids or two strings, each paired with an optional image
     * resource, for `newInstance(dataModel)`.
     */
    class DialogData {
        var titleResource: Int? = null
        var messageResource: Int? = null
        var imageResource: Int? = null
        var title: String? = null
        var message: String? = null

        constructor(titleResource: Int?, messageResource: Int?, imageResource: Int?) {
            this.titleResource = titleResource
            this.messageResource = messageResource
            this.imageResource = imageResource
        }

        constructor(title: String?, message: String?, imageResource: Int?) {
            this.title = title
            this.message = message
            this.imageResource = imageResource
        }


    }


}
