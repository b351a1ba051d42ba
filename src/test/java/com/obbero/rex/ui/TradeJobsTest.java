/*
 * Robolectric tests that drive the trade tab, the order lists, the order detail and the K-line
 * screens from the home activity, while the test server's matching engine and accounts are changed
 * directly through Trading and User. Each test logs in a funded account through trader, opens the
 * tab with tradeTab, and then waits on what the views show. Book prices come from the rows and are
 * not fixed, so insideSpread works out a price that is sure to rest at the top of a side or cross
 * it. The helpers row, asked, tapOrder and idle handle layout, the latest dialog, the two-second
 * tap throttle and the main looper, so the tests can read and click views in order.
 */
package com.obbero.rex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obbero.rex.AppTest;
import com.obbero.rex.R;
import com.obbero.rex.base.SwipeLoadMoreLazyFragment;
import com.obbero.rex.server.Assets;
import com.obbero.rex.server.Trading;
import com.obbero.rex.server.User;
import com.obbero.rex.ui.asset.chargecoin.ChargeCoinActivity;
import com.obbero.rex.ui.exchange.FragmentExchange;
import com.obbero.rex.ui.exchange.entrust.EntrustActivity;
import com.obbero.rex.ui.exchange.entrustdetail.EntrustDetailActivity;
import com.obbero.rex.ui.home.Home2Activity;
import com.obbero.rex.ui.kline.KlineDetailActivity;
import com.obbero.rex.ui.kline.bigscreen.KlineBigScreenActivity;
import com.obbero.rex.ui.main.FragmentMain;
import com.obbero.rex.ui.mine.moneypwd.MoneyPwdActivity;
import com.obbero.rex.ui.web.WebActivity;
import com.obbero.rex.utils.Contacts;
import com.obbero.rex.widget.InputDialog;
import com.obbero.rex.widget.PublicDialog;
import com.obbero.rex.widget.depthview.DepthMapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trade tab, orders and the K-line screens, from the app's start, against the server
 * stand-in.
 */
public class TradeJobsTest extends AppTest {

    /**
     * Counterparty account whose orders are placed straight on the engine, to fill or be filled by
     * the app user's orders.
     */
    private static final String MAKER = "maker@exchange.example";
    /**
     * Fund password given to every trader, and typed into the password dialogs of the order flow.
     */
    private static final String FUND = "fund2468";

    /** A logged-in account with phone verification and a fund password, funded through the chain stand-in. */
    private static User trader(String email, String... coinAmounts) throws InterruptedException {
        // The account shares the login password passed to login below; the phone check and fund
        // password are set before login so the app sees them from its first load.
        User u = server.account(email, "pass1234");
        u.phoneCheck = true;
        u.capitalPassword = FUND;
        // coinAmounts holds coin and amount pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException on the missing amount; for example ("USDT", "1000",
        // "BTC", "0.05") gives two deposits.
        for (int i = 0; i < coinAmounts.length; i += 2) {
            Assets.get().deposit(Assets.get().depositAddress(email, coinAmounts[i]), coinAmounts[i + 1]);
        }
        login(email, "pass1234");
        return u;
    }

