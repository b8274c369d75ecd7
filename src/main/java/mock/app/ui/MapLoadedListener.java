/*
 * After the map finishes loading, starts a reverse-geocode lookup for the activity's current
 * centre so the location label gets filled in.
 */
package mock.app.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.tools.mocklocation.SelectMockLocationActivity;

public class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {
    private final SelectMockLocationActivity act;

    public MapLoadedListener(SelectMockLocationActivity act) {
        this.act = act;
    }

    @Override
    public void onMapLoaded() {
        act.reverseGeocode(act.currentLatLng);
    }
}
