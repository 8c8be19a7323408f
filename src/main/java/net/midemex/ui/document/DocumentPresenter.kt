package net.midemex.ui.document

import net.midemex.data.DataManager
import net.midemex.service.ConfigService
import net.midemex.ui.base.BasePresenter

/**
 * Only holds the view; DocumentActivity takes the picture and returns it itself.
 */
class DocumentPresenter<V : DocumentMvpView>(dataManager: DataManager, configService: ConfigService) : BasePresenter<V>(dataManager)
