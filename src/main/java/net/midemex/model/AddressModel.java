/*
 * Holds one address and its coordinates for display and distance sorting. The address is filled
 * either from an Android Address or from a GeocodeModel. Both setters build completeAddress from
 * place and number, then derive completeInfo through checkCompleteInfo once neighborhood, city and
 * state are in place. lat and lng come from setLatLng, and calcDistance reads them, falling back
 * to zero until they are set. toJson emits only a subset of the fields.
 */
package net.midemex.model;

import android.location.Address;
import android.location.Location;

import java.io.Serializable;

import net.midemex.adapter.AddressType;

public class AddressModel implements Serializable {

    /**
     * Java serialization skips this field, so only the lat and lng copies survive serialization.
     */
    public transient Location latLng;
    public Double lat;
    public Double lng;
    public Boolean loading;
    /**
     * The chained assignment starts both isSet and loading as false.
     */
    public Boolean isSet = loading = false;
    public String type;
    public String place = "";
    public String completeAddress = "";
    public String completeInfo;
    public String number = "";
    public String neighborhood = "";
    public String city = "";
    public String state = "";
    public String stateCod = "";
    public String zipCode = "";
    public String country = "";
    public String countryCod = "";
    public String formatedAddress = "";
    public String reference = "";

    public AddressType addressType = AddressType.NEAR;
    public String source = "M";
    public String nickname = "";
    public String referenceId = "";
    public float distance = 0;

    public String message;
    public String favorite;
    public int id;

    public AddressModel(String type) {
        super();
        this.type = type;
    }

    /**
     * Keeps the Location and its latitude and longitude together, so calcDistance and toJson can
     * use the boxed copies.
     */
    public void setLatLng(Location latLng) {
        this.lat = latLng.getLatitude();
        this.lng = latLng.getLongitude();
        this.latLng = latLng;
    }

    public void setAddress(Address address, String source) {
        this.place = address.getThoroughfare() != null ? address.getThoroughfare() : "";
        this.number = address.getFeatureName() != null ? address.getFeatureName() : "";

        // For example, place "Main St" with number "12" gives "Main St, 12", and an empty number
        // leaves just "Main St".
        this.completeAddress = this.place;
        this.completeAddress += (this.number.equals("")) ? "" : ", " + this.number;
        this.neighborhood = address.getSubLocality();
        this.city = address.getSubAdminArea();
        this.state = address.getAdminArea();
        // This must run after neighborhood, city and state are assigned, because it reads those
        // fields.
        this.completeInfo = this.checkCompleteInfo();
        this.zipCode = address.getPostalCode();
        this.isSet = true;
        this.source = source;
    }

    public void setAddress(GeocodeModel geocode, String source) {
        // When a name is present, place becomes "Name - Street", otherwise just the street, which
        // may be null.
        this.place = geocode.dsNome == null ? geocode.dsLogradouro : geocode.dsNome + " - " + geocode.dsLogradouro;
        this.number = geocode.nrNumero;


        this.completeAddress = this.place == null ? "" : this.place;
        this.completeAddress += (this.number == null || this.number.equals("")) ? "" : ", " + this.number;
        this.neighborhood = geocode.dsBairro;
        this.city = geocode.dsCidade;
        // The state is cleared, so completeInfo leaves it out for geocoded addresses.
        this.state = "";
        this.completeInfo = this.checkCompleteInfo();
        this.zipCode = geocode.nrCEP;
        this.favorite = "0";
        this.reference = "";
        this.nickname = "";
        // Counts as set only with a non-empty street other than "Unnamed Road". The null check on
        // geocode comes after fields were already read from it.
        this.isSet = geocode != null && geocode.dsLogradouro != null && !geocode.dsLogradouro.equals("") && !geocode.dsLogradouro.equals("Unnamed Road");
        this.source = source;
    }

    /**
     * Joins the non-empty parts with separators only between them. For example, "Centro", "Lima"
     * and "SP" give "Centro - Lima, SP"; without a neighborhood the result is "Lima, SP"; with
     * only a state it is "SP".
     */
    public String checkCompleteInfo() {
        String ret = "";
        if (this.neighborhood != null && !this.neighborhood.equals("")) {
            ret = this.neighborhood;
        }

        if (this.city != null && !this.city.equals("")) {
            ret += (ret.equals("")) ? "" : " - ";
            ret += this.city;
        }

        if (this.state != null && !this.state.equals("")) {
            ret += (ret.equals("")) ? "" : ", ";
            ret += this.state;
        }

        return ret;
    }

    public String toJson() {
        String json = "";
        json += "{\"place\": \"" + this.place + "\", ";
        json += "\"completeAddress\": \"" + this.completeAddress + "\", ";
        json += "\"number\": \"" + this.number + "\", ";
        // The coordinates are written as quoted strings, and a null Double prints as "null".
        json += "\"lat\": \"" + this.lat + "\", ";
        json += "\"zipCode\": \"" + this.zipCode + "\", ";
        json += "\"lng\": \"" + this.lng + "\"}";
        return json;
    }

    /**
     * Stores the distance from the given point to this address, in meters as Location.distanceTo
     * reports it, or zero when no coordinates are set.
     */
    public void calcDistance(double lastlat, double lastlng) {

        if((lat != null) && (lng != null)){
            Location valA = new Location("");
            valA.setLatitude(lastlat);
            valA.setLongitude(lastlng);
            Location valB = new Location("");
            valB.setLatitude(lat);
            valB.setLongitude(lng);
            this.distance = valA.distanceTo(valB);
        } else {
            this.distance = 0;
        }


    }
}
