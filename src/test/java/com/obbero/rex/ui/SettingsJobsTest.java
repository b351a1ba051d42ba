/*
 * Drives the mine tab's account jobs end to end under Robolectric: identity verification
 * submission, review and resubmission, the language and pricing-currency settings, the update
 * check, fingerprint unlock, help articles, messages and feedback. Each test logs in through
 * mineTab, which builds the home activity and waits for the mine fragment to show its rows. From
 * there the tests move by clicking rows found by their exact visible text and picking up each
 * started activity with next. Results are checked on screen, in toasts and dialogs, and in the
 * server and Desk records, which also act on the server side: reviewing a submission, replying to
 * feedback and publishing a version. The homeController and home fields are set by mineTab, and
 * later steps of the same test use them to switch tabs or to pause and resume.
 */
package com.obbero.rex.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.obbero.rex.AppTest;
import com.obbero.rex.R;
import com.obbero.rex.server.Assets;
import com.obbero.rex.server.Desk;
import com.obbero.rex.server.User;
import com.obbero.rex.ui.exchange.FragmentExchange;
import com.obbero.rex.ui.exchange.entrust.EntrustActivity;
import com.obbero.rex.ui.home.Home2Activity;
import com.obbero.rex.ui.login.LoginActivity;
import com.obbero.rex.ui.mine.FragmentMine;
import com.obbero.rex.ui.mine.contactservice.ContactServiceActivity;
import com.obbero.rex.ui.mine.detail.DetailActivity;
import com.obbero.rex.ui.mine.feedback.FeedBackActivity;
import com.obbero.rex.ui.mine.feedback.feedbacklist.FeedbackListActivity;
import com.obbero.rex.ui.mine.feedback.feedbacklist.feedbacklistfragment.FragmentFeedbackList;
import com.obbero.rex.ui.mine.helpcenter.HelpCenterActivity;
import com.obbero.rex.ui.mine.kyccertification.KycCertificationActivity;
import com.obbero.rex.ui.mine.kyccertification.kycsubmit.KycSumitActivity;
import com.obbero.rex.ui.mine.languageunit.LanguageUnitActivity;
import com.obbero.rex.ui.mine.message.MessageActivity;
import com.obbero.rex.ui.mine.setting.SettingActivity;
import com.obbero.rex.ui.mine.touch.TouchActivity;
import com.obbero.rex.ui.selectcountry.SelectCountryActivity;
import com.obbero.rex.utils.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * KYC, settings (language, currency unit, update, fingerprint), help, messages and
 * feedback, each from the home screen's mine tab against the server stand-in.
 */
public class SettingsJobsTest extends AppTest {

    /**
     * Every account in these tests uses this one password: mineTab logs in with it, and the tests
     * that create an account before logging in create it with the same value.
     */
    private static final String PASSWORD = "Passw0rd1";

    /**
     * Controller of the home activity the last mineTab call built; the messages test pauses and
     * resumes it so the mine tab refreshes its unread dot.
     */
    private ActivityController<Home2Activity> homeController;
    /**
     * Set by mineTab; restart() builds separate home activities, which the fingerprint tests keep
     * in locals instead.
     */
    private Home2Activity home;

