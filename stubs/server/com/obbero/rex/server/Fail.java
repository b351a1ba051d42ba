package com.obbero.rex.server;

/**
 * Stand-in for the exchange's server: a refused request. The dispatcher turns it into the envelope
 * {code, msg} with no data; the app shows msg, and 100006 / 200004 log it out.
 */
public class Fail extends RuntimeException {

    public static final int TOKEN_UNKNOWN = 100006;
    public static final int TOKEN_EXPIRED = 200004;
    public static final int BAD_REQUEST = 1000;
    public static final int WRONG_CODE = 1001;
    public static final int WRONG_PASSWORD = 1002;
    public static final int WRONG_FUND_PASSWORD = 1003;
    public static final int WRONG_GOOGLE_CODE = 1004;
    public static final int NOT_FOUND = 1005;
    public static final int NOT_ENOUGH = 1006;
    public static final int TAKEN = 1007;
    public static final int CLOSED = 1008;
    public static final int NOT_ALLOWED = 1009;

    public final int code;

    public Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
