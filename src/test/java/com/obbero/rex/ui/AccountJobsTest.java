/*
 * Drives the account screens as a user would, against the shared server object. Most tests start
 * on the home screen and reach LoginActivity through the mine tab, fill fields, tap buttons and
 * follow each activity the app asks for with next(). Replies arrive on other threads, so outcomes
 * are awaited with waitFor on toasts, login state or server records. Buttons guarded by the 2 s
 * fast-click rule are pressed with tap(), which sleeps first; other presses use click(), which
 * only runs the main looper.
 */
package com.obbero.rex.ui;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.obbero.rex.AppTest;
import com.obbero.rex.R;
import com.obbero.rex.server.User;
import com.obbero.rex.ui.findpassword.FindPasswordActivity;
import com.obbero.rex.ui.home.Home2Activity;
import com.obbero.rex.ui.login.LoginActivity;
import com.obbero.rex.ui.mine.bindphone.BindPhoneActivity;
import com.obbero.rex.ui.mine.detail.DetailActivity;
import com.obbero.rex.ui.mine.helpcenter.HelpCenterActivity;
import com.obbero.rex.ui.register.RegisterActivity;
import com.obbero.rex.ui.selectcountry.SelectCountryActivity;
import com.obbero.rex.ui.setpassword.SetPasswordActivity;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.widget.DeleteAndEyeEdittext;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Login, register, find password, country picker and the login screen's language. */
public class AccountJobsTest extends AppTest {

    // ---- helpers ---------------------------------------------------------------------------

    /** The app's start for these jobs: home, then the mine tab, which asks for login. */
    private static LoginActivity loginFromHome() {
        // setup() takes the home screen to resumed, so its bottom tabs are laid out and clickable.
        Home2Activity home = Robolectric.buildActivity(Home2Activity.class).setup().get();
        // The mine tab; with no session it asks for LoginActivity instead of showing account data.
        click(home, R.id.navigation_four);
        return next(LoginActivity.class);
    }