    /**
     * Finds the first fragment of the given class among those the activity's support manager
     * holds, and fails the test if there is none.
     */
    private static <F extends Fragment> F fragment(FragmentActivity a, Class<F> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Home, then the trade tab of the bottom bar; returns the tab's view once a market shows. */
    private static View tradeTab() {
        Home2Activity home = Robolectric.buildActivity(Home2Activity.class).setup().get();
        home.findViewById(R.id.navigation_two).performClick();
        View tab = fragment(home, FragmentExchange.class).getView();
        RecyclerView buys = tab.findViewById(R.id.recyler_buy);
        // A start price starting with "0" or a first buy row of "--" means the ticker or book has
        // not arrived yet; the tab is only returned once both show real data.
        waitFor(() -> !text(tab, R.id.tv_start_price).startsWith("0") && !texts(buys).get(0).equals("--"));
        return tab;
    }

    /** Whether the form shows this balance, e.g. "1000 USDT" for "Available: 1000.00000000 USDT". */
    private static boolean shows(View form, String amount) {
        // want must hold a space, or want[1] throws. For the text "Available: 1000.00000000 USDT"
        // the regex strips the leading label, giving ["1000.00000000", "USDT"];
        // BigDecimal.compareTo ignores scale, so it matches "1000 USDT".
        String[] want = amount.split(" ");
        String[] shown = text(form, R.id.tv_available).replaceAll("^[^0-9]*", "").split(" ");
        return shown.length == 2 && shown[1].equals(want[1]) && new BigDecimal(shown[0]).compareTo(new BigDecimal(want[0])) == 0;
    }

    /** A price inside the trade tab's spread, where an order becomes the best of its side (as does one 0.01 off it). */
    private static String insideSpread(View tab) {
        // Buy row 0 holds the best bid, and sell row 7, the last of the eight sell rows, holds the
        // best ask.
        BigDecimal bid = new BigDecimal(texts(row((RecyclerView) tab.findViewById(R.id.recyler_buy), 0)).get(0));
        BigDecimal ask = new BigDecimal(texts(row((RecyclerView) tab.findViewById(R.id.recyler_sell), 7)).get(0));
        // The gap must be over 0.03 so that the midpoint and the midpoint plus or minus 0.01 all
        // stay strictly inside. With bid 100.00 and ask 100.03, the midpoint rounds down to
        // 100.01, and 100.01 minus 0.01 would land on the bid.
        assertTrue(ask.subtract(bid).compareTo(new BigDecimal("0.03")) > 0);
        // Example: bid 29000.00 and ask 29000.10 give (58000.10 / 2) = 29000.05, cut to two
        // decimals with ROUND_DOWN.
        return bid.add(ask).divide(new BigDecimal(2), 2, BigDecimal.ROUND_DOWN).toPlainString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, so clicks, posts and adapter updates take
        // effect before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view of an adapter position, scrolled to and laid out if need be (popups, dialogs). */
    private static View row(RecyclerView rv, int pos) {
        idle();
        // Views in popups and dialogs may never be laid out, with width 0, and a position may not
        // be bound yet. Measuring and laying out by hand, at the view's own size or 1080 by 1920
        // if it has none, makes the holder exist.
        if (rv.getWidth() == 0 || rv.findViewHolderForAdapterPosition(pos) == null) {
            rv.scrollToPosition(pos);
            int w = rv.getWidth() > 0 ? rv.getWidth() : 1080;
            int h = rv.getHeight() > 0 ? rv.getHeight() : 1920;
            rv.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + w, rv.getTop() + h);
        }
        // If the position is still unbound after layout, the holder is null and this throws
        // NullPointerException.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void rightButton() {
        // Taps the right-hand button of the latest dialog, which confirms in both the cancel and
        // password dialogs, then runs what it posted.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        idle();
    }

    private static void type(View selectCountView, String s) {
        TextView et = selectCountView.findViewById(R.id.et_content);
        // Focus is requested before setting the text, so the view's change handling sees the edit
        // as the user's typing.
        et.requestFocus();
        et.setText(s);
    }

    /** Taps the order button of the form; the form throttles taps to one per 2 s. */
    private static void tapOrder(View form, int id) throws InterruptedException {
        // Sleeps 2100 ms, just over the 2 s throttle, so that back-to-back taps across a test are
        // not dropped.
        Thread.sleep(2100);
        form.findViewById(id).performClick();
        idle();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The chart's WebView, first in AgentWeb's frame. */
    private static WebView chart(Activity a) {
        // Goes two levels down by child index 0, so it depends on the chart's view nesting inside
        // layout_webview.
        return (WebView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.layout_webview)).getChildAt(0)).getChildAt(0);
    }

    /** The host finishes loading the chart page, so the screen talks to it by JavaScript from then on. */
    private static ShadowWebView pageLoaded(WebView web) {
        ShadowWebView shadow = shadowOf(web);
        // Robolectric loads no page, so finish and full progress are called by hand on the clients
        // with the last loaded URL; the period buttons only run their JavaScript after this.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        return shadow;
    }

    private static int depthPoints(DepthMapView view) throws Exception {
        // Reads the private buyList of DepthMapView by reflection to count the bid points drawn;
        // the field name must match the class.
        Field f = DepthMapView.class.getDeclaredField("buyList");
        f.setAccessible(true);
        return ((List<?>) f.get(view)).size();
    }

    /** The trade tab picks the first market and follows the book and trades the server pushes. */
    @Test
    public void tradeTabFollowsBookAndTrades() {
        View tab = tradeTab();
        assertEquals("BTC/USDT", text(tab, R.id.tv_title));
        // The right-hand header icon must sit to the right of the title, so the title does not
        // cover it.
        assertTrue(tab.findViewById(R.id.tv_right2).getLeft() > tab.findViewById(R.id.tv_title).getRight());
        // The first argument is the assertion message, so a failure shows the text that did not
        // match.
        assertTrue(text(tab, R.id.tv_appraisement), text(tab, R.id.tv_appraisement).matches("≈[0-9.]+ USD"));
        RecyclerView sells = tab.findViewById(R.id.recyler_sell);
        RecyclerView trades = tab.findViewById(R.id.recyler);
        // Both book sides show a fixed eight rows in the default half-and-half view.
        assertEquals(8, sells.getAdapter().getItemCount());
        assertEquals(8, ((RecyclerView) tab.findViewById(R.id.recyler_buy)).getAdapter().getItemCount());
        waitFor(() -> trades.getAdapter().getItemCount() > 0);

        String price = insideSpread(tab);
        // The sell rests alone at the midpoint, so it shows in the sell list; the buy at the same
        // price then crosses it, so the level leaves the book and the price becomes the last
        // trade.
        Trading.get().placeOrder(MAKER, "btcusdt", "SELL", price, "0.0100");
        waitFor(() -> texts(sells).contains(price));
        Trading.get().placeOrder(MAKER, "btcusdt", "BUY", price, "0.0100");
        waitFor(() -> text(tab, R.id.tv_start_price).equals(price) && !texts(sells).contains(price));
        // Column 1 of the newest trade row is its price.
        assertEquals(price, texts(row(trades, 0)).get(1));
    }

