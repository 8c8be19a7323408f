/*
 * Keeps the app's settings as key-value pairs in one private SharedPreferences store and exposes
 * them as typed properties and getter/setter pairs. Each setter opens an editor, writes one key
 * and calls apply, so the in-memory value changes at once while the disk write happens in the
 * background. Each getter supplies its own default for a missing key, mostly "", false or 0, but
 * null for the email and true for the terms-of-use flag. Coordinates are kept as strings and
 * converted to Double on read, and clear removes every key together.
 */
package net.midemex.data

import android.content.Context
import android.content.SharedPreferences

class SharedPrefsHelper(context: Context) {

    /**
     * Mode 0 is Context.MODE_PRIVATE, and every key below lives in this single store named by
     * MY_PREFS.
     */
    private var mSharedPreferences: SharedPreferences = context.getSharedPreferences(MY_PREFS, 0)

    val jabberId: String?
        get() = mSharedPreferences.getString(JABBERID, "")

    /**
     * SharedPreferences has no double type, so the value is kept as text. Setting 19.5 stores
     * "19.5" and reading gives 19.5 back, while a never-saved key gives "0.0" and so 0.0.
     */
    var lastLat: Double?
        get() {
            val lat = mSharedPreferences.getString(LAST_LAT, "0.0")
            return if(lat != null){
                lat.toDouble()
            }else{
                null
            }
        }
        set(lastLat) {
            mSharedPreferences.edit().putString(LAST_LAT, lastLat.toString()).apply()
        }

    /**
     * Stored and read the same way as lastLat, under its own key.
     */
    var lastLng: Double?
        get() {
            val lng = mSharedPreferences.getString(LAST_LNG, "0.0")
            return if(lng != null){
                lng.toDouble()
            }else{
                null
            }
        }
        set(lastLng) {
            mSharedPreferences.edit().putString(LAST_LNG, lastLng.toString()).apply()
        }


    /**
     * Defaults to null, unlike the other strings here, which default to "".
     */
    val email: String?
        get() = mSharedPreferences.getString(EMAIL, null)

    /**
     * Reads 0 until setVersionCache stores a value.
     */
    val versionCache: Int
        get(){
            return mSharedPreferences.getInt(VERSION_CACHE, 0)
        }

    /**
     * The setter's expression body just runs apply, and the getter returns false when no login was
     * ever recorded.
     */
    var loggedInMode: Boolean
        get() = mSharedPreferences.getBoolean(LOGGED_IN_MODE, false)
        set(loggedIn) = mSharedPreferences.edit().putBoolean(LOGGED_IN_MODE, loggedIn).apply()

    /**
     * Each permission flag below reads false until its setter stores a value, and again after
     * clear.
     */
    var requestedLocation: Boolean
        get() = mSharedPreferences.getBoolean(REQUEST_LOCATION, false)
        set(value) = mSharedPreferences.edit().putBoolean(REQUEST_LOCATION, value).apply()

    var requestedLocationBackground: Boolean
        get() = mSharedPreferences.getBoolean(REQUEST_LOCATION_BG, false)
        set(value) = mSharedPreferences.edit().putBoolean(REQUEST_LOCATION_BG, value).apply()

    var requestedPhone: Boolean
        get() = mSharedPreferences.getBoolean(REQUEST_PHONE, false)
        set(value) = mSharedPreferences.edit().putBoolean(REQUEST_PHONE, value).apply()

    var requestedNotification: Boolean
        get() = mSharedPreferences.getBoolean(REQUEST_NOTIFICATION, false)
        set(value) = mSharedPreferences.edit().putBoolean(REQUEST_NOTIFICATION, value).apply()

    /**
     * This is the only flag here that defaults to true, so it reads true before the first save and
     * after clear.
     */
    var seeTermsOfUse: Boolean
        get() = mSharedPreferences.getBoolean(SEE_TERMS_OF_USE, true)
        set(value) = mSharedPreferences.edit().putBoolean(SEE_TERMS_OF_USE, value).apply()

    var dontConfirmInvoiceDataAgain: Boolean
        get() = mSharedPreferences.getBoolean(DONT_CONFIRM_INV_DATA_AGAIN, false)
        set(value) = mSharedPreferences.edit().putBoolean(DONT_CONFIRM_INV_DATA_AGAIN, value).apply()

    /**
     * Empties the whole store at once, covering login data, permission flags, pending-payment
     * fields and coordinates.
     */
    fun clear() {
        mSharedPreferences.edit().clear().apply()
    }

    fun putEmail(email: String) {
        mSharedPreferences
                .edit()
                .putString(EMAIL, email)
                .apply()
    }

    /**
     * Passing null to putString removes the key, so jabberId then reads as "" again.
     */
    fun setJabberId(jabberId: String?) {
        mSharedPreferences.edit().putString(JABBERID, jabberId).apply()
    }

    /**
     * An empty string means no id is stored, and DataManager's clearPedingPaymentData writes "" to
     * reach that state.
     */
    fun getPendingPaymentRideId(): String? {
        return mSharedPreferences.getString(PENDING_PAYMENT_RIDE_ID, "")
    }

