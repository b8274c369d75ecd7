/*
 * Runs a command through sh -c and waits for it to end; stderr is merged into stdout, and any
 * failure, including interruption, is only logged.
 */
package mock.app.ui.util;

public class ShellUtils {
    public static void exec(String cmd) {
        try {
            new ProcessBuilder("sh", "-c", cmd).redirectErrorStream(true).start().waitFor();
        } catch (Exception e) {
            AppLogger.log("ShellUtils", cmd + ": " + e);
        }
    }
}
