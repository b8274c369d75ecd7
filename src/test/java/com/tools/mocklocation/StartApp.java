/*
 * A runnable harness rather than a check. It launches the activity and prints the label, whether
 * the first-run layer shows and the lock state. If the lat property is set, it also starts
 * MockProviderService with the lat, lng and label properties and prints the foreground
 * notification text.
 */
package com.tools.mocklocation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        SelectMockLocationActivity act = Robolectric.buildActivity(SelectMockLocationActivity.class).setup().get();
        // idle() runs only tasks that are already due, so delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(act.currentLocationText.getText() + "\nfirst-time layer shown: " + act.firstTimeLayer.isShown()
                + "\nlocked: " + act.locked);
        // lng must also be set whenever lat is, since Double.parseDouble(null) throws; label may
        // be absent.
        if (System.getProperty("lat") != null) {
            Intent intent = new Intent(act, MockProviderService.class).putExtra("strLocation", System.getProperty("label"))
                    .putExtra("douLatLng", new double[]{Double.parseDouble(System.getProperty("lat")), Double.parseDouble(System.getProperty("lng"))});
            Notification shown = shadowOf(Robolectric.buildService(MockProviderService.class, intent).create()
                    .startCommand(0, 1).get()).getLastForegroundNotification();
            System.out.println("notification: " + shown.extras.get(Notification.EXTRA_TEXT));
        }
    }
}
