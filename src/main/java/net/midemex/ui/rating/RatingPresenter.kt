/*
 * Drives a ride-rating screen that walks the user through up to three rating types, keyed "C", "M"
 * and "V", each with its own star levels and note buttons. getRatingOptions binds the activity's
 * five stars and six option buttons and fetches the item list. setRatingData groups the response,
 * setupPopUp sizes the per-type state and preloads earlier answers from the ride details, and
 * updateUI renders the type chosen by currentIndex. Star values, selected note ids, comment text
 * and stored answers live in maps keyed by type, and the send button moves to the next type or, on
 * the last one, posts all types in one request.
 */
package net.midemex.ui.rating

import android.content.Intent
import android.content.res.ColorStateList
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.model.GenericModel
import net.midemex.model.ItemRatingModel
import net.midemex.model.RatingLevelModel
import net.midemex.model.RatingModel
import net.midemex.model.RatingNotes
import net.midemex.model.RideDetailModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.service.ConfigService
import net.midemex.ui.base.BasePresenter
import net.midemex.util.Constants
import net.midemex.util.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RatingPresenter<V : RatingMvpView>(dataManager: DataManager, configService: ConfigService) : BasePresenter<V>(dataManager), RatingMvpPresenter<V> {
    val TAG = "TAG_RATING_PRESENTER"
    /**
     * getRatingOptions replaces this with the real screen, and every other method reads views and
     * resources through it, so that call has to come first.
     */
    private var mActivity = RatingActivity()
    /**
     * Holds the server's flat item list, one row per type, level and note, until setRatingData
     * groups it.
     */
    private var arrayRating = arrayListOf<ItemRatingModel>()
    var ratingData = arrayListOf<RatingModel>()
    /**
     * After setRatingData this names the same list object as ratingData, not a copy.
     */
    var ratingDataMaster = arrayListOf<RatingModel>()
    val configService = configService
    private var mObjectDetails: RideDetailModel? = null

    var driverUrl = ""
    /**
     * Type of the previous item while grouping, so a change of type starts a new RatingModel.
     */
    var lastType = ""
    /**
     * Position in ratingDataMaster of the type now on screen; sendRating advances it.
     */
    var currentIndex = 0
    private var showCommentary = false
    /**
     * -1 means the server offered no such type, and setupPopUp sets each offered type to 0,
     * meaning not yet rated. Values 1 to 5 are the chosen star and also the 1-based level index.
     */
    var rating =  mutableMapOf("C" to -1, "M" to -1, "V" to -1)
    private var currentType = "C"

    private val arrayStars = arrayListOf<ImageButton>()
    private val arrayButtons = arrayListOf<Button>()

    /**
     * Per type, one slot per option button holding the selected note id, or "" when unselected;
     * sendToWS joins the non-empty slots.
     */
    private val selectFields =  mutableMapOf("C" to (arrayListOf<String>()), "M" to (arrayListOf<String>()), "V" to (arrayListOf<String>()))
    /**
     * Per type comment text, prefilled from the ride details and saved from the text field on each
     * send tap.
     */
    private val avaliationText =  mutableMapOf("C" to "", "M" to "", "V" to "")
    /**
     * Per type answer text from the ride details; a note button starts selected when this text
     * contains the note's name.
     */
    private val answers =  mutableMapOf("C" to "", "M" to "", "V" to "")


    override fun getRatingOptions(activity: RatingActivity, idRide: Int, objectDetails: RideDetailModel?) {
        mActivity = activity
        mObjectDetails = objectDetails
        // The list order fixes the star value: the star at position i sets a rating of i + 1.
        arrayStars.add(mActivity.binding.ratingStart1)
        arrayStars.add(mActivity.binding.ratingStart2)
        arrayStars.add(mActivity.binding.ratingStart3)
        arrayStars.add(mActivity.binding.ratingStart4)
        arrayStars.add(mActivity.binding.ratingStart5)

        arrayButtons.add(mActivity.binding.ratingOption1)
        arrayButtons.add(mActivity.binding.ratingOption2)
        arrayButtons.add(mActivity.binding.ratingOption3)
        arrayButtons.add(mActivity.binding.ratingOption4)
        arrayButtons.add(mActivity.binding.ratingOption5)
        arrayButtons.add(mActivity.binding.ratingOption6)

        arrayStars.forEachIndexed { index, img ->
            img.visibility = View.GONE
            img.setOnClickListener {
                rating[currentType] = index + 1
                // Notes chosen under another star count do not belong to the new level.
                selectFields[currentType]!!.fill("")
                checkStarts()
            }
        }

        arrayButtons.forEachIndexed { index, btn ->
            btn.setOnClickListener {
                tapButton(index, btn)
            }
        }

        // getOptions only builds and enqueues the request, so the grouping and UI work run later
        // in the Retrofit callback, not on this coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            getOptions(idRide)
        }

        // Each tap either advances to the next type or, on the last type, submits; see sendRating.
        mActivity.binding.sendRating.setOnClickListener {
            sendRating(idRide)
        }
    }

    private fun getOptions(idRide: Int) {
        val login = dataManager.loginModel
        var link = configService.getConfigWithName("link_perfil")
        if(link == null)
            // Fallback host when the config has no profile link.
            link = "https://portal.sample.example"

        val locale = Utils.getCurrentLocale(mActivity.applicationContext)
        val data = mapOf("cdFilial" to configService.cdFilial,
                "cdApp" to configService.cdApp,
                "cdCorrida" to idRide,
                "cdTipoOrigem" to "6",
                "cdPessoaCliente" to login.pessoaCliente,
                "dsDNS" to link.replace("https://", "").replace("http://", ""),
                "cdPaisTraducao" to Utils.getCountryCode(locale.language.toString()))

        val request = GenericModel().getItemAvaliacao(data)

        val call = RetrofitGenerator.baseInterfaceApi.requestWS(request)

        call.enqueue(object : Callback<GenericResponseEnvelope> {
            override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                if(t.message != null)
                    Log.e("sendLogin", t.message.toString())
            }

            override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                val result = response.body()
                if(result != null) {
                    // A null body, or a failed call that is only logged, leaves the screen with no
                    // types and no visible stars.
                    arrayRating = result.body.getItemRatingResponse.getItemRatingResult
                    setRatingData()
                }
            }
        })
    }

    // Groups the flat item list into types, their levels and each level's notes
    private fun setRatingData() {
        // Counts the types seen so far, so ratingData[index - 1] is always the type being filled.
        var index = 0
        arrayRating.forEach{
            val type = it.tpAvaliacao
            val typeLevel = it.cdTipoAvaliacaoNivel

            if(it.stComentarioAvaliacao != "" && it.stComentarioAvaliacao != null) {
                // One item with a non-empty comment flag is enough to keep the comment field
                // visible for all types.
                showCommentary = true
            }

            if(it.dsMotoristaFotoURL != "" && it.dsMotoristaFotoURL != null) {
                // The last non-empty photo URL in the list wins.
                driverUrl = it.dsMotoristaFotoURL
            }

            // Items have to arrive grouped by type: a type that reappears after another one starts
            // a second RatingModel.
            if(index == 0 || type != lastType) {
                lastType = type
                index++
                ratingData.add(RatingModel(type))
            }

            if(ratingData.size > index - 1) {
                // A level is appended only when its 1-based number exceeds the levels built so
                // far, so rows for levels 1, 1, 2 give two levels. The lookup by typeLevel - 1
                // below depends on levels arriving in ascending order.
                if(ratingData[index - 1].levels.size < typeLevel) {
                    ratingData[index - 1].levels.add(RatingLevelModel(it.dsTipoAvaliacaoNivel, it.dsPergunta))
                }
            }

            val option = it.cdTipoAvaliacaoItem
            val value = it.dsTipoAvaliacaoItem ?: ""
            // Rows with no item text define a level without adding a note to it.
            if(value != "") {
                ratingData[index - 1].levels[typeLevel - 1].notes.add(RatingNotes(option, value))
            }
        }
        ratingDataMaster = ratingData
        setupPopUp()
    }

    private fun setupPopUp() {
        ratingDataMaster.forEach{ rate ->
            val type = rate.type
            // Example: if a type's levels have 2, 4 and 3 notes, that type gets four empty slots.
            rate.levels.maxBy { it.notes.size }.notes.forEach{
                // Each type gets one empty slot per note of its largest level, and each slot lines
                // up with an option button by position. tapButton and checkRatingNotes write into
                // these slots by button index.
                selectFields[type]!!.add("")
            }
            // Marks the type as offered but unrated, which sendToWS sends as 0 instead of an empty
            // value.
            rating[type] = 0

            // Visibility is never reset between types, so the number of visible stars equals the
            // largest level count among all types.
            rate.levels.forEachIndexed { index, _ ->
                arrayStars[index].visibility = View.VISIBLE
            }
        }

        if(!showCommentary) {
            mActivity.binding.textRating.visibility = View.GONE
        }

        if(mObjectDetails != null) {
            val objDetail = mObjectDetails as RideDetailModel
            // Only a non-empty value other than "0" replaces the 0 set above, so an earlier star
            // choice shows up again.
            if(objDetail.nrAvaliacao != null && objDetail.nrAvaliacao != "" && objDetail.nrAvaliacao != "0") {
                rating["C"] = objDetail.nrAvaliacao!!.toInt()
            }

            if(objDetail.nrAvaliacaoM != null && objDetail.nrAvaliacaoM != "" && objDetail.nrAvaliacaoM != "0") {
                rating["M"] = objDetail.nrAvaliacaoM!!.toInt()
            }


            if(objDetail.nrAvaliacaoV != null && objDetail.nrAvaliacaoV != "" && objDetail.nrAvaliacaoV != "0") {
                rating["V"] = objDetail.nrAvaliacaoV!!.toInt()
            }

            // These answers only decide which note buttons start selected; checkRatingNotes copies
            // the matching ids into selectFields.
            answers["C"] = objDetail.dsAvaliacaoResposta ?: ""
            answers["M"] = objDetail.dsAvaliacaoRespostaM ?: ""
            answers["V"] = objDetail.dsAvaliacaoRespostaV ?: ""

            avaliationText["C"] = objDetail.dsAvaliacao ?: ""
            avaliationText["M"] = objDetail.dsAvaliacaoM ?: ""
            avaliationText["V"] = objDetail.dsAvaliacaoV ?: ""

        }

        updateUI()
    }

    private fun updateUI() {
        var title = mActivity.resources.getString(R.string.race_rating)
        // currentType has to change before checkStarts, because every later step reads the maps by
        // it.
        currentType = ratingDataMaster[currentIndex].type

        when(ratingDataMaster[currentIndex].type) {
            "C" -> {}
            "M" -> {
                title = mActivity.resources.getString(R.string.driver_rating)
            }
            "V" -> {
                title = mActivity.resources.getString(R.string.vehicle_rating)
            }
        }

        checkStarts()
        // Shows this type's saved comment, so going to the next type swaps in that type's text.
        mActivity.binding.textRating.setText(avaliationText[currentType])

        // Without a photo URL the image view keeps whatever it already shows.
        if(driverUrl != "") {
            Picasso.get()
                .load(driverUrl)
                .placeholder(R.drawable.icon_profile2)
                .resize(350, 350)
                .centerInside()
                .into(mActivity.binding.ratingImage);
        }

        mActivity.title = title
    }

    private fun checkStarts() {
        val rateValue = rating[currentType] ?: 0
        // Example: a rating of 3 colours stars 0 to 2 and dims stars 3 and 4, and a rating of 0 or
        // -1 dims all five.
        for(index in 0..4) {
            val color = if (index < rateValue) { R.color.starColor } else { R.color.starColorDisabled }
            arrayStars[index].imageTintList = ColorStateList.valueOf(ContextCompat.getColor(mActivity, color))
        }

        // All buttons are hidden first, and checkRatingNotes then shows only as many as the
        // current level has notes.
        arrayButtons.forEach {
            it.visibility = View.GONE
        }

        checkRatingName()
        checkRatingNotes()
    }

    private fun checkRatingName() {
        val rateValue = rating[currentType] ?: 0
        // With no star chosen the level name and question are left as they are.
        if(rateValue != 0) {
            val index = rateValue - 1
            val rate = ratingDataMaster[currentIndex]
            if(rate.levels.size > index) {
                mActivity.binding.ratingNote.text = rate.levels[index].name
                mActivity.binding.ratingQuestion.text = rate.levels[index].question
                mActivity.binding.ratingNote.visibility = View.VISIBLE
                mActivity.binding.ratingQuestion.visibility = View.VISIBLE
            }
        }
    }

    private fun checkRatingNotes() {
        val rateValue = rating[currentType] ?: 0
        if(rateValue != 0) {
            val index = rateValue - 1
            val rate = ratingDataMaster[currentIndex]

            if(rate.levels.size > index) {
                rate.levels[index].notes.forEachIndexed { noteIndex, note ->
                    arrayButtons[noteIndex].apply {
                        visibility = View.VISIBLE
                        text = note.name

                        if(answers[currentType] != "") {
                            // The match is a substring search of the note name in the stored
                            // answer text, not a comparison of ids.
                            if(answers[currentType]!!.indexOf(note.name) > -1) {
                                buttonSelect(this)
                                selectFields[currentType]!!.set(noteIndex, note.id.toString())
                            } else {
                                buttonUnselect(this)
                            }
                        } else {
                            buttonUnselect(this)
                        }

                    }
                }
            }
        }
    }

    /**
     * Buttons only show while a star is set, so rateIndex here is a real level of the current
     * type.
     */
    private fun tapButton(noteIndex: Int, button: Button) {
        val rateValue = rating[currentType] ?: 0
        val rateIndex = rateValue - 1
        val rate = ratingDataMaster[currentIndex]

        if(rate.levels.size > rateIndex) {
            // The tag holds the current state, "0" unselected and "1" selected, so a tap on an
            // unselected button selects it and stores the note id in the button's slot.
            val selected = button.tag == "0"
            if(selected) {
                val valueSelected = rate.levels[rateIndex].notes[noteIndex].id
                selectFields[currentType]!!.set(noteIndex, valueSelected.toString())
                buttonSelect(button)
            } else {
                // Clearing the slot drops this note from what sendToWS posts.
                selectFields[currentType]!!.set(noteIndex, "")
                buttonUnselect(button)
            }
        }
    }

    private fun buttonSelect(button: Button) {
        // tapButton and checkRatingNotes read this tag as the selection state.
        button.tag = "1"
        button.setBackgroundColor(mActivity.getColor(R.color.colorPrimary))
        button.setTextColor(mActivity.getColor(R.color.textPrimaryColor))
    }

    private fun buttonUnselect(button: Button) {
        button.tag = "0"
        button.setBackgroundColor(mActivity.getColor(android.R.color.transparent))
        button.setTextColor(mActivity.getColor(R.color.colorPrimary))
    }

    private fun sendRating(idRide: Int) {
        // Nothing to rate until the options have arrived.
        if(ratingDataMaster.isEmpty()) return
        // The text field is shared by all types, so its content is stored under the current type
        // before currentType changes.
        avaliationText[currentType] = mActivity.binding.textRating.text.toString()

        // Only the last type submits, so every type is shown once before anything is sent.
        if(currentIndex == ratingDataMaster.size - 1) {
            sendToWS(idRide)
        } else {
            currentIndex++
            updateUI()
        }
    }

    private fun sendToWS(idRide: Int) {
        val options =  mutableMapOf("C" to "", "M" to "", "V" to "")
        // Example: slots ["12", "", "15"] for "C" give "12,15,", with a trailing comma, and a type
        // with nothing selected sends "".
        selectFields.forEach {
            it.value.forEach { option ->
                if(option != "") {
                    options[it.key] += option + ","
                }
            }
        }
        val login = dataManager.loginModel

        val data = mapOf("cdCorrida" to idRide,
                        "cdTipoOrigem" to "6",
                        "dsUsuario" to login.email,
                        "cdPessoaCliente" to login.pessoaCliente,
                        "cdTipoAvaliacaoNivel" to if(rating["C"]!! > -1) rating["C"] else "",
                        "dsAvaliacaoItem" to options["C"],
                        "cdTipoAvaliacaoNivelM" to if(rating["M"]!! > -1) rating["M"] else "",
                        "dsAvaliacaoItemM" to options["M"],
                        "cdTipoAvaliacaoNivelV" to if(rating["V"]!! > -1) rating["V"] else "",
                        "dsAvaliacaoItemV" to options["V"],
                        "nrChamado" to "",
                        "dsAvaliacao" to avaliationText["C"],
                        "dsAvaliacaoM" to avaliationText["M"],
                        "dsAvaliacaoV" to avaliationText["V"])


        val request = GenericModel().registraCorridaItemAvaliacao(data)

        val call = RetrofitGenerator.baseInterfaceApi.requestWS(request)

        call.enqueue(object : Callback<GenericResponseEnvelope> {
            override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                if(t.message != null)
                    Log.e("sendLogin", t.message.toString())
            }

            override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                val result = response.body()
                if(result != null) {
                    val ratingResult = result.body.registerRatingResponse.registerRatingResult

                    // Status "0" is a rejection: the server message is shown and the screen stays
                    // open, so the user can send again.
                    if(ratingResult.status == "0") {
                        val msg = ratingResult.msg

                        Utils.showBasicDialog(mActivity, mActivity.getString(R.string.attention), msg) {
                        }

                        return
                    }

                    Toast.makeText(mActivity, mActivity.resources.getString(R.string.rating_success), Toast.LENGTH_SHORT).show()

                    val returnIntent = Intent()
                    // Tells the caller the rating went through, via RESULT_RATING_CODE with an
                    // empty intent.
                    mActivity.setResult(Constants.RESULT_RATING_CODE, returnIntent)
                    mActivity.finish()

                }
            }
        })
    }

    fun getRideDetails(idRide: Int) {
        // Reads its data manager and config from the application object rather than from the
        // presenter's own fields.
        val mvpApp = mActivity.application as MvpApp
        val dataManager = mvpApp.dataManager
        val configService = mvpApp.configService

        val login = dataManager.loginModel
        var link = configService.getConfigWithName("link_perfil")
        if(link == null)
            link = "https://portal.sample.example"

        val locale = Utils.getCurrentLocale(mActivity.applicationContext)

        val data = mapOf("cdPessoaUsuario" to login.id,
                "cdPessoaCliente" to login.pessoaCliente,
                "cdPessoaAutorizado" to login.pessoaAutorizado,
                "cdTipoOrigem" to 6,
                "cdCorrida" to idRide,
                "cdFilial" to configService.cdFilial,
                "dsDNS" to link.replace("http://", "").replace("https://", ""),
                "stSituacao" to 1,
                "cdPaisTraducao" to Utils.getCountryCode(locale.language.toString()),
                "dsUsuario" to login.email)

        val request = GenericModel().getCorridaDetalhe(data)

        val call = RetrofitGenerator.baseInterfaceApi.requestWS(request)

        call.enqueue(object : Callback<GenericResponseEnvelope> {
            override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                Log.e(TAG, t.stackTrace.contentDeepToString())
            }

            override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                val body = response.body()
                if (body != null) {
                    val result = body.body.rideDetailsResponse.rideDetailsResult

                    // The activity fills in the driver details from the result, and a null body
                    // leaves them unset.
                    mActivity.setDriverInfo(result)
                }
            }
        })
    }
}
