package net.midemex.ui.main

import net.midemex.model.ReturnModel

/**
 * Same forwarding as CheckAuthorizationsCallback2: each ReturnModel goes to checkAuthorizations.
 */
class CheckAuthorizationsCallback3(private val activity: MainActivity) : (ReturnModel) -> Unit {
    override fun invoke(it: ReturnModel) {
        activity.checkAuthorizations(it)
    }
}
