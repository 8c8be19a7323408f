package net.midemex.helpers;

import android.content.Context;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.CancellationSignal;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.midemex.MvpApp;
import net.midemex.R;
import net.midemex.model.AddressModel;
import net.midemex.model.GenericModel;
import net.midemex.network.RetrofitGenerator;
import net.midemex.ui.main.MainActivity;

/**
 * Holds the pickup and destination of the main screen and shows them on the Google map. Their
 * text comes from the address screens and the backend geocoder (GetGeocode), the route from
 * GetGPD, so every step works while the map is not ready; map calls wait for mMap.
 */
public class MapHelper implements OnMapReadyCallback {

    public final String DEBUG_TAG = "TAG_MAP_HELPER";

    public final MainActivity mActivity;

    /**
     * Null until onMapReady; where Google Play services is missing it stays null.
     */
    public GoogleMap mMap;

    /**
     * Must not be null: the marker, zoom and camera code read its fields without checks.
     */
    private AddressModel initAddressModel;
    private AddressModel destinationAddressModel;

    public int geoCodeRequestCount = 0;

    /**
     * Set when a reply must replace the address text even for sources that keep their own.
     */
    public boolean updateAddress = false;

    /**
     * Runs once after the next usable geocode reply, then GeocodeResponseCallback clears it.
     */
    public Function0<Unit> locationByWsCallback = () -> Unit.INSTANCE;

    public AlertDialog alertGeoCodeError;

    public boolean noDriverPosition = false;

    /**
     * Kept even while the map is missing, so zoomRoutePath can still frame the last route once the
     * map is ready.
     */
    private final List<LatLng> routePath = new ArrayList<>();
    private Polyline routeLine;
    private Marker initMarker;
    private Marker destinationMarker;

    /**
     * A gesture moved the map, so the pin under the centre marker is the address being picked.
     */
    private boolean movedByUser = false;

    public MapHelper(MainActivity activity, AddressModel initAddressModel, AddressModel destinationAddressModel) {
        this.mActivity = activity;
        this.initAddressModel = initAddressModel;
        this.destinationAddressModel = destinationAddressModel;
    }

    public AddressModel getInitAddressModel() {
        return initAddressModel;
    }

    /**
     * Both markers are redrawn. Later map drags update the new object, not the old one.
     */
    public void setInitAddressModel(AddressModel initAddressModel) {
        this.initAddressModel = initAddressModel;
        showAddressMarkers();
    }

    public AddressModel getDestinationAddressModel() {
        return destinationAddressModel;
    }

    public void setDestinationAddressModel(AddressModel destinationAddressModel) {
        this.destinationAddressModel = destinationAddressModel;
        showAddressMarkers();
    }

    /**
     * Asks the backend for the address at the model's coordinates (or for its text when it has
     * none); the reply fills the model through GeocodeResponseCallback.
     */
    public void getLocationByWs(AddressModel address) {
        // Null coordinates are sent as empty strings rather than the text "null".
        String lat = address.lat == null ? "" : String.valueOf(address.lat);
        String lng = address.lng == null ? "" : String.valueOf(address.lng);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("nrLatitude", lat);
        params.put("nrLongitude", lng);
        // The street field falls back to the full address when place is null or empty.
        params.put("dsLogradouro", address.place == null || address.place.isEmpty() ? address.completeAddress : address.place);
        params.put("nrNumero", address.number);
        params.put("cdFilial", ((MvpApp) mActivity.getApplication()).configService.getCdFilial());
        params.put("cdTipoOrigem", "6");
        new LocationByWsRequest(new GenericModel().getGeocode(params), this, address, mActivity, lat, lng).send();
    }

