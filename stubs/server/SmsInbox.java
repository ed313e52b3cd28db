package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SMS carrier behind the sign-in: the server stand-in "sends" each sign-in code here instead of to a
 * phone; a test or the launcher reads the last code sent to a number, as a user reads the SMS.
 */
public final class SmsInbox {

    private static final Map<String, String> LAST = new ConcurrentHashMap<>();

    private SmsInbox() {
    }

    static void deliver(String phone, String code) {
        LAST.put(phone, code);
        System.out.println("[sms stand-in] code for " + phone + ": " + code);
    }

    /** The last code sent to the number, or null. */
    public static String lastCode(String phone) {
        return LAST.get(phone);
    }
}
