/*
 * On each finished map move, records the new centre as the current point and looks up its address.
 */
package mock.app.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.tools.mocklocation.SelectMockLocationActivity;

public class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    private final SelectMockLocationActivity act;

    public MapStatusListener(SelectMockLocationActivity act) {
        this.act = act;
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        act.currentLatLng = status.target;
        act.reverseGeocode(status.target);
    }
}
