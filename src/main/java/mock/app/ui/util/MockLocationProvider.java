/*
 * Pushes a fake fix into the GPS provider through LocationManager's test-provider API and reports
 * the outcome to its Listener and MockLocationMonitor. If gps is not yet a test provider, the
 * first push adds and enables it and asks the caller to retry. A SecurityException, which Android
 * throws when this app may not mock, ends mocking.
 */
package mock.app.ui.util;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.tools.mocklocation.MockLocationMonitor;

public class MockLocationProvider {
    private static final String GPS = LocationManager.GPS_PROVIDER;
    private final LocationManager locationManager;
    private final Listener listener;
    /**
     * True after the last successful push; a retry returns it unchanged.
     */
    private boolean mocking;

    public interface Listener {
        void onRetry();

        void onFinish();
    }

    public MockLocationProvider(Context context, Listener listener) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
    }

    public boolean setLocation(double[] latLng) {
        Location location = new Location(GPS);
        location.setLatitude(latLng[0]);
        location.setLongitude(latLng[1]);
        // setTestProviderLocation rejects a location that lacks accuracy, time or elapsed
        // realtime, so all three are set.
        location.setAccuracy(1);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        try {
            try {
                locationManager.setTestProviderLocation(GPS, location);
            } catch (IllegalArgumentException notTestProvider) {
                locationManager.addTestProvider(GPS, false, false, false, false, true, true, true,
                        Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
                locationManager.setTestProviderEnabled(GPS, true);
                listener.onRetry();
                return mocking;
            }
        } catch (SecurityException notMockLocationApp) {
            mocking = false;
            listener.onFinish();
            // False reaches LocationMockListener, which unlocks the screen.
            MockLocationMonitor.report(false);
            return false;
        }
        mocking = true;
        MockLocationMonitor.report(true);
        return true;
    }
}
