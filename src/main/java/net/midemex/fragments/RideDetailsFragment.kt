/*
 * Shows the full details of one ride: passenger, route, driver, invoice data, payment, up to five
 * numbered classifier rows, ratings and a map of the route. The ride summary arrives through the
 * fragment arguments as JSON; once the child map reports ready, getRideDetails sends a request
 * with the ride's code, and setDetails fills the views from the answer and ends by drawing the
 * route through setMapData. The host activity is told the ride id and which toolbar and download
 * items to show. Returning from the cancel or rating screens either closes the host or repeats the
 * request.
 */
package net.midemex.fragments

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.midemex.MvpApp
import net.midemex.R
import net.midemex.components.ComponentRatingBloc
import net.midemex.data.DataManager
import net.midemex.databinding.FragmentRideDetailsBinding
import net.midemex.enums.ClassificatorFormat
import net.midemex.enums.DriverPhoneVisibility
import net.midemex.model.GenericModel
import net.midemex.model.RideDetailModel
import net.midemex.model.RidesModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.service.UserService
import net.midemex.ui.cancel.CancelActivity
import net.midemex.ui.map.MapActivity
import net.midemex.ui.rating.RatingActivity
import net.midemex.ui.rideDetails.RideDetailsActivity
import net.midemex.util.ShapeUtils
import net.midemex.util.Constants
import net.midemex.util.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RideDetailsFragment : Fragment(), OnMapReadyCallback {

    private val TAG = "TAG_RIDE_DETAILS"

    /**
     * Each read calls requireActivity, so touching this before attach or after detach throws
     * IllegalStateException.
     */
    internal val hostActivity: FragmentActivity
        get() = requireActivity()

    /**
     * Filled once in onCreate from the arguments; its cdCorrida and stSituacao key the details
     * request and the cancel screen.
     */
    private lateinit var ride: RidesModel
    /**
     * Gates the whole rating section in setDetails; when false no rating block and no new-rating
     * prompt are changed there.
     */
    private var canRating: Boolean = false
    private lateinit var driverPhoneType: DriverPhoneVisibility
    private lateinit var dataManager: DataManager
    /**
     * Assigned in onCreateView; the network callbacks and setDetails write through it.
     */
    lateinit var binding: FragmentRideDetailsBinding
    /**
     * Set in onMapReady, which also sends the first details request, so setMapData, reached only
     * after a response, finds it assigned.
     */
    private lateinit var map: GoogleMap
    /**
     * Holds only the most recent request; each getRideDetails call overwrites it.
     */
    private var rideCall: Call<GenericResponseEnvelope>? = null

    companion object {
        private const val ARG_RIDE_JSON = "arg_ride_json"
        private const val ARG_CAN_RATING = "arg_can_rating"
        private const val ARG_DRIVER_PHONE_TYPE = "arg_driver_phone_type"

        /**
         * Stores the ride as Gson JSON and the phone visibility by enum name, the form onCreate
         * reads back.
         */
        fun newInstance(ride: RidesModel, canRating: Boolean, driverPhoneType: DriverPhoneVisibility): RideDetailsFragment {
            val fragment = RideDetailsFragment()
            val args = Bundle().apply {
                putString(ARG_RIDE_JSON, Gson().toJson(ride))
                putBoolean(ARG_CAN_RATING, canRating)
                putString(ARG_DRIVER_PHONE_TYPE, driverPhoneType.name)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The summary is rebuilt from its JSON copy, so the fragment works on its own object
            // rather than the caller's instance.
            ride = Gson().fromJson(it.getString(ARG_RIDE_JSON), RidesModel::class.java)
            canRating = it.getBoolean(ARG_CAN_RATING)
            val phoneName = it.getString(ARG_DRIVER_PHONE_TYPE)
            // A missing name falls back to SHOW; a name that is not a DriverPhoneVisibility
            // constant makes valueOf throw IllegalArgumentException.
            driverPhoneType = DriverPhoneVisibility.valueOf(phoneName ?: DriverPhoneVisibility.SHOW.name)
        } ?: error("RideDetailsFragment sem argumentos")

        // Without arguments the error above throws IllegalStateException, so this line is reached
        // only with a valid ride.
        dataManager = (hostActivity.application as MvpApp).dataManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRideDetailsBinding.inflate(inflater, container, false)

        binding.btnCancelRide.setOnClickListener {
            // The result comes back through onActivityResult with REQUEST_CANCEL_CODE, where a
            // confirmed cancel closes the host.
            startActivityForResult(
                Intent(hostActivity, CancelActivity::class.java).apply {
                    putExtra("idRide", ride.cdCorrida)
                },
                Constants.REQUEST_CANCEL_CODE
            )
        }

        // Only SHOW reveals the driver phone row; any other constant hides it for the life of the
        // view.
        binding.ltDriverPhone.visibility = when (driverPhoneType) {
            DriverPhoneVisibility.SHOW -> View.VISIBLE
            else -> View.GONE
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes the layout holds a SupportMapFragment under map_fragment; the map
        // callback arrives later in onMapReady.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment
        mapFragment.getMapAsync(this)
        // The map stays hidden until setMapData receives a non-empty route.
        binding.mapContainer.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()

        val rideActivity = activity as? RideDetailsActivity
        // The toolbar menu is shown only while this fragment is resumed and hidden again in
        // onPause; a host of any other type is ignored.
        rideActivity?.showToolbarMenu(true)
    }

    override fun onPause() {
        super.onPause()

        val rideActivity = activity as? RideDetailsActivity
        rideActivity?.showToolbarMenu(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling on view destruction keeps a late callback from writing into a binding whose
        // views are gone.
        rideCall?.cancel()
    }

    /**
     * Builds the parameter map from the login, config and ride, sends it asynchronously and fills
     * the screen in the callback. It is called from onMapReady, after a rating result and after a
     * successful invoice edit.
     */
    internal fun getRideDetails() {
        val app = hostActivity.application as MvpApp

        val dataManager = app.dataManager
        val configService = app.configService

        val dataLogin = dataManager.loginModel

        // Falls back to a fixed portal address when the link_perfil config is absent.
        var strLink: String = configService.getConfigWithName("link_perfil") ?: "https://portal.cabnet.example"
        val cdCorrida = ride.cdCorrida
        val stSituacao = ride.stSituacao

        val currentLocale = Utils.getCurrentLocale(hostActivity.applicationContext)
        val idioma = currentLocale.language

        val params = mapOf(
            "cdPessoaUsuario" to dataLogin.id,
            "cdPessoaCliente" to dataLogin.pessoaCliente,
            "cdPessoaAutorizado" to dataLogin.pessoaAutorizado,
            "cdTipoOrigem" to 6,
            "cdCorrida" to cdCorrida,
            "cdFilial" to configService.getCdFilial(),
            "dsDNS" to strLink.replace("http://", "").replace("https://", ""),
            "stSituacao" to stSituacao,
            "cdPaisTraducao" to Utils.getCountryCode(idioma),
            "dsUsuario" to dataLogin.email,
        )

        val body = GenericModel().getCorridaDetalhe(params)

        val rideCall = RetrofitGenerator.getBaseInterfaceApi().requestWS(body)
        // Kept so that leaving the screen cancels it; a cancelled call answers onFailure.
        this.rideCall = rideCall
        rideCall.enqueue(object : Callback<GenericResponseEnvelope> {
            override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                Utils.noData(binding.root)
            }

            override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                // A null body (a non-success answer or an empty one) is treated like a failure and
                // shows the no-data state.
                val resp = response.body()
                if (resp != null) {
                    val result = resp.body.rideDetailsResponse.rideDetailsResult
                    setDetails(result!!)
                    Utils.loaded(binding.root)
                } else {
                    Utils.noData(binding.root)
                }
            }
        })
    }

    /**
     * Writes every section of the screen from one details answer, in order: header, passenger,
     * route, driver, invoice, payment, classifiers, ratings, cancel button, downloads and finally
     * the map.
     */
    private fun setDetails(result: RideDetailModel) {
        // Notifica a Activity sobre o idCorrida
        val rideActivity = activity as? RideDetailsActivity
        rideActivity?.setCurrentRideId(result.cdCorrida)

        val idRide = "# ${result.nrCodCorrida} / ${result.dsDataAtual}"
        binding.rideDateInfo.text = idRide
        binding.radioName.text = result.dsEstabelecimentoNome
        binding.textCnpj.text = result.nrEstabelecimentoCNPJ

        val app = hostActivity.application as MvpApp
        val configService = app.configService
        val idioma = configService.getConfigWithName("lingua_padrao") ?: "55"

        // When the lingua_padrao config equals "351" the textCnpj view is hidden; with no config
        // the fallback "55" keeps it visible.
        if (idioma == "351") {
            binding.textCnpj.visibility = View.GONE
        }

        //------------------------------------------------------
        // Passageiro
        binding.passengerPhone.text = result.nrTelefone
        binding.passengerName.text = result.dsNomePassageiro

        //------------------------------------------------------
        // Corrida
        binding.rideInit.text = result.dsEnderecoOrigem
        binding.rideReference.text = result.dsReferenciaOrigem
        binding.rideDestiny.text = result.dsEnderecoDestino
        binding.rideDate.text = result.dsData

        //------------------------------------------------------
        // Motorista
        if (result.dsMotoEmpresa == "N/D") {
            binding.noDriver.visibility = View.VISIBLE
            binding.driverData.visibility = View.GONE
        } else {
            binding.noDriver.visibility = View.GONE
            binding.driverData.visibility = View.VISIBLE
            binding.driverCompany.text = result.dsMotoEmpresa
            binding.driverPrefix.text = result.dsMotoPrefixo
            binding.driverName.text = result.dsMotoNome
            binding.driverPhone.text = result.dsMotoTelefone
            binding.driverCarModel.text = result.dsMotoVeiculoModelo
            binding.driverPlate.text = result.dsMotoVeiculoPlaca

            // The photo is scaled to fit 350x350 pixels, with the profile icon shown while it
            // loads or if none arrives.
            Picasso.get()
                .load(result.dsURLFotoMoto)
                .placeholder(R.drawable.icon_profile2)
                .resize(350, 350)
                .centerInside()
                .into(binding.driverImage)
        }

        //------------------------------------------------------
        // Faturamento
        val invoice = listOf("1", "2", "3", "4").contains(result.cdStatus) && !result.nrDocumentoFaturamento.isNullOrEmpty()
        binding.ltInvoiceData.visibility = if (invoice) View.VISIBLE else View.GONE
        binding.textDocNumber.text = result.nrDocumentoFaturamento
        binding.textName.text = result.dsNomeFaturamento
        // The listener is set every time details load, replacing the previous one, so it always
        // holds the latest result.
        binding.btnEditInvoiceData.setOnClickListener {

            val userService = UserService(dataManager, configService)
            lifecycleScope.launch {
                // cdFormaPagamento must parse as an Int or toInt throws; a successful edit repeats
                // the request, and any non-empty message is shown as a toast either way.
                userService.dialogConfirmInvoiceData(hostActivity, result.cdFormaPagamento.toInt()) {
                    if (it.success) getRideDetails()
                    if (!it.message.isNullOrEmpty()) {
                        Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }

        //------------------------------------------------------
        // Financeiro
        binding.paymentForm.text = result.dsFormaPagamento
        binding.paymentValue.text = result.vlCorrida

        //------------------------------------------------------
        // Classificadores

        for (i in 1..5) {
            // Stays empty when the main value is empty, so an extra row in that case is labelled
            // just " extra:".
            var label = ""
            val classificador = getFieldValue(result, "dsClassificador$i")
            val tipoCampo = getFieldValue(result, "cdTipoCampoFormato$i")

            // -----------------------
            if (classificador.isNotEmpty()) {

                label = getFieldValue(result, "dsClassificador${i}L")

                setClassificador("classificador$i", true, "")
                setClassificador("classificador${i}Campo", false, "$label:")

                // Address values carry coordinates after a marker: "Main St (latlng:-23.5,-46.6)"
                // shows "Main St " and opens the map at -23.5, -46.6.
                if (tipoCampo == ClassificatorFormat.ADDRESS.type.toString()) {
                    val p = classificador.indexOf("(latlng:")
                    // When the marker is absent, the address is shown as it is, with no map link.
                    if (p > -1) {
                        val latLng = classificador.substring(p)
                        val classificadorStr = classificador.take(p)

                        setClassificador("classificador${i}Valor", false, classificadorStr)

                        setClickEvent("classificador${i}Valor") {
                            // Latitude runs from after the first colon to the first comma,
                            // longitude from after that comma to the character before the closing
                            // parenthesis.
                            val lat = latLng.substring(latLng.indexOf(":") + 1, latLng.indexOf(","))
                            val lng = latLng.substring(latLng.indexOf(",") + 1, latLng.length - 1)
                            openMap(lat, lng)
                        }

                        setLinkStyle("classificador${i}Valor")
                    } else {
                        setClassificador("classificador${i}Valor", false, classificador)
                    }

                } else if (tipoCampo == ClassificatorFormat.PHONE.type.toString()) {
                    // "Desk (tel:5511999)" shows just "5511999"; without the "(tel:" marker the
                    // value view's text is left unchanged.
                    val begin = "(tel:"
                    val p = classificador.indexOf(begin)
                    if (p > -1) {
                        val phone = classificador.substring(p + begin.length, classificador.length - 1)

                        setClassificador("classificador${i}Valor", false, phone)
                    }

                } else {
                    setClassificador("classificador${i}Valor", false, classificador)
                }
            }

            // -----------------------
            // EXTRA
            val classificadorExtra = getFieldValue(
                result,
                "dsClassificador${i}E"
            )
            // The extra row is independent of the main one and appears whenever its own field is
            // non-empty.
            if (classificadorExtra.isNotEmpty()) {
                setClassificador("classificador${i}Extra", true, "")
                setClassificador("classificador${i}CampoExtra", false, "$label extra:")
                setClassificador("classificador${i}ValorExtra", false, classificadorExtra)
            }
        }

        //------------------------------------------------------
        // Avaliações
        var hasNewRating = false
        // A rating counts only when its number is present and not "0"; each such one fills its
        // block, and the new-rating prompt shows only when none did.
        if (canRating) {
            if (!result.nrAvaliacao.isNullOrEmpty() && result.nrAvaliacao != "0") {
                setRatingBlocData(result, binding.blocRatingC, hostActivity.getString(R.string.race_rating), "C")
                hasNewRating = true
            }
            if (!result.nrAvaliacaoM.isNullOrEmpty() && result.nrAvaliacaoM != "0") {
                setRatingBlocData(result, binding.blocRatingM, hostActivity.getString(R.string.driver_rating), "M")
                hasNewRating = true
            }
            if (!result.nrAvaliacaoV.isNullOrEmpty() && result.nrAvaliacaoV != "0") {
                setRatingBlocData(result, binding.blocRatingV, hostActivity.getString(R.string.vehicle_rating), "V")
                hasNewRating = true
            }
            binding.newRating.visibility = if (hasNewRating) View.GONE else View.VISIBLE
        }
        binding.buttonNewRating.setOnClickListener { _ ->
            val intent = Intent(hostActivity, RatingActivity::class.java)
            // cdCorrida must parse as an Int, and the whole result is passed to the rating screen
            // along with it.
            intent.putExtra("idRide", result.cdCorrida.toInt())
            intent.putExtra("objectDetails", result)
            startActivityForResult(intent, Constants.REQUEST_RATING_CODE)
        }

        //------------------------------------------------------
        if (result.stCancela != "1") {
            binding.btnCancelRide.visibility = View.GONE
        }

        //------------------------------------------------------
        // Download
        if (result.cdStatus == "5" && !result.cdsTipoArquivoDisponivel.isNullOrEmpty()) {
            val cdsTipoArquivoDisponivelList = result.cdsTipoArquivoDisponivel.split(",")
            val rideActivity = activity as? RideDetailsActivity
            if (rideActivity != null) {
                if (cdsTipoArquivoDisponivelList.contains("1")) {
                    rideActivity.showDownloadItem(1)
                }
                if (cdsTipoArquivoDisponivelList.contains("2")) {
                    rideActivity.showDownloadItem(2)
                }

                // The string is non-empty here, so the split yields at least one entry and the
                // menu is shown whenever this line is reached.
                if (cdsTipoArquivoDisponivelList.size > 0) {
                    rideActivity.showToolbarMenu(true)
                }
            }
        }

        //------------------------------------------------------
        // Mapa
        setMapData(result.dsTrajetoLatLng)
    }

    /**
     * Each "|" separated entry is split on ";" and its second and third parts become latitude and
     * longitude, so "a;-23.5;-46.6|b;-23.6;-46.7" gives two points; an entry with fewer parts or
     * non-numeric values throws.
     */
    fun setMapData(dsTrajetoLatLng: String?) {
        // trajeto carregado
        if (!dsTrajetoLatLng.isNullOrEmpty()) {

            // mostra o container
            binding.mapContainer.visibility = View.VISIBLE

            // Only one route is ever built, but the drawing loop below works over a list of
            // routes.
            val routes = ArrayList<ArrayList<LatLng>>()
            val route = dsTrajetoLatLng.split("|")

            val points = ArrayList<LatLng>()
            for (key in route) {
                val latLng = key.split(";")
                points.add(LatLng(latLng[1].toDouble(), latLng[2].toDouble()))
            }
            routes.add(points)

            // marcadores de destino (quadrado) e origem (círculo)
            val radius = Utils.convertDpToPixel(18f, requireActivity())
            val color = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            val strokeColor = ContextCompat.getColor(requireContext(), R.color.textPrimaryColor)
            val strokeWidth = Utils.convertDpToPixel(4f, requireActivity())

            val bmD = ShapeUtils.createNestedSquareBitmap(radius, color, strokeColor, strokeWidth)

            val radiusO = Utils.convertDpToPixel(18f, requireActivity())
            val colorO = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            val strokeColorO = ContextCompat.getColor(requireContext(), R.color.textPrimaryColor)
            val strokeWidthO = Utils.convertDpToPixel(4f, requireActivity())

            val bmO = ShapeUtils.createNestedCircleBitmap(radiusO, colorO, strokeColorO, strokeWidthO)

            // The first point gets the circle marker and the last the square one; with a single
            // point both sit at the same spot.
            map.addMarker(
                MarkerOptions()
                    .position(points[0])
                    .icon(BitmapDescriptorFactory.fromBitmap(bmO))
                    .anchor(0.5f, 0.5f)
            )
            map.addMarker(
                MarkerOptions()
                    .position(points[points.lastIndex])
                    .icon(BitmapDescriptorFactory.fromBitmap(bmD))
                    .anchor(0.5f, 0.5f)
            )
            // desenha trajeto
            val builder = LatLngBounds.Builder()
            for (path in routes) {
                map.addPolyline(
                    PolylineOptions()
                        .width(13f)
                        .addAll(path)
                        .color(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                )

                // Every point of every route is added, so the bounds enclose the whole drawn path.
                for (latLng in path) {
                    builder.include(latLng)
                }
            }

            // centraliza mapa depois de desenhar
            val bounds = builder.build()
            try {
                // The 120 pixel padding keeps markers off the edges. newLatLngBounds with padding
                // throws while the map has no size yet, which can happen because the container was
                // made visible just above.
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120))
            } catch (e: Exception) {
                // On that failure the whole method runs again one second later on the main thread,
                // by then usually after layout.
                Handler(Looper.getMainLooper()).postDelayed({ setMapData(dsTrajetoLatLng) }, 1000)
            }
        }
    }

    /**
     * Fills one rating block, picking fields through the type letter: "V" and "M" select their own
     * fields and any other letter, such as "C", the base ones.
     */
    private fun setRatingBlocData(result: RideDetailModel, bloc: ComponentRatingBloc, title: String, type: String) {
        bloc.visibility = View.VISIBLE

        // Preenche os dados do bloco
        bloc.findViewById<TextView>(R.id.titleBloc).text = title
        bloc.findViewById<TextView>(R.id.noteBloc).text = getDsTipoAvaliacaoNivel(result, type)
        bloc.findViewById<TextView>(R.id.answerBloc).text = getDsAvaliacaoResposta(result, type)
        bloc.findViewById<TextView>(R.id.commentBloc).text = getDsAvaliacao(result, type)
        bloc.findViewById<TextView>(R.id.questionBloc).text = getDsPergunta(result, type)

        // Configura o botão de reavaliação
        if (result.stPermiteReavaliacao == "1") {
            bloc.findViewById<Button>(R.id.buttonBloc).visibility = View.VISIBLE
            if (result.stAvaliaCorrida != "1") {
                bloc.findViewById<Button>(R.id.buttonBloc).visibility = View.GONE
            }
        } else {
            bloc.findViewById<Button>(R.id.buttonBloc).visibility = View.GONE
        }

        // Atualiza as estrelas
        val rating = getNrAvaliacao(result, type)
        updateStars(bloc,  rating)

        // Configura o clique do botão
        bloc.findViewById<Button>(R.id.buttonBloc).setOnClickListener {
            val idRide = result.cdCorrida.toInt()
            val intent = Intent(hostActivity, RatingActivity::class.java)
            intent.putExtra("idRide", idRide)
            startActivityForResult(intent, Constants.REQUEST_RATING_CODE)
        }
    }

    /**
     * Lights the first note stars: a note of 3 tints stars 1 to 3 with starColor and 4 and 5 with
     * starColorDisabled; 0 or less lights none, 5 or more lights all.
     */
    private fun updateStars(bloc: View, note: Int) {
        val ratingStarButtons = listOf<ImageButton>(
            bloc.findViewById<ImageButton>(R.id.ratingStart1),
            bloc.findViewById<ImageButton>(R.id.ratingStart2),
            bloc.findViewById<ImageButton>(R.id.ratingStart3),
            bloc.findViewById<ImageButton>(R.id.ratingStart4),
            bloc.findViewById<ImageButton>(R.id.ratingStart5),
        )

        ratingStarButtons.forEachIndexed { index, imageButton ->
            if (index < note) {
                imageButton.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(
                    bloc.context, R.color.starColor
                ))
            } else {
                imageButton.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(
                    bloc.context, R.color.starColorDisabled
                ))
            }
        }
    }

    /**
     * This getter and the three text getters below map a null field to an empty string, so the
     * views never receive null.
     */
    private fun getDsTipoAvaliacaoNivel(result: RideDetailModel, type: String): String {
        return when (type) {
            "V" -> result.dsTipoAvaliacaoNivelV ?: ""
            "M" -> result.dsTipoAvaliacaoNivelM ?: ""
            else -> result.dsTipoAvaliacaoNivel ?: ""
        }
    }

    private fun getDsAvaliacaoResposta(result: RideDetailModel, type: String): String {
        return when (type) {
            "V" -> result.dsAvaliacaoRespostaV ?: ""
            "M" -> result.dsAvaliacaoRespostaM ?: ""
            else -> result.dsAvaliacaoResposta ?: ""
        }
    }

    private fun getDsAvaliacao(result: RideDetailModel, type: String): String {
        return when (type) {
            "V" -> result.dsAvaliacaoV ?: ""
            "M" -> result.dsAvaliacaoM ?: ""
            else -> result.dsAvaliacao ?: ""
        }
    }

    private fun getDsPergunta(result: RideDetailModel, type: String): String {
        return when (type) {
            "V" -> result.dsPerguntaV ?: ""
            "M" -> result.dsPerguntaM ?: ""
            else -> result.dsPergunta ?: ""
        }
    }

    private fun getNrAvaliacao(result: RideDetailModel, type: String): Int {
        return when (type) {
            "V" -> result.nrAvaliacaoV?.toInt() ?: 0
            "M" -> result.nrAvaliacaoM?.toInt() ?: 0
            else -> result.nrAvaliacao?.toInt() ?: 0
        }
    }

    // Lê por reflexão os campos numerados do modelo (ex.: dsClassificador1)
    private fun getFieldValue(obj: Any, fieldName: String): String {
        // A name not declared on the model's own class throws NoSuchFieldException, which is not
        // caught here; a null value becomes "".
        val field = obj.javaClass.getDeclaredField(fieldName)
        field.isAccessible = true
        return field.get(obj)?.toString() ?: ""
    }

    /**
     * With setVisible true the view is looked up as a LinearLayout and shown and text is ignored;
     * otherwise it is looked up as a TextView and given text. A view that cannot be found is
     * skipped.
     */
    private fun setClassificador(field: String, setVisible: Boolean, text: String) {
        val id = getItemId(field)

        if (setVisible) {
            // The lookup goes through the activity, so it searches the whole window and relies on
            // this fragment's views being attached there.
            hostActivity.findViewById<LinearLayout?>(id)?.let { view -> view.visibility = View.VISIBLE }
        } else {
            hostActivity.findViewById<TextView?>(id)?.let { view -> view.text = text }
        }
    }

    private fun setClickEvent(field: String, onClick: View.OnClickListener) {
        hostActivity.findViewById<TextView?>(getItemId(field))?.setOnClickListener(onClick)
    }

    private fun setLinkStyle(field: String) {
        hostActivity.findViewById<TextView?>(getItemId(field))?.apply {
            setTextColor(ContextCompat.getColor(hostActivity, R.color.linkColor))
            // OR-ing the underline flag keeps the paint flags already set on the view.
            paintFlags = paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
        }
    }

    private fun getItemId(label: String): Int {
        // Resolves an id from its name at runtime; Resources.getIdentifier returns 0 when no such
        // id exists.
        return hostActivity.resources.getIdentifier(label, "id", hostActivity.packageName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A confirmed cancel marks the host's result with updateMenu and closes it; a rating
        // result instead reloads the details in place.
        if (requestCode == Constants.REQUEST_CANCEL_CODE && resultCode == Constants.RESULT_CANCEL_CODE) {
            val returnIntent = Intent().apply { putExtra("updateMenu", true) }
            hostActivity.setResult(Constants.RESULT_SCHEDULED_CODE, returnIntent)
            hostActivity.finish()
        } else if (requestCode == Constants.REQUEST_RATING_CODE && resultCode == Constants.RESULT_RATING_CODE) {
            // The loading state is set on the main thread before the new request is queued.
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    Utils.loading(binding.root)
                }
                getRideDetails()
            }
        }
    }

    private fun openMap(lat: String, lng: String) {
        try {
            val mapIntent = Intent(hostActivity, MapActivity::class.java).apply {
                putExtra("lat", lat.toDouble())
                putExtra("lng", lng.toDouble())
            }
            startActivity(mapIntent)
        } catch (e: Exception) {
            Toast.makeText(hostActivity, R.string.map_coord_error, Toast.LENGTH_LONG).show()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Storing the map before the first request is what lets setMapData, reached only through a
        // response, draw on it.
        map = googleMap

        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                Utils.loading(binding.root)
            }
            getRideDetails()
        }
    }
}
