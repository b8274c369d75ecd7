/*
 * Runs a bindable service that applies a coordinate pair from the start intent through
 * MockLocationProvider and shows the matching place text in a foreground notification. Each start
 * with a non-null intent replaces both the notifier and the provider. Missing extras or a failed
 * setLocation show a fallback text and stop the service. The provider's listener uses the stored
 * latLng again on retry and stops the service when it finishes.
 */
package com.tools.mocklocation;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import mock.app.ui.util.ForegroundNotifier;
import mock.app.ui.util.MockLocationProvider;

public final class MockProviderService extends Service {
    public final LocalBinder binder = new LocalBinder();

    public ForegroundNotifier notifier;
    /**
     * Last coordinates taken from the intent, kept so onRetry can apply them again.
     */
    public double[] latLng;

    public MockLocationProvider locationMocker;

    @Override
    public IBinder onBind(final Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (intent != null) {
            notifier = new ForegroundNotifier(this);
            boolean errorOccurred = false;

            final double[] douLatLng = intent.getDoubleArrayExtra("douLatLng");
            if (douLatLng != null) {
                latLng = douLatLng;

                final String strLocation = intent.getStringExtra("strLocation");
                if (strLocation != null) {
                    // The field is assigned before setLocation runs, so onRetry can already reach
                    // the provider through locationMocker.
                    final boolean success = (locationMocker = new MockLocationProvider(this, new MockLocationProvider.Listener() {
                        @Override
                        public void onRetry() {
                            // Re-apply the last requested location
                            if (latLng != null && locationMocker != null)
                                locationMocker.setLocation(latLng);
                        }

                        @Override
                        public void onFinish() {
                            stopSelf();
                        }
                    })).setLocation(douLatLng);

                    // The place text is shown only after setLocation reports success. Otherwise
                    // the fallback branch below runs.
                    errorOccurred = !success;
                    if (!errorOccurred) {
                        if (notifier != null) {
                            notifier.showLocation(strLocation);
                        }
                    }
                } else {
                    errorOccurred = true;
                }
            } else {
                errorOccurred = true;
            }

            if (errorOccurred) {
                if (notifier != null) {
                    notifier.showLocation("未知地址");
                }
                stopSelf();
            }
        }

        // START_STICKY lets the system recreate the service with a null intent, which the null
        // check above skips.
        return Service.START_STICKY;
    }

    public final class LocalBinder extends Binder {
    }
}
