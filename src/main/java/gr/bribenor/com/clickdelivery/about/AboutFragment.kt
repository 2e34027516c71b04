/*
 * Shows the about screen: a toolbar with a back action, a version label that plays a heartbeat
 * animation when tapped, and a list of the pages in AppConfig.STATIC_PAGES. onViewCreated sets up
 * the toolbar, the list and the listeners in that order. The adapter reports a tapped row back
 * here, and this fragment opens that page in a StaticPageWebViewFragment.
 */
package gr.bribenor.com.clickdelivery.about

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.AppConfig
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.StaticPage
import gr.bribenor.com.clickdelivery.info.staticpage.StaticPageWebViewFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseFragment
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.heartBeatAnimation

class AboutFragment : BaseFragment(), AboutPageAdapter.AboutPageListener, CustomSimpleToolbar.ToolbarBackListener {

    override fun getLayout(): Int = R.layout.fragment_about

    /**
     * A custom getter, so every read builds a new LinearLayoutManager; it is only read once, in
     * initView.
     */
    private val layoutManager: LinearLayoutManager get() = LinearLayoutManager(context)
    /**
     * Lazy, so the adapter is created on its first use in initView, with this fragment as its page
     * listener.
     */
    private val adapter: AboutPageAdapter by lazy { AboutPageAdapter(this) }

    override fun getScreenType(): String = "company_content"

    private fun initListeners() {

        view!!.findViewById<TextView>(ViewIds.version)?.let {
            it.setOnClickListener { it.heartBeatAnimation() }
        }

    }

    private fun initToolbar() {
        // Registering this fragment routes the toolbar's back action to onToolbarBackPressed.
        view!!.findViewById<CustomSimpleToolbar>(ViewIds.toolbar).setListener(this)
        view!!.findViewById<CustomSimpleToolbar>(ViewIds.toolbar).setToolBarTitle(getString(R.string.about_title))
        view!!.findViewById<CustomSimpleToolbar>(ViewIds.toolbar).setScrollView(view!!.findViewById<NestedScrollView>(ViewIds.scroll_view),
                view!!.findViewById<LinearLayout>(ViewIds.title_container))
    }

    private fun initView() {

        view!!.findViewById<TextView>(ViewIds.version)?.let {
            it.text = AppUtils.getVersionDescription(context)
        }

        view!!.findViewById<RecyclerView>(ViewIds.list)?.let {
            it.layoutManager = layoutManager
        }

        view!!.findViewById<RecyclerView>(ViewIds.list)?.let {
            // A zero change duration turns off the animation played when a row is updated.
            it.itemAnimator?.changeDuration = 0
        }
        view!!.findViewById<RecyclerView>(ViewIds.list)?.let {
            it.adapter = adapter
        }

        // The rows come from fixed configuration and are handed to the adapter as one set.
        val menu = AppConfig.STATIC_PAGES
        adapter.set(menu)
    }

    /**
     * The page opens only when the host is a BaseActivity; under any other activity a tap does
     * nothing.
     */
    override fun onAboutPageSelected(page: StaticPage) {
        (activity as? BaseActivity)?.openFragment(StaticPageWebViewFragment.newInstance(page))
    }

    override fun onToolbarBackPressed() {
        activity?.onBackPressed()
    }

    /**
     * The init steps read view!!, which is set once the view exists, so they run here after super.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initView()
        initListeners()
    }

    companion object {

        fun newInstance(): AboutFragment {
            return AboutFragment()
        }
    }
}
