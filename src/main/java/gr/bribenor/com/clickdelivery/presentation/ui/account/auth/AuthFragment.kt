/*
 * Shows the sign-in screen, with a button that opens a login/register bottom sheet, social login
 * buttons, and a grey compliance text whose links open static pages or an info dialog.
 * onViewCreated wires all of it: it sets the toolbar listener, builds the compliance text, and
 * attaches click handlers. The bottom sheet calls back into onLoginClicked or onRegisterClicked,
 * which open the matching fragment through BaseActivity. The social buttons hand off to
 * AuthActivity, which does the actual Facebook, Google or Huawei login.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.auth

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.binding.LinkClickMovement
import gr.bribenor.com.clickdelivery.data.model.StaticPage
import gr.bribenor.com.clickdelivery.info.staticpage.StaticPageWebViewFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.auth.bottomsheet.LoginRegisterBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.account.login.LoginFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.register.RegisterFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseFragment
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterWithIcon
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.SocialLoginChecker
import gr.bribenor.com.clickdelivery.view.extensions.visible
import org.norvevik.g.utils.GlobalEnvSetting

/**
 * Contains buttons to let user do login or register.
 */
class AuthFragment : BaseFragment(), LoginRegisterBottomSheet.LoginRegisterListener,
    CustomSimpleToolbar.ToolbarBackListener {

    /**
     * Passed as the second argument to SocialLoginChecker.isGoogleLoginEnabled when the Google
     * button is tapped; nothing in this class assigns it after its declaration.
     */
    private var mGoogleLoginEnabled: Boolean = true

    override fun getLayout(): Int = R.layout.fragment_auth_full

    override fun getScreenType(): String = ""

    /**
     * Needs the fragment's view to exist, because every lookup goes through requireView(), which
     * throws if there is no view yet; it is called from onViewCreated.
     */
    private fun handleLoginComplianceText() {
        val header: CharSequence =
            AppUtils.getText(context, R.string.account_compliance_text)
        val agreement: CharSequence =
            AppUtils.getText(context, R.string.home_log_in_compliance_text)
        // TextUtils.concat keeps any spans the two texts carry, such as the links, and the newline
        // puts the agreement on its own line under the header.
        val spannable = SpannableString(TextUtils.concat(header, "\n", agreement))
        // The grey colour covers the whole joined text, from index 0 to its length, so the header,
        // the newline and the agreement all render grey.
        spannable.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.grey)),
            0,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        requireView().findViewById<TextView>(ViewIds.complianceTextView)?.text = spannable
        requireView().findViewById<TextView>(ViewIds.complianceTextView)
            ?.highlightColor = resources.getColor(R.color.greyLighter)
        requireView().findViewById<TextView>(ViewIds.complianceTextView)?.movementMethod =
            LinkMovementMethod.getInstance()
        // This is the movement method that stays on the view: it sends each link click to
        // onLinkClick with the link's text, which is matched against the LINK_ keys below.
        requireView().findViewById<TextView>(ViewIds.complianceTextView)?.movementMethod =
            object : LinkClickMovement() {
                override fun onLinkClick(linkText: String?) {
                    // There is no else branch, so a link whose text matches none of the three keys
                    // does nothing when tapped.
                    when (linkText) {
                        LINK_TOS -> {
                            // Builds a page from a title string, a page address and an icon, then
                            // opens it in a web view fragment through the hosting BaseActivity; if
                            // the activity is not a BaseActivity, nothing opens.
                            val staticPage =
                                StaticPage(
                                    R.string.about_terms,
                                    "https://www.app-company.example/mobilestaticpages/android/tos",
                                    R.drawable.ic_edit_16dp
                                )
                            (activity as? BaseActivity)?.openFragment(
                                StaticPageWebViewFragment.newInstance(staticPage),
                                true,
                                true
                            )
                        }
                        LINK_PRIVACY -> {
                            val staticPage =
                                StaticPage(
                                    R.string.about_privacy,
                                    "https://www.app-company.example/mobilestaticpages/android/privacy",
                                    R.drawable.ic_drawer_personal_data
                                )
                            (activity as? BaseActivity)?.openFragment(
                                StaticPageWebViewFragment.newInstance(staticPage),
                                true,
                                true
                            )
                        }
                        // The info link does not navigate; it shows a dialog with the title and
                        // description strings.
                        LINK_INFO -> {
                            val title = getString(R.string.home_log_in_compliance_info_title)
                            val description = getString(R.string.home_log_in_compliance_info_description)
                            showInfoDialog(title, description)
                        }
                    }
                }
            }
    }

    /**
     * Called by LoginRegisterBottomSheet, because this fragment registers itself as the sheet's
     * listener.
     */
    override fun onLoginClicked() {
        (activity as? BaseActivity)?.openFragment(LoginFragment.newInstance())
    }

    override fun onRegisterClicked() {
        (activity as? BaseActivity)?.openFragment(RegisterFragment.newInstance())
    }

    /**
     * The toolbar's back arrow behaves exactly like the system back action of the hosting
     * activity.
     */
    override fun onToolbarBackPressed() {
        activity?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // super.onViewCreated runs first, and the handlers below can only be attached after this
        // point, because they look their views up through requireView().
        requireView().findViewById<CustomSimpleToolbar>(ViewIds.toolbar).setListener(this)

        handleLoginComplianceText()

        /**
         * Handling main login button, which opens the login / register bottom sheet
         */
        requireView().findViewById<ButtonCenterWithIcon>(ViewIds.login_btn)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Each tap creates a new sheet with this fragment as its listener and shows it
                    // in the child fragment manager, tagged with the sheet's simple class name.
                    val bottomSheet = LoginRegisterBottomSheet(this@AuthFragment)
                    bottomSheet.show(childFragmentManager, LoginRegisterBottomSheet::class.java.simpleName)
                }
            })

        // Facebook button action
        requireView().findViewById<ButtonCenterWithIcon>(ViewIds.fb_login_btn)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // If Facebook login is off, the tap hides the button with View.GONE, so the
                    // layout closes the gap, and no login starts.
                    if (SocialLoginChecker.isFacebookLoginEnabled(activity)) {
                        (activity as AuthActivity?)?.doFacebookLogin()
                    } else {
                        requireView().findViewById<ButtonCenterWithIcon>(ViewIds.fb_login_btn)
                            .visible(false, View.GONE)
                    }
                }
            })

        // Google button action
        requireView().findViewById<ButtonCenterWithIcon>(ViewIds.google_login_btn)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The click is ignored if the fragment is no longer attached to an activity.
                    val context = activity ?: return
                    // Same pattern as Facebook: if the checker allows Google login, AuthActivity
                    // starts it; otherwise the tap hides the button.
                    if (SocialLoginChecker.isGoogleLoginEnabled(context, mGoogleLoginEnabled)) {
                        (context as? AuthActivity)?.doGoogleLogin()
                    } else {
                        requireView().findViewById<ButtonCenterWithIcon>(ViewIds.google_login_btn)
                            ?.visible(false, View.GONE)
                    }
                }
            })

        // Huawei login button
        if (GlobalEnvSetting.isHms()) {
            // The Huawei button is shown and wired up only when GlobalEnvSetting.isHms() is true;
            // otherwise it is hidden.
            requireView().findViewById<ButtonCenterWithIcon>(ViewIds.huawei_login_btn)?.visible(true)

            requireView().findViewById<ButtonCenterWithIcon>(ViewIds.huawei_login_btn)
                ?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        (activity as? AuthActivity)?.doHuaweiLogin()
                    }
                })
        } else {
            requireView().findViewById<ButtonCenterWithIcon>(ViewIds.huawei_login_btn)?.visible(false)
        }
    }

    companion object {
        /**
         * These keys must equal the link texts that arrive in onLinkClick for the matching branch
         * to run.
         */
        private const val LINK_TOS = "tos"
        private const val LINK_PRIVACY = "privacy"
        private const val LINK_INFO = "information"

        const val REQUEST_CODE_GOOGLE_SIGN_IN = 100

        fun newInstance(): AuthFragment = AuthFragment()
    }
}
