/*
 * Runs the mine tab, my account, the safe center and each security screen end to end under
 * Robolectric. Each job sets a server account's security state with user(), logs in and goes from
 * home to the mine tab and safe center, then drives each screen by typing into fields, reading
 * sent codes from the server, tapping buttons and waiting for both the server record and the
 * screen finishing. Started activities are not run automatically: nextStarted pops the intent into
 * lastStarted and started builds the activity from it. The static home and lastStarted are shared
 * by the helpers within one test.
 */
package com.obbero.rex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obbero.rex.AppTest;
import com.obbero.rex.R;
import com.obbero.rex.server.Assets;
import com.obbero.rex.server.User;
import com.obbero.rex.ui.exchange.FragmentExchange;
import com.obbero.rex.ui.home.Home2Activity;
import com.obbero.rex.ui.login.LoginActivity;
import com.obbero.rex.ui.mine.bindemail.BindEmailActivity;
import com.obbero.rex.ui.mine.bindphone.BindPhoneActivity;
import com.obbero.rex.ui.mine.google.CloseGoogleActivity;
import com.obbero.rex.ui.mine.google.opengoogle.OpenGoogleActivity;
import com.obbero.rex.ui.mine.kyccertification.KycCertificationActivity;
import com.obbero.rex.ui.mine.kyccertification.kycsubmit.KycSumitActivity;
import com.obbero.rex.ui.mine.moneypwd.MoneyPwdActivity;
import com.obbero.rex.ui.mine.myaccount.MyAccountActivity;
import com.obbero.rex.ui.mine.phone.PhoneActivity;
import com.obbero.rex.ui.mine.safecenter.SafeCenterActivity;
import com.obbero.rex.ui.mine.transationverficaiton.TransVerfiActivity;
import com.obbero.rex.ui.mine.updateemail.UpdateEmailActivity;
import com.obbero.rex.ui.mine.updateloginpwd.UpdateLoginPwdActivity;
import com.obbero.rex.ui.mine.updatephone.UpdatePhoneActivity;
import com.obbero.rex.utils.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab, my account, the safe center and every security setting, each from the
 * app's start (home, mine tab, logged in) against the server's stand-in.
 */
@Config(qualifiers = "w400dp-h1600dp")
public class SecurityJobsTest extends AppTest {

    /**
     * Password every account made by user() starts with; used for logins and for screens that ask
     * for the login password.
     */
    private static final String PW = "Secret123";
    /**
     * Google key set on accounts that user() creates with Google turned on.
     */
    private static final String KEY = "JBSWY3DPEHPK3PXP";

    /**
     * Resolves a string resource in the current locale, so checks hold for any qualifier the test
     * runs under.
     */
    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The home screen of the test's start. */
    private static Home2Activity home;

    /** Logs in, opens home and taps the mine tab (tab 3); returns the home screen. */
    private static Home2Activity mineTab(String email) throws InterruptedException {
        // The UID text only shows once the mine tab has loaded the user info with the id stored by
        // the login, so the wait needs both texts.
        login(email, PW);
        home = Robolectric.buildActivity(Home2Activity.class).setup().get();
        home.findViewById(R.id.navigation_four).performClick();
        String uid = UserInfo.getInstance().getUserId();
        waitFor(() -> screen(home).contains("UID: " + uid) && screen(home).contains(s(R.string.safe_center)));
        return home;
    }

    /** The visible view showing exactly this text. */
    private static View find(View root, String text) {
        // Depth-first search: a hidden view hides its whole subtree even when a child is itself
        // VISIBLE; the first exact match in child order wins, and partial text never matches.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static View find(Activity a, String text) {
        // Unlike the View overload, this one fails the test when the text is missing, listing
        // every text on screen.
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull(text + " not on screen: " + texts(a.getWindow().getDecorView()), v);
        return v;
    }

