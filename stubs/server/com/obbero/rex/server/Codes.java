package com.obbero.rex.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the exchange's SMS and e-mail gateway: a new 6-digit code per request, tied to an
 * address (phone number or e-mail) and a type (the app's POST_CODE_TYPE_* numbers), used once and
 * valid for ten minutes. "Sending" prints it to the server's output; tests read it through
 * {@link ExchangeServer#lastCode}. Codes checked by a request are used up only when the whole
 * request succeeds, so a refusal for another reason leaves them valid.
 */
final class Codes {

    static final long TTL = 10 * 60 * 1000L;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> expires = new HashMap<>();
    private final List<String> checked = new ArrayList<>();

    /** Issues a fresh code for (address, type), replacing an earlier one; via: "[sms] +86 138..." or "[email] a@b.c". */
    String issue(String address, int type, String via) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(key(address, type), code);
        expires.put(key(address, type), System.currentTimeMillis() + TTL);
        System.out.println(via + " type " + type + ": " + code);
        return code;
    }

    /** Checks the code of (address, type); WRONG_CODE when it is not the live one. */
    void use(String address, int type, String code) {
        if (!live(key(address, type), code)) {
            throw new Fail(Fail.WRONG_CODE, "Verification code wrong or expired");
        }
        checked.add(key(address, type));
    }

    /** Ends a request: its checked codes are used up if it succeeded, else kept. */
    void settle(boolean succeeded) {
        if (succeeded) {
            codes.keySet().removeAll(checked);
        }
        checked.clear();
    }

    /** Whether the code is live for the address under any type; the code stays usable. */
    boolean test(String address, String code) {
        String prefix = normal(address) + "#";
        for (String k : codes.keySet()) {
            if (k.startsWith(prefix) && live(k, code)) {
                return true;
            }
        }
        return false;
    }

    /** Moves every expiry ms earlier, as if that much time had passed. */
    void age(long ms) {
        expires.replaceAll((k, t) -> t - ms);
    }

    /** The live code of (address, type), or null. */
    String last(String address, int type) {
        String k = key(address, type);
        return live(k, codes.get(k)) ? codes.get(k) : null;
    }

    private boolean live(String key, String code) {
        return code != null && code.equals(codes.get(key)) && System.currentTimeMillis() < expires.get(key);
    }

    private static String key(String address, int type) {
        return normal(address) + "#" + type;
    }

    private static String normal(String address) {
        return address.trim().toLowerCase(Locale.ROOT);
    }
}