    /** Logs in, opens the home screen and its mine tab (tab 3); returns the tab's view. */
    private View mineTab(String email) throws Exception {
        // The login happens before the home activity is built, so the home screen opens for a
        // signed-in user.
        login(email, PASSWORD);
        // The user has let the app read pictures (the KYC form asks for it).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // setup() takes the activity through create, start, resume and visible, so the bottom
        // navigation can be clicked right away.
        homeController = Robolectric.buildActivity(Home2Activity.class).setup();
        home = homeController.get();
        // navigation_four is the mine tab, page 3 of the home pager, as tab() checks in the
        // fingerprint tests.
        home.findViewById(R.id.navigation_four).performClick();
        // A one-element array lets the lambda below hand the found view out, because a lambda can
        // only capture effectively final locals.
        View[] v = new View[1];
        // The wait ends only when the fragment has a view and more than three texts, so a bare
        // layout without its rows is not returned.
        waitFor(() -> {
            // The fragment manager can hold several tab fragments at once; only a FragmentMine
            // whose view exists counts.
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof FragmentMine && f.getView() != null) {
                    v[0] = f.getView();
                }
            }
            return v[0] != null && texts(v[0]).size() > 3;
        });
        return v[0];
    }

    /**
     * Runs the tasks queued on the main looper, so work a click posted (starting an activity,
     * showing a toast, binding rows) is done before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The decor view covers the whole window, title bar and lists included, so find and texts
     * search all of it.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Clicks the list row that shows the text. */
    private static void clickRow(View root, String text) {
        // The match is on the whole text, so a row whose text only contains the word is not found.
        View v = find(root, text);
        // On failure the message lists every text on the screen, which shows what was there
        // instead.
        assertNotNull(text + " in " + texts(root), v);
        // Climbs from the matching text to the direct child of the RecyclerView, the item view
        // that receives the row's click.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * argument, or null. Buttons match too, since Button extends TextView; pickDate and the
     * password dialog rely on that.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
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
     * Clicks the view with the id and idles the main looper, so the click's effects can be checked
     * straight after.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * setText also fires any text watchers on the field; the feedback form's send button depends
     * on this to enable and disable itself.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Reads the latest toast, so a check made right after a click sees the message that click
     * showed.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- KYC ---------------------------------------------------------------------------------

    /** Picks a date in the picker the view opens: the wheels' preset, confirmed. */
    private static void pickDate(Activity form, int id) {
        // Opens the picker and presses OK without turning the wheels, so the date stays at the
        // picker's preset; the first KYC test checks that preset is today.
        click(form, id);
        // The latest dialog is the picker the click just opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        // The button is found by the platform's ok string, taken from the form's resources, so the
        // lookup follows the form's language.
        find(picker.getWindow().getDecorView(), form.getString(android.R.string.ok)).performClick();
        idle();
    }

    /** Answers the picture picker the photo view opens with a picture in the app's cache. */
    private static void pickPhoto(Activity form, int id) throws Exception {
        // The placeholder drawable is kept so the wait at the end can tell when the chosen picture
        // has replaced it.
        ImageView view = form.findViewById(id);
        Drawable sample = view.getDrawable();
        click(form, id);
        // The click starts a picker for a result; that start is taken from the form's queue, and
        // it must be a GET_CONTENT request.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // Drains the same start from the application's queue, so later checks on that queue, such
        // as the assertNull in the resubmit test, do not see it.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The view id in the file name gives each of the three photo views its own file.
        File photo = new File(form.getCacheDir(), "card" + id + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 64 by 40 PNG; only its being a decodable picture matters.
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the file back to the form as if the picker had returned it with RESULT_OK.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Compressed once more in the background, then shown in place of the sample picture.
        waitFor(() -> view.getDrawable() != sample);
    }

    /** Fills the whole form: China's ID card by default, names, number, three dates, three photos. */
    private static void fillKyc(KycSumitActivity form) throws Exception {
        // Text fields are set directly; the submit checks them in the order the missing-field test
        // walks through.
        type(form, R.id.et_name, "Li");
        type(form, R.id.et_toName, "Wei");
        // Eighteen digits, the length the ID card check accepts with the default card type.
        type(form, R.id.et_card_num, "110101199003074512");
        pickDate(form, R.id.et_birthday);
        pickDate(form, R.id.et_card_birthday);
        pickDate(form, R.id.et_card_end);
        // All three photos, since a form with only two is refused with please_upload_image.
        pickPhoto(form, R.id.iv_card_pic);
        pickPhoto(form, R.id.iv_card_pic_two);
        pickPhoto(form, R.id.iv_card_pic_three);
    }

    /**
     * The certification status line; tests wait on it because it is filled only after the server
     * answers.
     */
    private static String status(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_certification_status)).getText().toString();
    }

    @Test
    public void kycSubmissionGoesToReviewAndTheBackOfficeCertifies() throws Exception {
        // Each test uses its own email, so accounts and their verification state do not carry over
        // between tests.
        View mine = mineTab("kyc1@example.com");
        clickRow(mine, "Identity verification");
        KycSumitActivity form = next(KycSumitActivity.class);
        // Another country than China turns the document into a passport.
        click(form, R.id.tv_country_area_value);
        SelectCountryActivity countries = next(SelectCountryActivity.class);
        // The country list comes from the server, so the test waits until Japan is listed before
        // tapping it.
        waitFor(() -> find(root(countries), "Japan") != null);
        clickRow(root(countries), "Japan");
        assertEquals("Japan", ((TextView) form.findViewById(R.id.tv_country_area_value)).getText().toString());
        // Choosing Japan switched the card type to the passport string.
        assertEquals(form.getString(R.string.possport), ((TextView) form.findViewById(R.id.tv_card_type_value)).getText().toString());
        fillKyc(form);
        // the date pickers open on today
        assertEquals(LocalDate.now().toString(), ((TextView) form.findViewById(R.id.et_birthday)).getText().toString());
        // With every field filled, the submit opens the status screen and finishes the form.
        click(form, R.id.btn_sure);

        KycCertificationActivity review = next(KycCertificationActivity.class);
        assertTrue(form.isFinishing());
        // The status comes from the server, so the test waits for it to read Under review.
        waitFor(() -> status(review).contains("Under review"));
        List<String> rows = texts(root(review));
        // The name row joins the two name fields without a space: Li and Wei give LiWei.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Japan", form.getString(R.string.possport), "LiWei", "110101199003074512")));

        // Approves the submission on the server side with an empty reason; the row is then opened
        // again so a fresh status screen reads the new state.
        Desk.get().reviewKyc("kyc1@example.com", true, "");
        clickRow(mine, "Identity verification");
        KycCertificationActivity certified = next(KycCertificationActivity.class);
        waitFor(() -> status(certified).contains("Verified"));
        // A verified user has no resubmit button.
        assertEquals(View.GONE, certified.findViewById(R.id.tv_reset).getVisibility());
    }

    @Test
    public void kycStatusShowsTheRefusalReasonAndAResubmitGoesBackToReview() throws Exception {
        View mine = mineTab("kyc2@example.com");
        clickRow(mine, "Identity verification");
        KycSumitActivity form = next(KycSumitActivity.class);
        fillKyc(form);
        click(form, R.id.btn_sure);
        // The status screen opened after the first submit is closed, so the next one is the screen
        // that loads the refusal.
        next(KycCertificationActivity.class).finish();
        // Refuses the submission with a reason, which the status screen has to show.
        Desk.get().reviewKyc("kyc2@example.com", false, "Photo unreadable");

        clickRow(mine, "Identity verification");
        KycCertificationActivity failed = next(KycCertificationActivity.class);
        waitFor(() -> status(failed).contains("Verification failed"));
        RecyclerView list = failed.findViewById(R.id.recyler);
        // The reason sits in the list's last row; scrolling there makes the list bind it so texts
        // can read it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        assertTrue(texts(list).toString(), texts(list).contains("Reason: Photo unreadable"));
        // tv_reset opens a new form for resubmission.
        click(failed, R.id.tv_reset);
        KycSumitActivity again = next(KycSumitActivity.class);
        fillKyc(again);
        click(again, R.id.btn_sure);
        // The resubmitted form closes and the status screen reloads itself (event 27).
        waitFor(() -> status(failed).contains("Under review"));
        // The second form finished itself after sending.
        assertTrue(again.isFinishing());
        // Back under review, the resubmit button is hidden again.
        assertEquals(View.GONE, failed.findViewById(R.id.tv_reset).getVisibility());
        // Nothing else was started, so the status screen that was already open updated in place
        // rather than a new one opening.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void kycFormStopsAtTheFirstMissingOrWrongFieldAndSendsNothing() throws Exception {
        View mine = mineTab("kyc3@example.com");
        clickRow(mine, "Identity verification");
        KycSumitActivity form = next(KycSumitActivity.class);
        // Submitting the empty form fails on the first check, the name.
        click(form, R.id.btn_sure);
        // Each submit shows only the first failing check's toast, so the fields are filled one at
        // a time in checking order.
        assertEquals(form.getString(R.string.please_enter_your_name), toast());
        type(form, R.id.et_name, "Li");
        click(form, R.id.btn_sure);
        assertEquals(form.getString(R.string.please_enter_your_to_name), toast());
        type(form, R.id.et_toName, "Wei");
        click(form, R.id.btn_sure);
        assertEquals(form.getString(R.string.please_enter_id_card), toast());
        // China's ID card numbers follow the 15/18-digit rule; a passport number is only needed.
        type(form, R.id.et_card_num, "E1234567");
        click(form, R.id.btn_sure);
        // E1234567 fails the ID card number check while the card type is still the default.
        assertEquals(form.getString(R.string.please_enter_sure_id_card), toast());
        // Switches the card type to passport through the type dialog, under which the same number
        // is accepted.
        click(form, R.id.tv_card_type_value);
        clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(R.string.possport));
        type(form, R.id.et_card_num, "E1234567");
        click(form, R.id.btn_sure);
        // With the number accepted, the birth date is the next missing field.
        assertEquals(form.getString(R.string.please_select_birthdaty), toast());
        pickDate(form, R.id.et_birthday);
        click(form, R.id.btn_sure);
        assertEquals(form.getString(R.string.please_select_start_date), toast());
        pickDate(form, R.id.et_card_birthday);
        click(form, R.id.btn_sure);
        assertEquals(form.getString(R.string.please_select_end_date), toast());
        // Only two photos are given, so the final check is the one that fails.
        pickDate(form, R.id.et_card_end);
        pickPhoto(form, R.id.iv_card_pic);
        pickPhoto(form, R.id.iv_card_pic_two);
        click(form, R.id.btn_sure);
        assertEquals(form.getString(R.string.please_upload_image), toast());

        // The form stayed open through every refusal.
        assertFalse(form.isFinishing());
        // The server's record is checked as well as the screen: the account's authStatus still
        // reads -1 after all the submits.
        assertEquals("-1", server.userByAccount("kyc3@example.com").authStatus);
    }

    // ---- settings ----------------------------------------------------------------------------

    private SettingActivity settings(View mine) {
        // Opens the settings from the mine tab's row.
        clickRow(mine, "Settings");
        SettingActivity settings = next(SettingActivity.class);
        // Idles once more after the activity starts, so rows filled by posted work are there
        // before callers read them.
        idle();
        return settings;
    }

    /**
     * Text of the screen's title bar.
     */
    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void chineseRetitlesTheScreensAndGoesIntoPushTagsAndTheLangHeader() throws Exception {
        View mine = mineTab("lang1@example.com");
        SettingActivity settings = settings(mine);
        // A volume key leaves the screen open.
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(settings.isFinishing());
        // The language picker comes from the Language row.
        clickRow(root(settings), "Language");
        LanguageUnitActivity languages = next(LanguageUnitActivity.class);
        // Picking a language closes the picker and retitles the settings screen that is still
        // open.
        clickRow(root(languages), "中文");
        assertTrue(languages.isFinishing());
        assertEquals("设置", title(settings));
        assertTrue(texts(root(settings)).toString(), texts(root(settings)).contains("中文"));
        // The push interface's static tags field holds the set the app registered: the language
        // code plus prod.
        assertEquals(new HashSet<>(Arrays.asList("zh", "prod")), ReflectionHelpers.getStaticField(JPushInterface.class, "tags"));

        // Leaving the settings reopens the home screen on the mine tab, now in Chinese.
        settings.findViewById(R.id.iv_left1).performClick();
        // Leaving settings starts a new home activity, so the test takes it from the started
        // activities.
        Home2Activity again = next(Home2Activity.class);
        // 安全中心 is among the new home screen's texts, which shows it opened in Chinese.
        waitFor(() -> find(root(again), "安全中心") != null);
        // Requests made after the switch carry zh in their lang header.
        waitFor(() -> "zh".equals(server.lastHeader("/v1/api/message/users", "lang")));
    }

    @Test
    public void currencyUnitChangesTheValuationAndTheCurrencyHeader() throws Exception {
        // The account and a 100 USDT deposit exist before login, so the assets tab has a balance
        // to value.
        server.account("unit1@example.com", PASSWORD);
        Assets.get().deposit(Assets.get().depositAddress("unit1@example.com", "USDT"), "100");
        View mine = mineTab("unit1@example.com");
        // navigation_three is the assets tab, whose valuation line names the pricing unit.
        home.findViewById(R.id.navigation_three).performClick();
        waitFor(() -> texts(root(home)).contains("Total asset valuation (USD)"));

        SettingActivity settings = settings(mine);
        clickRow(root(settings), "Pricing currency");
        LanguageUnitActivity units = next(LanguageUnitActivity.class);
        clickRow(root(units), "CNY");
        // Unlike the language picker, the unit picker stays open after a choice.
        assertFalse(units.isFinishing());
        // The settings row shows CN for CNY, the same code the currency header carries.
        assertTrue(texts(root(settings)).toString(), texts(root(settings)).contains("CN"));
        waitFor(() -> texts(root(home)).contains("Total asset valuation (CNY)"));
        // The assets request now carries CN in its currency header.
        assertEquals("CN", server.lastHeader("/v1/api/assets", "currency"));
        // Back to the first unit on the same screen: saved and shown again.
        clickRow(root(units), "USD");
        waitFor(() -> texts(root(home)).contains("Total asset valuation (USD)"));
    }

    @Test
    public void updateCheckShowsADotAndADialogForANewerVersionElseSaysLatest() throws Exception {
        View mine = mineTab("update1@example.com");
        SettingActivity current = settings(mine);
        // No wait fits a dot that must stay hidden, so the test sleeps and idles to let the
        // version check come back first.
        Thread.sleep(500);
        idle();
        assertNotEquals(View.VISIBLE, current.findViewById(R.id.iv_new_red).getVisibility());
        clickRow(root(current), "Check for updates");
        // Before a newer version is published, the check answers with this toast.
        assertEquals("You have the latest version", toast());
        current.finish();

        // Version 21 is newer than the one finally puts back; restoring 20 and 1.0.19 in finally
        // keeps later tests from seeing an update even when this one fails.
        server.publishVersion(21, "1.0.20", "Faster charts");
        try {
            SettingActivity newer = settings(mine);
            // The red dot appears on its own when settings opens, before any tap.
            waitFor(() -> newer.findViewById(R.id.iv_new_red).getVisibility() == View.VISIBLE);
            // With a newer version, the same row opens a dialog with the version name and its
            // notes instead of a toast.
            clickRow(root(newer), "Check for updates");
            List<String> dialog = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertTrue(dialog.toString(), dialog.containsAll(Arrays.asList("New version 1.0.20 found", "Faster charts")));
        } finally {
            server.publishVersion(20, "1.0.19", "Current release");
        }
    }

    // ---- fingerprint -------------------------------------------------------------------------

    private static ShadowFingerprintManager sensor() {
        // The Robolectric shadow of the platform fingerprint service, used to set hardware,
        // enrolled fingers and a successful scan.
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    /**
     * Current page of the home pager: 0 is the first tab and 3 the mine tab.
     */
    private static int tab(Home2Activity home) {
        return ((ViewPager) home.findViewById(R.id.fl_container)).getCurrentItem();
    }

    /** The app starts again: AppContext.onCreate reads the saved user state. */
    private static Home2Activity restart() {
        // Reads the saved access again, as a fresh start would, before a new home activity is
        // built.
        UserInfo.getInstance().getAccess();
        return Robolectric.buildActivity(Home2Activity.class).setup().get();
    }

    @Test
    public void fingerprintUnlockGatesTheMineTabAfterARestartUntilAFingerIsRecognised() throws Exception {
        // Hardware present and one finger enrolled, so the row shows and switching it on can
        // finish.
        sensor().setIsHardwareDetected(true);
        sensor().setDefaultFingerprints(1);
        View mine = mineTab("finger1@example.com");
        SettingActivity settings = settings(mine);
        // tv_data_do is the row's switch; turning unlock on asks for a scan, which succeeds on the
        // next line.
        clickInRow(root(settings), "Fingerprint unlock", R.id.tv_data_do);
        sensor().authenticationSucceeds();
        idle();
        // The recognised finger turned the setting on in UserInfo.
        assertTrue(UserInfo.getInstance().isOpenFinger());
        settings.finish();

        Home2Activity home = restart();
        home.findViewById(R.id.navigation_four).performClick();
        // After the restart the tap does not switch tabs: the gate opens first and the pager stays
        // on 0.
        assertEquals(0, tab(home));
        TouchActivity gate = next(TouchActivity.class);
        idle();
        sensor().authenticationSucceeds();
        idle();
        assertTrue(gate.isFinishing());
        // Once a finger is recognised the gate closes and the pager moves on to the mine tab.
        assertEquals(3, tab(home));
        // Passed once, the gate stays open until the next start.
        home.findViewById(R.id.navigation_three).performClick();
        assertEquals(2, tab(home));
        // No second gate was started for the later tab.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void fingerprintRowNeedsASensorAndAFingerAndTheGateGuardsOrderListsOrFallsBackToPassword() throws Exception {
        View mine = mineTab("finger2@example.com");
        SettingActivity noSensor = settings(mine);
        // Without hardware the row is not shown at all.
        assertNull(texts(root(noSensor)).toString(), find(root(noSensor), "Fingerprint unlock"));
        noSensor.finish();

        // Hardware is on but no finger has been enrolled in this test, so switching on shows a
        // dialog asking to add one and the setting stays off.
        sensor().setIsHardwareDetected(true);
        SettingActivity noFinger = settings(mine);
        clickInRow(root(noFinger), "Fingerprint unlock", R.id.tv_data_do);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please add a fingerprint in the system settings first"));
        assertFalse(UserInfo.getInstance().isOpenFinger());
        noFinger.finish();

        // Unlock on (as set before), a finger enrolled, the app started again: the order list asks first.
        UserInfo.getInstance().setOpenFinger(true);
        sensor().setDefaultFingerprints(1);
        Home2Activity home = restart();
        // navigation_two is the trade tab, whose order list button the gate guards.
        home.findViewById(R.id.navigation_two).performClick();
        View trade = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentExchange) {
                trade = f.getView();
            }
        }
        // trade is assigned inside the loop, so an effectively final copy is needed for the
        // lambda.
        View exchange = trade;
        // The market's price is in: the screen has a market to list orders of.
        waitFor(() -> texts(exchange).stream().anyMatch(t -> t.startsWith("≈")));
        // tv_right2 opens the order list; with unlock on, the gate comes first and the order list
        // opens only after a recognised finger.
        exchange.findViewById(R.id.tv_right2).performClick();
        next(TouchActivity.class);
        idle();
        sensor().authenticationSucceeds();
        idle();
        next(EntrustActivity.class);

        // The sensor gone, the gate offers the password login instead.
        sensor().setIsHardwareDetected(false);
        // Restarts with the setting still on, so the gate opens when the mine tab is tapped.
        home = restart();
        home.findViewById(R.id.navigation_four).performClick();
        next(TouchActivity.class);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).toString(), texts(dialog).contains("No fingerprint is set up on this device. Log in with your password?"));
        // The dialog's Password login button leads to the login screen.
        find(dialog, "Password login").performClick();
        next(LoginActivity.class);
    }

    // ---- help, messages, feedback -------------------------------------------------------------

    @Test
    public void helpCenterArticleOpensInTheDetailScreen() throws Exception {
        View mine = mineTab("help1@example.com");
        clickRow(mine, "Help center");
        HelpCenterActivity help = next(HelpCenterActivity.class);
        // Articles load from the server, so the test waits for the title to show.
        waitFor(() -> find(root(help), "How to withdraw") != null);
        clickRow(root(help), "How to withdraw");
        DetailActivity detail = next(DetailActivity.class);
        assertEquals("How to withdraw", title(detail));
        // The detail screen gets the article's address in its url extra, under the server's help
        // path.
        assertTrue(detail.getIntent().getStringExtra("url").startsWith(server.url("/page/help/")));
    }

    @Test
    public void messagesAreMarkedReadAndDeletedAndTheMineDotFollows() throws Exception {
        User user = server.account("msg1@example.com", PASSWORD);
        // Two messages sent before login give the mine tab's dot something to show.
        server.message(user, 1, "Maintenance tonight");
        server.message(user, 5, "Your identity verification has been approved.");
        View mine = mineTab("msg1@example.com");
        View dot = mine.findViewById(R.id.iv_red_point);
        waitFor(() -> dot.getVisibility() == View.VISIBLE);

        mine.findViewById(R.id.iv_message).performClick();
        // Opening the messages hides the dot at once, before the list has loaded.
        assertNotEquals(View.VISIBLE, dot.getVisibility());
        MessageActivity messages = next(MessageActivity.class);
        waitFor(() -> texts(root(messages)).contains("Maintenance tonight"));
        assertTrue(texts(root(messages)).containsAll(Arrays.asList("Identity verification notice", "System notice")));
        // Opening the list marks messages read on the server, seen here as status 0 on the second
        // message.
        waitFor(() -> "0".equals(user.messages.get(1).status));

        // tv_close is the delete button in the row's swipe menu; the message goes from the screen
        // and from the server.
        clickInRow(root(messages), "Your identity verification has been approved.", R.id.tv_close);
        waitFor(() -> find(root(messages), "Your identity verification has been approved.") == null);
        assertFalse(user.messages.stream().anyMatch(m -> m.messageContent.startsWith("Your identity")));
        messages.finish();

        // Back on the mine tab, the dot shows only for an unread newest message.
        homeController.pause().resume();
        // Sleeps and idles for the same reason as the update check: the dot has to stay hidden,
        // which no wait can show.
        Thread.sleep(500);
        idle();
        assertNotEquals(View.VISIBLE, dot.getVisibility());
        // A new unread message and another resume bring the dot back.
        server.message(user, 4, "New login");
        homeController.pause().resume();
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
    }

    /** The open feedback list's tab for a status (0 pending, 1 replied, 2 closed). */
    private static View feedbackTab(FeedbackListActivity list, int tab) {
        ((TabLayout) list.findViewById(R.id.tl_alarm)).getTabAt(tab).select();
        // Selects the tab, then returns the view of the matching FragmentFeedbackList, counting
        // those fragments in the fragment manager's order, which has to match the tab order;
        // throws if that fragment does not exist.
        idle();
        int i = 0;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // i counts only FragmentFeedbackList instances, so other fragments do not shift the
            // index.
            if (f instanceof FragmentFeedbackList && i++ == tab) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** Taps a child view (e.g. the swipe menu's button) of the row showing the text. */
    private static void clickInRow(View root, String text, int id) {
        // Same climb to the item view as clickRow, but the click goes to a child by id, such as a
        // swipe menu button or the row's content view.
        View row = find(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(id).performClick();
        idle();
    }

    private static FeedBackActivity newFeedback(FeedbackListActivity list) {
        // iv_right1 in the list's title bar opens a new feedback form.
        list.findViewById(R.id.iv_right1).performClick();
        return next(FeedBackActivity.class);
    }

    @Test
    public void feedbackIsSentAnsweredRepliedToClosedAndDeleted() throws Exception {
        View mine = mineTab("fb1@example.com");
        clickRow(mine, "Feedback");
        FeedbackListActivity list = next(FeedbackListActivity.class);
        FeedBackActivity form = newFeedback(list);
        type(form, R.id.et_title, "Deposit missing");
        type(form, R.id.et_describe, "My BTC deposit has not arrived");
        click(form, R.id.tv_sure);
        // The form finishes once the feedback has been sent.
        waitFor(form::isFinishing);
        View pending = feedbackTab(list, 0);
        waitFor(() -> texts(pending).contains("My BTC deposit has not arrived"));

        String fid = Desk.get().lastFeedback("fb1@example.com");
        // Replies to the account's newest feedback on the server side, which moves it to the
        // replied tab.
        Desk.get().replyFeedback(fid, "Please send the transaction id");
        list.finish();
        clickRow(mine, "Feedback");
        // A new list is opened so its tabs load afresh after the reply.
        FeedbackListActivity lists = next(FeedbackListActivity.class);
        View replied = feedbackTab(lists, 1);
        waitFor(() -> texts(replied).contains("My BTC deposit has not arrived"));
        assertFalse(texts(feedbackTab(lists, 0)).contains("My BTC deposit has not arrived"));
        // cl_item is the row's content view, which opens the conversation.
        clickInRow(replied, "My BTC deposit has not arrived", R.id.cl_item);
        ContactServiceActivity detail = next(ContactServiceActivity.class);
        waitFor(() -> texts(root(detail)).contains("Please send the transaction id"));
        assertTrue(texts(root(detail)).contains("Customer service"));
        type(detail, R.id.et_msg, "It is 0xabc");
        // The user's answer is sent and then shows in the conversation.
        click(detail, R.id.btn_send);
        waitFor(() -> texts(root(detail)).contains("It is 0xabc"));
        detail.finish();

        // Written to again, it waits for an answer; closing by swipe moves it to the closed tab,
        // where the swipe deletes it.
        View waiting = feedbackTab(lists, 0);
        // After the user answered, the item is back among the pending ones and gone from the
        // replied tab.
        waitFor(() -> texts(waiting).contains("My BTC deposit has not arrived") && !texts(replied).contains("My BTC deposit has not arrived"));
        // A short pause and an idle let the list settle before its swipe button is tapped.
        Thread.sleep(300);
        idle();
        // tv_close on a pending item closes the feedback; on the closed tab below the same button
        // deletes it.
        clickInRow(waiting, "My BTC deposit has not arrived", R.id.tv_close);
        waitFor(() -> !texts(waiting).contains("My BTC deposit has not arrived"));
        View closed = feedbackTab(lists, 2);
        waitFor(() -> texts(closed).contains("My BTC deposit has not arrived"));
        clickInRow(closed, "My BTC deposit has not arrived", R.id.tv_close);
        waitFor(() -> !texts(closed).contains("My BTC deposit has not arrived"));
        // Once deleted, the account has no feedback left on the server.
        assertNull(Desk.get().lastFeedback("fb1@example.com"));
    }

    @Test
    public void feedbackNeedsATitleAndADescriptionAndKeepsTheChosenType() throws Exception {
        View mine = mineTab("fb2@example.com");
        clickRow(mine, "Feedback");
        FeedbackListActivity list = next(FeedbackListActivity.class);
        FeedBackActivity form = newFeedback(list);
        View sure = form.findViewById(R.id.tv_sure);
        // The send button is enabled only when both the title and the description have text;
        // clearing the title disables it again.
        assertFalse(sure.isEnabled());
        type(form, R.id.et_title, "Slow charts");
        assertFalse(sure.isEnabled());
        type(form, R.id.et_describe, "The K-line takes long to load");
        type(form, R.id.et_title, "");
        assertFalse(sure.isEnabled());
        // Nothing reached the server while the button was disabled.
        assertNull(Desk.get().lastFeedback("fb2@example.com"));

        // The type is preset to the first; the one picked is the one the list shows.
        assertEquals("Account", ((TextView) form.findViewById(R.id.tv_type)).getText().toString());
        click(form, R.id.tv_type);
        // Suggestion is picked from the type dialog.
        clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Suggestion");
        type(form, R.id.et_title, "Slow charts");
        assertTrue(sure.isEnabled());
        click(form, R.id.tv_sure);
        waitFor(form::isFinishing);
        View pending = feedbackTab(list, 0);
        waitFor(() -> texts(pending).contains("The K-line takes long to load"));
        // The pending row shows the type that was picked.
        assertTrue(texts(pending).contains("Suggestion"));
    }
}
