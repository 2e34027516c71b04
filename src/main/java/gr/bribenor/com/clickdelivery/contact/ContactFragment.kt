/*
 * Builds the help and contact screen: once the view exists it titles the toolbar, shows or hides
 * the live chat row from provisioning settings, and wires click handling for the email, chat and
 * phone rows. Each row's click first posts a PageTypeInfo and a HelpOrderData event on the default
 * EventBus, with order id -1 and source "user_account", and then opens a mail app chooser, a Zopim
 * chat or the dialer. Every view lookup goes through requireView(), so these setup steps can only
 * run from onViewCreated or later.
 */
package gr.bribenor.com.clickdelivery.contact

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.donesi.smart.R
import com.zopim.android.sdk.prechat.ZopimChatActivity
import gr.bribenor.com.clickdelivery.AppConfig
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.events.HelpOrderData
import gr.bribenor.com.clickdelivery.events.PageTypeInfo
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings as AppState
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseFragment
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.visible
import org.greenrobot.eventbus.EventBus

class ContactFragment : BaseFragment(), CustomSimpleToolbar.ToolbarBackListener {

    companion object {
        private const val ARG_ORDER_ID = "arg_order_id"

        fun newInstance(): ContactFragment = ContactFragment()
    }

    override fun getLayout(): Int = R.layout.fragment_contact
    override fun getScreenType(): String = "help_list"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbar()
        setLiveChatView()
        setEmailClickListener()
        setChatClickListener()
        setPhoneClickListener()
    }

    private fun setLiveChatView() {
        AppState.getInstance().getProvisioning()?.let {
            // The chat row and its divider follow mChatEnabled together; when getProvisioning()
            // returns null neither view is touched, and both keep whatever visibility the layout
            // gave them.
            requireView().findViewById<LinearLayout>(ViewIds.liveChatView)?.visible(it.mChatEnabled)
            requireView().findViewById<View>(ViewIds.liveChatDividerView)?.visible(it.mChatEnabled)
        }
    }

    private fun setPhoneClickListener() {
        requireView().findViewById<LinearLayout>(ViewIds.phoneCallView)?.setOnClickListener {
            EventBus.getDefault().post(HelpOrderData(-1, "call", "user_account"))
            EventBus.getDefault().post(PageTypeInfo("help_phone"))
            // The analytics events are posted even when the fragment has no context, but the
            // dialer opens only while a context is attached.
            context?.let { AppUtils.startDialerActivity(it, AppConfig.GET_COMPANY_CALL_CENTER()) }
        }
    }

    private fun setToolbar() {
        requireView().findViewById<CustomSimpleToolbar>(ViewIds.contractToolbarView)?.setToolBarTitle(R.string.drawer_contact)
        // Registering this fragment as the listener is what routes the toolbar's back arrow to
        // onToolbarBackPressed.
        requireView().findViewById<CustomSimpleToolbar>(ViewIds.contractToolbarView)?.setListener(this)
    }

    override fun onToolbarBackPressed() {
        // Back handling is delegated to the host activity; if the fragment is detached the tap
        // does nothing.
        activity?.onBackPressed()
    }

    private fun setEmailClickListener() {
        requireView().findViewById<LinearLayout>(ViewIds.emailView)?.setOnClickListener {
            EventBus.getDefault().post(PageTypeInfo("help_email"))
            EventBus.getDefault().post(HelpOrderData(-1, "email", "user_account"))
            val intent = Intent(Intent.ACTION_VIEW)
            activity?.let {
                intent.data = AppUtils.getContactMailUri(it)
                // The mail Uri is built from the attached activity and sent through a chooser so
                // the user picks the mail app; when detached, only the events are posted.
                startActivity(Intent.createChooser(intent, getString(R.string.home_contact_chooser_title)))
            }
        }
    }

    private fun setChatClickListener() {
        requireView().findViewById<LinearLayout>(ViewIds.liveChatView)?.setOnClickListener {
            EventBus.getDefault().post(PageTypeInfo("help_chat"))
            EventBus.getDefault().post(HelpOrderData(-1, "chat", "user_account"))
            activity?.let {
                // The chat session config comes from AppUtils on every tap, so no session state is
                // held by this fragment.
                ZopimChatActivity.startActivity(it, AppUtils.createZopimSessionConfig())
            }
        }
    }
}
