/*
 * Displays a titled web page on the shared web-view base. newInstance puts the url and title into
 * the arguments, and onViewCreated reads them back. It then sets the toolbar, loads the url and
 * registers this fragment as the listener.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout

import android.os.Bundle
import android.view.View
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.sca.BaseWebViewFragment
import java.lang.ref.WeakReference

class SimpleWebViewFragment : BaseWebViewFragment(), BaseWebViewFragment.WebViewListener {

	companion object {
		const val ARG_WEB_URL = "arg_web_url"
		const val ARG_WEB_TITLE = "arg_web_title"

		fun newInstance(
			url: String?,
			title: String?
		) =
				SimpleWebViewFragment().apply {
					arguments = Bundle(1).apply {
						putString(ARG_WEB_URL, url)
						putString(ARG_WEB_TITLE, title)
					}
				}
	}

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?
	) {
		super.onViewCreated(view, savedInstanceState)
		val arg = arguments
		val url = arg?.getString(ARG_WEB_URL)
		// A missing title becomes an empty string, while a missing url stays null.
		val title = arg?.getString(ARG_WEB_TITLE).orEmpty()
		setupToolbar(title)
		loadWebUrl(url)
		setUpView(WeakReference(this), BaseWebViewFragment.WebViewType.NO_CLIENT_CALLBACKS)
	}

	override fun onWebViewBackPressed() {
		// Back presses inside the page go to the hosting activity, if one is attached.
		activity?.onBackPressed()
	}

	override fun getScreenType(): String = "simple_web_view"
}
