/*
 * Copies each mocking report from MockLocationMonitor onto the activity, so its locked flag and
 * lock icon follow whether mocking actually works.
 */
package mock.app.ui;

import com.tools.mocklocation.MockLocationMonitor;
import com.tools.mocklocation.SelectMockLocationActivity;

public class LocationMockListener implements MockLocationMonitor.Listener {
    private final SelectMockLocationActivity act;

    public LocationMockListener(SelectMockLocationActivity act) {
        this.act = act;
    }

    @Override
    public void onMockChanged(boolean mocking) {
        // The flag is set as well as the icon, so the next lock click toggles from the real state.
        act.locked = mocking;
        act.updateLockIcon(mocking);
    }
}
