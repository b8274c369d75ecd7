/*
 * Click handler that recentres the map on the locked point and does nothing until some point has
 * been locked.
 */
package mock.app.ui;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.tools.mocklocation.SelectMockLocationActivity;

public class BackToLockClickListener implements View.OnClickListener {
    private final SelectMockLocationActivity act;

    public BackToLockClickListener(SelectMockLocationActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        if (act.lockedLocation != null) {
            // A new LatLng is built from the stored coordinates rather than reusing a map object.
            act.animateToLocation(new LatLng(act.lockedLocation.latitude, act.lockedLocation.longitude));
        }
    }
}
