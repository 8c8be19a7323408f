/*
 * Gives typed access to stored app settings by passing each call to the SharedPrefsHelper it
 * holds. Flags, coordinates, ids and pending-payment fields pass through unchanged. The login
 * model, the login form map and the address history are converted to JSON with Gson on write and
 * parsed back on read. Each read of those builds a new object, so changes to a returned object
 * last only until the matching setter saves them again.
 */
package net.midemex.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import net.midemex.model.LoginModel

/**
 * The helper is an internal var, so code in the same module can swap the store that every method
 * below reads and writes.
 */
class DataManager(internal var mSharedPrefsHelper: SharedPrefsHelper) {

    /**
     * Reads the same key that saveId writes through putEmail, so it is null until saveId has run
     * and again after clear.
     */
    fun getId(): String? {
        return mSharedPrefsHelper.email
    }

    /**
     * Typed as nullable, but the helper always returns a Boolean, and that value is false when the
     * flag was never set.
     */
    val loggedInMode: Boolean?
        get() = mSharedPrefsHelper.loggedInMode

    fun getJabberId(): String?{
        return mSharedPrefsHelper.jabberId
    }

    fun getDataLogin(): String? {
        return mSharedPrefsHelper.getDataLogin()
    }

    /**
     * Removes every stored key, so afterwards loggedInMode is false, getSeeTermsOfUse is true and
     * getHistoricAddress returns an empty list.
     */
    fun clear() {
        mSharedPrefsHelper.clear()
    }

    fun saveId(id: String) {
        mSharedPrefsHelper.putEmail(id)
    }

    fun setLoggedIn() {
        mSharedPrefsHelper.loggedInMode = true
    }

    fun setLoggedOut() {
        mSharedPrefsHelper.loggedInMode = false
    }

    fun setLastLat(lat: Double) {
        mSharedPrefsHelper.lastLat = lat
    }

    fun getLastLat(): Double? {
        return mSharedPrefsHelper.lastLat
    }

    fun setLastLng(lng: Double) {
        mSharedPrefsHelper.lastLng = lng
    }

    fun getLastLng(): Double? {
        return mSharedPrefsHelper.lastLng
    }

    fun setRequestedLocation(value: Boolean){
        mSharedPrefsHelper.requestedLocation = value
    }

    fun getRequestedLocation(): Boolean? {
        return mSharedPrefsHelper.requestedLocation
    }

    var requestedLocationBackground: Boolean
        get() = mSharedPrefsHelper.requestedLocationBackground
        set(value) {
            mSharedPrefsHelper.requestedLocationBackground = value
        }

    fun setRequestedPhone(value: Boolean){
        mSharedPrefsHelper.requestedPhone = value
    }

    fun setRequestedNotification(value: Boolean){
        mSharedPrefsHelper.requestedNotification = value
    }

    fun getRequestedPhone(): Boolean? {
        return mSharedPrefsHelper.requestedPhone
    }

    fun getRequestedNotification(): Boolean? {
        return mSharedPrefsHelper.requestedNotification
    }

    fun setDataLogin(data: LoginModel){
        var jsonString = Gson().toJson(data)
        mSharedPrefsHelper.setDataLogin(jsonString)
    }

    /**
     * Gson returns null for empty input, so a never-saved value is replaced by "{}" and yields a
     * LoginModel built from an empty JSON object instead of null.
     */
    val loginModel: LoginModel
        get() {
            var jsonString = mSharedPrefsHelper.getDataLogin()
            if(jsonString == ""){
                jsonString = "{}"
            }
            val user = Gson().fromJson(jsonString, LoginModel::class.java)
            return user
        }

    /**
     * A null map is written as the text null, which getDataFormLogin then parses back to null
     * rather than to an empty map.
     */
    fun setDataFormLogin(data: Map<String, Any?>?){
        val jsonString = Gson().toJson(data)
        mSharedPrefsHelper.setDataFormLogin(jsonString)
    }

    fun getDataFormLogin(): Map<String, Any>?{
        // The TypeToken carries the generic type Gson needs. With Any values Gson reads JSON
        // numbers as Double, so a saved 5 comes back as 5.0.
        val type = object : TypeToken<Map<String, Any>>() {}.type
        val jsonString = mSharedPrefsHelper.getDataFormLogin()
        if(jsonString == ""){
            return  linkedMapOf()
        }
        val data : Map<String, Any>? = Gson().fromJson(jsonString, type)
        return data
    }

    /**
     * Replaces the whole stored list. To add one address, read with getHistoricAddress, change the
     * list and save it back.
     */
    fun setHistoricAddress(address: ArrayList<String>){
        val jsonString = Gson().toJson(address)
        mSharedPrefsHelper.setHistoricAddress(jsonString)
    }

    fun getHistoricAddress(): ArrayList<String>{
        val type = object : TypeToken<ArrayList<String>>() {}.type
        val jsonString = mSharedPrefsHelper.getHistoricAddress()
        if(jsonString == ""){
            return  arrayListOf()
        }
        val data : ArrayList<String> = Gson().fromJson(jsonString, type)
        return data
    }

    fun setPendingPaymentRideId(id: String) {
        mSharedPrefsHelper.setPendingPaymentRideId(id)
    }

    fun setPendingPaymentRideUrl(url: String) {
        mSharedPrefsHelper.setPendingPaymentRideUrl(url)
    }

    fun setTimeToCancelpendingPaymentRide(time: Long) {
        mSharedPrefsHelper.setTimeToCancelpendingPaymentRide(time)
    }

    /**
     * Writes "" and 0, the same values the helper's getters return for unset keys, so afterwards
     * the pending ride reads as if none was ever stored.
     */
    fun clearPedingPaymentData(){
        mSharedPrefsHelper.setPendingPaymentRideId("")
        mSharedPrefsHelper.setTimeToCancelpendingPaymentRide(0)
        mSharedPrefsHelper.setPendingPaymentRideUrl("")
    }

    fun setJabberId(id: String) {
        mSharedPrefsHelper.setJabberId(id)
    }

    fun setSeeTermsOfUse(see: Boolean) {
        mSharedPrefsHelper.seeTermsOfUse = see
    }

    /**
     * Reads true when never set or after clear, because the helper defaults this flag to true.
     */
    fun getSeeTermsOfUse(): Boolean? {
        return mSharedPrefsHelper.seeTermsOfUse
    }

    fun setIsFastBoarding(value: Boolean){
        mSharedPrefsHelper.setFastBoarding(value)
    }

    fun getIsFastBoarding(): Boolean{
        return mSharedPrefsHelper.isFastBoarding()
    }

    fun getPendingPaymentRideId(): String? {
        return mSharedPrefsHelper.getPendingPaymentRideId()
    }

    fun getPendingPaymentRideUrl(): String? {
        return mSharedPrefsHelper.getPendingPaymentRideUrl()
    }

    fun getTimeToCancelpendingPaymentRide(): Long {
        return mSharedPrefsHelper.getTimeToCancelpendingPaymentRide()
    }

    fun setVersionCache(value: Int){
        mSharedPrefsHelper.setVersionCache(value)
    }

    fun getVersionCache(): Int {
        return mSharedPrefsHelper.versionCache
    }

    fun setDontConfirmInvoiceDataAgain(value: Boolean){
        mSharedPrefsHelper.dontConfirmInvoiceDataAgain = value
    }

    fun getDontConfirmInvoiceDataAgain(): Boolean{
        return mSharedPrefsHelper.dontConfirmInvoiceDataAgain
    }
}