    /** Taps the list row showing this text. */
    private static void tapRow(Activity a, String text) {
        row(a, text).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String screen(Activity a) {
        // Returns the list's string form, so contains() matches a substring of any single text, or
        // across the ", " joining two texts.
        return texts(a.getWindow().getDecorView()).toString();
    }

    /**
     * Sets the text directly, without key events; works for EditText since it is a TextView.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The dialog showing last. */
    private static Dialog dialog() {
        // Waits until the latest dialog is showing and returns it; a dialog opened earlier is not
        // returned once a newer one exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String clip() {
        // Reads the first item of the primary clip; if nothing was ever copied getPrimaryClip
        // gives null and this throws.
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clip.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** An e-mail account on the server with its security state set by the back office. */
    private static User user(String email, String phone, boolean phoneCheck, boolean google) {
        // The phone gets country code 86, which the safe center shows as a prefix, e.g. "86
        // 138****0004"; with Google off the key is "", with it on the key is KEY.
        User u = server.account(email, PW);
        if (phone != null) {
            u.mobile = phone;
            u.countryCode = "86";
        }
        u.phoneCheck = phoneCheck;
        u.googleOn = google;
        u.googleKey = google ? KEY : "";
        return u;
    }

    /** The activity the app asked for last, started with its controller. */
    private static <T extends Activity> ActivityController<T> started(Class<T> cls) {
        // Asserts the class of the next started intent and builds the activity with that same
        // intent, so it sees the extras; setup() takes it to resumed.
        assertEquals(cls.getName(), nextStarted());
        return Robolectric.buildActivity(cls, lastStarted).setup();
    }

    /**
     * Intent taken by the last nextStarted call; started reuses it to build the activity.
     */
    private static Intent lastStarted;

    /** Waits for the app to ask for an activity; its class name. */
    private static String nextStarted() {
        // peek waits without taking the intent; getNext then removes it, so the next call sees the
        // following start.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        lastStarted = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return lastStarted.getComponent().getClassName();
    }

    /** Start, mine tab, safe center row: the safe center with its rows loaded. */
    private static ActivityController<SafeCenterActivity> safeCenter(String email) throws InterruptedException {
        mineTab(email);
        tapRow(home, s(R.string.safe_center));
        ActivityController<SafeCenterActivity> safe = started(SafeCenterActivity.class);
        // The Google authenticator row's label is what this helper waits for before handing back
        // the safe center.
        waitFor(() -> screen(safe.get()).contains(s(R.string.google_authenticator)));
        return safe;
    }

    /** Back on the safe center from a screen it opened: it reloads on resume. */
    private static void back(ActivityController<SafeCenterActivity> safe, String expect) {
        // The safe center was never left for real, so pause then resume stands for coming back and
        // triggers its reload; the wait ends once the expected text shows.
        safe.pause().resume();
        waitFor(() -> screen(safe.get()).contains(expect));
    }

    /** The list row holding this label. */
    private static View row(Activity a, String label) {
        // Climbs from the label to the direct child of the RecyclerView, the whole row; if the
        // label is not in a RecyclerView, the climb runs out of parents and throws a
        // NullPointerException.
        View v = find(a, label);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the action of the safe-center row with this label (tv_data_do, or tv_data_do1 for Google). */
    private static void action(Activity a, String label, int id) {
        // The id is looked up only inside that row, since every row holds its own view with the
        // same id.
        row(a, label).findViewById(id).performClick();
        idle();
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Taps a button that goes through Utils.isFastClick (2 s apart). */
    private static void slowTap(Activity a, int id) throws InterruptedException {
        // 2100 ms is just past the 2 s fast-click window, so the tap is not dropped as a double
        // click.
        Thread.sleep(2100);
        tap(a, id);
    }

    private static String toast() {
        // Idles first so a toast posted by the last tap has been shown.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for this toast; on time-out says which toast came instead. */
    private static void waitToast(String expected) throws InterruptedException {
        // Up to 400 tries, 20 ms apart, so about 8 s; showedToast matches any toast shown so far,
        // not only the latest.
        for (int i = 0; i < 400 && !ShadowToast.showedToast(expected); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("latest toast: " + ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(expected));
    }

    /** Waits for the code last sent to an address for a type. */
    private static String code(String address, int type) {
        // Codes are kept per address and code type, so a wait for one type is not met by a code of
        // another type sent to the same address.
        waitFor(() -> server.lastCode(address, type) != null);
        return server.lastCode(address, type);
    }

    private static List<String> startedClasses() {
        List<String> out = new ArrayList<>();
        Intent i;
        // Takes every pending started intent until none is left; the list is empty when nothing
        // was started.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            out.add(i.getComponent().getClassName());
        }
        return out;
    }

    // ---- jobs ----------------------------------------------------------------------------

    /** The mine tab shows UID and nickname, its rows and the unread-message dot. */
    @Test
    public void mineTabShowsUidNicknameRowsAndUnreadDot() throws Exception {
        mineTab("sec1@example.com");
        String shown = screen(home);
        assertTrue(shown, shown.contains("UID: " + server.userByAccount("sec1@example.com").uid + " se****@exam..."));
        // Every one of the five rows must be on the tab.
        for (int row : new int[]{R.string.safe_center, R.string.kyc_sure, R.string.settings, R.string.feedback, R.string.help_center}) {
            assertTrue(shown, shown.contains(s(row)));
        }
        // the login raised a security message, still unread
        waitFor(() -> home.findViewById(R.id.iv_red_point).getVisibility() == View.VISIBLE);
    }

    /** Account rows, a new nickname through the input dialog, the invite link copied, logout. */
    @Test
    public void myAccountRenamesCopiesInviteLinkAndLogsOut() throws Exception {
        mineTab("sec2@example.com");
        User u = server.userByAccount("sec2@example.com");
        // Tapping the UID opens MyAccountActivity; the wait for the invite code makes sure the
        // account info has loaded before its rows are checked.
        home.findViewById(R.id.tv_uid).performClick();
        MyAccountActivity account = next(MyAccountActivity.class);
        waitFor(() -> screen(account).contains(u.inviteCode));
        assertTrue(screen(account), screen(account).contains(s(R.string.normal)) && screen(account).contains(u.uid));

        // The nickname row's end view opens an input dialog; its right button sends the new name,
        // and both the server record and the screen must show it.
        row(account, s(R.string.nickname)).findViewById(R.id.tv_end).performClick();
        Dialog input = dialog();
        ((TextView) input.findViewById(R.id.et_dialog_content)).setText("Neo");
        input.findViewById(R.id.tv_right_btn).performClick();
        waitFor(() -> "Neo".equals(u.nickName) && screen(account).contains("Neo"));

        // The invite link row copies the server's /invite/ URL ending in the user's code and
        // confirms with the copy_success toast.
        row(account, s(R.string.invite_link)).findViewById(R.id.tv_end).performClick();
        assertEquals(server.url("/invite/" + u.inviteCode), clip());
        assertEquals(s(R.string.copy_success), toast());

        // Exit asks for confirmation first; confirming logs out and starts both Home2Activity and
        // LoginActivity, in any order.
        account.findViewById(R.id.btn_exit).performClick();
        dialog().findViewById(R.id.tv_right_btn).performClick();
        idle();
        assertFalse(UserInfo.getInstance().isLogin());
        List<String> started = startedClasses();
        assertTrue(started.toString(), started.contains(Home2Activity.class.getName()) && started.contains(LoginActivity.class.getName()));
    }

    /** The safe center's rows and security level come from the user info. */
    @Test
    public void safeCenterShowsRowsAndLevel() throws Exception {
        user("sec3@example.com", null, false, true);
        SafeCenterActivity safe = safeCenter("sec3@example.com").get();
        String shown = screen(safe);
        // e-mail 10 + logged in 10 + Google 15 = 35: "very low"
        for (String t : new String[]{s(R.string.level_lower), s(R.string.no_bind), "sec3@example.com", s(R.string.pending_verification),
                s(R.string.money_pwd_num), s(R.string.google_close)}) {
            assertTrue(t + " in " + shown, shown.contains(t));
        }
        // The seek bar's progress settles only after later main-looper tasks run, so three seconds
        // of looper time pass before reading it; for this account it ends at 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(20, ((SeekBar) safe.findViewById(R.id.seekbar)).getProgress());
    }

    /** Phone check on (a phone with its code and the Google code), then off again. */
    @Test
    public void phoneCheckOnAndOff() throws Exception {
        // Google is on, so turning phone check on asks for both the SMS code and the Google code;
        // the account has no phone yet, so the screen also takes one.
        User u = user("sec4@example.com", null, false, true);
        ActivityController<SafeCenterActivity> safe = safeCenter("sec4@example.com");
        action(safe.get(), s(R.string.phone_verification), R.id.tv_data_do);
        PhoneActivity on = started(PhoneActivity.class).get();
        type(on, R.id.et_phone, "13800000004");
        tap(on, R.id.tv_get_code);
        type(on, R.id.et_phone_code, code("13800000004", 7));
        type(on, R.id.tv_google_code_value, server.googleCode("sec4@example.com"));
        // The confirm button goes through the fast-click guard, so it needs slowTap.
        slowTap(on, R.id.btn_sure);
        // The job is done only when the server has the check on and the screen has closed.
        waitFor(() -> u.phoneCheck && on.isFinishing());
        assertEquals("13800000004", u.mobile);

        // The phone shows masked, with its country code: 13800000004 keeps its first three and
        // last four digits, giving "86 138****0004".
        back(safe, "86 138****0004");
        action(safe.get(), s(R.string.phone_verification), R.id.tv_data_do);
        PhoneActivity off = started(PhoneActivity.class).get();
        // Opening the screen to turn the check off shows a dialog first; its left button leads on
        // to the code form.
        dialog().findViewById(R.id.tv_left_btn).performClick();
        tap(off, R.id.tv_get_code);
        type(off, R.id.et_phone_code, code("13800000004", 8));
        type(off, R.id.tv_google_code_value, server.googleCode("sec4@example.com"));
        slowTap(off, R.id.btn_sure);
        waitFor(() -> !u.phoneCheck && off.isFinishing());
        // The local user info must also report phone check off as status 0.
        assertEquals(0, UserInfo.getInstance().getMobileAuthenticatorStatus());
    }

    /** Google on (key, QR code, copy, login password and code), then off. */
    @Test
    public void googleAuthenticatorOnAndOff() throws Exception {
        // Phone check is on, so Google may be turned on; the screen asks the server for a new key,
        // which it keeps as pendingGoogleKey until confirmed.
        User u = user("sec5@example.com", "13800000005", true, false);
        ActivityController<SafeCenterActivity> safe = safeCenter("sec5@example.com");
        action(safe.get(), s(R.string.google_authenticator), R.id.tv_data_do1);
        OpenGoogleActivity open = started(OpenGoogleActivity.class).get();
        // The key shown must equal the pending key the server handed out; the QR image is set from
        // it.
        waitFor(() -> !u.pendingGoogleKey.isEmpty() && u.pendingGoogleKey.equals(((TextView) open.findViewById(R.id.tv_code)).getText().toString()));
        assertNotNull(((ImageView) open.findViewById(R.id.iv_QRode)).getDrawable());
        tap(open, R.id.tv_copy);
        assertEquals(u.pendingGoogleKey, clip());
        // The form takes the login password and a Google code computed by the server for the
        // pending key.
        type(open, R.id.et_money_pwd, PW);
        type(open, R.id.et_sure_pwd, server.googleCode("sec5@example.com"));
        slowTap(open, R.id.btn_sure);
        waitFor(() -> u.googleOn && open.isFinishing());

        back(safe, s(R.string.google_close));
        action(safe.get(), s(R.string.google_authenticator), R.id.tv_data_do1);
        // Turning Google off also opens behind a dialog whose left button leads to the form, which
        // again takes the login password and a Google code.
        CloseGoogleActivity close = started(CloseGoogleActivity.class).get();
        dialog().findViewById(R.id.tv_left_btn).performClick();
        type(close, R.id.et_money_pwd, PW);
        type(close, R.id.et_sure_pwd, server.googleCode("sec5@example.com"));
        tap(close, R.id.btn_sure);
        waitFor(() -> !u.googleOn && close.isFinishing());
        assertEquals(0, UserInfo.getInstance().getGoogleAuthenticatorStatus());
    }

    /** Bind a phone, then (the e-mail taken off by the back office) bind an e-mail. */
    @Test
    public void bindPhoneAndBindEmail() throws Exception {
        User u = user("sec6@example.com", null, false, true);
        ActivityController<SafeCenterActivity> safe = safeCenter("sec6@example.com");
        // The account has no phone, so the phone row opens BindPhoneActivity, which needs only the
        // SMS code sent to the new number.
        action(safe.get(), s(R.string.phone), R.id.tv_data_do);
        BindPhoneActivity phone = started(BindPhoneActivity.class).get();
        type(phone, R.id.et_phone, "13800000006");
        tap(phone, R.id.tv_get_code2);
        type(phone, R.id.et_phone_code2, code("13800000006", 11));
        tap(phone, R.id.btn_sure);
        waitFor(() -> "13800000006".equals(u.mobile) && phone.isFinishing());

        // The e-mail is cleared on the server directly; after the reload the e-mail row opens
        // BindEmailActivity instead of the change screen.
        u.email = "";
        back(safe, "86 138****0006");
        action(safe.get(), s(R.string.email), R.id.tv_data_do);
        BindEmailActivity email = started(BindEmailActivity.class).get();
        type(email, R.id.et_email, "sec6b@example.com");
        tap(email, R.id.tv_get_code2);
        type(email, R.id.et_email_code2, code("sec6b@example.com", 10));
        tap(email, R.id.btn_sure);
        waitFor(() -> "sec6b@example.com".equals(u.email) && email.isFinishing());
        back(safe, "sec6b@example.com");
    }

    /** Change the phone (old and new phone's codes), then the e-mail (old, new and SMS codes). */
    @Test
    public void changePhoneAndChangeEmail() throws Exception {
        User u = user("sec7@example.com", "13800000007", true, false);
        ActivityController<SafeCenterActivity> safe = safeCenter("sec7@example.com");
        // The account has a phone, so the phone row opens UpdatePhoneActivity: a code to the old
        // number first, then one to the new number, both of the same type.
        action(safe.get(), s(R.string.phone), R.id.tv_data_do);
        UpdatePhoneActivity phone = started(UpdatePhoneActivity.class).get();
        tap(phone, R.id.tv_get_code);
        type(phone, R.id.et_phone_code, code("13800000007", 6));
        type(phone, R.id.et_phone, "13800000077");
        tap(phone, R.id.tv_get_code2);
        type(phone, R.id.et_phone_code2, code("13800000077", 6));
        tap(phone, R.id.btn_sure);
        waitFor(() -> "13800000077".equals(u.mobile) && phone.isFinishing());

        back(safe, "86 138****0077");
        action(safe.get(), s(R.string.email), R.id.tv_data_do);
        // Changing the e-mail takes three codes of one type: to the old address, to the new
        // address and by SMS to the phone just set.
        UpdateEmailActivity email = started(UpdateEmailActivity.class).get();
        tap(email, R.id.tv_get_email_code2);
        type(email, R.id.et_email_code2, code("sec7@example.com", 14));
        type(email, R.id.et_email, "sec7b@example.com");
        tap(email, R.id.tv_get_code);
        type(email, R.id.et_phone_code, code("sec7b@example.com", 14));
        tap(email, R.id.tv_get_code2);
        type(email, R.id.et_phone_code2, code("13800000077", 14));
        tap(email, R.id.btn_sure);
        waitFor(() -> "sec7b@example.com".equals(u.email) && email.isFinishing());
        back(safe, "sec7b@example.com");
    }

    /** A new login password logs the user out and opens the login screen; the new password logs in. */
    @Test
    public void changeLoginPasswordLogsOut() throws Exception {
        User u = user("sec8@example.com", "13800000008", true, false);
        ActivityController<SafeCenterActivity> safe = safeCenter("sec8@example.com");
        // Changing the login password needs the old one, the new one twice and an SMS code.
        action(safe.get(), s(R.string.login_password2), R.id.tv_data_do);
        UpdateLoginPwdActivity pwd = started(UpdateLoginPwdActivity.class).get();
        type(pwd, R.id.et_old_pwd, PW);
        type(pwd, R.id.et_new_pwd, "Newer4567");
        type(pwd, R.id.et_new_pwd2, "Newer4567");
        tap(pwd, R.id.tv_get_code2);
        type(pwd, R.id.et_phone_code2, code("13800000008", 3));
        slowTap(pwd, R.id.btn_sure);
        // A new login password ends the session: the server holds it, the local login is gone and
        // the login screen is requested.
        waitFor(() -> "Newer4567".equals(u.password) && pwd.isFinishing());
        assertFalse(UserInfo.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted());

        Thread.sleep(2100);
        login("sec8@example.com", "Newer4567");
        assertTrue(UserInfo.getInstance().isLogin());
    }

    /** Set the fund password, then change it. */
    @Test
    public void setAndChangeFundPassword() throws Exception {
        User u = user("sec9@example.com", "13800000009", true, false);
        ActivityController<SafeCenterActivity> safe = safeCenter("sec9@example.com");
        // With no fund password yet the screen sets one; once set, the row's action reads reset
        // and the same screen opens in change mode with the new_money_pwd title and a different
        // code type.
        action(safe.get(), s(R.string.fund_psw2), R.id.tv_data_do);
        MoneyPwdActivity set = started(MoneyPwdActivity.class).get();
        type(set, R.id.et_money_pwd, "Fund1234");
        type(set, R.id.et_sure_pwd, "Fund1234");
        tap(set, R.id.tv_get_code2);
        type(set, R.id.et_phone_code2, code("13800000009", 15));
        tap(set, R.id.btn_sure);
        waitFor(() -> "Fund1234".equals(u.capitalPassword) && set.isFinishing());

        back(safe, s(R.string.reset));
        action(safe.get(), s(R.string.fund_psw2), R.id.tv_data_do);
        MoneyPwdActivity change = started(MoneyPwdActivity.class).get();
        assertTrue(screen(change), screen(change).contains(s(R.string.new_money_pwd)));
        type(change, R.id.et_money_pwd, "Fund5678");
        type(change, R.id.et_sure_pwd, "Fund5678");
        tap(change, R.id.tv_get_code2);
        type(change, R.id.et_phone_code2, code("13800000009", 4));
        tap(change, R.id.btn_sure);
        waitFor(() -> "Fund5678".equals(u.capitalPassword) && change.isFinishing());
    }

    /**
     * Each transaction-verification setting in turn from the safe center; with "never" an
     * order goes out without asking for the fund password.
     */
    @Test
    public void transactionVerificationSettings() throws Exception {
        User u = user("sec10@example.com", "13800000010", true, false);
        // A fund password and a 2000 USDT deposit let the buy at the end place an order and, if
        // asked, answer the fund-password dialog.
        u.capitalPassword = "Fund1234";
        Assets.get().deposit(Assets.get().depositAddress("sec10@example.com", "USDT"), "2000");
        ActivityController<SafeCenterActivity> safe = safeCenter("sec10@example.com");
        // Each entry holds the radio button, the value the server then stores and the label the
        // safe center shows back, e.g. rb2 stores "2" and shows two_hours_time_fund_password.
        int[][] settings = {{R.id.rb1, 3, R.string.every_time_fund_password}, {R.id.rb2, 2, R.string.two_hours_time_fund_password},
                {R.id.rb3, 1, R.string.not_input_fund_password}};
        for (int[] setting : settings) {
            action(safe.get(), s(R.string.money_pwd_num), R.id.tv_data_do);
            TransVerfiActivity verify = started(TransVerfiActivity.class).get();
            tap(verify, setting[0]);
            tap(verify, R.id.tv_get_code2);
            type(verify, R.id.et_phone_code2, code("13800000010", 9));
            tap(verify, R.id.btn_sure);
            waitFor(verify::isFinishing);
            assertEquals(String.valueOf(setting[1]), u.exchangeVerify);
            back(safe, s(setting[2]));
        }

        // The loop ends on rb3, stored as "1", so the buy must go out without a fund-password
        // dialog.
        assertFalse(buyAsks());
    }

    /** Places a limit buy on the trade tab; true when the fund-password dialog came up for it. */
    private static boolean buyAsks() throws InterruptedException {
        // Opens the trades tab and takes the view of its FragmentExchange; if several match, the
        // last one found is used.
        home.findViewById(R.id.navigation_two).performClick();
        View tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentExchange) {
                tab = f.getView();
            }
        }
        View form = tab.findViewById(R.id.layout_buy_or_sell);
        // The available balance must show a nonzero USDT amount, meaning the deposit has arrived.
        waitFor(() -> ((TextView) form.findViewById(R.id.tv_available)).getText().toString().matches(".* [1-9][0-9.]* USDT"));
        // The price band is checked against the ticker's last price, which comes after the form.
        TextView last = tab.findViewById(R.id.tv_start_price);
        waitFor(() -> last.getText().toString().matches("[1-9][0-9.]*"));
        ((TextView) form.findViewById(R.id.select_price_view).findViewById(R.id.et_content)).setText("29000");
        ((TextView) form.findViewById(R.id.select_count_view).findViewById(R.id.et_content)).setText("0.01");
        // Clearing toasts keeps an earlier publish_success toast from ending the wait below, and
        // the pause gets past the fast-click window.
        ShadowToast.reset();
        Thread.sleep(2100);
        form.findViewById(R.id.tv_buy).performClick();
        // Either outcome ends the wait: the order was published without asking, or the
        // fund-password dialog came up.
        waitFor(() -> s(R.string.publish_success).equals(ShadowToast.getTextOfLatestToast()) || passwordDialog() != null);
        Dialog asked = passwordDialog();
        if (asked == null) {
            return false;
        }
        ((TextView) asked.findViewById(R.id.et_dialog_content)).setText("Fund1234");
        asked.findViewById(R.id.tv_right_btn).performClick();
        waitFor(() -> s(R.string.publish_success).equals(ShadowToast.getTextOfLatestToast()));
        return true;
    }

    /** The fund-password input dialog showing last, or null. */
    private static Dialog passwordDialog() {
        // Goes through all shown dialogs so that the last one showing with an input field wins.
        Dialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.et_dialog_content) != null) {
                last = d;
            }
        }
        return last;
    }