    /** The view of the tab fragment shown under "appid" + position. */
    private static View tab(FragmentActivity a, int position) {
        // Idling first lets pending fragment transactions commit, otherwise the tag lookup may
        // still find nothing.
        shadowOf(getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentByTag("appid" + position).getView();
    }

    private static void type(View root, int id, String text) {
        // A DeleteAndEyeEdittext wraps an inner edit field that receives the text; any other id
        // must be a TextView.
        View v = root.findViewById(id);
        (v instanceof DeleteAndEyeEdittext ? ((DeleteAndEyeEdittext) v).getEtContext() : (TextView) v).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap; ButterKnife drops a second one before the main looper has run. */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Running the looper lets ButterKnife re-enable taps, so a following click on the same
        // screen is not dropped.
        shadowOf(getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        click(decor(a), id);
    }

    /** A tap that passes Utils.isFastClick, which drops taps within 2 s of the last one. */
    private static void tap(View root, int id) throws InterruptedException {
        // 2100 ms clears the 2 s window with a margin for the previous tap.
        Thread.sleep(2100);
        click(root, id);
    }

    private static void toast(int res) {
        toast(RuntimeEnvironment.getApplication().getString(res));
    }

    /** Waits for the toast; on a timeout, shows the one that came instead. */
    private static void toast(String text) {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Waits for the list row showing the text and taps it. */
    private static void clickRow(View root, String text) {
        // The row only exists once the list's data has arrived and been bound.
        waitFor(() -> find(root, text) != null);
        View v = find(root, text);
        // Climbs from the matching text to the item view that is a direct child of the
        // RecyclerView, which is the view holding the row's click listener.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Depth-first in child order, exact text match; the first match wins, hidden views included.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Logs in on the tab shown: the session is stored, the push alias is the UID, and the home
     * screen the app opens shows the UID on its mine tab.
     */
    private static void loginAndSeeHome(View tab, String uid) throws Exception {
        // The login button is fast-click guarded, hence tap rather than click.
        tap(tab, R.id.tv_login);
        waitFor(() -> UserInfo.getInstance().isLogin());
        Home2Activity home = next(Home2Activity.class);
        click(home, R.id.navigation_four);
        // The UID line on the mine tab appears only after the profile reply, so it is awaited
        // rather than read at once.
        waitFor(() -> texts(decor(home)).toString().contains("UID: " + uid));
        UserInfo.getInstance().getAccess();
        assertTrue(UserInfo.getInstance().isLogin() && !UserInfo.getInstance().getToken().isEmpty());
        assertEquals(uid, UserInfo.getInstance().getUserId());
        // The push library's alias field is read by reflection to check that the app set the alias
        // to the logged-in UID.
        Field alias = JPushInterface.class.getDeclaredField("alias");
        alias.setAccessible(true);
        assertEquals(uid, alias.get(null));
    }

    // ---- one test per job ------------------------------------------------------------------

    @Test
    public void loginByPhoneAndByEmail() throws Exception {
        // The account is created by e-mail; setting mobile and country code on the returned User
        // makes it reachable by phone too.
        User u = server.account("acct1@example.com", "Passw0rd1");
        u.mobile = "13900000011";
        u.countryCode = "86";

        LoginActivity login = loginFromHome();
        View phone = tab(login, 0);
        type(phone, R.id.et_phone_or_email, "13900000011");
        type(phone, R.id.et_password, "Passw0rd2");
        // A wrong password first: the server's error toast must appear and no session may be
        // stored.
        tap(phone, R.id.tv_login);
        toast("Wrong account or password");
        assertFalse(UserInfo.getInstance().isLogin());
        type(phone, R.id.et_password, "Passw0rd1");
        // The same tab is reused, so only the password changes between the two attempts.
        loginAndSeeHome(phone, u.uid);
        assertEquals("13900000011", UserInfo.getInstance().getPhone());

        // Ends the session so the second round starts from a logged-out home screen.
        UserInfo.getInstance().clearAccess();
        login = loginFromHome();
        // The e-mail tab is shown first, so tab(login, 1) finds its view.
        click(login, R.id.tv_email_login);
        View email = tab(login, 1);
        type(email, R.id.et_phone_or_email, "acct1@example.com");
        type(email, R.id.et_password, "Passw0rd1");
        loginAndSeeHome(email, u.uid);
        assertEquals("acct1@example.com", UserInfo.getInstance().getEmail());
    }

    @Test
    public void registerByPhoneWithCountryAndTerms() throws Exception {
        LoginActivity login = loginFromHome();
        click(tab(login, 0), R.id.tv_register);
        RegisterActivity register = next(RegisterActivity.class);
        View form = tab(register, 0);

        // The terms link opens the help centre; its privacy row must lead to a page titled the
        // same.
        click(form, R.id.tv_service);
        HelpCenterActivity terms = next(HelpCenterActivity.class);
        clickRow(decor(terms), "Privacy policy");
        DetailActivity detail = next(DetailActivity.class);
        assertTrue(texts(decor(detail)).contains("Privacy policy"));

        click(form, R.id.tv_country_code);
        clickRow(decor(next(SelectCountryActivity.class)), "United States");
        // The picker shows the code with a plus sign; the server is later expected to store it
        // without.
        assertEquals("+1", text(form, R.id.tv_country_code));
        type(form, R.id.et_phone_or_email, "2025550111");
        click(form, R.id.tv_get_code);
        // The get-code button stays disabled during the countdown, and its text reads the seconds
        // left followed by "s".
        waitFor(() -> !form.findViewById(R.id.tv_get_code).isEnabled());
        assertTrue(text(form, R.id.tv_get_code).matches("[0-9]+s"));
        type(form, R.id.et_code, server.lastCode("2025550111", 5));
        ((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
        // The next button becomes clickable only once the agreement box is checked; see also the
        // e-mail register test.
        assertTrue(form.findViewById(R.id.tv_next).isClickable());
        tap(form, R.id.tv_next);

        SetPasswordActivity set = next(SetPasswordActivity.class);
        type(decor(set), R.id.et_password, "Passw0rd1");
        type(decor(set), R.id.et_password_again, "Passw0rd1");
        tap(decor(set), R.id.tv_sure);
        waitFor(() -> UserInfo.getInstance().isLogin());
        next(Home2Activity.class);
        User u = server.userByAccount("2025550111");
        assertEquals("1", u.countryCode);
        assertEquals(u.uid, UserInfo.getInstance().getUserId());
        // After registration both the register and login screens finish, leaving home on top.
        assertTrue(register.isFinishing() && login.isFinishing());
    }

    @Test
    public void findPasswordByEmail() throws Exception {
        server.account("acct3@example.com", "Passw0rd1");
        LoginActivity login = loginFromHome();
        click(login, R.id.tv_email_login);
        click(tab(login, 1), R.id.tv_forget_password);
        FindPasswordActivity find = next(FindPasswordActivity.class);
        View form = tab(find, 1);
        type(form, R.id.et_phone_or_email, "acct3@example.com");
        click(form, R.id.tv_get_code);
        waitFor(() -> !form.findViewById(R.id.tv_get_code).isEnabled());
        type(form, R.id.et_code, server.lastCode("acct3@example.com", 2));
        tap(form, R.id.tv_next);

        SetPasswordActivity set = next(SetPasswordActivity.class);
        type(decor(set), R.id.et_password, "NewPassw0rd");
        type(decor(set), R.id.et_password_again, "NewPassw0rd");
        tap(decor(set), R.id.tv_sure);
        // Both screens finish on success; the extra second lets delayed work finish before the
        // login screen is inspected.
        waitFor(() -> find.isFinishing() && set.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Back on the login screen's e-mail tab, the account is filled in and the password field
        // cleared.
        View email = tab(login, 1);
        assertTrue(email.isShown());
        assertEquals("acct3@example.com", text(email, R.id.et_phone_or_email));
        assertEquals("", text(email, R.id.et_password));
        type(email, R.id.et_password, "Passw0rd1");
        // The old password must now be refused by the server.
        tap(email, R.id.tv_login);
        toast("Wrong account or password");
        type(email, R.id.et_password, "NewPassw0rd");
        tap(email, R.id.tv_login);
        waitFor(() -> UserInfo.getInstance().isLogin());
    }

    @Test
    public void countryPickerInCurrentLanguage() {
        // The language is stored before any screen opens, so the picker builds its list in
        // Chinese.
        UserInfo.getInstance().setKV("com.obbero.rexLANGUAGE_RUN", "CN");
        LoginActivity login = loginFromHome();
        View phone = tab(login, 0);
        type(phone, R.id.et_phone_or_email, "13900000044");
        click(phone, R.id.tv_phone_left);
        SelectCountryActivity picker = next(SelectCountryActivity.class);
        waitFor(() -> texts(decor(picker)).contains("日本"));
        List<String> shown = texts(decor(picker));
        // Names appear only in the current language, with no English entries mixed in.
        assertTrue(shown.toString(), shown.contains("中国") && !shown.contains("Japan"));
        clickRow(decor(picker), "日本");
        assertTrue(picker.isFinishing());
        // Choosing a country sets the prefix and clears the number already typed.
        assertEquals("+81", text(phone, R.id.tv_phone_left));
        assertEquals("", text(phone, R.id.et_phone_or_email));
    }

    @Test
    public void loginLanguageSwitchOutlivesRestart() {
        LoginActivity login = loginFromHome();
        assertEquals("Phone login", text(login.getWindow().getDecorView(), R.id.tv_phone_login));
        click(login, R.id.rl_select_language);
        // The language choice is a row in the popup opened by the selector, not in the activity's
        // own views.
        clickRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "中文");
        assertEquals("手机登录", text(decor(login), R.id.tv_phone_login));
        assertEquals("邮箱登录", text(decor(login), R.id.tv_email_login));
        assertEquals("登录", text(tab(login, 0), R.id.tv_login));

        // A restart: the stored choice stays, the process's sticky events (13) do not.
        EventBus.getDefault().removeAllStickyEvents();
        LoginActivity again = loginFromHome();
        // The stored choice also drives the language label on the fresh screen.
        assertEquals("CN", text(decor(again), R.id.tv_country));
        assertEquals("手机登录", text(decor(again), R.id.tv_phone_login));
        assertEquals("登录", text(tab(again, 0), R.id.tv_login));
    }

    // ---- rules and error paths -------------------------------------------------------------

    @Test
    public void loginChecksFieldsBeforeAsking() {
        LoginActivity login = loginFromHome();
        View phone = tab(login, 0);
        // An empty phone field is rejected before any request.
        click(phone, R.id.tv_login);
        toast(R.string.please_enter_phone);
        // Twelve digits typed, eleven kept: the field caps the number's length.
        type(phone, R.id.et_phone_or_email, "139000000123");
        assertEquals("13900000012", text(phone, R.id.et_phone_or_email));
        type(phone, R.id.et_phone_or_email, "1390000001");
        click(phone, R.id.tv_login);
        toast(R.string.input_valid_phone);
        type(phone, R.id.et_phone_or_email, "13900000012");
        click(phone, R.id.tv_login);
        toast(R.string.please_enter_psw);
        // Underscore and space are dropped as the password is typed.
        type(phone, R.id.et_password, "ab_c 1234");
        assertEquals("abc1234", text(phone, R.id.et_password));
        // Each is refused: the first has no digit, the second no letter, the third is only seven
        // characters.
        for (String bad : new String[]{"abcdefgh", "12345678", "abc1234"}) {
            // The same toast text is expected each pass, so without a reset the previous toast
            // would end the wait at once.
            ShadowToast.reset();
            type(phone, R.id.et_password, bad);
            click(phone, R.id.tv_login);
            toast(R.string.psw_no8_number);
        }
        click(login, R.id.tv_email_login);
        View email = tab(login, 1);
        // An address with nothing after the domain's dot is refused locally.
        type(email, R.id.et_phone_or_email, "acct6@example");
        click(email, R.id.tv_login);
        toast(R.string.input_valid_email);
        assertFalse(UserInfo.getInstance().isLogin());

        // Recreated (e.g. turned) after the e-mail tab, the screen opens on the phone tab and its form.
        ActivityController<LoginActivity> turned = Robolectric.buildActivity(LoginActivity.class).setup();
        // Showing the e-mail tab first makes it the one the recreated screen must not restore.
        click(turned.get(), R.id.tv_email_login);
        turned.recreate();
        shadowOf(getMainLooper()).idle();
        assertFalse(turned.get().getSupportFragmentManager().findFragmentByTag("appid0").isHidden());
        assertTrue(turned.get().getSupportFragmentManager().findFragmentByTag("appid1").isHidden());
    }

    @Test
    public void registerRefusesBadCodesAndPasswordsThenOffersSecondFactor() throws Exception {
        server.account("acct7@example.com", "Passw0rd1");
        LoginActivity login = loginFromHome();
        click(login, R.id.tv_email_login);
        click(tab(login, 1), R.id.tv_register);
        View form = tab(next(RegisterActivity.class), 1);
        type(form, R.id.et_phone_or_email, "acct7@example.com");
        click(form, R.id.tv_get_code);
        toast("This account is already registered");
        // A refused request must not start the countdown.
        assertTrue(form.findViewById(R.id.tv_get_code).isEnabled());

        type(form, R.id.et_phone_or_email, "acct8@example.com");
        click(form, R.id.tv_get_code);
        waitFor(() -> server.lastCode("acct8@example.com", 5) != null);
        String code = server.lastCode("acct8@example.com", 5);
        // Whatever the real code is, a different six-digit one is typed.
        type(form, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        // Before the agreement box is checked the next button does not accept taps.
        assertFalse(form.findViewById(R.id.tv_next).isClickable());
        ((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
        tap(form, R.id.tv_next);
        toast(R.string.email_code_error_expired);

        // Ages every stored code by eleven minutes, so the correct code is now refused with the
        // same expiry message.
        server.ageCodes(11 * 60 * 1000L);
        // The same toast text follows, so the old one is cleared first.
        ShadowToast.reset();
        type(form, R.id.et_code, code);
        tap(form, R.id.tv_next);
        toast(R.string.email_code_error_expired);

        // An aged code is no longer returned, so a new one must be requested.
        assertNull(server.lastCode("acct8@example.com", 5));
        click(form, R.id.tv_get_code);
        waitFor(() -> server.lastCode("acct8@example.com", 5) != null);
        type(form, R.id.et_code, server.lastCode("acct8@example.com", 5));
        tap(form, R.id.tv_next);
        View set = decor(next(SetPasswordActivity.class));
        type(set, R.id.et_password, "Passw0rd1");
        type(set, R.id.et_password_again, "Passw0rd2");
        tap(set, R.id.tv_sure);
        // Mismatched entries are refused before any request.
        toast(R.string.two_psw_not);
        type(set, R.id.et_password, "password");
        type(set, R.id.et_password_again, "password");
        tap(set, R.id.tv_sure);
        // A password with no digit is refused on this screen as on login.
        toast(R.string.psw_no8_number);
        // No account exists until a valid password is sent.
        assertNull(server.userByAccount("acct8@example.com"));

        type(set, R.id.et_password, "Passw0rd1");
        type(set, R.id.et_password_again, "Passw0rd1");
        tap(set, R.id.tv_sure);
        waitFor(() -> UserInfo.getInstance().isLogin());
        // After registration a dialog offers a second factor; its left button asks for
        // BindPhoneActivity.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_left_btn);
        // Only the requested intent is checked; the bind-phone screen is not built.
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        assertNotNull(server.userByAccount("acct8@example.com"));
    }

    @Test
    public void findPasswordNeedsARegisteredAccountAndALiveCode() throws Exception {
        LoginActivity login = loginFromHome();
        click(tab(login, 0), R.id.tv_forget_password);
        View form = tab(next(FindPasswordActivity.class), 0);
        type(form, R.id.et_phone_or_email, "13900000099");
        click(form, R.id.tv_get_code);
        // The server refuses a code for a number with no account.
        toast("This account is not registered");

        // Giving an account this number makes the same request succeed.
        User u = server.account("acct9@example.com", "Passw0rd1");
        u.mobile = "13900000099";
        u.countryCode = "86";
        click(form, R.id.tv_get_code);
        waitFor(() -> server.lastCode("13900000099", 2) != null);
        // A five-digit code is rejected with the phone-code error toast.
        type(form, R.id.et_code, "12345");
        tap(form, R.id.tv_next);
        toast(R.string.phone_code_error_expired);
        // The failed reset leaves the stored password unchanged.
        assertEquals("Passw0rd1", u.password);
    }
}
