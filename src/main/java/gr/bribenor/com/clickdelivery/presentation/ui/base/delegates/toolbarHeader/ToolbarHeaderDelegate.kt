/*
 * Drives a fragment's toolbar from the scroll offset of its RecyclerView, holding the fragment
 * weakly and reaching every view through ToolbarHeaderCallbacks. Fragment lifecycle events do the
 * wiring: ON_CREATE makes the fragment full screen, ON_START installs an insets listener that
 * records the status bar height, ON_STOP cancels the header brightness check, and ON_DESTROY
 * unregisters and detaches. The host calls initialize to measure and hide the toolbar and set the
 * layout manager, then setupRecyclerView to attach the scroll listener. With a cover image the
 * toolbar slides in past a dp threshold. Without one, only its title and elevation follow the
 * scroll.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.delegates.toolbarHeader

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.attachment.WeakAttachment
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.presentation.views.recycler_view.layout_manager.LinearLayoutManagerAccurateOffset
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.detectKeyboardChanges
import gr.bribenor.com.clickdelivery.view.extensions.checkIfMostlyDark
import gr.bribenor.com.clickdelivery.view.extensions.setPaddingTop
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * Helper class to manage the toolbar's visibility and position when a Header Image is present on RecyclerView.
 * In case there is no Header Image, the toolbar stays in place and only its title and elevation follow the scroll offset.
 * In case there is a Header Image, the visibility of the toolbar depends on the scroll offset of the RecyclerView.
 */
