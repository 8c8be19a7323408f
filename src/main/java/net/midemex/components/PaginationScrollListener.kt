package net.midemex.components

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page once the last row scrolls into view, unless a page is still loading or
 * the list has ended.
 */
abstract class PaginationScrollListener(
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    abstract val isLastPage: Boolean
    abstract val isLoading: Boolean

    abstract fun loadMoreItems()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Also stops repeat requests from the scroll events that keep firing while a page is still
        // loading.
        if (isLoading || isLastPage) return
        val visible = layoutManager.childCount
        val total = layoutManager.itemCount
        val first = layoutManager.findFirstVisibleItemPosition()
        // NO_POSITION (-1) means nothing is laid out yet. Example: 5 rows visible from position 15
        // of 20 gives 20 >= 20, so the next page is asked for.
        if (first >= 0 && visible + first >= total) {
            loadMoreItems()
        }
    }
}
