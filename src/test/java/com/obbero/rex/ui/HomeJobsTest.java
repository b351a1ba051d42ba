/*
 * Drives the app's start-up jobs through Home2Activity under Robolectric: the bottom tabs, the
 * home board fed by HTTP and the socket ticker, the notice list, the update prompt, a lost token,
 * the reply handling in BaseSubscriber, socket reconnects and push tags. Replies arrive on other
 * threads and are posted to the main looper, so each test builds a home activity and then polls
 * with waitFor for screen text or server state. The shared server is taken offline, given a new
 * version or sent pushes, and each test that changes it puts it back in a finally block so later
 * tests start from the default state.
 */
package com.obbero.rex.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obbero.rex.AppTest;
import com.obbero.rex.R;
import com.obbero.rex.base.AppContext;
import com.obbero.rex.bean.LoginBean;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.bean.NewsBean;
import com.obbero.rex.bean.model.LoginModel;
import com.obbero.rex.http.ApiException;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;
import com.obbero.rex.ui.home.Home2Activity;
import com.obbero.rex.ui.kline.KlineDetailActivity;
import com.obbero.rex.ui.login.LoginActivity;
import com.obbero.rex.ui.notice.NoticeActivity;
import com.obbero.rex.ui.web.WebActivity;
import com.obbero.rex.utils.Contacts;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.widget.PublicDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the app's start and the reply envelope they rest on, from
 * Home2Activity as the splash opens it, against the server stand-in.
 */
public class HomeJobsTest extends AppTest {

    /**
     * Title of the first news item the server serves; home() waits for it, and the envelope test
     * compares the first getNews title with it.
     */
    private static final String NEWS = "ETH/BTC market opens";

    /** The home screen once the recommended markets arrived. */
    private static Home2Activity home() {
        // setup() runs the activity through create, start and resume; waiting for both the news
        // title and the BTC/USDT pair means both the news and the market replies have reached the
        // screen before callers look at it.
        Home2Activity home = Robolectric.buildActivity(Home2Activity.class).setup().get();
        waitFor(() -> texts(home.getWindow().getDecorView()).contains(NEWS)
                && texts(home.getWindow().getDecorView()).contains("BTC/USDT"));
        return home;
    }

