/*
 * Adapts a ReturnModel callback into a call to the activity's checkAuthorizations.
 */
package net.midemex.ui.main

import net.midemex.model.ReturnModel

class CheckAuthorizationsCallback(private val activity: MainActivity) : (ReturnModel) -> Unit {
    override fun invoke(it: ReturnModel) {
        activity.checkAuthorizations(it)
    }
}