    /** Another market from the title, another depth step, the three book views, a row into the price. */
    @Test
    public void switchMarketDepthAndBookViews() {
        View tab = tradeTab();
        tab.findViewById(R.id.tv_title).performClick();
        RecyclerView grid = popup().getContentView().findViewById(R.id.recyler);
        // Row 1 of the market grid is ETH/USDT; clicking it moves the tab and its socket
        // subscription to that market.
        assertEquals("ETH/USDT", texts(row(grid, 1)).get(0));
        row(grid, 1).performClick();
        RecyclerView sells = tab.findViewById(R.id.recyler_sell);
        RecyclerView buys = tab.findViewById(R.id.recyler_buy);
        waitFor(() -> text(tab, R.id.tv_title).equals("ETH/USDT") && !texts(buys).get(0).equals("--")
                && server.hub.subscribed("market_ethusdt_depth_step0"));

        tab.findViewById(R.id.tv_decimals).performClick();
        Dialog steps = ShadowDialog.getLatestDialog();
        // Row 2 of the precision dialog shows "1" on the button and switches the depth topic to
        // step2, where bids are grouped to whole units ending ".00".
        row((RecyclerView) steps.findViewById(R.id.recyler), 2).performClick();
        assertEquals("1", text(tab, R.id.tv_decimals));
        waitFor(() -> server.hub.subscribed("market_ethusdt_depth_step2") && texts(buys).get(0).endsWith(".00"));

        tab.findViewById(R.id.iv_all_sell).performClick();
        idle();
        // Showing only sells doubles that side to 16 rows and empties the buys; iv_half brings
        // back eight of each.
        assertEquals(16, sells.getAdapter().getItemCount());
        assertEquals(0, buys.getAdapter().getItemCount());
        tab.findViewById(R.id.iv_all_buy).performClick();
        idle();
        assertEquals(0, sells.getAdapter().getItemCount());
        assertEquals(16, buys.getAdapter().getItemCount());
        tab.findViewById(R.id.iv_half).performClick();
        idle();
        assertEquals(8, sells.getAdapter().getItemCount());

        String best = texts(row(buys, 0)).get(0);
        // Tapping a book row copies its price into the form's price field.
        row(buys, 0).performClick();
        View form = tab.findViewById(R.id.layout_buy_or_sell);
        assertEquals(best, text(form.findViewById(R.id.select_price_view), R.id.et_content));
    }

