package net.midemex.ui.main

import kotlinx.coroutines.CoroutineScope

/**
 * The block HideFramebottom2Task runs on the main thread: the bottom sheet is touched only there.
 */
class HideFramebottom2Inner(private val presenter: MainPresenter) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // This has the suspend (CoroutineScope) -> Unit shape that launch takes as its block.
        presenter.hideFrameBottom2()
    }
}
