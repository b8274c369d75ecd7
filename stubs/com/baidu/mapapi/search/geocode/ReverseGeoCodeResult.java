// Map SDK stand-in.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.PlaceTable;

public class ReverseGeoCodeResult {
    private final PlaceTable.Place place;
    private final LatLng location;

    ReverseGeoCodeResult(PlaceTable.Place place, LatLng location) {
        this.place = place;
        this.location = location;
    }

    public String getAddress() {
        return place.address;
    }

    public String getSematicDescription() {
        return place.name + "附近";
    }

    public LatLng getLocation() {
        return location;
    }

    /**
     * Only the city is filled here; the real component also carries province, district and street.
     */
    public AddressComponent getAddressDetail() {
        return new AddressComponent(place.city);
    }

    public static class AddressComponent {
        public final String city;

        AddressComponent(String city) {
            this.city = city;
        }
    }
}