    /** A limit buy by steppers and a market sell by the slider, each with the fund password. */
    @Test
    public void placeLimitBuyAndMarketSell() throws Exception {
        // Funds 1000 USDT and 0.05 BTC before login, so the form's available balance reflects them
        // from the start.
        User u = trader("trade3@example.com", "USDT", "1000", "BTC", "0.05");
        View tab = tradeTab();
        View form = tab.findViewById(R.id.layout_buy_or_sell);
        waitFor(() -> shows(form, "1000 USDT"));

        View price = form.findViewById(R.id.select_price_view);
        View count = form.findViewById(R.id.select_count_view);
        type(price, "29123.44");
        // The plus button adds one price tick, 0.01 here: 29123.44 becomes 29123.45.
        price.findViewById(R.id.iv_plus).performClick();
        type(count, "0.01");
        assertEquals("29123.45", text(price, R.id.et_content));
        // Total is price times amount: 29123.45 × 0.01 = 291.2345.
        assertEquals("291.2345", text(form, R.id.et_total_price));
        ((SeekBar) ((ViewGroup) form.findViewById(R.id.layout_seekbar_buy)).getChildAt(0)).setProgress(25);
        // A 25% slider sets the total to 25% of 1000 USDT = 250, then the amount to 250 / 29123.45
        // ≈ 0.0085843, rounded to 0.0086.
        assertEquals("250", text(form, R.id.et_total_price));
        assertEquals("0.0086", text(count, R.id.et_content));
        tapOrder(form, R.id.tv_buy);
        waitFor(() -> asked(null) != null);
        password(asked(null), FUND);
        waitFor(() -> str(R.string.publish_success).equals(toast()));
        // After a successful order the amount and total fields are cleared.
        assertEquals("", text(count, R.id.et_content));
        assertEquals("", text(form, R.id.et_total_price));
        // The frozen sum is amount times price, 0.0086 × 29123.45 = 250.46167, not the slider's
        // 250, so 1000 − 250.46167 = 749.53833 stays available.
        waitFor(() -> shows(form, "749.53833 USDT")
                && texts(tab.findViewById(R.id.recyler_buy)).contains("29123.45"));
        assertEquals(0, new BigDecimal("250.46167").compareTo(u.balance("USDT").frozen));

        // The toast is cleared so that the publish_success wait below can only match the sell's
        // own toast.
        ShadowToast.reset();
        tab.findViewById(R.id.tv_sell).performClick();
        form.findViewById(R.id.tv_market_price_tab).performClick();
        waitFor(() -> shows(form, "0.05 BTC"));
        ((SeekBar) ((ViewGroup) form.findViewById(R.id.layout_seekbar_sell)).getChildAt(0)).setProgress(50);
        // 50% of 0.05 BTC gives 0.0250 at four decimals.
        assertEquals("0.0250", text(count, R.id.et_content));
        // The dialog shown before the tap is kept so that asked can tell the new password dialog
        // from an old one.
        Dialog before = ShadowDialog.getLatestDialog();
        tapOrder(form, R.id.tv_sell);
        waitFor(() -> asked(before) != null);
        password(asked(before), FUND);
        waitFor(() -> str(R.string.publish_success).equals(toast()) && shows(form, "0.025 BTC"));
        // The market sell fills against bids, so free USDT ends above what was left after the buy.
        assertTrue(u.balance("USDT").normal.compareTo(new BigDecimal("749.53833")) > 0);
    }

    /** The deposit shortcut opens the deposit screen of the coin paid with, or shows why not. */
    @Test
    public void depositShortcut() throws Exception {
        trader("trade4@example.com");
        View form = tradeTab().findViewById(R.id.layout_buy_or_sell);
        form.findViewById(R.id.tv_charge_coin).performClick();
        // With USDT as the coin paid in a buy, the shortcut opens the deposit screen with that
        // symbol.
        assertEquals("USDT", next(ChargeCoinActivity.class).getIntent().getStringExtra("symbol"));

        // Edits the shared server data for asset "1" to close deposits; the finally block reopens
        // it so later tests see deposits open.
        JsonObject state = server.data.getAsJsonObject("assetsState").getAsJsonObject("1");
        state.addProperty("open", false);
        state.addProperty("message", "Deposits are paused for maintenance");
        try {
            form.findViewById(R.id.tv_charge_coin).performClick();
            waitFor(() -> "Deposits are paused for maintenance".equals(toast()));
            // When closed, the server's message is toasted and no activity is started.
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        } finally {
            state.addProperty("open", true);
            state.addProperty("message", "Deposits are open");
        }
    }

    private static EntrustActivity orderLists(View tab) {
        tab.findViewById(R.id.tv_my_entrust).performClick();
        return next(EntrustActivity.class);
    }

