/*
 * Sends every message to Logcat at debug level.
 */
package mock.app.ui.util;

import android.util.Log;

public class AppLogger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
