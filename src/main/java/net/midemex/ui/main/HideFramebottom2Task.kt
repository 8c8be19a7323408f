package net.midemex.ui.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HideFramebottom2Task internal constructor(private val presenter: MainPresenter) {

    suspend fun run() {
        // HideFramebottom2Inner is the block, so hiding the sheet runs on the main thread.
        withContext(Dispatchers.Main, HideFramebottom2Inner(presenter))
    }
}
