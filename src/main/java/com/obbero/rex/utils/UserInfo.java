/*
 * Process-wide singleton holding the user's session and profile in memory, mirrored in private
 * SharedPreferences. getAccess() loads every field from the preferences and has to run before the
 * getters reflect stored values. Each setter updates its field and writes its key with apply(), so
 * the field changes at once while the disk write happens later. clearAccess() removes the session
 * keys and reloads, which puts every removed field back to its default. needFinger exists only in
 * memory, and getValue and setKV use a second preferences file.
 */
package com.obbero.rex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obbero.rex.base.AppContext;

/**
 * The logged-in user's state, kept in the Contacts.USERINFO preferences and held in memory after
 * getAccess(). Language and unit choices live apart (Contacts.SP_NAME), so a logout keeps them.
 * String getters never return null: a null value saved from the server removes the key, and the
 * default is read back instead.
 */
public class UserInfo {

    /**
     * Created lazily by getInstance; until getAccess runs, the fields hold the defaults set below.
     */
    private static UserInfo instance;

    private boolean login;
    private String token = "";
    private String userId = "";
    private String phone = "";
    private String email = "";
    private String countryCode = "";
    private String showNickName = "";
    /**
     * These defaults match the ones getAccess and the setters use, so a new instance, a missing
     * key and a null from the server all give the same value.
     */
    private String exchangeVerify = Contacts.EXCHANGEVERIFY_EVERY;
    private String authStatus = Contacts.AUTH_STATUS_NO;
    private int googleAuthenticatorStatus;
    private int mobileAuthenticatorStatus;
    private boolean capitalPass;
    private boolean bandedPhone;
    private boolean bandedGoogle;
    private boolean openFinger;
    /**
     * Starts true and stays so until setFirstOpen(false) is stored; clearAccess keeps its key.
     */
    private boolean firstOpen = true;
    private boolean jPushStatus;
    /**
     * Not stored: set by getAccess() when the app starts logged in with finger unlock on, cleared
     * once the fingerprint gate is passed or after a login.
     */
    private boolean needFinger;

    private UserInfo() {
    }

