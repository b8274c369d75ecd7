/*
 * Ends the app at once by killing its own process, so no activity teardown runs.
 */
package com.tools.mocklocation;

import android.os.Process;

public class BackPressHandler {
    public static void handle() {
        Process.killProcess(Process.myPid());
    }
}
