package net.midemex.ui.registerV2

import java.util.UUID
import net.midemex.ui.base.MvpView

/**
 * A new phone account goes on to the SMS validation under its new id; a refusal shows the
 * server's reason.
 */
interface RegisterV2MvpView : MvpView {
    /**
     * Called only when the server answered status 1 with an id.
     */
    fun openSmsValidation(userId: UUID)
    fun errorResponse(msg: String)
}