    /**
     * synchronized so two threads calling at the same moment cannot create two instances; once
     * created, every call returns the same object.
     */
    public static synchronized UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }

    /**
     * Looked up on every call through AppContext.instance, which therefore has to be set before
     * any read or write.
     */
    private SharedPreferences sp() {
        return AppContext.instance.getSharedPreferences(Contacts.USERINFO, Context.MODE_PRIVATE);
    }

    /**
     * 启动时读取本地保存的用户信息
     */
    public void getAccess() {
        // Every read has a default, so a missing key, as on a fresh install or after clearAccess,
        // gives an empty string, false, 0, or the EXCHANGEVERIFY and AUTH defaults.
        SharedPreferences sp = sp();
        login = sp.getBoolean(Contacts.ISLOGIN, false);
        token = sp.getString(Contacts.TOKEN, "");
        userId = sp.getString(Contacts.USERID, "");
        phone = sp.getString(Contacts.PHONE, "");
        email = sp.getString(Contacts.EMAIL, "");
        countryCode = sp.getString(Contacts.COUNTRYCODE, "");
        showNickName = sp.getString(Contacts.SHOWNICKNAME, "");
        exchangeVerify = sp.getString(Contacts.EXCHANGEVERIFY, Contacts.EXCHANGEVERIFY_EVERY);
        authStatus = sp.getString(Contacts.AUTHSTATUS, Contacts.AUTH_STATUS_NO);
        googleAuthenticatorStatus = sp.getInt(Contacts.GOOGLEAUTHENTICATORSTATUS, 0);
        mobileAuthenticatorStatus = sp.getInt(Contacts.MOBILEAUTHENTICATORSTATUS, 0);
        capitalPass = sp.getBoolean(Contacts.CAPITALPASS, false);
        bandedPhone = sp.getBoolean(Contacts.BANDEDPHONE, false);
        bandedGoogle = sp.getBoolean(Contacts.BANDEDGOOGLE, false);
        openFinger = sp.getBoolean(Contacts.ISOPENFINGER, false);
        firstOpen = sp.getBoolean(Contacts.ISFIRSTOPEN, true);
        jPushStatus = sp.getBoolean(Contacts.JPUSHSTATUS, false);
        // A (re)started app with finger unlock on asks for the fingerprint before the asset and
        // mine tabs and before trading.
        needFinger = login && openFinger;
    }

    /**
     * 退出登录: clears the session; first-open, finger unlock and the language/unit choices stay.
     */
    public void clearAccess() {
        // ISOPENFINGER and ISFIRSTOPEN are left out of this list, which is what lets them survive
        // a logout.
        sp().edit()
                .remove(Contacts.ISLOGIN).remove(Contacts.TOKEN).remove(Contacts.USERID)
                .remove(Contacts.PHONE).remove(Contacts.EMAIL).remove(Contacts.COUNTRYCODE)
                .remove(Contacts.SHOWNICKNAME).remove(Contacts.EXCHANGEVERIFY).remove(Contacts.AUTHSTATUS)
                .remove(Contacts.GOOGLEAUTHENTICATORSTATUS).remove(Contacts.MOBILEAUTHENTICATORSTATUS)
                .remove(Contacts.CAPITALPASS).remove(Contacts.BANDEDPHONE).remove(Contacts.BANDEDGOOGLE)
                .remove(Contacts.JPUSHSTATUS)
                .apply();
        // Reading back right after apply() sees the removals, because apply changes the
        // preferences' in-memory map at once and writes to disk later.
        getAccess();
        needFinger = false;
    }

    /**
     * Returns the value the field should hold, e.g. setAuthStatus(null) removes the key and leaves
     * authStatus at AUTH_STATUS_NO.
     */
    private String putString(String key, String value, String def) {
        if (value == null) {
            sp().edit().remove(key).apply();
            return def;
        }
        sp().edit().putString(key, value).apply();
        return value;
    }

    private void putBoolean(String key, boolean value) {
        // apply() writes asynchronously; callers have already updated the field, so reads from
        // memory are current.
        sp().edit().putBoolean(key, value).apply();
    }

    private void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public boolean isLogin() {
        return login;
    }

    /**
     * Writes only ISLOGIN; the token and profile fields are stored by their own setters.
     */
    public void setLogin(boolean login) {
        this.login = login;
        putBoolean(Contacts.ISLOGIN, login);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        // A null token stores nothing and leaves the field as an empty string.
        this.token = putString(Contacts.TOKEN, token, "");
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = putString(Contacts.USERID, userId, "");
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = putString(Contacts.PHONE, phone, "");
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = putString(Contacts.EMAIL, email, "");
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = putString(Contacts.COUNTRYCODE, countryCode, "");
    }

    public String getShowNickName() {
        return showNickName;
    }

    public void setShowNickName(String showNickName) {
        this.showNickName = putString(Contacts.SHOWNICKNAME, showNickName, "");
    }

    /**
     * One of Contacts.EXCHANGEVERIFY_*; "3" (ask every time) until the server gives one.
     */
    public String getExchangeVerify() {
        return exchangeVerify;
    }

    public void setExchangeVerify(String exchangeVerify) {
        this.exchangeVerify = putString(Contacts.EXCHANGEVERIFY, exchangeVerify, Contacts.EXCHANGEVERIFY_EVERY);
    }

    /**
     * One of Contacts.AUTH_STATUS_*; "-1" (not submitted) until the server gives one.
     */
    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = putString(Contacts.AUTHSTATUS, authStatus, Contacts.AUTH_STATUS_NO);
    }

    public int getGoogleAuthenticatorStatus() {
        return googleAuthenticatorStatus;
    }

    public void setGoogleAuthenticatorStatus(int googleAuthenticatorStatus) {
        this.googleAuthenticatorStatus = googleAuthenticatorStatus;
        putInt(Contacts.GOOGLEAUTHENTICATORSTATUS, googleAuthenticatorStatus);
    }

    public int getMobileAuthenticatorStatus() {
        return mobileAuthenticatorStatus;
    }

    public void setMobileAuthenticatorStatus(int mobileAuthenticatorStatus) {
        this.mobileAuthenticatorStatus = mobileAuthenticatorStatus;
        putInt(Contacts.MOBILEAUTHENTICATORSTATUS, mobileAuthenticatorStatus);
    }

    public boolean isCapitalPass() {
        return capitalPass;
    }

    public void setCapitalPass(boolean capitalPass) {
        this.capitalPass = capitalPass;
        putBoolean(Contacts.CAPITALPASS, capitalPass);
    }

    /**
     * Neither this flag nor bandedGoogle has a setter, so both change only when getAccess reads
     * them from the preferences.
     */
    public boolean isBandedPhone() {
        return bandedPhone;
    }

    public boolean isBandedGoogle() {
        return bandedGoogle;
    }

    /**
     * True only while logged in with finger unlock on and the gate not yet passed since start.
     */
    public boolean isNeedFinger() {
        // Checking login and openFinger again ends the gate as soon as the user logs out or turns
        // finger unlock off, even while needFinger is still true.
        return needFinger && login && openFinger;
    }

    public void setNeedFinger(boolean needFinger) {
        // Not written to the preferences, so a restart recomputes it in getAccess.
        this.needFinger = needFinger;
    }

    public boolean isOpenFinger() {
        return openFinger;
    }

    public void setOpenFinger(boolean openFinger) {
        this.openFinger = openFinger;
        // Turning finger unlock on does not set needFinger; the gate starts only at the next
        // getAccess.
        putBoolean(Contacts.ISOPENFINGER, openFinger);
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public void setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
        putBoolean(Contacts.ISFIRSTOPEN, firstOpen);
    }

    public boolean isJPushStatus() {
        return jPushStatus;
    }

    public void setJPushStatus(boolean jPushStatus) {
        this.jPushStatus = jPushStatus;
        putBoolean(Contacts.JPUSHSTATUS, jPushStatus);
    }

    /**
     * Language (Contacts.LANGUAGE_RUN, "1" = follow the system until chosen) and unit
     * (Contacts.HB_DANWEI) choices; never null.
     */
    public String getValue(String key) {
        // Only LANGUAGE_RUN has a non-empty default; any other missing key reads as an empty
        // string.
        String def = Contacts.LANGUAGE_RUN.equals(key) ? Contacts.LANGUAGE_DEFAULT : "";
        return AppContext.instance.getSharedPreferences(Contacts.SP_NAME, Context.MODE_PRIVATE).getString(key, def);
    }

    public void setKV(String key, String value) {
        // Goes to the SP_NAME file, which clearAccess never touches; a null value removes the key,
        // so getValue falls back to its default.
        AppContext.instance.getSharedPreferences(Contacts.SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