    fun setPendingPaymentRideId(pendingPaymentRideId: String?) {
        mSharedPreferences.edit().putString(PENDING_PAYMENT_RIDE_ID, pendingPaymentRideId).apply()
    }

    fun getPendingPaymentRideUrl(): String? {
        return mSharedPreferences.getString(PENDING_PAYMENT_RIDE_URL, "")
    }

    fun setPendingPaymentRideUrl(pendingPaymentRideUrl: String?) {
        mSharedPreferences.edit().putString(PENDING_PAYMENT_RIDE_URL, pendingPaymentRideUrl).apply()
    }

    /**
     * Returns 0 both when unset and after DataManager clears the pending payment.
     */
    fun getTimeToCancelpendingPaymentRide(): Long {
        return mSharedPreferences.getLong(TIME_TO_CANCEL_PENDING_PAYMENT_RIDE, 0)
    }

    fun setTimeToCancelpendingPaymentRide(timeToCancelpendingPaymentRide: Long) {
        mSharedPreferences.edit().putLong(TIME_TO_CANCEL_PENDING_PAYMENT_RIDE, timeToCancelpendingPaymentRide).apply()
    }

    /**
     * Stores and returns the string exactly as given, and returns "" when nothing was saved.
     */
    fun getPaymentMethod(): String?{
        return mSharedPreferences.getString(PAYMENT_METHOD, "")
    }

    fun setPaymentMethod(jsonString: String?){
        mSharedPreferences.edit().putString(PAYMENT_METHOD, jsonString).apply()
    }

    /**
     * Returns the raw JSON string, and DataManager treats "" as nothing saved before parsing.
     */
    fun getDataLogin(): String?{
        return mSharedPreferences.getString(DATA_LOGIN, "")
    }

    fun setDataLogin(jsonString: String?){
        mSharedPreferences.edit().putString(DATA_LOGIN, jsonString).apply()
    }

    fun getDataFormLogin(): String?{
        return mSharedPreferences.getString(DATA_FORM_LOGIN, "")
    }

    fun setDataFormLogin(jsonString: String?){
        mSharedPreferences.edit().putString(DATA_FORM_LOGIN, jsonString).apply()
    }

    fun getHistoricAddress(): String?{
        return mSharedPreferences.getString(HITORIC_ADDRESS, "")
    }

    fun setHistoricAddress(jsonString: String?){
        mSharedPreferences.edit().putString(HITORIC_ADDRESS, jsonString).apply()
    }

    fun setVersionCache(value: Int){
        mSharedPreferences.edit().putInt(VERSION_CACHE, value).apply()
    }

    fun setFastBoarding(value: Boolean){
        mSharedPreferences.edit().putBoolean(IS_FAST_BOARDING, value).apply()
    }

    /**
     * Reads false until setFastBoarding is called.
     */
    fun isFastBoarding(): Boolean{
        return mSharedPreferences.getBoolean(IS_FAST_BOARDING, false)
    }

    /**
     * These strings are the keys written to disk, so changing any value leaves data saved under
     * the earlier key unreadable.
     */
    companion object {

        val MY_PREFS = "MY_PREFS"                                           //key file preferences name

        val EMAIL = "EMAIL"                                                 //key email
        val PAYMENT_METHOD = "PAYMENT_METHOD"
        val JABBERID = "JABBER_ID"                                          //key jabber id
        val DATA_LOGIN = "DATA_LOGIN"                                       //key for save info of login
        val DATA_FORM_LOGIN = "DATA_FORM_LOGIN"                             //key for save data in form login
        val HITORIC_ADDRESS = "HITORIC_ADDRESS"                             //key for last addresses entered
        val LAST_LAT = "LAST_LAT"                                           //key for last location
        val LAST_LNG = "LAST_LNG"                                           //key for last location

        val REQUEST_LOCATION = "REQUEST_LOCATION"                           //key for request location permission
        val REQUEST_LOCATION_BG = "REQUEST_LOCATION_BG"                     //key for request Background location permission
        val LOGGED_IN_MODE = "LOGGED_IN_MODE"                               //key for logged in mode

        val SEE_TERMS_OF_USE = "SEE_TERMS_OF_USE"                           //key view terms of use
        val IS_FAST_BOARDING = "IS_FAST_BOARDING"
        val REQUEST_PHONE = "REQUEST_PHONE"                                 //key for request phone permission
        val REQUEST_NOTIFICATION = "REQUEST_NOTIFICATION"

        val PENDING_PAYMENT_RIDE_ID = "PENDING_PAYMENT_RIDE_ID"
        val PENDING_PAYMENT_RIDE_URL = "PENDING_PAYMENT_RIDE_URL"
        val TIME_TO_CANCEL_PENDING_PAYMENT_RIDE = "TIME_TO_CANCEL_PENDING_PAYMENT_RIDE"    //indicate the time in which the pending payment must be canceled
        val VERSION_CACHE = "VERSION_CACHE"                                 //version cache
        val DONT_CONFIRM_INV_DATA_AGAIN = "DONT_CONFIRM_INV_DATA_AGAIN"

    }
}
