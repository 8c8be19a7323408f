package net.midemex.ui.userSmsValidation

import net.midemex.data.DataManager
import net.midemex.ui.base.BasePresenter

/**
 * Only holds the view; the activity calls the validation services itself.
 */
class UserSmsValidationPresenter<V : UserSmsValidationMvpView>(dataManager: DataManager) : BasePresenter<V>(dataManager)