class ToolbarHeaderDelegate(baseFragment: BaseFragment, private val viewProvider: ToolbarHeaderCallbacks) :
    WeakAttachment<BaseFragment>(baseFragment), LifecycleObserver {

    /**
     * Lets showToolbar and hideToolbar animate only when the state actually changes, not on every
     * scroll event.
     */
    private var isToolbarVisible = false
    /**
     * Latest result of the header brightness check. It picks white or default status bar text
     * while the toolbar is hidden.
     */
    private var isHeaderViewMostlyDark = false
    private var headerBrightnessDisposable: Disposable? = null

    // need this to hide / show toolbar
    internal var toolbarHeight = -1

    /**
     * Top system window inset in pixels, written by the insets listener. It stays 0 until insets
     * arrive, so earlier calls to setupRecyclerView or adjustStatusBarTextColor use 0.
     */
    internal var statusBarHeight = 0

    init {
        baseFragment.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onFragmentDestroy() {
        reference?.lifecycle?.removeObserver(this)
        detach()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onFragmentStart() {
        adjustWindowInsets()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onFragmentStop() {
        // Cancels a pending brightness check so its result cannot change the status bar colour
        // after the fragment has stopped.
        headerBrightnessDisposable?.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onFragmentCreate() {
        reference?.setViewFullScreen(true)
    }

    private fun adjustWindowInsets() {
        // If rootView is null at start, no insets listener is installed.
        viewProvider.rootView?.run {
            ViewCompat.setOnApplyWindowInsetsListener(this, object : OnApplyWindowInsetsListener {

                override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                    // The full top inset goes to the listed views as padding or height, so they
                    // cover the status bar area themselves.
                    statusBarHeight = insets.getSystemWindowInsetTop()
                    viewProvider.viewsToApplyStatusBarHeightPaddingTop.forEach {
                        it.setPaddingTop(insets.getSystemWindowInsetTop())
                    }
                    viewProvider.statusBarSpace?.run {
                        layoutParams?.run {
                            height = insets.getSystemWindowInsetTop()
                        }
                    }

                    // Children receive the insets with the top zeroed and the rest kept. For
                    // example, (0, 63, 0, 126) is passed on as (0, 0, 0, 126), so the status bar
                    // offset is not applied twice.
                    val compatInsets = WindowInsetsCompat.Builder().apply {
                        setSystemWindowInsets(Insets.of(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()))
                    }

                    ViewCompat.onApplyWindowInsets(this@run, compatInsets.build())

                    // The original, unmodified insets are returned to the caller.
                    return insets
                }
            })
        }
    }

    private fun adjustToolbar() {
        // Each call adds one more listener. Every scroll then re-runs the position check.
        viewProvider.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                checkToolbarPosition()
            }
        })
    }

    private fun checkToolbarPosition() {
        if (viewProvider.params.hasHeaderCoverImage) {
            checkToolBarPositionWithCover()
        } else {
            checkToolBarPositionNoCover()
        }
    }

    @Synchronized
    private fun checkToolBarPositionWithCover() {
        viewProvider.recyclerView?.run {

            // The threshold in pixels comes from the grid or list dp factor. With a threshold of
            // 400 px, an offset of 399 hides the toolbar and an offset of 400 shows it.
            val targetScrollPosition = if (viewProvider.params.isHeaderGrid) {
                AppUtils.convertDpToPixel(viewProvider.params.toolbarScrollFactorGridDp)
            } else {
                AppUtils.convertDpToPixel(viewProvider.params.toolbarScrollFactorListDp)
            }

            if (computeVerticalScrollOffset() >= targetScrollPosition) {
                showToolbar()
            } else {
                hideToolbar()
            }
        }
    }

    private fun showToolbar() {
        if (!isToolbarVisible) {
            viewProvider.toolbarContainer?.run {
                isToolbarVisible = true
                clearAnimation()
                // Starts the container fully above its place, then slides it down by its height.
                // For example, a height of 168 starts it at y -168 and ends at 0 after 500 ms.
                y = -toolbarHeight.toFloat()
                animate().setDuration(500).translationYBy(toolbarHeight.toFloat()).start()
                reference?.setDefaultStatusBarTextColor()
                // The circular back button is hidden while the toolbar, which has its own, is
                // shown.
                viewProvider.circularBackButton?.visibility = View.GONE
                updateToolBarInfo(true, true)
            }
        }
    }

    private fun hideToolbar() {
        if (isToolbarVisible) {
            isToolbarVisible = false
            viewProvider.toolbarContainer?.run {
                clearAnimation()
                // Mirror of showToolbar: from y 0 the container slides up by its height over 500
                // ms.
                y = 0f
                animate().setDuration(500).translationYBy(-toolbarHeight.toFloat()).start()
                updateStatusBarTextColorBasedOnHeaderImage()
                viewProvider.circularBackButton?.run {
                    // The back button reappears only after the 500 ms slide-out, and only if the
                    // toolbar has not been shown again in the meantime.
                    postDelayed({ if (!isToolbarVisible) viewProvider.circularBackButton?.visibility = View.VISIBLE }, 500)
                }
                updateToolBarInfo(false, false)
            }
        }
    }

    private fun updateStatusBarTextColorBasedOnHeaderImage() {
        if (isHeaderViewMostlyDark) {
            reference?.setWhiteStatusBarTextColor()
        } else {
            reference?.setDefaultStatusBarTextColor()
        }
    }

    private fun checkToolBarPositionNoCover() {
        viewProvider.recyclerView?.run {
            // Any offset above 0 counts as scrolled. Only at the very top are the title and
            // elevation hidden.
            if (computeVerticalScrollOffset() > 0) {
                updateToolBarInfo(true, true)
            } else {
                updateToolBarInfo(false, false)
            }
        }
    }

    fun adjustStatusBarTextColor(img: Bitmap?) {
        // A null bitmap leaves the colour unchanged.
        if (img != null) {
            try {
                // Disposing the previous check prevents an older image's result from overwriting a
                // newer one's.
                headerBrightnessDisposable?.dispose()

                headerBrightnessDisposable = img
                    .checkIfMostlyDark(statusBarHeight)
                    .subscribeBy(onError = { Timber.d(it) }) { isMostlyDark ->
                        isHeaderViewMostlyDark = isMostlyDark
                        updateStatusBarTextColorBasedOnHeaderImage()
                    }
            } catch (ex: Exception) {
                // Catches only exceptions thrown while setting up the check. Errors inside the
                // stream go to onError and leave the colour unchanged.
                Timber.e(ex, "Error while setting status bar color")
                reference?.setDefaultStatusBarTextColor()
            }
        }
    }

    private fun updateToolBarInfo(showTitle: Boolean, showElevation: Boolean) {
        viewProvider.toolbar?.run {
            // The end title needs both showTitle and the shouldShowEndTitle flag.
            setEndTitleVisibility(showTitle && viewProvider.params.shouldShowEndTitle)
            setToolBarTitleVisibility(showTitle)
            findViewById<View>(ViewIds.elevationView)?.run {
                visibility = if (showElevation) {
                    View.VISIBLE
                } else {
                    // INVISIBLE keeps the elevation view's space in the layout.
                    View.INVISIBLE
                }
            }
        }
    }

    fun initialize() {
        // Nothing is set up if the fragment or its context is gone.
        reference?.context?.run context@{

            viewProvider.toolbarContainer?.run {
                requestLayout()

                // check if view is already laid out and has all attributes to get height
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                    // The toolbar is moved fully out of sight at once. In the other branch,
                    // ToolbarHeightListener does the same after the next layout and then removes
                    // itself.
                    toolbarHeight = measuredHeight
                    y = -toolbarHeight.toFloat()
                } else {
                    // set listener
                    addOnLayoutChangeListener(ToolbarHeightListener(this, this@ToolbarHeaderDelegate))
                }
            }

            // Default text colour suits the initial state, where the toolbar is hidden.
            reference?.setDefaultStatusBarTextColor()

            viewProvider.recyclerView?.run {
                // we use the AccurateOffset LinearLayout Manager because hideToolbar & showToolbar depend on computeVerticalScrollOffset
                layoutManager = LinearLayoutManagerAccurateOffset(this@context)
            }

            reference?.view?.let {
                it.detectKeyboardChanges { isVisible ->
                    if (isVisible) {
                        // Keyboard shown: bring the toolbar to its visible state
                        if (viewProvider.params.hasHeaderCoverImage) {
                            showToolbar()
                        } else {
                            updateToolBarInfo(true, true)
                        }
                    } else {
                        // Keyboard hidden: restore the toolbar state from the scroll offset
                        checkToolbarPosition()
                    }
                }
            }
        }
    }

    fun setupRecyclerView() {
        // Without a cover, the toolbar is placed in view at once and the list is padded below it.
        if (!viewProvider.params.hasHeaderCoverImage) {
            updateViewWithoutCover()
        }
        adjustToolbar()

        // A grid header gets an extra top padding of the status bar height
        if (viewProvider.params.isHeaderGrid) {
            viewProvider.recyclerView?.run {
                // Adds to the existing padding, so each call adds statusBarHeight again. Before
                // insets arrive, it adds 0.
                setPaddingTop(paddingTop + statusBarHeight)
            }
        }
    }

    private fun updateViewWithoutCover() {
        viewProvider.toolbarContainer?.run {
            viewProvider.circularBackButton?.visibility = View.GONE
            updateToolBarInfo(false, false)
            y = 0f
            reference?.setDefaultStatusBarTextColor()
            // The padding is the container height minus 16 dp. For example, a height of 200 px
            // with 16 dp as 48 px gives 152 px, so the first item starts 16 dp above the toolbar's
            // bottom edge.
            viewProvider.recyclerView?.setPaddingTop(height - AppUtils.convertDpToPixel(16))
        }
    }

    interface ToolbarHeaderCallbacks {
        /**
         * Each property is read again on every use. When a view is null, the step that needs it is
         * skipped.
         */
        val rootView: ViewGroup?
        val recyclerView: RecyclerView?
        val circularBackButton: View?
        val toolbarContainer: ViewGroup?
        val toolbar: CustomSimpleToolbar?
        val statusBarSpace: View?
        val viewsToApplyStatusBarHeightPaddingTop: List<View>
        /**
         * Read on every check rather than cached by the delegate.
         */
        val params: ToolbarHeaderParams
    }

    /**
     * Provides information needed to properly handle the toolbar visibility / position
     */
    data class ToolbarHeaderParams(
        val hasHeaderCoverImage: Boolean,
        val isHeaderGrid: Boolean,
        val shouldShowEndTitle: Boolean,
        val toolbarScrollFactorGridDp: Int,
        val toolbarScrollFactorListDp: Int
    )
}
