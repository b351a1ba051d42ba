package com.obbero.rex.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the exchange's server: one account with its security settings, balances and
 * messages. Field meanings follow the app's LoginBean; the modules change them under the server's
 * lock.
 */
public final class User {

    public final String uid;
    public String countryCode = "";
    public String mobile = "";
    public String email = "";
    public String password;
    public String nickName = "";
    /** "" until a fund password is set. */
    public String capitalPassword = "";
    /** 1 never, 2 once within two hours, 3 every time (TransVerfiActivity). */
    public String exchangeVerify = "3";
    public long lastTimeExchangeVerify;
    /** Phone check switch (mobileAuthenticatorStatus). */
    public boolean phoneCheck;
    /** Google authenticator secret, "" when not bound; googleOn tells whether it is switched on. */
    public String googleKey = "";
    public boolean googleOn;
    /** A secret handed out by GET /security/google and not yet confirmed. */
    public String pendingGoogleKey = "";
    /** KYC: "-1" never submitted, "0" in review, "1" certified, "2" refused. */
    public String authStatus = "-1";
    public int excStatus = 1;
    public int withdrawStatus = 1;
    public final String inviteCode;
    public String invitedCode = "";
    public long lastLoginTime;
    public final Map<String, Balance> balances = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();

    User(String uid, String inviteCode) {
        this.uid = uid;
        this.inviteCode = inviteCode;
    }

    /** The balance of a coin (upper-case name), created empty on first use. */
    public Balance balance(String coin) {
        Balance b = balances.get(coin);
        if (b == null) {
            b = new Balance();
            balances.put(coin, b);
        }
        return b;
    }

    /** Phone number or e-mail, whichever the account has (phone first). */
    public String account() {
        return mobile.isEmpty() ? email : mobile;
    }

    /** Spendable and frozen amounts of one coin. */
    public static final class Balance {
        public BigDecimal normal = BigDecimal.ZERO;
        public BigDecimal frozen = BigDecimal.ZERO;

        /** Moves an amount from normal to frozen; NOT_ENOUGH when normal is short. */
        public void freeze(BigDecimal amount) {
            if (normal.compareTo(amount) < 0) {
                throw new Fail(Fail.NOT_ENOUGH, "Insufficient balance");
            }
            normal = normal.subtract(amount);
            frozen = frozen.add(amount);
        }

        public void unfreeze(BigDecimal amount) {
            frozen = frozen.subtract(amount);
            normal = normal.add(amount);
        }
    }

    /** A message in the user's inbox; field names are MessageBean's. */
    public static final class Message {
        public final String mid;
        public final int messageType;
        public final String ctime;
        public final String messageContent;
        /** "1" unread, "0" read. */
        public String status = "1";

        Message(String mid, int messageType, String messageContent) {
            this.mid = mid;
            this.messageType = messageType;
            this.ctime = String.valueOf(System.currentTimeMillis());
            this.messageContent = messageContent;
        }
    }
}
