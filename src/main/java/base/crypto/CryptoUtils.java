package base.crypto;

/**
 * Prepares a request body (a JSON text) for the app server. The app's own cipher is not known here, so the text is
 * sent as it is; the server stand-in reads it the same way.
 */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    public static String encrypt(String text) {
        return text;
    }
}
