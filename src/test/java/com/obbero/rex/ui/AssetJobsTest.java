/*
 * Drives the app's assets screens end to end under Robolectric: each test seeds accounts, balances
 * and coin state on the shared `server` and in `Assets`/`Trading`, logs in, opens screens from the
 * home tab or directly, and checks what the user sees and what the server ends up holding. The
 * private helpers build a common path: `account` and `deposit` prepare data, `assetTab` and
 * `detail` walk to a screen, and `click`, `tapText`, `type` and `settle` act on views and then run
 * the main looper so replies and listeners take effect. Server state is edited inside
 * `synchronized (server)`. Tests that close coins or change `assetsState` put them back in a
 * `finally` block, so later tests start from the seeded state.
 */
package com.obbero.rex.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obbero.rex.AppTest;
import com.obbero.rex.R;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.bean.model.AssetsModel;
import com.obbero.rex.server.Assets;
import com.obbero.rex.server.Trading;
import com.obbero.rex.server.User;
import com.obbero.rex.ui.asset.FragmentAsset;
import com.obbero.rex.ui.asset.addaddress.AddAddressActivity;
import com.obbero.rex.ui.asset.assetdetail.AssetActivityDetail;
import com.obbero.rex.ui.asset.chargecoin.ChargeCoinActivity;
import com.obbero.rex.ui.asset.mentioncoin.MentionCoinActivity;
import com.obbero.rex.ui.asset.metion.MentionActivity;
import com.obbero.rex.ui.asset.record.AssetRecordActivity;
import com.obbero.rex.ui.asset.recorddetail.RecordDetailActivity;
import com.obbero.rex.ui.asset.withdrawaddress.WithdrawAddressManagerActivity;
import com.obbero.rex.ui.home.Home2Activity;
import com.obbero.rex.ui.kline.KlineDetailActivity;
import com.obbero.rex.ui.mine.languageunit.LanguageUnitActivity;
import com.obbero.rex.utils.UserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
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
 * The assets tab, deposit, withdrawal, withdrawal addresses and records, from the home
 * screen against the server stand-in. A tall screen keeps every list row laid out.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class AssetJobsTest extends AppTest {

    /**
     * Login password shared by every account these tests create.
     */
    private static final String PW = "assetpass1";
    /**
     * Fund password that `account` stores, and that the withdrawal confirmation expects when the
     * test types it.
     */
    private static final String FUND = "fund2468";

    // ---- helpers -------------------------------------------------------------------------------

    /**
     * An account as the back office leaves it: with fund password, KYC passed and the phone check
     * on (phone given), or bare.
     */
    private static User account(String email, String phone) {
        // `server.account` returns the `User` whose fields the later lines change in place, so the
        // change is visible to the server's handlers.
        User u = server.account(email, PW);
        // With no phone, the account keeps the defaults `server.account` gives it. The withdrawal
        // gate test relies on this to reach its first dialog.
        if (phone != null) {
            // All five fields change while holding the server's monitor, as every other edit of
            // server state in this class does.
            synchronized (server) {
                u.capitalPassword = FUND;
                u.authStatus = "1";
                u.countryCode = "86";
                u.mobile = phone;
                u.phoneCheck = true;
            }
        }
        return u;
    }

    private static void deposit(String email, String coin, String amount) {
        // Credits the amount to the account's own deposit address for the coin, in the same way an
        // incoming chain transfer is credited.
        Assets.get().deposit(Assets.get().depositAddress(email, coin), amount);
    }

    /** A deposit address of another account: where a withdrawal can go. */
    private static String foreignAddress(String email, String coin) {
        // Makes sure the other account exists before asking for its address. Repeated calls with
        // the same email are used for several coins.
        server.account(email, PW);
        return Assets.get().depositAddress(email, coin);
    }

    private static String str(int id) {
        // Resolves a string resource in the test's current locale, so assertions match whatever
        // the screens render.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void idle() {
        // Runs every task queued on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home -> assets tab, once the balances are listed. */
    private static View assetTab() {
        // `setup()` takes the home activity through create, start and resume before the third
        // navigation item is tapped.
        Home2Activity home = Robolectric.buildActivity(Home2Activity.class).setup().get();
        click(home.findViewById(R.id.navigation_three));
        View tab = null;
        // Takes the view of the `FragmentAsset` instance, or of the last one if several are
        // attached. `tab` stays null if none is attached.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentAsset) {
                tab = f.getView();
            }
        }
        // Copied into a local that is never reassigned, so the lambda below can capture it.
        View root = tab;
        // Waits until the balance list shows "Litecoin", the sign that the first asset reply has
        // been rendered.
        waitFor(() -> texts(root).contains("Litecoin"));
        return root;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The list row showing the text. */
    private static View row(RecyclerView rv, String text) {
        // Looks only at rows currently laid out as children, not the adapter's whole data set, so
        // rows off screen are never found.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        // The failure message lists every visible text, which shows what the list held when no row
        // matched.
        throw new AssertionError("no row " + text + " in " + texts(rv));
    }

    /** Taps the view showing the text (or its clickable parent), as a finger would. */
    private static void tapText(View root, String text) {
        // `find` returns null when no view shows the text, and the loop then throws
        // `NullPointerException` instead of failing with a clear message.
        View v = find(root, text);
        // Climbs from the label to the first ancestor with a click listener, so labels inside
        // clickable rows or dialog items can be tapped by their text.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /**
     * Depth-first search in child order. The first `TextView` whose whole text equals `text` wins,
     * and partial matches never count.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps a view and lets the tap settle: ButterKnife drops a tap that comes before the main
     * looper has run since the previous one.
     */
    private static void click(View v) {
        // `performClick` runs the listener synchronously. The `idle()` that follows also runs
        // anything the listener posted, such as a dialog or a started activity's work.
        v.performClick();
        idle();
    }

    /** Taps a view only if a finger could: enabled and clickable. */
    private static void tap(View v) {
        // A disabled or non-clickable view is skipped silently, so the test goes on and its next
        // assertions show that nothing happened.
        if (v.isEnabled() && v.isClickable()) {
            click(v);
        }
    }

    /** Lets replies that need no visible change arrive. */
    private static void settle() throws InterruptedException {
        // Twenty-five rounds of idle plus a 20 ms sleep give background replies at least about
        // half a second to land and be handled on the main thread.
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Texts of the dialogs on screen. */
    private static List<String> dialogTexts() {
        // `getShownDialogs` also keeps dialogs that have since been dismissed, so only those still
        // showing are read.
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                out.addAll(texts(d.getWindow().getDecorView()));
            }
        }
        return out;
    }

    private static void waitToast(String text) {
        // Polls until the most recent toast has exactly this text. An earlier toast with the same
        // text also satisfies it.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asset tab -> the coin's detail. */
    private static AssetActivityDetail detail(View tab, String coin) {
        // `row` matches the coin code in the list, and `next` picks up the activity that the tap
        // started.
        click(row(tab.findViewById(R.id.recyler), coin));
        AssetActivityDetail detail = next(AssetActivityDetail.class);
        // More than one item means the balance header plus at least one market tile have been
        // bound.
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.recyler)).getAdapter().getItemCount() > 1);
        return detail;
    }

    /** Saves a withdrawal address on the add-address screen the manager opens. */
    private static void addAddress(View manager, String coin, String address, String mark) throws InterruptedException {
        // `iv_right1` is the manager's add button. Later steps depend on it opening
        // `AddAddressActivity`.
        click(manager.findViewById(R.id.iv_right1));
        AddAddressActivity add = next(AddAddressActivity.class);
        View a = root(add);
        // Lets the add screen's coin list arrive before the picker is opened, since loading it
        // changes nothing visible to wait on.
        settle();
        click(a.findViewById(R.id.tv_coin_type_value));
        // The coin is chosen from the picker dialog by its displayed code.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), coin);
        type(a, R.id.tv_coin_address_value, address);
        type(a, R.id.tv_coin_mark_value, mark);
        click(a.findViewById(R.id.btn_sure));
        // The manager is expected to list the new address once the add screen closes after a
        // successful save.
        waitFor(add::isFinishing);
    }

    private static JsonObject closed(String message) {
        // Builds the shape `assetsState` uses for a closed action: `open` false and the message
        // the app shows as a toast.
        JsonObject o = new JsonObject();
        o.addProperty("open", false);
        o.addProperty("message", message);
        return o;
    }

    private static void setOpen(String coin, boolean open) {
        synchronized (server) {
            // Edits the coin's JSON object that the server holds, so the flags take effect on the
            // next request that reads it.
            JsonObject c = server.coin(coin);
            c.addProperty("depositOpen", open);
            c.addProperty("withdrawOpen", open);
        }
    }

    // ---- jobs ----------------------------------------------------------------------------------

    @Test
    public void assetListValuedInChosenUnitRefreshesAndKeepsClosedCoinsApart() throws Exception {
        // Each test uses its own email, so balances and records from other tests never mix in.
        String email = "asset1@example.com";
        account(email, null);
        deposit(email, "BTC", "1.5");
        login(email, PW);
        View tab = assetTab();
        // The valuation header is formatted with the current unit. The default here is USD.
        assertTrue(texts(tab).toString(), texts(tab).contains(String.format(str(R.string.asset_valuation), "USD")));
        // 1.5 BTC shows as 45000.00, which gives BTC a value of 30000 each in this setup.
        assertTrue(texts(tab).contains("45000.00"));
        RecyclerView rv = tab.findViewById(R.id.recyler);
        View ltc = row(rv, "LTC");
        // LTC is shown with its state label and no arrow, and tapping it must start nothing. BTC,
        // an open coin, has no state label.
        assertEquals(View.VISIBLE, ltc.findViewById(R.id.tv_state).getVisibility());
        assertTrue(ltc.findViewById(R.id.iv_right).getVisibility() != View.VISIBLE);
        assertTrue(row(rv, "BTC").findViewById(R.id.tv_state).getVisibility() != View.VISIBLE);
        click(ltc);
        // `peekNextStartedActivity` leaves the intent queued, and null means the tap on LTC opened
        // no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // The new deposit is only seen after a pull-to-refresh: 2 BTC × 30000 = 60000.00.
        deposit(email, "BTC", "0.5");
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(() -> texts(tab).contains("60000.00"));

        // ETH is valued at its last trade on ETH/USDT, one made inside the spread (seeded: 2000)
        deposit(email, "ETH", "1");
        // A sell and a buy at the same price match, giving ETH/USDT a last trade of 2000.5 that
        // the valuation then uses.
        Trading.get().placeOrder("maker@exchange.example", "ethusdt", "SELL", "2000.5", "0.1");
        Trading.get().placeOrder("maker@exchange.example", "ethusdt", "BUY", "2000.5", "0.1");
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        // 60000.00 + 1 ETH × 2000.50 = 62000.50.
        waitFor(() -> texts(tab).contains("62000.50"));

        // the price unit chosen in the settings: CNY, the first row
        LanguageUnitActivity unit = Robolectric.buildActivity(LanguageUnitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LanguageUnitActivity.class).putExtra("type", 1)).setup().get();
        // Picking the first unit row is expected to re-value the already open tab without another
        // refresh.
        click(((RecyclerView) unit.findViewById(R.id.recyler)).getChildAt(0));
        // 62000.50 × 7.1 = 440203.55, the figure the CNY row is expected to produce.
        waitFor(() -> texts(tab).contains("440203.55"));
        assertTrue(texts(tab).contains(String.format(str(R.string.asset_valuation), "CNY")));
    }

    @Test
    public void assetDetailShowsBalancesAndLiveMarketsThatOpenKline() throws Exception {
        String email = "asset2@example.com";
        // The balance has eight decimals, so 2.25 is shown as "2.25000000".
        account(email, null);
        deposit(email, "BTC", "2.25");
        login(email, PW);
        AssetActivityDetail detail = detail(assetTab(), "BTC");
        View d = root(detail);
        assertTrue(texts(d).toString(), texts(d).contains("2.25000000"));
        assertTrue(texts(d).contains("BTC/USDT"));
        // Only markets quoted in the coin shown are listed, so ETH/USDT is absent from the BTC
        // detail.
        assertFalse(texts(d).contains("ETH/USDT"));

        // The ticker payload gives only a close price and a change. The screen is expected to
        // render the close with two decimals.
        JsonObject tick = new JsonObject();
        tick.addProperty("close", "31234.5");
        tick.addProperty("rose", "0.041");
        // pushed until this screen's subscription has it
        waitFor(() -> {
            // Pushes again on each poll because the screen may not yet be subscribed when the
            // first push goes out. The sleep gives the hub time to deliver, and `idle` applies the
            // update.
            server.hub.push("market_btcusdt_ticker", tick);
            Thread.sleep(100);
            idle();
            return texts(d).contains("31234.50");
        });

        RecyclerView grid = detail.findViewById(R.id.recyler);
        // the balance header spans both columns: the market tiles start below it
        assertTrue(row(grid, "BTC/USDT").getTop() >= grid.getChildAt(0).getBottom());
        // Tapping the tile opens the k-line screen with the market passed as the serializable
        // `currentCoin` extra.
        click(row(grid, "BTC/USDT"));
        Intent kline = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KlineDetailActivity.class.getName(), kline.getComponent().getClassName());
        assertEquals("BTC/USDT", ((MarketBean) kline.getSerializableExtra("currentCoin")).getMarketName());
    }

    @Test
    public void depositShowsAddressQrCopySaveAndTheCreditArrives() throws Exception {
        String email = "asset3@example.com";
        account(email, null);
        login(email, PW);
        View tab = assetTab();
        AssetActivityDetail detail = detail(tab, "BTC");
        click(detail.findViewById(R.id.layout_charge_coin));
        ChargeCoinActivity charge = next(ChargeCoinActivity.class);
        View c = root(charge);
        // The address is requested from `Assets` directly, so the screen's text can be compared
        // with what the server hands out.
        String btc = Assets.get().depositAddress(email, "BTC");
        waitFor(() -> text(c, R.id.tv_address).equals(btc));
        assertEquals(String.format(str(R.string.charge_coin_address), "BTC"), text(c, R.id.tv_address_top));
        // A non-null drawable shows that a QR image was generated for the address.
        assertNotNull(((ImageView) c.findViewById(R.id.iv_code)).getDrawable());

        // Copying puts the address in the system clipboard and shows the `copy_success` toast.
        click(c.findViewById(R.id.tv_copy_address));
        ClipboardManager clip = (ClipboardManager) charge.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(btc, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(str(R.string.copy_success), ShadowToast.getTextOfLatestToast());

        // Granting storage permission first lets the save run straight away, without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(c.findViewById(R.id.tv_save_code));
        assertEquals(str(R.string.save_ok), ShadowToast.getTextOfLatestToast());
        // The last broadcast is taken as the one announcing the saved image. Its data path must
        // point to a non-empty file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertTrue(new File(scan.getData().getPath()).length() > 0);

        // the picker opens on the coin shown; another coin shows its own address
        click(c.findViewById(R.id.layout_coin_type));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The picker marks the coin now shown in the `blue_text` colour.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.blue_text),
                ((TextView) find(picker, "BTC")).getCurrentTextColor());
        // Choosing ETH in the picker reloads the address for ETH.
        tapText(picker, "ETH");
        String eth = Assets.get().depositAddress(email, "ETH");
        assertEquals(eth, text(c, R.id.tv_address));

        // the chain credits a transfer to that address: balance and records follow
        Assets.get().deposit(eth, "0.75");
        // Closes the deposit screen before refreshing the tab underneath it.
        charge.finish();
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        // The row shows its available balance after the localized label and a full-width colon.
        waitFor(() -> texts(row(tab.findViewById(R.id.recyler), "ETH")).contains(str(R.string.available) + "：0.75000000"));
        click(tab.findViewById(R.id.tv_record));
        View records = root(next(AssetRecordActivity.class));
        waitFor(() -> texts(records).contains("ETH"));
        assertTrue(texts(records).contains("0.75000000"));
    }

    @Test
    public void withdrawFormPicksSavedAddressAndConfirmationReachesTheServer() throws Exception {
        String email = "asset4@example.com";
        String phone = "13900000404";
        User u = account(email, phone);
        synchronized (server) {
            // A Google key with `googleOn` set makes the confirmation screen show its
            // authenticator field, checked below.
            u.googleKey = "JBSWY3DPEHPK3PXP";
            u.googleOn = true;
        }
        deposit(email, "BTC", "1");
        login(email, PW);
        View tab = assetTab();
        // The destination is another account's BTC deposit address, so the withdrawal is between
        // real addresses on the server.
        String to = foreignAddress("asset4-other@example.com", "BTC");
        click(tab.findViewById(R.id.tv_address));
        WithdrawAddressManagerActivity manager = next(WithdrawAddressManagerActivity.class);
        addAddress(root(manager), "BTC", to, "cold");
        // The manager is closed so later screens start from the tab again.
        manager.finish();

        AssetActivityDetail detail = detail(tab, "BTC");
        click(detail.findViewById(R.id.layout_mention_coin));
        MentionCoinActivity form = next(MentionCoinActivity.class);
        View f = root(form);
        // The available amount is shown without trailing zeros, as "1 BTC".
        waitFor(() -> text(f, R.id.tv_available).equals("1 BTC"));
        assertEquals("0.0005 BTC", text(f, R.id.tv_service_charge));
        // "All" fills in the balance minus the fee: 1 − 0.0005 = 0.9995.
        click(f.findViewById(R.id.tv_all));
        assertEquals("0.9995", text(f, R.id.et_count));
        type(f, R.id.et_count, "0.5");
        // The amount to arrive is the typed amount minus the fee: 0.5 − 0.0005 = 0.4995.
        assertEquals("0.4995BTC", text(f, R.id.tv_count));

        click(f.findViewById(R.id.tv_select_address));
        WithdrawAddressManagerActivity pick = next(WithdrawAddressManagerActivity.class);
        RecyclerView list = pick.findViewById(R.id.recyler);
        waitFor(() -> texts(list).contains(to));
        // In this mode the manager works as a picker: tapping a row closes it and fills the form's
        // address field.
        click(row(list, to).findViewById(R.id.cl_item));
        assertTrue(pick.isFinishing());
        assertEquals(to, text(f, R.id.et_address));

        // `tap` only fires if the button is enabled, so a form that failed validation would show
        // up when `next` finds no started activity.
        tap(f.findViewById(R.id.tv_sure));
        MentionActivity confirm = next(MentionActivity.class);
        View m = root(confirm);
        assertEquals(View.VISIBLE, m.findViewById(R.id.goole_id).getVisibility());
        // The confirmation shows the phone with its country code first, as stored by `account`.
        assertTrue(text(m, R.id.tv_phone_value).startsWith("86 "));
        click(m.findViewById(R.id.tv_get_code2));
        // The wait ends once the server has recorded a code for this phone. The same lookup then
        // supplies the code to type.
        waitFor(() -> server.lastCode(phone, 12) != null);
        type(m, R.id.et_money_pwd, FUND);
        type(m, R.id.et_phone_code2, server.lastCode(phone, 12));
        // The authenticator code comes from the server for this account, so the test never
        // computes it.
        type(m, R.id.tv_google_code_value, server.googleCode(email));
        click(m.findViewById(R.id.btn_sure));
        // A successful confirmation also finishes the form and the detail screens behind it.
        waitFor(confirm::isFinishing);
        assertTrue(form.isFinishing());
        assertTrue(detail.isFinishing());
        synchronized (server) {
            // Compared with `compareTo` so that the scale of the `BigDecimal` does not matter. The
            // server's balance ends at 0.4995.
            assertEquals(0, u.balance("BTC").normal.compareTo(new BigDecimal("0.4995")));
        }
        waitFor(() -> texts(row(tab.findViewById(R.id.recyler), "BTC")).contains(str(R.string.available) + "：0.49950000"));
        click(tab.findViewById(R.id.tv_record));
        View records = root(next(AssetRecordActivity.class));
        waitFor(() -> texts(records).contains(str(R.string.mention_coin)));
        // The record shows the requested amount, 0.5, not the amount that arrives.
        assertTrue(texts(records).contains("0.50000000"));
    }

    @Test
    public void addressManagerAddsGroupsByCoinAndDeletesBySwipe() throws Exception {
        String email = "asset5@example.com";
        account(email, null);
        login(email, PW);
        View tab = assetTab();
        click(tab.findViewById(R.id.tv_address));
        WithdrawAddressManagerActivity manager = next(WithdrawAddressManagerActivity.class);
        View w = root(manager);
        String eth = foreignAddress("asset5-other@example.com", "ETH");
        String btc1 = foreignAddress("asset5-other@example.com", "BTC");
        String btc2 = foreignAddress("asset5-third@example.com", "BTC");
        // the address field keeps letters and digits only
        addAddress(w, "ETH", eth.substring(0, 10) + " -" + eth.substring(10), "exchange");
        addAddress(w, "BTC", btc1, "mine");
        // An empty remark is allowed: the second BTC address is saved with no mark.
        addAddress(w, "BTC", btc2, "");
        RecyclerView list = manager.findViewById(R.id.recyler);
        waitFor(() -> texts(list).contains(btc2));
        assertTrue(texts(list).contains(eth));
        assertTrue(texts(list).contains(str(R.string.mark) + ":exchange"));
        // The coin name heads only the first row of each coin's group. The second BTC row hides
        // it, while the ETH row is first in its own group.
        assertEquals(View.VISIBLE, row(list, btc1).findViewById(R.id.tv_coin_name).getVisibility());
        assertEquals(View.GONE, row(list, btc2).findViewById(R.id.tv_coin_name).getVisibility());
        assertEquals(View.VISIBLE, row(list, eth).findViewById(R.id.tv_coin_name).getVisibility());

        View swipe = row(list, btc1).findViewById(R.id.swipe_menu_layout);
        // The gesture runs along the row's vertical middle.
        float y = swipe.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A drag from near the right edge to the left in 30-pixel steps, ending at x = 5. This is
        // the drag that opens the row's swipe menu.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, swipe.getWidth() - 10, y, 0));
        for (int x = swipe.getWidth() - 40; x > 0; x -= 30) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, y, 0));
        // Advancing the looper by a second lets the menu finish its settle animation before the
        // scroll is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A positive horizontal scroll means the row has slid left and uncovered its delete
        // button.
        assertTrue(swipe.getScrollX() > 0);
        click(row(list, btc1).findViewById(R.id.iv_delete));
        assertTrue(dialogTexts().contains(str(R.string.delete_address_msg)));
        // Only the confirm button on the dialog deletes. The other BTC address must stay.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn));
        waitFor(() -> !texts(list).contains(btc1));
        assertTrue(texts(list).contains(btc2));
    }

    @Test
    public void recordsFilterByCoinTypeAndTimePageAndOpenDetail() throws Exception {
        String email = "asset6@example.com";
        account(email, null);
        for (int i = 1; i <= 12; i++) {
            // Builds amounts "0.001" to "0.009", then "0.010" to "0.012", giving twelve distinct
            // BTC deposits.
            deposit(email, "BTC", "0.0" + (i < 10 ? "0" : "") + i);
        }
        deposit(email, "ETH", "3");
        login(email, PW);
        View tab = assetTab();
        click(tab.findViewById(R.id.tv_record));
        AssetRecordActivity records = next(AssetRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyler);
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        // The first page holds exactly 10 records out of 13.
        assertEquals(10, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) records.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Loading more gets the remaining 3 (12 BTC + 1 ETH).
        waitFor(() -> list.getAdapter().getItemCount() == 13);

        // a filter after the end was reached pages again: BTC's 12 records, 10 then 2
        click(records.findViewById(R.id.iv_right1));
        // The filter is a popup window. Its content view is kept and reused because the same popup
        // opens again later.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapText(pop, "BTC");
        tapText(pop, str(R.string.sure));
        // A confirmed filter resets paging even after the end was reached: BTC's 12 records come
        // as 10, then 2.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) records.findViewById(R.id.refreshLayout)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        // a choice closed without confirming leaves the confirmed filter: still BTC's 12
        click(records.findViewById(R.id.iv_right1));
        tapText(pop, str(R.string.charge_coin));
        // Tapping the popup's outside area closes it without applying the deposit-type choice.
        click(pop.findViewById(R.id.other_view));
        click(records.findViewById(R.id.iv_right1));
        // Confirming straight away keeps the last confirmed filter, BTC only, so paging again
        // yields 10 then 12.
        tapText(pop, str(R.string.sure));
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) records.findViewById(R.id.refreshLayout)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        click(records.findViewById(R.id.iv_right1));
        tapText(pop, "ETH");
        tapText(pop, str(R.string.charge_coin));
        // The second option of the time filter is picked by its displayed label.
        tapText(pop, RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.pop_select_time)[1]);
        tapText(pop, str(R.string.sure));
        // Waiting for both counts ensures the single row has been laid out before it is read and
        // tapped.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertTrue(texts(list).contains("3.00000000"));

        click(list.getChildAt(0));
        RecordDetailActivity detail = next(RecordDetailActivity.class);
        View r = root(detail);
        assertEquals("3.00000000", text(r, R.id.tv_number_value));
        assertEquals("ETH", text(r, R.id.tv_coin_type_value));
        // The type label is checked as literal English, so this assertion depends on the test
        // locale.
        assertEquals("Deposit", text(r, R.id.tv_type_value));
        // The balance after this deposit equals its amount, since it is the account's only ETH
        // movement.
        assertEquals("3.00000000", text(r, R.id.tv_balance_value));
        assertFalse(text(r, R.id.tv_time_value).isEmpty());
    }

    // ---- rules and error paths -----------------------------------------------------------------

    @Test
    public void withdrawFormChecksAmountAddressAndServerVerdict() throws Exception {
        String email = "asset7@example.com";
        account(email, "13900000707");
        deposit(email, "ETH", "1");
        login(email, PW);
        // Opens the withdrawal form directly for ETH, skipping the gate checks.
        MentionCoinActivity form = Robolectric.buildActivity(MentionCoinActivity.class,
                new Intent().putExtra("symbol", "ETH")).setup().get();
        View f = root(form);
        waitFor(() -> text(f, R.id.tv_available).equals("1 ETH"));
        View sure = f.findViewById(R.id.tv_sure);
        String to = foreignAddress("asset7-other@example.com", "ETH");
        type(f, R.id.et_address, to);

        // live: above the balance, below the minimum (0.02)
        type(f, R.id.et_count, "1.5");
        // Over the balance, the live hint reads `overfulfil`. Below the minimum of 0.02 it reads
        // `mention_exceeds_Maximum`.
        assertEquals(str(R.string.overfulfil), text(f, R.id.tv_overfulfil));
        type(f, R.id.et_count, "0.01");
        assertEquals(str(R.string.mention_exceeds_Maximum), text(f, R.id.tv_overfulfil));
        assertEquals(View.VISIBLE, f.findViewById(R.id.tv_overfulfil).getVisibility());

        // on submit: below the minimum, above the balance, amount + fee (0.005) above the balance
        tap(sure);
        assertEquals(str(R.string.mention_exceeds_Maximum), ShadowToast.getTextOfLatestToast());
        type(f, R.id.et_count, "1.2");
        tap(sure);
        assertEquals(str(R.string.overfulfil), ShadowToast.getTextOfLatestToast());
        type(f, R.id.et_count, "0.999");
        // 0.999 + 0.005 fee = 1.004, above the balance of 1, so the form shows the largest amount
        // allowed: 1 − 0.005 = 0.995.
        tap(sure);
        assertEquals(View.VISIBLE, f.findViewById(R.id.tv_over_count).getVisibility());
        assertEquals(String.format(str(R.string.max_mention_money), "0.995 ETH"), text(f, R.id.tv_over_count));
        // an empty address leaves the button off
        type(f, R.id.et_count, "0.5");
        type(f, R.id.et_address, "");
        // An empty address disables the button, which `tap` would then skip.
        assertFalse(sure.isEnabled());
        // an address the server refuses: its message, and the form stays
        type(f, R.id.et_address, "0x1234");
        // The server refuses this address. Its message appears as a toast and no confirmation
        // screen opens.
        tap(sure);
        waitToast("Not a valid ETH address");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void withdrawGateAsksFor2faFundPasswordKycAndStopsWhenFrozenOrClosed() throws Exception {
        String email = "asset8@example.com";
        User u = account(email, null);
        deposit(email, "BTC", "1");
        login(email, PW);
        View tab = assetTab();
        AssetActivityDetail detail = detail(tab, "BTC");
        // The same withdraw button is tapped after each change of server state, to walk through
        // the gate's checks in order.
        View gate = detail.findViewById(R.id.layout_mention_coin);

        click(gate);
        // An account without phone check gets the `email_register_msg` dialog first.
        waitFor(() -> dialogTexts().contains(str(R.string.email_register_msg)));
        ShadowDialog.getLatestDialog().dismiss();

        // phone check turned on (the app learns it at its next login)
        synchronized (server) {
            u.countryCode = "86";
            u.mobile = "13900000808";
            u.phoneCheck = true;
        }
        // The app only reads the new phone setting after logging in again.
        login(email, PW);
        // still logged in from before: wait for the new login's answer
        waitFor(() -> UserInfo.getInstance().getMobileAuthenticatorStatus() == 1);
        // Drops any intents queued so far, so the later `peekNextStartedActivity` sees only what
        // the gate starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(gate);
        // With phone check on but no fund password, the gate asks for the fund password.
        waitFor(() -> dialogTexts().contains(str(R.string.please_set_the_fund_password_first2)));
        ShadowDialog.getLatestDialog().dismiss();

        synchronized (server) {
            u.capitalPassword = FUND;
        }
        tap(gate);
        // With a fund password set, the next stop is the `please_start_key` dialog.
        waitFor(() -> dialogTexts().contains(str(R.string.please_start_key)));
        ShadowDialog.getLatestDialog().dismiss();

        synchronized (server) {
            u.authStatus = "0";
        }
        tap(gate);
        // `authStatus` "0" gives the waiting toast, and "2" gives the `please_kyc_pass` toast.
        waitToast(str(R.string.please_waiting_status));
        synchronized (server) {
            u.authStatus = "2";
        }
        tap(gate);
        waitToast(str(R.string.please_kyc_pass));

        synchronized (server) {
            u.authStatus = "1";
            // With `authStatus` "1" but `withdrawStatus` 0, the gate shows the frozen dialog and
            // opens nothing.
            u.withdrawStatus = 0;
        }
        tap(gate);
        waitFor(() -> dialogTexts().contains(str(R.string.Freeze_withdraw)));
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // withdrawals closed by the exchange, then deposits: the server's message
        JsonObject state = server.data.getAsJsonObject("assetsState");
        // A deep copy keeps the original entries so the `finally` block can put them back for
        // later tests.
        JsonObject saved = state.deepCopy();
        try {
            synchronized (server) {
                // Key "2" controls withdrawals and key "1" controls deposits, matching which
                // button shows which message.
                state.add("2", closed("Withdrawals are paused for a wallet upgrade"));
                state.add("1", closed("Deposits are paused for a wallet upgrade"));
            }
            tap(gate);
            waitToast("Withdrawals are paused for a wallet upgrade");
            tap(detail.findViewById(R.id.layout_charge_coin));
            waitToast("Deposits are paused for a wallet upgrade");
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        } finally {
            synchronized (server) {
                state.add("2", saved.get("2"));
                state.add("1", saved.get("1"));
            }
        }

        synchronized (server) {
            // Once every check passes, the gate opens the withdrawal form.
            u.withdrawStatus = 1;
        }
        tap(gate);
        next(MentionCoinActivity.class);
    }

    @Test
    public void confirmationNeedsFundPasswordAndCodesAndShowsServerRefusal() throws Exception {
        String email = "asset9@example.com";
        String phone = "13900000909";
        User u = account(email, phone);
        deposit(email, "BTC", "1");
        login(email, PW);
        String to = foreignAddress("asset9-other@example.com", "BTC");
        MentionActivity confirm = Robolectric.buildActivity(MentionActivity.class, new Intent()
                .putExtra("model", new AssetsModel("BTC", "0.1", to))).setup().get();
        View m = root(confirm);
        View sure = m.findViewById(R.id.btn_sure);
        assertEquals(View.GONE, m.findViewById(R.id.goole_id).getVisibility());

        tap(sure);
        // Checks run before any request is sent: the fund password first, then the SMS code.
        assertEquals(str(R.string.please_enter_fund_psw), ShadowToast.getTextOfLatestToast());
        type(m, R.id.et_money_pwd, "wrong-fund");
        tap(sure);
        assertEquals(str(R.string.mention_SMS_verification_code), ShadowToast.getTextOfLatestToast());

        click(m.findViewById(R.id.tv_get_code2));
        waitFor(() -> server.lastCode(phone, 12) != null);
        type(m, R.id.et_phone_code2, server.lastCode(phone, 12));
        tap(sure);
        // The wrong fund password is refused by the server. The button stays usable, the screen
        // stays open and the balance keeps its 1 BTC.
        waitToast("Fund password is wrong");
        assertTrue(sure.isClickable());
        assertFalse(confirm.isFinishing());
        synchronized (server) {
            assertEquals(0, u.balance("BTC").normal.compareTo(BigDecimal.ONE));
        }
    }

    @Test
    public void closedCoinStaysOutOfPickersThatOpenOnTheCurrentCoin() throws Exception {
        String email = "asset10@example.com";
        account(email, "13900001010");
        deposit(email, "USDT", "100");
        login(email, PW);
        View tab = assetTab();
        // Closing BTC is undone in `finally`, since the coin object lives on the shared server.
        setOpen("BTC", false);
        try {
            ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
            RecyclerView rv = tab.findViewById(R.id.recyler);
            // The refresh must first mark BTC as closed in the list before the pickers are
            // checked.
            waitFor(() -> row(rv, "BTC").findViewById(R.id.tv_state).getVisibility() == View.VISIBLE);
            // Colour used to mark the current coin in each picker.
            int current = RuntimeEnvironment.getApplication().getColor(R.color.blue_text);

            AssetActivityDetail detail = detail(tab, "ETH");
            click(detail.findViewById(R.id.layout_charge_coin));
            ChargeCoinActivity charge = next(ChargeCoinActivity.class);
            // Each picker is opened only after its screen shows ETH as the current coin.
            waitFor(() -> text(root(charge), R.id.tv_name).equals("ETH"));
            click(charge.findViewById(R.id.layout_coin_type));
            View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertNull(find(picker, "BTC"));
            assertEquals(current, ((TextView) find(picker, "ETH")).getCurrentTextColor());
            ShadowDialog.getLatestDialog().dismiss();

            click(detail.findViewById(R.id.layout_mention_coin));
            MentionCoinActivity form = next(MentionCoinActivity.class);
            waitFor(() -> text(root(form), R.id.tv_name).equals("ETH"));
            click(form.findViewById(R.id.layout_coin_type));
            picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertNull(find(picker, "BTC"));
            assertEquals(current, ((TextView) find(picker, "ETH")).getCurrentTextColor());
            ShadowDialog.getLatestDialog().dismiss();

            AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class,
                    new Intent().putExtra("coinName", "ETH")).setup().get();
            // The add screen loads its coin list with no visible change, so `settle` waits before
            // the picker is opened.
            settle();
            click(add.findViewById(R.id.tv_coin_type_value));
            picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertNull(find(picker, "BTC"));
            assertEquals(current, ((TextView) find(picker, "ETH")).getCurrentTextColor());
        } finally {
            setOpen("BTC", true);
        }
    }
}
