package mock.app.ui.util;

public class ShellUtils {
    public static void exec(String cmd) {
        try {
            int exitCode = new ProcessBuilder("sh", "-c", cmd).redirectErrorStream(true).start().waitFor();
            if (exitCode != 0) {
                AppLogger.log("ShellUtils", "exit " + exitCode + ": " + cmd);
            }
        } catch (Exception e) {
            AppLogger.log("ShellUtils", cmd + ": " + e);
        }
    }
}
