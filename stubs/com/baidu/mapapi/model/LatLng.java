// Map SDK stand-in.
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;
    public final double latitudeE6;
    public final double longitudeE6;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        latitudeE6 = latitude * 1e6;
        longitudeE6 = longitude * 1e6;
    }
}
