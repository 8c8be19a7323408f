package net.midemex.service

import net.midemex.data.DataManager

/**
 * Holds the open-survey requests of the logged-in user; built once by MvpApp.
 */
class SurveyService(private val dataManager: DataManager)
