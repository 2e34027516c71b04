/*
 * Feeds EndlessScrollListener a layout manager whose item count and last visible position the
 * scroll helper sets, and records every page onLoadMore asks for. The tests expect one load near
 * the end, another only after the list grows, and loading to resume after a shorter list replaces
 * it.
 */
package gr.bribenor.com.clickdelivery.ui.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EndlessScrollListenerTest {

    private var count = 0
    private var last = 0
    private val manager = object : LinearLayoutManager(RuntimeEnvironment.getApplication()) {
        override fun getItemCount() = count
        override fun findLastVisibleItemPosition() = last
    }
    private val pages = mutableListOf<Int>()
    private val listener = object : EndlessScrollListener(manager) {
        override fun onLoadMore(page: Int) {
            pages.add(page)
        }
    }
    private val recyclerView = RecyclerView(RuntimeEnvironment.getApplication())

    private fun scroll(items: Int, lastVisible: Int) {
        count = items
        last = lastVisible
        listener.onScrolled(recyclerView, 0, 1)
    }

    @Test
    fun nextPageLoadsOnceNearTheEndAndAgainAfterItArrives() {
        // With 20 items, position 15 loads nothing, 16 asks for page 1, and 19 asks nothing more.
        scroll(20, 15)
        assertEquals(listOf<Int>(), pages)
        scroll(20, 16)
        scroll(20, 19)
        assertEquals(listOf(1), pages)
        scroll(40, 36)
        assertEquals(listOf(1, 2), pages)
    }

    @Test
    fun aReplacedListStartsPagingAgain() {
        scroll(20, 16)
        scroll(40, 36)
        // Shrinking to 10 asks for nothing; growing back to 20 then asks for page 2 again.
        scroll(10, 6)
        assertEquals(listOf(1, 2), pages)
        scroll(20, 16)
        assertEquals(listOf(1, 2, 2), pages)
    }
}