    // ---- rules and error paths -------------------------------------------------------------

    /** The safe-center and KYC rows open what the user's state calls for. */
    @Test
    public void mineRowsFollowUserState() throws Exception {
        // With no phone and no Google, the safe center row shows a dialog instead of opening; its
        // left button leads to binding a phone.
        User u = user("sec11@example.com", null, false, false);
        mineTab("sec11@example.com");
        tapRow(home, s(R.string.safe_center));
        Dialog noSet = dialog();
        assertTrue(texts(noSet.getWindow().getDecorView()).contains(s(R.string.email_register_msg)));
        noSet.findViewById(R.id.tv_left_btn).performClick();
        assertEquals(BindPhoneActivity.class.getName(), nextStarted());

        // With the account's default auth status the KYC row opens the submit screen; with "0" it
        // opens the certification screen.
        tapRow(home, s(R.string.kyc_sure));
        assertEquals(KycSumitActivity.class.getName(), nextStarted());
        u.authStatus = "0";
        tapRow(home, s(R.string.kyc_sure));
        assertEquals(KycCertificationActivity.class.getName(), nextStarted());
    }

    /** One second factor stays on: phone check can't go off while Google is off, nor Google while phone check is off. */
    @Test
    public void oneSecondFactorStaysOn() throws Exception {
        User u = user("sec12@example.com", "13800000012", true, false);
        ActivityController<SafeCenterActivity> safe = safeCenter("sec12@example.com");
        // Phone check on with Google off: tapping to turn the phone check off only toasts
        // not_close_phone and starts no screen.
        action(safe.get(), s(R.string.phone_verification), R.id.tv_data_do);
        assertEquals(s(R.string.not_close_phone), toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Flipped on the server: phone check off and Google on; after the reload, turning Google
        // off is refused the same way.
        u.phoneCheck = false;
        u.googleOn = true;
        u.googleKey = KEY;
        back(safe, s(R.string.google_close));
        action(safe.get(), s(R.string.google_authenticator), R.id.tv_data_do1);
        assertEquals(s(R.string.not_close_google), toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The screens' own password checks: weak, same as old, mismatched new passwords; nothing is sent. */
    @Test
    public void passwordChecks() throws Exception {
        User u = user("sec13@example.com", "13800000013", true, false);
        ActivityController<SafeCenterActivity> safe = safeCenter("sec13@example.com");
        action(safe.get(), s(R.string.login_password2), R.id.tv_data_do);
        UpdateLoginPwdActivity pwd = started(UpdateLoginPwdActivity.class).get();
        // The code is never checked here, because the screen's own checks refuse each case before
        // anything is sent.
        type(pwd, R.id.et_phone_code2, "123456");
        // Each case holds old, new and repeated password and the expected toast; "abc" as the old
        // password is refused like a weak new one, and "abcdefgh" is eight letters with no digit.
        String[][] cases = {{"abc", "Newer4567", "Newer4567", s(R.string.psw_no8_number)},
                {PW, "abcdefgh", "abcdefgh", s(R.string.psw_no8_number)},
                {PW, PW, PW, s(R.string.oldnotnew_psw)},
                {PW, "Newer4567", "Newer4568", s(R.string.two_psw_not)}};
        for (String[] c : cases) {
            type(pwd, R.id.et_old_pwd, c[0]);
            type(pwd, R.id.et_new_pwd, c[1]);
            type(pwd, R.id.et_new_pwd2, c[2]);
            tap(pwd, R.id.btn_sure);
            assertEquals(c[3], toast());
        }
        assertFalse(pwd.isFinishing());

        safe.pause().resume();
        waitFor(() -> screen(safe.get()).contains(s(R.string.fund_psw2)));
        action(safe.get(), s(R.string.fund_psw2), R.id.tv_data_do);
        MoneyPwdActivity fund = started(MoneyPwdActivity.class).get();
        // Mismatched passwords give two_psw_not; then "fund" with the confirmation still
        // "Fund1235" gives psw_no8_number, so the strength check comes before the match check.
        type(fund, R.id.et_money_pwd, "Fund1234");
        type(fund, R.id.et_sure_pwd, "Fund1235");
        tap(fund, R.id.btn_sure);
        assertEquals(s(R.string.two_psw_not), toast());
        type(fund, R.id.et_money_pwd, "fund");
        tap(fund, R.id.btn_sure);
        assertEquals(s(R.string.psw_no8_number), toast());
        // Neither password changed on the server: the login password is still PW and the fund
        // password still "".
        assertEquals(PW, u.password);
        assertEquals("", u.capitalPassword);
    }

    /** Wrong codes: a wrong Google code leaves Google off; a wrong code for a new phone changes no phone. */
    @Test
    public void wrongCodesAreRefused() throws Exception {
        User u = user("sec14@example.com", "13800000014", true, false);
        ActivityController<SafeCenterActivity> safe = safeCenter("sec14@example.com");
        action(safe.get(), s(R.string.google_authenticator), R.id.tv_data_do1);
        OpenGoogleActivity open = started(OpenGoogleActivity.class).get();
        waitFor(() -> !u.pendingGoogleKey.isEmpty());
        type(open, R.id.et_money_pwd, PW);
        // The wrong code is chosen to differ from the right one: 111111 if the right one happens
        // to be 000000, else 000000.
        type(open, R.id.et_sure_pwd, "000000".equals(server.googleCode("sec14@example.com")) ? "111111" : "000000");
        slowTap(open, R.id.btn_sure);
        // The expected toast is the server's own message text, not a string resource.
        waitToast("Google verification code is wrong");
        assertFalse(u.googleOn || open.isFinishing());

        action(safe.get(), s(R.string.phone), R.id.tv_data_do);
        UpdatePhoneActivity phone = started(UpdatePhoneActivity.class).get();
        tap(phone, R.id.tv_get_code);
        type(phone, R.id.et_phone_code, code("13800000014", 6));
        type(phone, R.id.et_phone, "13800000144");
        tap(phone, R.id.tv_get_code2);
        String right = code("13800000144", 6);
        // Only the new number's code is wrong; the old number's code is right, so the refusal
        // comes from the new code alone and the phone stays as it was.
        type(phone, R.id.et_phone_code2, "000000".equals(right) ? "111111" : "000000");
        tap(phone, R.id.btn_sure);
        waitToast(s(R.string.phone_code_error_expired));
        assertEquals("13800000014", u.mobile);
        assertFalse(phone.isFinishing());
    }
}