    private static void idle() {
        // Runs every task already due on the paused main looper, such as handlers posted by a
        // click; it does not move the clock forward, unlike idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The open prompt (PublicDialog), or null; loading spinners are dialogs too. */
    private static PublicDialog prompt() {
        // getShownDialogs also holds loading spinners and dialogs already closed, so only a
        // PublicDialog still showing counts; the first match is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PublicDialog && dialog.isShowing()) {
                return (PublicDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void bottomNavigationSwitchesTabsAndAsksLoginForAssetsAndMine() {
        Home2Activity home = Robolectric.buildActivity(Home2Activity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.fl_container);
        assertEquals(Arrays.asList("Home", "Trades", "Assets", "My account"),
                texts(home.findViewById(R.id.bottom_navigation_bar)));

        // The Trades tab only switches the pager once the posted click handler runs, hence idle()
        // before reading page 1.
        home.findViewById(R.id.navigation_two).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());

        // Logged out, the Assets and My account tabs start LoginActivity instead of switching
        // pages, which the check below confirms by the pager still being on page 1.
        home.findViewById(R.id.navigation_three).performClick();
        next(LoginActivity.class);
        home.findViewById(R.id.navigation_four).performClick();
        next(LoginActivity.class);
        assertEquals(1, pager.getCurrentItem());

        home.findViewById(R.id.navigation_one).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void homeBoardShowsLiveMarketsAndOpensBannerAndMarket() throws Exception {
        Home2Activity home = home();
        View root = home.getWindow().getDecorView();
        ViewGroup banner = home.findViewById(R.id.banner);
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        // The banner's second child is its indicator row with one dot per page, so three dots mean
        // three banners.
        assertEquals(3, ((ViewGroup) banner.getChildAt(1)).getChildCount());

        // The tick is pushed only after the app subscribed to the channel; pushed earlier it would
        // reach no subscriber.
        waitFor(() -> server.hub.subscribed("market_btcusdt_ticker"));
        JsonObject tick = new JsonObject();
        tick.addProperty("close", "31234.56");
        tick.addProperty("rose", "0.0412");
        server.hub.push("market_btcusdt_ticker", tick);
        // The rose is shown as a signed percentage: 0.0412 × 100 = 4.12, displayed as "+4.12%";
        // the close is shown unchanged.
        waitFor(() -> texts(root).contains("31234.56") && texts(root).contains("+4.12%"));

        RecyclerView grid = home.findViewById(R.id.recyler);
        // The first grid cell is the btcusdt market; its intent carries the MarketBean holding the
        // close just pushed.
        grid.getChildAt(0).performClick();
        Intent kline = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KlineDetailActivity.class.getName(), kline.getComponent().getClassName());
        MarketBean market = (MarketBean) kline.getSerializableExtra("currentCoin");
        assertEquals("btcusdt", market.getPair());
        assertEquals("31234.56", market.getClose());
        waitFor(() -> market.getData().size() > 1);

        // Tapping the first banner page's image opens WebActivity with that banner's page URL and
        // title.
        pages.getChildAt(0).findViewById(R.id.image).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url("/page/banners/0"), web.getStringExtra(Contacts.INTENT_URL));
        assertEquals("Welcome to Rex", web.getStringExtra(Contacts.INTENT_TITLE));
    }

    @Test
    public void nextStartShowsTheCachedBoardBeforeTheServerAnswers() {
        home();
        // The second home screen is built and read while this thread holds the server object's
        // monitor, so any server work synchronized on it waits; BTC/USDT and the news title must
        // then come from what the first home() left behind.
        synchronized (server) {
            Home2Activity again = Robolectric.buildActivity(Home2Activity.class).setup().get();
            List<String> texts = texts(again.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("BTC/USDT") && texts.contains(NEWS));
        }
    }

    @Test
    public void noticeListPagesRefreshesAndReloadsAfterNoNetwork() throws Exception {
        Home2Activity home = home();
        // Going offline before the tap makes the notice screen's first load fail and show
        // no_net_view; the finally block brings the server back even if the wait times out.
        server.offline(true);
        NoticeActivity notice;
        try {
            // The first child of layout_notice_text holds the notice lines; tapping its first line
            // opens NoticeActivity.
            ViewGroup noticeLine = (ViewGroup) ((ViewGroup) home.findViewById(R.id.layout_notice_text)).getChildAt(0);
            noticeLine.getChildAt(0).performClick();
            notice = next(NoticeActivity.class);
            waitFor(() -> notice.findViewById(R.id.no_net_view).getVisibility() == View.VISIBLE);
        } finally {
            server.offline(false);
        }
        notice.findViewById(R.id.tv_reload).performClick();
        // Back online, reload fetches page one of 10 and hides the no-network view.
        waitFor(() -> notice.datas.size() == 10);
        assertEquals(View.GONE, notice.findViewById(R.id.no_net_view).getVisibility());

        // A load-more adds the two remaining notices (10 + 2 = 12); after that, a second load-more
        // does not start and returns false.
        notice.smartRefreshLayout.autoLoadMore();
        waitFor(() -> notice.datas.size() == 12);
        assertFalse(notice.smartRefreshLayout.autoLoadMore());
        // Refresh fetches page one again, replacing the list with its 10 items.
        notice.smartRefreshLayout.autoRefresh();
        waitFor(() -> notice.datas.size() == 10);

        notice.mRecycleContent.getChildAt(0).performClick();
        WebActivity web = next(WebActivity.class);
        assertEquals(server.url("/page/news/0"), web.getIntent().getStringExtra(Contacts.INTENT_URL));
        assertEquals("Announcement details", web.getIntent().getStringExtra(Contacts.INTENT_TITLE));
    }

    @Test
    public void updateDialogOnlyForANewerVersion() throws Exception {
        home();
        // The pause and idle give the version check time to answer; with the server's default
        // version no prompt shows.
        Thread.sleep(300);
        idle();
        assertNull(prompt());

        // Version code 21 is newer than the default 20 restored below, so a freshly built home
        // screen must show the prompt with its name and notes.
        server.publishVersion(21, "1.0.20", "Faster charts");
        try {
            Robolectric.buildActivity(Home2Activity.class).setup();
            waitFor(() -> prompt() != null);
            List<String> texts = texts(prompt().getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("New version 1.0.20 found") && texts.contains("Faster charts"));
            // The prompt's right button hands the install URL to the system as an ACTION_VIEW
            // intent.
            prompt().findViewById(R.id.tv_right_btn).performClick();
            Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertTrue(browser.getDataString(), browser.getDataString().endsWith("/apps/install"));
        } finally {
            server.publishVersion(20, "1.0.19", "Current release");
            // Set for the rest of the process once shown; the next test stands for a new process.
            AppContext.isOpenUpdateDialog = false;
        }
    }

    @Test
    public void unknownTokenLogsOutRestartsHomeAndOpensLogin() throws Exception {
        login("start5@example.com", "start5pass");
        Home2Activity home = Robolectric.buildActivity(Home2Activity.class).setup().get();
        // The same account logs in on another device: this session's token is no longer known.
        String body = "{\"account\":\"start5@example.com\",\"password\":\"start5pass\",\"loginType\":1}";
        // execute() runs the call on this thread, so the session's token is already replaced
        // before the tab is tapped; close() releases the response.
        new OkHttpClient().newCall(new Request.Builder().url(server.url("/v1/api/user/login"))
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().close();

        // Logged in, the Assets tab calls the server with the stale token; the reply logs the user
        // out, toasts, clears the token to "", opens login and restarts home on tab 0, finishing
        // the old screen.
        home.findViewById(R.id.navigation_three).performClick();
        waitFor(() -> !UserInfo.getInstance().isLogin());
        assertEquals("Please log in", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserInfo.getInstance().getToken());
        next(LoginActivity.class);
        Home2Activity restarted = next(Home2Activity.class);
        // -1 as the default tells a missing extra apart from a real pos of 0.
        assertEquals(0, restarted.getIntent().getIntExtra("pos", -1));
        assertTrue(home.isFinishing());
    }

    @Test
    public void envelopeHandsOnDataAndShowsErrorsAsMessages() {
        List<Object> got = new ArrayList<>();
        // Page "1" with size "10"; super.onNext keeps the base handling, and only the first title
        // is recorded.
        HttpMethods.getInstance().getNews("1", "10").subscribeWith(new BaseSubscriber<List<NewsBean>>() {
            @Override
            public void onNext(List<NewsBean> data) {
                super.onNext(data);
                got.add(data.get(0).getTitle());
            }
        });
        waitFor(() -> got.size() == 1);
        assertEquals(NEWS, got.get(0));

        // A wrong password comes back in the envelope as an error, which reaches onError as an
        // ApiException; super.onError shows the server's message as a toast.
        HttpMethods.getInstance().login(new LoginModel("start9@example.com", "wrong9pass", 1))
                .subscribeWith(new BaseSubscriber<LoginBean>() {
                    @Override
                    public void onNext(LoginBean bean) {
                        got.add(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        got.add(e);
                    }
                });
        waitFor(() -> got.size() == 2);
        assertTrue(got.get(1) instanceof ApiException);
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());

        // Offline, the call fails in transport rather than in the envelope, and the base
        // subscriber shows its generic network message instead of a server one.
        server.offline(true);
        try {
            HttpMethods.getInstance().getNews("1", "10").subscribeWith(new BaseSubscriber<List<NewsBean>>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    got.add(e);
                }
            });
            waitFor(() -> got.size() == 3);
        } finally {
            server.offline(false);
        }
        assertEquals("Network error, please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void socketConnectsAnswersPingsAndResubscribesAfterADrop() {
        home();
        String channel = "market_btcusdt_ticker";
        waitFor(() -> server.hub.subscribed(channel));
        // The time is taken after subscribing, so a later pong proves the app answered a ping sent
        // on this connection.
        long since = System.currentTimeMillis();
        waitFor(() -> server.lastPong() > since);

        // The server drops the socket; the app connects again after its reconnect delay.
        server.offline(true);
        server.offline(false);
        // Dropping the socket clears the hub's subscriptions at once, so a later subscription can
        // only come from a reconnect.
        assertFalse(server.hub.subscribed(channel));
        waitFor(() -> {
            // Each poll moves the main looper clock one second so the app's reconnect timer can
            // fire; waitFor repeats until the channel is subscribed again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return server.hub.subscribed(channel);
        });
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void pushTagsAtStartFollowTheLanguage() throws Exception {
        // With the zh-rCN locale, idle runs the start-up tasks queued when the app was created;
        // the tags last given to JPushInterface are read through reflection from its static tags
        // field and must be the language "zh" plus "prod".
        idle();
        Field tags = JPushInterface.class.getDeclaredField("tags");
        tags.setAccessible(true);
        assertEquals(new HashSet<>(Arrays.asList("zh", "prod")), tags.get(null));
    }
}