    /** The list of a header tab (0 mine, 1 all, 2 history), as the screen's pager holds it. */
    private static SwipeLoadMoreLazyFragment<?, ?, ?> list(EntrustActivity a, int position) {
        ViewPager pager = a.findViewById(R.id.view_pager);
        // getItem of the pager adapter is used to reach the list fragment at that header tab.
        return (SwipeLoadMoreLazyFragment<?, ?, ?>) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static int rows(SwipeLoadMoreLazyFragment<?, ?, ?> list) {
        // mRecycleContent is the list's RecyclerView, and its adapter count is the number of rows
        // loaded.
        return list.mRecycleContent.getAdapter().getItemCount();
    }

    /** My open orders, all orders and my trades, ten a page. */
    @Test
    public void orderListsPage() throws Exception {
        trader("trade5@example.com", "USDT", "1000");
        // Eleven resting buys at 20000 to 20010 fill one page of ten plus one; the buy at 33000 is
        // expected to fill, so it shows among all orders but not among open ones.
        for (int i = 0; i < 11; i++) {
            Trading.get().placeOrder("trade5@example.com", "btcusdt", "BUY", String.valueOf(20000 + i), "0.001");
        }
        Trading.get().placeOrder("trade5@example.com", "btcusdt", "BUY", "33000", "0.001");
        EntrustActivity lists = orderLists(tradeTab());

        SwipeLoadMoreLazyFragment<?, ?, ?> mine = list(lists, 0);
        waitFor(() -> rows(mine) == 10);
        // The first row shows 20010, the last of the eleven placed.
        assertTrue(texts(row(mine.mRecycleContent, 0)).contains("20010"));
        mine.smartRefreshLayout.autoLoadMore();
        // Loading more brings the 11th open order.
        waitFor(() -> rows(mine) == 11);

        lists.findViewById(R.id.tv_all_entrust).performClick();
        SwipeLoadMoreLazyFragment<?, ?, ?> all = list(lists, 1);
        waitFor(() -> rows(all) == 10);
        assertTrue(texts(row(all.mRecycleContent, 0)).contains(str(R.string.order_status_filled)));
        all.smartRefreshLayout.autoLoadMore();
        // All orders include the filled one: 12 in total, with the filled order first.
        waitFor(() -> rows(all) == 12);

        lists.findViewById(R.id.tv_history_entrust).performClick();
        SwipeLoadMoreLazyFragment<?, ?, ?> history = list(lists, 2);
        waitFor(() -> rows(history) > 0);
    }

    /** Cancel from the list, then from the detail; lists and balances follow. */
    @Test
    public void cancelFromListAndDetail() throws Exception {
        User u = trader("trade6@example.com", "USDT", "100");
        Trading.get().placeOrder("trade6@example.com", "btcusdt", "BUY", "21000", "0.001");
        Trading.get().placeOrder("trade6@example.com", "btcusdt", "BUY", "22000", "0.001");
        View tab = tradeTab();
        View form = tab.findViewById(R.id.layout_buy_or_sell);
        // Resting buys freeze price times amount: 21 + 22 = 43, so 100 − 43 = 57 is shown as
        // available.
        waitFor(() -> shows(form, "57 USDT"));
        EntrustActivity lists = orderLists(tab);
        SwipeLoadMoreLazyFragment<?, ?, ?> mine = list(lists, 0);
        waitFor(() -> rows(mine) == 2);

        // Row 0 is the order placed last, at 22000; cancelling it frees 22 USDT, giving 79
        // available and 21 frozen.
        row(mine.mRecycleContent, 0).findViewById(R.id.tv_cancel).performClick();
        assertEquals(str(R.string.order_cancel), text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_content));
        rightButton();
        waitFor(() -> rows(mine) == 1 && shows(form, "79 USDT"));
        assertEquals(0, new BigDecimal("21").compareTo(u.balance("USDT").frozen));

        row(mine.mRecycleContent, 0).performClick();
        EntrustDetailActivity detail = next(EntrustDetailActivity.class);
        RecyclerView header = detail.findViewById(R.id.recyler);
        // Row 0 of the detail is the order header, whose cancel button only works while the order
        // is new.
        waitFor(() -> texts(row(header, 0)).contains(str(R.string.order_status_new)));
        row(header, 0).findViewById(R.id.tv_cancel).performClick();
        rightButton();
        // A successful cancel from the detail finishes the screen and refreshes the list and
        // balance.
        waitFor(() -> detail.isFinishing() && rows(mine) == 0 && shows(form, "100 USDT"));
        assertEquals(0, u.balance("USDT").frozen.signum());
        lists.findViewById(R.id.tv_all_entrust).performClick();
        SwipeLoadMoreLazyFragment<?, ?, ?> all = list(lists, 1);
        // Splitting with limit −1 keeps empty trailing parts, so 3 pieces means the canceled
        // status text occurs exactly twice, once in each row.
        waitFor(() -> rows(all) == 2 && texts(all.mRecycleContent).toString().split(str(R.string.order_status_canceled), -1).length == 3);
    }

    /** An order's detail with its trades. */
    @Test
    public void orderDetailWithTrades() throws Exception {
        trader("trade7@example.com", "USDT", "1000");
        View tab = tradeTab();
        String low = insideSpread(tab);
        // The two maker sells sit 0.01 apart inside the spread, and the buy of 0.002 at the higher
        // price takes both.
        String high = new BigDecimal(low).add(new BigDecimal("0.01")).toPlainString();
        Trading.get().placeOrder(MAKER, "btcusdt", "SELL", low, "0.001");
        Trading.get().placeOrder(MAKER, "btcusdt", "SELL", high, "0.001");
        Trading.get().placeOrder("trade7@example.com", "btcusdt", "BUY", high, "0.002");
        EntrustActivity lists = orderLists(tab);
        lists.findViewById(R.id.tv_all_entrust).performClick();
        SwipeLoadMoreLazyFragment<?, ?, ?> all = list(lists, 1);
        waitFor(() -> rows(all) == 1);
        row(all.mRecycleContent, 0).performClick();
        EntrustDetailActivity detail = next(EntrustDetailActivity.class);
        RecyclerView rv = detail.findViewById(R.id.recyler);
        // One header row plus one row for each of the two trades.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        List<String> header = texts(row(rv, 0));
        assertTrue(header.toString(), header.contains(str(R.string.order_status_filled)));
        // A filled order hides its cancel button.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tv_cancel).getVisibility());
        assertTrue(text(row(rv, 1), R.id.tv_order_count).startsWith("0.001"));
        // Trade rows list the fill at the lower price first, each at its own price, not the
        // order's limit.
        assertEquals(0, new BigDecimal(text(row(rv, 1), R.id.tv_order_price).split(" ")[0]).compareTo(new BigDecimal(low)));
        assertEquals(0, new BigDecimal(text(row(rv, 2), R.id.tv_order_price).split(" ")[0]).compareTo(new BigDecimal(high)));
    }

