package gr.bribenor.com.clickdelivery.presentation.ui.account.auth.bottomsheet

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import java.lang.ref.WeakReference

class LoginRegisterBottomSheet(listener: LoginRegisterListener? = null) : BaseBottomSheet() {

    /**
     * Held weakly so the sheet does not keep the listener alive. Without it (a sheet that the
     * system recreates has none) the fragment that shows the sheet is told instead; if that is no
     * listener either, a tap only dismisses the sheet.
     */
    private val listenerWeakRef = WeakReference(listener)
    override fun getChildLayout() = R.layout.layout_bottom_sheet_login_register

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(ViewIds.loginDrawerBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The listener is called before dismiss, while the sheet is still shown.
                (listenerWeakRef.get() ?: parentFragment as? LoginRegisterListener)?.onLoginClicked()
                dismiss()
            }
        })

        requireView().findViewById<Button>(ViewIds.registerDrawerBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                (listenerWeakRef.get() ?: parentFragment as? LoginRegisterListener)?.onRegisterClicked()
                dismiss()
            }
        })
    }

    interface LoginRegisterListener {
        fun onLoginClicked()
        fun onRegisterClicked()
    }

}
