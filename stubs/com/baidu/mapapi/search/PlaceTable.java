// Stand-in for the map company's servers: its places (GCJ-02); answers come later, on the main thread.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PlaceTable {
    public static final List<Place> PLACES = List.of(
            new Place("天安门", "北京市东城区长安街", "北京", 39.908722, 116.397499),
            new Place("故宫博物院", "北京市东城区景山前街4号", "北京", 39.916345, 116.397155),
            new Place("北京站", "北京市东城区毛家湾胡同甲13号", "北京", 39.902798, 116.427070),
            new Place("东方明珠", "上海市浦东新区世纪大道1号", "上海", 31.239703, 121.499763),
            new Place("上海站", "上海市静安区秣陵路303号", "上海", 31.249563, 121.455739));

    public static double distance(LatLng a, LatLng b) {
        double x = Math.toRadians(b.longitude - a.longitude) * Math.cos(Math.toRadians(a.latitude + b.latitude) / 2);
        return 6371009 * Math.hypot(x, Math.toRadians(b.latitude - a.latitude));
    }

    public static void answer(Runnable reply) {
        new Handler(Looper.getMainLooper()).post(reply);
    }

    public static class Place {
        public final String name;
        public final String address;
        public final String city;
        public final LatLng point;

        Place(String name, String address, String city, double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.city = city;
            point = new LatLng(latitude, longitude);
        }
    }
}
