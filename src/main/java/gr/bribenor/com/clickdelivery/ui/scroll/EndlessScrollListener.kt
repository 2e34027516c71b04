/*
 * Drives paging for a RecyclerView. On each scroll it compares the item count and the last visible
 * position against visibleThreshold, and calls onLoadMore with the next page number when the user
 * nears the end. The loading flag blocks further requests until the item count grows. A drop in
 * the count is treated as a restart from page 1. Callers can pause it with disable and enable and
 * restart it with resetScroll.
 */
package gr.bribenor.com.clickdelivery.ui.scroll

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Base class for adding endless scroll functionality
 * to a RecyclerView that uses a linear or grid layout manager.
 */
abstract class EndlessScrollListener @JvmOverloads constructor(
        private var linearLayoutManager: LinearLayoutManager,
        private var visibleThreshold: Int = 5
) : RecyclerView.OnScrollListener() {
    private val startingPageIndex = 1

    /**
     * Begins at 0, so the first request is for page 1. After a reset it is 1, so the next request
     * is for page 2.
     */
    var currentPage = 0
    private var previousTotalItemCount = 0
    /**
     * Starts true, so nothing is requested until the first items arrive and the count grows.
     */
    private var loading = true

    private var enabled = true

    /* Constructor that accepts Grid Layout Managers */
    @JvmOverloads
    constructor(gridLayoutManager: GridLayoutManager, visibleThreshold: Int = 5) : this(gridLayoutManager as LinearLayoutManager, visibleThreshold)

    /**
     * Lets one inserted item that is not a new page raise the recorded count, so that growth alone
     * does not end the loading state.
     */
    fun appendItemCount() {
        previousTotalItemCount += 1
    }

    fun currentPage(): Int {
        return currentPage
    }

    fun disable() {
        enabled = false
    }

    fun enable() {
        enabled = true
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (!enabled) return
        val totalItemCount = linearLayoutManager.itemCount
        val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()

        // Example: a recorded count of 40 that drops to 10 resets the page to 1 and the recorded
        // count to 10. An empty list also waits for items before loading.
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex
            this.previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) this.loading = true
        }
        // Growth past the recorded count means the requested page has arrived, so requests may
        // fire again.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        // Example: with a threshold of 5 and 20 items, a load fires once the last visible index
        // reaches 16 (16 + 5 = 21 > 20).
        if (!loading && lastVisibleItem + visibleThreshold > totalItemCount) {
            currentPage++
            onLoadMore(currentPage)
            loading = true
        }
    }

    fun resetScroll() {
        currentPage = this.startingPageIndex
        this.previousTotalItemCount = 0
        this.loading = true
    }

    abstract fun onLoadMore(currentPage: Int)
}
