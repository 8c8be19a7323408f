/*
 * Holds the shared identifiers the app passes between its components. These are intent action
 * strings for broadcasts, keys for scheduled retries, paired request and result codes for screens
 * that return a result, and request codes for runtime permissions. A sender and a receiver match
 * only when both use the same constant. So changing a value in one place changes it for every
 * caller at once.
 */
package net.midemex.util

object Constants {
    /**
     * These two actions tell listeners whether the initial parameters loaded or failed. A receiver
     * registered with any other string never gets the broadcast.
     */
    const val INIT_PARAMS_LOADED_RECEIVER =
        "br.com.taxidigitalttc.INIT_PARAMS_LOADED"

    const val INIT_PARAMS_LOADED_FAIL_RECEIVER =
        "br.com.taxidigitalttc.INIT_PARAMS_LOADED_FAIL"

    /**
     * These are the action names for the location, chat, jabber-id and push update broadcasts.
     * Renaming one silently stops every receiver that filters on the old string.
     */
    const val LOCATION_RECEIVER = "net.midemex.update.location"

    const val JABBER_ID_RECEIVER = "net.midemex.update.jabberid"

    const val CHAT_MESSAGE_RECEIVER = "net.midemex.update.chatmessage"

    const val NEW_CHAT_MESSAGE_RECEIVER = "net.midemex.update.newchatmessage"

    const val PUSH_MESSAGE_RECEIVER = "net.midemex.update.pushmessage"

    /**
     * These are used as keys in ProgressiveRetry. Scheduling again with the same key cancels the
     * retry still pending under it, so each key allows at most one waiting retry.
     */
    const val RETRY_LOGIN_APP_KEY =
        "retry_login_app"

    const val RETRY_INIT_PARAMS_KEY =
        "retry_initial_params"


    /**
     * Each REQUEST code goes out when a screen is launched, and the matching RESULT code comes
     * back through setResult. A handler that branches on these codes can only tell results apart
     * when their values differ.
     */
    const val REQUEST_LOGIN_CODE = 2

    const val RESULT_LOGIN_CODE = 3

    const val REQUEST_ADDRESS_CODE = 4

    const val RESULT_ADDRESS_CODE = 5

    const val REQUEST_PREFERENCE_CODE = 6

    const val RESULT_PREFERENCE_CODE = 7

    const val REQUEST_SCHEDULE_CODE = 8

    const val RESULT_SCHEDULE_CODE = 9

    const val REQUEST_PAYMENT_CODE = 10

    const val RESULT_PAYMENT_CODE = 11

    const val REQUEST_IN_PROGRESS_CODE = 12

    const val RESULT_IN_PROGRESS_CODE = 13

    const val REQUEST_SCHEDULED_CODE = 14

    const val RESULT_SCHEDULED_CODE = 15

    const val REQUEST_INFO_CODE = 16

    const val RESULT_INFO_CODE = 17

    const val REQUEST_RATING_CODE = 18

    const val RESULT_RATING_CODE = 19

    const val REQUEST_SEARCH_CODE = 20

    const val RESULT_SEARCH_CODE = 21

    const val REQUEST_CLASSIFICATORS_CODE = 22

    const val RESULT_CLASSIFICATORS_CODE = 23

    const val REQUEST_PERFIL_CODE = 24

    const val RESULT_PERFIL_CODE = 25

    /**
     * The picture and album codes have no RESULT partner. The returned intent is handled under the
     * request code alone.
     */
    const val REQUEST_TAKE_A_PICTURE_CODE = 26

    const val REQUEST_OPEN_ALBUM_CODE = 27

    const val REQUEST_FAVORITE_CODE = 28

    const val RESULT_FAVORITE_CODE = 29

    const val REQUEST_CREDIT_CARD_CODE = 30

    const val REQUEST_SCAN_CARD_CODE = 31

    const val REQUEST_IFRAME_CODE = 32

    const val RESULT_IFRAME_CODE = 33

    const val REQUEST_CANCEL_CODE = 34

    const val RESULT_CANCEL_CODE = 35

    const val REQUEST_MORE_RESULTS_CODE = 36

    const val RESULT_MORE_RESULTS_CODE = 37

    const val REQUEST_SURVEY_RESULTS_CODE = 38

    const val RESULT_SURVEY_RESULTS_CODE = 39

    const val REQUEST_NEW_ADDRESS_CODE = 40

    const val RESULT_NEW_ADDRESS_CODE = 41

    const val REQUEST_MESSAGES_CODE = 43

    const val RESULT_MESSAGES_CODE = 42

    const val RESULT_LOGIN_AUTHORIZATION_CODE = 43

    const val REQUEST_SELECT_PAYMENT = 44

    const val REQUEST_DOCUMENT_CODE = 45

    const val RESULT_DOCUMENT_CODE = 46

    const val REQUEST_FAST_BOARDING = 47

    const val RESULT_FAST_BOARDING = 48

    const val RESULT_SET_DESTINATION_MAP = 49

    const val REQUEST_WEBVIEW_MEOWALLET_CODE = 50

    const val RESULT_WEBVIEW_MEOWALLET_CODE = 51

    const val RESULT_WEBVIEW_MEOWALLET_CARD_ADD_CODE = 52

    const val REQUEST_ADD_COUPON_VOUCHER_CODE = 53

    const val RESULT_ADD_COUPON_VOUCHER_CODE = 54

    const val RESULT_LOGOUT_USER = 55

    const val REQUEST_ADDRESS_SEARCH = 56

    const val RESULT_PHONE_CONFIRMATION_CANCELLED = 59

    const val REQUEST_PHONE_CONFIRMATION = 58

    const val REQUEST_COMPANY_PROFILE_CODE = 60

    const val REQUEST_VALIDATE_EMAIL_CODE = 61

    const val RESULT_REORDER_RIDE_CODE = 62

    const val RESULT_SET_POINT_INTEREST = 63

    const val REQUEST_SET_POINT_INTEREST = 64

    const val REQUEST_FROM_PUSH = 65

    /**
     * This action string tags intents that ask for a ride screen to be opened.
     */
    const val ACTION_OPEN_RIDE  = "br.com.taxidigitalttc.OPEN_RIDE"


    // PERMISSIONS

    const val REQUEST_CALL_PHONE = 1112

    /**
     * Like REQUEST_CALL_PHONE above, the permission codes start at 1112. This keeps them far from
     * the 2–65 activity codes, and their results arrive through the permission callback rather
     * than the activity result.
     */
    const val REQUEST_CAMERA = 1113

    const val REQUEST_WRITE_EXTERNAL_STORAGE = 1114

    const val REQUEST_LOCATION_FOREGROUND = 1115

    const val REQUEST_PERMISSION = 1116

    const val REQUEST_NOTIFICATION = 1117

    /**
     * Background location gets its own code because Android requires it to be requested separately
     * from foreground location.
     */
    const val REQUEST_LOCATION_BACKGROUND= 1118

}
