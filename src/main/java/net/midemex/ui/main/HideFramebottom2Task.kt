package net.midemex.ui.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HideFramebottom2Task internal constructor(private val presenter: MainPresenter) {

    suspend fun run() {
        // Passes HideFramebottom2Inner as the coroutine context itself, so its code does not run
        // as a block here.
        withContext(Dispatchers.Main, HideFramebottom2Inner(presenter))
    }
}
