/*
 * Logging helpers under the "FlipView" tag, plus a printf-style formatter that reuses one buffer
 * per thread.
 */
package unnamed;

import android.util.Log;

public final class FlipViewLog {
    private static final ThreadLocal<FormatBuffer> THREAD_FORMATTER = new FormatBufferFactory();

    public static String format(String format, Object... args) {
        FormatBuffer formatter = THREAD_FORMATTER.get();
        formatter.formatter.format(format, args);
        String result = formatter.builder.toString();
        // Emptied after reading so the thread's next format call starts from an empty builder.
        formatter.builder.setLength(0);
        return result;
    }

    public static void warn(String message) {
        Log.w("FlipView", message);
    }

    public static void error(String message) {
        Log.e("FlipView", message);
    }

    public static void errorFormatted(String format, Object... args) {
        error(format(format, args));
    }
}
