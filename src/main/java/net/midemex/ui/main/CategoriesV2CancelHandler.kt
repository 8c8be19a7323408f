/*
 * Cancels the presenter's pending category call whenever invoked, ignoring the throwable.
 */
package net.midemex.ui.main

class CategoriesV2CancelHandler(
        private val presenter: MainPresenter,
    ) : (Throwable) -> Unit {

        override fun invoke(e: Throwable) {
            presenter.categoryCall?.cancel()
        }

    }
