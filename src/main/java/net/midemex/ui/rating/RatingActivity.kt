package net.midemex.ui.rating

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.squareup.picasso.Picasso

import net.midemex.MvpApp
import net.midemex.R
import net.midemex.databinding.ActivityRatingBinding
import net.midemex.model.RideDetailModel
import net.midemex.network.RetrofitGenerator

/**
 * Rates a ride ("idRide", optionally its details as "objectDetails"); RatingPresenter drives the
 * stars and options through binding and answers 19 once the rating is stored.
 */
class RatingActivity : AppCompatActivity(), RatingMvpView {

    lateinit var binding: ActivityRatingBinding
    private lateinit var presenter: RatingPresenter<RatingMvpView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRatingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.btnCancel.setOnClickListener { finish() }

        val app = application as MvpApp
        presenter = RatingPresenter(app.dataManager, app.configService)
        presenter.onAttach(this)

        val idRide = intent.getIntExtra("idRide", 0)
        // as? turns a missing or differently typed extra into null, and the details are then
        // fetched by idRide.
        val objectDetails = intent.getSerializableExtra("objectDetails") as? RideDetailModel

        // The presenter reads RetrofitGenerator.baseInterfaceApi as a field, which stays null
        // until the getter has built it once.
        RetrofitGenerator.getBaseInterfaceApi()
        // Runs whether or not objectDetails is null. Only the driver card depends on having it.
        presenter.getRatingOptions(this, idRide, objectDetails)
        if (objectDetails != null) setDriverInfo(objectDetails) else presenter.getRideDetails(idRide)
    }

    fun setDriverInfo(details: RideDetailModel) {
        binding.driverName.text = details.dsMotoNome
        // An empty model or plate is skipped, so no stray " - " appears. With neither, the line is
        // empty.
        binding.driverCarInfo.text = listOf(details.dsMotoVeiculoModelo, details.dsMotoVeiculoPlaca)
            .filter { !it.isNullOrEmpty() }.joinToString(" - ")
        if (!details.dsURLFotoMoto.isNullOrEmpty()) {
            // Without a URL the image keeps what the layout gives it. The placeholder shows only
            // while loading.
            Picasso.get().load(details.dsURLFotoMoto).placeholder(R.drawable.icon_profile2).into(binding.ratingImage)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
