/*
 * Builds the app-wide objects once, when the process starts, and keeps them in lateinit fields on
 * the application instance. A DataManager is wrapped around a SharedPrefsHelper. A ConfigService
 * is built from that DataManager, and the service objects then take the DataManager and, for most
 * of them, the ConfigService. The order in onCreate matters: a service must not be built before
 * the fields it reads are set. Two labelled AddressModel objects and an empty address list are
 * also set up here.
 */
package net.midemex

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

import net.midemex.data.DataManager
import net.midemex.data.SharedPrefsHelper
import net.midemex.model.AddressModel
import net.midemex.service.AttendanceService
import net.midemex.service.AuthorizationService
import net.midemex.service.ClassificatorsFormService
import net.midemex.service.ConfigService
import net.midemex.service.CreditCardService
import net.midemex.service.SolicitationService
import net.midemex.service.SurveyService

class MvpApp:Application(){
    lateinit var dataManager: DataManager
        /**
         * Only code in the same module can replace the DataManager; any code can read it.
         */
        internal set

    lateinit var initAddressModel:AddressModel
    lateinit var destinationAddressModel:AddressModel
    lateinit var addressPoints:List<AddressModel>

    lateinit var attendanceService: AttendanceService
    lateinit var creditCardService: CreditCardService
    lateinit var authorizationService: AuthorizationService
    lateinit var solicitationService: SolicitationService
    lateinit var classificatorsFormService: ClassificatorsFormService
    lateinit var configService: ConfigService
    lateinit var surveyService:SurveyService
    override fun onCreate() {
        super.onCreate()
        val preference = SharedPrefsHelper(applicationContext)
        dataManager = DataManager(preference)
        // Must run before the services below. Passing configService while it is still
        // uninitialized would throw UninitializedPropertyAccessException.
        configService = ConfigService(applicationContext, dataManager)
        initAddressModel = AddressModel("init")
        destinationAddressModel = AddressModel("destiny")
        attendanceService = AttendanceService(dataManager, configService)
        creditCardService = CreditCardService(dataManager, configService)
        authorizationService = AuthorizationService(dataManager, configService)
        solicitationService = SolicitationService(dataManager, configService)
        // Unlike the services above, this one gets an empty string as its second argument instead
        // of the ConfigService.
        classificatorsFormService = ClassificatorsFormService(dataManager, "")
        surveyService = SurveyService(dataManager)

        // Starts empty, but the field is typed as a read-only List, so callers must assign a new
        // list rather than add to this one.
        addressPoints = ArrayList()
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so classes in secondary dex files can be loaded
        // by the time onCreate builds the services.
        MultiDex.install(this)
    }
}
