/*
 * Toggles the lock by flipping the activity's flag and icon. When locking, it also copies and
 * saves the current location. Mocking is then switched to match.
 */
package mock.app.ui;

import android.view.View;

import com.tools.mocklocation.SelectMockLocationActivity;

public class LockClickListener implements View.OnClickListener {
    private final SelectMockLocationActivity act;

    public LockClickListener(SelectMockLocationActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.locked = !act.locked;
        act.updateLockIcon(act.locked);
        if (act.locked) {
            SelectMockLocationActivity.LocationInfo current = act.currentLocation;
            // Copied field by field, so the locked point keeps its own values.
            act.lockedLocation = new SelectMockLocationActivity.LocationInfo(current.address, current.city, current.latitude, current.longitude);
            // Unlocking removes nothing, so the last saved point stays in preferences.
            act.prefs.edit().putString("lat", "" + current.latitude).putString("lng", "" + current.longitude)
                    .putString("city", current.city).apply();
        }
        // Reached on both branches, so unlocking passes false here.
        SelectMockLocationActivity.setMockEnabled(act, act.locked);
    }
}