    /** The K-line screen from a home tile: ticker, chart periods, depth, trades, coin, then sell. */
    @Test
    public void klineDetailFromHomeTile() throws Exception {
        Home2Activity home = Robolectric.buildActivity(Home2Activity.class).setup().get();
        RecyclerView tiles = fragment(home, FragmentMain.class).getView().findViewById(R.id.recyler);
        // More than one tile must be loaded, since the test uses tile 1, ETH/USDT.
        waitFor(() -> tiles.getAdapter().getItemCount() > 1);
        row(tiles, 1).performClick();
        KlineDetailActivity kline = next(KlineDetailActivity.class);
        View root = kline.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tv_title).equals("ETH/USDT") && !text(root, R.id.tv_hight).equals("--"));
        assertTrue(text(root, R.id.tv_money).startsWith("≈"));
        assertTrue(text(root, R.id.tv_market).endsWith("%"));
        assertFalse(text(root, R.id.tv_24hour).equals("--"));

        WebView web = chart(kline);
        ShadowWebView page = shadowOf(web);
        // The first load of the chart page asks for the daily period of the pair.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("period=1D&chartType=1&currency=ethusdt&"));
        pageLoaded(web);
        root.findViewById(R.id.tv_title_15min).performClick();
        // Each period button sends setResolution with a resolution and a chart type, for example
        // 15 with type 1, and 1 with type 3 for the time line.
        assertEquals("setResolution('15',1)", page.getLastEvaluatedJavascript());
        root.findViewById(R.id.tv_title_share_time).performClick();
        assertEquals("setResolution('1',3)", page.getLastEvaluatedJavascript());
        root.findViewById(R.id.tv_title_more).performClick();
        popup().getContentView().findViewById(R.id.layout_title_1week).performClick();
        assertEquals("setResolution('1W',1)", page.getLastEvaluatedJavascript());
        // Picking a period from the More popup also puts its name on the More button.
        assertEquals(str(R.string.week_line), text(root, R.id.tv_title_more));

        waitFor(() -> depthPoints(kline.findViewById(R.id.depth_view)) > 0);
        TabLayout data = kline.findViewById(R.id.tabLayout_data);
        data.getTabAt(1).select();
        // Data tab 1 shows the recent trades list; tab 2 shows the coin's details.
        assertEquals(View.VISIBLE, kline.findViewById(R.id.layout_new_exchange).getVisibility());
        waitFor(() -> ((RecyclerView) kline.findViewById(R.id.recyler)).getAdapter().getItemCount() > 0);
        data.getTabAt(2).select();
        waitFor(() -> text(root, R.id.tv_coin_name).length() > 0 && text(root, R.id.tv_official_website).length() > 0);
        root.findViewById(R.id.tv_official_website).performClick();
        // The website link opens WebActivity with that same URL as its extra.
        assertEquals(text(root, R.id.tv_official_website), next(WebActivity.class).getIntent().getStringExtra(Contacts.INTENT_URL));

        root.findViewById(R.id.layout_sell).performClick();
        idle();
        View tab = fragment(home, FragmentExchange.class).getView();
        waitFor(() -> text(tab, R.id.tv_title).equals("ETH/USDT"));
        // Sell switches the home activity's pager to item 1, the trade tab, on the same market,
        // with only the sell button showing.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.fl_container)).getCurrentItem());
        View form = tab.findViewById(R.id.layout_buy_or_sell);
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_sell).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.tv_buy).getVisibility());
    }

    /** The big-screen chart from the K-line screen: ticker header, periods, close. */
    @Test
    public void bigScreenKline() {
        View tab = tradeTab();
        tab.findViewById(R.id.tv_left2).performClick();
        KlineDetailActivity kline = next(KlineDetailActivity.class);
        waitFor(() -> text(kline.getWindow().getDecorView(), R.id.tv_title).equals("BTC/USDT"));
        kline.findViewById(R.id.iv_right1).performClick();
        idle();
        KlineBigScreenActivity big = next(KlineBigScreenActivity.class);
        View root = big.getWindow().getDecorView();
        // The big screen's header is waited on until it has a price and a high value, not "--".
        waitFor(() -> !text(root, R.id.tv_price).isEmpty() && !text(root, R.id.tv_price).equals("--") && !text(root, R.id.tv_hight_value).equals("--"));
        assertEquals("BTC/USDT", text(root, R.id.tv_pair_name));
        ShadowWebView page = pageLoaded(chart(big));
        assertTrue(page.getLastLoadedUrl().contains("period=1D&"));
        TabLayout periods = big.findViewById(R.id.tabLayout_chart);
        // Nine period tabs; tab 2 sends a 5-minute resolution.
        assertEquals(9, periods.getTabCount());
        periods.getTabAt(2).select();
        assertEquals("setResolution('5',1)", page.getLastEvaluatedJavascript());
        big.findViewById(R.id.iv_finish).performClick();
        assertTrue(big.isFinishing());
    }

    /** FragmentExchange's checks before any request: each failing one toasts and sends nothing. */
    @Test
    public void orderChecksStopBeforeTheServer() throws Exception {
        User u = trader("trade10@example.com", "USDT", "100", "ETH", "0.01");
        View tab = tradeTab();
        tab.findViewById(R.id.tv_title).performClick();
        row((RecyclerView) popup().getContentView().findViewById(R.id.recyler), 1).performClick();
        View form = tab.findViewById(R.id.layout_buy_or_sell);
        waitFor(() -> text(tab, R.id.tv_title).equals("ETH/USDT") && shows(form, "100 USDT")
                && !text(form.findViewById(R.id.select_price_view), R.id.et_content).isEmpty());
        View price = form.findViewById(R.id.select_price_view);
        View count = form.findViewById(R.id.select_count_view);
        String last = text(price, R.id.et_content);

        // Each case lists price, amount and the toast expected; a case is checked only when the
        // ones before it pass, from the empty price to the minimum amount.
        String[][] limitBuys = {
                {"", "0.01", str(R.string.please_enter_price)},
                {last, "", str(R.string.please_enter_the_amount)},
                {last, "1", str(R.string.available_null)},
                {new BigDecimal(last).multiply(new BigDecimal("1.21")).toPlainString(), "0.01", "The price must be within 20% of the latest price"},
                {last, "0.0005", "The amount must be at least 0.001"}};
        for (String[] c : limitBuys) {
            type(price, c[0]);
            type(count, c[1]);
            tapOrder(form, R.id.tv_buy);
            assertEquals(c[2], toast());
        }
        tab.findViewById(R.id.tv_sell).performClick();
        // On the sell side 79% of the last price is just as far out of the band, below it.
        type(price, new BigDecimal(last).multiply(new BigDecimal("0.79")).toPlainString());
        type(count, "0.005");
        tapOrder(form, R.id.tv_sell);
        assertEquals("The price must be within 20% of the latest price", toast());
        form.findViewById(R.id.tv_market_price_tab).performClick();
        type(count, "0.0005");
        tapOrder(form, R.id.tv_sell);
        assertEquals("The amount must be at least 0.001", toast());
        tab.findViewById(R.id.tv_buy).performClick();
        // In a market buy the count field is spent in the paid coin, so 0.5 is under the minimum
        // total of 1.
        type(count, "0.5");
        tapOrder(form, R.id.tv_buy);
        assertEquals("The total must be at least 1", toast());
        idle();
        // Nothing frozen on either coin shows no order reached the engine.
        assertEquals(0, u.balance("USDT").frozen.signum());
        assertEquals(0, u.balance("ETH").frozen.signum());
    }

    /** A limit buy far under the market, filled in and sent; returns the dialog it asked with, if any. */
    private static Dialog order(View form) throws InterruptedException {
        ShadowToast.reset();
        Dialog before = ShadowDialog.getLatestDialog();
        // 20000 × 0.001 freezes 20 USDT each time it succeeds.
        type(form.findViewById(R.id.select_price_view), "20000");
        type(form.findViewById(R.id.select_count_view), "0.001");
        tapOrder(form, R.id.tv_buy);
        // Waits for either a new dialog or any toast, so both asked and rejected paths end the
        // wait.
        waitFor(() -> asked(before) != null || toast() != null);
        return asked(before);
    }

    /** The app's own dialog shown since before (not the progress spinner), or null. */
    private static Dialog asked(Dialog before) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only InputDialog and PublicDialog count, so a progress dialog shown during the request
        // is skipped.
        return d != before && d.isShowing() && (d instanceof InputDialog || d instanceof PublicDialog) ? d : null;
    }

    private static void password(Dialog d, String pw) {
        ((TextView) d.findViewById(R.id.et_dialog_content)).setText(pw);
        rightButton();
    }

    /** The capital password as exchangeVerify asks for it, after the fund-password and freeze gates. */
    @Test
    public void capitalPasswordByExchangeVerify() throws Exception {
        User u = trader("trade11@example.com", "USDT", "1000");
        // An empty fund password makes the order ask the user to set one, and the dialog's confirm
        // leads to MoneyPwdActivity.
        u.capitalPassword = "";
        View form = tradeTab().findViewById(R.id.layout_buy_or_sell);
        waitFor(() -> shows(form, "1000 USDT"));

        Dialog d = order(form);
        assertEquals(str(R.string.please_set_the_fund_password_first2), text(d.findViewById(android.R.id.content), R.id.tv_content));
        rightButton();
        next(MoneyPwdActivity.class);
        u.capitalPassword = FUND;
        // An excStatus of 0 blocks trading with exchange_freeze; 1 lets orders through.
        u.excStatus = 0;
        d = order(form);
        assertEquals(str(R.string.exchange_freeze), text(d.findViewById(android.R.id.content), R.id.tv_content));
        d.dismiss();
        u.excStatus = 1;

        // exchangeVerify "3" asks for the password on every order; an empty entry toasts and keeps
        // the dialog open.
        u.exchangeVerify = "3";
        d = order(form);
        ShadowToast.reset();
        password(d, "");
        assertEquals(str(R.string.please_enter_password), toast());
        assertTrue(d.isShowing());
        password(d, "wrong");
        waitFor(() -> "Fund password is wrong".equals(toast()));
        d = order(form);
        password(d, FUND);
        waitFor(() -> str(R.string.publish_success).equals(toast()));

        // With "2" the order just placed with the password needs no prompt; moving
        // lastTimeExchangeVerify back 3 hours (10,800,000 ms) makes the next order ask again.
        u.exchangeVerify = "2";
        assertSame(null, order(form));
        waitFor(() -> str(R.string.publish_success).equals(toast()));
        u.lastTimeExchangeVerify -= 3 * 3600 * 1000L;
        assertNotSame(null, order(form));
        ShadowDialog.getLatestDialog().dismiss();

        // With "1" no prompt is shown; the three orders placed (verify 3, the first under 2, and
        // 1) freeze 3 × 20 = 60 USDT.
        u.exchangeVerify = "1";
        assertSame(null, order(form));
        waitFor(() -> str(R.string.publish_success).equals(toast()));
        assertEquals(0, new BigDecimal("60").compareTo(u.balance("USDT").frozen));
    }

    /** A cancel the server refuses (the order was filled meanwhile): the row and the detail stay. */
    @Test
    public void cancelRefusedByServer() throws Exception {
        trader("trade12@example.com", "USDT", "100");
        View tab = tradeTab();
        // Two buys inside the spread become the best bids, so the maker's sells fill them.
        String high = insideSpread(tab);
        String low = new BigDecimal(high).subtract(new BigDecimal("0.01")).toPlainString();
        Trading.get().placeOrder("trade12@example.com", "btcusdt", "BUY", high, "0.001");
        Trading.get().placeOrder("trade12@example.com", "btcusdt", "BUY", low, "0.001");
        EntrustActivity lists = orderLists(tab);
        SwipeLoadMoreLazyFragment<?, ?, ?> mine = list(lists, 0);
        waitFor(() -> rows(mine) == 2);

        // Filling the higher buy on the engine leaves the app's list stale; row 1 is that order,
        // placed first.
        Trading.get().placeOrder(MAKER, "btcusdt", "SELL", high, "0.001");
        row(mine.mRecycleContent, 1).findViewById(R.id.tv_cancel).performClick();
        rightButton();
        waitFor(() -> "The order is already filled".equals(toast()));
        idle();
        // The refused cancel leaves the list as it was, still with two rows.
        assertEquals(2, rows(mine));

        ShadowToast.reset();
        row(mine.mRecycleContent, 0).performClick();
        EntrustDetailActivity detail = next(EntrustDetailActivity.class);
        RecyclerView rv = detail.findViewById(R.id.recyler);
        waitFor(() -> texts(row(rv, 0)).contains(str(R.string.order_status_new)));
        // The row 0 order, at the lower price, is filled after its detail opened, so the detail's
        // cancel is refused and the screen stays open.
        Trading.get().placeOrder(MAKER, "btcusdt", "SELL", low, "0.001");
        row(rv, 0).findViewById(R.id.tv_cancel).performClick();
        rightButton();
        waitFor(() -> "The order is already filled".equals(toast()));
        assertFalse(detail.isFinishing());
    }
}
