/*
 * Puts the owning service in the foreground with a low-importance notification that shows the
 * given text. Each call registers the channel again, which Android allows for an existing id.
 */
package mock.app.ui.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;

import com.tools.mocklocation.R;

public class ForegroundNotifier {
    private static final String CHANNEL = "mock_location";
    private final Service service;

    public ForegroundNotifier(Service service) {
        this.service = service;
    }

    public void showLocation(String text) {
        service.getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel(CHANNEL, "模拟位置", NotificationManager.IMPORTANCE_LOW));
        // The id is always 1, so each call replaces the shown text instead of adding a
        // notification.
        service.startForeground(1, new Notification.Builder(service, CHANNEL)
                .setSmallIcon(R.drawable.ic_to_unlock).setContentText(text).build());
    }
}
