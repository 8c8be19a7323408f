/*
 * Switches to the main thread so the presenter can recompute the heights of frameBottom2's
 * children there.
 */
package net.midemex.ui.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowFramebottom2ChildrenTask internal constructor(private val presenter: MainPresenter) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            presenter.calculateFrameBottom2ChildrenHeight()
        }
    }
}
