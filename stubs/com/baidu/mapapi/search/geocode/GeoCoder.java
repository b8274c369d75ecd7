// Map SDK stand-in: the nearest place within the radius, or none.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.PlaceTable;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Searches the fixed PlaceTable instead of the map service, and accepts a place exactly at the
     * radius.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = null;
        double nearest = option.radius;
        for (PlaceTable.Place place : PlaceTable.PLACES) {
            double distance = PlaceTable.distance(option.location, place.point);
            if (distance <= nearest) {
                nearest = distance;
                result = new ReverseGeoCodeResult(place, option.location);
            }
        }
        ReverseGeoCodeResult answer = result;
        PlaceTable.answer(() -> listener.onGetReverseGeoCodeResult(answer));
        return true;
    }

    public void destroy() {
    }
}
