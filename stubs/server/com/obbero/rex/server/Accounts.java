/*
 * Each handler is registered on the ExchangeServer when the object is built. A handler reads its
 * Call, checks the input in order and changes the User in place. It returns null or a response
 * value: a JsonObject from loginBean, the pending Google secret, or whatever codes.test gives. A
 * failed check is thrown as a Fail with a code and a message, which ends the request at that step.
 * Codes are issued and checked through s.codes, and second factors through s.checkSecondFactor and
 * ExchangeServer.checkGoogle. Most handlers that change an account also post a message to the user
 * through s.message.
 */
package com.obbero.rex.server;

import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Stand-in for the exchange's account service: verification codes (/v1/api/verification/*),
 * register, login, reset, user info (/v1/api/user/*) and the security switches
 * (/v1/api/security/*). Code types are the app's POST_CODE_TYPE_* numbers.
 */
final class Accounts {

    private static final int FIND = 2;
    private static final int LOGIN_PSW = 3;
    private static final int UPDATE_MONEY_PSW = 4;
    private static final int REGISTER = 5;
    private static final int UPDATE_PHONE = 6;
    private static final int OPEN_PHONE = 7;
    private static final int CLOSE_PHONE = 8;
    private static final int MONEY_TIME = 9;
    private static final int BINDING_EMAIL = 10;
    private static final int BINDING_PHONE = 11;
    private static final int UPDATE_EMAIL = 14;
    private static final int MONEY_PSW = 15;

    private final ExchangeServer s;

    Accounts(ExchangeServer s) {
        this.s = s;
        s.route("POST", "/v1/api/verification/sms", this::smsCode);
        s.route("POST", "/v1/api/verification/email", this::emailCode);
        s.route("POST", "/v1/api/verification/smsLogin", c -> ownCode(c, c.user().mobile, "[sms] +" + c.user().countryCode + " "));
        s.route("POST", "/v1/api/verification/emailLogin", c -> ownCode(c, c.user().email, "[email] "));
        s.route("POST", "/v1/api/verification/test", c -> s.codes.test(address(c), c.need("code")));
        s.route("POST", "/v1/api/user/login", this::login);
        s.route("POST", "/v1/api/user/register", this::register);
        s.route("POST", "/v1/api/user/reset", this::reset);
        s.route("GET", "/v1/api/user/info", c -> loginBean(c.user()));
        s.route("PUT", "/v1/api/user/info", this::nickName);
        s.route("POST", "/v1/api/user/binding", this::bind);
        s.route("PUT", "/v1/api/user/loginPass", this::loginPassword);
        s.route("PUT", "/v1/api/user/mobile", this::changePhone);
        s.route("PUT", "/v1/api/user/email", this::changeEmail);
        s.route("POST", "/v1/api/user/capital", this::fundPassword);
        s.route("PUT", "/v1/api/user/capital", this::transactionVerification);
        s.route("GET", "/v1/api/security/google", this::googleKey);
        s.route("POST", "/v1/api/security/google", this::google);
        s.route("PUT", "/v1/api/security/phoneCheck", this::phoneCheck);
    }

    // ---- codes ---------------------------------------------------------------------------

    /** A code to a phone number: register and find need it unused / registered, binds need it free. */
    private Object smsCode(Call c) {
        String phone = phone(c.need("phone"));
        return sendTo(c, phone, "[sms] +" + c.str("countryCode") + " " + phone);
    }

    private Object emailCode(Call c) {
        String email = email(c.need("email"));
        return sendTo(c, email, "[email] " + email);
    }

    private Object sendTo(Call c, String address, String via) {
        int type = type(c.body().has("type") ? c.str("type") : "");
        User owner = s.userByAccount(address);
        if (type == FIND && owner == null) {
            throw new Fail(Fail.NOT_FOUND, "This account is not registered");
        }
        if (type == OPEN_PHONE ? owner != null && owner != c.user() : type != FIND && owner != null) {
            throw new Fail(Fail.TAKEN, "This account is already registered");
        }
        s.codes.issue(address, type, via);
        return null;
    }

    /** A code to the logged-in user's own phone or e-mail, for the type in the form. */
    private Object ownCode(Call c, String address, String via) {
        if (address.isEmpty()) {
            throw new Fail(Fail.NOT_ALLOWED, "No " + (via.startsWith("[sms]") ? "phone" : "e-mail") + " is bound to this account");
        }
        s.codes.issue(address, type(c.form("type")), via + address);
        return null;
    }

    private static int type(String type) {
        try {
            int t = Integer.parseInt(type);
            if (t >= 1 && t <= 16) {
                return t;
            }
        } catch (NumberFormatException ignored) {
            // falls through to the refusal
        }
        throw new Fail(Fail.BAD_REQUEST, "Unknown verification type");
    }

    /** The address of a TestPostCodeModel body: its e-mail, else its phone. */
    private static String address(Call c) {
        return c.str("email").isEmpty() ? phone(c.need("phone")) : email(c.str("email"));
    }

    private static String phone(String phone) {
        if (!phone.matches("[0-9]{5,15}")) {
            throw new Fail(Fail.BAD_REQUEST, "Invalid phone number");
        }
        return phone;
    }

    private static String email(String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(Fail.BAD_REQUEST, "Invalid e-mail address");
        }
        return email.toLowerCase(Locale.ROOT);
    }

    private static String password(String password) {
        if (!password.matches("(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]{8,64}")) {
            throw new Fail(Fail.BAD_REQUEST, "The password must be 8-64 letters and digits, with both");
        }
        return password;
    }

    // ---- account -------------------------------------------------------------------------

    /** loginType 1 e-mail, 2 phone (with its countryCode). */
    private Object login(Call c) {
        String account = c.need("account");
        User u = s.userByAccount(account);
        boolean byPhone = "2".equals(c.str("loginType"));
        if (u == null || !c.need("password").equals(u.password)
                || (byPhone ? !account.equals(u.mobile) || !c.str("countryCode").isEmpty() && !c.str("countryCode").equals(u.countryCode)
                : !account.equalsIgnoreCase(u.email))) {
            throw new Fail(Fail.WRONG_PASSWORD, "Wrong account or password");
        }
        String token = s.openSession(u);
        u.lastLoginTime = System.currentTimeMillis();
        s.message(u, 4, "Your account was logged in.");
        return loginBean(u, token);
    }

    private Object register(Call c) {
        String account = c.need("account");
        boolean byEmail = account.contains("@");
        account = byEmail ? email(account) : phone(account);
        String password = password(c.need("password"));
        if (s.userByAccount(account) != null) {
            throw new Fail(Fail.TAKEN, "This account is already registered");
        }
        String invitedCode = c.str("invitedCode").toUpperCase(Locale.ROOT);
        if (!invitedCode.isEmpty() && inviter(invitedCode) == null) {
            throw new Fail(Fail.NOT_FOUND, "Invitation code not found");
        }
        s.codes.use(account, REGISTER, c.need("code"));
        User u = s.newUser();
        if (byEmail) {
            u.email = account;
        } else {
            u.mobile = account;
            u.countryCode = c.str("countryCode");
            u.phoneCheck = true;
        }
        u.password = password;
        u.invitedCode = invitedCode;
        u.lastLoginTime = System.currentTimeMillis();
        s.message(u, 1, "Welcome to Rex. Your account was created.");
        return loginBean(u, s.openSession(u));
    }

    private User inviter(String code) {
        for (User u : s.users()) {
            if (u.inviteCode.equals(code)) {
                return u;
            }
        }
        return null;
    }

    /** Find password: the code of type 2 sent to the account, then a new password; sessions end. */
    private Object reset(Call c) {
        String account = c.need("account");
        User u = s.userByAccount(account);
        if (u == null) {
            throw new Fail(Fail.NOT_FOUND, "This account is not registered");
        }
        String password = password(c.need("password"));
        s.codes.use(account, FIND, c.need("code"));
        u.password = password;
        s.closeSessions(u);
        s.message(u, 4, "Your login password was reset.");
        return null;
    }

    private Object nickName(Call c) {
        User u = c.user();
        String name = c.need("nikeName");
        if (name.length() > 20) {
            throw new Fail(Fail.BAD_REQUEST, "The nickname is longer than 20 characters");
        }
        u.nickName = name;
        return null;
    }

    /** Binds the e-mail (code type 10) or phone (type 11) of a TestPostCodeModel body. */
    private Object bind(Call c) {
        User u = c.user();
        boolean email = !c.str("email").isEmpty();
        String address = address(c);
        if (!(email ? u.email : u.mobile).isEmpty()) {
            throw new Fail(Fail.NOT_ALLOWED, email ? "An e-mail is already bound" : "A phone is already bound");
        }
        if (s.userByAccount(address) != null) {
            throw new Fail(Fail.TAKEN, "This account is already registered");
        }
        s.codes.use(address, email ? BINDING_EMAIL : BINDING_PHONE, c.need("code"));
        if (email) {
            u.email = address;
        } else {
            u.mobile = address;
            u.countryCode = c.str("countryCode");
        }
        s.message(u, 4, email ? "An e-mail was bound to your account." : "A phone was bound to your account.");
        return null;
    }

    private Object loginPassword(Call c) {
        User u = c.user();
        if (!c.need("oldPassword").equals(u.password)) {
            throw new Fail(Fail.WRONG_PASSWORD, "The old password is wrong");
        }
        String password = password(c.need("newPassword"));
        if (password.equals(u.password)) {
            throw new Fail(Fail.BAD_REQUEST, "The new password is the old one");
        }
        s.checkSecondFactor(u, LOGIN_PSW, c.str("smsCode"), c.str("googleCode"));
        u.password = password;
        s.closeSessions(u);
        s.message(u, 4, "Your login password was changed.");
        return null;
    }

    /** New phone: the old phone's code (type 6) when the phone check is on, Google when on, the new phone's code. */
    private Object changePhone(Call c) {
        User u = c.user();
        String mobile = phone(c.need("mobile"));
        if (u.mobile.isEmpty()) {
            throw new Fail(Fail.NOT_ALLOWED, "No phone is bound to this account");
        }
        if (s.userByAccount(mobile) != null) {
            throw new Fail(Fail.TAKEN, "This phone is already registered");
        }
        s.checkSecondFactor(u, UPDATE_PHONE, c.str("oldCode"), c.str("googleCode"));
        s.codes.use(mobile, UPDATE_PHONE, c.need("code"));
        u.mobile = mobile;
        u.countryCode = c.str("countryCode");
        s.message(u, 4, "The phone of your account was changed.");
        return null;
    }

    /** New e-mail: the old e-mail's code, SMS/Google as set, the new e-mail's code (all type 14). */
    private Object changeEmail(Call c) {
        User u = c.user();
        String email = email(c.need("email"));
        if (u.email.isEmpty()) {
            throw new Fail(Fail.NOT_ALLOWED, "No e-mail is bound to this account");
        }
        if (s.userByAccount(email) != null) {
            throw new Fail(Fail.TAKEN, "This e-mail is already registered");
        }
        s.codes.use(u.email, UPDATE_EMAIL, c.need("oldEmailCode"));
        s.checkSecondFactor(u, UPDATE_EMAIL, c.str("code"), c.str("googleCode"));
        s.codes.use(email, UPDATE_EMAIL, c.need("ecode"));
        u.email = email;
        s.message(u, 4, "The e-mail of your account was changed.");
        return null;
    }

    /** Sets (code type 15) or changes (type 4) the fund password, which must differ from the login one. */
    private Object fundPassword(Call c) {
        User u = c.user();
        String password = password(c.need("password"));
        if (password.equals(u.password)) {
            throw new Fail(Fail.NOT_ALLOWED, "The fund password must differ from the login password");
        }
        boolean set = u.capitalPassword.isEmpty();
        s.checkSecondFactor(u, set ? MONEY_PSW : UPDATE_MONEY_PSW, c.str("code"), c.str("googleCode"));
        u.capitalPassword = password;
        s.message(u, 4, set ? "Your fund password was set." : "Your fund password was changed.");
        return null;
    }

    /** When orders ask for the fund password: "1" never, "2" once in two hours, "3" every time. */
    private Object transactionVerification(Call c) {
        User u = c.user();
        String verify = c.need("exchangeVerify");
        if (u.capitalPassword.isEmpty()) {
            throw new Fail(Fail.NOT_ALLOWED, "Please set a fund password first");
        }
        if (!verify.matches("[123]")) {
            throw new Fail(Fail.BAD_REQUEST, "Unknown transaction verification");
        }
        s.checkSecondFactor(u, MONEY_TIME, c.str("code"), c.str("googleCode"));
        u.exchangeVerify = verify;
        s.message(u, 4, "Your transaction verification setting was changed.");
        return null;
    }

    // ---- security ------------------------------------------------------------------------

    /** The secret offered for binding Google authenticator; the same one until it is bound. */
    private Object googleKey(Call c) {
        User u = c.user();
        if (u.googleOn) {
            throw new Fail(Fail.NOT_ALLOWED, "Google verification is already on");
        }
        if (u.pendingGoogleKey.isEmpty()) {
            u.pendingGoogleKey = Totp.newSecret();
        }
        return u.pendingGoogleKey;
    }

    /** Turns Google verification on (with the offered key) or off (only while the phone check is on). */
    private Object google(Call c) {
        User u = c.user();
        if (!c.need("loginPassword").equals(u.password)) {
            throw new Fail(Fail.WRONG_PASSWORD, "The login password is wrong");
        }
        if (c.bool("open")) {
            if (u.googleOn) {
                throw new Fail(Fail.NOT_ALLOWED, "Google verification is already on");
            }
            if (u.pendingGoogleKey.isEmpty() || !u.pendingGoogleKey.equals(c.str("googleKey"))) {
                throw new Fail(Fail.BAD_REQUEST, "Unknown Google key, please open the page again");
            }
            ExchangeServer.checkGoogle(u.pendingGoogleKey, c.need("googleCode"));
            u.googleKey = u.pendingGoogleKey;
            u.pendingGoogleKey = "";
            u.googleOn = true;
            s.message(u, 4, "Google verification was turned on.");
        } else {
            if (!u.googleOn) {
                throw new Fail(Fail.NOT_ALLOWED, "Google verification is off");
            }
            if (!u.phoneCheck) {
                throw new Fail(Fail.NOT_ALLOWED, "Turn on phone verification before turning off Google verification");
            }
            ExchangeServer.checkGoogle(u.googleKey, c.need("googleCode"));
            u.googleOn = false;
            u.googleKey = "";
            s.message(u, 4, "Google verification was turned off.");
        }
        return null;
    }

    /**
     * Phone check on: with a phone, its code of type 7 (and Google when on) binds it; without one,
     * the bound phone is switched back on. Off: code type 8 to the phone, and Google must be on.
     */
    private Object phoneCheck(Call c) {
        User u = c.user();
        if (c.bool("open")) {
            if (!c.str("phone").isEmpty()) {
                String phone = phone(c.str("phone"));
                User owner = s.userByAccount(phone);
                if (owner != null && owner != u) {
                    throw new Fail(Fail.TAKEN, "This phone is already registered");
                }
                s.codes.use(phone, OPEN_PHONE, c.need("smsCode"));
                if (u.googleOn) {
                    ExchangeServer.checkGoogle(u.googleKey, c.need("googleCode"));
                }
                u.mobile = phone;
                u.countryCode = c.str("countryCode");
            } else if (u.mobile.isEmpty()) {
                throw new Fail(Fail.NOT_ALLOWED, "No phone is bound to this account");
            }
            u.phoneCheck = true;
            s.message(u, 4, "Phone verification was turned on.");
        } else {
            if (!u.googleOn) {
                throw new Fail(Fail.NOT_ALLOWED, "Turn on Google verification before turning off phone verification");
            }
            s.codes.use(u.mobile, CLOSE_PHONE, c.need("smsCode"));
            ExchangeServer.checkGoogle(u.googleKey, c.need("googleCode"));
            u.phoneCheck = false;
            s.message(u, 4, "Phone verification was turned off.");
        }
        return null;
    }

    // ---- LoginBean -----------------------------------------------------------------------

    private JsonObject loginBean(User u) {
        return loginBean(u, s.tokenOf(u));
    }

    private JsonObject loginBean(User u, String token) {
        JsonObject b = new JsonObject();
        b.addProperty("uid", u.uid);
        b.addProperty("token", token);
        b.addProperty("countryCode", u.countryCode);
        b.addProperty("mobileNumber", u.mobile);
        b.addProperty("email", u.email);
        b.addProperty("nickName", u.nickName);
        b.addProperty("showNickName", u.nickName.isEmpty() ? masked(u.account()) : u.nickName);
        b.addProperty("authStatus", u.authStatus);
        b.addProperty("capitalPass", !u.capitalPassword.isEmpty());
        b.addProperty("exchangeVerify", u.exchangeVerify);
        b.addProperty("lastTimeExchangeVerify", u.lastTimeExchangeVerify == 0 ? "" : String.valueOf(u.lastTimeExchangeVerify));
        b.addProperty("mobileAuthenticatorStatus", u.phoneCheck ? 1 : 0);
        b.addProperty("googleAuthenticatorStatus", u.googleOn ? 1 : 0);
        b.addProperty("bandedPhone", !u.mobile.isEmpty());
        b.addProperty("bandedGoogle", u.googleOn);
        b.addProperty("lastLoginTime", u.lastLoginTime);
        b.addProperty("excStatus", u.excStatus);
        b.addProperty("withdrawStatus", u.withdrawStatus);
        b.addProperty("inviteCode", u.inviteCode);
        b.addProperty("invitedCode", u.invitedCode);
        b.addProperty("inviteUrl", s.url("/invite/" + u.inviteCode));
        return b;
    }

    /** 13812345678 -> 138****5678, name@mail.com -> na****@mail.com. */
    private static String masked(String account) {
        int at = account.indexOf('@');
        if (at >= 0) {
            return account.substring(0, Math.min(2, at)) + "****" + account.substring(at);
        }
        return account.length() > 7 ? account.substring(0, 3) + "****" + account.substring(account.length() - 4) : account;
    }
}