    /**
     * Asks the backend for the road path between two points; the reply is drawn while the ride is
     * followed (step 3) and gives the estimated time.
     */
    public void getRoute(LatLng from, LatLng to, boolean zoom) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("nrLatOrigem", from.latitude);
        params.put("nrLngOrigem", from.longitude);
        params.put("nrLatDestino", to.latitude);
        params.put("nrLngDestino", to.longitude);
        params.put("cdFilial", ((MvpApp) mActivity.getApplication()).configService.getCdFilial());
        RetrofitGenerator.getRepoInterfaceApi(10).requestWsRepositorio(new GenericModel().getGPD(params))
                .enqueue(new RouteResponseCallback(this, to, zoom));
    }

    /**
     * Only the message depends on type: "destiny" gets the destination text, anything else the
     * origin text. The dialog is only built here; the caller shows it.
     */
    public AlertDialog showGeoCodeErrorDialog(int status, String type) {
        int message = "destiny".equals(type) ? R.string.geocode_error_destination : R.string.geocode_error_origin;
        return new AlertDialog.Builder(mActivity)
                .setTitle(R.string.attention)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    /**
     * The parts are joined in order into one path. Any earlier line is removed first, so at most
     * one route is drawn.
     */
    public void setRoutePath(List<List<LatLng>> routePoints, boolean zoom) {
        routePath.clear();
        for (List<LatLng> part : routePoints) {
            routePath.addAll(part);
        }
        if (mMap == null) return;
        if (routeLine != null) routeLine.remove();
        routeLine = mMap.addPolyline(new PolylineOptions().addAll(routePath).width(10f).color(Color.BLACK));
        if (zoom) zoomRoutePath();
    }

    /**
     * The stored path is cleared too, so a later zoom frames only the addresses.
     */
    public void removeRoute() {
        routePath.clear();
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
    }

    /**
     * Frames the pickup, the destination and the drawn path.
     */
    public void zoomRoutePath() {
        // Only addresses that are set and have both coordinates count. At least two points are
        // needed, because build() throws with none and one point gives no area. For example, a set
        // pickup with no destination and no route is 1 point, so the camera stays.
        if (mMap == null) return;
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        int points = 0;
        for (AddressModel address : new AddressModel[]{initAddressModel, destinationAddressModel}) {
            if (Boolean.TRUE.equals(address.isSet) && address.lat != null && address.lng != null) {
                bounds.include(new LatLng(address.lat, address.lng));
                points++;
            }
        }
        for (LatLng point : routePath) {
            bounds.include(point);
            points++;
        }
        if (points > 1) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 120));
        }
    }

    public void moveCamera(double lat, double lng) {
        if (mMap == null) return;
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16.5f));
    }

    /**
     * The centre marker shows which address a map move picks: the pickup's pin, or the
     * destination's while that one is chosen on the map.
     */
    public void updateCenterMarker() {
        // Every step other than "mapDestination" shows the pickup pin.
        boolean destination = "mapDestination".equals(mActivity.getCurrentStep());
        new CenterMarkerImageUpdate(this, destination ? R.drawable.icon_address_end : R.drawable.icon_address_start_1).update();
    }

    public void showAddressMarkers() {
        // Both setters call this, so it must work before the map exists. Old markers go first,
        // leaving at most one per address.
        if (mMap == null) return;
        if (initMarker != null) initMarker.remove();
        if (destinationMarker != null) destinationMarker.remove();
        initMarker = addMarker(initAddressModel);
        destinationMarker = addMarker(destinationAddressModel);
    }

    private Marker addMarker(AddressModel address) {
        // isSet must be TRUE and both coordinates present. A null isSet counts as unset.
        if (!Boolean.TRUE.equals(address.isSet) || address.lat == null || address.lng == null) return null;
        return mMap.addMarker(new MarkerOptions().position(new LatLng(address.lat, address.lng)).title(address.completeAddress));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Only gestures count as picking. Moves made by moveCamera or animateCamera leave
        // movedByUser false, and onCameraIdle then ignores them.
        mMap.setOnCameraMoveStartedListener(reason -> {
            movedByUser = reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE;
            if (movedByUser && "1".equals(mActivity.getCurrentStep())) {
                // While the user drags in step 1, the pickup is marked loading and pushed, so it
                // shows as pending until the camera is idle.
                initAddressModel.loading = true;
                new AddressPositionUpdate(this).update();
            }
        });
        mMap.setOnCameraIdleListener(this::onCameraIdle);
        // The camera starts at the pickup, or else at the last stored position. With neither, it
        // stays where the map put it.
        AddressModel start = initAddressModel;
        Double lastLat = mActivity.getDataManager().getLastLat();
        Double lastLng = mActivity.getDataManager().getLastLng();
        if (start.lat != null && start.lng != null) {
            moveCamera(start.lat, start.lng);
        } else if (lastLat != null && lastLng != null) {
            moveCamera(lastLat, lastLng);
        }
        // Drawn here because showAddressMarkers returned early while mMap was null.
        showAddressMarkers();
        updateCenterMarker();
    }

    /**
     * After a gesture, the address under the centre marker is geocoded: the pickup in step 1, the
     * destination in the "mapDestination" step.
     */
    private void onCameraIdle() {
        if (!movedByUser) return;
        // Cleared before the pick, so the idle after a later programmatic move is not taken as
        // one.
        movedByUser = false;
        LatLng target = mMap.getCameraPosition().target;
        String step = mActivity.getCurrentStep();
        AddressModel address;
        if ("1".equals(step)) {
            address = initAddressModel;
        } else if ("mapDestination".equals(step)) {
            address = destinationAddressModel;
        } else {
            // In any other step a drag picks nothing.
            return;
        }
        pickAt(address, target.latitude, target.longitude);
    }

    private void pickAt(AddressModel address, double lat, double lng) {
        address.lat = lat;
        address.lng = lng;
        address.source = "M";
        // Loading ends once coordinates are known. The address text follows from the geocode
        // reply.
        address.loading = false;
        if (address == initAddressModel) {
            // Only the pickup is stored as the last position, which onMapReady uses for the camera
            // when the pickup has no coordinates.
            mActivity.getDataManager().setLastLat(lat);
            mActivity.getDataManager().setLastLng(lng);
            new AddressPositionUpdate(this).update();
        }
        getLocationByWs(address);
    }

    /**
     * Takes one fix of the device, as LocationService does, and makes it the pickup of step 1 as
     * a drag would. On opening, a pickup the user has chosen by the time it comes is kept.
     */
    public void pickDevicePosition(boolean onOpen) {
        LocationManager manager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            // The null signal means the request cannot be cancelled. The callback runs on the main
            // thread.
            LocationManagerCompat.getCurrentLocation(manager, provider, (CancellationSignal) null, ContextCompat.getMainExecutor(mActivity), location -> {
                // The fix is dropped if the user has left step 1 while waiting.
                if (location == null || !"1".equals(mActivity.getCurrentStep())) return;
                if (onOpen && Boolean.TRUE.equals(initAddressModel.isSet)) return;
                // The camera moves before the pick. This is not a gesture, so its idle does not
                // pick a second time.
                moveCamera(location.getLatitude(), location.getLongitude());
                pickAt(initAddressModel, location.getLatitude(), location.getLongitude());
            });
        } catch (SecurityException e) {
            // Without the location permission the pickup is only set by hand.
            Log.w(DEBUG_TAG, String.valueOf(e.getMessage()));
        }
    }
}
