package net.midemex.service

import net.midemex.data.DataManager

/**
 * Holds the authorization, attest and finalization requests of the logged-in user; built once by
 * MvpApp.
 */
class AuthorizationService(private val dataManager: DataManager, private val configService: ConfigService)
