package logging.core;

import timber.log.Timber;

/**
 * The app's logger facade; it hands every message and error to Timber.
 */
public final class ErrorHandler {

    private ErrorHandler() {
    }

    public static void d(String message) {
        Timber.d(message);
    }

    public static void e(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void logError(Throwable throwable) {
        Timber.e(throwable);
    }
}
