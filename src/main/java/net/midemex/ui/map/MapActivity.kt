/*
 * Shows one coordinate from the launching intent on a Google map, marked and printed as text.
 * onCreate stores the point and only then asks the map fragment for its map. onMapReady reads that
 * stored point, so the point must be set before getMapAsync is called. The up arrow just closes
 * the screen.
 */
package net.midemex.ui.map

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import net.midemex.R
import net.midemex.databinding.ActivityMapBinding

/**
 * Shows one point of a ride ("lat", "lng") on the map, for viewing only.
 */
class MapActivity : AppCompatActivity(), OnMapReadyCallback {

    lateinit var binding: ActivityMapBinding
    private lateinit var point: LatLng

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.ride_map)
        }

        // A missing "lat" or "lng" extra reads as 0.0, so an intent without extras shows 0.0, 0.0.
        point = LatLng(intent.getDoubleExtra("lat", 0.0), intent.getDoubleExtra("lng", 0.0))
        binding.textCoordinates.text = getString(R.string.coordinates, point.latitude, point.longitude)
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.addMarker(MarkerOptions().position(point))
        // Centres on the marker at zoom 16, jumping there without animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16f))
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
