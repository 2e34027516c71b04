package gr.bribenor.com.clickdelivery.presentation.ui.account.auth.bottomsheet

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import java.lang.ref.WeakReference

class LoginRegisterBottomSheet(listener: LoginRegisterListener) : BaseBottomSheet() {

    /**
     * Held weakly so the sheet does not keep the listener alive. If the listener has been
     * collected, a tap only dismisses the sheet.
     */
    private val listenerWeakRef = WeakReference(listener)
    override fun getChildLayout() = R.layout.layout_bottom_sheet_login_register

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(ViewIds.loginDrawerBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The listener is called before dismiss, while the sheet is still shown.
                listenerWeakRef.get()?.onLoginClicked()
                dismiss()
            }
        })

        requireView().findViewById<Button>(ViewIds.registerDrawerBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listenerWeakRef.get()?.onRegisterClicked()
                dismiss()
            }
        })
    }

    interface LoginRegisterListener {
        fun onLoginClicked()
        fun onRegisterClicked()
    }

}
