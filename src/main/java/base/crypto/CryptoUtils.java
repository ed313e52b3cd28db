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

    /** The code's hidden texts (decrypt("")) stay hidden: the text is handed back as it is. */
    public static String decrypt(String text) {
        return text;
    }
}
